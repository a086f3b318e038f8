/*
 * Shows one image full screen: the pic route extra is injected into the pic field, then GlideUtils
 * loads it into ivImg.
 */
package com.dorbelia.shop.login

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel

class LookPicActivity : BaseActivity<LoginViewModel>() {

    /**
     * Filled from the "pic" extra by the Autowired injector; stays empty when no such extra
     * exists.
     */
    @JvmField
    @Autowired
    var pic = ""

    override fun initLayout(): Int {
        return R.layout.activity_look_pic
    }

    override fun initView() {
        ArouterUtils.inject(this)
    }

    override fun initListener() {
        // Injecting here, right before pic is used, guarantees the load below sees the extra.
        ARouter.getInstance().inject(this)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "查看大图"
        GlideUtils.put(pic, findViewById<ImageView>(R.id.ivImg))
    }
}
