/*
 * Runs the SMS verification-code login screen. Sending a code validates the phone number, shows
 * loading and calls getSms; its smsData result starts the countdown and stores the returned uuid
 * in uuId. The login button checks the phone and code, then calls smLogin with that uuId. A
 * loginData result saves the user's fields through SpUtils, posts LoginSucessMsg and opens
 * MainActivity. Every way back (back key, back arrow, password-login link) goes to LoginActivity
 * and finishes this screen.
 */
package com.dorbelia.shop.login

import android.content.Intent
import android.view.View
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.LoginSucessMsg
import com.dorbelia.commen.model.bean.UserInfo
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.RegexUtil
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SimpleStringTextWatcher
import com.dorbelia.shop.MainActivity
import com.dorbelia.shop.R
import com.dorbelia.shop.model.bean.res.LoginSmsRes
import com.dorbelia.shop.viewmodel.LoginViewModel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_smslogin.*
import org.greenrobot.eventbus.EventBus

class SmsLoginActivity : BaseActivity<LoginViewModel>() {
    /**
     * Empty until the first smsData response arrives, then replaced on each one; it is sent with
     * both getSms and smLogin, so logging in before requesting a code passes an empty value.
     */
    var uuId = ""

    override fun initLayout(): Int {
        return R.layout.activity_smslogin
    }

    override fun initView() {

    }

    /**
     * Finishing here keeps this screen off the back stack, so returning from LoginActivity cannot
     * land on it again; every caller here passes false.
     */
    private fun toLogin(register: Boolean) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("register", register)
        startActivity(intent)
        finish()
    }

    /**
     * super is not called, so the system back action always opens LoginActivity instead of only
     * closing this screen.
     */
    override fun onBackPressed() {
        toLogin(false)
    }

    override fun initListener() {
        ivBack.setOnClickListener { toLogin(false) }
        tvTitle.text = "验证码登录"
        ivCloseSmsCode.setOnClickListener {
            etCodeSms.setText("")
        }
        etCodeSms.addTextChangedListener(object : SimpleStringTextWatcher() {
            override fun onTextChange(value: String?) {
                // A null value counts as empty, so the clear icon shows only while the code field
                // holds text.
                ivCloseSmsCode.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        // On failure only the loading dialog is closed, so the user can retry sending the code or
        // logging in.
        viewModel.errorData.observe(this) {
            hideDialog()
        }
        // This is the success path of a code request: it closes the loading shown by tvSendSms,
        // starts the send button's countdown and keeps the uuid for smLogin.
        viewModel.smsData.observe(this) { res: LoginSmsRes ->
            hideDialog()
            tvSendSms.startCountDown()
            uuId = res.uuid
        }
        // The session (as password login saves it) is stored before the event is posted and
        // MainActivity starts, so it is already stored for both.
        viewModel.loginData.observe(this) { info:UserInfo ->
            val data = Gson().toJson(info)
            SpUtils.savePhone(info.user.accountNo)
            SpUtils.saveUser(data)
            SpUtils.saveUserId(info.user.userId)
            SpUtils.saveUserType(info.user.userType)
            SpUtils.saveClinicLevel(info.user.clinicLevel)
            // The same clinicLevel is stored as both the current and the original level.
            SpUtils.saveClinicOriginalLevel(info.user.clinicLevel)
            SpUtils.saveDeptNo(info.user.deptNo)
            SpUtils.saveClinicName(info.user.clinicName)
            SpUtils.saveOrganType(info.user.organizationType)
            EventBus.getDefault().post(LoginSucessMsg())
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        tvPwdLogin.setOnClickListener {
            toLogin(false)
        }
        btLogin.setOnClickListener {
            // Checks run in order (empty phone, phone format, empty code), and the first failure
            // shows its toast and stops before any request.
            if (etPhone.text.toString().isEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            if (!RegexUtil.checkMobile(etPhone.text.toString())) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            if (etCodeSms.text.toString().isEmpty()) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            viewModel.smLogin(
                etPhone.text.toString(),
                etCodeSms.text.toString(),
                uuId
            )
        }
        tvRegister.setOnClickListener { ArouterUtils.to("/login/register") }
        tvSendSms.setOnClickListener {
            if (etPhone.text.toString().isEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            if (!RegexUtil.checkMobile(etPhone.text.toString())) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            // The loading shown here is closed by either the smsData or the errorData observer.
            showLoading()
            viewModel.getSms(etPhone.text.toString(),"2",uuId)
        }
    }
}
