/*
 * Delegates to SystemUtil.getVerName, so a null context or unknown package also gives "".
 */
package com.dorbelia.commen.utils;

import android.content.Context;

public class VersionUtils {

    /** versionName of this app, e.g. "1.0"; "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        return SystemUtil.getVerName(context);
    }
}
