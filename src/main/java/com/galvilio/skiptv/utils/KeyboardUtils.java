/*
 * Static soft-keyboard helpers. One tests whether a touch lies outside a view by comparing raw
 * screen coordinates with the view's on-screen bounds. The other hides the keyboard through the
 * activity's decor window token.
 */
package com.galvilio.skiptv.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <p>Description: 软键盘工具 </p>
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 触摸点不在 view 上时返回 true，即应隐藏键盘
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Edges count as inside. For a view at (100, 200) that is 50 wide, a touch at x = 150 is
        // not outside, but x = 151 is.
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    /**
     * 关闭软键盘
     */
    public static void close(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
