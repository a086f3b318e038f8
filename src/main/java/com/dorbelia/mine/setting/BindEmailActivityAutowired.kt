/*
 * Copies the "edit" string extra of the intent into BindEmailActivity.edit. The current value is
 * kept when the intent has no extras or the key is missing. The target is cast without a check, so
 * any other type throws ClassCastException.
 */
package com.dorbelia.mine.setting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BindEmailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BindEmailActivity
        substitute.edit =
            if (null == substitute.intent.extras) substitute.edit else substitute.intent.extras!!.getString("edit",
                substitute.edit)
    }

}
