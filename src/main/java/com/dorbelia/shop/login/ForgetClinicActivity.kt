/*
 * Screen for setting a new password with no SMS step. initView fills name and fromLogin from the
 * intent and hides both password fields. btNext validates the two fields and calls
 * viewModel.updateForgetPwd with the password and name. The accountResultData reply stores
 * password step "0", shows a toast, and routes to /login/login when the stored token is empty,
 * otherwise to /mine/setting.
 */
package com.dorbelia.shop.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.lifecycle.Observer
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.viewmodel.MineViewModel
import com.dorbelia.shop.R
import kotlinx.android.synthetic.main.activity_clinic_forget.*

class ForgetClinicActivity : BaseActivity<MineViewModel>() {

    // Set from the "name" extra and passed unchanged to updateForgetPwd. It stays empty when the
    // extra is absent.
    @JvmField
    var name: String = ""

    // Set from the "fromLogin" extra. It only chooses the title between the forgotten-password and
    // change-password text.
    @JvmField
    var fromLogin: Boolean = true

    var isCipher: Boolean = true

    override fun initLayout(): Int {
        return R.layout.activity_clinic_forget
    }

    override fun initView() {
        ArouterUtils.inject(this)
        setPwdCipher()
    }

    private fun setPwdCipher() {
        etPwd.transformationMethod =
            if (isCipher) {
                PasswordTransformationMethod.getInstance()
            } else {
                HideReturnsTransformationMethod.getInstance()
            }
        etPwdAgain.transformationMethod =
            if (isCipher) {
                PasswordTransformationMethod.getInstance()
            } else {
                HideReturnsTransformationMethod.getInstance()
            }
        etPwd.setSelection(etPwd.text.length)
        etPwdAgain.setSelection(etPwdAgain.text.length)
        ivEye.setImageResource(if (isCipher) R.mipmap.login_eye_closed else R.mipmap.login_eye_open)
    }

    override fun initListener() {

        viewModel.accountResultData.observe(this, Observer {
            SpUtils.savePasswordStep("0") //修改密码成功
            ToastUtils.show("修改成功")
            // The route depends only on whether SpUtils currently holds a token.
            if (StringUtils.isEmpty(SpUtils.getToken())) {
                ArouterUtils.to("/login/login")
            } else {
                ArouterUtils.to("/mine/setting")
            }
        })

        ivEye.setOnClickListener {
            isCipher = !isCipher
            setPwdCipher()
        }

        tvTitle.text = if (fromLogin) "忘记密码" else "修改密码"

        ivBack.setOnClickListener {
            finish()
        }

        // Checks stop at the first failure: both fields filled, equal, at least 6 characters, then
        // StringUtils.checkPwd.
        btNext.setOnClickListener {
            if (etPwd.text.toString().isEmpty()) {
                ToastUtils.show("请输入登录密码")
                return@setOnClickListener
            }

            if (etPwdAgain.text.toString().isEmpty()) {
                ToastUtils.show("请输入登录密码")
                return@setOnClickListener
            }

            if (etPwd.text.toString() != etPwdAgain.text.toString()) {
                ToastUtils.show("两次登录密码输入不一致")
                return@setOnClickListener
            }

            if (etPwd.text.toString().length < 6) {//判断密码长度
                ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                return@setOnClickListener
            }
            if (!StringUtils.checkPwd(etPwd.text.toString())) {
                ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                return@setOnClickListener
            }

            // Only the first field's text is sent; the match check above makes it equal to the
            // second.
            viewModel.updateForgetPwd(etPwd.text.toString(), name)
        }
    }
}
