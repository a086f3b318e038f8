/*
 * Copies the "data" intent extra into AuthChooseActivity.data during ARouter injection. The field
 * keeps its current value when the extra or the whole extras bundle is absent.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AuthChooseActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = `object` as AuthChooseActivity
    substitute.data = substitute.intent.extras?.getString("data", substitute.data) ?: substitute.data
  }
}
