/*
 * Copies the launch intent's boolean "edit" extra into `ChainClinicApplyActivity.edit`, keeping
 * the field's current value when the extra is absent; other object types fail the cast.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChainClinicApplyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ChainClinicApplyActivity
        target.edit = target.intent.getBooleanExtra("edit", target.edit)
    }
}
