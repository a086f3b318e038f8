/*
 * Runs the chain-clinic application screen, where the user enters brand, legal-person name, phone
 * and SMS code and either submits a new application or updates an existing one. In edit mode
 * `initView` asks the view model for the saved record, and the `clinicChainInfoData` observer
 * fills the form and keeps it in `mChainInfoRes`. That field later decides whether submit calls
 * update or apply. Sending a code stores the returned uuid, which every later request carries. The
 * template download runs from permission grant, to a Glide bitmap, to `saveBitmap` on a worker
 * thread, to `handler` on the main thread, which adds the file to the gallery.
 */
package com.dorbelia.shop.login

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.GlobalConfig
import com.dorbelia.commen.utils.RegexUtil
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.view.SimpleStringTextWatcher
import com.dorbelia.commen.view.SmsTextView
import com.dorbelia.shop.R
import com.dorbelia.shop.model.bean.res.LoginChainClinicInfoRes
import com.dorbelia.shop.model.bean.res.LoginSmsRes
import com.dorbelia.shop.viewmodel.LoginViewModel

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.greenrobot.eventbus.EventBus

class ChainClinicApplyActivity : BaseActivity<LoginViewModel>() {
    /**
     * A no-argument `Handler` binds to the looper of the thread that builds the activity, the main
     * thread. Messages posted from the `saveBitmap` worker are therefore handled where
     * `hideDialog` and toasts can run. Only `what == 1001` does anything.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val targetPath: String
            hideDialog()
            if (msg.what == 1001) {
                targetPath = msg.obj as String
                // The display name is the last "/" segment; for ".../DCIM/CAMERA/a.png" the splits
                // end in "a.png".
                val splits = targetPath.split("/".toRegex()).toTypedArray()
                val fileName = splits[splits.size - 1]
                try {
                    // If `insertImage` throws `FileNotFoundException` it is only logged, and the
                    // scanner broadcast and toast below still happen.
                    MediaStore.Images.Media.insertImage(BaseApplication.mInstance.contentResolver, targetPath, fileName, null)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                BaseApplication.mInstance.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://$targetPath")))
                ToastUtils.show("图片已保存到相册");
            }
        }
    }

    /**
     * Stays null unless the edit-mode info request succeeds; submit uses it to choose update over
     * a new application.
     */
    var mChainInfoRes: LoginChainClinicInfoRes? = null

    @JvmField
    var edit: Boolean = false

    var downLoadImgUrl = "http://oss.example/chain_clinic_auth_img.png"

    /**
     * Holds the uuid from the last SMS response. It is empty until a code is sent and is passed to
     * `getSms` and both submit calls.
     */
    var uuId = ""
    override fun initLayout(): Int {
        return R.layout.activity_clinic_chain
    }

    override fun initView() {
        // Must run first so that `edit` already holds the intent value when the lines below read
        // it.
        ArouterUtils.inject(this)
        val tvSendSms = findViewById<SmsTextView>(R.id.tvSendSms)
        // Starts disabled; the phone-field watcher in `initListener` enables it once the field has
        // any text.
        tvSendSms.isEnabled = false
        val btDownLoad = findViewById<Button>(R.id.btDownLoad)
        btDownLoad.visibility = if (edit) View.GONE else View.VISIBLE
        CustomUtils().showNormal(this)

        if (edit) {
            // The result arrives through the `clinicChainInfoData` observer, which fills the form.
            getViewModel().getClinicChainInfo()
        }
    }

    fun saveBitmap(fileName: String, bitmap: Bitmap) {
        Thread {
            // The target is external storage under DCIM/CAMERA, with ".png" added to the given
            // title.
            val SDPath = Environment.getExternalStorageDirectory().path
            val file = File(SDPath + "/DCIM/CAMERA/" + fileName + ".png")
            try {
                file.createNewFile()
                val fOut = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                val message = Message.obtain()
                message.obj = file.path
                message.what = 1001
                handler.sendMessage(message)
                fOut.flush()
                fOut.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    private fun downLoad(url: String, title: String) {
        // The load is bound to the application context, so its lifecycle is not tied to this
        // activity.
        Glide.with(BaseApplication.mInstance)
            .asBitmap().load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    saveBitmap(title, resource)
                }
            })
    }

    override fun initListener() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener { finish() }
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "连锁诊所申请"
        // On SMS success the button starts its countdown and the uuid is kept for later requests.
        viewModel.smsData.observe(this) {
            hideDialog()
            val textView = findViewById<SmsTextView>(R.id.tvSendSms)
            textView.startCountDown()
            uuId = it.uuid
        }

