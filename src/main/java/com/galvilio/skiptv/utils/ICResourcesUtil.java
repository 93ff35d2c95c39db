/*
 * Reads a string resource through the application context, so callers need no Context of their
 * own.
 */
package com.galvilio.skiptv.utils;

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
}
