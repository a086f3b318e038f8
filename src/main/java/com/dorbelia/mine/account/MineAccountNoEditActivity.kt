/*
 * Shows one account's name, account number and post as read-only text. initView fills id_2 from
 * the intent and, when it is non-empty, asks MineViewModel for that account. The
 * accountDetailsData observer then copies the result into the views.
 */
package com.dorbelia.mine.account

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.mine_activity_account_no_edit.*

/**
 * 功能：账号详情
 */
@Route(path = "/mine/accountNoEdit")
class MineAccountNoEditActivity : BaseActivity<MineViewModel>() {
    // Filled from the intent extras by MineAccountNoEditActivity$$ARouter$$Autowired
    @JvmField
    var id_2 = ""

    override fun initLayout(): Int {
        return R.layout.mine_activity_account_no_edit
    }

    override fun initView() {
        ArouterUtils.inject(this)
        // With no "id" extra, id_2 stays empty, no request is made and the fields keep their
        // layout text.
        if (id_2.isNotEmpty()){
            viewModel!!.getClinicInfo(id_2)
        }
        CustomUtils().showNormal(this)
    }


    override fun initListener() {
        viewModel!!.accountDetailsData.observe(this) {
            // A missing name or post shows a single space, while a missing account number shows an
            // empty string.
            etReceiveName.text = it.userName ?: " "
            etPhone.text = it.accountNo ?: ""
            tvAddressDetails.text = it.postCode ?: " "
        }
        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = "账号详情"
    }
}
