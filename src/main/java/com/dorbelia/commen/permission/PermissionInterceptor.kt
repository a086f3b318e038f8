/*
 * One request's three callbacks share tipPop. launchPermissionRequest shows the banner and starts
 * the request, and deniedPermissionRequest may add the settings pop. finishPermissionRequest
 * dismisses the banner and clears the field, so a later request starts fresh.
 */
package com.dorbelia.commen.permission

import android.app.Activity
import com.dorbelia.commen.pop.PermissionOpenPop
import com.dorbelia.commen.pop.PermissionTipPop
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback

/**
 * Explains a permission request while the system prompt is up: a banner at the top shows content
 * (why the permissions are needed) until the request ends. When a permission is refused for good,
 * offers to open the settings page, naming what the refused permissions are for.
 */
class PermissionInterceptor(private val content: String) : IPermissionInterceptor {
    private var tipPop: PermissionTipPop? = null

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        callback: OnPermissionCallback?
    ) {
        // The banner is shown before super starts the request, so it is already up when the system
        // prompt appears.
        tipPop = PermissionTipPop(activity).content(content).also { it.showPopupWindow() }
        super.launchPermissionRequest(activity, allPermissions, callback)
    }

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        never: Boolean,
        callback: OnPermissionCallback?
    ) {
        super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback)
        // The isFinishing check keeps the settings pop off an activity that is closing.
        if (never && !activity.isFinishing) {
            // If the converted names come back empty, the text falls back to the constructor's
            // content, the same wording the banner showed.
            val names = PermissionNameConvert.getPermissionString(activity, deniedPermissions)
            PermissionOpenPop(activity)
                .content("权限被永久拒绝，请在设置中手动授予：\n${names.ifEmpty { content }}")
                .permissions(deniedPermissions)
                .showPopupWindow()
        }
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        skipRequest: Boolean,
        callback: OnPermissionCallback?
    ) {
        tipPop?.dismiss()
        tipPop = null
    }
}
