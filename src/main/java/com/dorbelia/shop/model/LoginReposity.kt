/*
 * Wraps the login, registration, SMS, clinic-certification, appeal, version and upload calls of
 * LoginApiService and returns each as an RxJava Observable. Each method does one of two things: it
 * forwards straight to the service, or it fills a request bean or map, serializes it with a new
 * Gson into a JSON RequestBody, and passes that body on. The file methods instead wrap the File as
 * an octet-stream multipart part named "file". The class keeps no state besides the service proxy
 * and never subscribes, so callers start the request and choose its threads. The only branch on
 * app state is in submitSecretAuditMaterials, which reads SpUtils.isLogin() to pick between two
 * service calls.
 */
package com.dorbelia.shop.model

import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.FileUploadRes
import com.dorbelia.commen.model.bean.Response
import com.dorbelia.commen.model.bean.UserInfo
import com.dorbelia.commen.service.RetrofitClient
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.goods.model.bean.res.GoodsClinicStateRes
import com.dorbelia.mine.model.ben.res.MineAreaRes
import com.dorbelia.shop.model.api.LoginApiService
import com.dorbelia.shop.model.bean.req.LoginApplyReq
import com.dorbelia.shop.model.bean.req.LoginApplySecretReq
import com.dorbelia.shop.model.bean.req.LoginChainApplyReq
import com.dorbelia.shop.model.bean.req.LoginChangePwdReq
import com.dorbelia.shop.model.bean.req.LoginClinicAuthReq
import com.dorbelia.shop.model.bean.req.LoginClinicReAuthReq
import com.dorbelia.shop.model.bean.req.LoginCustomerReq
import com.dorbelia.shop.model.bean.req.LoginInitialPwdReq
import com.dorbelia.shop.model.bean.req.LoginLocationReq
import com.dorbelia.shop.model.bean.req.LoginLoginReq
import com.dorbelia.shop.model.bean.req.LoginOneKeyReq
import com.dorbelia.shop.model.bean.req.LoginRegisterReq
import com.dorbelia.shop.model.bean.req.LoginSmsLoginReq
import com.dorbelia.shop.model.bean.req.LoginSmsReq
import com.dorbelia.shop.model.bean.req.LoginUpdateIdPhotoReq
import com.dorbelia.shop.model.bean.req.LoginUpdateInitialPwdReq
import com.dorbelia.shop.model.bean.req.LoginVerifyAccountReq
import com.dorbelia.shop.model.bean.req.LoginVersionReq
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
import com.google.gson.Gson
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The only field is an immutable service reference, so methods can be called repeatedly or
 * interleaved on one instance without affecting each other.
 */
class LoginReposity {
    /**
     * Created once when the repository is constructed. The Observable return types declared by
     * LoginApiService only work if the Retrofit instance from RetrofitClient.get() has an RxJava
     * call adapter registered.
     */
    private val mService = RetrofitClient.get().create(LoginApiService::class.java)
    /**
     * 注册 提交店铺认证信息
     */

    fun register(
        address: String,
        mobile: String,
        password: String,
        code: String,
        uuid: String,
        referrer: String,
    ): Observable<Response<String>> {
        // The constructor takes mobile, password, code and uuid in that order. address and
        // referrer are set afterwards as properties; both are non-null Strings, so Gson writes
        // them even when they are empty.
        val loginRegisterReq = LoginRegisterReq(mobile, password, code, uuid)
        loginRegisterReq.address = address
        loginRegisterReq.referrer = referrer
        // Gson uses the bean's field names, or any @SerializedName on them, as JSON keys, so
        // renaming a field in LoginRegisterReq changes what the server receives.
        val requestJson = Gson().toJson(loginRegisterReq)
        // The media type carries no charset, so OkHttp encodes the string as UTF-8 and appends
        // charset=utf-8 to the Content-Type header.
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.register(body)
    }

    /**
     * 获取地址
     */

