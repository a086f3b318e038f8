/*
 * Copies the pic extra of a LookPicActivity intent into its pic field when ARouter injects it.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LookPicActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as LookPicActivity
    // Keeps the current value when the intent has no extras or no pic string.
    substitute.pic = substitute.intent.extras?.getString("pic", substitute.pic) ?: substitute.pic
  }
}
