/*
 * Fills the target activity's isChoose field from the launching intent's "isChoose" boolean extra,
 * keeping the field's current value when the extra is absent, after fetching ARouter's
 * SerializationService into a field.
 */
package com.dorbelia.mine.invoice

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineInvoiceManagerActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
      serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
      val substitute = target as MineInvoiceManagerActivity?
      substitute!!.isChoose = substitute!!.getIntent().getBooleanExtra("isChoose", substitute!!.isChoose)
  }
}
