/*
 * Drives the device screen the way a user would: the splash leads to SkipActivity, whose device
 * button starts DeviceManagerActivity for a result, and that screen lists ropes in a found list
 * and a room list. The ropes come from the icdevice.ropes system property, four MAC@value entries,
 * and the room is read back from SkipDataManger's stored player list. The test picks ropes with
 * remote OK presses and clicks, checks the room's numbers and the rows' text, hands the result
 * back to the main screen, and reopens the device screen. The property and the stored room are
 * cleared after each test because they outlive it.
 */
package com.galvilio.skiptv.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.model.PlayerInfo;
import com.galvilio.skiptv.ui.page.skip.SkipActivity;
import com.galvilio.skiptv.utils.SkipDataManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {

    /**
     * The rows are found by tag, and each row's tag is its rope's MAC string.
     */
    private static final String MAC1 = "11:22:33:00:00:01";
    private static final String MAC2 = "11:22:33:00:00:02";
    private static final String MAC3 = "11:22:33:00:00:03";
    private static final String MAC4 = "11:22:33:00:00:04";

    @After
    public void tearDown() {
        System.clearProperty("icdevice.ropes");
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
    }

    /**
     * The result request from the last openDevices call; its intent is reused to hand the device
     * screen's result back to the main screen.
     */
    private ShadowActivity.IntentForResult request;

    /** The device button of the main screen opens the device screen. */
    private DeviceManagerActivity openDevices(SkipActivity main) {
        main.findViewById(R.id.sbt_skip_device).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(222, request.requestCode);
        // Robolectric does not start the requested activity by itself, so the device screen is
        // built from the captured intent, and idle then runs its posted work.
        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class, request.intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void addsAndRemovesRopesOfTheRoom() {
        // Four ropes, each MAC@2; removing the stored room makes the device screen open with an
        // empty room list.
        System.setProperty("icdevice.ropes", MAC1 + "@2," + MAC2 + "@2," + MAC3 + "@2," + MAC4 + "@2");
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
        // The permissions and an enabled adapter are set before any screen is built, so the whole
        // flow below runs with Bluetooth ready.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ICSplashActivity splash = Robolectric.buildActivity(ICSplashActivity.class).setup().get();
        // The main screen is built from the intent the splash started, the way the app opens it.
        SkipActivity main = Robolectric.buildActivity(SkipActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        DeviceManagerActivity activity = openDevices(main);
        LinearLayout llRoom = activity.findViewById(R.id.ll_room);
        LinearLayout llFound = activity.findViewById(R.id.ll_found);
        assertEquals(0, llRoom.getChildCount());
        // All four ropes start in the found list and none start in the room.
        assertEquals(4, llFound.getChildCount());

        // with the remote: after a rope is chosen the focus is on the next row, which the next OK chooses
        assertTrue(llFound.findViewWithTag(MAC1).requestFocus());
        // Choosing MAC1 moves the focus to MAC2's row, so the second OK picks MAC2 with no
        // explicit focus change.
        pressOk(activity);
        assertEquals(MAC2, focused(activity));
        pressOk(activity);
        idle();
        // Room numbers follow the order of choice, MAC1 gets 1 and MAC2 gets 2; room() formats
        // each entry as mac:number.
        assertEquals("[" + MAC1 + ":1, " + MAC2 + ":2]", room());
        assertEquals(2, llRoom.getChildCount());
        assertTrue(text(llRoom, MAC1).contains("玩家1"));
        assertTrue(text(llRoom, MAC2).contains("已连接"));
        // Chosen rows leave the found list, so 2 of the 4 remain, and the focus moves on to MAC3,
        // the next found row.
        assertEquals(2, llFound.getChildCount());
        assertTrue(text(llFound, MAC3).contains("信号"));
        assertEquals(MAC3, focused(activity));

        // a removed rope is found again and takes the lowest free number
        llRoom.findViewWithTag(MAC1).performClick();
        // Removing MAC1 from the room puts the focus on MAC2, the remaining room row.
        assertEquals(MAC2, focused(activity));
        idle();
        assertEquals("[" + MAC2 + ":2]", room());
        // MAC1, back in the found list, rejoins as number 1 because 1 is the lowest free number,
        // while MAC2 keeps 2.
        llFound.findViewWithTag(MAC1).performClick();
        idle();
        assertEquals("[" + MAC1 + ":1, " + MAC2 + ":2]", room());
        assertEquals(2, llFound.getChildCount());

        // Back finishes the device screen; its result code and intent are handed to the main
        // screen by hand, and the main screen's button then shows a count of 2.
        activity.onBackPressed();
        shadowOf(main).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        idle();
        assertEquals("已连接设备 2", text(main.findViewById(R.id.sbt_skip_device)));

        // reopened, the room's rows show their state at once
        activity = openDevices(main);
        llRoom = activity.findViewById(R.id.ll_room);
        assertTrue(text(llRoom, MAC1).contains("已连接"));
        assertTrue(text(llRoom, MAC2).contains("已连接"));
    }

    /**
     * Returns the tag of the view that holds focus in the window; the rows are tagged with MACs,
     * so this names the focused rope. It throws if no view has focus.
     */
    private static Object focused(DeviceManagerActivity activity) {
        return activity.getWindow().getDecorView().findFocus().getTag();
    }

    /**
     * Sends a full DPAD_CENTER down and up pair, the remote's OK, after 100 ms of looper time so
     * that the rows are laid out and can take the key.
     */
    private static void pressOk(DeviceManagerActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the rows are laid out
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /**
     * Joins the text of a TextView or, recursively, of every TextView under a ViewGroup in child
     * order; any other view gives an empty string.
     */
    private static String text(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Formats the stored room as [mac:number, ...]; no separator is added before the first entry
     * because the builder then holds only "[".
     */
    private static String room() {
        List<PlayerInfo> list = SkipDataManger.getInstance().getLocalSpPlayInfoList();
        StringBuilder builder = new StringBuilder("[");
        for (PlayerInfo playerInfo : list) {
            builder.append(builder.length() > 1 ? ", " : "").append(playerInfo.getStrMac()).append(':').append(playerInfo.getPlayerNumber());
        }
        return builder.append(']').toString();
    }

    /**
     * The row tagged with the MAC must itself be a TextView, or the cast fails.
     */
    private static String text(LinearLayout layout, String mac) {
        return ((TextView) layout.findViewWithTag(mac)).getText().toString();
    }

    /**
     * Runs two seconds of main-looper time, so main-thread work delayed by up to that long gets to
     * run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
