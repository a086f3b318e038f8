/*
 * Copies the "id" string extra of a MineAccountNoEditActivity's launch intent into its id_2 field.
 * The field keeps its current value when the intent has no extras or no such key.
 */
package com.dorbelia.mine.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineAccountNoEditActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException for any other target type.
        val substitute = target as MineAccountNoEditActivity
        substitute.id_2 = if (substitute.intent.extras == null) substitute.id_2
        else substitute.intent.extras!!.getString("id", substitute.id_2)

    }
}
