// Stand-in for xlog's Log (the library is not available here): only the static members ICAFLog
// calls. Messages at or above the set level go to the set LogImp.
package com.tencent.mars.xlog;

public class Log {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    /**
     * Where the messages go (Xlog writes them to the console and the log file).
     */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();
    }

    private static volatile LogImp logImp;
    private static volatile int level = LEVEL_VERBOSE;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    /**
     * @param jni true also sets the level of the appender
     */
    public static void setLevel(int newLevel, boolean jni) {
        level = newLevel;
        if (jni) {
            Xlog.setLogLevel(newLevel);
        }
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    private static void log(int msgLevel, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null && msgLevel >= level) {
            imp.log(msgLevel, tag, msg);
        }
    }
}
