/*
 * Shows the clinic's certification status and lets the user replace the idImage picture, attach or
 * remove an extra document, download a template, appeal or resubmit. Data flows one way:
 * viewModel.getClinicInfo() runs on start, on each RefreshUserInfoMsg and after either update
 * result arrives. Every clinicInfoData emission stores the bean, clinicId and authType and then
 * repaints through setData and setType. Both uploads share one path: a picker hands a File to
 * viewModel.uploadFile after uploadType is set, and the fileData observer uses uploadType to send
 * the returned URL to updateIdCardPhoto or updatePurchaseAgreement. Moves to other screens go
 * through ARouter paths with string or boolean extras.
 */
package com.dorbelia.shop.login

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.GlobalConfig
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.shop.FileDownloadUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.model.bean.res.LoginCommitAuthInfo
import com.dorbelia.shop.viewmodel.LoginViewModel
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthResultActivity : BaseActivity<LoginViewModel>() {

    /**
     * Latest clinicInfoData value, assigned only in the clinicInfoData observer. The tvLook
     * handlers, getImg4_2 and the uploadType 1 branch of fileData check isInitialized before using
     * it.
     */
    lateinit var detailBean: LoginCommitAuthInfo
    /**
     * These six fields are refreshed in setData, with a null server value stored as an empty
     * string.
     */
    var institutionName: String? = ""
    var legalRepresentative: String? = ""
    var medicalLicenseAddress: String? = ""
    var principal: String? = ""
    var licenseNumber: String? = ""
    var validPeriodEnd: String? = ""

    /**
     * img3 to img7 mirror clinicImg, idImage, enterpriseRegistrationCertificateImg,
     * institutionLegalPersonCertificateImg and practiceLicense2 from setData, and the tvLook
     * handlers open these copies instead of detailBean.
     */
    var img3: String = ""
    /**
     * img4 is also overwritten by the upload result in the fileData observer, so tvLook4 shows the
     * new image until the next setData replaces it with the server's idImage.
     */
    var img4: String = ""
    var img5: String = ""
    var img6: String = ""

    var img7: String = ""

    /**
     * Set just before each viewModel.uploadFile call and reset to 0 after the fileData observer
     * routes the result; a result arriving while it is 0 is dropped.
     */
    var uploadType = 0//1是法人身份证，2是采购协议文件

    /**
     * Pairs startActivityForResult in uploadFile with the check in onActivityResult.
     */
    val REQUEST_CODE_PICK_FILE = 100
    /**
     * URL and display name of the extra document; restored from clinicInfo in setData, set by the
     * picker and the upload result, and cleared locally by ivDeleteFile.
     */
    var other: String = ""
    var otherName: String = ""
    /**
     * clinicInfo.clinicId as a string, passed to updateIdCardPhoto.
     */
    var clinicId: String = ""
    /**
     * Copied from clinicInfo.organizationType on every clinicInfoData emission. setType and
     * downLoadTemplate read it.
     */
    var authType = 0// 0诊所 1经销商 2私立医院 3公立医院 4社区服务站/牙防所

    /**
     * Runs on the main thread whenever a RefreshUserInfoMsg is posted while the activity is
     * registered, between initView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(msg: RefreshUserInfoMsg) {
        viewModel.getClinicInfo()
    }


    override fun initLayout(): Int {
        return R.layout.activity_auth_result
    }


    /**
     * Filled from the "state" extra by ARouter.inject in initView; stays "" when the extra is
     * absent.
     */
    @JvmField
    var state: String = ""

    override fun initView() {

        // Registered here and unregistered in onDestroy, so onRefresh can only fire between these
        // two calls.
        EventBus.getDefault().register(this)

        // Writes state from the launch Intent.
        ARouter.getInstance().inject(this)

        CustomUtils().showNormal(this)
        // Its result reaches setData through the clinicInfoData observer.
        viewModel.getClinicInfo()


    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    override fun initListener() {

        // Fields are stored before setData because setType, called inside it, reads authType, and
        // later click handlers read detailBean and clinicId.
        viewModel.clinicInfoData.observe(this) {
            detailBean = it
            clinicId = it.clinicInfo.clinicId.toString()
            authType = it.clinicInfo.organizationType
            setData(it)
        }
        // Refetches clinic info so setData repaints the status, then shows a toast.
        viewModel.changePasswordData.observe(this) {
            viewModel.getClinicInfo()
            ToastUtils.show("上传法人身份证复印件成功，请耐心等待审核")
        }

        // Same refetch, which also redraws the uploaded-file row from the server's other and
        // otherName.
        viewModel.purchaseAgreementData.observe(this) {
            ToastUtils.show("更新成功")
            viewModel.getClinicInfo()
        }
        // Receives the uploaded file's URL in result and hides the dialog before routing by
        // uploadType.
        viewModel.fileData.observe(this) {
            hideDialog()
            var result = it.result
            when (uploadType) {
                1 -> {
                    img4 = result
                    // img4 is already updated, but without a bean this returns before
                    // updateIdCardPhoto and also skips the reset below, leaving uploadType at 1.
                    if (!this::detailBean.isInitialized) return@observe
                    viewModel.updateIdCardPhoto(img4, clinicId)
                }

                2 -> {
                    other = result
                    // otherName comes from onActivityResult, which named the file before uploading
                    // it.
                    viewModel.updatePurchaseAgreement(other, otherName)
                }
            }
            // Reset so a later fileData emission is not routed to the same update.
            uploadType = 0
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // Default title; setType replaces it once clinic info arrives with authType 0 to 4.
        findViewById<TextView>(R.id.tvTitle).text = "诊所认证"
        // tvLook1 and tvLook2 read licence URLs straight from detailBean, while the other tvLook
        // handlers use the img fields.
        findViewById<TextView>(R.id.tvLook1).setOnClickListener {
            if (!this::detailBean.isInitialized) return@setOnClickListener
            ArouterUtils.withString(
                "/login/lookpic",
                "pic",
                detailBean.clinicInfo.businessLicense
            )
        }
        findViewById<TextView>(R.id.tvLook2).setOnClickListener {
            if (!this::detailBean.isInitialized) return@setOnClickListener
            ArouterUtils.withString(
                "/login/lookpic",
                "pic",
                detailBean.clinicInfo.practiceLicense
            )
        }
        findViewById<TextView>(R.id.tvLook3).setOnClickListener {
            if (!this::detailBean.isInitialized) return@setOnClickListener
            ArouterUtils.withString("/login/lookpic", "pic", img3)
        }
        findViewById<TextView>(R.id.tvLook4).setOnClickListener {
            if (!this::detailBean.isInitialized) return@setOnClickListener
            // img4 may hold a freshly uploaded URL here rather than the server's idImage.
            ArouterUtils.withString("/login/lookpic", "pic", img4)
        }
        findViewById<TextView>(R.id.tvLookPracticeLicense2).setOnClickListener {
            if (!this::detailBean.isInitialized) return@setOnClickListener
            ArouterUtils.withString("/login/lookpic", "pic", img7)
        }
        findViewById<TextView>(R.id.tvLookLocal).setOnClickListener {
            if (!this::detailBean.isInitialized) return@setOnClickListener
            ArouterUtils.withString("/login/lookpic", "pic", img5)
        }
        findViewById<TextView>(R.id.tvLookCareer).setOnClickListener {
            if (!this::detailBean.isInitialized) return@setOnClickListener
            ArouterUtils.withString("/login/lookpic", "pic", img6)
        }
        // Empty or null appealApproveStatus opens /login/apply with the clinic id; "0", "1" and
        // "2" open /login/applyResult with GO_ON, SUCCESS or FAILED, FAILED also passing the id;
        // any other value does nothing. For example "2" with clinicId 15 sends state FAILED and id
        // "15".
        findViewById<TextView>(R.id.tvApply).setOnClickListener {
            if (detailBean.clinicInfo.appealApproveStatus.isNullOrEmpty()) {
                ARouter.getInstance().build("/login/apply")
                    .withString("id", detailBean.clinicInfo.clinicId.toString()).navigation()
            } else when (detailBean.clinicInfo.appealApproveStatus) {
                "0" -> ARouter.getInstance()
                    .build("/login/applyResult")
                    .withString("state", "GO_ON").navigation()
                "1" -> ARouter.getInstance()
                    .build("/login/applyResult")
                    .withString("state", "SUCCESS").navigation()
                "2" -> ARouter.getInstance()
                    .build("/login/applyResult")
                    .withString("state", "FAILED")
                    .withString("id", detailBean.clinicInfo.clinicId.toString()).navigation()
            }


        }
        // clinic is false only for organizationType 1, and canEditClinicType is true only for
        // approveStatus 3 or 4; e.g. organizationType 2 with approveStatus 3 sends clinic=true and
        // canEditClinicType=true. The whole bean travels as Gson JSON under data.
        findViewById<TextView>(R.id.tvReCommit).setOnClickListener {
            ARouter.getInstance().build("/login/clinicAuth")//路由规则
                .withBoolean("clinic", detailBean.clinicInfo.organizationType != 1)
                .withBoolean(
                    "canEditClinicType",
                    detailBean.clinicInfo.approveStatus == 3 || detailBean.clinicInfo.approveStatus == 4
                )
                .withString("data", Gson().toJson(detailBean))
                .navigation()
        }
        // Same route and extras as tvReCommit; setData makes this button visible only for
        // approveStatus 4.
        findViewById<TextView>(R.id.tvReCommit2).setOnClickListener {
            ARouter.getInstance().build("/login/clinicAuth")//路由规则
                .withBoolean("clinic", detailBean.clinicInfo.organizationType != 1)
                .withBoolean(
                    "canEditClinicType",
                    detailBean.clinicInfo.approveStatus == 3 || detailBean.clinicInfo.approveStatus == 4
                )
                .withString("data", Gson().toJson(detailBean))
                .navigation()
        }
        findViewById<TextView>(R.id.tvReUpload4).setOnClickListener {
            getImg4_2()
        }
        findViewById<TextView>(R.id.btDownLoad).setOnClickListener {
            downLoadTemplate()
        }
        // Both buttons go through the permission popup; type 7 leads to uploadFile once all
        // permissions are granted.
        findViewById<Button>(R.id.btnUpload).setOnClickListener {
            requestPermission(7)
        }
        findViewById<Button>(R.id.btnReUpload).setOnClickListener {
            requestPermission(7)
        }
        // Clears the document only in memory and on screen; this handler makes no server call, and
        // the next setData restores it from clinicInfo.
        findViewById<ImageView>(R.id.ivDeleteFile).setOnClickListener {
            other = ""
            otherName = ""
            findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.GONE
            findViewById<Button>(R.id.btnUpload).visibility = View.VISIBLE
        }
    }

    /**
     * Only type 7 has an action; for any other type the popup still asks for permissions but
     * nothing runs after they are granted.
     */
    fun requestPermission(type: Int) {
        var popupView = PermissionPop(this)
        popupView.onRequestPermissionsCallback =
            object : PermissionPop.OnRequestPermissionsCallback {
                override fun onAllGranted() {
                    when (type) {
                        // 7: 选择文件上传
                        7 -> {
                            uploadFile()
                        }
                    }
                }
            }
        // Asks for CAMERA and MANAGE_EXTERNAL_STORAGE together; onAllGranted is the only callback
        // this object overrides.
        popupView.requestPermission(
            getString(R.string.txt_permission_application), this,
            PermissionEntity(
                permissions = Manifest.permission.CAMERA,
                permissionsName = "牙小助需访问您的相机及照片，用于拍摄图片获取图片上传"
            ),
            PermissionEntity(
                permissions = Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                permissionsName = "牙小助需访问您的存储权限，用于获取图片上传"
            )
        )
    }

    /**
     * Picks one of two fixed template URLs by authType: 1 gets the second, every other value,
     * including 0 and values outside 0 to 4, gets the first. The download starts only inside
     * onAllGranted after the storage permission popup.
     */
    private fun downLoadTemplate() {
        var fileUrl =
            "https://cdn.example/prod/2025-12-25/fdac5aa4d3884785aeaed07b34fed313.pdf"
        if (authType == 1) {
            fileUrl =
                "https://cdn.example/prod/2025-12-25/4e308156cfe54da4879e25a6e4545ab1.pdf"
        }
        var popupView = PermissionPop(this)
        popupView.onRequestPermissionsCallback =
            object : PermissionPop.OnRequestPermissionsCallback {
                override fun onAllGranted() {
                    GlobalConfig.init(this@AuthResultActivity)
                    FileDownloadUtils.downloadFile(
                        fileUrl,
                        null
                    )
                }
            }
        popupView.requestPermission(
            getString(R.string.txt_permission_application), this,
            PermissionEntity(
                permissions = Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                permissionsName = "牙小助需访问您的存储权限，用于文件保存"
            ),
        )

    }

    /**
     * Opens the system picker for any openable MIME type; the chosen Uri arrives in
     * onActivityResult with REQUEST_CODE_PICK_FILE.
     */
    internal fun uploadFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*" // 支持任意文件类型
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes fall through untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_FILE) {
            // A result without a Uri ends here with no upload.
            val uri = data?.data ?: return

            // 获取原始文件名
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // A missing column gives -1. otherName is not cleared first, so an empty
                    // cursor or a missing name column keeps the name from setData or an earlier
                    // pick.
                    val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    if (nameIndex != -1) {
                        otherName = cursor.getString(nameIndex)
                    }
                }
            }
            // 如果无法获取，则使用默认名称
            if (otherName.isEmpty()) {
                otherName = "unknown_file"
            }
            try {
                val inputStream = contentResolver.openInputStream(uri)
                // 只取文件名部分，防止写到缓存目录之外
                val file = File(cacheDir, File(otherName).name)
                // FileOutputStream truncates an existing cache file of the same name, so picking
                // two files called report.pdf reuses one path.
                val outputStream = FileOutputStream(file)
                // When openInputStream returns null the copy is skipped and the empty file is
                // still uploaded.
                inputStream?.copyTo(outputStream)
                inputStream?.close()
                outputStream.close()
                showLoading()
                // uploadType must be 2 before uploadFile so the fileData observer sends the URL to
                // updatePurchaseAgreement.
                uploadType = 2
                viewModel.uploadFile(file)

            } catch (e: Exception) {
                // A failure while opening or copying lands here before showLoading, so no dialog
                // is opened and uploadType is untouched.
                e.printStackTrace()
                ToastUtils.show("文件读取失败")
            }
        }
    }

    /**
     * Does nothing until clinic info has loaded, or while idReviewStatus is "2". In the picker
     * callback a null file restores the server idImage, or the auth_add icon when it is empty; a
     * picked file is previewed from path and uploaded with uploadType 1. tvReUpload4 is hidden
     * either way.
     */
    private fun getImg4_2() {
        if (!this::detailBean.isInitialized) return
        if (detailBean.clinicInfo.idReviewStatus == "2") return
        AlbumUtils.getSingleImage(this) { path, file ->
            if (file == null) {
                if (this::detailBean.isInitialized && !StringUtils.isEmpty(detailBean.clinicInfo.idImage)) {
                    GlideUtils.put(detailBean.clinicInfo.idImage, findViewById(R.id.ivAuth4))
                } else {
                    findViewById<ImageView>(R.id.ivAuth4).setImageResource(R.mipmap.auth_add)
                }
            } else GlideUtils.putLocalImg(path, findViewById(R.id.ivAuth4))
            findViewById<TextView>(R.id.tvReUpload4).visibility = View.GONE
            if (file != null) {
                showLoading()
                uploadType = 1
                viewModel.uploadFile(file)
            }
        }
    }

    /**
     * Repaints the whole screen from one clinicInfoData value and resets the img, other and
     * otherName fields to the server's copy, overwriting local values such as an upload whose
     * update call has not run.
     */
    private fun setData(info: LoginCommitAuthInfo) {
        institutionName = info.clinicInfo.institutionName ?: ""
        legalRepresentative = info.clinicInfo.legalRepresentative ?: ""
        medicalLicenseAddress = info.clinicInfo.medicalLicenseAddress ?: ""
        principal = info.clinicInfo.principal ?: ""
        licenseNumber = info.clinicInfo.licenseNumber ?: ""
        validPeriodEnd = info.clinicInfo.validPeriodEnd ?: ""
        // setType sets tvLabel4 again from authType; both read organizationType, so the result
        // matches.
        findViewById<TextView>(R.id.tvLabel4).text =
            if (info.clinicInfo.organizationType == 1
            ) "医疗器械经营许可证" else "医疗机构执业许可证"

        findViewById<EditText>(R.id.etClinicName).setText(info.clinicInfo.clinicName)
        findViewById<TextView>(R.id.tvChooseLocation).text =
            info.clinicInfo.provinceCityDistrict


        // The seven images load whether or not setType later hides their containers.
        GlideUtils.put(
            info.clinicInfo.businessLicense,
            findViewById(R.id.ivAuth),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.practiceLicense,
            findViewById(R.id.ivAuth2),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.practiceLicense2,
            findViewById(R.id.ivAuthPracticeLicense2),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.clinicImg,
            findViewById(R.id.ivAuth3),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.idImage,
            findViewById(R.id.ivAuth4),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.enterpriseRegistrationCertificateImg,
            findViewById(R.id.ivAuthLocalPeople),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.institutionLegalPersonCertificateImg,
            findViewById(R.id.ivAuthCareer),
            R.mipmap.auth_add
        )
        img3 = info.clinicInfo.clinicImg ?: ""
        img4 = info.clinicInfo.idImage ?: ""
        img5 = info.clinicInfo.enterpriseRegistrationCertificateImg ?: ""
        img6 = info.clinicInfo.institutionLegalPersonCertificateImg ?: ""
        img7 = info.clinicInfo.practiceLicense2 ?: ""
        other = info.clinicInfo.other ?: ""
        otherName = info.clinicInfo.otherName ?: ""
        // The uploaded-file row needs both values; e.g. other set but otherName empty still shows
        // btnUpload.
        if (other.isNotEmpty() && otherName.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnUpload).visibility = View.GONE
            findViewById<TextView>(R.id.tvFileName).text = otherName
        } else {
            findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.GONE
            findViewById<Button>(R.id.btnUpload).visibility = View.VISIBLE
        }
        // Reads authType, which the observer stored before calling setData.
        setType()
        // Saved as a string, e.g. approveStatus 2 is stored as "2".
        SpUtils.saveApproveStatus(info.clinicInfo.approveStatus.toString())
        // Values other than 1 to 4 change none of the status views, leaving whatever the layout or
        // an earlier call set.
        when (info.clinicInfo.approveStatus) {
            1 -> {//审核中
                findViewById<TextView>(R.id.tvReCommit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvReCommit2).visibility = View.GONE
                findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvApply).visibility = View.GONE
                findViewById<ImageView>(R.id.ivAuthState).setImageResource(R.mipmap.auth_audit)
                findViewById<TextView>(R.id.tvStateName).text = "认证审核中"
                findViewById<TextView>(R.id.tvDes).text = "请耐心等待，预计30分钟审核完成！"
                findViewById<TextView>(R.id.tvReCommit)
                    .setBackgroundResource(R.drawable.shape_recblue_new_r16)
                findViewById<TextView>(R.id.tvReCommit)
                    .setTextColor(resources.getColor(R.color.bottom_color))

                findViewById<TextView>(R.id.tvStateName)
                    .setTextColor(resources.getColor(R.color.bottom_color))
            }

            2 -> {
                // Only organizationType 0 consults the certificate-expiry flag; other types always
                // show the plain approved state.
                if (info.clinicInfo.organizationType == 0) {
                    // SpUtils.getCertificateExpried() is read up to three times: neither 1 nor 2
                    // shows the plain approval, 1 adds a warning with
                    // SpUtils.getCertificateEndTime() and shows tvReCommit, and 2 reaches the
                    // final branch.
                    if (SpUtils.getCertificateExpried() != 1 && SpUtils.getCertificateExpried() != 2) {
                        findViewById<ImageView>(R.id.ivAuthState).setImageResource(R.mipmap.auth_sucess_new)
                        findViewById<TextView>(R.id.tvReCommit).visibility = View.GONE
                        findViewById<TextView>(R.id.tvReCommit2).visibility = View.GONE
                        findViewById<TextView>(R.id.tvApply).visibility = View.GONE
                        findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvStateName).text = "认证通过"
                        findViewById<TextView>(R.id.tvDes).text =
                            "您的诊所编码为${info.clinicInfo.clinicNo}，后续可在头像-基本信息中查看！"
                        findViewById<TextView>(R.id.tvStateName)
                            .setTextColor(resources.getColor(R.color.bottom_color))
                    } else if (SpUtils.getCertificateExpried() == 1) {
                        findViewById<ImageView>(R.id.ivAuthState).setImageResource(R.mipmap.auth_sucess_new)
                        findViewById<TextView>(R.id.tvReCommit).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvReCommit2).visibility = View.GONE
                        findViewById<TextView>(R.id.tvApply).visibility = View.GONE
                        findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvStateName).text = "认证通过"
                        findViewById<TextView>(R.id.tvReCommit)
                            .setBackgroundResource(R.drawable.shape_recblue_new_r16)
                        findViewById<TextView>(R.id.tvReCommit)
                            .setTextColor(resources.getColor(R.color.bottom_color))
                        findViewById<TextView>(R.id.tvDes).setText(
                            "您的医疗执业机构许可证将于" + SpUtils.getCertificateEndTime() + "到期，" +
                                    "请注意及时更新医疗执业许可证以免影响您在平台交易！"
                        )
                        findViewById<TextView>(R.id.tvStateName)
                            .setTextColor(resources.getColor(R.color.bottom_color))
                    } else {//已到期
                        findViewById<TextView>(R.id.tvReCommit).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvReCommit2).visibility = View.GONE
                        findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvApply).visibility = View.GONE
                        findViewById<TextView>(R.id.tvReCommit)
                            .setBackgroundResource(R.drawable.shape_recblue_new_r16)
                        findViewById<TextView>(R.id.tvReCommit)
                            .setTextColor(resources.getColor(R.color.bottom_color))
                        findViewById<ImageView>(R.id.ivAuthState).setImageResource(R.mipmap.auth_failed_new)
                        findViewById<TextView>(R.id.tvStateName).text = "证件到期"
                        findViewById<TextView>(R.id.tvDes).text =
                            "您的医疗执业机构许可证已过期，请上传新的医疗执业机构许可证重新认证！"
                        findViewById<TextView>(R.id.tvStateName)
                            .setTextColor(resources.getColor(R.color.red_new))
                    }
                } else {
                    findViewById<ImageView>(R.id.ivAuthState).setImageResource(R.mipmap.auth_sucess_new)
                    findViewById<TextView>(R.id.tvReCommit).visibility = View.GONE
                    findViewById<TextView>(R.id.tvReCommit2).visibility = View.GONE
                    findViewById<TextView>(R.id.tvApply).visibility = View.GONE
                    findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvStateName).text = "认证通过"
                    findViewById<TextView>(R.id.tvDes).text =
                        "您的诊所编码为${info.clinicInfo.clinicNo}，后续可在头像-基本信息中查看！"
                    findViewById<TextView>(R.id.tvStateName)
                        .setTextColor(resources.getColor(R.color.bottom_color))
                }
            }

            3 -> {//驳回
                findViewById<TextView>(R.id.tvReCommit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvReCommit2).visibility = View.GONE
                findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvApply).visibility = View.GONE
                findViewById<TextView>(R.id.tvReCommit)
                    .setBackgroundResource(R.drawable.shape_recblue_new_r16)
                findViewById<TextView>(R.id.tvReCommit)
                    .setTextColor(resources.getColor(R.color.bottom_color))
                findViewById<ImageView>(R.id.ivAuthState).setImageResource(R.mipmap.auth_reject)
                findViewById<TextView>(R.id.tvStateName).text = "认证驳回"
                // tvDes ends up showing approveAdvice, or an empty string when it is null.
                if ("".isEmpty())
                    findViewById<TextView>(R.id.tvDes).text = info.clinicInfo.approveAdvice ?: ""
                else {
                    findViewById<TextView>(R.id.tvDes).text =
                        (info.clinicInfo.approveAdvice ?: "") + " " + ""
                }
                findViewById<TextView>(R.id.tvStateName)
                    .setTextColor(resources.getColor(R.color.red_new))
            }

            4 -> {//申诉
                // Only this status shows tvReCommit2 and tvApply and hides tvDes.
                findViewById<TextView>(R.id.tvReCommit).visibility = View.GONE
                findViewById<TextView>(R.id.tvReCommit2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDes).visibility = View.GONE
                findViewById<TextView>(R.id.tvApply).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvReCommit)
                    .setBackgroundResource(R.drawable.shape_recblue_new_r16)
                findViewById<TextView>(R.id.tvReCommit2)
                    .setBackgroundResource(R.drawable.shape_recblue_new_r16)
                findViewById<ImageView>(R.id.ivAuthState).setImageResource(R.mipmap.auth_failed_new)
                findViewById<TextView>(R.id.tvStateName).text =
                    "该诊所已在平台认证，请勿重复提交！"
                findViewById<TextView>(R.id.tvStateName)
                    .setTextColor(resources.getColor(R.color.red_new))
                findViewById<TextView>(R.id.tvReCommit)
                    .setTextColor(resources.getColor(R.color.bottom_color))
                findViewById<TextView>(R.id.tvReCommit2)
                    .setTextColor(resources.getColor(R.color.bottom_color))
            }
        }
    }

    /**
     * Title, container visibility and example images follow authType; e.g. authType 4 shows
     * clLocalContainer and clContainer4 and hides clCareerContainer, clLicenseBusiness and
     * clPracticeLicense2Container. Values outside 0 to 4 keep the current title but still set
     * every visibility.
     */
    private fun setType() {
        when (authType) {
            0 -> {
                findViewById<TextView>(R.id.tvTitle).text = "诊所认证"
            }

            1 -> {
                findViewById<TextView>(R.id.tvTitle).text = "经销商认证"
            }

            2 -> {
                findViewById<TextView>(R.id.tvTitle).text = "私立医院认证"
            }

            3 -> {
                findViewById<TextView>(R.id.tvTitle).text = "公立医院认证"
            }

            4 -> {
                findViewById<TextView>(R.id.tvTitle).text = "社区服务站/牙防所认证"
            }
        }
        findViewById<CardView>(R.id.clLocalContainer).visibility =
            if (authType == 2 || authType == 4) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.clCareerContainer).visibility =
            if (authType == 3) View.VISIBLE else View.GONE
        findViewById<CardView>(R.id.clLicenseBusiness).visibility =
            if (authType != 3 && authType != 4) View.VISIBLE else View.GONE
        findViewById<CardView>(R.id.clPracticeLicense2Container).visibility =
            if (authType == 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvLabel4).text = if (authType != 1) "医疗机构执业许可证" else "医疗器械经营许可证"
        findViewById<ImageView>(R.id.authExample1).setImageResource(if (authType != 1) R.mipmap.auth_info2 else R.mipmap.auth_info2_saler)
        // This fixed example image is loaded for every authType.
        GlideUtils.put(
            "https://cdn.example/weapp/exampleLicence13.png",
            findViewById<ImageView>(R.id.authExamplePracticeLicense2),
            R.mipmap.auth_add
        )
        // clContainer4 and tvLabel5 are hidden only for authType 1.
        findViewById<CardView>(R.id.clContainer4).visibility =
            if (authType == 1) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tvLabel5).visibility =
            if (authType == 1) View.GONE else View.VISIBLE
    }


}
