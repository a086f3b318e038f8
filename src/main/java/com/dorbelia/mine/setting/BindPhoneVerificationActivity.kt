/*
 * Screen where a phone number is checked with an SMS code and then one of three actions is
 * submitted: verifying the original number, binding a number, or unbinding. The mType and unbind
 * extras pick the hint, title, visible rows, which checks run and which view model call is made.
 * The send-SMS and submit buttons both validate the inputs in a fixed order and stop at the first
 * failure with a toast. The view model's LiveData results drive the next step: hiding the loading
 * dialog, starting the countdown, storing uuId, navigating or finishing. uuId from the SMS
 * response and needPwd from the phone check are the state shared between those callbacks and the
 * submit button.
 */
package com.dorbelia.mine.setting

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.RandomCodeUtils
import com.dorbelia.commen.utils.RegexUtil
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SimpleStringTextWatcher
import com.dorbelia.commen.view.SmsTextView
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import org.greenrobot.eventbus.EventBus

class BindPhoneVerificationActivity : BaseActivity<MineViewModel>() {
    /**
     * Any value other than 0 is treated as binding, and only 1 turns on the live phone check
     * below.
     */
    @JvmField
    var mType: Int =0  //0 -- 原手机验证  1--手机绑定
    /**
     * Set only by the phoneVerifyData response and true only for type 2. It gates the password checks on
     * submit.
     */
    var needPwd = false
    /**
     * Filled from sendCodeData's uuid and sent with the SMS code on every submit, so it stays
     * empty until an SMS response has arrived.
     */
    var uuId: String = ""

    @JvmField
    var unbind : Boolean=false

   override fun initLayout(): Int {
        return R.layout.mine_activity_bind_phone
    }

