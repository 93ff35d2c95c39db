/*
 * Two Robolectric checks of the initialising base screen. A subclass that subscribes under a
 * test-only name gets a post while alive and no post after pause, stop and destroy. The permission
 * screen asks only for the missing Bluetooth connect and scan permissions, then goes on with the
 * request once they are granted.
 */
package com.galvilio.skiptv.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ICMInitBaseActivityTest {

    /**
     * Notification name used only by this test, so no other subscriber's posts reach the counting
     * screen.
     */
    private static final String NAME = "ICMInitBaseActivityTest";

    /** A screen that subscribes the way the app's screens do and counts what it receives. */
    public static class CountingActivity extends ICMInitBaseActivity {
        /**
         * Number of notifications delivered to this screen.
         */
        int received;

        @Override protected int setLayout(Bundle savedInstanceState) { return 0; }
        @Override protected void initView(Bundle savedInstanceState) { }
        @Override protected void initData(Bundle savedInstanceState) { }
        /**
         * The base screen calls these subscribe and unsubscribe hooks; the first test shows the
         * unsubscribe has happened by destroy.
         */
        @Override protected void subscribeNotification() { ICAFNotificationCenter.shared().subscribe(NAME, this); }
        @Override protected void unsubscribeNotification() { ICAFNotificationCenter.shared().unsubscribe(NAME, this); }
        @Override public void onReceiveNotification(String name, ICAFNotification notification) { received++; }
    }

    @Test
    public void aClosedScreenStopsReceivingNotifications() {
        ActivityController<CountingActivity> controller = Robolectric.buildActivity(CountingActivity.class).setup();
        // The payload is null because only the count of deliveries is checked.
        ICAFNotificationCenter.shared().post(NAME, null);
        controller.pause().stop().destroy();
        ICAFNotificationCenter.shared().post(NAME, null);
        // The count is 1, not 2, because the post after destroy no longer reaches the screen.
        assertEquals(1, controller.get().received);
    }

    @Test
    public void missingBluetoothPermissionsAreAskedForThenTheRequestGoesOn() {
        ICMRequestPermissionActivity activity = Robolectric.buildActivity(ICMRequestPermissionActivity.class).setup().get();
        // Location is granted and Bluetooth is on, so only the two Bluetooth permissions are left
        // to ask for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        int[] granted = new int[1];
        // The callback counts how often the request goes on.
        activity.requestConnectPermissions("ICMRequestPermissionActivity", () -> granted[0]++);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("[android.permission.BLUETOOTH_CONNECT, android.permission.BLUETOOTH_SCAN]",
                Arrays.toString(request.requestedPermissions));
        // Granting in the shadow and then delivering the result stands in for the system dialog,
        // so the screen's own check sees both granted.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Exactly one run: the request goes on once, after the grant.
        assertEquals(1, granted[0]);
    }
}
