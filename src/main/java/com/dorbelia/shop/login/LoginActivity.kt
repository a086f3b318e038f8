package com.dorbelia.shop.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean
import cn.jiguang.verifysdk.api.VerifyListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.LoginSucessMsg
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.ClickTextViewSpan
import com.dorbelia.commen.utils.RandomCodeUtils
import com.dorbelia.commen.utils.RegexUtil
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.SpanableUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SimpleStringTextWatcher
import com.dorbelia.shop.MainActivity
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel
import com.google.gson.Gson
import java.util.Locale
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 登录
 */
class LoginActivity : BaseActivity<LoginViewModel>() {
    //是否同意
    var isAgree: Boolean = false

    @Autowired
    @JvmField
    var toHome = false

    //是否可以一键登录
    private var verifyEnable: Boolean = false

    //是否显示一键登录页
    private var isShowOneKeyLogin: Boolean = false

    @Autowired
    @JvmField
    var url: String = ""

    //注册的uuId
    var uuId = ""

    @Autowired
    @JvmField
    var type: String = ""

    /**
     * Applies isCipher to both password fields at once. The selection calls put the cursor back at
     * the end of the text after the transformation method is swapped.
     */
    private fun setPwdCipher() {
        etPwd.transformationMethod =
            if (!isCipher) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        etPwdAgain.transformationMethod =
            if (!isCipher) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        etPwd.setSelection(etPwd.text.length)
        etPwdAgain.setSelection(etPwdAgain.text.length)
        ivEye.setImageResource(if (isCipher) R.mipmap.login_eye_closed else R.mipmap.login_eye_open)
    }

    /**
     * True means both password fields mask their input. It starts masked, and ivEye toggles it.
     */
    var isCipher: Boolean = true
    /**
     * Sends the registration with the saved location, the form fields and the uuId returned by the
     * last SMS request.
     */
    private fun submitRegistration() {
        showLoading(false)
        getViewModel().register(
            SpUtils.getLocation(),
            etPhone.text.toString(),
            etPwd.text.toString(),
            etCodeSms.text.toString(),
            uuId,
            etRecommender.text.toString()
        )
    }

    /**
     * When one-key login is available but its page is not showing, back reopens that page instead
     * of leaving. Otherwise the activity finishes, first opening MainActivity when toHome is set
     * so that url and type are passed on.
     */
    override fun onBackPressed() {
        if (!isShowOneKeyLogin && verifyEnable) {
            //显示授权页
            showOneKeyLogin()
        } else {
            if (toHome) {
                startActivity(Intent(this, MainActivity::class.java).apply {
                    putExtra("url", url)
                    putExtra("type", this@LoginActivity.type)
                })
            }
            this.finish()
        }
    }