    override fun initView() {
        // Must run before unbind and mType are read below, otherwise they would still hold their
        // defaults.
        ArouterUtils.inject(this)
        // Both click handlers compare the upper-cased typed image code against this displayed text
        // as it stands.
        findViewById<TextView>(R.id.tvCodeImg).text = RandomCodeUtils.getCode()
       if(unbind){
           findViewById<EditText>(R.id.etPhone).hint="请输入原手机号码"
       }else{
           when(mType){
               0->{
                   findViewById<EditText>(R.id.etPhone).hint="请输入原手机号码"
               }
               else->{
                   findViewById<EditText>(R.id.etPhone).hint="请输入手机号码"
               }
           }
       }
        CustomUtils().showNormal(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
       findViewById<TextView>(R.id.tvTitle).text=when{
           unbind-> "修改手机号"
           mType==0-> "原手机验证"
           else -> "绑定手机号"
       }
        // Shown only for mType 0, matching the image-code checks that also apply only when mType
        // is 0; unbind does not affect it.
        findViewById<RelativeLayout>(R.id.rlCodeImg).visibility=if(mType==0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvLost).visibility=if(unbind) View.VISIBLE else View.GONE
        viewModel.apply {
            errorData.observe(this@BindPhoneVerificationActivity, Observer {
                //接口error
                hideDialog()
            })
            // Result of getSms, whether it was sent directly or after unbindPhoneVerifyData.
            sendCodeData.observe(this@BindPhoneVerificationActivity, Observer {
                //获取短信验证码
                hideDialog()
                findViewById<SmsTextView>(R.id.tvSendSms).startCountDown()
                uuId = it.uuid
            })
            // Result of verificationOriginAccountNo, the submit call for mType 0.
            accountResultData.observe(this@BindPhoneVerificationActivity, Observer {
                //原手机号验证成功---跳转输入新号码
                ArouterUtils.to("/mine/bindNewPhone")
                finish()
            })
            newPhoneData.observe(this@BindPhoneVerificationActivity, Observer {
                //绑定手机号成功
                ArouterUtils.withString("/mine/bindSuccess","type","bindPhone")
                finish()
            })
            // Second step of the unbind send: the dialog is hidden and getSms runs without a new
            // showLoading, so sendCodeData then starts the countdown.
            unbindPhoneVerifyData.observe(this@BindPhoneVerificationActivity, Observer {
                //解绑手机号验证通过，获取短信验证码
                hideDialog()
                viewModel.getSms(findViewById<EditText>(R.id.etPhone).text.toString(),"2")
            })
            unbindPhoneData.observe(this@BindPhoneVerificationActivity, Observer {
                //解绑成功
                ToastUtils.show("解绑成功")
                EventBus.getDefault().post(RefreshUserInfoMsg())
                finish()
            })
            // Status 0 or 4 opens the apply page; every other status opens the result page, both
            // with fromBind set.
            unbindApplicationDetailsData.observe(this@BindPhoneVerificationActivity, Observer {
                //解绑申请状态
                if(it.applicationStatus==0||it.applicationStatus==4) {
                    ArouterUtils.withBoolean("/login/applyPwd","fromBind",true)
                }else{
                    ArouterUtils.withBoolean("/login/applyPwdResult","fromBind",true)
                }
            })
            // Any type other than 1 shows the password rows, but only type 2 makes them required;
            // for example type 3 shows them while needPwd stays false and submit skips their
            // checks.
            phoneVerifyData.observe(this@BindPhoneVerificationActivity, Observer {
                //type为2时需要设置登录密码
                needPwd = it.type==2
                findViewById<RelativeLayout>(R.id.rlPwd).visibility = if (it.type==1) View.GONE else View.VISIBLE
                findViewById<View>(R.id.dividerConfirmMoney).visibility=if (it.type==1) View.GONE else View.VISIBLE
                findViewById<EditText>(R.id.etPwdAgain).visibility = if (it.type==1) View.GONE else View.VISIBLE
                findViewById<View>(R.id.dividerPwdAgain).visibility = if (it.type==1) View.GONE else View.VISIBLE
                // Both fields are emptied on each check, so a password typed for an earlier number
                // is not kept after the rows are hidden.
                findViewById<EditText>(R.id.etPwd).setText("")
                findViewById<EditText>(R.id.etPwdAgain).setText("")
            })
        }
        findViewById<TextView>(R.id.tvLost).setOnClickListener {
            viewModel.unbindApplicationDetails()
        }
        // Runs only when mType is exactly 1 and unbind is false. The check fires each time the
        // text is 11 characters long, and its result comes back through phoneVerifyData.
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(object : SimpleStringTextWatcher(){
            override fun onTextChange(value: String?) {
                when(mType){
                    1->{
                        value?.apply {
                            if(value.length==11&&!unbind)
                               viewModel.phoneVerify(value)
                        }
                    }
                }
            }
        })
        // Checks run top to bottom and the first match shows its toast; the two image-code checks
        // apply only when mType is 0.
        findViewById<SmsTextView>(R.id.tvSendSms).setOnClickListener {
            when{
                findViewById<EditText>(R.id.etPhone).text.toString().isEmpty()->ToastUtils.show("请输入手机号")
                !RegexUtil.checkMobile(findViewById<EditText>(R.id.etPhone).text.toString())->ToastUtils.show("请输入有效的手机号")
                findViewById<EditText>(R.id.etCodeImg).text.toString().isEmpty()&&mType==0->ToastUtils.show("请输入图形验证码")
                findViewById<EditText>(R.id.etCodeImg).text.toString().uppercase()!=findViewById<TextView>(R.id.tvCodeImg).text.toString()&&mType==0->ToastUtils.show("请输入正确的图形验证码")
                else->{
                    // Hidden again by sendCodeData, unbindPhoneVerifyData or errorData.
                    showLoading()
                    // In the unbind flow the number is verified first, and unbindPhoneVerifyData then requests
                    // the SMS.
                    if(unbind){
                        viewModel.unbindPhoneVerify(findViewById<EditText>(R.id.etPhone).text.toString())
                    }else{
                        viewModel.getSms(findViewById<EditText>(R.id.etPhone).text.toString(), "2")
                    }
                }
            }
        }
        // Same phone and image checks as sending, plus the SMS code; the needPwd checks come last
        // and run only after a phoneVerifyData result of type 2.
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            when {
                findViewById<EditText>(R.id.etPhone).text.toString().isEmpty()->ToastUtils.show("请输入手机号")
                !RegexUtil.checkMobile(findViewById<EditText>(R.id.etPhone).text.toString())->ToastUtils.show("请输入有效的手机号")
                findViewById<EditText>(R.id.etCodeImg).text.toString().isEmpty()&&mType==0->ToastUtils.show("请输入图形验证码")
                findViewById<EditText>(R.id.etCodeSms).text.toString().isEmpty()->ToastUtils.show("请输入短信验证码")
                findViewById<EditText>(R.id.etCodeImg).text.toString().uppercase()!=findViewById<TextView>(R.id.tvCodeImg).text.toString()&&mType==0->ToastUtils.show("请输入正确的图形验证码")
                needPwd && findViewById<EditText>(R.id.etPwd).text.toString().isEmpty()->{
                    ToastUtils.show("请输入登录密码")
                }
                // An empty confirmation gets the same message as an empty password.
                needPwd && findViewById<EditText>(R.id.etPwdAgain).text.toString().isEmpty()->{
                    ToastUtils.show("请输入登录密码")
                }
                needPwd && findViewById<EditText>(R.id.etPwd).text.toString()!=findViewById<EditText>(R.id.etPwdAgain).text.toString()->{
                    ToastUtils.show("两次登录密码输入不一致")
                }
                needPwd && !StringUtils.checkPwd(findViewById<EditText>(R.id.etPwd).text.toString())->{
                    ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                }
                else -> {
                    // mType 0 wins even when unbind is true, so unbind=true with mType=0 calls
                    // verificationOriginAccountNo and, on success, opens /mine/bindNewPhone.
                    if(mType==0){
                        //原手机验证
                        viewModel.verificationOriginAccountNo(
                                findViewById<EditText>(R.id.etPhone).text.toString(),
                                uuId,
                                findViewById<EditText>(R.id.etCodeSms).text.toString()
                        )
                    }else{
                        // unbindPhone reports through unbindPhoneData; the bind branch always
                        // passes etPwd's text, which is empty when phoneVerifyData cleared it and
                        // hid the row.
                        if(unbind){
                            viewModel.unbindPhone(findViewById<EditText>(R.id.etPhone).text.toString(),
                                    uuId,
                                    findViewById<EditText>(R.id.etCodeSms).text.toString())
                        }else{
                            //绑定手机号
                            viewModel.bindMobil(
                                    findViewById<EditText>(R.id.etPhone).text.toString(),
                                    uuId,
                                    findViewById<EditText>(R.id.etCodeSms).text.toString(),
                                    findViewById<EditText>(R.id.etPwd).text.toString()
                            )
                        }
                    }
                }
            }
        }
    }


}
