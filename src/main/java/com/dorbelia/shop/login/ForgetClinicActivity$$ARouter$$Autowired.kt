/*
 * Copies launch extras into a ForgetClinicActivity. inject casts its argument, reads the "name"
 * string and the "fromLogin" boolean from the intent, and leaves each field unchanged when its
 * extra is missing.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ForgetClinicActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(param: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if param is null or is not a ForgetClinicActivity.
        val substitute = param as ForgetClinicActivity
        val bundle = substitute.intent.extras
        // The elvis fallback covers an intent with no extras, where bundle is null.
        substitute.name = bundle?.getString("name", substitute.name) ?: substitute.name
        substitute.fromLogin = substitute.intent.getBooleanExtra("fromLogin", substitute.fromLogin)
    }
}