    fun getAreaList(): Observable<Response<List<MineAreaRes>>> {
        // Passed straight through with no arguments, so nothing in this class shapes the request.
        return mService.getAreaList()
    }

    /**
     * 获取认证状态
     */

    fun getClinicAuthState(): Observable<Response<GoodsClinicStateRes>> {
        return mService.getClinicAuthState()
    }

    /**
     * 登录
     */
    fun login(
        mobile: String,
        password: String,
    ): Observable<Response<UserInfo>> {
        // login, smLogin and oneKeyLogin all end in mService.login, so the three flows share one
        // service method and differ only in which request bean is serialized. A change to that
        // service method affects every login path.
        val request = LoginLoginReq(mobile, password)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.login(body)
    }

    /**
     * 短信登录
     */
    fun smLogin(
        username: String,
        code: String,
        uuid: String,
    ): Observable<Response<UserInfo>> {
        // Goes to the same mService.login as password login, sending username, code and uuid where
        // the other path sends a password.
        val request = LoginSmsLoginReq(username, code, uuid)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.login(body)
    }

    /**
     * 一键登录
     */
    fun oneKeyLogin(
        address: String,
        loginToken: String,
    ): Observable<Response<UserInfo>> {
        // The one-key variant sends address and loginToken with no mobile or password, and it also
        // goes through mService.login.
        val request = LoginOneKeyReq(address, loginToken)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.login(body)
    }

    /**
     * 获取验证码
     */
    fun getSms(
        mobile: String,
        type: String,
        uuid: String,
    ): Observable<Response<LoginSmsRes>> {
        // LoginSmsReq takes type before mobile, the reverse of this method's parameter order. uuid
        // is not a constructor argument and is assigned afterwards.
        val request = LoginSmsReq(type, mobile)
        request.uuid = uuid
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.getSms(body)
    }

    /**
     * 查询连锁信息
     */
    fun getClinicChainInfo(): Observable<Response<LoginChainClinicInfoRes>> {
        return mService.getClinicChainInfo()
    }

    /**
     * 医疗-品牌连锁申请
     */
    fun clinicChainApply(
        brand: String,
        name: String,
        phone: String,
        code: String,
        uuid: String,
    ): Observable<Response<LoginSmsRes>> {
        // The constructor receives phone before name, while the method lists name before phone.
        // Keep this order when editing: all of these are Strings, so a swap would compile without
        // error and fill the wrong fields.
        val request = LoginChainApplyReq(brand, phone, name, code, uuid)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.clinicChainApply(body)
    }

    /**
     * 更新医疗-品牌链审核
     */
    fun updateClinicChainApply(
        chainId: Int,
        brand: String,
        name: String,
        phone: String,
        code: String,
        uuid: String,
    ): Observable<Response<LoginSmsRes>> {
        // Uses the same bean and argument order as clinicChainApply. The only differences are the
        // chainId set below and the service method the body is sent to.
        val request = LoginChainApplyReq(brand, phone, name, code, uuid)
        // The bean holds chainId as a String, so the Int is converted here. For example, 42
        // becomes "42" and is serialized as a JSON string, not a number.
        request.chainId = chainId.toString()
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.updateClinicChainApply(body)
    }

    /**
     * 诊所医疗注册修改密码
     */
    fun changePassword(
        username: String,
        password: String,
        uuid: String,
        code: String,
    ): Observable<Response<LoginSmsRes>> {
        // Arguments go in username, password, uuid, code order, matching this method's parameters
        // one for one.
        val request = LoginChangePwdReq(username, password, uuid, code)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.changePassword(body)
    }

    /**
     * 提交身份证信息
     */
    fun updateIdCardPhoto(
        idImage: String,
        clinicId: String,
    ): Observable<Response<LoginSmsRes>> {
        // No validation happens here, so blank idImage or clinicId values reach the server
        // unchanged.
        val request = LoginUpdateIdPhotoReq(idImage, clinicId)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.updateIdCardPhoto(body)
    }

