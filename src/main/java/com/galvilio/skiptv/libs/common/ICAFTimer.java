/*
 * Wraps java.util.Timer to fire a callback after delayTime milliseconds and then every periodTime
 * milliseconds. Each firing is handed to ICAFThreadCache's work thread instead of running on the
 * timer thread. Calling start again replaces the running schedule, and stop cancels it.
 */
package com.galvilio.skiptv.libs.common;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 類似定時器文件
 */

public class ICAFTimer {
    /**
     * Timer.schedule rejects a negative delay or a period that is not positive, so those values
     * throw only when start is called.
     */
    public static ICAFTimer create(Integer delayTime,long periodTime, ICAFTimerCallBack callBack) {
        return new ICAFTimer(delayTime, periodTime, callBack);
    }
    private ICAFTimer(Integer delayTime,long periodTime, ICAFTimerCallBack callBack) {
        this.delayTime = delayTime;
        this.periodTime = periodTime;
        this.callBack = callBack;
    }

    private ICAFTimerCallBack callBack = null;
    private Integer delayTime = 0;
    private long periodTime = 1000;

    private volatile Timer timer = null;
    public void start() {
        // Cancelling any previous Timer first means at most one schedule feeds the callback.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        final Timer scheduled = timer;
        // Each tick is reposted to ICAFThreadCache's shared work thread, so its initModule must
        // have run. A tick still queued there after stop or a new start does nothing.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ICAFThreadCache.shared().runOnWorkThread(() -> {
                    if (callBack != null && timer == scheduled) {
                        callBack.onCallBack();
                    }
                });
            }
        }, delayTime, periodTime);

    }

    public void stop() {
        if (timer != null) {
            // Once stopped, the timer can be started again, because start builds a new Timer.
            timer.cancel();
            timer = null;
        }
    }

    public interface ICAFTimerCallBack {
        void onCallBack();
    }

}
