/*
 * Copies the "data" string extra of the activity's intent into MinePaySuccessActivity.data. The
 * current value is kept when the intent has no extras or no such key. The unchecked cast means any
 * other target type throws ClassCastException.
 */
package com.dorbelia.mine.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MinePaySuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MinePaySuccessActivity
        substitute.data =
            if (null == substitute.intent.extras) substitute.data else substitute.intent.extras!!.getString("data",
                substitute.data)
    }

}
