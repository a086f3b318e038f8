package com.dorbelia.mine.address

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * It provide auto inject function, Do not edit it!
 *
 */
class `MineAddressManagerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineAddressManagerActivity
        substitute.isChoose = substitute.intent.getBooleanExtra("isChoose", substitute.isChoose)
        substitute.deliveryId = substitute.intent.getIntExtra("deliveryId", substitute.deliveryId)
    }
}
