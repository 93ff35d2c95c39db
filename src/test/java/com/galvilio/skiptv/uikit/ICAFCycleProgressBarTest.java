package com.galvilio.skiptv.uikit;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.galvilio.skiptv.ICAFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ICAFCycleProgressBarTest {

    private static float progress(ICAFCycleProgressBar bar) {
        return ReflectionHelpers.getField(bar, "progress");
    }

    @Test
    public void touchOnTheRingSetsProgressClockwiseFromTheTop() {
        ICAFCycleProgressBar bar = new ICAFCycleProgressBar(ICAFApplication.getAppContext());
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        bar.measure(spec, spec);
        bar.setDraggingEnabled(true);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 30, 0));
        assertEquals(0f, progress(bar), 0.01f);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 370, 200, 0));
        assertEquals(25f, progress(bar), 0.01f);
    }

    @Test
    public void aNewerProgressStopsTheRunningAnimation() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        AtomicReference<Thread> first = new AtomicReference<>();
        ICAFCycleProgressBar bar = new ICAFCycleProgressBar(ICAFApplication.getAppContext()) {
            @Override
            public void postInvalidate() {
                // the first animation thread waits after its first step until the test lets it go on
                if (Thread.currentThread() != Looper.getMainLooper().getThread()
                        && first.compareAndSet(null, Thread.currentThread())) {
                    held.countDown();
                    try {
                        go.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        };
        bar.setProgress(100);
        held.await();
        bar.setProgress(50);
        for (int i = 0; i < 1000 && Math.abs(progress(bar) - 50f) > 0.01f; i++) Thread.sleep(2);
        go.countDown();
        first.get().join(2000);
        assertEquals(50f, progress(bar), 0.01f);
    }
}
