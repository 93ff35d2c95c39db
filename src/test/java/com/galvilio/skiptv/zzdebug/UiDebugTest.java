package com.galvilio.skiptv.zzdebug;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.ui.page.skip.SkipReadyGoActivity;
import com.galvilio.skiptv.uikit.doll.ICDollWaitingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UiDebugTest {
    @Test
    public void debug() {
        SkipReadyGoActivity go = Robolectric.buildActivity(SkipReadyGoActivity.class).setup().get();
        ViewGroup root = go.findViewById(R.id.rl_root);
        ICDollWaitingView d = new ICDollWaitingView(go);
        root.addView(d, 100, 100);
        ICDollWaitingView d2 = new ICDollWaitingView(go);
        root.addView(d2, 100, 100);
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -20);
        ta.setDuration(800); ta.setRepeatCount(-1); ta.setRepeatMode(2);
        d2.startAnimation(ta);
        System.out.println("DBG t0=" + SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG after idle with view anim t=" + SystemClock.uptimeMillis());
        d.startWaiting();
        System.out.println("DBG started t=" + SystemClock.uptimeMillis() + " ty=" + d.getTranslationY());
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("DBG doll t=" + SystemClock.uptimeMillis() + " ty=" + d.getTranslationY());
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG end t=" + SystemClock.uptimeMillis());
    }
}
