package com.galvilio.skiptv.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.galvilio.skiptv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ICDefaultCardViewTest {

    @Test
    public void scalesUpWhileFocused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ICDefaultCardView cardView = new ICDefaultCardView(activity);
        View other = new View(activity);
        other.setFocusable(true);
        LinearLayout root = new LinearLayout(activity);
        root.addView(cardView);
        root.addView(other);
        activity.setContentView(root);
        assertNotNull(cardView.ivBg);
        assertNotNull(cardView.spaceLeft);
        assertNotNull(cardView.spaceRight);
        cardView.ivBg.setImageResource(R.drawable.ic_button_60_bg);

        cardView.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.1f, cardView.getScaleX(), 0.001f);
        assertEquals(1.1f, cardView.getScaleY(), 0.001f);

        other.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.0f, cardView.getScaleX(), 0.001f);
    }
}
