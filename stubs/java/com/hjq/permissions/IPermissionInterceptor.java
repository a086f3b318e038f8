// Stand-in for XXPermissions (com.hjq.permissions): hooks around a permission request (e.g. to explain it or point to settings).
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/** Each step has a default; an interceptor overrides the steps it wants to change. */
public interface IPermissionInterceptor {

    /** Before the system prompt: the default asks Android for the permissions not yet granted. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, this, callback);
    }

    /** Some or all permissions were granted: the default hands them to the callback. */
    default void grantedPermissionRequest(Activity activity, List<String> allPermissions,
                                          List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, all);
        }
    }

    /** Some permissions were refused: the default hands them to the callback. */
    default void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                         List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, never);
        }
    }

    /** The request is over (skipRequest: everything was already granted, no prompt was shown). */
    default void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                         OnPermissionCallback callback) {
    }
}
