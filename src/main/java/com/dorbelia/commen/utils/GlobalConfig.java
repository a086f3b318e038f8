/*
 * Stores one activity reference, and each init replaces the previous one.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the screen that last got the storage permission, for downloads started without a
 * context (file and APK downloads run right after init). Kept weakly, so it does not keep a
 * closed screen alive.
 */
public class GlobalConfig {
    /**
     * Starts as an empty reference, so getActivity returns null before the first init.
     */
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    public static void init(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    /** The activity given to init, or null once it is gone. */
    public static Activity getActivity() {
        return sActivity.get();
    }
}
