package com.galvilio.skiptv.base.apk.request;

import com.galvilio.skiptv.center.network.ICAFBaseNetworkRequest;

/**
 * Asks the server for the newest app version; answered as ICAFApkInfoResponse.
 */
public class ICAFApkInfoRequest extends ICAFBaseNetworkRequest {

    public ICAFApkInfoRequest() {
        apiMethod = "POST";
        apiUrl = "apk/info";
    }
}
