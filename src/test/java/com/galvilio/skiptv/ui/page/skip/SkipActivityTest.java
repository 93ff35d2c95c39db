/*
 * Tests the main skip screen from a cold start: the splash is built, the main screen is built from
 * the intent the splash started, and the main looper is idled. One test checks the mode, option
 * and device buttons, the background, and which focus shadow shows. One drives the privacy dialog
 * with remote keys and clicks and checks the stored agreement flag. One checks the double-back
 * exit: the first press warns, the window lapses after two seconds, and a second press within the
 * window finishes every activity and tries to exit the process.
 */
package com.galvilio.skiptv.ui.page.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.ui.page.ICSplashActivity;
import com.galvilio.skiptv.uikit.dialog.ICMAgreementDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    @After
    public void tearDown() {
        // The agreement flag lives in shared storage that outlives the test, so it is removed
        // after each test.
        ICAFStorage.shared().removeValue(ICAFCacheKey.hasAgreeSign);
    }

    /** From the app's start, as a TV user with the permissions granted. */
    private SkipActivity openMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        ICSplashActivity splash = Robolectric.buildActivity(ICSplashActivity.class).setup().get();
        SkipActivity main = Robolectric.buildActivity(SkipActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle(0);
        return main;
    }

    /**
     * Advances the main looper by the given time and runs everything due by then; 0 runs only what
     * is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends a down and up pair of one key to the dialog, as a remote press would.
     */
    private static void press(Dialog dialog, int keyCode) {
        idle(100); // laid out
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Returns the resource id the drawable was created from, so backgrounds and icons can be
     * compared with R.drawable ids.
     */
    private static int resOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Joins the text of every TextView in the view tree, depth first in child order; it is used
     * for button labels and the toast view.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static int visibility(SkipActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void mainScreenShowsTheModeButtonsAndFocusShadow() {
        SkipActivity main = openMain();
        // With no mode chosen, the screen shows the 60 variants of the background and the mode
        // icon, and the option button shows the waiting icon.
        assertEquals(R.drawable.bg_play_mode_60_big_blur, resOf(main.findViewById(R.id.cl_bg).getBackground()));
        ViewGroup mode = main.findViewById(R.id.sbt_skip_mode);
        ViewGroup option = main.findViewById(R.id.sbt_skip_option);
        ViewGroup device = main.findViewById(R.id.sbt_skip_device);
        assertEquals(R.drawable.ic_button_60_bg, resOf(((ImageView) mode.getChildAt(0)).getDrawable()));
        assertEquals(R.drawable.ic_button_skip_waiting_bg, resOf(((ImageView) option.getChildAt(0)).getDrawable()));
        // The device label counts 0 because no rope was added to the room.
        assertEquals("已连接设备 0", texts(device));
        assertEquals(View.VISIBLE, visibility(main, R.id.v_privacy));
        // tv_version is INVISIBLE rather than GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, visibility(main, R.id.tv_version));
        assertEquals(View.GONE, visibility(main, R.id.v_fireworks));

        // the shadow follows the focus; the option button takes none while nothing can start
        assertTrue(mode.hasFocus());
        assertEquals(View.VISIBLE, visibility(main, R.id.v_mode_shadow));
        assertEquals(View.INVISIBLE, visibility(main, R.id.v_device_shadow));
        assertFalse(option.requestFocus());
        // Moving the focus to the device button swaps the visible shadow from the mode button to
        // the device button.
        assertTrue(device.requestFocus());
        assertEquals(View.INVISIBLE, visibility(main, R.id.v_mode_shadow));
        assertEquals(View.VISIBLE, visibility(main, R.id.v_device_shadow));

        View privacy = main.findViewById(R.id.v_privacy);
        // Focus on the privacy view switches its background to the selected drawable.
        assertTrue(privacy.requestFocus());
        assertEquals(R.drawable.bg_privacy_selected, resOf(privacy.getBackground()));
    }

    @Test
    public void privacyAgreeStoresTrueAndRefuseClosesTheScreen() {
        SkipActivity main = openMain();
        main.findViewById(R.id.v_privacy).performClick();
        // The dialog instance is kept and reused below, so the later checks also show that the
        // same dialog reopens.
        ICMAgreementDialog dialog = (ICMAgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // left from Refuse with BACK, it opens again with Agree focused, and OK agrees
        assertTrue(dialog.getTvRefuse().requestFocus());
        press(dialog, KeyEvent.KEYCODE_BACK);
        assertFalse(dialog.isShowing());
        main.findViewById(R.id.v_privacy).performClick();
        // Reopening puts the focus on Agree, even though Refuse had the focus when the dialog
        // closed.
        assertTrue(dialog.getTvAgree().isFocused());
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        // OK on Agree stores true and leaves the main screen open.
        assertTrue(ICAFStorage.shared().getBooleanValue(ICAFCacheKey.hasAgreeSign));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.v_privacy).performClick();
        assertTrue(dialog.isShowing());
        dialog.getTvRefuse().performClick();
        // The default of true means only a stored false passes this check, not a missing value.
        assertFalse(ICAFStorage.shared().getBooleanValue(ICAFCacheKey.hasAgreeSign, true));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsFinishesEveryActivity() throws InterruptedException {
        SkipActivity main = openMain();
        SkipReadyGoActivity other = Robolectric.buildActivity(SkipReadyGoActivity.class).setup().get();
        // the process exit that follows the second press is stopped here
        SecurityManager old = System.getSecurityManager();
        // This security manager allows everything except exit, where it throws; the exit therefore
        // surfaces as a SecurityException from onBackPressed, and the previous manager is restored
        // in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            main.onBackPressed();
            idle(0);
            // The first press shows the warning toast and keeps the screen open.
            assertEquals("再按一次退出程序", texts(ShadowToast.getLatestToast().getView()));
            Thread.sleep(2100); // the window is measured on the wall clock
            // After more than two seconds the window has lapsed, so this press counts as a new
            // first press: a second toast and no finish.
            main.onBackPressed();
            idle(0);
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(main.isFinishing());
            try {
                // This press falls within the window, so it finishes the activities and calls
                // exit, which the manager turns into the expected exception.
                main.onBackPressed();
                fail("exit expected");
            } catch (SecurityException expected) {
            }
        } finally {
            System.setSecurityManager(old);
        }
        // Both the main screen and the separately built countdown screen are finishing, so the
        // exit reaches more than the screen that got the key.
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
