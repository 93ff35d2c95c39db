/*
 * A process-wide list of activities, fed by ICAFCommonActivity's onCreate and onDestroy. It has no
 * locking, and the lifecycle callbacks that change it run on the main thread.
 */
package com.galvilio.skiptv.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first: added when created, removed when destroyed.
 */
public class ICAFAppManager {

    private static final ICAFAppManager appManager = new ICAFAppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ICAFAppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest open activity of that class name, or null.
     */
    public Activity findActivity(String className) {
        // Walks from the end, so when the same class is open twice the newest instance is
        // returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishAllActivity() {
        // Iterates a copy, so a removeActivity that reaches the list during the loop cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once; later onDestroy calls then remove nothing, and ArrayList.remove simply
        // returns false.
        activities.clear();
    }
}
