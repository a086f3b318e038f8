/*
 * Copies the url and isPrivate intent extras into a PrivateHrefActivity, leaving each field at its
 * current value when the extra is absent.
 */
package com.dorbelia.goods.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PrivateHrefActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PrivateHrefActivity
        // Falls back to the current url when the extras bundle is null or holds no string under
        // the "url" key.
        substitute.url = substitute.intent.extras?.getString("url", substitute.url)?:substitute.url
        substitute.isPrivate = substitute.intent.getBooleanExtra("isPrivate", substitute.isPrivate)

    }
}