    /**
     * 诊所注册 提交申购协议
     */
    fun updatePurchaseAgreement(
        other: String,
        otherName: String,
    ): Observable<Response<LoginSmsRes>> {
        // A plain map replaces a bean here, so the JSON keys are exactly "other" and "otherName".
        // Gson writes one entry per key in HashMap iteration order, and a JSON object does not
        // depend on that order.
        val map = hashMapOf(
                "other" to other,
                "otherName" to otherName)
        val requestJson = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.updatePurchaseAgreement(body)
    }

    /**
     * 修改初始密码
     */
    fun updateInitialPwd(
        oldPws: String,
        password: String,
    ): Observable<Response<LoginSmsRes>> {
        // The new password is the first constructor argument and oldPws the second, the reverse of
        // this method's parameters.
        val request = LoginUpdateInitialPwdReq(password, oldPws)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.updateInitialPwd(body)
    }

    /**
     * 验证账号（诊所编码、手机号）
     */
    fun accountVerification(
        username: String,
    ): Observable<Response<LoginVerifyAccountRes>> {
        // getApplySecretInfo reuses the same LoginVerifyAccountReq bean, passing an account number
        // instead of a username.
        val request = LoginVerifyAccountReq(username)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.accountVerification(body)
    }

    /**
     * 提交诉求资料
     */
    fun submitAppealData(
        clinicId: String,
        img: String,
    ): Observable<Response<LoginCommitAuthRes>> {
        // Built with the no-arg constructor, with only clinicId and appealImg set. Under Gson's
        // default settings any field left null is dropped from the JSON, so only non-null fields
        // are sent.
        val request = LoginApplyReq()
        request.clinicId = clinicId
        request.appealImg = img
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.submitAppealData(body)
    }

    /**
     * 提交密保文件
     */
    fun submitSecretAuditMaterials(
        img: String,
        name: String,
    ): Observable<Response<LoginCommitAuthRes>> {
        // Sets passwordReviewImg and accountNo. The same LoginApplySecretReq bean also backs
        // unbindApplication and updateUnbindApplication, each filling different fields.
        val request = LoginApplySecretReq()
        request.passwordReviewImg = img
        request.accountNo = name
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        // SpUtils.isLogin() is read when this method runs, not when the Observable is subscribed.
        // A logged-in user goes through submitSecretAuditMaterials and anyone else through the
        // NoLogin variant; both receive the identical body.
        return if (SpUtils.isLogin()) {
            mService.submitSecretAuditMaterials(body)
        } else {
            mService.submitSecretAuditMaterialsNoLogin(body)
        }
    }

    /**
     * 提交解绑申请
     */
    fun unbindApplication(
        img: String,
    ): Observable<Response<LoginCommitAuthRes>> {
        // Only applicationMaterialsImg is set. Leaving id unset is the only field difference from
        // the request built in updateUnbindApplication.
        val request = LoginApplySecretReq()
        request.applicationMaterialsImg = img
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.unbindApplication(body)
    }

    /**
     * 再次提交更换手机号申请
     */
    fun updateUnbindApplication(
        img: String,
        id: String,
    ): Observable<Response<LoginCommitAuthRes>> {
        val request = LoginApplySecretReq()
        request.applicationMaterialsImg = img
        request.id = id
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.updateUnbindApplication(body)
    }

    /**
     * 获取机构性质
     */
    fun getOrganizations(): Observable<Response<LoginClinicOrganizationRes>> {
        return mService.getOrganizations()
    }

    /**
     * 获取客服信息
     */
    fun getOssResult(): Observable<Response<LoginOsRes>> {
        // Returns the same LoginOsRes response type as getLoginStatus.
        return mService.getOssResult()
    }

    /**
     * 最近一次登录状态
     */
    fun getLoginStatus(): Observable<Response<LoginOsRes>> {
        return mService.getLoginStatus()
    }

