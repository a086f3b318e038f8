/*
 * Copies the "id" extra of MineAccountEditActivity's starting intent into its id_2 field, which
 * that activity's requests then use.
 */
package com.dorbelia.mine.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the "id" extra of the starting intent into id_2.
 */
class `MineAccountEditActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any target other than a MineAccountEditActivity, null included, makes this cast throw.
    val substitute = target as MineAccountEditActivity

    val extras = substitute.intent.extras
    // When the extras or the key are missing, id_2 keeps its current value.
    substitute.id_2 = if (extras == null) substitute.id_2 else extras.getString("id", substitute.id_2)
  }

}
