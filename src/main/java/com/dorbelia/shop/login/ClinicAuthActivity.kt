/*
 * Collects and submits a clinic or dealer certification request: the user picks license pictures
 * or a file, which LoginViewModel either uploads or runs through OCR, and the results land in
 * fields that commitInfo checks and sends. The screen opens in one of three modes: the data route
 * parameter carries a JSON record parsed into detailBean, id_2 triggers getClinicInfo, and neither
 * means a new submission. Every upload or recognition shares the stepImg tag: a picker method sets
 * it before calling the view model, and the fileData and recognitionData observers read it to
 * decide which field gets the result. authType drives setType's visibility rules and the documents
 * commitInfo demands, and changing it either reloads the original record or clears every field.
 * The location picker needs areaListData to have arrived, and a resubmission needs detailBean to
 * be set.
 */
package com.dorbelia.shop.login

import android.Manifest
import android.content.Intent
import android.provider.OpenableColumns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.GlobalConfig
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.dialog.AreaChooseDialog
import com.dorbelia.mine.model.ben.res.MineAreaRes
import com.dorbelia.shop.FileDownloadUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.model.bean.res.LoginClinicOrganizationRes
import com.dorbelia.shop.model.bean.res.LoginCommitAuthInfo
import com.dorbelia.shop.model.bean.res.OcrLicenseResult
import com.dorbelia.shop.model.bean.res.OcrResult
import com.dorbelia.shop.viewmodel.LoginViewModel
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import org.greenrobot.eventbus.EventBus

/**
 * State lives in plain fields that observers, pickers and setData write and commitInfo reads, so
 * the order in which results arrive decides what gets submitted.
 */
class ClinicAuthActivity : BaseActivity<LoginViewModel>() {
    /**
     * Null until areaListData delivers the area tree.
     */
    private var areaList: List<MineAreaRes>? = null
    /**
     * The organizationData observer appends the dictLabel of each orgType entry here. Nothing in
     * this class clears the list, so each further emission adds more entries.
     */
    private val typeOrganizationList = ArrayList<String>()
    /**
     * The organizationType of the loaded record, set from the data JSON in initView or by
     * clinicInfoData. The auth type picker compares against it: a match reloads the record, a
     * mismatch clears the form. On a new submission it stays 0, so picking position 0 takes the
     * reload branch, which does nothing when data and id_2 are both empty.
     */
    var mOriginIsClinicType = 0
    /**
     * Picker positions map straight onto authType: position 0 gives 0 and position 1 gives 1, so
     * the picker can never produce the values 2 to 4.
     */
    private val typeAuthList = mutableListOf(
        "诊所认证",
        "经销商认证",
    )//认证类型
    /**
     * Filled with the dictLabel of each clinicType entry by organizationData, appended on every
     * emission in the same way as typeOrganizationList.
     */
    private val typeClinicList = ArrayList<String>()

    /**
     * Image slots, as setData fills them: img1 business license, img2 practice license, img3
     * clinic picture, img4 ID picture, img5 enterprise registration certificate, img6 institution
     * legal person certificate, img7 the second practice license. commitInfo treats an empty slot
     * as not uploaded.
     */
    var img1 = ""
    var img2 = ""
    var img3 = ""
    var img4 = ""
    var img5 = ""
    var img6 = ""
    var img7 = ""

    var practiceManagementRange: String? = null//医疗器械经营许可证管理范围

    var practiceManagementPlace: String? = null//医疗器械经营许可证经营场所

    var practiceWarehouseAddress: String? = null//医疗器械经营许可证仓库地址

    var other = ""//其它证件

    var otherName = ""//其它证件名字

    /**
     * Ties the file chooser started by uploadFile to the result handled in onActivityResult.
     */
    val REQUEST_CODE_PICK_FILE = 100

    /**
     * Local path of the last business license picked. getImg1_2 checks it only to decide whether a
     * cancelled pick resets the preview to the placeholder.
     */
    var mLocalImg1 = ""
    var clinicIndex = -1
    var organizationIndex = -1
    /**
     * Copied from the loaded record by setData and sent unchanged by commitInfo. Both clear
     * methods reset them to empty.
     */
    var clinicType = ""
    var orgTyp = ""
    var creditCode: String? = null//营业执照OCR结果

    /**
     * Practice license fields, filled by licenseRecognitionData or setData and reset to empty on a
     * type switch. commitInfo unwraps the first six with !!, so every writer here falls back to an
     * empty string for a missing source value.
     */
    var institutionName: String? = ""
    var legalRepresentative: String? = ""
    var medicalLicenseAddress: String? = ""
    var principal: String? = ""
    var licenseNumber: String? = ""
    var validPeriodEnd: String? = ""

    /**
     * Enterprise registration fields, filled by the stepImg 4 recognition. The credit code starts
     * as null, but setData and both clear methods set it to an empty string.
     */
    var citizenCreditCode: String? = null
    var citizenCapital: String? = ""
    var citizenName: String? = ""
    var citizenLegalRepresentative: String? = ""
    var citizenAddress: String? = ""
    var citizenBusiness: String? = ""
    var citizenCompetentUnit: String? = ""
    var citizenIssuingAuthority: String? = ""
    var citizenCertificatesDate: String? = ""
    var citizenCertificatesStatus: String? = ""

    var companyType: String? = ""
    var business: String? = ""
    var composition: String? = ""
    var diagnosisSubject: String? = ""
    var registrationTime: String? = ""
    var businessValidPeriodEnd: String? = ""

    /**
     * JSON of a LoginCommitAuthInfo handed over by the router. When it is non-empty, initView
     * loads that record and commitInfo resubmits instead of creating.
     */
    @Autowired(name = "data")
    @JvmField
    var data = ""

