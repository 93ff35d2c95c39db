package com.galvilio.skiptv.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchUtilsDebugTest {
    @Test
    public void debug() throws Exception {
        TestScreenActivity activity = Robolectric.buildActivity(TestScreenActivity.class).setup().get();
        java.lang.reflect.Field f = ICMInitBaseActivity.class.getDeclaredField("isHadEditText");
        f.setAccessible(true);
        System.out.println("DBG hadEdit=" + f.get(activity));
        activity.edit.requestFocus();
        System.out.println("DBG focus=" + activity.getCurrentFocus() + " token=" + activity.edit.getWindowToken());
        int[] at = new int[2];
        activity.edit.getLocationOnScreen(at);
        MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 500, 0);
        System.out.println("DBG at=" + at[0] + "," + at[1] + " raw=" + ev.getRawX() + "," + ev.getRawY() + " w=" + activity.edit.getWidth());
    }
}
