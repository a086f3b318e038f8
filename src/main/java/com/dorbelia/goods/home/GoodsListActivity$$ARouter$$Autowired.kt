/*
 * Injects the "url" intent extra into a GoodsListActivity, keeping the field's current value when
 * the extras or that key are missing.
 */
package com.dorbelia.goods.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GoodsListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute = `object` as GoodsListActivity
        substitute.url =
            substitute.intent.extras?.getString("url", substitute.url) ?: substitute.url
    }
}
