/*
 * Carries the update-info reply data. ICAFApkUpdateCenter downloads only when versionCode is above
 * the installed one, keeps versionName for the install notice, and passes downloadUrl unchanged to
 * ICAFApkDownloadRequest.
 */
package com.galvilio.skiptv.base.apk.response;

import java.io.Serializable;

/**
 * The newest app version the server offers, and where to download it (full URL).
 */
public class ICAFApkInfoResponse implements Serializable {
    private int versionCode;
    private String versionName;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
