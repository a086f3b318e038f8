/*
 * Exposes the sign-in, registration and clinic-certification flows to screens through LiveData
 * fields. Each public method asks LoginReposity for an observable, applies SimpleTransForm.Io2Main
 * through compose, subscribes, and writes the outcome into one of the MutableLiveData fields that
 * screens observe. Two subscription styles are mixed. BaseObserver objects receive the unwrapped
 * value in onSuccess, while paired success and error lambdas unwrap a response envelope themselves
 * by checking code == 200 before reading data. Failures mostly post an empty string to errorData,
 * but some methods only toast and some do nothing. Only these fields hold state between calls, so
 * methods may be called in any order, and on a shared field the last result to arrive wins.
 */
package com.dorbelia.shop.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dorbelia.commen.BaseViewmdel
import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.FileUploadRes
import com.dorbelia.commen.model.bean.UserInfo
import com.dorbelia.commen.service.BaseObserver
import com.dorbelia.commen.service.SimpleTransForm
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.goods.model.bean.res.GoodsClinicStateRes
import com.dorbelia.mine.model.ben.res.MineAreaRes
import com.dorbelia.shop.model.LoginReposity
import com.dorbelia.shop.model.bean.res.LoginAdRes
import com.dorbelia.shop.model.bean.res.LoginApplyResultRes
import com.dorbelia.shop.model.bean.res.LoginChainClinicInfoRes
import com.dorbelia.shop.model.bean.res.LoginClinicOrganizationRes
import com.dorbelia.shop.model.bean.res.LoginCommitAuthInfo
import com.dorbelia.shop.model.bean.res.LoginCommitAuthRes
import com.dorbelia.shop.model.bean.res.LoginLicenseRecognitionRes
import com.dorbelia.shop.model.bean.res.LoginOsRes
import com.dorbelia.shop.model.bean.res.LoginRecognitionRes
import com.dorbelia.shop.model.bean.res.LoginSmsRes
import com.dorbelia.shop.model.bean.res.LoginVerifyAccountRes
import com.dorbelia.shop.model.bean.res.LoginVersionRes
import com.dorbelia.shop.model.bean.res.LoginVipPopRes
import java.io.File

/**
 * Every request method returns as soon as it subscribes, and its result arrives later through a
 * field, so callers must observe the matching field rather than expect a return value.
 */
class LoginViewModel : BaseViewmdel() {

    /**
     * Several of these fields are filled by more than one request (loginData, commitClinicInfoData, appealData, applyResultData,
     * changePasswordData, clinicChainApplyData). An observer cannot tell from the value alone which call produced it.
     */
    val smsData = MutableLiveData<LoginSmsRes>()  // 验证码
    /**
     * Receives the String that register yields on success; nothing else writes it.
     */
    val registerData = MutableLiveData<String>() // 注册
    val loginData = MutableLiveData<UserInfo>()  //用户信息
    val organizationData = MutableLiveData<LoginClinicOrganizationRes>()  //诊所组织数据
    val fileData = MutableLiveData<FileUploadRes>()  //文件上传
    val recognitionData = MutableLiveData<LoginRecognitionRes>()  //身份证识别
    val commitClinicInfoData = MutableLiveData<LoginCommitAuthRes>()  //诊所信息提交
    val clinicInfoData = MutableLiveData<LoginCommitAuthInfo>()  //获取证件审批结果
    val appealData = MutableLiveData<LoginCommitAuthRes>()  //申诉
    val applyResultData = MutableLiveData<LoginApplyResultRes>()  //查询审批结果
    val licenseRecognitionData = MutableLiveData<LoginLicenseRecognitionRes>()  //营业执照识别
    val changePasswordData = MutableLiveData<LoginSmsRes>()  //找回密码
    val accountVerificationData = MutableLiveData<LoginVerifyAccountRes>()  //账号核验
    /**
     * Only getOssResult writes this field, and a failed call leaves the previous value in place.
     */
    val ossResultData = MutableLiveData<LoginOsRes>()
    val versionData = MutableLiveData<LoginVersionRes>()  //获取版本更新
    val areaListData = MutableLiveData<List<MineAreaRes>>()
    val customerInfoData = MutableLiveData<CustomerInfo>()  //调起客服系统
    val clinicAuthStateData = MutableLiveData<GoodsClinicStateRes>()
    val adData = MutableLiveData<LoginAdRes>()
    /**
     * Every failure path in this class posts the same empty string, so this field signals only
     * that some request failed, not which one or why. LiveData dispatches each setValue even when
     * the value is unchanged, so repeated failures still reach active observers.
     */
    val errorData = MutableLiveData<String>()
    val purchaseAgreementData = MutableLiveData<LoginSmsRes>()  //购销协议
    /**
     * Holds the raw Int delivered by checkInitialPwd; this class does not interpret it.
     */
    val initialPwdCheckData = MutableLiveData<Int>()  //校验初次登陆修改密码
    val loginStatusData = MutableLiveData<LoginOsRes>()  //获取设备绑定登录状态状态
    val memberPopupData = MutableLiveData<LoginVipPopRes>()  //查询会员活动弹窗状态
    /**
     * Declared var and read at the moment each method runs, so assigning another LoginReposity
     * affects only requests started afterwards.
     */
    var mModel: LoginReposity = LoginReposity()
    val clinicChainApplyData = MutableLiveData<LoginSmsRes>()
    /**
     * Written only by getClinicChainInfo.
     */
    val clinicChainInfoData = MutableLiveData<LoginChainClinicInfoRes>()

