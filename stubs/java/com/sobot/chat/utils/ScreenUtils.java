// Stand-in for the Sobot customer-service SDK (com.sobot.chat): screen size helper.
package com.sobot.chat.utils;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
