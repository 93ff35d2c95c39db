package com.galvilio.skiptv.base.apk.response;

import java.io.Serializable;

/**
 * Tells the pages that a newer APK is saved at ICAFApkUpdateCenter.getApkSavePath(version) and
 * can be installed.
 */
public class ICAFPageInstallApkResponse implements Serializable {
    private int nRemoveApkVersion;
    private String strRemoveApkVersion;

    public ICAFPageInstallApkResponse(int nRemoveApkVersion, String strRemoveApkVersion) {
        this.nRemoveApkVersion = nRemoveApkVersion;
        this.strRemoveApkVersion = strRemoveApkVersion;
    }

    public int getnRemoveApkVersion() {
        return nRemoveApkVersion;
    }

    public String getStrRemoveApkVersion() {
        return strRemoveApkVersion;
    }
}
