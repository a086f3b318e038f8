/*
 * Turns Android permission identifiers into user-facing explanation texts and joins them into one
 * string separated by "、". getPermissionString runs permissionsToNames first and then passes its
 * result to listToString. Many permissions map to no text, so the output can hold fewer entries
 * than the input, or be empty. No state is kept between calls.
 */
package com.dorbelia.commen.permission

import android.content.Context
import android.os.Build

/**
 * Holds no fields; each result depends only on the arguments and, for notifications, the running
 * SDK version.
 */
object PermissionNameConvert {

    /**
     * 获取权限名称字符串
     */
    fun getPermissionString(context: Context, permissions: List<String>): String {
        // Mapping happens before joining, so permissions without a text never reach the join; if
        // none has a text, the result is an empty string.
        return listToString(permissionsToNames(permissions))
    }

    /**
     * 字符串列表转字符串
     */
    fun listToString(hints: List<String>): String {
        // Early return for an empty list; the loop below would also yield an empty string.
        if (hints.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        for (hint in hints) {
            // The separator goes before every hint except when the builder is still empty, so
            // ["a","b","c"] becomes "a、b、c"; an empty first hint leaves the builder empty, so the
            // next hint gets no separator.
            if (builder.isEmpty()) {
                builder.append(hint)
            } else {
                builder.append("、").append(hint)
            }
        }
        return builder.toString()
    }

    /**
     * 转换权限组名
     */
    fun permissionsToNames(permissions: List<String>): List<String> {
        // Texts keep the input order and are not deduplicated, so READ_EXTERNAL_STORAGE plus
        // WRITE_EXTERNAL_STORAGE adds the same sentence twice.
        val nameList: MutableList<String> = ArrayList()
        for (permission in permissions) {
            // This when is a statement with no else, so branches written as {} and any string
            // matching no branch add nothing.
            when (permission) {
                "android.permission.READ_EXTERNAL_STORAGE" -> nameList.add("悦牙需访问您的本地文件和媒体内容，用于图片和视频上传")
                "android.permission.WRITE_EXTERNAL_STORAGE" -> nameList.add("悦牙需访问您的本地文件和媒体内容，用于图片和视频上传")
                "android.permission.WRITE_SETTINGS" -> {}
                "android.permission.READ_SMS" -> {}
                "android.permission.RECEIVE_SMS" -> {}
                "android.permission.RECEIVE_MMS" -> {}
                "android.permission.RECEIVE_WAP_PUSH" -> {}
                "android.permission.NOTIFICATION_SERVICE" -> nameList.add("开启推送，第一时间为您推送系统通知和最新开播动态")

                "android.permission.CAMERA" -> nameList.add("悦牙需访问您的相机将用于录像、更新头像、 扫一扫等")
                "android.permission.RECORD_AUDIO" -> nameList.add("悦牙需访问您的麦克风，开启后可更好的使用语音、拍摄视频、通话功能")

                "android.permission.BLUETOOTH_CONNECT" -> {}
                "android.permission.BLUETOOTH_ADVERTISE" -> {}
                "android.permission.BLUETOOTH_SCAN" -> {}

                "android.permission.ACCESS_FINE_LOCATION" -> nameList.add("悦牙需访问您的位置信息为您提供周边店铺推荐服务")

                "android.permission.ACCESS_COARSE_LOCATION" -> nameList.add("悦牙需访问您的位置信息为您提供周边店铺推荐服务")

                "android.permission.ACCESS_BACKGROUND_LOCATION" -> nameList.add("悦牙需访问您的位置信息为您提供周边店铺推荐服务")

                "android.permission.READ_CONTACTS" -> {}
                "android.permission.WRITE_CONTACTS" -> {}
                "android.permission.GET_ACCOUNTS" -> {}
                "android.permission.READ_PHONE_STATE" -> nameList.add("悦牙需访问您的电话，获取手机号用于一键快捷登录")
                "android.permission.CALL_PHONE" -> nameList.add("悦牙需访问您的电话，获取手机号用于一键快捷登录")
                "com.android.voicemail.permission.ADD_VOICEMAIL" -> nameList.add("悦牙需访问您的电话，获取手机号用于一键快捷登录")
                "android.permission.USE_SIP" -> nameList.add("悦牙需访问您的电话，获取手机号用于一键快捷登录")
                "android.permission.PROCESS_OUTGOING_CALLS" -> {}
                "android.permission.ANSWER_PHONE_CALLS" -> nameList.add("悦牙需访问您的电话，获取手机号用于一键快捷登录")
                "android.permission.READ_CALL_LOG" -> {}
                "android.permission.WRITE_CALL_LOG" -> {}
                "android.permission.BODY_SENSORS" -> {}
                "android.permission.BODY_SENSORS_BACKGROUND" -> {}
                "android.permission.ACTIVITY_RECOGNITION" -> {}
                "android.permission.SEND_SMS" -> {}
                "android.permission.REQUEST_INSTALL_PACKAGES" -> {}
                "android.permission.PACKAGE_USAGE_STATS" -> {}
                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE" -> {}
                "android.permission.BIND_VPN_SERVICE" -> {}
                "android.permission.SYSTEM_ALERT_WINDOW" -> {}
                "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" -> {}
                "android.permission.ACCESS_NOTIFICATION_POLICY" -> {}

                "android.permission.PICTURE_IN_PICTURE" -> {}
                "android.permission.NEARBY_WIFI_DEVICES" -> {}
                "android.permission.POST_NOTIFICATIONS" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ) {
                    // Added only on API 33 (TIRAMISU) and later; on older releases
                    // POST_NOTIFICATIONS yields no text, unlike NOTIFICATION_SERVICE, which adds
                    // the same text on every version.
                    nameList.add("开启推送，第一时间为您推送系统通知和最新开播动态")
                }

                "android.permission.READ_MEDIA_IMAGES" -> {}
                "android.permission.READ_MEDIA_VIDEO" -> {}
                "android.permission.READ_MEDIA_AUDIO" -> {}
                "android.permission.SCHEDULE_EXACT_ALARM" -> {}
                "android.permission.MANAGE_EXTERNAL_STORAGE" -> {}
                "android.permission.WRITE_CALENDAR" -> {}
                "android.permission.READ_CALENDAR" -> {}
                "android.permission.ACCESS_MEDIA_LOCATION" -> {}
            }
        }
        // May be empty when no input permission has a text.
        return nameList
    }
}
