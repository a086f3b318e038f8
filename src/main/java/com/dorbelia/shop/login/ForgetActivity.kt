/*
 * Screen for resetting or changing the login password with an image code and an SMS code. initView
 * fills phone and fromLogin from the intent, shows a locked phone number and draws a local image
 * code. The send button checks the image code and calls viewModel.getSms. The smsData reply starts
 * the countdown and stores uuId, which changePassword later sends back. The submit button
 * validates the form and calls changePassword. The changePasswordData reply opens /login/login and
 * closes this screen. Both requests use the injected phone when it is non-empty, otherwise the
 * number stored in SpUtils.
 */
package com.dorbelia.shop.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.RandomCodeUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SimpleStringTextWatcher
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_forget.*
import java.util.Locale

class ForgetActivity : BaseActivity<LoginViewModel>() {

    /**
     * Set from the "phone" extra by the injector. An empty value means the number stored in
     * SpUtils is used instead.
     */
    @JvmField
    var phone: String = ""

    /**
     * Set from the "fromLogin" extra. When true, the default, the title is the forgotten-password
     * text; when false, it is the change-password text.
     */
    @JvmField
    var fromLogin: Boolean = true

    /**
     * When true, both password fields hide their text. ivEye toggles it.
     */
    private var isCipher: Boolean = true

    /**
     * Filled only by the smsData reply and passed to changePassword. If the form is submitted
     * before any SMS has been sent, it is still empty.
     */
    var uuId: String = ""

    override fun initLayout(): Int {
        return R.layout.activity_forget
    }

    override fun initView() {
        // Must run before phone is read below, because the injection sets it from the intent.
        ArouterUtils.inject(this)
        if (phone.isEmpty()) {
            // Only the masked form of the stored number is displayed. The requests send the
            // unmasked SpUtils.getPhone() value.
            etPhone.setText(StringUtils.getPhoneWithStar(SpUtils.getPhone()))
        } else {
            etPhone.setText(phone)
        }
        // The field is read-only. Requests never read its text; they use phone or
        // SpUtils.getPhone().
        etPhone.isEnabled = false
        // The image code is generated locally. Both buttons compare the typed input against this
        // text, and tapping it draws a new one.
        tvCodeImg.text = RandomCodeUtils.getCode()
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
        // Moves the cursor back to the end of each field after the transformation method changes.
        etPwd.setSelection(etPwd.text.length)
        etPwdAgain.setSelection(etPwdAgain.text.length)
        ivEye.setImageResource(if (isCipher) R.mipmap.login_eye_closed else R.mipmap.login_eye_open)
    }

    override fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = if (fromLogin) "忘记密码" else "修改密码"
        tvCodeImg.setOnClickListener {
            tvCodeImg.text = RandomCodeUtils.getCode()
        }

        ivCloseSmsCode.setOnClickListener {
            etCodeSms.setText("")
        }
        ivClosePwd.setOnClickListener {
            etPwd.setText("")
        }
        etCodeSms.addTextChangedListener(object : SimpleStringTextWatcher() {
            override fun onTextChange(value: String?) {
                ivCloseSmsCode.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
            }
        })
        etPwd.addTextChangedListener(object : SimpleStringTextWatcher() {
            override fun onTextChange(value: String?) {
                ivClosePwd.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
            }
        })

        //验证码发送
        tvSendSms.setOnClickListener {
            // Both image-code checks upper-case the input before an exact comparison, so "ab3x"
            // matches a shown "AB3X".
            if (etCodeImg.text.toString().isEmpty()) {
                ToastUtils.show("请输入图形验证码")
                return@setOnClickListener
            }
            if (etCodeImg.text.toString().uppercase(Locale.getDefault()) != tvCodeImg.text.toString()) {
                ToastUtils.show("请输入正确的图形验证码")
                return@setOnClickListener
            }
            // The loading dialog is closed by either the errorData or the smsData observer.
            showLoading()
            if (phone.isNotEmpty()) {
                etPhone.setText(phone)
                // The "4" argument is passed through unchanged. uuId is empty on the first send.
                viewModel.getSms(phone, "4", uuId)
            } else {
                etPhone.setText(StringUtils.getPhoneWithStar(SpUtils.getPhone()))
                viewModel.getSms(SpUtils.getPhone(), "4", uuId)
            }
        }
        // An errorData emission only closes the loading dialog; no message is shown here.
        viewModel.errorData.observe(this, Observer {
            hideDialog()
        })
        viewModel.changePasswordData.observe(this, Observer {
            ToastUtils.show("修改成功")
            ArouterUtils.to("/login/login")
            finish()
        })

        viewModel.smsData.observe(this, Observer {
            hideDialog()
            tvSendSms.startCountDown()
            // Keeps the uuid from this reply so the next changePassword call can send it.
            uuId = it.uuid
        })

        // Checks run in order and stop at the first failure with a toast: image code, SMS code,
        // both passwords, match, length, then StringUtils.checkPwd. No loading dialog is shown for
        // this request.
        btLogin.setOnClickListener {
            if (etCodeImg.text.toString().isEmpty()) {
                ToastUtils.show("请输入图形验证码")
                return@setOnClickListener
            }
            if (etCodeImg.text.toString().uppercase(Locale.getDefault()) != tvCodeImg.text.toString()) {
                ToastUtils.show("请输入正确的图形验证码")
                return@setOnClickListener
            }
            if (etCodeSms.text.toString().isEmpty()) {
                ToastUtils.show("请输入短信验证码")
                return@setOnClickListener
            }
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

            // Length is checked before checkPwd. For example, "abc12" (5 characters) stops here
            // with the format message.
            if (etPwd.text.toString().length < 6) {//判断密码长度
                ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                return@setOnClickListener
            }
            if (!StringUtils.checkPwd(etPwd.text.toString())) {
                ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                return@setOnClickListener
            }
            if (phone.isNotEmpty()) {
                viewModel.changePassword(
                    phone, etPwd.text.toString(), uuId,
                    etCodeSms.text.toString()
                )
            } else {
                viewModel.changePassword(
                    SpUtils.getPhone(), etPwd.text.toString(), uuId,
                    etCodeSms.text.toString()
                )
            }
        }

        ivEye.setOnClickListener {
            isCipher = !isCipher
            setPwdCipher()
        }
    }
}
