package com.galvilio.skiptv.config;

import com.galvilio.skiptv.base.apk.request.ICAFApkInfoRequest;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;

public class ICAFApkInfoConfig {

    private static volatile ICAFApkInfoConfig apkInfoConfig;

    private ICAFApkInfoConfig() {
    }

    public static ICAFApkInfoConfig getInstance() {
        if (apkInfoConfig == null) {
            synchronized (ICAFApkInfoConfig.class) {
                if (apkInfoConfig == null) {
                    apkInfoConfig = new ICAFApkInfoConfig();
                }
            }
        }
        return apkInfoConfig;
    }

    /**
     * Posts the update-info request under requestNamePrefix + its class name; the reply is handled
     * by ICAFApkUpdateCenter.
     */
    public void networkGetApkInfo(String requestNamePrefix) {
        ICAFNotificationCenter.shared().post(requestNamePrefix + ICAFApkInfoRequest.class.getName(), new ICAFApkInfoRequest());
    }
}
