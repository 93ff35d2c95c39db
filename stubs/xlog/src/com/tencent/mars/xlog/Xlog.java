// Stand-in for xlog's Xlog appender (the library and its native part are not available here): only
// the members ICAFLog calls. Writes plain text (no compression or encryption, so pubKey is unused)
// to the console when it is open and appends to <logDir>/<prefix>_<yyyyMMdd>.xlog, going on in
// <prefix>_<yyyyMMdd>_<n>.xlog once a file has reached the maximum size.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private static final char[] LEVEL_CHARS = {'V', 'D', 'I', 'W', 'E'};

    private static boolean consoleLogOpen;
    private static long maxFileSize;
    private static int logLevel;
    private static String logDir;
    private static String prefix;
    private static File outFile;
    private static Writer out;

    public static synchronized void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static synchronized void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    public static synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String prefix,
                                                 int cacheDays, String pubKey) {
        closeFile();
        logLevel = level;
        Xlog.logDir = logDir;
        Xlog.prefix = prefix;
        new File(logDir).mkdirs();
    }

    @Override
    public void log(int level, String tag, String msg) {
        write(level, tag, msg);
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            closeFile();
            logDir = null;
        }
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (level < logLevel) {
            return;
        }
        if (consoleLogOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, msg);
        }
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + LEVEL_CHARS[level] + "/" + tag + ": " + msg + "\n";
        try {
            File file = currentFile(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
            if (!file.equals(outFile)) {
                closeFile();
                out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
                outFile = file;
            }
            out.write(line);
            out.flush();
        } catch (IOException e) {
            android.util.Log.e("Xlog", "write failed", e);
        }
    }

    /**
     * The first file of the day that has not reached the maximum size.
     */
    private static File currentFile(String day) {
        File file = new File(logDir, prefix + "_" + day + ".xlog");
        for (int n = 1; maxFileSize > 0 && file.length() >= maxFileSize; n++) {
            file = new File(logDir, prefix + "_" + day + "_" + n + ".xlog");
        }
        return file;
    }

    private static void closeFile() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        out = null;
        outFile = null;
    }
}
