/*
 * Sends the user to the system location settings screen. The caller's activity only launches the
 * intent and gets no result back.
 */
package com.dorbelia.commen.utils;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionUtils {

    /** Opens the system location settings, where the user can turn location on. */
    public static void goLocation(AppCompatActivity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