        // Fills brand, name and phone only; the SMS code must still be entered by hand.
        viewModel.clinicChainInfoData.observe(this) {
            hideDialog()
            mChainInfoRes = it
            val etBrand = findViewById<EditText>(R.id.etBrand)
            etBrand.setText(it.brandName)
            val etName = findViewById<EditText>(R.id.etName)
            etName.setText(it.legalPersonName)
            val etPhone = findViewById<EditText>(R.id.etPhone)
            etPhone.setText(it.phone)
        }

        // Posts `RefreshUserInfoMsg` on EventBus so subscribers reload user info, then closes the
        // screen.
        viewModel.clinicChainApplyData.observe(this) {
            hideDialog()
            ToastUtils.show("提交成功")
            EventBus.getDefault().post(RefreshUserInfoMsg())
            finish()
        }
        // Any error only dismisses the loading dialog; no message is shown here.
        getViewModel().errorData.observe(this) {
            hideDialog()
        }
        val btDownLoad = findViewById<Button>(R.id.btDownLoad)
        btDownLoad.setOnClickListener {
            requestPermission()
        }
        val etPhone = findViewById<EditText>(R.id.etPhone)
        etPhone.addTextChangedListener(object : SimpleStringTextWatcher() {
            override fun onTextChange(value: String?) {
                findViewById<SmsTextView>(R.id.tvSendSms).isEnabled = !StringUtils.isEmpty(value)
            }
        })

        val btLogin = findViewById<Button>(R.id.btLogin)
        btLogin.setOnClickListener {

            // 获取EditText的引用
            val etBrand = findViewById<EditText>(R.id.etBrand)
            val etName = findViewById<EditText>(R.id.etName)
            val etPhone = findViewById<EditText>(R.id.etPhone)
            val etCode = findViewById<EditText>(R.id.etCode)

            // 检查用户是否输入了内容
            if (etBrand.text.isEmpty()) {
                ToastUtils.show("请输入品牌名称")
                return@setOnClickListener
            }

            if (etName.text.isEmpty()) {
                ToastUtils.show("请输入法人姓名")
                return@setOnClickListener
            }

            if (etPhone.text.isEmpty()) {
                ToastUtils.show("请输入手机号码")
                return@setOnClickListener
            }

            if (etCode.text.isEmpty()) {
                ToastUtils.show("请输入短信验证码")
                return@setOnClickListener
            }
            showLoading()
            // `mChainInfoRes` is set only after edit-mode info loads, so that case updates by
            // `chainId`; otherwise a new application is sent.
            if (mChainInfoRes != null) {
                getViewModel().updateClinicChainApply(mChainInfoRes!!.chainId!!, findViewById<EditText>(R.id.etBrand).text.toString(),
                    findViewById<EditText>(R.id.etName).text.toString(), findViewById<EditText>(R.id.etPhone).text.toString(), findViewById<EditText>(R.id.etCode).text.toString(),uuId)
            } else {
                getViewModel().clinicChainApply(findViewById<EditText>(R.id.etBrand).text.toString(),
                    findViewById<EditText>(R.id.etName).text.toString(), findViewById<EditText>(R.id.etPhone).text.toString(), findViewById<EditText>(R.id.etCode).text.toString(),uuId)
            }
        }

        val tvSendSms = findViewById<SmsTextView>(R.id.tvSendSms)
        tvSendSms.setOnClickListener {
            val value = findViewById<EditText>(R.id.etPhone).text.toString()
            if (value.isEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }

            // After the empty check, `RegexUtil.checkMobile` must accept the number before a
            // loading dialog and request start.
            if (!RegexUtil.checkMobile(value)) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            showLoading()
            // The current `uuId` is sent along, so a first request passes an empty string.
            getViewModel().getSms(findViewById<EditText>(R.id.etPhone).text.toString(), "2",uuId)
        }
    }

    /**
     * Shows a permission popup for `MANAGE_EXTERNAL_STORAGE`. Only on full grant does it init
     * `GlobalConfig` and download the template into the gallery; denial does nothing beyond the
     * default.
     */
    fun requestPermission() {
        val requestPermissionPop = PermissionPop(this)
        requestPermissionPop.setOnRequestPermissionsCallback(object : PermissionPop.OnRequestPermissionsCallback {
            override fun onAllGranted() {
                GlobalConfig.init(this@ChainClinicApplyActivity)
                downLoad(downLoadImgUrl, "授权书模板图片")
            }

            override fun onDenied() {
                super.onDenied()
            }
        })
        requestPermissionPop.requestPermission(getString(R.string.txt_permission_application), this@ChainClinicApplyActivity,
            PermissionEntity(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "示例应用需访问您的存储权限，用于文件保存")
        )
    }
}
