/*
 * When ARouter injects a FinancialH5Activity, this copies the "url" and "title" extras from its
 * launching Intent into the matching fields. If there are no extras, the fields keep their current
 * values.
 */
package com.dorbelia.mine.financial

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FinancialH5Activity$$ARouter$$Autowired` : ISyringe {

    private var serializationService:SerializationService?=null

    override fun inject(`object`: Any) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = `object` as FinancialH5Activity

        // getString with a default returns the field's existing value when the key is absent, so a
        // caller may pass only one of the two extras.
        substitute.url = if (substitute.intent!!.extras == null) substitute.url else substitute.intent!!.extras!!.getString(
            "url",
            substitute.url
        )

        substitute.title = if (substitute.intent!!.extras == null) substitute.title else substitute.intent!!.extras!!.getString(
            "title",substitute.title
            )

    }
}
