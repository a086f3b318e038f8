/*
 * Checks the currently saved email before it can be changed, reusing the bind-email layout with
 * its own hint, button text and title. The field is prefilled from SpUtils, and the send button
 * requests a code through MineViewModel. The next button passes the address, the stored uuid and
 * the code to originalEmailVerification. When accountResultData reports back, the screen opens
 * /mine/bindEmail with edit set to "true", so that screen shows its new-email title, then closes
 * itself.
 */
package com.dorbelia.mine.setting

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SmsTextView
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel

class BindEmailVerificationActivity : BaseActivity<MineViewModel>() {
    /**
     * Holds the uuid from the last sendCodeData result; it stays "" until a code has been sent.
     */
    var uuId = ""
    override fun initLayout(): Int {
        return R.layout.mine_activity_bind_email
    }

    override fun initView() {
        findViewById<EditText>(R.id.etPhone).hint = "请输入原邮箱"
        // The field starts with the stored address but stays editable, and the field text is what
        // gets verified.
        findViewById<EditText>(R.id.etPhone).setText(SpUtils.getEmail())
        findViewById<Button>(R.id.btLogin).text = "下一步"
        CustomUtils().showNormal(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "修改邮箱"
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
                    // Uses the same rule as the binding screen: "1" when SpUtils holds no email
                    // and "2" otherwise.
                    if (StringUtils.isEmpty(SpUtils.getEmail())) {
                        viewModel.sendEmail(findViewById<EditText>(R.id.etPhone).text.toString(), "1")
                    } else {
                        viewModel.sendEmail(findViewById<EditText>(R.id.etPhone).text.toString(), "2")
                    }
                }
            }
        }
        viewModel.sendCodeData.observe(this) {
            hideDialog()
            findViewById<SmsTextView>(R.id.tvSendSms).startCountDown()
            uuId = it.uuid
        }
        // The "type" extra is passed along, but the shown injector of BindEmailActivity reads only
        // "edit".
        viewModel.accountResultData.observe(this) {
            hideDialog()
            ArouterUtils.withDoubleString("/mine/bindEmail", "type", "email", "edit", "true")
            finish()
        }
        // Only empty fields are rejected before verification; the email format is checked only
        // when sending a code.
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            when {
                findViewById<EditText>(R.id.etPhone).text.toString().isEmpty() -> {
                    ToastUtils.show("请输入邮箱号")
                }
                findViewById<EditText>(R.id.etCodeSms).text.toString().isEmpty() -> {
                    ToastUtils.show("请输入邮箱验证码")
                }
                else -> viewModel.originalEmailVerification(findViewById<EditText>(R.id.etPhone).text.toString(),
                    uuId,
                    findViewById<EditText>(R.id.etCodeSms).text.toString())
            }
        }
    }
}
