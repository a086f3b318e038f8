/*
 * Keeps a process-wide list of activities in one eagerly created instance. addActivity ignores an
 * activity already in the list, and finishAllActivity empties the list before finishing each
 * activity still running.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, in the order they were created. BaseActivity adds each one in onCreate and
 * removes it in onDestroy.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps a single entry when the same activity is added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Forgets the activity: BaseActivity calls it from onDestroy. */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity. */
    public void finishAllActivity() {
        // The snapshot and clear come first, so removeActivity calls made while activities are
        // finishing do not change the list being looped over.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            // Activities already finishing are left alone, so finish is not called on them a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
