/*
 * Lets the user pick one of two verification types. Both choices open the same "/login/clinicAuth"
 * route with the injected data and their own flags, then close this chooser.
 */
package com.dorbelia.shop.login

import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_auth_choose.*

class AuthChooseActivity : BaseActivity<LoginViewModel>() {

    // Set by ARouter.inject in initView and passed unchanged as "data" to the next screen.
    @JvmField
    var data = ""

    override fun initLayout(): Int = R.layout.activity_auth_choose

    override fun initView() {
        ARouter.getInstance().inject(this)
        CustomUtils().showNormal(this)

    }

    override fun initListener() {
        ivBack.setOnClickListener { finish() }
        tvTitle.text = "认证类型"
        // Sends clinic=true with authType 0, while the dealer option below sends false with 1.
        ivClinicType.setOnClickListener {
            ARouter.getInstance().build("/login/clinicAuth").withBoolean("clinic", true).withString("data", data).withInt(
                "authType", 0).navigation()
            // Finishing removes the chooser from the back stack after navigation.
            finish()
        }
        ivDealerType.setOnClickListener {
            ARouter.getInstance().build("/login/clinicAuth").withBoolean("clinic", false).withString("data", data).withInt(
                "authType", 1).navigation()
            finish()
        }
    }
}
