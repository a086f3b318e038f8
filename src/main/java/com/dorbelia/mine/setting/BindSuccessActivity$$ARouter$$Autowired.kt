/*
 * Copies the "type" and "edit" string extras into a BindSuccessActivity's fields when inject is
 * called with that activity.
 */
package com.dorbelia.mine.setting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `BindSuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null


    public override fun inject(target: Any?) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target, including null, makes this cast throw.
        val substitute = target as BindSuccessActivity
        // When the intent has no extras bundle or no such key, the field keeps its current value.
        substitute.type = substitute.intent.extras?.getString("type", substitute.type) ?:
                substitute.type
        substitute.edit = substitute.intent.extras?.getString("edit", substitute.edit) ?:
                substitute.edit
    }
}
