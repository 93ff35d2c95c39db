/*
 * Runs one method in three stages. First it starts a local update server and points the API root
 * at it. Next it builds the manifest's launcher activity and then the activity that launcher
 * starts. Last it lets the main looper run about three seconds and draws the shown screen into a
 * bitmap. The server stops in finally, so a failing stage still frees it.
 */
package com.galvilio.skiptv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.stubs.updateserver.UpdateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test: opens the app from the manifest's launcher as a TV user
 * does (location and Bluetooth permissions granted, Bluetooth on), with the update server stand-in
 * serving -Dstart.apks (default target/start-apks) and the simulated ropes of the device SDK
 * stand-in, then saves a PNG of the screen it shows and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A relative path resolves against the working directory. mkdirs makes sure the folder
        // exists before it is served.
        File apks = new File(System.getProperty("start.apks", "target/start-apks"));
        apks.mkdirs();
        // Port 0 is passed and getPort() is read only after start, so the root URL uses the port
        // the server actually got.
        UpdateServer server = new UpdateServer(0, apks);
        server.start();
        System.setProperty(ICAFApiConfig.SERVER_ROOT_PROPERTY, "http://localhost:" + server.getPort() + "/");
        try {
            // A landscape TV configuration at mdpi, where one dp is one pixel, so the screenshot
            // comes out 1920 by 1080.
            RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-land-television-mdpi");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class is loaded by the component name in the launch intent, so whichever
            // activity the manifest declares as launcher is built.
            Activity launcher = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // The launcher is expected to start another activity right away. That one is built,
            // made visible and drawn.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity shown = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
            // Thirty rounds of 100 ms of looper time plus 50 ms of real sleep give about 3 s for
            // delayed posts and some real time for other threads.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }

            View root = shown.getWindow().getDecorView();
            int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
            int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
            // Measuring and laying out at the display size before drawing gives every view its
            // final bounds.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + shown.getClass().getName() + "; screen saved to " + png);
        } finally {
            server.stop();
        }
    }
}
