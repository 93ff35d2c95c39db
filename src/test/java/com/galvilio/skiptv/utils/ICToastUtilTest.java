package com.galvilio.skiptv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.base.TestScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class ICToastUtilTest {
    private static final int[] DOTS = {R.string.loading1, R.string.loading2, R.string.loading3, R.string.loading4};
    private ActivityController<TestScreenActivity> controller;
    private TestScreenActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(TestScreenActivity.class).setup();
        activity = controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View root) {
        return ((TextView) root.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void toastAndNoticeShowTheirText() {
        ICToastUtil.showText("");
        ICToastUtil.showText("Hello");
        idle(0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Hello", text(ShadowToast.getLatestToast().getView()));

        ICToastUtil.showText(activity, "Notice");
        idle(150);
        PopupWindow notice = latestPopup();
        assertEquals("Notice", text(notice.getContentView()));
        assertTrue(notice.isShowing());
        idle(3000);
        assertFalse(notice.isShowing());
    }

    @Test
    public void eachLoadingTypeTicksDotsThenTimesOut() {
        for (int type = 1; type <= 4; type++) {
            // before the window has focus a loading waits for the next layout, after it shows at once
            if (type == 3) controller.windowFocusChanged(true);
            activity.showLoading(type);
            if (type < 3) {
                activity.getWindow().getDecorView().requestLayout();
                idle(0);
            }
            View content = latestPopup().getContentView();
            assertTrue(ICToastUtil.isLoading());
            View image = content.findViewById(R.id.iv_loading);
            assertEquals(type == 1 || type == 3, image != null);
            if (type == 3) {
                assertTrue(image instanceof AppCompatImageView);
                assertNotNull(image.getAnimation());
                // the running spin would move the test clock on while idling
                image.clearAnimation();
            }
            idle(0);
            for (int tick = 0; tick < 5; tick++) {
                assertEquals("Loading" + activity.getString(DOTS[tick % 4]), text(content));
                idle(500);
            }
            assertEquals(type - 1, activity.loadingTimeouts);
            idle(ICToastUtil.SHORT_LOADING_DURATION);
            assertFalse(ICToastUtil.isLoading());
            assertEquals(type, activity.loadingTimeouts);
        }
    }

    @Test
    public void loadingIsCountedAndBackHidesItOnlyWhenAllowed() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        controller.windowFocusChanged(true);
        activity.showLoading();
        activity.showLoading();
        activity.hideLoading();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        idle(500);
        assertTrue(ICToastUtil.isLoading());
        activity.hideLoading();
        idle(500);
        assertFalse(ICToastUtil.isLoading());

        activity.showLoading(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        idle(500);
        assertFalse(ICToastUtil.isLoading());
        assertEquals(0, activity.loadingTimeouts);
    }

    @Test
    public void hideLoadingDismissesOnlyTheLoadingItHides() {
        // hidden before the layout pass that would show it: it stays hidden
        activity.showLoading();
        activity.hideLoading();
        idle(500);
        activity.getWindow().getDecorView().requestLayout();
        idle(0);
        assertFalse(ICToastUtil.isLoading());
        // shown again within 500 ms of a hide: the hide's delayed dismiss leaves it showing
        controller.windowFocusChanged(true);
        activity.showLoading();
        activity.hideLoading();
        activity.showLoading();
        idle(500);
        assertTrue(ICToastUtil.isLoading());
        activity.hideLoading();
        idle(500);
        assertFalse(ICToastUtil.isLoading());
    }

    @Test
    public void firstLoadOnAThreadWithoutLooperWorks() throws Exception {
        // a fresh copy of the class, so that its static setup runs on a background thread
        ClassLoader parent = ICToastUtil.class.getClassLoader();
        String name = ICToastUtil.class.getName();
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                if (!n.equals(name)) return super.loadClass(n, resolve);
                try (InputStream in = parent.getResourceAsStream(n.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(n, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(n, e);
                }
            }
        };
        FutureTask<Class<?>> load = new FutureTask<>(() -> Class.forName(name, true, fresh));
        new Thread(load).start();
        assertEquals(fresh, load.get().getClassLoader());
    }
}
