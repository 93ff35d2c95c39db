/*
 * Runs the app's update check end to end against an UpdateServer that is given a temporary folder,
 * where each test writes the APK files it offers. setUp starts the server, points the
 * ICAFApiConfig server-root system property at its port, and subscribes to the info, download and
 * install notifications, keeping the latest of each by name in seen. Tests then trigger the check
 * and poll seen through await while idling the main looper, asserting on the replies, the saved
 * file, the install dialog and the installer intent. tearDown stops the server and clears the
 * property so later tests do not reach it.
 */
package com.galvilio.skiptv.base.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.base.apk.request.ICAFApkDownloadRequest;
import com.galvilio.skiptv.base.apk.response.ICAFApkInfoResponse;
import com.galvilio.skiptv.base.apk.response.ICAFPageInstallApkResponse;
import com.galvilio.skiptv.center.network.ICAFResponse;
import com.galvilio.skiptv.config.ICAFApkInfoConfig;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.stubs.updateserver.UpdateServer;
import com.galvilio.skiptv.ui.page.skip.SkipActivity;
import com.galvilio.skiptv.uikit.dialog.ICMInstallApkDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * The update check SkipActivity starts, against the stand-in update server. The app's
 * versionCode is 1 (manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFApkUpdateCenterTest {

    /**
     * INFO and INSTALL are plain response class names, while DOWNLOAD is a request name and so
     * carries REQUEST_PREFIX, the prefix under which requests are posted.
     */
    private static final String INFO = ICAFApkInfoResponse.class.getName();
    private static final String DOWNLOAD = ICAFApiConfig.REQUEST_PREFIX + ICAFApkDownloadRequest.class.getName();
    private static final String INSTALL = ICAFPageInstallApkResponse.class.getName();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * A concurrent map, since the subscription callbacks write it while await reads and removes
     * entries on the test thread; put keeps only the newest notification per name.
     */
    private final Map<String, ICAFNotification> seen = new ConcurrentHashMap<>();
    private UpdateServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, which getPort reads back for the server root.
        server = new UpdateServer(0, folder.getRoot());
        server.start();
        System.setProperty(ICAFApiConfig.SERVER_ROOT_PROPERTY, "http://localhost:" + server.getPort() + "/");
        for (String name : new String[]{INFO, DOWNLOAD, INSTALL}) {
            ICAFNotificationCenter.shared().subscribe(name, (n, notification) -> seen.put(n, notification));
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ICAFApiConfig.SERVER_ROOT_PROPERTY);
    }

    @Test
    public void newerApkIsDownloadedAndOfferedForInstall() throws Exception {
        byte[] apk = "apk of version 2".getBytes(StandardCharsets.UTF_8);
        // The file names carry a version code and a version name; only the second one, with
        // version code 2, is newer than the app's version code 1, so it is the one expected to be
        // downloaded.
        Files.write(new File(folder.getRoot(), "skiptv-1-1.0.0.apk").toPath(), new byte[]{1});
        Files.write(new File(folder.getRoot(), "skiptv-2-1.0.1.apk").toPath(), apk);

        // the main screen asks for the update info as it starts
        Robolectric.buildActivity(SkipActivity.class).setup();

        // remove consumes the notification, so a later await on the same name cannot match this
        // stale one.
        ICAFPageInstallApkResponse offer = (ICAFPageInstallApkResponse) await(() -> seen.remove(INSTALL)).object;
        assertEquals(2, offer.getnRemoteApkVersion());
        assertEquals("1.0.1", offer.getStrRemoteApkVersion());
        // The downloaded bytes must match the served file exactly, at the path derived from
        // version code 2.
        assertArrayEquals(apk, Files.readAllBytes(new File(ICAFApkUpdateCenter.getApkSavePath(2)).toPath()));

        // The dialog appears asynchronously, so this polls until the latest dialog is the install
        // dialog rather than asserting at once.
        ICMInstallApkDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof ICMInstallApkDialog
                ? (ICMInstallApkDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_install_version)).getText().toString().contains("1.0.1"));
        // The Yes button starts with focus.
        assertTrue(dialog.getTvYes().isFocused());

        // Yes hands the saved file to the installer
        dialog.getTvYes().performClick();
        // The click is checked through the next activity started on the application: an
        // ACTION_VIEW for an APK, served through the app's file provider, with a path ending in
        // apk/skiptv_2.apk.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("com.galvilio.skiptv.fileprovider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/apk/skiptv_2.apk"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nothingIsDownloadedWithoutANewerApk() throws Exception {
        // only the app's own version
        File same = new File(folder.getRoot(), "skiptv-1-1.0.0.apk");
        Files.write(same.toPath(), new byte[]{1});
        // Calls the info request directly instead of starting SkipActivity, so each case below can
        // be run in turn against the same server.
        ICAFApkInfoConfig.getInstance().networkGetApkInfo(ICAFApiConfig.REQUEST_PREFIX);
        // With only version 1 on the server the reply code is "0", and no download is posted.
        assertEquals("0", ((ICAFResponse<?>) await(() -> seen.remove(INFO)).object).getCode());
        assertFalse(seen.containsKey(DOWNLOAD));

        // no APK at all: the server answers 404
        same.delete();
        ICAFApkInfoConfig.getInstance().networkGetApkInfo(ICAFApiConfig.REQUEST_PREFIX);
        // After the only file is deleted, the server's 404 comes back as the reply code.
        assertEquals("404", ((ICAFResponse<?>) await(() -> seen.remove(INFO)).object).getCode());
        assertFalse(seen.containsKey(DOWNLOAD));

        // server down: the reply carries the error and the app goes on
        server.stop();
        ICAFApkInfoConfig.getInstance().networkGetApkInfo(ICAFApiConfig.REQUEST_PREFIX);
        // With the server stopped, the reply still arrives, carrying an error instead of a code,
        // and neither a download nor an install follows.
        assertNotNull(await(() -> seen.remove(INFO)).error);
        assertFalse(seen.containsKey(DOWNLOAD));
        assertFalse(seen.containsKey(INSTALL));
    }

    /**
     * Tries up to 1000 times with 10 ms sleeps, roughly ten seconds, idling the main looper before
     * each probe so callbacks posted to it have run; it returns the first non-null value or fails.
     */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            T found = probe.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
