/*
 * Runs phone-number registration: the user types a phone number, matches a locally generated image
 * code, requests an SMS code, enters the password twice, may add a recommender and ticks the
 * agreement before submitting through LoginViewModel. Server replies arrive through the LiveData
 * observers set in initListener. smsData supplies the uuId that register later sends back.
 * registerData clears the inputs. loginData stores the user in SpUtils, binds a push alias, posts
 * EventBus messages and opens MainActivity. The route extras toHome, url and type are injected at
 * the start of initView, so every later read of them sees the intent values.
 */
package com.dorbelia.shop.login

import android.content.Intent
import android.text.Spannable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.LoginSucessMsg
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.utils.ClickTextViewSpan
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.RandomCodeUtils
import com.dorbelia.commen.utils.RegexUtil
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.SpanableUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SimpleStringTextWatcher
import com.dorbelia.shop.MainActivity
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel
import com.google.gson.Gson
import java.util.Locale
import kotlinx.android.synthetic.main.activity_register.*
import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseActivity<LoginViewModel>() {
    /**
     * Toggled by ivCheck; register stops with a toast while this is false.
     */
    var isAgree = false

    /**
     * When true, initView posts SwitchHomeBean after a delay and back navigation reopens
     * MainActivity instead of only closing.
     */
    @JvmField
    var toHome = false

    /**
     * Forwarded unchanged as an extra to MainActivity, both on back and after login; type below is
     * handled the same way.
     */
    @JvmField
    var url = ""

    @JvmField
    var type = ""

    /**
     * True means both password fields are masked; ivEye flips it and calls setPwdCipher.
     */
    var isCipher = true
    /**
     * Empty until the smsData reply arrives; it is sent with the SMS request and again with
     * register.
     */
    var uuId = ""

    override fun initView() {
        // Must run before toHome is read a few lines below, or the intent extras would not be
        // applied yet.
        ARouter.getInstance().inject(this)
        // Without LinkMovementMethod the ClickTextViewSpan would not receive taps.
        tvAgree.movementMethod = LinkMovementMethod.getInstance()
        tvAgree.highlightColor = resources.getColor(R.color.white)
        // Characters 7..16 are the clickable agreement title
        val pactSpan = SpanableUtils.get("我已阅读并同意《示例店用户协议》", 7, 16)
        pactSpan.setSpan(ClickTextViewSpan(this), 7, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tvAgree.text = pactSpan
        setPwdCipher()
        // Only the typed input is uppercased before comparison, so a match is possible only when
        // the shown code has no lowercase letters.
        tvCodeImg.text = RandomCodeUtils.getCode()
        if (toHome) {
            tvLogin.postDelayed(
                    {
                        EventBus.getDefault().post(SwitchHomeBean("home"))
                    }, 1200)
        }
        tvTitle.text = "快速注册"
    }

    private fun setPwdCipher() {
        // Both fields always get the same mode, so they are masked or shown together.
        etPwd.transformationMethod = if (!isCipher) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        etPwdAgain.transformationMethod = if (!isCipher) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Puts the cursor back at the end of each field after its transformation method is
        // swapped.
        etPwd.setSelection(etPwd.text.length)
        etPwdAgain.setSelection(etPwdAgain.text.length)
        ivEye.setImageResource(if (isCipher) R.mipmap.login_eye_closed else R.mipmap.login_eye_open)
    }

    private fun submitRegistration() {
        showLoading(false)
        // Arguments go in this order: location, phone, password, SMS code, uuId, recommender; the
        // recommender may be empty.
        viewModel.register(SpUtils.getLocation(), etPhone.text.toString(), etPwd.text.toString(), etCodeSms.text.toString(), uuId, etRecommender.text.toString())
    }

    override fun onBackPressed() {
        if (toHome) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("type", type)
            startActivity(intent)
        }
        finish()
    }

    override fun initListener() {
        // Regenerating the code makes any previously typed image code stop matching.
        tvCodeImg.setOnClickListener {
            tvCodeImg.text = RandomCodeUtils.getCode()
        }
        // Any error re-enables btLogin, which register disabled before submitting.
        viewModel.errorData.observe(this) {
            hideDialog()
            btLogin.isEnabled = true
        }
        viewModel.smsData.observe(this) {
            hideDialog()
            // The countdown starts only once the server replies, not on tap.
            tvSendSms.startCountDown()
            uuId = it.uuid
        }
        viewModel.registerData.observe(this) {
            hideDialog()
            btLogin.isEnabled = true
            ToastUtils.show("注册成功")
            // The phone number is kept and the image code is not regenerated, so the same code
            // still matches after the fields are cleared.
            clearInfo()
        }
        viewModel.loginData.observe(this) {
            hideDialog()
            // The alias is clinicNo; bind failure is only logged and does not stop the rest of the
            // login handling.
            PushServiceFactory.getCloudPushService().addAlias(it.user.clinicNo, object : CommonCallback {
                override fun onSuccess(message: String?) {
                    LogUtils.e("绑定别名成功" + message)
                }

                override fun onFailed(errorCode: String?, errorMessage: String?) {
                    LogUtils.e("绑定别名失败" + errorCode + "+" + errorMessage)
                }
            })
            SpUtils.savePhone(it.user.accountNo)
            // The whole response is stored as JSON alongside the individual fields below.
            SpUtils.saveUser(Gson().toJson(it))
            SpUtils.saveUserId(it.user.userId)
            SpUtils.saveUserType(it.user.userType)
            SpUtils.saveClinicLevel(it.user.clinicLevel)
            // clinicLevel is saved as both the current and the original level.
            SpUtils.saveClinicOriginalLevel(it.user.clinicLevel)
            SpUtils.saveDeptNo(it.user.deptNo)
            SpUtils.saveClinicName(it.user.clinicName)
            SpUtils.saveOrganType(it.user.organizationType)
            EventBus.getDefault().post(LoginSucessMsg())
            EventBus.getDefault().post(RefreshUserInfoMsg())
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("fromLogin", true)
            intent.putExtra("url", url)
            intent.putExtra("type", type)
            startActivity(intent)
            finish()
        }
        ivBack.setOnClickListener { onBackPressed() }
        btLogin.setOnClickListener {
            register()
        }
        tvSmsLogin.setOnClickListener {
            startActivity(Intent(this, SmsLoginActivity::class.java))
            finish()
        }
        tvForget.setOnClickListener {
            finish()
        }
        // Repeats the first four checks of register before requesting an SMS; the first request
        // sends an empty uuId.
        tvSendSms.setOnClickListener {
            if (etPhone.text.toString().isEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            if (!RegexUtil.checkMobile(etPhone.text.toString())) {
                ToastUtils.show("请输入有效的手机号")
                return@setOnClickListener
            }

            if (etCodeImg.text.toString().isEmpty()) {
                ToastUtils.show("请输入图形验证码")
                return@setOnClickListener
            }
            if (etCodeImg.text.toString().uppercase(Locale.ROOT) != tvCodeImg.text.toString()) {
                ToastUtils.show("请输入正确的图形验证码")
                return@setOnClickListener
            }
            showLoading()
            viewModel.getSms(etPhone.text.toString(), "1", uuId)
        }
        ivEye.setOnClickListener {
            isCipher = !isCipher
            setPwdCipher()
        }
        // Each edit re-runs buttonEnabled for every listed field.
        addEditTextListener(etPhone, etCodeImg, etCodeSms, etPwd, etPwdAgain)
        ivCheck.setOnClickListener {
            isAgree = !isAgree
            ivCheck.setImageResource(if (isAgree) R.mipmap.login_check else R.mipmap.login_uncheck)
            buttonEnabled()
        }
    }

    private fun addEditTextListener(vararg editText: EditText) {
        editText.forEach {
            it.addTextChangedListener(object : SimpleStringTextWatcher() {
                override fun onTextChange(value: String) {
                    buttonEnabled()
                }
            })
        }
    }

    private fun register() {
        // Disabled up front to block repeated taps; each failing check re-enables it before
        // returning, and on submit it stays disabled until errorData or registerData arrives.
        btLogin.isEnabled = false
        if (etPhone.text.toString().isEmpty()) {
            ToastUtils.show("请输入手机号")
            btLogin.isEnabled = true
            return
        }
        if (!RegexUtil.checkMobile(etPhone.text.toString())) {
            ToastUtils.show("请输入有效的手机号")
            btLogin.isEnabled = true
            return
        }

        if (etCodeImg.text.toString().isEmpty()) {
            ToastUtils.show("请输入图形验证码")
            btLogin.isEnabled = true
            return
        }
        if (etCodeImg.text.toString().uppercase(Locale.ROOT) != tvCodeImg.text.toString()) {
            ToastUtils.show("请输入正确的图形验证码")
            btLogin.isEnabled = true
            return
        }

        if (etCodeSms.text.toString().isEmpty()) {
            ToastUtils.show("请输入短信验证码")
            btLogin.isEnabled = true
            return
        }
        if (etPwd.text.toString().isEmpty()) {
            ToastUtils.show("请输入登录密码")
            btLogin.isEnabled = true
            return
        }
        if (etPwdAgain.text.toString().isEmpty()) {
            ToastUtils.show("请输入登录密码")
            btLogin.isEnabled = true
            return
        }
        if (etPwd.text.toString() != etPwdAgain.text.toString()) {
            ToastUtils.show("两次登录密码输入不一致")
            btLogin.isEnabled = true
            return
        }
        // The lower length bound is tested here on its own; checkPwd then applies its own rule
        // with the same message.
        if (etPwd.text.toString().length < 6) {
            ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
            btLogin.isEnabled = true
            return
        }
        if (!StringUtils.checkPwd(etPwd.text.toString())) {
            ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
            btLogin.isEnabled = true
            return
        }
        // The recommender is optional and is validated as a mobile number only when not empty.
        if (!StringUtils.isEmpty(etRecommender.text.toString())) {
            if (!RegexUtil.checkMobile(etRecommender.text.toString())) {
                ToastUtils.show("推荐人手机号格式错误")
                btLogin.isEnabled = true
                return
            }
        }

        // The agreement is checked last, after all field checks pass.
        if (!isAgree) {
            ToastUtils.show("请先阅读并勾选用户协议")
            btLogin.isEnabled = true
            return
        }
        submitRegistration()
    }

    private fun buttonEnabled() {
        // Sets the selected state, not the enabled one; for example, a phone entered with an empty
        // password gives false.
        btLogin.isSelected = etPhone.text.toString().isNotEmpty() && etPwd.text.toString().isNotEmpty()
    }

    private fun clearInfo() {
        etCodeSms.setText("")
        etCodeImg.setText("")
        etPwdAgain.setText("")
        etRecommender.setText("")
        etPwd.setText("")
    }

    override fun initLayout() = R.layout.activity_register

}