    override fun initListener() {
        tvCodeImg.setOnClickListener {
            tvCodeImg.text = RandomCodeUtils.getCode()
        }
        tvRegister.setOnClickListener {
            ArouterUtils.to("/login/register")
        }

        ivClosePhone.setOnClickListener {
            etPhone.setText("")
        }
        ivClosePwd.setOnClickListener {
            etPwd.setText("")
        }

        etPhone.addTextChangedListener(object : SimpleStringTextWatcher() {
            override fun onTextChange(value: String?) {
                ivClosePhone.visibility =
                    if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        etPwd.addTextChangedListener(object : SimpleStringTextWatcher() {
            override fun onTextChange(value: String?) {
                ivClosePwd.visibility =
                    if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })


        // Any error closes the dialog and re-enables btLogin so the user can try again.
        getViewModel().errorData.observe(this) {
            hideDialog()
            btLogin.isEnabled = true
        }

        getViewModel().smsData.observe(this) {
            hideDialog()
            //短信验证码发送成功
            tvSendSms.startCountDown()
            // The uuId from the SMS response is kept and sent with later getSms and register
            // calls.
            uuId = it.uuid
        }

        // On a successful login, the push alias is registered only when clinicNo is non-null. Its
        // success and failure callbacks are both ignored, so a failed alias never blocks login.
        getViewModel().loginData.observe(this) {
            hideDialog()
            if (it.user.clinicNo != null) {
                PushServiceFactory.getCloudPushService().addAlias(it.user.clinicNo,
                    object : CommonCallback {
                        override fun onSuccess(response: String?) {}
                        override fun onFailed(errorCode: String?, errorMessage: String?) {}
                    })
            }
            SpUtils.savePhone(it.user.accountNo)
            SpUtils.saveUser(Gson().toJson(it))
            SpUtils.saveUserId(it.user.userId)
            SpUtils.saveUserType(it.user.userType)
            SpUtils.saveClinicLevel(it.user.clinicLevel)
            // The original clinic level starts out equal to the current clinic level.
            SpUtils.saveClinicOriginalLevel(it.user.clinicLevel)
            SpUtils.saveDeptNo(it.user.deptNo)
            SpUtils.saveClinicName(it.user.clinicName)
            SpUtils.saveOrganType(it.user.organizationType)
            // Both events are posted before MainActivity starts, and finish() then removes this
            // screen from the back stack.
            EventBus.getDefault().post(LoginSucessMsg())
            EventBus.getDefault().post(RefreshUserInfoMsg())
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                ).apply {
                    putExtra("fromLogin", true)
                    putExtra("url", url)
                    putExtra("type", this@LoginActivity.type)
                })
            finish()
        }
        ivBack.setOnClickListener {
            onBackPressed()
        }
        //登录
        btLogin.setOnClickListener {
            login()
        }
        tvSmsLogin.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    SmsLoginActivity::class.java
                )
            )
            finish()
        }
        tvForget.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    ForgetFirstActivity::class.java
                )
            )
        }
        tvSendSms.setOnClickListener {
            if (etPhone.text.toString().isEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            if (!RegexUtil.checkMobile(etPhone.text.toString())) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (etCodeImg.text.toString().isEmpty()) {
                ToastUtils.show("请输入图形验证码")
                return@setOnClickListener
            }
            // The typed code is uppercased with Locale.ROOT, so the result does not depend on the
            // device language. It is then compared exactly with the displayed text.
            if (etCodeImg.text.toString().uppercase(Locale.ROOT) != tvCodeImg.text.toString()) {
                ToastUtils.show("请输入正确的图形验证码")
                return@setOnClickListener
            }
            showLoading()
            getViewModel().getSms(etPhone.text.toString(), "1", uuId)
        }
        ivEye.setOnClickListener {
            isCipher = !isCipher
            setPwdCipher()
        }
        // Any edit in these fields re-evaluates the login button state.
        addEditTextListener(etPhone, etCodeImg, etCodeSms, etPwd, etPwdAgain)

        ivCheck.setOnClickListener {
            isAgree = !isAgree
            ivCheck.setImageResource(if (isAgree) R.mipmap.login_check else R.mipmap.login_uncheck)
            buttonEnabled()
        }
    }

    private fun addEditTextListener(vararg editText: EditText) {
        for (et in editText) {
            et.addTextChangedListener(object : SimpleStringTextWatcher() {
                override fun onTextChange(value: String?) {
                    buttonEnabled()
                }
            })
        }
    }

    private fun login() {
        if (etPhone.text.toString().isEmpty()) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (etPwd.text.toString().isEmpty()) {
            ToastUtils.show("请输入登录密码")
            return
        }
        if (!isAgree) {
            ToastUtils.show("请先阅读并勾选用户协议")
            return
        }
        showLoading()
        getViewModel().login(etPhone.text.toString(), etPwd.text.toString())
    }

    /**
     * Only phone and password count here. This sets isSelected, not isEnabled, so the button stays
     * clickable and login() repeats the empty checks.
     */
    private fun buttonEnabled() {
        btLogin.isSelected =
            etPhone.text.toString().isNotEmpty() && etPwd.text.toString().isNotEmpty()
    }

    private fun clearInfo() {
        etCodeSms.setText("")
        etCodeImg.setText("")
        etPwdAgain.setText("")
        etRecommender.setText("")
        etPwd.setText("")
    }

    override fun initLayout(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        // Injection must come first, because toHome is read later in this method.
        ARouter.getInstance().inject(this)
        val context: Context = this
        verifyEnable = JVerificationInterface.checkVerifyEnable(context)
        // With one-key login available, a valid cached prefetch shows the auth page right away.
        // Otherwise the prefetch runs first and its callback shows the page.
        if (verifyEnable) {
            //预取号缓存无效时先预取号
            finishPrelogin = JVerificationInterface.isValidePreloginCache(context)
            if (!finishPrelogin) {
                preLogin()
            } else {
                showOneKeyLogin()
            }
        } else {
            tvLogin.isSelected = true
            tvAgree.movementMethod = LinkMovementMethod.getInstance()
            tvAgree.highlightColor = resources.getColor(R.color.white)
            val pactSpan = SpanableUtils.get(
                "已阅读并同意《用户服务协议》",
                7,
                13
            )
            // Indices 7 to 13 cover "用户服务协议" inside the brackets, so only that part is clickable.
            pactSpan.setSpan(ClickTextViewSpan(this), 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            tvAgree.text = pactSpan
            setPwdCipher()
            tvCodeImg.text = RandomCodeUtils.getCode()
            if (toHome) {
                // With toHome set, SwitchHomeBean is posted after a 1200 ms delay.
                tvLogin.postDelayed({
                    EventBus.getDefault().post(SwitchHomeBean("home"))
                }, 1200)
            }
            tvTitle.text = ""
        }
    }

    //登录
    fun showOneKeyLogin() {
        // The UI config is set before loginAuth opens the page.
        setUIConfig()
        isShowOneKeyLogin = true
        val loginSettings = LoginSettings()
        // The page stays open after a result; the custom button closes it through
        // dismissLoginAuthActivity.
        loginSettings.isAutoFinish = false
        loginSettings.timeout = 15000
        loginSettings.setAuthPageEventListener(object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String) {
                if (cmd == 1) {
                    // While the page is flagged as shown, onBackPressed takes the finish branch
                    // rather than reopening the page.
                    if (isShowOneKeyLogin) {
                        onBackPressed()
                    }
                }
            }
        })
        // The page is opened only once prefetching has finished. Otherwise preLogin's callback
        // calls this method again.
        if (finishPrelogin) {
            JVerificationInterface.loginAuth(this,
                loginSettings,
                object : VerifyListener {
                    override fun onResult(code: Int, content: String, operator: String, operatorReturn: JSONObject) {
                        // Only code 6000 continues, and content is sent with the location. Any
                        // other code does nothing here.
                        if (code == 6000) {
                            showLoading()
                            getViewModel().oneKeyLogin(SpUtils.getLocation(), content)
                        }
                    }
                })
        }
    }

    /**
     * True once the cache is valid or the prefetch callback has run; it gates loginAuth.
     */
    private var finishPrelogin = true


    private fun setUIConfig() {
        val context: Context = this
        val otherBtn = Button(context)
        otherBtn.text = "其他登录方式"
        val otherBtnLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        otherBtn.background = getDrawable(R.drawable.onekey_login_else)
        otherBtnLayoutParams.setMargins(
            dp2Pix(context, 48F),
            dp2Pix(context, 390F),
            dp2Pix(context, 48F),
            0
        )
        otherBtn.layoutParams = otherBtnLayoutParams
        val textPrivacy = Toast.makeText(
            this, "请先同意认证服务条款以及用户协议", Toast.LENGTH_SHORT
        )
        // The privacy hint toast appears mid-screen.
        textPrivacy.setGravity(Gravity.CENTER, 0, 0)
        val privacyBeanArrayList = ArrayList<PrivacyBean>()
        privacyBeanArrayList.add(
            PrivacyBean(
                "示例商城用户协议",
                "https://h5.shop.example/agreement?from=app",
                "》和《"
            )
        )
        val returnBtn = ImageView(this)
        returnBtn.setImageResource(R.mipmap.back_black)
        val layoutParamRe = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParamRe.setMargins(
            dp2Pix(context, 15F),
            dp2Pix(context, 15F),
            0,
            0
        )
        returnBtn.layoutParams = layoutParamRe
        val uiConfig = JVerifyUIConfig.Builder()
            .setStatusBarColorWithNav(true)
            .setStatusBarDarkMode(true)
            .setNavColor(-1)
            .setNavText("")
            .setNavReturnBtnOffsetX(15)
            .setNavTextColor(-1)
            .setNavReturnImgPath("back_black")
            .setLogoWidth(300)
            .setLogoHeight(100)
            .setLogoHidden(false)
            .setNumberColor(-0xcccccd)
            .setLogBtnText("一键注册/登录")
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnHeight(50)
            .setLogBtnImgPath("button_bg")
            .setUncheckedImgPath("goods_uncheck")
            .setCheckedImgPath("goods_checked")
            .enableHintToast(true, textPrivacy)
            .setSloganTextColor(-0x666667)
            .setLogoOffsetY(50)
            .setLogoImgPath("login_bg")
            .setNumFieldOffsetY(260)
            .setSloganOffsetY(230)
            .setSloganTextSize(0)
            .setLogBtnOffsetY(324)
            .setNumberSize(24)
            .setPrivacyState(false)
            .setNavTransparent(false)
            .setPrivacyTextCenterGravity(false)
            .setPrivacyCheckboxInCenter(false)
            .setPrivacyNameAndUrlBeanList(privacyBeanArrayList)
            .setPrivacyText("我已阅读并同意《", "》并授权示例商城获取本机号码")
            .setPrivacyMarginL(45)
            .setPrivacyMarginR(45)
            .setPrivacyCheckboxSize(14)
            .setAppPrivacyColor(-0x1000000, -0xff4f2c)
            .setPrivacyNavReturnBtn(returnBtn)
            .setIsPrivacyViewDarkMode(false)
            .setPrivacyNavColor(-1)
            .setPrivacyNavTitleTextColor(-0x1000000)
            .setPrivacyStatusBarColorWithNav(true)
            .setPrivacyStatusBarTransparent(true)
            .setPrivacyStatusBarDarkMode(true)
            .addCustomView(
                otherBtn,
                false
            ) { _, _ ->
                isShowOneKeyLogin = false
                JVerificationInterface.dismissLoginAuthActivity()
            }
            .setPrivacyOffsetY(30)
            .build()
        JVerificationInterface.setCustomUIWithConfig(uiConfig)
    }

    /**
     * Converts dp to px, rounding half up. For example, 15 dp at density 2.75 gives 41.25 + 0.5,
     * which truncates to 41. If reading the density throws, the dp value is returned unscaled.
     */
    private fun dp2Pix(context: Context, dp: Float): Int {
        try {
            val scale = context.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        } catch (e: Exception) {
            return dp.toInt()
        }
    }

    // 预取号
    private fun preLogin() {
        // Prefetch runs only when the SDK initialized; otherwise nothing is shown. The stale cache
        // is cleared and a 5000 ms timeout is used. The callback ignores its result and opens the
        // page either way.
        if (JVerificationInterface.isInitSuccess()) {
            finishPrelogin = false
            JVerificationInterface.clearPreLoginCache()
            JVerificationInterface.preLogin(this, 5000
            ) { _, _, _ ->
                finishPrelogin = true
                showOneKeyLogin()
            }
        }
    }
}