    /**
     * 获取广告
     */
    fun getAds(location: String): Observable<Response<LoginAdRes>> {
        // location is the only value sent. It goes through a bean rather than a map, so its JSON
        // key comes from the field in LoginLocationReq.
        val request = LoginLocationReq(location)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.getAds(body)
    }

    /**
     * 获取客服聊天
     */
    fun getIm(
        type: Int,
        location: String,
        goodsId: String,
    ): Observable<Response<CustomerInfo>> {
        // type is an Int and is serialized as a JSON number, while location and goodsId go out as
        // strings. For example, type 2 appears as a bare 2 in the body.
        val request = LoginCustomerReq(type, location, goodsId)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.getIm(body)
    }

    /**
     * 获取会员弹框
     */
    fun getMemberPopupMark(): Observable<Response<LoginVipPopRes>> {
        return mService.getMemberPopupMark()
    }

    /**
     * 验证初始密码
     */
    fun checkInitialPwd(clinicNo: String): Observable<Response<Int>> {
        // A no-arg bean with only clinicNo assigned; the response payload is a plain Int.
        val request = LoginInitialPwdReq()
        request.clinicNo = clinicNo
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.checkInitialPwd(body)
    }

    /**
     * 版本更新
     */
    fun getVersion(version: String, platform: String): Observable<Response<LoginVersionRes>> {
        // version and platform are passed in the same order as this method's parameters.
        val request = LoginVersionReq(version, platform)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.getVersion(body)
    }

    /**
     * 获取认证信息
     */
    fun getClinicInfo(): Observable<Response<LoginCommitAuthInfo>> {
        return mService.getClinicInfo()
    }

    /**
     * 获取申请结果
     */
    fun getApplyInfo(): Observable<Response<LoginApplyResultRes>> {
        return mService.getApplyInfo()
    }

    /**
     * 撤回申诉
     */
    fun returnAppeal(): Observable<Response<LoginCommitAuthRes>> {
        return mService.returnAppeal()
    }

    /**
     * 获取申请结果
     */
    fun getApplySecretInfo(
        accountNo: String,
    ): Observable<Response<LoginApplyResultRes>> {
        // Reuses LoginVerifyAccountReq, passing accountNo where accountVerification passes a
        // username, so both requests have the same JSON shape.
        val request = LoginVerifyAccountReq(accountNo)
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.getApplySecretInfo(body)
    }

    /**
     * 上传图片
     */
    fun uploadFile(
        file: File,
    ): Observable<Response<FileUploadRes>>{
        // OkHttp streams the file from disk when it writes the request, not here. The file must
        // therefore still exist and be readable when the upload actually runs.
        val body=  RequestBody.create(MediaType.parse("application/octet-stream"), file)
        // "file" is the multipart form field name, and file.name supplies the filename in
        // Content-Disposition. For example, a file at /cache/a.jpg is uploaded as a.jpg.
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        return mService.uploadFile(part)
    }
    /**
     * 图片识别
     */
    fun licenseRecognition(file: File): Observable<Response<LoginLicenseRecognitionRes>> {
        // Uses the same multipart layout as uploadFile, with form field "file", but the response
        // is parsed as LoginLicenseRecognitionRes.
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        return mService.licenseRecognition(part)
    }
    /**
     * 图片识别
     */
    fun recognition(file: File): Observable<Response<LoginRecognitionRes>> {
        // Same multipart layout again, with the response parsed as LoginRecognitionRes.
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        return mService.recognition(part)
    }

