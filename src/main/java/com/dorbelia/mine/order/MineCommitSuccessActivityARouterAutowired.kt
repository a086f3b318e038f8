/*
 * Fills MineCommitSuccessActivity's routed fields from its launching intent: inject reads the
 * "data" string extra and the "containGroup" boolean extra, and each field keeps its current value
 * when the extra or the extras bundle is absent.
 */
package com.dorbelia.mine.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineCommitSuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineCommitSuccessActivity
        substitute.data = substitute.intent.extras?.getString("data", substitute.data) ?: substitute.data
        substitute.containGroup = substitute.intent.getBooleanExtra("containGroup", substitute.containGroup)
    }
}
