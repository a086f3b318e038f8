/*
 * Account settings screen that shows the masked phone number, email, app version and push switch,
 * and routes each row to its own screen or web page through ArouterUtils. Row visibility depends
 * on two stored values. Clinic level is read once in initView by setChainStatus. User type is
 * requested in every onResume. The userTypeData observer stores the type, and for type 0 it shows
 * the change-phone row and asks for page verification. pageVerificationData then sets that row's
 * label and isBindPhone, and it opens the bind-phone screen only when isFromBtnClick marks a user
 * tap. Logout wipes stored preferences except a few values and restarts at login.
 */
package com.dorbelia.mine.setting

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.AppManager
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.VersionUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel

@Route(path = ArouterUtils.MINE_SETTING)
class MineSettingActivity : BaseActivity<MineViewModel>() {
    /**
     * Set only by a tap on tvPhone and cleared after navigating. A verification result triggered
     * from the userTypeData observer therefore updates the label without opening the bind screen.
     */
    var isFromBtnClick = false
    /**
     * Holds the inverse of the verification key and is passed as the "unbind" extra to the
     * bind-phone screen.
     */
    var isBindPhone = false

    override fun initLayout(): Int {
        return R.layout.mine_activity_setting
    }

    override fun onResume() {
        super.onResume()
        // Example: a stored phone of 13812345678 is shown as 138****5678.
        if (SpUtils.getPhone().length > 0) {
            // Masks the middle digits of the bound phone number
            findViewById<TextView>(R.id.tvBindPhone).text = SpUtils.getPhone().substring(
                0,
                3
            ) + "****" + SpUtils.getPhone().substring(
                SpUtils.getPhone().length - 4,
                SpUtils.getPhone().length
            )
        }
        if (StringUtils.isNotEmpty(SpUtils.getEmail())) {
            findViewById<TextView>(R.id.tvBindEmail).text = SpUtils.getEmail()
        }
        // Requested on every resume, so rows that depend on user type reflect changes made in
        // screens opened from here.
        viewModel.getUserType()
    }

    override fun initView() {
        findViewById<Switch>(R.id.switch_push).isChecked = SpUtils.getPushSwitch()
        CustomUtils().showNormal(this)
        findViewById<TextView>(R.id.tvVersion).text = "当前版本V" + VersionUtils.getAppVersionName(this)
        setChainStatus()
    }

