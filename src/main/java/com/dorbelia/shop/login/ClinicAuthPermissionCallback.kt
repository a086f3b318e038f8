/*
 * Runs the ClinicAuthActivity step tied to a request code once onAllGranted is called: codes 1 to
 * 6 and 8 pick up an image and 7 uploads a file, while a denial only defers to the interface
 * default.
 */
package com.dorbelia.shop.login

import com.dorbelia.commen.pop.PermissionPop

class ClinicAuthPermissionCallback(
    private val type: Int,
    private val activity: ClinicAuthActivity
) : PermissionPop.OnRequestPermissionsCallback {
    override fun onDenied() {
        super.onDenied()
    }

    override fun onAllGranted() {
        // Code 8 maps to getImg7_2 rather than a method numbered 8, and an unlisted code does
        // nothing.
        when (type) {
            1 -> {
                activity.getImg1_2()
            }
            2 -> {
                activity.getImg2_2()
            }
            3 -> {
                activity.getImg3_2()
            }
            4 -> {
                activity.getImg4_2()
            }
            5 -> {
                activity.getImg5_2()
            }
            6 -> {
                activity.getImg6_2()
            }
            7 -> {
                activity.uploadFile()
            }
            8 -> {
                activity.getImg7_2()
            }
        }
    }
}
