/*
 * Fills a MineVipRuleDetailsActivity from its launch intent: ruleCenter comes from a boolean extra
 * and id from a string extra, each keeping the field's current value when the extra or the whole
 * extras bundle is missing.
 */
package com.dorbelia.mine.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineVipRuleDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as MineVipRuleDetailsActivity
        substitute.ruleCenter = substitute.intent.getBooleanExtra("ruleCenter", substitute.ruleCenter)
        substitute.id = substitute.intent.extras?.getString("id", substitute.id) ?: substitute.id
    }
}
