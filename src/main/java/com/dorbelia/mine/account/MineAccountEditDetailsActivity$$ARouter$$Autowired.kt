/*
 * Copies the "id" and "type" string extras from a MineAccountEditDetailsActivity's launch intent
 * into its id_2 and type fields each time inject is called with that activity.
 */
package com.dorbelia.mine.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineAccountEditDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException for any other target type.
        val substitute = target as MineAccountEditDetailsActivity
        // With no extras, or no such key, getString falls back to the field's current value, so
        // the field keeps its default.
        substitute.id_2 = if (substitute.intent.extras == null) substitute.id_2
        else substitute.intent.extras!!.getString("id", substitute.id_2)

        substitute.type = if (substitute.intent.extras == null) substitute.type
        else substitute.intent.extras!!.getString("type", substitute.type)

    }
}
