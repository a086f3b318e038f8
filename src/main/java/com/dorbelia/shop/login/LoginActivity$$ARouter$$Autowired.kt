package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills toHome, url and type from the launching intent. Each field keeps its current value when
 * its extra is missing.
 */
class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as LoginActivity
        substitute.toHome =
            substitute.intent.getBooleanExtra("toHome", substitute.toHome)
        // When the intent has no extras, the current url is kept.
        substitute.url =
            substitute.intent.extras?.getString("url", substitute.url) ?: substitute.url
        substitute.type =
            substitute.intent.extras?.getString("type", substitute.type) ?: substitute.type
    }
}
