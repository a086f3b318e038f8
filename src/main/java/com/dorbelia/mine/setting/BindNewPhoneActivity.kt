/*
 * Screen for binding a new phone number. It shows a code generated on the device and checks the
 * typed phone and code. It then asks the view model for an SMS and, on submit, sends the phone,
 * uuid and SMS code to change the account. Results come back through LiveData observers:
 * sendCodeData starts the countdown and stores the uuid that submit later reads, newPhoneData
 * saves the phone and opens the success route, and errorData only hides the loading dialog.
 */
package com.dorbelia.mine.setting

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.RandomCodeUtils
import com.dorbelia.commen.utils.RegexUtil
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SmsTextView
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import java.util.Locale

class BindNewPhoneActivity : BaseActivity<MineViewModel>() {


    override fun initLayout(): Int = R.layout.mine_activity_bind_phone

    override fun initView() {
        // The code is compared with what the user types, and tapping the text regenerates it.
        findViewById<TextView>(R.id.tvCodeImg).text = RandomCodeUtils.getCode()
        findViewById<EditText>(R.id.etPhone).hint="请输入新手机号码"
        CustomUtils().showNormal(this)

    }
    /**
     * Holds the uuid from the latest sendCodeData response; each new SMS request overwrites it,
     * and the submit handler reads whatever value is current.
     */
    var uuId:String=""
    override fun initListener() {
        findViewById<TextView>(R.id.tvCodeImg).setOnClickListener {
            findViewById<TextView>(R.id.tvCodeImg).text = RandomCodeUtils.getCode()
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "新手机绑定"
        // Errors only dismiss the loading dialog; the countdown is not started and uuId stays
        // unchanged.
        viewModel.errorData.observe(this) {
            hideDialog()
        }
        viewModel.sendCodeData.observe(this){
            hideDialog()
            findViewById<SmsTextView>(R.id.tvSendSms).startCountDown()
            uuId=it.uuid

        }
        viewModel.newPhoneData.observe(this){
            // The phone is read from the field when the response arrives, so any edit made after
            // submitting is what gets saved.
            SpUtils.savePhone(findViewById<EditText>(R.id.etPhone).text.toString())
            ArouterUtils.withString("/mine/bindSuccess","type","phone")
            finish()
        }

        findViewById<SmsTextView>(R.id.tvSendSms).setOnClickListener {
            if (findViewById<EditText>(R.id.etPhone).text.toString().isEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            if (!RegexUtil.checkMobile(findViewById<EditText>(R.id.etPhone).text.toString())) {
                ToastUtils.show("请输入有效的手机号")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etCodeImg).text.toString().isEmpty()) {
                ToastUtils.show("请输入图形验证码")
                return@setOnClickListener
            }
            // Input is upper-cased with Locale.ROOT before the exact comparison, e.g. "ab12"
            // becomes "AB12". It therefore matches only if the displayed code is upper-case.
            var codeString: String = findViewById<EditText>(R.id.etCodeImg).text.toString().uppercase(Locale.ROOT)

            if (codeString != findViewById<TextView>(R.id.tvCodeImg).text.toString()) {
                ToastUtils.show("请输入正确的图形验证码")
                return@setOnClickListener
            }

            // The observers for sendCodeData and errorData dismiss this dialog.
            showLoading()

            viewModel.getSms(findViewById<EditText>(R.id.etPhone).text.toString(), "3")

        }

        // The phone is checked here for emptiness only, not with RegexUtil.
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            if (findViewById<EditText>(R.id.etPhone).text.toString().isEmpty()) {
                ToastUtils.show("请输入新手机号")
                return@setOnClickListener
            }

            if (findViewById<EditText>(R.id.etCodeImg).text.toString().isEmpty()) {
                ToastUtils.show("请输入图形验证码")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etCodeSms).text.toString().isEmpty()) {
                ToastUtils.show("请输入短信验证码")
                return@setOnClickListener
            }
            var codeString: String = findViewById<EditText>(R.id.etCodeImg).text.toString().uppercase(Locale.ROOT)

            if (codeString != findViewById<TextView>(R.id.tvCodeImg).text.toString()) {
                ToastUtils.show("请输入正确的图形验证码")
                return@setOnClickListener
            }

            // The uuId from the last SMS response is sent, and success is reported through
            // newPhoneData.
            viewModel.changeAccountNo(
                findViewById<EditText>(R.id.etPhone).text.toString(),
                uuId,
                findViewById<EditText>(R.id.etCodeSms).text.toString(),

            )


        }
    }


}
