/*
 * Copies the "state" intent extra into AuthResultActivity.state when ARouter injects that
 * activity.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AuthResultActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AuthResultActivity
    // A missing key or a null extras Bundle both leave state at its current value.
    substitute.state = substitute.intent.extras?.getString("state", substitute.state) ?: substitute.state
  }
}