    //注册
    fun register(
        address: String,
        mobile: String,
        password: String,
        code: String,
        uuid: String,
        recommender: String
    ) {
        // All six Strings are forwarded positionally in this order, so swapping two of them would
        // still compile and send a value under the wrong field.
        mModel.register(
            address,
            mobile,
            password,
            code,
            uuid,
            recommender
        ).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String> {
                override fun onSuccess(value: String) {
                    // setValue must run on the main thread, so this assignment depends on the
                    // transformer passed to compose delivering results there; every other field
                    // write in the class has the same dependency.
                    registerData.value = value
                }

                override fun onFailed() {
                    // Reached on whatever path BaseObserver routes to onFailed; registerData keeps
                    // its previous value.
                    errorData.value = ""
                }
            })
    }

    // 地区信息
    fun getAreaList() {
        // Takes no arguments; on success the list replaces areaListData wholesale.
        mModel.getAreaList()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineAreaRes>> {
                override fun onSuccess(t: List<MineAreaRes>) {
                    areaListData.value = t
                }

                // On failure, areaListData and errorData are both left untouched.
                override fun onFailed() {
                }
            })
    }

    // 登录接口
    fun login(
        mobile: String,
        password: String
    ) {
        // Credentials are passed straight through, with no blank or format check at this level.
        mModel.login(
            mobile,
            password
        ).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<UserInfo> {
                override fun onSuccess(value: UserInfo) {
                    // loginData is also filled by oneKeyLogin and smLogin, so the observer gets the
                    // same UserInfo type whichever path signed in.
                    loginData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    //一键登录
    fun oneKeyLogin(address: String, loginToken: String) {
        // Forwards address and loginToken unchanged; success and failure handling match login
        // exactly.
        mModel.oneKeyLogin(address, loginToken).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<UserInfo> {
                override fun onSuccess(value: UserInfo) {
                    loginData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    //验证码登录
    fun smLogin(username: String, code: String, uuid: String) {
        // Uses the two-lambda subscribe. The first lambda handles each emitted envelope and the
        // second handles only stream errors, which post errorData.
        mModel.smLogin(username, code, uuid)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                // A null envelope makes !! throw here. A reply whose code is anything but 200, for
                // example 401, only shows the server's msg as a toast: loginData and errorData
                // stay unchanged, unlike in changePassword.
                if (it!!.code == 200) {
                    loginData.value = it!!.data
                } else {
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    //获取验证码
    fun getSms(mobile: String, type: String, uuid: String) {
        // Forwards all three arguments unchanged. A uuid argument also appears in register,
        // smLogin, clinicChainApply, updateClinicChainApply and changePassword.
        mModel.getSms(mobile, type, uuid)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginSmsRes> {
                override fun onSuccess(value: LoginSmsRes) {
                    // getSms is the only writer of smsData.
                    smsData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    fun getClinicChainInfo() {
        // Takes no arguments. Success fills clinicChainInfoData, and failure posts errorData.
        mModel.getClinicChainInfo()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginChainClinicInfoRes> {
                override fun onSuccess(value: LoginChainClinicInfoRes) {
                    clinicChainInfoData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }


    //诊所连锁申请
    fun clinicChainApply(
        brand: String,
        name: String,
        phone: String,
        code: String,
        uuid: String
    ) {
        // Forwards the five Strings positionally in parameter order.
        mModel.clinicChainApply(brand, name, phone, code, uuid)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginSmsRes> {
                override fun onSuccess(value: LoginSmsRes) {
                    // clinicChainApplyData is shared with updateClinicChainApply, so a new chain application and
                    // a change to one look identical to the observer.
                    clinicChainApplyData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    //连锁修改申请
    fun updateClinicChainApply(
        chainId: Int,
        brand: String,
        name: String,
        phone: String,
        code: String,
        uuid: String
    ) {
        // chainId is the only non-String argument and goes first, ahead of the same five fields
        // that clinicChainApply sends.
        mModel.updateClinicChainApply(chainId, brand, name, phone, code, uuid)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginSmsRes> {
                override fun onSuccess(value: LoginSmsRes) {
                    clinicChainApplyData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    //找回密码
    fun changePassword(
        username: String,
        password: String,
        uuid: String,
        code: String
    ) {
        // The argument order here is username, password, uuid, code, while register sends code
        // before uuid; any change must follow each repository signature separately.
        mModel.changePassword(username, password, uuid, code)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                // A non-200 reply fires both channels: errorData receives an empty string and the
                // server msg is toasted. A null envelope throws at the !!.
                if (it!!.code == 200) {
                    changePasswordData.value = it!!.data
                } else {
                    errorData.value = ""
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    /**
     * Unwraps the envelope the same way changePassword does: on 200 the data goes to
     * changePasswordData, and any other code posts errorData and toasts msg.
     */
    fun updateIdCardPhoto(idImage: String, clinicId: String) {
        mModel.updateIdCardPhoto(
            idImage,
            clinicId,
        ).compose(SimpleTransForm.Io2Main())
            .subscribe({
                if (it!!.code == 200) {
                    // This writes to changePasswordData, the same LiveData used by changePassword and
                    // updateInitialPwd, so a screen observing it reacts to any of the three.
                    changePasswordData.value = it!!.data
                } else {
                    errorData.value = ""
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    //更新购销协议
    fun updatePurchaseAgreement(
        other: String,
        otherName: String
    ) {
        // updatePurchaseAgreement is the only writer of purchaseAgreementData. A non-200 reply
        // both posts errorData and toasts.
        mModel.updatePurchaseAgreement(other, otherName )
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                if (it!!.code == 200) {
                    purchaseAgreementData.value = it!!.data
                } else {
                    errorData.value = ""
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    //修改初始密码
    fun updateInitialPwd(
        oldPws: String,
        password: String
    ) {
        // oldPws is sent first, then the new password, in that positional order.
        mModel.updateInitialPwd(oldPws, password)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                if (it!!.code == 200) {
                    // A successful initial-password change lands in changePasswordData, shared with password
                    // recovery and the ID card photo update.
                    changePasswordData.value = it!!.data
                } else {
                    errorData.value = ""
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    //账号核验
    fun accountVerification(
        username: String
    ) {
        // accountVerification is the only writer of accountVerificationData. A non-200 reply posts
        // errorData as well as toasting msg.
        mModel.accountVerification(username)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                if (it!!.code == 200) {
                    accountVerificationData.value = it!!.data
                } else {
                    errorData.value = ""
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    //申诉
    fun submitAppealData(
        id: String,
        img: String
    ) {
        mModel.submitAppealData(id, img)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                if (it!!.code == 200) {
                    // appealData is shared with submitSecretAuditMaterials, unbindApplication,
                    // updateUnbindApplication and returnAppeal. On this path a non-200 reply is
                    // reported only by toast; errorData stays unchanged.
                    appealData.value = it!!.data
                } else {
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    //提交保密材料
    fun submitSecretAuditMaterials(
        img: String,
        name: String
    ) {
        // Handled like submitAppealData: on 200 the data goes to appealData, any other code only
        // toasts, and a stream error posts errorData.
        mModel.submitSecretAuditMaterials(img, name)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                if (it!!.code == 200) {
                    appealData.value = it!!.data
                } else {
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    //一键解绑提交申请
    fun unbindApplication(img: String) {
        mModel.unbindApplication(img)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginCommitAuthRes> {
                // Unlike the lambda-based appealData paths, a failure here sets errorData rather than
                // showing a toast from this class.
                override fun onSuccess(value: LoginCommitAuthRes) {
                    appealData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    //修改一键解绑申请
    fun updateUnbindApplication(img: String, id: String) {
        // Sends img first and then id, the reverse of submitAppealData's id, img order.
        mModel.updateUnbindApplication(img, id)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginCommitAuthRes> {
                override fun onSuccess(value: LoginCommitAuthRes) {
                    appealData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    /*
  * 文件上传
  * */
    fun uploadFile(file: File) {
        // The File is handed to the repository as it is, with no existence or size check here; the
        // result goes to fileData.
        mModel.uploadFile(file)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<FileUploadRes> {
                override fun onSuccess(value: FileUploadRes) {
                    fileData.value = value
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    /*
* 营业执照识别
* */
    fun licenseRecognition(file: File) {
        // Same flow as uploadFile, but the recognized fields go to licenseRecognitionData.
        mModel.licenseRecognition(file)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginLicenseRecognitionRes> {
                override fun onSuccess(t: LoginLicenseRecognitionRes) {
                    licenseRecognitionData.value = t
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    /*
* 身份证识别
* */
    fun recognition(file: File) {
        // Same flow as licenseRecognition, writing recognitionData instead.
        mModel.recognition(file)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginRecognitionRes> {
                override fun onSuccess(t: LoginRecognitionRes) {
                    recognitionData.value = t
                }

                override fun onFailed() {
                    errorData.value = ""
                }
            })
    }

    /*
    * 诊所认证信息提交
    * */
    fun commitClinicInfo(
        areaCode: String,
        bossName: String?,
        businessLicense: String,
        cityCode: String,
        clinicImg: String,
        clinicName: String,
        clinicType: String,
        companyName: String?,
        orgType: String,
        praticeLisence: String,
        practiceLicense2: String,
        provinceCode: String,
        seatNum: String,
        organizationType: Int,
        detailAddr: String,
        provinceCityDistrict: String,
        institutionName: String,
        legalRepresentative: String,
        medicalLicenseAddress: String,
        principal: String,
        licenseNumber: String,
        validPeriodEnd: String,
        creditCode: String?,
        companyType: String?,
        business: String?,
        composition: String?,
        diagnosisSubject: String?,
        idImage: String?,
        enterpriseRegistrationCertificateImg: String?,
        institutionLegalPersonCertificateImg: String?,
        registrationTime: String?,
        businessValidPeriodEnd: String?,
        practiceManagementRange: String?,
        practiceManagementPlace: String?,
        practiceWarehouseAddress: String?,
        other: String?,
        otherName: String?,
    ) {
        // Arguments are forwarded positionally in exactly the parameter order, and
        // organizationType is the only non-String parameter. Swapping two String arguments would
        // still compile and would send a value under the wrong field. Nullable parameters are
        // passed through as they are, with no defaults filled in here.
        mModel.commitClinicInfo(
            areaCode,
            bossName,
            businessLicense,
            cityCode,
            clinicImg,
            clinicName,
            clinicType,
            companyName,
            orgType,
            praticeLisence,
            practiceLicense2,
            provinceCode,
            seatNum,
            organizationType,
            detailAddr,
            provinceCityDistrict,
            institutionName,
            legalRepresentative,
            medicalLicenseAddress,
            principal,
            licenseNumber,
            validPeriodEnd,
            creditCode,
            companyType,
            business,
            composition,
            diagnosisSubject,
            idImage,
            enterpriseRegistrationCertificateImg,
            institutionLegalPersonCertificateImg,
            registrationTime,
            businessValidPeriodEnd,
            practiceManagementRange,
            practiceManagementPlace,
            practiceWarehouseAddress,
            other,
            otherName,
        ).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginCommitAuthRes> {


                override fun onSuccess(t: LoginCommitAuthRes) {
                    commitClinicInfoData.value = t
                }

                // Failure changes neither commitClinicInfoData nor errorData, so observers receive no event at
                // all.
                override fun onFailed() {

                }
            })
    }

    /*
    *
    * 重新提交诊所信息
    * */

    fun reCommitClinicInfo(
        clinicId: Int,
        areaCode: String,
        bossName: String?,
        businessLicense: String,
        cityCode: String,
        clinicImg: String,
        clinicName: String,
        clinicType: String,
        companyName: String?,
        orgType: String,
        praticeLisence: String,
        practiceLicense2: String,
        provinceCode: String,
        seatNum: String,
        organizationType: Int,
        detailAddr: String,
        provinceCityDistrict: String,
        institutionName: String,
        legalRepresentative: String,
        medicalLicenseAddress: String,
        principal: String,
        licenseNumber: String,
        validPeriodEnd: String,
        creditCode: String?,
        companyType: String?,
        business: String?,
        composition: String?,
        diagnosisSubject: String?,
        idImage: String?,
        enterpriseRegistrationCertificateImg: String?,
        institutionLegalPersonCertificateImg: String?,
        registrationTime: String?,
        businessValidPeriodEnd: String?,
        clinicNo: String?,
        createTime: String?,
        createBy: String?,
        practiceManagementRange: String?,
        practiceManagementPlace: String?,
        practiceWarehouseAddress: String?,
        other: String,
        otherName: String,
    ) {
        // Unlike commitClinicInfo, this takes clinicId first and adds clinicNo, createTime and
        // createBy after businessValidPeriodEnd. It also declares other and otherName as non-null,
        // where commitClinicInfo accepts null for them.
        mModel.reCommitClinicInfo(
            clinicId,
            areaCode,
            bossName,
            businessLicense,
            cityCode,
            clinicImg,
            clinicName,
            clinicType,
            companyName,
            orgType,
            praticeLisence,
            practiceLicense2,
            provinceCode,
            seatNum,
            organizationType,
            detailAddr,
            provinceCityDistrict,
            institutionName,
            legalRepresentative,
            medicalLicenseAddress,
            principal,
            licenseNumber,
            validPeriodEnd,
            creditCode,
            companyType,
            business,
            composition,
            diagnosisSubject,
            idImage,
            enterpriseRegistrationCertificateImg,
            institutionLegalPersonCertificateImg,
            registrationTime,
            businessValidPeriodEnd,
            clinicNo,
            createTime,
            createBy,
            practiceManagementRange,
            practiceManagementPlace,
            practiceWarehouseAddress,
            other,
            otherName,
        ).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginCommitAuthRes> {


                override fun onSuccess(t: LoginCommitAuthRes) {
                    // Resubmission reports through commitClinicInfoData just like the first submission, so one
                    // observer handles both outcomes.
                    commitClinicInfoData.value = t
                }

                // As with the first submission, a failure posts nothing to any field.
                override fun onFailed() {

                }
            })
    }

    /*
* 诊所组织列表
* */
    fun getOrganizations() {
        // Takes no arguments; success replaces organizationData.
        mModel.getOrganizations()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginClinicOrganizationRes> {
                override fun onSuccess(t: LoginClinicOrganizationRes) {
                    organizationData.value = t
                }

                // Every BaseObserver-based method from here to the end of the class leaves
                // onFailed empty. On failure its field keeps its last value and errorData is
                // untouched, so observers see no event.
                override fun onFailed() {

                }
            })
    }

    /*
* OSS结果
* */
    fun getOssResult() {
        mModel.getOssResult()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginOsRes> {
                override fun onSuccess(t: LoginOsRes) {
                    // getOssResult is the only writer of ossResultData.
                    ossResultData.value = t
                }

                override fun onFailed() {

                }
            })
    }

    /*
* 设备绑定登录状态
* */
    fun getLoginStatus() {
        mModel.getLoginStatus()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginOsRes> {
                override fun onSuccess(t: LoginOsRes) {
                    // loginStatusData holds the same LoginOsRes type as ossResultData from getOssResult, but they
                    // are separate LiveData, so observers of one never see the other's result.
                    loginStatusData.value = t
                }

                override fun onFailed() {

                }
            })
    }

    /*
 * 获取广告
 * */
    fun getAds(location: String) {
        // location is forwarded unchanged, and the result goes to adData.
        mModel.getAds(location)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginAdRes> {
                override fun onSuccess(t: LoginAdRes) {
                    adData.value = t
                }

                override fun onFailed() {

                }
            })
    }

    /*
 * 审批结果
 * */
    fun getClinicAuthState() {
        // The result type comes from the goods module; only this method writes
        // clinicAuthStateData, which is separate from clinicInfoData and applyResultData.
        mModel.getClinicAuthState()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<GoodsClinicStateRes> {
                override fun onSuccess(t: GoodsClinicStateRes) {
                    clinicAuthStateData.value = t
                }

                override fun onFailed() {

                }
            })
    }

    /*
* 调起客服系统
* */
    fun getIm(type: Int, location: String, goodsId: String) {
        // Forwards type, location and goodsId unchanged; customerInfoData receives the result.
        mModel.getIm(type, location, goodsId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<CustomerInfo> {
                override fun onSuccess(t: CustomerInfo) {
                    customerInfoData.value = t
                }

                override fun onFailed() {

                }
            })
    }

    /*
* 查询会员活动弹窗
* */
    fun getMemberPopupMark() {
        // Takes no arguments; memberPopupData receives the result.
        mModel.getMemberPopupMark()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginVipPopRes> {
                override fun onSuccess(t: LoginVipPopRes) {
                    memberPopupData.value = t
                }

                override fun onFailed() {

                }
            })
    }

    /*
* 校验初次登陆修改密码
* */
    fun checkInitialPwd(clinicNo: String) {
        // Because failure is silent, initialPwdCheckData may still hold the Int from an earlier
        // check, for example one made for a different clinicNo.
        mModel.checkInitialPwd(clinicNo)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<Int> {
                override fun onSuccess(t: Int) {
                    initialPwdCheckData.value = t
                }

                override fun onFailed() {

                }
            })
    }


    /**
     * 获取版本更新信息
     * version : 版本号
     * platform : 平台
     */
    fun getVersion(version: String, platform: String) {
        // Both strings are forwarded unchanged; on failure versionData is not updated, so its
        // observers receive nothing.
        mModel.getVersion(version, platform)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginVersionRes> {
                override fun onSuccess(t: LoginVersionRes) {
                    versionData.value = t
                }

                override fun onFailed() {

                }
            })
    }

    /*
* 诊所信息
* */
    fun getClinicInfo() {
        mModel.getClinicInfo()
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                // A null response throws through the !!. A non-200 reply shows the server message
                // and leaves clinicInfoData and errorData unchanged.
                if (it!!.code == 200) {
                    clinicInfoData.value = it!!.data
                } else {
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    /*
* 审批结果
* */
    fun getApplyInfo() {
        mModel.getApplyInfo()
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                if (it!!.code == 200) {
                    // A null response throws through the !!. A non-200 reply shows the server
                    // message and leaves applyResultData and errorData unchanged.
                    applyResultData.value = it!!.data
                } else {
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    //重新申诉
    fun returnAppeal() {
        // Takes no arguments. On 200 the data goes to appealData, any other code only toasts, and
        // a stream error posts errorData.
        mModel.returnAppeal()
            .compose(SimpleTransForm.Io2Main())
            .subscribe({
                if (it!!.code == 200) {
                    appealData.value = it!!.data
                } else {
                    ToastUtils.show(it.msg)
                }
            }, { errorData.value = "" })
    }

    fun getApplySecretInfo(accountNo: String) {
        // accountNo is forwarded unchanged. Unlike getApplyInfo, a failure here neither toasts nor
        // posts errorData.
        mModel.getApplySecretInfo(accountNo)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<LoginApplyResultRes> {
                override fun onSuccess(t: LoginApplyResultRes) {
                    // applyResultData also receives the result of getApplyInfo; both deliver
                    // LoginApplyResultRes to the same observers.
                    applyResultData.value = t
                }

                override fun onFailed() {

                }
            })
    }
}
