/*
 * Copies launch extras into a ForgetActivity. inject casts its argument, reads the "phone" string
 * and the "fromLogin" boolean from the intent, and keeps each field's current value when its extra
 * is absent.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ForgetActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(param: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if param is null or is not a ForgetActivity.
        val substitute = param as ForgetActivity
        val bundle = substitute.intent.extras
        // The elvis fallback covers an intent with no extras at all, where bundle is null.
        substitute.phone = bundle?.getString("phone", substitute.phone) ?: substitute.phone
        substitute.fromLogin = substitute.intent.getBooleanExtra("fromLogin", substitute.fromLogin)
    }
}
