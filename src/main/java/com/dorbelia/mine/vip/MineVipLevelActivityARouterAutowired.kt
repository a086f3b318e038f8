/*
 * Fills MineVipLevelActivity's fields from its launch intent. Each value falls back to the field's
 * current value when missing, so defaults survive. Extras "ruleCenter", "id", "time" and "money"
 * map to ruleCenter, id_2, time and money.
 */
package com.dorbelia.mine.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineVipLevelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineVipLevelActivity
        substitute.ruleCenter = substitute.intent.getBooleanExtra("ruleCenter", substitute.ruleCenter)
        // When the intent has no extras bundle at all, id_2 and time stay unchanged.
        substitute.id_2 = if (null == substitute.intent.extras) substitute.id_2 else substitute.intent.extras!!.getString(
            "id",
            substitute.id_2
        )
        substitute.time = if (null == substitute.intent.extras) substitute.time else substitute.intent.extras!!.getString(
            "time",
            substitute.time
        )
        substitute.money = substitute.intent.getDoubleExtra("money", substitute.money)
    }
}
