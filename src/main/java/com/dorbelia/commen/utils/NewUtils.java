/*
 * Two small Android helpers. One reads a colour through the application instance; the other sends
 * the user to this app's notification settings page, choosing the intent by API level.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.dorbelia.commen.BaseApplication;

public class NewUtils {

    /** A colour resource as a colour int. */
    public int getColorEx(int colorRes) {
        return ContextCompat.getColor(BaseApplication.mInstance, colorRes);
    }

    /** Opens this app's notification settings (its app details page before Android 8). */
    public void openNotificationSettingsForApp(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // From Android 8 the settings screen identifies the app by this package extra.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // Before that, the app details page is opened through a "package:" URI built from this
            // app's package name.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-activity context needs a new task, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
