/*
 * Fills MineConfirmOrderActivity's ids and goodsData from string extras of the intent that started
 * it, following ARouter's ISyringe contract. If the extras bundle or a key is missing, the field
 * keeps its current value.
 */
package com.dorbelia.mine.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineConfirmOrderActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target that is not a MineConfirmOrderActivity throws ClassCastException here.
        val substitute = target as MineConfirmOrderActivity
        substitute.ids = substitute.intent.extras?.getString("ids", substitute.ids) ?: substitute.ids
        substitute.goodsData = substitute.intent.extras?.getString("goodsData", substitute.goodsData) ?: substitute.goodsData
    }

}
