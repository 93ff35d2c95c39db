/*
 * A singleton owning Android looper threads: one shared work thread, a main-thread handler, and
 * named extra work threads kept in two maps under the same key. initModule must run before any
 * post, add or close, because the maps, threads and handlers are created only there. close stops
 * every thread and drops the singleton. ___lock2 is the same object as ___lock, so map changes
 * also serialize with shared().
 */
package com.galvilio.skiptv.libs.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

public class ICAFThreadCache {
    private static ICAFThreadCache ____gsMgr;
    private static final Integer ___lock = 1;
    private static final Integer ___lock2 = ___lock;
    public static ICAFThreadCache shared() {
        synchronized (___lock) {
            if (null == ____gsMgr) {
                ____gsMgr = new ICAFThreadCache();
            }
        }

        return ____gsMgr;
    }

    private HashMap<String, Handler> workHandlers;
    public HandlerThread workHandlerThread;
    private HashMap<String, HandlerThread> workHandlerThreads;
    private Handler workHandler;
    private Handler mainHandler;

    public void close()
    {
        workHandler = null;
        mainHandler = null;

        workHandlerThread.quitSafely();
        synchronized (___lock2) {
            for (HandlerThread thread : workHandlerThreads.values()) {
                thread.quitSafely();
            }
        }

        // The next shared() builds a new instance that needs initModule again.
        ____gsMgr = null;
    }

    public void initModule()
    {
        workHandlers = new HashMap<>();
        workHandlerThreads = new HashMap<>();

        workHandlerThread = new HandlerThread("ICAFWorkThread");
        workHandlerThread.start();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // getLooper waits until the started thread has its looper ready, which is why start comes
        // first.
        this.workHandler = new Handler(workHandlerThread.getLooper());
    }

    public Handler addWorkThread(final String szKey)
    {
        synchronized (___lock2) {
            HandlerThread thread = new HandlerThread(szKey);
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            HandlerThread old = workHandlerThreads.put(szKey, thread);
            if (old != null) {
                // A thread added before under the same key is stopped, not left running.
                old.quitSafely();
            }
            workHandlers.put(szKey, handler);
            return handler;
        }
    }

    /**
     * An unknown key leaves both maps unchanged. Tasks already due on the thread still run,
     * because quitSafely lets them finish.
     */
    public void removeWorkThread(final String szKey) {
        synchronized (___lock2) {
            HandlerThread thread = workHandlerThreads.get(szKey);
            if (thread != null) {
                thread.quitSafely();
            }
            workHandlerThreads.remove(szKey);
            workHandlers.remove(szKey);
        }
    }

    public void runOnWorkThread(Handler handler, final ICAFThreadTask task)
    {
        // The task runs on the thread of whatever handler is passed, typically one returned by
        // addWorkThread. Once that thread has quit, the post is dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.onRun();
            }
        });

    }

    public void runOnMainThread(final ICAFThreadTask task)
    {
        // mainHandler is null before initModule and after close, so posting then throws.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.onRun();
            }
        });
    }

    public void runOnWorkThread(final ICAFThreadTask task)
    {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                task.onRun();
            }
        });
    }

    public interface ICAFThreadTask {
        void onRun();
    }

}
