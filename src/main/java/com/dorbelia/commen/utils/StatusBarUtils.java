/*
 * Reads the platform status_bar_height dimension and converts it to dp.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;
import android.content.res.Resources;

public class StatusBarUtils {

    /**
     * Status bar height in dp, for pages that lay themselves out under it (0 when the system
     * does not say).
     */
    public static int getStatusBarHeightDp(Activity activity) {
        // Without an activity, the system resources are used instead.
        Resources res = activity != null ? activity.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id == 0) {
            return 0;
        }
        // Pixels are divided by density and rounded: 72 px at density 3 gives 24 dp.
        return Math.round(res.getDimensionPixelSize(id) / res.getDisplayMetrics().density);
    }
}