    /**
     * Only ever tested for emptiness. When it is non-empty, initView and a matching type pick call
     * getClinicInfo, and commitInfo treats the screen as a resubmission.
     */
    @Autowired(name = "id_2")
    @JvmField
    var id_2 = ""

    /**
     * The chosen location as "provinceId,cityId,areaId". For example "12,1201,120101" splits into
     * province "12", city "1201" and area "120101". commitInfo rejects the form while this is
     * empty, which guards the split indexes it uses later.
     */
    var mIds = ""

    private var recognizationRes: OcrResult? = null//营业执照识别结果 传给后台

    private var ocrLicenseResult: OcrLicenseResult? = null//执业许可证识别结果

    /**
     * Tag for which slot the pending upload or recognition fills. The values are listed at the
     * fileData and recognitionData observers.
     */
    var stepImg = 0//0是第一个 1是第二个....

    /**
     * Set from the data JSON or by clinicInfoData, and read only by the resubmission.
     */
    lateinit var detailBean: LoginCommitAuthInfo

    override fun initLayout(): Int {
        return R.layout.activity_clinic_auth
    }

    /**
     * Set by the organizationData observer. Nothing in this class reads it before that observer
     * has run.
     */
    lateinit var typeBean: LoginClinicOrganizationRes

    /**
     * Values 2 to 4 come only from a loaded record's organizationType. setType and commitInfo
     * handle them as clinic variants that need different documents.
     */
    @JvmField
    var authType = 0//0：诊所认证  1：经销商认证

    /**
     * Recomputed by setType as authType != 1, so every value other than 1, including 2 to 4,
     * counts as a clinic. The upload observer and commitInfo branch on it.
     */
    @JvmField
    var isClinic = true

    /**
     * Read only by setType, where it decides whether rlContainerAuthType is shown. This class
     * never changes it after construction.
     */
    @JvmField
    var canEditClinicType: Boolean = false

    /**
     * Starts the organization and area requests, then loads any existing record for the mode the
     * route chose before applying the layout for authType.
     */
    override fun initView() {
        LogUtils.e("item4")
        // Must run before data and id_2 are read, because the Autowired fields stay empty strings
        // until injection.
        ARouter.getInstance().inject(this)
        CustomUtils().showNormal(this)
        // Both requests finish asynchronously. Their results arrive through organizationData and
        // areaListData, which initListener observes.
        getViewModel().getOrganizations()
        getViewModel().getAreaList()
        findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.GONE
        // Parses the record synchronously, so detailBean, the fields and the previews are ready
        // before setType runs below.
        if (data.isNotEmpty()) {
            detailBean = Gson().fromJson(data, LoginCommitAuthInfo::class.java)
            setData(detailBean)
            // The data route sets this here; with id_2 the clinicInfoData observer sets it once the record
            // arrives.
            mOriginIsClinicType = detailBean.clinicInfo.organizationType
            authType = detailBean.clinicInfo.organizationType
            setReuploadView()
        }

        // If both data and id_2 are given, the copy from getClinicInfo replaces what setData
        // loaded from data once clinicInfoData arrives.
        if (id_2.isNotEmpty()) {
            showLoading()
            // Fields are filled asynchronously through clinicInfoData, and detailBean stays unset until
            // then.
            getViewModel().getClinicInfo()
            setReuploadView()
        }
        // For a new submission authType is still 0 here, so the screen opens with the clinic
        // layout.
        setType()
    }

