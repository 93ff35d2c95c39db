/*
 * Tests the base screen's helpers through TestScreenActivity. Results reach the listener of their
 * own request, switching fragments by tag shows one and hides the rest, and touches outside the
 * edit box hide the keyboard. The back button finishes the screen.
 */
package com.galvilio.skiptv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.galvilio.skiptv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ICBaseActivityTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets a freshly set-up screen.
     */
    private final TestScreenActivity activity = Robolectric.buildActivity(TestScreenActivity.class).setup().get();

    @Test
    public void resultGoesToTheListenerOfItsRequest() {
        List<String> got = new ArrayList<>();
        // Two requests get different listeners. Their results arrive below in the opposite order,
        // showing they are matched by request and not by order.
        activity.startActivityForResult(new Intent("first"), (code, data) -> got.add("first ok " + data.getStringExtra("k")));
        activity.startActivityForResult(new Intent("second"), new ICBaseActivity.OnActivityResultListener() {
            @Override
            public void onResultOk(int code, Intent data) {
                got.add("second ok");
            }

            @Override
            public void onResultOther(int code, Intent data) {
                got.add("second other " + code);
            }
        });
        // Each result is matched to its earlier request by intent. RESULT_CANCELED is 0, which
        // gives "second other 0".
        shadowOf(activity).receiveResult(new Intent("second"), Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(new Intent("first"), Activity.RESULT_OK, new Intent().putExtra("k", "v"));
        assertEquals("[second other 0, first ok v]", got.toString());
    }

    @Test
    public void switchFragShowsOneAndHidesTheOthers() {
        Fragment a = new Fragment(), b = new Fragment();
        activity.switchFrag(activity.container, a, "a");
        activity.switchFrag(activity.container, b, "b");
        assertTrue(a.isAdded() && b.isAdded());
        assertEquals("true false", a.isHidden() + " " + b.isHidden());
        // A new Fragment passed under the existing tag "a" shows the first fragment a again, so
        // the fragment already under a tag wins over the passed one.
        activity.switchFrag(activity.container, new Fragment(), "a");
        assertEquals("false true", a.isHidden() + " " + b.isHidden());
        activity.switchFrag(activity.container, b, "b");
        assertEquals("true false", a.isHidden() + " " + b.isHidden());

        // The boolean form and replaceFrag each add one back-stack entry. Both commits run once
        // the looper idles, giving a count of 2.
        activity.switchFrag(activity.container, new Fragment(), true);
        activity.replaceFrag(activity.container, new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void touchOutsideTheInputHidesTheKeyboardAndBackFinishes() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.edit, 0);
        int[] at = new int[2];
        activity.edit.getLocationOnScreen(at);
        // A touch 5 px inside the edit box keeps the keyboard up. One 500 px lower lands outside
        // the box and hides it.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 500, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // The back icon's click finishes the screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
