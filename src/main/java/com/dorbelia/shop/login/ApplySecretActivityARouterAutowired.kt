/*
 * Copies the launch intent's extras into the public fields of ApplySecretActivity, which calls
 * this through ArouterUtils.inject at the start of initView.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 *    ARouter 参数注入
 */
class `ApplySecretActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ApplySecretActivity
        // When extras are null or a key is absent, each field keeps its current default; the "id"
        // key fills id_2.
        target.name =
            if (target.intent.extras == null) target.name else target.intent.extras!!.getString(
                "name",
                target.name
            )
        target.id_2 =
            if (target.intent.extras == null) target.id_2 else target.intent.extras!!.getString(
                "id",
                target.id_2
            )

        // getBooleanExtra falls back to the field's existing value, so fromLogin stays true and
        // fromBind stays false unless they are passed.
        target.fromLogin = target.intent.getBooleanExtra(
            "fromLogin",
            target.fromLogin
        )
        target.fromBind = target.intent.getBooleanExtra(
            "fromBind",
            target.fromBind
        )
    }
}
