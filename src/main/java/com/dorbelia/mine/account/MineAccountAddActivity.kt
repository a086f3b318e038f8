/*
 * Collects a new sub-account's name, phone number, password, position and two switch states,
 * checks them in order, and submits them through MineViewModel.addClinicUser, closing once
 * editResultData emits. Typing an 11-character phone number starts a duplicate check. When
 * actionResultData answers "2" or "3", canSetPwd goes false, which hides and clears the password
 * field and skips the password checks on submit. Any other phone length sets canSetPwd back to
 * true. The jurisdiction switch and its label appear only when the stored clinic level is 1.
 */
package com.dorbelia.mine.account

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.lifecycle.Observer

import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ClickAccountAddSpan
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.RegexUtil
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.SpanableUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SimpleStringTextWatcher
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.mine_activity_account_add.*

/**
 *子账号添加
 */
class MineAccountAddActivity : BaseActivity<MineViewModel>() {

    open override fun initLayout(): Int {
        return R.layout.mine_activity_account_add
    }

    // Flipped by ivCheck, and submission is blocked until it is true.
    var isAgree: Boolean = false
    // Changes only locally and is sent as "1" or "0" when the form is submitted.
    private var toggle: Boolean = false
    // Sent as 1 or 0, and stays false when the clinic level is not 1 because its switch is then
    // hidden.
    private var toggleJurisdiction: Boolean = false
    // Goes false after the duplicate check answers "2" or "3". While it is false, the password
    // field is hidden and every password check on submit is skipped.
    private var canSetPwd = true

    override fun initView() {
        CustomUtils().showNormal(this)
        tvAgree.movementMethod = LinkMovementMethod.getInstance()
        tvAgree.highlightColor = resources.getColor(R.color.white)
        val agreeText = SpanableUtils.get(
            "我已阅读并同意《账号安全告知书》",
            7, 16
        )
        // The prefix before the title has 7 characters and the bracketed title has 9, so the range
        // 7 to 16 covers just the title, and only the title takes taps through the
        // LinkMovementMethod set above.
        agreeText.setSpan(ClickAccountAddSpan(this), 7, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tvAgree.text = agreeText
        tvLabel7.visibility = if (SpUtils.getClinicLevel() == 1) View.VISIBLE else View.GONE
        ivToggleJurisdiction.visibility = if (SpUtils.getClinicLevel() == 1) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        viewModel.editResultData.observe(this, Observer {
            finish()
        })

        viewModel.actionResultData.observe(this, Observer {
           // Only these two answers lock the password, and any other value leaves canSetPwd
           // unchanged.
           if(it=="2"||it=="3"){
               canSetPwd=false
               isPwdVisiable()
           }
        })

        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = "子账号添加"
        ivToggle.setOnClickListener {
            toggle = !toggle
            setToggleState()
        }
        ivToggleJurisdiction.setOnClickListener {
            toggleJurisdiction = !toggleJurisdiction
            setToggleJurisdictionState()
        }
        ivCheck.setOnClickListener {
            isAgree = !isAgree
            ivCheck.setImageResource(if (isAgree) R.mipmap.mine_checked else R.mipmap.mine_uncheck)
        }
        etPhone.addTextChangedListener(object : SimpleStringTextWatcher() {
            override fun onTextChange(value: String?) {
                // Every change to a length other than 11 also runs isPwdVisiable, which empties
                // tvAddress, so editing the phone after typing a password erases the password.
                if(value!=null&&value.length==11){
                    viewModel.clinicUserPhoneIsRepeat(value)
                }else{
                    canSetPwd=true
                    isPwdVisiable()
                }
            }
        })
        btNext.setOnClickListener {
            if (etReceiveName.text.toString().isEmpty()) {
                ToastUtils.show("请填写姓名")
                return@setOnClickListener
            }
            if (etPhone.text.toString().isEmpty()) {
                ToastUtils.show("请填写登录账号")
                return@setOnClickListener
            }
            // This runs after the empty check, so an empty number shows the fill-in message rather
            // than the invalid-number one.
            if(!RegexUtil.checkMobile(etPhone.text.toString())){
                ToastUtils.show("请输入有效的手机号")
                return@setOnClickListener
            }
            if (canSetPwd&&tvAddress.text.toString().isEmpty()) {
                ToastUtils.show("请填写登录密码")
                return@setOnClickListener
            }
            // A 5-character password stops here, while a 6-character one goes on to
            // StringUtils.checkPwd.
            if (canSetPwd&&tvAddress.text.toString().length<6) {
                ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                return@setOnClickListener
            }
            if (canSetPwd&&!StringUtils.checkPwd(tvAddress.text.toString())) {
                ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                return@setOnClickListener
            }
            if (tvAddressDetails.text.toString().isEmpty()) {
                ToastUtils.show("请填写子账号职位")
                return@setOnClickListener
            }
            if (!isAgree) {
                ToastUtils.show("请先阅读并勾选账号安全告知书")
                return@setOnClickListener
            }
            // With canSetPwd false, the password sent is the empty text left by isPwdVisiable. For
            // example, status on and jurisdiction off send "1" and 0: status goes as a String and
            // jurisdiction as an Int.
            viewModel.addClinicUser(SpUtils.getClinicNo(),etReceiveName.text.toString(),tvAddress.text.toString(),
                etPhone.text.toString(),tvAddressDetails.text.toString(),if(toggle)"1" else "0",if(toggleJurisdiction)1 else 0)

        }
    }

    // Always empties the password, so switching between shown and hidden never carries an old
    // password along. The field, its label and its red marker share one visibility.
    private fun isPwdVisiable(){
        tvAddress.setText("")
        tvAddress.visibility=if(canSetPwd)View.VISIBLE else View.GONE
        tvLabel3.visibility=if(canSetPwd)View.VISIBLE else View.GONE
        tvRedPwd.visibility=if(canSetPwd)View.VISIBLE else View.GONE
    }

    private fun setToggleState() {
        ivToggle.setImageResource(if (toggle) R.mipmap.mine_on else R.mipmap.mine_off)
    }
    private fun setToggleJurisdictionState() {
        ivToggleJurisdiction.setImageResource(if (toggleJurisdiction) R.mipmap.mine_on else R.mipmap.mine_off)
    }
}
