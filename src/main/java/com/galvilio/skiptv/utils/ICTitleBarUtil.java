/*
 * Holds one static helper that sets the translucent-status window flag, so an activity's content
 * extends under the status bar.
 */
package com.galvilio.skiptv.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * <p>Description: 状态栏工具 </p>
 */
public class ICTitleBarUtil {

    private ICTitleBarUtil() {
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void enableTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
