/*
 * Copies the "name", "fromLogin" and "fromBind" intent extras into the matching
 * ApplySecretResultActivity fields when ARouter injection runs. A missing extra leaves the field
 * at its current value.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ApplySecretResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ApplySecretResultActivity
        // The extras bundle can be null. The elvis then keeps the existing name instead of
        // assigning null.
        substitute.name = substitute.intent.extras?.getString("name", substitute.name) ?: substitute.name
        substitute.fromLogin = substitute.intent.getBooleanExtra("fromLogin", substitute.fromLogin)
        substitute.fromBind = substitute.intent.getBooleanExtra("fromBind", substitute.fromBind)
    }
}
