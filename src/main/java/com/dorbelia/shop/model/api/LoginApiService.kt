/*
 * Declares the login module's server API as a Retrofit interface, where each method maps to one
 * POST path and returns an RxJava Observable of a Response with a per-call payload type. Nothing
 * is sent until a caller subscribes, so whoever consumes the stream decides when the request goes
 * out and where the result is handled. A method takes one of three inputs: a prebuilt RequestBody,
 * a single MultipartBody.Part (used by the three upload and recognition calls), or nothing.
 * Several unrelated calls share LoginSmsRes or LoginCommitAuthRes as their payload type.
 */
package com.dorbelia.shop.model.api

import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.FileUploadRes
import com.dorbelia.commen.model.bean.Response
import com.dorbelia.commen.model.bean.UserInfo
import com.dorbelia.goods.model.bean.res.GoodsClinicStateRes
import com.dorbelia.mine.model.ben.res.MineAreaRes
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
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface LoginApiService {
    /**
     * 登录
     */
    @POST("/login")
    fun login(@Body body: RequestBody): Observable<Response<UserInfo>>

    /**
     * 获取登录状态
     */
    @POST("/common/loginStatus")
    fun getLoginStatus(): Observable<Response<LoginOsRes>>
    /**
     * 获取开屏页数据
     */
    @POST("/appHome/appHome/getStartAd")
    fun getAds(@Body body: RequestBody): Observable<Response<LoginAdRes>>
    /**
     * 账号验证
     */
    @POST("/system/user/accountVerification")
    fun accountVerification(@Body body: RequestBody): Observable<Response<LoginVerifyAccountRes>>
    /**
     * 修改初始密码状态
     */
    @POST("/system/user/updateInitialPasswordStatus")
    fun updateInitialPwd(@Body body: RequestBody): Observable<Response<LoginSmsRes>>
    /**
     * 价格申请协议
     */
    @POST("/system/user/updatePurchaseAgreement")
    fun updatePurchaseAgreement(@Body body: RequestBody): Observable<Response<LoginSmsRes>>
    /**
     * 注册
     */
    @POST("/registered")
    fun register(@Body body: RequestBody): Observable<Response<String>>
    /**
     * 提交身份证照片
     */
    @POST("/system/user/submitIdCard")
    fun updateIdCardPhoto(@Body body: RequestBody): Observable<Response<LoginSmsRes>>

    /**
     * 忘记密码
     */
    @POST("/system/user/changePassword")
    fun changePassword(@Body body: RequestBody): Observable<Response<LoginSmsRes>>

    /**
     * 发送验证码
     */
    @POST("/system/sms/sendSms")
    fun getSms(@Body body: RequestBody): Observable<Response<LoginSmsRes>>
    /**
     * 获取地址
     */
    @POST("/system/address/addressList")
    fun getAreaList(): Observable<Response<List<MineAreaRes>>>
    /**
     * 识别营业执照
     */
    @Multipart
    @POST("/common/licenseRecognition")
    fun licenseRecognition(@Part body: MultipartBody.Part): Observable<Response<LoginLicenseRecognitionRes>>
    /**
     * 查询在线客服
     */
    @POST("/im/getIm")
    fun getIm(@Body body: RequestBody): Observable<Response<CustomerInfo>>
    /**
     * 识别
     */
    @Multipart
    @POST("/common/recognitionSpot")
    fun recognition(@Part body: MultipartBody.Part): Observable<Response<LoginRecognitionRes>>
    /**
     * 文件上传
     */
    @Multipart
    @POST("/common/fileUpload")
    fun uploadFile(@Part body: MultipartBody.Part): Observable<Response<FileUploadRes>>
    /**
     *  查询机构类型
     */
    @POST("/system/user/getClinicTypeList")
    fun getOrganizations(): Observable<Response<LoginClinicOrganizationRes>>
    /**
     *  获取诊所认证状态信息
     */
    @POST("/system/user/getClinicCertificationStatus")
    fun getClinicAuthState(): Observable<Response<GoodsClinicStateRes>>
    /**
     *  获取申诉信息
     */
    @POST("/system/user/getClinicAppealInfo")
    fun getApplyInfo(): Observable<Response<LoginApplyResultRes>>
    /**
     *  非登录状态查询申诉信息
     */
    @POST("/system/user/notLoggedGetSecretAuditMaterialsInfo")
    fun getApplySecretInfo(@Body body: RequestBody): Observable<Response<LoginApplyResultRes>>
    /**
     * 获取诊所信息
     */
    @POST("/system/user/getClinicInfo")
    fun getClinicInfo(): Observable<Response<LoginCommitAuthInfo>>
    /**
     * 查询用户首次登录状态
     */
    @POST("/common/clinicPasswordStatus")
    fun checkInitialPwd(@Body body: RequestBody): Observable<Response<Int>>
    /**
     * 提交认证资料
     */
    @POST("/system/user/submitClinicData")
    fun commitClinicInfo(@Body body: RequestBody): Observable<Response<LoginCommitAuthRes>>
    /**
     * 提交申诉信息
     */
    @POST("/system/user/submitAppealData")
    fun submitAppealData(@Body body: RequestBody): Observable<Response<LoginCommitAuthRes>>
    /**
     * 撤回申诉
     */
    @POST("/system/user/withdrawAppeal")
    fun returnAppeal(): Observable<Response<LoginCommitAuthRes>>
    /**
     * 解绑申请
     */
    @POST("/clinic/account/unbindApplication")
    fun unbindApplication(@Body body: RequestBody): Observable<Response<LoginCommitAuthRes>>
    /**
     * 修改解绑申请
     */
    @POST("/clinic/account/updateUnbindApplication")
    fun updateUnbindApplication(@Body body: RequestBody): Observable<Response<LoginCommitAuthRes>>
    /**
     * 提交密保问题
     */
    @POST("/system/user/submitSecretAuditMaterials")
    fun submitSecretAuditMaterials(@Body body: RequestBody): Observable<Response<LoginCommitAuthRes>>
    /**
     *  非登录状态提交密保信息
     */
    @POST("/system/user/notLoggedSubmitSecretAuditMaterials")
    fun submitSecretAuditMaterialsNoLogin(@Body body: RequestBody): Observable<Response<LoginCommitAuthRes>>
    /**
     *  连锁诊所申请
     */
    @POST("/system/chain/submitChainClinic")
    fun clinicChainApply(@Body body: RequestBody): Observable<Response<LoginSmsRes>>
    /**
     *  查询连锁诊所信息
     */
    @POST("/system/chain/getDorbeliaClinicChain")
    fun getClinicChainInfo(): Observable<Response<LoginChainClinicInfoRes>>
    /**
     *  修改连锁诊所申请
     */
    @POST("/system/chain/updateChainClinic")
    fun updateClinicChainApply(@Body body: RequestBody): Observable<Response<LoginSmsRes>>
    /**
     *  查询oss信息
     */
    @POST("/common/getOssResult")
    fun getOssResult(): Observable<Response<LoginOsRes>>
    /**
     *  查询版本更新
     */
    @POST("/common/getVersion")
    fun getVersion(@Body body: RequestBody): Observable<Response<LoginVersionRes>>
    /**
     *  查询是否会员过弹窗标识
     */
    @POST("/appHome/appHome/getMemberPopupMark")
    fun getMemberPopupMark(): Observable<Response<LoginVipPopRes>>
}
