/*
 * Replaces an initial password. The button checks the three fields locally, shows a loading dialog
 * and calls updateInitialPwd. When changePasswordData arrives, the screen toasts and logs the user
 * out, while errorData only closes the dialog. Logging out clears the preferences but keeps the
 * saved OSS value and marks the privacy agreement accepted and first install done. It then closes
 * every activity tracked by AppManager and opens /login/login with toHome set.
 */
package com.dorbelia.shop.login

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.AppManager
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel

class InitialPwdSettingActivity : BaseActivity<LoginViewModel>() {

    override fun initLayout(): Int {
        return R.layout.activity_initial_pwd_setting
    }

    override fun initView() {
        ArouterUtils.inject(this)
    }
    private fun logout() {
        // The OSS value is read before clear() wipes the preferences, so it can be written back
        // afterwards.
        val oss = SpUtils.getOss()
        SpUtils.clear(this)
        SpUtils.saveUser("")
        SpUtils.saveOss(oss)
        SpUtils.saveAgreePrivate(true)
        SpUtils.saveFirstInstall(false)
        AppManager.getAppManager().finishAllActivity()
        ARouter.getInstance().build("/login/login").withBoolean("toHome", true).navigation()
    }
    override fun initListener() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener{
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "修改密码"
        // No message is shown here; this observer only ends the loading state opened by the
        // button.
        viewModel.errorData.observe(this@InitialPwdSettingActivity) {
            hideDialog()

        }
        viewModel.changePasswordData.observe(this@InitialPwdSettingActivity) {
            hideDialog()
            ToastUtils.show("初始密码已修改，请重新登录")
            logout()
        }

        findViewById<Button>(R.id.btLogin).setOnClickListener {
            // Checks stop at the first failure in this order: empty old, empty new, empty confirm,
            // mismatch, length, then checkPwd, so one tap shows at most one toast.
            if (findViewById<EditText>(R.id.etOldPwd).text.toString().isEmpty()) {
                ToastUtils.show("请输入旧密码")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etPwd).text.toString().isEmpty()) {
                ToastUtils.show("请输入新密码")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etConfirmPwd).text.toString().isEmpty()) {
                ToastUtils.show("请输入确认密码")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etPwd).text.toString() != findViewById<EditText>(R.id.etConfirmPwd).text.toString()) {
                ToastUtils.show("两次新密码输入不一致")
                return@setOnClickListener
            }
            // A five-character entry such as abc12 is rejected here and never reaches checkPwd,
            // while 123456 passes this step and is judged by StringUtils.checkPwd.
            if (findViewById<EditText>(R.id.etPwd).text.toString().length < 6) {//密码为6-16位，且为字母+数字组成
                ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                return@setOnClickListener
            }
            if (!StringUtils.checkPwd(findViewById<EditText>(R.id.etPwd).text.toString())) {//密码为6-16位，且为字母+数字组成
                ToastUtils.show("密码格式错误，请输入6-16位数字和字母组合")
                return@setOnClickListener
            }
            // Closed again by the changePasswordData or errorData observer.
            showLoading()
            viewModel.updateInitialPwd(findViewById<EditText>(R.id.etOldPwd).text.toString(), findViewById<EditText>(R.id.etPwd).text.toString())
        }
    }
}
