package com.galvilio.skiptv.utils;

import androidx.core.content.ContextCompat;

import com.galvilio.skiptv.ICAFApplication;

/**
 * <p>Description: 资源读取工具 </p>
 */
public class ICResourcesUtil {

    private ICResourcesUtil() {
    }

    public static String getString(int resId) {
        return ICAFApplication.getAppContext().getString(resId);
    }

    /**
     * @param resId 颜色资源 id
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(ICAFApplication.getAppContext(), resId);
    }
}
