/*
 * Fills a ClinicAuthActivity from its launch intent: inject casts the target and overwrites
 * isClinic, canEditClinicType, data, id_2 and authType, passing each field's current value as the
 * default so that a missing extra keeps it.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ClinicAuthActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as ClinicAuthActivity
        substitute.isClinic = substitute.intent.getBooleanExtra("clinic", substitute.isClinic)
        substitute.canEditClinicType =substitute.intent.getBooleanExtra("canEditClinicType", substitute.canEditClinicType)
        substitute.data = substitute.intent.getExtras()?.getString("data", substitute.data)?:substitute.data
        // The extra under the key id goes into id_2, and for both strings a null extras Bundle
        // also falls back to the current value.
        substitute.id_2 = substitute.intent.getExtras()?.getString("id", substitute.id_2)?:substitute.id_2
        substitute.authType = substitute.intent.getIntExtra("authType", substitute.authType)
    }
}
