/*
 * Resolves a color resource id to its color int through the application's resources.
 */
package com.dorbelia.commen.utils;

import com.dorbelia.commen.BaseApplication;

public class ResUtils {
    public static int get(int id) {
        return BaseApplication.mInstance.getResources().getColor(id);
    }
}
