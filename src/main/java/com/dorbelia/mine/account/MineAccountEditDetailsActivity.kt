/*
 * Edits one field of an account: its name, password or post, chosen by the type extra ("1", "2" or
 * "3"). initListener reads type to set the title and hint and to pick which checks and which
 * MineViewModel update the right-hand button runs. It therefore needs ArouterUtils.inject in
 * initView to have filled id_2 and type first. The screen closes once editResultData posts a
 * value.
 */
package com.dorbelia.mine.account

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.mine_activity_account_edit_details.*

/**
 * 功能：账号管理 - 修改账号名称/密码/职位
 */
@Route(path = "/mine/accountEditDetails")
class MineAccountEditDetailsActivity : BaseActivity<MineViewModel>() {
    // Filled from the intent extras by MineAccountEditDetailsActivity$$ARouter$$Autowired
    @JvmField
    var id_2: String = ""

    @JvmField
    var type = ""


    override fun initLayout(): Int {
        return R.layout.mine_activity_account_edit_details
    }

    override fun initView() {
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
    }

    override fun initListener() {
        tvRight.visibility = View.VISIBLE
        tvRight.text = "完成"

        // Any value posted to editResultData closes the screen, so a finished update returns to the
        // previous page.
        viewModel!!.editResultData.observe(this) {
            finish()
        }
        ivBack.setOnClickListener {
            finish()
        }

        // With any other type value, the title and hint stay as the layout sets them and the
        // button click below does nothing.
        when (type) {
            "1" -> {
                tvTitle.text = "账号名称"
                etReceiveName.hint = "请输入修改后的姓名"
            }
            "2" -> {
                tvTitle.text = "修改密码"
                etReceiveName.hint = "请输入新密码"
                // Only the password mode shows the second field, which serves as the confirmation
                // entry.
                etRePwd.visibility = View.VISIBLE
            }
            "3" -> {
                tvTitle.text = "修改职位"
                etReceiveName.hint = "请输入修改后的职位"
            }
        }

        tvRight.setOnClickListener {
            when (type) {
                "1" -> {
                    if (etReceiveName.text.toString().isEmpty()) {
                        ToastUtils.show("请输入修改后的姓名")
                        return@setOnClickListener
                    }
                    // Only emptiness is checked here, so a value made only of spaces passes.
                    viewModel!!.updateClinicUserName(id_2, etReceiveName.text.toString())


                }
                "2" -> {
                    // The checks run in order: both fields filled, then equal, then at least 6
                    // characters, then StringUtils.checkPwd. The first one that fails shows a
                    // toast and stops, so "abc12" typed twice passes the first two and stops at
                    // the length check.
                    if (etReceiveName.text.toString().isEmpty() || etRePwd.text.toString()
                            .isEmpty()
                    ) {
                        ToastUtils.show("请输入密码")
                        return@setOnClickListener
                    }
                    if (etRePwd.text.toString() != etReceiveName.text.toString()) {
                        ToastUtils.show("两次输入密码不一致")
                        return@setOnClickListener
                    }

                    if (etRePwd.text.toString().length < 6) {
                        ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                        return@setOnClickListener
                    }

                    if (!StringUtils.checkPwd(etRePwd.text.toString())) {
                        ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                        return@setOnClickListener
                    }
                    // Both fields are equal at this point, so sending etReceiveName's text sends
                    // the confirmed password.
                    viewModel!!.updateClinicUserPwd(id_2, etReceiveName.text.toString())
                }
                "3" -> {
                    if (etReceiveName.text.toString().isEmpty()) {
                        ToastUtils.show("请输入修改后的职位")
                        return@setOnClickListener
                    }
                    viewModel!!.updateClinicUserPost(id_2, etReceiveName.text.toString())
                }
            }
        }
    }
}
