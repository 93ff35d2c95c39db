/*
 * Checks a repeating timer built by ICAFTimer.create with 0, 20 and a tick callback. The first
 * test waits for three ticks, records any tick that runs off the shared work handler thread, stops
 * the timer and confirms the count stops changing. The second test starts, stops and restarts the
 * same timer and expects new ticks after the restart. Both tests use real sleeps, so they depend
 * on wall-clock timing.
 */
package com.galvilio.skiptv.libs.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ICAFTimerTest {

    @Test
    public void ticksOnTheWorkThreadUntilStopped() throws InterruptedException {
        // Three ticks are enough to show the timer repeats; the await below fails the test if they
        // don't arrive within 5 seconds.
        CountDownLatch ticks = new CountDownLatch(3);
        AtomicInteger offThread = new AtomicInteger();
        AtomicInteger count = new AtomicInteger();
        ICAFTimer timer = ICAFTimer.create(0, 20, () -> {
            // Counts each tick whose thread is not the shared work handler thread; the last
            // assertion needs this to stay 0.
            if (Thread.currentThread() != ICAFThreadCache.shared().workHandlerThread) offThread.incrementAndGet();
            count.incrementAndGet();
            ticks.countDown();
        });
        timer.start();
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        timer.stop();
        // The 50 ms wait lets a tick that was already running at stop finish before the baseline
        // is read, so only a tick after stop can change the count over the next 150 ms.
        Thread.sleep(50);
        int stoppedAt = count.get();
        Thread.sleep(150);
        assertEquals(stoppedAt, count.get());
        assertEquals(0, offThread.get());
    }

    @Test
    public void ticksAgainWhenStartedAfterStop() throws InterruptedException {
        AtomicInteger count = new AtomicInteger();
        ICAFTimer timer = ICAFTimer.create(0, 20, count::incrementAndGet);
        timer.start();
        // Stopping right after starting may let no tick or a few ticks through; the baseline is
        // read after a settle so that only the restart can raise the count.
        timer.stop();
        Thread.sleep(50);
        int stoppedAt = count.get();
        timer.start();
        Thread.sleep(200);
        timer.stop();
        assertTrue(count.get() > stoppedAt);
    }
}
