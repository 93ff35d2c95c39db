/*
 * Thin static wrappers over android.util.Log. e and error both write at ERROR level, i at INFO and
 * log at DEBUG, each with the given tag and message.
 */
package com.galvilio.skiptv.utils;

import android.util.Log;

/**
 * <p>Description: 日志工具 </p>
 */
public class ICMLogUtil {

    private ICMLogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 错误日志，与 e 同级
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 调试日志
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
