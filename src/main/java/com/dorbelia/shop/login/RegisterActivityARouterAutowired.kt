/*
 * Copies toHome, url and type from the RegisterActivity launch intent into its fields, keeping
 * each field's current value when the matching extra is absent.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills RegisterActivity's route extras; ARouter finds this class by its name
class `RegisterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException here.
        val substitute = target as RegisterActivity
        substitute.toHome = substitute.getIntent().getBooleanExtra("toHome", substitute.toHome)
        // getExtras() is null when the intent carries no extras, so url and type keep their
        // defaults in that case.
        substitute.url = if ((substitute.getIntent().getExtras() == null)) substitute.url else substitute.getIntent().getExtras()!!.getString("url", substitute.url)
        substitute.type = if ((substitute.getIntent().getExtras() == null)) substitute.type else substitute.getIntent().getExtras()!!.getString("type", substitute.type)
    }
}
