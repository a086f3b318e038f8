/*
 * Hands the downloaded APK to the system installer through a content URI from FileProvider.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class PackageUtils {

    /**
     * Opens the system installer on the downloaded APK, whose path SpUtils.saveApkPath keeps.
     * Does nothing when no APK has been downloaded.
     */
    public static void installApk(Activity activity) {
        String path = SpUtils.getApkPath();
        if (StringUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        // The authority must match the provider declared in the manifest, and the file must lie
        // under that provider's configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts the
        // installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
