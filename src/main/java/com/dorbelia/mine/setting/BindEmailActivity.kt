/*
 * Binds an email address in two steps. The send button checks the input and asks MineViewModel for
 * a code. The submit button passes the address, the returned uuid and the entered code to
 * bindEmail. Results come back through LiveData observers registered in initListener: sendCodeData
 * starts the countdown and stores the uuid, and bindEmailData saves the address in SpUtils and
 * routes to /mine/bindSuccess. The injected edit extra switches the title and is passed on to the
 * success screen.
 */
package com.dorbelia.mine.setting

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SmsTextView
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel

@Route(path = "/mine/bindEmail")
class BindEmailActivity : BaseActivity<MineViewModel>() {
    /**
     * Holds the uuid from the latest sendCodeData result. A submit before any code has been sent
     * passes "" to bindEmail.
     */
    var uuId = ""
    override fun initLayout(): Int {
        return R.layout.mine_activity_bind_email
    }

    override fun initView() {
        ArouterUtils.inject(this)
        findViewById<EditText>(R.id.etPhone).hint = "请输入邮箱号"
        findViewById<Button>(R.id.btLogin).text = "提交"
        CustomUtils().showNormal(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // An empty edit shows the plain binding title; any other value, such as the "true" sent by
        // BindEmailVerificationActivity, shows the new-email title.
        findViewById<TextView>(R.id.tvTitle).text = if (StringUtils.isEmpty(edit)) "邮箱绑定" else "新邮箱绑定"
        findViewById<SmsTextView>(R.id.tvSendSms).setOnClickListener {
            when {
                findViewById<EditText>(R.id.etPhone).text.toString().isEmpty() -> {
                    ToastUtils.show("请输入邮箱号")
                }
                !StringUtils.emailIsOk(findViewById<EditText>(R.id.etPhone).text.toString()) -> {
                    ToastUtils.show("请输入正确的邮箱号")
                }
                else -> {
                    showLoading()
                    // The second argument is "1" when SpUtils has no saved email and "2" when it
                    // has one, so the request differs by whether an address is already stored.
                    if (StringUtils.isEmpty(SpUtils.getEmail())) {
                        viewModel.sendEmail(findViewById<EditText>(R.id.etPhone).text.toString(), "1")
                    } else {
                        viewModel.sendEmail(findViewById<EditText>(R.id.etPhone).text.toString(), "2")
                    }
                }
            }
        }
        // The showLoading call in the send handler is paired with hideDialog here. The countdown
        // starts only once a result reaches sendCodeData, not on the click itself.
        viewModel.sendCodeData.observe(this) {
            hideDialog()
            findViewById<SmsTextView>(R.id.tvSendSms).startCountDown()
            uuId = it.uuid
        }
        viewModel.bindEmailData.observe(this) {
            hideDialog()
            // 存到sp本地
            SpUtils.saveEmail(findViewById<EditText>(R.id.etPhone).text.toString())
            ArouterUtils.withDoubleString("/mine/bindSuccess", "type", "email", "edit", edit)
            finish()
        }
        // Submit checks only that both fields are non-empty; the email format is checked only in
        // the send-code handler.
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            when {
                findViewById<EditText>(R.id.etPhone).text.toString().isEmpty() -> {
                    ToastUtils.show("请输入邮箱号")
                }
                findViewById<EditText>(R.id.etCodeSms).text.toString().isEmpty() -> {
                    ToastUtils.show("请输入邮箱验证码")
                }
                else -> viewModel.bindEmail(findViewById<EditText>(R.id.etPhone).text.toString(),
                    uuId,
                    findViewById<EditText>(R.id.etCodeSms).text.toString())
            }
        }
    }

    /**
     * Filled from the "edit" extra by the Autowired injector; it stays "" when that extra is
     * absent.
     */
    @JvmField
    @Autowired
    var edit = ""
}
