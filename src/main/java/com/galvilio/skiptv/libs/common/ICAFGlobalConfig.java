/*
 * A lazily created process-wide singleton that holds the Android Context other helpers read.
 * ICAFStorage reads it there, so setContext must run before that first use.
 */
package com.galvilio.skiptv.libs.common;

import android.content.Context;
import android.os.Build;

public class ICAFGlobalConfig {
    private static ICAFGlobalConfig ____gsInst____;
    public static ICAFGlobalConfig shared() {
        synchronized (____lock____) {
            if (null == ____gsInst____) {
                ____gsInst____ = new ICAFGlobalConfig();
            }
        }

        return ____gsInst____;
    }
    private static final Integer ____lock____ = 0;

    public Context context;

    public Context getContext() {
        return context;
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isMoreAndAndroidSDK_7() {
        int sdk = Build.VERSION.SDK_INT;
        // API level 24 is Android 7.0, so this is true on 7.0 and later.
        return sdk >= 24;
    }

}
