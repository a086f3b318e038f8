/*
 * Asks for runtime permissions in two steps: a popup first lists, numbered, the ones not yet
 * granted, and on confirm XXPermissions requests them with a PermissionInterceptor carrying the
 * same text. Results go to onRequestPermissionsCallback: onAllGranted when nothing is missing or
 * everything is granted, onDenied on cancel or denial. Set the callback before calling
 * requestPermission, which rewires both buttons on each call.
 */
package com.dorbelia.commen.pop

import android.app.Activity
import android.content.Context
import com.dorbelia.commen.R
import com.dorbelia.commen.databinding.PopupPermissionBinding
import com.dorbelia.commen.permission.PermissionInterceptor
import com.dorbelia.commen.utils.ToastUtils
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import razerdp.basepopup.BasePopupWindow

/**
 * 权限请求弹窗
 */
class PermissionPop(context: Context?) : BasePopupWindow(context) {
    var onRequestPermissionsCallback: OnRequestPermissionsCallback? = null
    /**
     * The var already generates a JVM setter with this same signature, so the explicit function is
     * renamed to setCallback to avoid a clash.
     */
    @JvmName("setCallback")
    fun setOnRequestPermissionsCallback(callback: OnRequestPermissionsCallback?) { onRequestPermissionsCallback = callback }

    var binding: PopupPermissionBinding

    init {
        setContentView(R.layout.popup_permission)

        binding = PopupPermissionBinding.bind(contentView)
    }

    fun requestPermission(title:String,activity: Activity?, vararg permissions: PermissionEntity) {
        // A null activity returns without any callback, so the caller hears nothing.
        if (activity == null) return
        if (permissions.isNullOrEmpty()) {
            onRequestPermissionsCallback?.onAllGranted()
            return
        }
        binding.tvTitle.text = title
        binding.tvCancel.setOnClickListener {
            onRequestPermissionsCallback?.onDenied()
            dismiss()
        }
        val permissionsList: ArrayList<String> = arrayListOf()
        var permissionsStr = ""
        // The listener captures permissionsList and permissionsStr, which the loop below fills
        // before the popup shows, so a tap sees the final values.
        binding.tvDefine.setOnClickListener {
            requestPermissions(activity, permissionsStr, permissionsList)
            dismiss()
        }

        permissions.forEach {
            if (!XXPermissions.isGranted(activity, it.permissions)) {
                permissionsList.add(it.permissions)
                // Numbering uses the list size after the add, so only missing permissions are
                // counted; two missing ones named A and B give "1、A。\n2、B。\n".
                permissionsStr += "${permissionsList.size}、${it.permissionsName}。\n"
            }
        }
        // Everything already granted reports success without showing the popup.
        if (0 == permissionsList.size) {
            onRequestPermissionsCallback?.onAllGranted()
            return
        }
        binding.tvContent.text = permissionsStr
        if (!isShowing) dismiss()
        showPopupWindow()
    }

    private fun requestPermissions(activity:Activity,content:String,permissions: ArrayList<String>){
        // The interceptor gets the same numbered text that the popup showed.
        var permissionInterceptor: IPermissionInterceptor? = PermissionInterceptor(content)
        XXPermissions.with(activity)
            .permission(permissions)
            .interceptor(permissionInterceptor)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant only shows a toast; neither callback runs.
                    if (all){
                        onRequestPermissionsCallback?.onAllGranted()
                    }else{
                        ToastUtils.show("请授权所有权限以更好使用此功能!")
                    }
                    permissionInterceptor = null
                }

                // The never flag is not read; every denial reports onDenied and shows the toast.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    onRequestPermissionsCallback?.onDenied()
                    permissionInterceptor = null
                    ToastUtils.show("请授权所有权限以更好使用此功能!")
                }

            })
    }


    interface OnRequestPermissionsCallback {
        fun onAllGranted()
        /**
         * Has a default body, so implementers need only provide onAllGranted.
         */
        fun onDenied() {}
    }
}
