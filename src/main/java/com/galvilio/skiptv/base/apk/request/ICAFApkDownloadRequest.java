package com.galvilio.skiptv.base.apk.request;

import com.galvilio.skiptv.center.network.ICAFBaseNetworkRequest;

/**
 * Downloads the APK at a full URL to savePathLocal; answered as ICAFApkDownloadResponse.
 */
public class ICAFApkDownloadRequest extends ICAFBaseNetworkRequest {

    public ICAFApkDownloadRequest(String url, String savePath) {
        apiMethod = "DOWNLOAD";
        apiUrl = url;
        hasAllUrl = true;
        savePathLocal = savePath;
    }
}
