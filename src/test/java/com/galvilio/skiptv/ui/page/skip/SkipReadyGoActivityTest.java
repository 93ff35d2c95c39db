package com.galvilio.skiptv.ui.page.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.utils.skip.DollManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SkipReadyGoActivityTest {

    /** In frame steps, so the paused choreographer draws a frame at each. */
    private static void advanceOneSecond() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void countsFiveDownToZeroWithTheFillingRingAndCloses() {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the ring fills with it
        SkipReadyGoActivity go = Robolectric.buildActivity(SkipReadyGoActivity.class).setup().get();
        ImageView ivNumber = go.findViewById(R.id.iv_number);
        View pb = go.findViewById(R.id.pb);
        float lastProgress = 0;
        for (int second = 5; second >= 1; second--) {
            advanceOneSecond();
            assertEquals(DollManager.getInstance().getHashMapReadyGoNumberRes().get(second).intValue(),
                    shadowOf(ivNumber.getDrawable()).getCreatedFromResId());
            assertEquals(View.VISIBLE, pb.getVisibility());
            float progress = ReflectionHelpers.getField(pb, "progress");
            assertEquals((5 - second + 1) * 20f, progress, 4f);
            assertTrue(progress > lastProgress);
            lastProgress = progress;
        }
        advanceOneSecond();
        assertEquals(R.drawable.ic_ready_go_number_0, shadowOf(ivNumber.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, pb.getVisibility());
        assertEquals(View.GONE, go.findViewById(R.id.tv_ready).getVisibility());
        assertFalse(go.isFinishing());
        advanceOneSecond();
        assertTrue(go.isFinishing());
    }
}
