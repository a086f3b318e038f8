// Stand-in for XXPermissions (com.hjq.permissions): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * In this stub onDenied has no default body, unlike XXPermissions, where it does, so every
 * implementation here must write it.
 */
public interface OnPermissionCallback {
    /** permissions were granted; all is true when every requested permission was. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions were refused; never is true when one of them was refused for good (no prompt is shown again). */
    void onDenied(List<String> permissions, boolean never);
}