    /**
     * 提交诊所信息
     */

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

        ): Observable<Response<LoginCommitAuthRes>> {
        // The positional arguments start with detailAddr, even though the method lists areaCode
        // first, and provinceCityDistrict comes last. Most are Strings, so reordering them would
        // compile but put values under the wrong JSON keys.
        val request = LoginClinicAuthReq(
                detailAddr,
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
                provinceCode,
                seatNum,
                organizationType,
            provinceCityDistrict,
        )
        // The remaining fields are assigned as properties after construction. Nullable ones such
        // as creditCode or idImage that arrive as null are left out of the JSON entirely under
        // Gson's default settings.
        request.institutionName = institutionName
        request.legalRepresentative = legalRepresentative
        request.medicalLicenseAddress = medicalLicenseAddress
        request.principal = principal
        request.licenseNumber = licenseNumber
        request.validPeriodEnd = validPeriodEnd
        request.creditCode = creditCode
        request.companyType = companyType
        request.business = business
        request.composition = composition
        request.diagnosisSubject = diagnosisSubject
        request.idImage = idImage
        request.enterpriseRegistrationCertificateImg = enterpriseRegistrationCertificateImg
        request.institutionLegalPersonCertificateImg = institutionLegalPersonCertificateImg
        request.registrationTime = registrationTime
        request.businessValidPeriodEnd = businessValidPeriodEnd
        request.practiceManagementRange = practiceManagementRange
        request.practiceManagementPlace = practiceManagementPlace
        request.practiceWarehouseAddress = practiceWarehouseAddress
        // practiceLicense2 is set here, separately from praticeLisence, which goes through the
        // constructor. The two spellings are distinct fields.
        request.practiceLicense2 = practiceLicense2
        // other and otherName are turned into empty strings, so their keys are present even when
        // the caller passes null. For example, a null other is sent as "other": "", while a null
        // creditCode disappears from the body.
        request.other = other ?: ""
        request.otherName = otherName ?: ""
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.commitClinicInfo(body)

    }

    /**
     * Builds the same clinic data as commitClinicInfo, but into LoginClinicReAuthReq, and
     * additionally carries clinicId, clinicNo, createTime and createBy.
     */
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
        other: String?,
        otherName: String?,
    ): Observable<Response<LoginCommitAuthRes>> {
        // Uses the same constructor argument order as commitClinicInfo, starting with detailAddr
        // and ending with provinceCityDistrict.
        val request = LoginClinicReAuthReq(
                detailAddr,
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
                provinceCode,
                seatNum,
                organizationType,
            provinceCityDistrict,
        )
        request.institutionName = institutionName
        request.legalRepresentative = legalRepresentative
        request.medicalLicenseAddress = medicalLicenseAddress
        request.principal = principal
        request.licenseNumber = licenseNumber
        request.validPeriodEnd = validPeriodEnd
        // clinicId is assigned as an Int without conversion, so Gson writes it as a JSON number.
        // This differs from chainId in updateClinicChainApply, which is sent as a string.
        request.clinicId = clinicId
        request.creditCode = creditCode
        request.companyType = companyType
        request.business = business
        request.composition = composition
        request.diagnosisSubject = diagnosisSubject
        request.idImage = idImage
        request.enterpriseRegistrationCertificateImg = enterpriseRegistrationCertificateImg
        request.institutionLegalPersonCertificateImg = institutionLegalPersonCertificateImg
        request.registrationTime = registrationTime
        request.businessValidPeriodEnd = businessValidPeriodEnd
        // clinicNo, createTime and createBy are nullable, and when null they are omitted from the
        // body under Gson's default settings.
        request.clinicNo = clinicNo
        request.createTime = createTime
        request.createBy = createBy
        request.practiceManagementRange = practiceManagementRange
        request.practiceManagementPlace = practiceManagementPlace
        request.practiceWarehouseAddress = practiceWarehouseAddress
        request.practiceLicense2 = practiceLicense2
        // As in commitClinicInfo, a null other or otherName becomes an empty string, so these two
        // keys are always sent.
        request.other = other ?: ""
        request.otherName = otherName ?: ""
        //将请求参数转换为json格式的字符串
        val requestJson = Gson().toJson(request)
        val body = RequestBody.create(MediaType.parse("application/json"), requestJson)
        return mService.commitClinicInfo(body)

    }
}