    /**
     * Used in both resubmission modes. It shows every re-upload link and hides the two hint labels
     * that explain a first upload.
     */
    private fun setReuploadView() {
        findViewById<TextView>(R.id.tvReUpload1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvReUpload2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvReUpload3).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvReUpload4).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvReUploadCareer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvReUploadLocal).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvReUploadPracticeLicense2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvLabel3Sub).visibility = View.GONE
        findViewById<TextView>(R.id.tvLabel4Sub).visibility = View.GONE
    }

    /**
     * Applies authType to the title, the cards and the example images. setData and the type picker
     * call it again whenever authType changes.
     */
    private fun setType() {
        // Only 0 and 1 set the title and picker text. For 2 to 4 both keep whatever they showed
        // before.
        when (authType) {
            0 -> {
                findViewById<TextView>(R.id.tvTitle).text = "诊所认证"
                findViewById<TextView>(R.id.tvChooseAuthType).text = "诊所认证"
                findViewById<TextView>(R.id.tvNecessaryBusiness).visibility = View.VISIBLE
            }

            1 -> {
                findViewById<TextView>(R.id.tvTitle).text = "经销商认证"
                findViewById<TextView>(R.id.tvChooseAuthType).text = "经销商认证"
                findViewById<TextView>(R.id.tvNecessaryBusiness).visibility = View.GONE
            }
        }
        // Value 2 or 4 shows the enterprise registration card, 3 shows the institution legal
        // person card, and 3 or 4 hide the business license card.
        findViewById<CardView>(R.id.clLocalContainer).visibility =
            if (authType == 2 || authType == 4) View.VISIBLE else View.GONE
        findViewById<CardView>(R.id.clCareerContainer).visibility =
            if (authType == 3) View.VISIBLE else View.GONE
        findViewById<CardView>(R.id.clLicenseBusiness).visibility =
            if (authType == 3 || authType == 4) View.GONE else View.VISIBLE
        // Must be set before the visibility lines below, which all read it.
        isClinic = authType != 1
        findViewById<CardView>(R.id.clContainer4).visibility =
            if (isClinic) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.rlContainerAuthType).visibility =
            if (canEditClinicType) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvLabel5).visibility =
            if (isClinic) View.VISIBLE else View.GONE
        // The second practice license card appears only for dealers, so its image picker is
        // reachable only there.
        findViewById<CardView>(R.id.clPracticeLicense2Container).visibility =
            if (isClinic) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tvLabel4).text =
            if (isClinic) "医疗机构执业许可证" else "医疗器械经营许可证"
        findViewById<ImageView>(R.id.authExample1).setImageResource(if (isClinic) R.mipmap.auth_info2 else R.mipmap.auth_info2_saler)
        // Reloads the sample picture on every call, with auth_add as the placeholder.
        GlideUtils.put(
            "https://image.shop.example/weapp/exampleLicence13.png",
            findViewById<ImageView>(R.id.authExamplePracticeLicense2),
            R.mipmap.auth_add
        )
    }

    /**
     * Copies a stored record into the fields, the previews and the location label, then reapplies
     * the layout. It runs for the data JSON, for clinicInfoData, and when the picker returns to
     * the original type.
     */
    private fun setData(info: LoginCommitAuthInfo) {
        clinicType = "${info.clinicInfo.clinicType}"
        orgTyp = "${info.clinicInfo.orgType}"
        authType = info.clinicInfo.organizationType
        findViewById<EditText>(R.id.etClinicName).setText(info.clinicInfo.clinicName)
        GlideUtils.put(
            info.clinicInfo.businessLicense,
            findViewById<ImageView>(R.id.ivAuth),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.practiceLicense,
            findViewById<ImageView>(R.id.ivAuth2),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.practiceLicense2,
            findViewById<ImageView>(R.id.ivAuthPracticeLicense2),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.clinicImg,
            findViewById<ImageView>(R.id.ivAuth3),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.idImage,
            findViewById<ImageView>(R.id.ivAuth4),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.enterpriseRegistrationCertificateImg,
            findViewById<ImageView>(R.id.ivAuthLocalPeople),
            R.mipmap.auth_add
        )
        GlideUtils.put(
            info.clinicInfo.institutionLegalPersonCertificateImg,
            findViewById<ImageView>(R.id.ivAuthCareer),
            R.mipmap.auth_add
        )
        // Missing URLs become empty strings, so commitInfo asks for those documents again.
        img1 = info.clinicInfo.businessLicense ?: ""
        img2 = info.clinicInfo.practiceLicense
        img7 = info.clinicInfo.practiceLicense2 ?: ""
        img3 = info.clinicInfo.clinicImg ?: ""
        img4 = info.clinicInfo.idImage ?: ""
        img5 = info.clinicInfo.enterpriseRegistrationCertificateImg ?: ""
        img6 = info.clinicInfo.institutionLegalPersonCertificateImg ?: ""
        // Builds the same comma order that the location picker writes. For example codes 12, 1201
        // and 120101 give "12,1201,120101".
        mIds =
            "${info.clinicInfo.provinceCode}," + "${info.clinicInfo.cityCode}," + "${info.clinicInfo.areaCode}"
        findViewById<TextView>(R.id.tvChooseLocation).text =
            info.clinicInfo.provinceCityDistrict ?: ""


        // Rebuilds the OCR result from the stored values so that a resubmission without a new
        // business license scan still sends the boss name, company name and address.
        recognizationRes =
            OcrResult(
                info.clinicInfo.areaCode ?: "",
                info.clinicInfo.bossName ?: "",
                info.clinicInfo.cityCode ?: "",
                info.clinicInfo.companyName ?: "",
                info.clinicInfo.detailAddr ?: "",
                info.clinicInfo.provinceCode ?: "",
            )
        recognizationRes!!.creditCode = info.clinicInfo.creditCode
        creditCode = info.clinicInfo.creditCode
        institutionName = info.clinicInfo.institutionName ?: ""
        legalRepresentative = info.clinicInfo.legalRepresentative ?: ""
        medicalLicenseAddress = info.clinicInfo.medicalLicenseAddress ?: ""
        principal = info.clinicInfo.principal ?: ""
        licenseNumber = info.clinicInfo.licenseNumber ?: ""
        validPeriodEnd = info.clinicInfo.validPeriodEnd ?: ""
        companyType = info.clinicInfo.companyType ?: ""
        business = info.clinicInfo.business ?: ""
        composition = info.clinicInfo.composition ?: ""
        diagnosisSubject = info.clinicInfo.diagnosisSubject ?: ""
        registrationTime = info.clinicInfo.registrationTime ?: ""
        businessValidPeriodEnd = info.clinicInfo.businessValidPeriodEnd ?: ""
        citizenCreditCode = info.clinicInfo.citizenCreditCode ?: ""
        citizenCapital = info.clinicInfo.citizenCapital ?: ""
        citizenName = info.clinicInfo.citizenName ?: ""
        citizenLegalRepresentative = info.clinicInfo.citizenLegalRepresentative ?: ""
        citizenAddress = info.clinicInfo.citizenAddress ?: ""
        citizenBusiness = info.clinicInfo.citizenBusiness ?: ""
        citizenCertificatesDate = info.clinicInfo.citizenCertificatesDate ?: ""
        citizenCertificatesStatus = info.clinicInfo.citizenCertificatesStatus ?: ""
        citizenIssuingAuthority = info.clinicInfo.citizenIssuingAuthority ?: ""
        citizenCompetentUnit = info.clinicInfo.citizenCompetentUnit ?: ""
        other = info.clinicInfo.other ?: ""
        otherName = info.clinicInfo.otherName ?: ""
        // The other-file row appears only when both the stored file and its name are non-empty.
        // Otherwise the upload button shows.
        if (other.isNotEmpty() && otherName.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnUpload).visibility = View.GONE
            findViewById<TextView>(R.id.tvFileName).text = otherName
        } else {
            findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.GONE
            findViewById<Button>(R.id.btnUpload).visibility = View.VISIBLE
        }
        // Needed because authType was replaced above and the layout must follow it.
        setType()
    }

    /**
     * Registers every view model observer and click handler. The observers route results into the
     * fields by stepImg.
     */
    override fun initListener() {
        // The area list arrives asynchronously. Until it does, areaList is null and the
        // location picker only shows a toast.
        getViewModel().areaListData.observe(this) {
            areaList = it
        }
        // Replaces detailBean and the original type with the server copy, then refills the form
        // from it.
        getViewModel().clinicInfoData.observe(this) {
            hideDialog()
            detailBean = it
            mOriginIsClinicType = it.clinicInfo.organizationType
            setData(it)
        }
        // Both branches do the same thing: they open the result screen with state GO_ON, post
        // RefreshUserInfoMsg so other screens reload the user, and close this screen.
        getViewModel().commitClinicInfoData.observe(this) {
            if (SpUtils.getCertificateExpried() == 1 || SpUtils.getCertificateExpried() == 2) {
                ARouter.getInstance().build("/login/authResult").withString("state", "GO_ON")
                    .navigation()
                EventBus.getDefault().post(RefreshUserInfoMsg())
                finish()
            } else {
                ARouter.getInstance().build("/login/authResult").withString("state", "GO_ON")
                    .navigation()
                EventBus.getDefault().post(RefreshUserInfoMsg())
                finish()
            }
        }
        // Collects the labels of both dictionaries, appending on each emission.
        getViewModel().organizationData.observe(this) {
            typeBean = it
            it.orgType.forEach {
                typeOrganizationList.add(it.dictLabel)
            }
            it.clinicType.forEach {
                typeClinicList.add(it.dictLabel)
            }
        }
        // Only hides the loading dialog. stepImg and the slots keep their values, so after a
        // failed upload the preview still shows the local picture while the slot holds its
        // previous value.
        getViewModel().errorData.observe(this) {
            hideDialog()
        }

        // Plain upload results, routed by stepImg: 2 to img3, 3 to img4, 5 to img6 and 7 to the
        // other file. Steps 0 and 4 never reach this observer.
        getViewModel().fileData.observe(this) {
            hideDialog()
            // img2 and img7 come from plain uploads only for dealers. For clinics img2 is filled
            // by licenseRecognitionData instead.
            if (!isClinic) {
                if (stepImg == 1) {
                    img2 = it.result
                }
                if (stepImg == 8) {
                    img7 = it.result
                }
            }

            if (stepImg == 2) {
                img3 = it.result
            }
            if (stepImg == 3) {
                img4 = it.result
            }
            if (stepImg == 5) {
                img6 = it.result
            }
            // otherName was already set by onActivityResult before the upload started, so the row
            // shows the picked file's name.
            if (stepImg == 7) {
                other = it.result
                findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnUpload).visibility = View.GONE
                findViewById<TextView>(R.id.tvFileName).text = otherName
            }
        }

        // OCR results, routed by stepImg: 0 is the business license and 4 is the enterprise
        // registration certificate.
        getViewModel().recognitionData.observe(this) {
            hideDialog()
            // This replaces recognizationRes as a whole, so any area codes the location picker
            // wrote into it are lost until a location is picked again. commitInfo takes the codes
            // from mIds regardless.
            if (stepImg == 0) {
                recognizationRes = it.ocrResult
                img1 = it.result
                creditCode = it.ocrResult.creditCode
                companyType = it.ocrResult.companyType ?: ""
                business = it.ocrResult.business ?: ""
                composition = it.ocrResult.composition ?: ""
                registrationTime = it.ocrResult.registrationTime ?: ""
                businessValidPeriodEnd = it.ocrResult.businessValidPeriodEnd ?: ""
            }
            // The OCR fields are renamed here: bossName becomes the legal representative,
            // registrationTime the certificate date, and businessValidPeriodEnd the certificate
            // status.
            if (stepImg == 4) {
                img5 = it.result
                citizenCreditCode = it.ocrResult.creditCode
                citizenCapital = it.ocrResult.capital ?: ""
                citizenName = it.ocrResult.companyName ?: ""
                citizenLegalRepresentative = it.ocrResult.bossName ?: ""
                citizenAddress = it.ocrResult.detailAddr ?: ""
                citizenBusiness = it.ocrResult.business ?: ""
                citizenCertificatesDate = it.ocrResult.registrationTime ?: ""
                citizenCertificatesStatus = it.ocrResult.businessValidPeriodEnd ?: ""
            }
        }

        // Does not check stepImg. Only the clinic branch of getImg2_2 starts this recognition, and
        // it fills img2 together with every practice license field.
        getViewModel().licenseRecognitionData.observe(this) {
            hideDialog()
            ocrLicenseResult = it.ocrResult
            img2 = it.result
            licenseNumber = it.ocrResult.licenseNumber
            institutionName = it.ocrResult.institutionName ?: ""
            legalRepresentative = it.ocrResult.legalRepresentative ?: ""
            medicalLicenseAddress = it.ocrResult.medicalLicenseAddress ?: ""
            principal = it.ocrResult.principal ?: ""
            licenseNumber = it.ocrResult.licenseNumber ?: ""
            validPeriodEnd = it.ocrResult.validPeriodEnd ?: ""
            diagnosisSubject = it.ocrResult.diagnosisSubject ?: ""
            practiceManagementRange = it.ocrResult.practiceManagementRange ?: ""
            practiceManagementPlace = it.ocrResult.practiceManagementPlace ?: ""
            practiceWarehouseAddress = it.ocrResult.practiceWarehouseAddress ?: ""
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btLogin).setOnClickListener {
            commitInfo()
        }

        findViewById<TextView>(R.id.tvChooseLocation).setOnClickListener {
            if (areaList == null) {
                ToastUtils.show("未获取到省市区地址信息")
                return@setOnClickListener
            }
            // areaList is non-null here because of the check above.
            AreaChooseDialog.show(this, areaList!!, object : AreaChooseDialog.OnConfirmCLick {
                override fun onclick(areaIds: String?, areaTitles: String?) {
                    // Sets the label and mIds ("provinceId,cityId,areaId", the order commitInfo
                    // reads: area from index 2, city from 1 and province from 0).
                    ClinicAuthAreaChooseListener(this@ClinicAuthActivity).onclick(areaIds, areaTitles)

                    // Keeps the OCR result's codes in step with mIds. Before any recognition or
                    // setData, recognizationRes is null and these writes are skipped.
                    recognizationRes?.provinceCode = mIds.split(",")[0]
                    recognizationRes?.cityCode = mIds.split(",")[1]
                    recognizationRes?.areaCode = mIds.split(",")[2]
                }
            })
        }
        // Changing the type rebuilds the layout first, then either restores the original record or
        // wipes the form.
        findViewById<TextView>(R.id.tvChooseAuthType).setOnClickListener {
            DialogUtils.showSmartBottom(this, { position ->
                findViewById<TextView>(R.id.tvChooseAuthType).text = typeAuthList[position]
                authType = position
                setType()
                // For example, a record loaded with organizationType 1: picking position 1
                // reparses data or refetches via id_2, while picking position 0 clears everything.
                if (mOriginIsClinicType == authType) {
                    if (data.isNotEmpty()) {
                        detailBean = Gson().fromJson(data, LoginCommitAuthInfo::class.java)
                        setData(detailBean)
                    }
                    if (id_2.isNotEmpty()) {
                        getViewModel().getClinicInfo()
                    }
                } else {
                    // Both clear methods reset the same slots, text fields and previews.
                    if (authType != 1) {
                        clearTypeClinic()
                    } else {
                        clearTypeSaler()
                    }
                }

            }, "选择认证类型", typeAuthList)
        }

        // The request type numbers differ from stepImg: type 5 ends as stepImg 4, type 6 as 5,
        // type 7 as 7 and type 8 as 8. Types 1 to 4 end as stepImg 0 to 3.
        findViewById<ImageView>(R.id.ivAuth).setOnClickListener {
            requestPermission(1)
        }

        findViewById<TextView>(R.id.tvReUpload1).setOnClickListener {
            requestPermission(1)
        }

        findViewById<ImageView>(R.id.ivAuth2).setOnClickListener {
            requestPermission(2)
        }

        findViewById<TextView>(R.id.tvReUpload2).setOnClickListener {
            requestPermission(2)
        }

        findViewById<ImageView>(R.id.ivAuthPracticeLicense2).setOnClickListener {
            requestPermission(8)
        }

        findViewById<TextView>(R.id.tvReUploadPracticeLicense2).setOnClickListener {
            requestPermission(8)
        }


        findViewById<ImageView>(R.id.ivAuth3).setOnClickListener {
            requestPermission(3)
        }

        findViewById<TextView>(R.id.tvReUpload3).setOnClickListener {
            requestPermission(3)
        }

        findViewById<ImageView>(R.id.ivAuth4).setOnClickListener {
            requestPermission(4)
        }

        findViewById<ImageView>(R.id.ivAuthLocalPeople).setOnClickListener {
            requestPermission(5)
        }

        findViewById<TextView>(R.id.tvReUploadLocal).setOnClickListener {
            requestPermission(5)
        }

        findViewById<ImageView>(R.id.ivAuthCareer).setOnClickListener {
            requestPermission(6)
        }

        findViewById<TextView>(R.id.tvReUploadCareer).setOnClickListener {
            requestPermission(6)
        }
        findViewById<TextView>(R.id.tvReUpload4).setOnClickListener {
            requestPermission(4)
        }

        // Both buttons open the generic file chooser. The result returns through onActivityResult.
        findViewById<Button>(R.id.btnUpload).setOnClickListener {
            requestPermission(7)
        }
        findViewById<Button>(R.id.btnReUpload).setOnClickListener {
            requestPermission(7)
        }

        // Clears only the local values. A file that was already uploaded is not removed anywhere
        // by this handler.
        findViewById<ImageView>(R.id.ivDeleteFile).setOnClickListener {
            other = ""
            otherName = ""
            findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.GONE
            findViewById<Button>(R.id.btnUpload).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.btDownLoad).setOnClickListener {
            downLoadTemplate()
        }
    }

    /**
     * Picks the template for the current type (dealers get their own, every other type the clinic
     * one) and downloads it once storage permission is granted.
     */
    private fun downLoadTemplate() {
        val url = if (authType == 1) {
            "https://image.shop.example/prod/2025-12-25/4e308156cfe54da4879e25a6e4545ab1.pdf"
        } else {
            "https://image.shop.example/prod/2025-12-25/fdac5aa4d3884785aeaed07b34fed313.pdf"
        }

        // The download starts only in onAllGranted. If permission is refused, nothing happens.
        val permissionPop = PermissionPop(this)
        permissionPop.setOnRequestPermissionsCallback(object :
            PermissionPop.OnRequestPermissionsCallback {
            override fun onAllGranted() {
                GlobalConfig.init(this@ClinicAuthActivity)
                FileDownloadUtils.downloadFile(url, null)
            }
        })
        val msg = getString(R.string.txt_permission_application)
        permissionPop.requestPermission(msg, this,
            PermissionEntity(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                "康医通需访问您的存储权限，用于文件保存"
            )
        )
    }

    /**
     * The chosen file comes back through onActivityResult with REQUEST_CODE_PICK_FILE.
     */
    fun uploadFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"  // 设置为任意文件类型
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE)
    }

    /**
     * Every picker method follows the same pattern: show the local picture, set stepImg, show
     * loading, then upload or recognize. A cancelled pick resets the preview only when the slot is
     * still empty, and never starts a request.
     */
    fun getImg6_2() {
        AlbumUtils.getSingleImage(this) { path, file ->
            if (file == null && img6.isEmpty()) {
                findViewById<ImageView>(R.id.ivAuthCareer).setImageResource(R.mipmap.auth_add)
            } else if (file != null) {
                GlideUtils.putLocalImg(path, findViewById<ImageView>(R.id.ivAuthCareer))
            }
            findViewById<TextView>(R.id.tvReUploadCareer).visibility = View.VISIBLE
            // stepImg is set just before the request because one shared tag routes every result. A
            // later pick overwrites it.
            file?.let {
                stepImg = 5
                showLoading()
                getViewModel().uploadFile(it)
            }
        }
    }

    /**
     * This goes through recognition rather than a plain upload, so the result arrives on recognitionData
     * with stepImg 4.
     */
    fun getImg5_2() {
        AlbumUtils.getSingleImage(this) { path, file ->
            if (file == null && img5.isEmpty()) {
                findViewById<ImageView>(R.id.ivAuthLocalPeople).setImageResource(R.mipmap.auth_add)
            } else if (file != null) {
                GlideUtils.putLocalImg(path, findViewById<ImageView>(R.id.ivAuthLocalPeople))
            }
            findViewById<TextView>(R.id.tvReUploadLocal).visibility = View.VISIBLE
            file?.let {
                stepImg = 4
                showLoading()
                getViewModel().recognition(it)
            }
        }
    }

    /**
     * Plain upload of the ID picture, routed by fileData with stepImg 3 into img4.
     */
    fun getImg4_2() {
        AlbumUtils.getSingleImage(this) { path, file ->
            if (file == null && img4.isEmpty()) {
                findViewById<ImageView>(R.id.ivAuth4).setImageResource(R.mipmap.auth_add)
            } else if (file != null) {
                GlideUtils.putLocalImg(path, findViewById<ImageView>(R.id.ivAuth4))
            }
            findViewById<TextView>(R.id.tvReUpload4).visibility = View.VISIBLE
            file?.let {
                stepImg = 3
                showLoading()
                getViewModel().uploadFile(it)
            }
        }
    }

    /**
     * Plain upload of the clinic picture, routed by fileData with stepImg 2 into img3.
     */
    fun getImg3_2() {
        AlbumUtils.getSingleImage(this) { path, file ->
            if (file == null && img3.isEmpty()) {
                findViewById<ImageView>(R.id.ivAuth3).setImageResource(R.mipmap.auth_add)
            } else if (file != null) {
                GlideUtils.putLocalImg(path, findViewById<ImageView>(R.id.ivAuth3))
            }
            findViewById<TextView>(R.id.tvReUpload3).visibility = View.VISIBLE
            file?.let {
                stepImg = 2
                showLoading()
                getViewModel().uploadFile(it)
            }
        }
    }

    /**
     * Unlike the other pickers, a cancelled pick leaves the re-upload link and the hint label
     * untouched.
     */
    fun getImg2_2() {
        AlbumUtils.getSingleImage(this) { path, file ->
            if (file == null && img2.isEmpty()) {
                findViewById<ImageView>(R.id.ivAuth2).setImageResource(R.mipmap.auth_add)
            } else if (file != null) {
                GlideUtils.putLocalImg(path, findViewById<ImageView>(R.id.ivAuth2))
            }
            if (file != null) {
                findViewById<TextView>(R.id.tvReUpload2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLabel4Sub).visibility = View.GONE
                showLoading()
                // A clinic's practice license goes through license OCR and does not set stepImg. A
                // dealer's license is a plain upload tagged 1.
                if (isClinic) {
                    getViewModel().licenseRecognition(file)
                } else {
                    stepImg = 1
                    getViewModel().uploadFile(file)
                }
            }
        }
    }

    /**
     * Uploads the second practice license with stepImg 8. fileData stores the result in img7 only
     * when isClinic is false.
     */
    fun getImg7_2() {
        AlbumUtils.getSingleImage(this) { path, file ->
            if (file == null && img7.isEmpty()) {
                findViewById<ImageView>(R.id.ivAuthPracticeLicense2).setImageResource(R.mipmap.auth_add)
            } else if (file != null) {
                GlideUtils.putLocalImg(
                    path,
                    findViewById<ImageView>(R.id.ivAuthPracticeLicense2)
                )
            }
            if (file != null) {
                findViewById<TextView>(R.id.tvReUploadPracticeLicense2).visibility = View.VISIBLE
                stepImg = 8
                showLoading()
                getViewModel().uploadFile(file)
            }
        }
    }

    /**
     * The business license always goes through OCR, tagged stepImg 0.
     */
    fun getImg1_2() {
        AlbumUtils.getSingleImage(this) { path, file ->
            if (file == null && mLocalImg1.isEmpty()) {
                findViewById<ImageView>(R.id.ivAuth).setImageResource(R.mipmap.auth_add)
            } else if (file != null) {
                GlideUtils.putLocalImg(path, findViewById<ImageView>(R.id.ivAuth))
            }
            findViewById<TextView>(R.id.tvReUpload1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLabel3Sub).visibility = View.GONE
            // Stored even when the pick was cancelled. A later cancel then tests this value, not
            // img1.
            mLocalImg1 = path
            file?.let {
                stepImg = 0
                showLoading()
                getViewModel().recognition(it)
            }
        }
    }

    /**
     * Validates in a fixed order and shows a toast for the first missing item, then sends either a
     * new submission or a resubmission.
     */
    private fun commitInfo() {
        // Name and location come first for both kinds. The split calls below rely on mIds being
        // non-empty.
        if (isClinic) {
            if (findViewById<EditText>(R.id.etClinicName).text!!.toString().isEmpty()) {
                ToastUtils.show("请输入单位名称")
                return
            }
            if (mIds.isEmpty()) {
                ToastUtils.show("请选择单位所在地")
                return
            }
            // Type 0 needs both the practice license and the business license, checked in that
            // order. Types 2 to 4 need only the practice license.
            when (authType) {
                0 -> {
                    if (img2.isEmpty()) {
                        ToastUtils.show("请上传医疗机构许可证！")
                        return
                    } else if (img1.isEmpty()) {
                        ToastUtils.show("请上传营业执照！")
                        return
                    }
                }

                2 -> {
                    if (img2.isEmpty()) {
                        ToastUtils.show("请上传医疗机构许可证！")
                        return
                    }
                }

                3 -> {
                    if (img2.isEmpty()) {
                        ToastUtils.show("请上传医疗机构许可证！")
                        return
                    }
                }

                4 -> {
                    if (img2.isEmpty()) {
                        ToastUtils.show("请上传医疗机构许可证！")
                        return
                    }
                }

                else -> {

                }
            }
        } else {
            // Dealers need the name, the location, the business license, the operating license and
            // the second practice license, checked in that order.
            if (findViewById<EditText>(R.id.etClinicName).text!!.toString().isEmpty()) {
                ToastUtils.show("请输入单位名称")
                return
            }

            if (mIds.isEmpty()) {
                ToastUtils.show("请选择单位所在地")
                return
            }

            if (img1.isEmpty()) {
                ToastUtils.show("请上传营业执照！")
                return
            }

            if (img2.isEmpty()) {
                ToastUtils.show("请上传经营许可证！")
                return
            }

            if (img7.isEmpty()) {
                ToastUtils.show("请上传第二类医疗器械经营备案凭证！")
                return
            }
        }
        // A new submission is sent only when the screen was opened with neither data nor id_2.
        // Otherwise the resubmission reads detailBean, which is set from the data JSON in initView
        // or by clinicInfoData after getClinicInfo. Before either has happened, nothing is sent.
        if (data.isEmpty() && id_2.isEmpty()) {
            // Fields the OCR never filled go out as they stand. Without recognizationRes, the boss
            // name and company name are null and the address is an empty string. Area, city and
            // province come from mIds at index 2, 1 and 0.
            getViewModel().commitClinicInfo(
                mIds.split(",")[2],
                recognizationRes?.bossName,
                img1,
                mIds.split(",")[1],
                img3,
                findViewById<EditText>(R.id.etClinicName).text!!.toString(),
                clinicType,
                recognizationRes?.companyName,
                orgTyp,
                img2,
                img7,
                mIds.split(",")[0],
                "",
                authType,
                recognizationRes?.detailAddr ?: "",
                findViewById<TextView>(R.id.tvChooseLocation).text.toString(),
                institutionName!!,
                legalRepresentative!!,
                medicalLicenseAddress!!,
                principal!!,
                licenseNumber!!,
                validPeriodEnd!!,
                creditCode,
                companyType,
                business,
                composition,
                diagnosisSubject,
                img4,
                img5,
                img6,
                registrationTime,
                businessValidPeriodEnd,
                practiceManagementRange,
                practiceManagementPlace,
                practiceWarehouseAddress,
                other,
                otherName
            )
        } else if (this::detailBean.isInitialized) {
            // Same values as the new submission, plus clinicId, clinicNo, createTime and createBy
            // taken from detailBean.
            getViewModel().reCommitClinicInfo(
                detailBean.clinicInfo.clinicId,
                mIds.split(",")[2],
                recognizationRes?.bossName,
                img1,
                mIds.split(",")[1],
                img3,
                findViewById<EditText>(R.id.etClinicName).text!!.toString(),
                clinicType,
                recognizationRes?.companyName,
                orgTyp,
                img2,
                img7,
                mIds.split(",")[0],
                "",
                authType,
                recognizationRes?.detailAddr ?: "",
                findViewById<TextView>(R.id.tvChooseLocation).text.toString(),
                institutionName!!,
                legalRepresentative!!,
                medicalLicenseAddress!!,
                principal!!,
                licenseNumber!!,
                validPeriodEnd!!,
                creditCode,
                companyType,
                business,
                composition,
                diagnosisSubject,
                img4,
                img5,
                img6,
                registrationTime,
                businessValidPeriodEnd,
                detailBean.clinicInfo.clinicNo,
                detailBean.clinicInfo.createTime,
                detailBean.clinicInfo.createBy,
                practiceManagementRange,
                practiceManagementPlace,
                practiceWarehouseAddress,
                other,
                otherName
            )
        }

    }


    /**
     * Resets every slot, OCR field, location and preview, and the other file, so that nothing from
     * the previous type is submitted. The location label ends as the prompt text, because the
     * second assignment wins.
     */
    fun clearTypeClinic() {
        img1 = ""
        img2 = ""
        img3 = ""
        img4 = ""
        img5 = ""
        img6 = ""
        img7 = ""
        mIds = ""
        stepImg = 0
        mLocalImg1 = ""
        clinicIndex = -1
        organizationIndex = -1
        clinicType = ""
        orgTyp = ""
        creditCode = null//营业执照OCR结果

        institutionName = ""
        legalRepresentative = ""
        medicalLicenseAddress = ""
        principal = ""
        licenseNumber = ""
        validPeriodEnd = ""

        companyType = ""
        business = ""
        composition = ""
        diagnosisSubject = ""
        registrationTime = ""
        businessValidPeriodEnd = ""

        citizenCreditCode = ""
        citizenCapital = ""
        citizenName = ""
        citizenLegalRepresentative = ""
        citizenAddress = ""
        citizenBusiness = ""
        citizenCertificatesDate = ""
        citizenCertificatesStatus = ""
        citizenIssuingAuthority = ""
        citizenCompetentUnit = ""

        findViewById<EditText>(R.id.etClinicName).setText("")
        findViewById<TextView>(R.id.tvChooseLocation).setText("")
        findViewById<ImageView>(R.id.ivAuth).setImageResource(R.mipmap.auth_add)
        findViewById<ImageView>(R.id.ivAuth2).setImageResource(R.mipmap.auth_add)
        findViewById<ImageView>(R.id.ivAuth3).setImageResource(R.mipmap.auth_add)
        findViewById<ImageView>(R.id.ivAuth4).setImageResource(R.mipmap.auth_add)
        findViewById<ImageView>(R.id.ivAuthPracticeLicense2).setImageResource(R.mipmap.auth_add)
        findViewById<TextView>(R.id.tvChooseLocation).text = "请选择"

        other = ""
        otherName = ""
        findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.GONE
        findViewById<Button>(R.id.btnUpload).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvFileName).text = ""
    }

    /**
     * Resets the same state as clearTypeClinic.
     */
    fun clearTypeSaler() {
        companyType = ""
        business = ""
        composition = ""
        diagnosisSubject = ""
        img1 = ""
        img2 = ""
        img3 = ""
        img4 = ""
        img5 = ""
        img6 = ""
        img7 = ""
        mIds = ""
        stepImg = 0
        mLocalImg1 = ""
        clinicIndex = -1
        organizationIndex = -1
        clinicType = ""
        orgTyp = ""
        creditCode = null//营业执照OCR结果


        institutionName = ""
        legalRepresentative = ""
        medicalLicenseAddress = ""
        principal = ""
        licenseNumber = ""
        validPeriodEnd = ""

        companyType = ""
        business = ""
        composition = ""
        diagnosisSubject = ""
        registrationTime = ""
        businessValidPeriodEnd = ""

        citizenCreditCode = ""
        citizenCapital = ""
        citizenName = ""
        citizenLegalRepresentative = ""
        citizenAddress = ""
        citizenBusiness = ""
        citizenCertificatesDate = ""
        citizenCertificatesStatus = ""
        citizenIssuingAuthority = ""
        citizenCompetentUnit = ""

        findViewById<EditText>(R.id.etClinicName).setText("")
        findViewById<TextView>(R.id.tvChooseLocation).setText("")
        findViewById<ImageView>(R.id.ivAuth).setImageResource(R.mipmap.auth_add)
        findViewById<ImageView>(R.id.ivAuth2).setImageResource(R.mipmap.auth_add)
        findViewById<ImageView>(R.id.ivAuth3).setImageResource(R.mipmap.auth_add)
        findViewById<ImageView>(R.id.ivAuth4).setImageResource(R.mipmap.auth_add)
        findViewById<ImageView>(R.id.ivAuthPracticeLicense2).setImageResource(R.mipmap.auth_add)
        findViewById<TextView>(R.id.tvChooseLocation).text = "请选择"

        other = ""
        otherName = ""
        findViewById<LinearLayout>(R.id.llUploadedFile).visibility = View.GONE
        findViewById<Button>(R.id.btnUpload).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvFileName).text = ""
    }

    /**
     * Asks for camera and storage permissions, then runs the picker that matches type. Any type
     * outside 1 to 8 does nothing.
     */
    fun requestPermission(type: Int) {
        val permissionPop = PermissionPop(this)
        permissionPop.setOnRequestPermissionsCallback(object :
            PermissionPop.OnRequestPermissionsCallback {
            override fun onAllGranted() {
                // 按类型选择对应证件图片或文件
                when (type) {
                    1 -> getImg1_2()
                    2 -> getImg2_2()
                    3 -> getImg3_2()
                    4 -> getImg4_2()
                    5 -> getImg5_2()
                    6 -> getImg6_2()
                    7 -> uploadFile()
                    8 -> getImg7_2()
                }
            }
        })
        // Both permissions are requested together, and the callback runs only when all are
        // granted.
        val msg = getString(R.string.txt_permission_application)
        permissionPop.requestPermission(
            msg, this,
            PermissionEntity(Manifest.permission.CAMERA, "康医通需访问您的相机及照片，用于拍摄图片获取图片上传"),
            PermissionEntity(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "康医通需访问您的存储权限，用于获取图片上传"),
        )
    }

    /**
     * Handles only the generic file chooser. It copies the chosen content into the cache directory
     * and uploads that copy as the other file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_PICK_FILE && resultCode == RESULT_OK) {
            // A null intent or URI means no file, and nothing changes.
            data?.data?.let { uri ->
                // 获取文件名
                contentResolver.query(uri, null, null, null, null)?.use {
                    // If the query yields no display name, otherName keeps its previous value. The
                    // fallback below applies only when that value is empty too.
                    if (it.moveToFirst()) {
                        val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (index != -1) {
                            otherName = it.getString(index)
                        }
                    }
                }

                // 如果文件名为空
                if (otherName.isEmpty()) {
                    // Gives the cache file and the row label a name whenever none was found.
                    otherName = "unknown_file"
                }
                // Any failure while opening, copying or uploading lands in the catch below, and
                // the upload is not retried.
                try {
                    val inputStream = contentResolver.openInputStream(uri)
                    // 仅使用文件名部分作为缓存文件名
                    val tempFile = File(cacheDir, File(otherName).name)
                    // The cache file is named after the last path part of otherName, so two picks
                    // with the same name overwrite the same cache file.
                    val outputStream = FileOutputStream(tempFile)

                    inputStream?.copyTo(outputStream)
                    inputStream?.close()
                    outputStream.close()

                    // 上传文件
                    stepImg = 7
                    // The result returns through fileData with stepImg 7, which stores it in other
                    // and shows the file row.
                    showLoading()
                    getViewModel().uploadFile(tempFile)

                } catch (e: Exception) {
                    // On failure, other and the row stay as they were, but otherName may already
                    // hold the new name.
                    e.printStackTrace()
                    ToastUtils.show("文件读取失败")
                }
            }
        }
    }


}