    override fun initListener() {
        viewModel.pageVerificationData.observe(this, { pageVerificationRes ->
            hideDialog()
            // A true key gives the label 绑定手机号 and isBindPhone false. A false key gives 修改手机号 and
            // isBindPhone true.
            isBindPhone = !pageVerificationRes.key
            findViewById<TextView>(R.id.tvPhone).text =
                if (pageVerificationRes.key) "绑定手机号" else "修改手机号"
            if (isFromBtnClick) {
                ArouterUtils.withIntBoolean(
                    "/mine/bindPhone",
                    "type",
                    1,
                    "unbind",
                    isBindPhone)
                isFromBtnClick = false
            }
        })
        viewModel.userTypeData.observe(this, { userTypeRes->
            SpUtils.saveUserType(userTypeRes.userType)
            // Type 0 hides the tvBindPhone row and shows the tvPhone row, and any other type does
            // the reverse, so only one phone row is visible at a time.
            if (SpUtils.getUserType() == 0) {
                findViewById<TextView>(R.id.tvLabel).visibility = GONE
                findViewById<TextView>(R.id.tvBindPhone).visibility = GONE
                findViewById<View>(R.id.view_divider).visibility = GONE
            } else {
                findViewById<TextView>(R.id.tvLabel).visibility = VISIBLE
                findViewById<TextView>(R.id.tvBindPhone).visibility = VISIBLE
                findViewById<View>(R.id.view_divider).visibility = VISIBLE
            }
            if (SpUtils.getUserType() == 0) {
                findViewById<TextView>(R.id.tvLabel5).visibility = VISIBLE
                findViewById<TextView>(R.id.tvPhone).visibility = VISIBLE
                findViewById<View>(R.id.view_divider5).visibility = VISIBLE
                // This request opens no loading dialog and isFromBtnClick is false unless tvPhone
                // was tapped, so the result normally only refreshes the tvPhone label.
                viewModel.setPageVerification()
            } else {
                findViewById<TextView>(R.id.tvLabel5).visibility = GONE
                findViewById<TextView>(R.id.tvPhone).visibility = GONE
                findViewById<View>(R.id.view_divider5).visibility = GONE
            }
        })
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            ArouterUtils.withString(
                "/goods/list",
                "url",
                "https://h5.clinic-app.example/logOff?from=app")
        }
        findViewById<TextView>(R.id.tvPhone).setOnClickListener {
            if (SpUtils.getUserType() == 0) {
                isFromBtnClick = true
                // The loading dialog opened here is closed by the pageVerificationData observer when the result
                // arrives.
                showLoading()
                viewModel.setPageVerification()
            }
        }
        // Only stores the preference; the push service is not contacted here.
        findViewById<Switch>(R.id.switch_push).setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.savePushSwitch(isChecked)
        }
        findViewById<Button>(R.id.btNext).setOnClickListener { logout() }
        findViewById<TextView>(R.id.tvAbout).setOnClickListener {
            ArouterUtils.withString(
                "/goods/list",
                "url",
                "https://h5.clinic-app.example/about"
            )
        }
        findViewById<TextView>(R.id.tvBindPhone).setOnClickListener { ArouterUtils.to("/mine/bindPhone") }
        findViewById<TextView>(R.id.tvAddressManager).setOnClickListener { ArouterUtils.to("/mine/addressManager") }
        findViewById<TextView>(R.id.tvCloseShop).setOnClickListener { ArouterUtils.to("/mine/closeShop") }
        findViewById<TextView>(R.id.tvShopChange).setOnClickListener { ArouterUtils.to("/mine/brandChange") }
        findViewById<TextView>(R.id.tvUserHref).setOnClickListener {
            ArouterUtils.withStringBoolean(
                "/goods/private",
                "url",
                "https://h5.clinic-app.example/agreement?from=app",
                "isPrivate",false)
        }
        findViewById<TextView>(R.id.tvPrivateHref).setOnClickListener {
            ArouterUtils.withStringBoolean(
                "/goods/private",
                "url",
                "https://www.clinic-app.example/policy.html?from=app",
                "isPrivate",true
            )
        }
        findViewById<TextView>(R.id.tvAfterSale).setOnClickListener {
            ArouterUtils.withString(
                "/goods/list",
                "url",
                "https://h5.clinic-app.example/afterSalesService?from=app"
            )
        }
        findViewById<TextView>(R.id.tvBindEmail).setOnClickListener {
            // With no stored email the bind screen opens; otherwise the verification screen for
            // the existing email opens.
            if (StringUtils.isEmpty(SpUtils.getEmail())) {
                ArouterUtils.to("/mine/bindEmail")
            } else {
                ArouterUtils.to("/mine/bindEmailVerification")
            }
        }
        findViewById<TextView>(R.id.tvUpdatePwd).setOnClickListener {
            ArouterUtils.withBoolean(
                "/login/forget",
                "fromLogin",
                false
            )
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "账户设置"
    }

    // Chain management entries are only shown for clinic level 1
    private fun setChainStatus() {
        // Called only from initView, so a level change while this screen stays open is not
        // reflected until the activity is created again.
        findViewById<TextView>(R.id.tvLabel7).visibility =
            if (SpUtils.getClinicLevel() == 1) VISIBLE else GONE
        findViewById<TextView>(R.id.tvCloseShop).visibility =
            if (SpUtils.getClinicLevel() == 1) VISIBLE else GONE
        findViewById<View>(R.id.view_divider7).visibility =
            if (SpUtils.getClinicLevel() == 1) VISIBLE else GONE
        findViewById<TextView>(R.id.tvLabel8).visibility =
            if (SpUtils.getClinicLevel() == 1) VISIBLE else GONE
        findViewById<TextView>(R.id.tvShopChange).visibility =
            if (SpUtils.getClinicLevel() == 1) VISIBLE else GONE
        findViewById<View>(R.id.view_divider8).visibility =
            if (SpUtils.getClinicLevel() == 1) VISIBLE else GONE
    }

    private fun logout() {
        // Both callbacks are empty, so a failed alias removal is ignored and logout continues
        // without waiting.
        PushServiceFactory.getCloudPushService().removeAlias(
            SpUtils.getClinicNo(),
            object : CommonCallback {
                override fun onSuccess(response: String) {}
                override fun onFailed(errorCode: String, errorMessage: String) {}
            })
        // Read before the clear and written back afterwards, so the OSS value survives logout. The
        // agree-private and first-install flags are likewise rewritten after the clear.
        val oss = SpUtils.getOss()
        SpUtils.clear(this)
        SpUtils.saveUser("")
        SpUtils.saveOss(oss)
        SpUtils.saveAgreePrivate(true)
        SpUtils.saveFirstInstall(false)
        // Every open activity is finished before routing to login with toHome set to true, so back
        // cannot return to a signed-in screen.
        AppManager.getAppManager().finishAllActivity()
        ARouter.getInstance().build("/login/login").withBoolean("toHome", true).navigation()
    }


}
