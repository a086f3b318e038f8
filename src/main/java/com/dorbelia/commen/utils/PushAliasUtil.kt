/*
 * Binds the given alias to this device through Alibaba Cloud Push and writes either result only to
 * the log.
 */
package com.dorbelia.commen.utils

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

object PushAliasUtil {
    // 绑定别名
    fun setAlias(alias: String) {
        // This call is asynchronous, so setAlias returns before either callback runs.
        PushServiceFactory.getCloudPushService().addAlias(alias, object : CommonCallback {
            override fun onSuccess(data: String?) {
                LogUtils.e("绑定别名成功" + data)
            }

            override fun onFailed(code: String?, message: String?) {
                LogUtils.e("绑定别名失败" + code + "+" + message)
            }
        })
    }
}
