/*
 * Checks ICAFLog by reading back the day's file, logs/log_yyyyMMdd.xlog under the document path.
 * One test logs directly, then through the Bluetooth center's handling of a posted request. The
 * other raises the level to warn, closes the log, and checks that a lower level and any call after
 * close never reach the file.
 */
package com.galvilio.skiptv.libs.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothStopScanDeviceRequest;
import com.galvilio.skiptv.libs.common.ICAFCommon;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ICAFLogTest {

    /**
     * Returns an empty string when no file exists yet, so the contains() checks fail instead of
     * throwing.
     */
    private static String todaysLog() throws Exception {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(ICAFCommon.getDocumentPath() + "logs", "log_" + day + ".xlog");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void logCallIsWrittenToTheDaysFile() throws Exception {
        ICAFLog.logD("Skip", "Round", "跳绳 %d 次", 42);
        // The expected line shows the format: tag and sub-tag joined by a dash, then a colon and
        // the formatted message, with %d filled by 42.
        assertTrue(todaysLog().contains("Skip-Round: 跳绳 42 次"));

        // a module's log call: the Bluetooth center logs each request it receives
        String request = ICAFBluetoothStopScanDeviceRequest.class.getName();
        ICAFNotificationCenter.shared().post(request, new ICAFBluetoothStopScanDeviceRequest());
        // The file is read right after post returns, so this passes only if the center writes its
        // log line before post returns.
        assertTrue(todaysLog().contains("GALVILIO_SDK-ICAFBluetoothCenter: onReceiveNotification:" + request));
    }

    @Test
    public void levelFiltersAndCloseStopsTheFile() throws Exception {
        // Warn lets the error call through and filters out the info call; this is set on the
        // shared logger instance.
        ICAFLog.shared().setLevel(ICAFLogLevel.ICAFLogLevelWarn);
        ICAFLog.logI("Skip", "Level", "below warn");
        ICAFLog.logE("Skip", "Level", "error shown");
        ICAFLog.shared().close();
        ICAFLog.logE("Skip", "Level", "after close");
        String log = todaysLog();
        assertFalse(log.contains("below warn"));
        assertTrue(log.contains("error shown"));
        assertFalse(log.contains("after close"));
    }
}
