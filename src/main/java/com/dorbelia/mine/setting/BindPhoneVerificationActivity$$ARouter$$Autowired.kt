/*
 * Copies the "unbind" boolean and "type" int intent extras into a BindPhoneVerificationActivity's
 * fields when inject is called with that activity.
 */
package com.dorbelia.mine.setting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `BindPhoneVerificationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null


    public override fun inject(target: Any?) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target, including null, makes this cast throw before any field is set.
        val substitute = target as BindPhoneVerificationActivity
        // The field's current value is the fallback, so a missing extra leaves the field as it
        // was.
        substitute.unbind = substitute.intent.getBooleanExtra("unbind",
                substitute.unbind)
        substitute.mType = substitute.intent.getIntExtra("type", substitute.mType)
    }
}
