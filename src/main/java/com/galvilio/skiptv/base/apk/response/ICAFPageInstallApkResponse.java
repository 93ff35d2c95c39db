package com.galvilio.skiptv.base.apk.response;

import java.io.Serializable;

/**
 * Tells the pages that a newer APK is saved at ICAFApkUpdateCenter.getApkSavePath(version) and
 * can be installed.
 */
public class ICAFPageInstallApkResponse implements Serializable {
    private int nRemoteApkVersion;
    private String strRemoteApkVersion;

    public ICAFPageInstallApkResponse(int nRemoteApkVersion, String strRemoteApkVersion) {
        this.nRemoteApkVersion = nRemoteApkVersion;
        this.strRemoteApkVersion = strRemoteApkVersion;
    }

    public int getnRemoteApkVersion() {
        return nRemoteApkVersion;
    }

    public String getStrRemoteApkVersion() {
        return strRemoteApkVersion;
    }
}
