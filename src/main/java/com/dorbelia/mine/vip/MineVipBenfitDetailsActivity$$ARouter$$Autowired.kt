/*
 * Copies launch extras into a MineVipBenfitDetailsActivity: inject casts the given object to that
 * activity and overwrites name, level and index from its intent, keeping each field's current
 * value when that extra is absent.
 */
package com.dorbelia.mine.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineVipBenfitDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as MineVipBenfitDetailsActivity
        // A null extras bundle makes the safe call yield null, so the elvis keeps name as it was.
        substitute.name = substitute.intent.extras?.getString("name", substitute.name) ?: substitute.name
        substitute.level = substitute.intent.getIntExtra("level", substitute.level)
        substitute.index = substitute.intent.getIntExtra("index", substitute.index)
    }
}
