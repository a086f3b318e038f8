/*
 * Copies the launch extras `orderId`, `fromH5` and `scene` into a `MinePayByCompanyActivity`,
 * keeping each field's current value as the default when an extra is absent.
 */
package com.dorbelia.mine.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `MinePayByCompanyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MinePayByCompanyActivity
        // `orderId` is read through the extras bundle only when it exists; with no extras the
        // field keeps its value, initially empty.
        substitute.orderId = if (substitute.intent.extras == null) substitute.orderId
        else substitute.intent.extras!!.getString("orderId",
            substitute.orderId)
        substitute.fromH5 = substitute.intent.getBooleanExtra("fromH5",
            substitute.fromH5)
        substitute.scene = substitute.intent.getIntExtra("scene",
            substitute.scene)
    }
}
