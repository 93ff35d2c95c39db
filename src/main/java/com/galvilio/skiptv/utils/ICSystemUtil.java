/*
 * Reads the height of the system navigation bar from the platform's dimension resource.
 */
package com.galvilio.skiptv.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * <p>Description: 系统信息工具 </p>
 */
public class ICSystemUtil {

    private ICSystemUtil() {
    }

    /**
     * 导航栏高度，像素；系统没有该尺寸时为 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // Looked up by name because this dimension is not in the public android.R class.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
