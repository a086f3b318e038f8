/*
 * Starts password recovery from the phone number or clinic code typed into etPhone. The button
 * sends that text to accountVerification. The LoginViewModel LiveData replies then decide whether
 * getApplySecretInfo runs first or the /login/forget route opens at once, with the same text
 * passed as the phone extra.
 */
package com.dorbelia.shop.login

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel

class ForgetFirstActivity : BaseActivity<LoginViewModel>() {

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "忘记密码"
        // This fires only after the getApplySecretInfo call made by the type "0" branch below, and
        // it forwards to the same route as the other branch.
        viewModel.applyResultData.observe(this@ForgetFirstActivity) {
            ArouterUtils.withString("/login/forget", "phone", findViewById<EditText>(R.id.etPhone).text.toString())
        }
        // Both observers read etPhone again when a result arrives, so any text edited while a
        // request is pending is what gets forwarded.
        viewModel.accountVerificationData.observe(this@ForgetFirstActivity) {
            // Only type "0" takes the extra getApplySecretInfo step; any other type navigates
            // immediately.
            if(it.type == "0")
                viewModel.getApplySecretInfo(findViewById<EditText>(R.id.etPhone).text.toString())
             else
                 ArouterUtils.withString("/login/forget", "phone", findViewById<EditText>(R.id.etPhone).text.toString())

        }
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            if (findViewById<EditText>(R.id.etPhone).text.toString().isEmpty()) {
                ToastUtils.show("请输入手机号或诊所编码")
                return@setOnClickListener
            }
            viewModel.accountVerification(findViewById<EditText>(R.id.etPhone).text.toString())
        }

    }

    override fun initLayout(): Int {
        return R.layout.activity_forget_first
    }

    override fun initView() {
    }
}
