/*
 * Declares the Retrofit endpoints that the personal-center module calls: orders and payments,
 * addresses, coupons and promotions, points, sub-accounts, phone and email binding, clinic chains
 * and member rules. Every endpoint is an HTTP POST that returns an RxJava Observable of the shared
 * Response wrapper, whose type argument is the payload model decoded from the reply. Apart from
 * the multipart upload, request data travels as an opaque okhttp3 RequestBody, so whoever builds
 * that body fixes the field names and the content type, not this interface. Methods without a body
 * still POST, carrying only what the HTTP client adds on its own. The interface holds no state and
 * enforces no call order, so multi-step flows such as confirm, submit, pay and then query the
 * result are sequenced by callers.
 */
package com.dorbelia.mine.model.api

import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.MineGetOrderIdRes
import com.dorbelia.commen.model.bean.MineGetWxOrderInfoRes
import com.dorbelia.commen.model.bean.MineIntegralListRes
import com.dorbelia.commen.model.bean.MineIntegralRes
import com.dorbelia.commen.model.bean.MinePayResultRes
import com.dorbelia.commen.model.bean.MineSplitDiscountRes
import com.dorbelia.commen.model.bean.MineUnreadMsgRes
import com.dorbelia.commen.model.bean.Response
import com.dorbelia.commen.model.bean.SwopPurchaseInfo
import com.dorbelia.mine.model.ben.res.BindDetailsRes
import com.dorbelia.mine.model.ben.res.GoodsClinicStateRes
import com.dorbelia.mine.model.ben.res.MineAccountDetailsRes
import com.dorbelia.mine.model.ben.res.MineAccountListBeanRes
import com.dorbelia.mine.model.ben.res.MineAccountListRes
import com.dorbelia.mine.model.ben.res.MineAddressIdentifyRes
import com.dorbelia.mine.model.ben.res.MineAddressListRes
import com.dorbelia.mine.model.ben.res.MineAliapayInfoRes
import com.dorbelia.mine.model.ben.res.MineAreaRes
import com.dorbelia.mine.model.ben.res.MineChainListRes
import com.dorbelia.mine.model.ben.res.MineCountRes
import com.dorbelia.mine.model.ben.res.MineFreightInfoRes
import com.dorbelia.mine.model.ben.res.MineFullDiscountRes
import com.dorbelia.mine.model.ben.res.MineFullGiftRes
import com.dorbelia.mine.model.ben.res.MineGoodsListRes
import com.dorbelia.mine.model.ben.res.MineIntegralSwitchRes
import com.dorbelia.mine.model.ben.res.MineInvoiceListRes
import com.dorbelia.mine.model.ben.res.MineNewPhoneRes
import com.dorbelia.mine.model.ben.res.MineOrderConfirmRes
import com.dorbelia.mine.model.ben.res.MineOrderCountRes
import com.dorbelia.mine.model.ben.res.MineOrderCreditBuyRes
import com.dorbelia.mine.model.ben.res.MineOrderDetailsRes
import com.dorbelia.mine.model.ben.res.MineOrderSetPageRes
import com.dorbelia.mine.model.ben.res.MinePhoneVerifyRes
import com.dorbelia.mine.model.ben.res.MinePromotionRes
import com.dorbelia.mine.model.ben.res.MineRecommendCouponRes
import com.dorbelia.mine.model.ben.res.MineSendEmailRes
import com.dorbelia.mine.model.ben.res.MineSmsRes
import com.dorbelia.mine.model.ben.res.MineStockRes
import com.dorbelia.mine.model.ben.res.MineToolRes
import com.dorbelia.mine.model.ben.res.MineUploadRes
import com.dorbelia.mine.model.ben.res.MineUserInfo
import com.dorbelia.mine.model.ben.res.MineUserTypeRes
import com.dorbelia.mine.model.ben.res.MineVipClickEvent
import com.dorbelia.mine.model.ben.res.MineVipLevel
import com.dorbelia.mine.model.ben.res.MineVipRuleDetailsRes
import com.dorbelia.mine.model.ben.res.MineVipRuleListRes

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface MineApiService {

    /**
     * 上传文件
     */
    @Multipart
    @POST("/common/fileUpload")
    fun uploadFile(@Part body: MultipartBody.Part): Observable<Response<MineUploadRes>>

    /**
     * 获取订单各状态数量
     */
    @POST("/order/order/orderCount")
    fun getOrderCount(): Observable<Response<MineOrderCountRes>>

    /**
     * No argument selects whose level is fetched, so the MineVipLevel returned depends only on the
     * request as the HTTP client sends it. Two calls made with the same client state therefore ask
     * the server the same question.
     */
    @POST("/system/user/level")
    fun getVipLevel(): Observable<Response<MineVipLevel>>

    /**
     * The reply type CustomerInfo comes from the common bean package rather than the mine bean
     * package, so it is a shared model, and changing its fields may affect code outside this
     * module. The request body is built entirely by the caller.
     */
    @POST("/im/getIm")
    fun getIm(@Body body: RequestBody): Observable<Response<CustomerInfo>>


    /**
     * 首页 我的 --
     */
    @POST("/appHome/appHome/unreadMessagesCount")
    fun getUnreadMessagesCount(): Observable<Response<MineUnreadMsgRes>>

    /**
     * The reply is a single MineCountRes decoded from the Response payload. There is no request
     * body, so callers cannot filter or narrow the counts through this signature.
     */
    @POST("/system/user/getPersonalHistoricalQuantity")
    fun getMineCount(): Observable<Response<MineCountRes>>

    /**
     * The payload type is List<MineToolRes>, so the configured converter must find an array in
     * that position. A reply shaped differently fails decoding and reaches subscribers as onError
     * rather than as an empty list.
     */
    @POST("/system/mytool/list")
    fun systemMyToolList(): Observable<Response<List<MineToolRes>>>


    // 直接下单
    @POST("/order/order/confirm")
    fun confirmOrder(@Body body: RequestBody): Observable<Response<MineOrderConfirmRes>>

    // 微信支付
    @POST("/pay/wxpay/doPay")
    fun getWxPayInfo(@Body body: RequestBody): Observable<Response<MineGetWxOrderInfoRes>>

    // 银联支付
    @POST("/pay/unionPay/placeAnOrder")
    fun getYinLian(@Body body: RequestBody): Observable<Response<String>>

    // 支付宝支付
    @POST("/pay/alipay/doPay")
    fun getAliaPayInfo(@Body body: RequestBody): Observable<Response<MineAliapayInfoRes>>

    // 微信支付结果查询
    @POST("/pay/wxpay/doSearch")
    fun wxPayResult(@Body body: RequestBody): Observable<Response<MinePayResultRes>>

    // 账期支付
    @POST("/pay/accountPeriodPay/apply")
    fun periodPay(@Body body: RequestBody): Observable<Response<MineGetWxOrderInfoRes>>

    // 对公付
    @POST("/pay/publicPay/apply")
    fun companyBuy(@Body body: RequestBody): Observable<Response<MineOrderCreditBuyRes>>

    // 融资通
    @POST("/financial/financial/zjtsPay")
    fun creditBuy(@Body body: RequestBody): Observable<Response<MineOrderCreditBuyRes>>

    // 支付宝支付结果查询
    @POST("/pay/alipay/doSearch")
    fun aliaPayResult(@Body body: RequestBody): Observable<Response<MinePayResultRes>>


    // 银联支付结果查询
    @POST("/pay/unionPay/doSearch")
    fun unionPayResult(@Body body: RequestBody): Observable<Response<MinePayResultRes>>


    // 系统存储
    @POST("/mobile/cache/set")
    fun cacheSet(@Body body: RequestBody): Observable<Response<String>>

    // 获取订单详情
    @POST("/order/order/orderBasicInfo")
    fun getOrderInfo(@Body body: RequestBody): Observable<Response<MineOrderDetailsRes>>

    // 获取订单详情
    @POST("/order/order/orderBasicInfo_v2")
    fun getOrderInfoV2(@Body body: RequestBody): Observable<Response<MineOrderDetailsRes>>

    // 获取发票信息
    @POST("/user/invoice/getInvoiceTitleList")
    fun getInvoiceTitleList(@Body body: RequestBody): Observable<Response<MineInvoiceListRes>>

    // 开专票
    @POST("/user/invoice/modifyTaxNotice")
    fun modifyTaxNotice(@Body body: RequestBody): Observable<Response<MinePayResultRes>>

    /**
     * Returns MineGetOrderIdRes, while confirmOrder returns MineOrderConfirmRes. Nothing in this
     * interface links those two calls or the later pay and doSearch calls, so callers must carry
     * any order identifier from one step into the body of the next.
     */
    @POST("/order/order/submitOrder")
    fun submitOrder(@Body body: RequestBody): Observable<Response<MineGetOrderIdRes>>


    // 获取地址列表
    @POST("/system/address/list")
    fun getAddressList(@Body body: RequestBody): Observable<Response<List<MineAddressListRes>>>

    // 编辑收货地址
    @POST("/system/address/edit")
    fun editAddress(@Body body: RequestBody): Observable<Response<String>>

    // 添加收货地址
    @POST("/system/address/addDeliveryAddress")
    fun addAddress(@Body body: RequestBody): Observable<Response<String>>

    /**
     * Returns one MineAddressListRes, the same model used for each element of getAddressList.
     * Fields added for the detail view therefore also appear on list items, and the reverse is
     * true as well.
     */
    @POST("/system/address/getInfo")
    fun getAddressDetails(@Body body: RequestBody): Observable<Response<MineAddressListRes>>

    // 删除地址
    @POST("/system/address/remove")
    fun deleteAddress(@Body body: RequestBody): Observable<Response<String>>

    /**
     * No body is sent, so the whole area list comes back in one reply as List<MineAreaRes>. This
     * signature allows no paging and no parent-area filter, and a decoding failure on any element
     * fails the whole list.
     */
    @POST("/system/address/addressList")
    fun getAreaList(): Observable<Response<List<MineAreaRes>>>


    // 获取用户信息
    @POST("/system/clinicUser/getAppUser")
    fun getInfo(): Observable<Response<MineUserInfo>>

    // 获取优惠券列表
    @POST("/system/coupon/recommendCoupon")
    fun getCouponList(@Body body: RequestBody): Observable<Response<MineRecommendCouponRes>>

    // 获取运费信息
    @POST("/order/order/v2/getFreightInfo")
    fun getFreightInfo(@Body body: RequestBody): Observable<Response<MineFreightInfoRes>>

    // 获取订单满减
    @POST("/marketing/fulldiscount/orderFulldiscount")
    fun getOrderFullDiscount(@Body body: RequestBody): Observable<Response<MineFullDiscountRes>>

    // 获取订单满赠
    @POST("/marketing/fullgift/orderFullgiftV2")
    fun getorderFullGift(@Body body: RequestBody): Observable<Response<List<MineFullGiftRes>>>

    // 获取套组组合优惠
    @POST("/marketing/promotion/orderPromotion")
    fun getPromotion(@Body body: RequestBody): Observable<Response<MinePromotionRes>>

    // 拆分优惠
    @POST("/order/order/splitDiscount")
    fun splitDiscount(@Body body: RequestBody): Observable<Response<MineSplitDiscountRes>>

    // 加入购物车
    @POST("/goods/basket/add")
    fun addGoodsToCar(@Body body: RequestBody): Observable<Response<String>>

    // 库存提醒
    @POST("/goods/book/list")
    fun getStockOutList(@Body body: RequestBody): Observable<Response<MineStockRes>>

    // 删除库存提醒
    @POST("/goods/book/editStatus")
    fun deleteStockOut(@Body body: RequestBody): Observable<Response<String>>

    // 获取积分开关
    @POST("/user/clinic/point/getUserDeptPointIntegralSwitch")
    fun getUserIntegralSwitch(@Body body: RequestBody): Observable<Response<MineIntegralSwitchRes>>

    // 获取积分
    @POST("/user/clinic/point/getUserPoint")
    fun getIntegralData(): Observable<Response<MineIntegralRes>>

    // 获取积分列表数据
    @POST("/user/clinic/point/getUserPointDetails")
    fun getIntegralListData(@Body body: RequestBody): Observable<Response<MineIntegralListRes>>

    // 修改密码
    @POST("/system/clinicUser/updateToPassword")
    fun updateClinicUserPwd(@Body body: RequestBody): Observable<Response<String>>

    // 校验手机号是否重复
    @POST("/system/clinicUser/selectPhone")
    fun clinicUserPhoneIsRepeat(@Body body: RequestBody): Observable<Response<String>>

    // 添加子账号
    @POST("/system/clinicUser/addClinicUser")
    fun addClinicUser(@Body body: RequestBody): Observable<Response<String>>

    // 删除子账号
    @POST("/system/clinicUser/updateToStatusDisplay")
    fun deleteClinicUser(@Body body: RequestBody): Observable<Response<String>>

    // 获取账号详情
    @POST("/system/clinicUser/getInfo")
    fun getClinicInfo(@Body body: RequestBody): Observable<Response<MineAccountDetailsRes>>

    // 编辑子账号
    @POST("/system/clinicUser/edit")
    fun updateClinicUserEdit(@Body body: RequestBody): Observable<Response<String>>


    // 获取账号列表
    @POST("/system/clinicUser/list")
    fun getClinicUserList(@Body body: RequestBody): Observable<Response<MineAccountListRes>>

    // 更新昵称
    @POST("/system/clinicUser/updateToUserName")
    fun updateClinicUserName(@Body body: RequestBody): Observable<Response<String>>

    // 更新职位
    @POST("/system/clinicUser/updateToPostCode")
    fun updateClinicUserPost(@Body body: RequestBody): Observable<Response<String>>

    // 更新禁用状态
    @POST("/system/clinicUser/remove")
    fun updateClinicUserState(@Body body: RequestBody): Observable<Response<String>>


    // 更新头像
    @POST("/system/clinicUser/updateToAvatarImg")
    fun updateHeadImg(@Body body: RequestBody): Observable<Response<String>>


    // 获取收藏列表
    @POST("/system/user/getUserFavoritesListV2")
    fun getCollection(@Body body: RequestBody): Observable<Response<MineAccountListBeanRes>>


    // 发送短信验证码
    @POST("/system/sms/sendSms")
    fun getSms(@Body body: RequestBody): Observable<Response<MineSmsRes>>

    // 更新忘记密码
    @POST("/system/user/notLoggedUpdateMainAccountSecret")
    fun updateForgetPwd(@Body body: RequestBody): Observable<Response<String>>

    // 获取连锁诊所列表
    @POST("/system/chain/list")
    fun getClinicChainList(): Observable<Response<List<MineChainListRes>>>

    // 取消收藏
    @POST("/system/user/deleteUserGoodsFavorites")
    fun cancelCollect(@Body body: RequestBody): Observable<Response<String>>


    // 地址识别
    @POST("/common/addressIdentify")
    fun addressIdentify(@Body body: RequestBody): Observable<Response<MineAddressIdentifyRes>>

    // 换购列表
    @POST("marketing/swopPurchase/swopPurchaseList")
    fun getSwopPurchaseList(@Body body: RequestBody): Observable<Response<ArrayList<SwopPurchaseInfo>>>

    // 获取账号类型
    @POST("/clinic/account/getUserType")
    fun getUserType(): Observable<Response<MineUserTypeRes>>


    // 获取验证码
    @POST("/clinic/account/setPageVerification")
    fun setPageVerification(): Observable<Response<MineOrderSetPageRes>>

    // 校验验证码
    @POST("/clinic/account/phoneVerify")
    fun phoneVerify(@Body body: RequestBody): Observable<Response<MinePhoneVerifyRes>>


    // 绑定新手机号
    @POST("/clinic/account/bindMobil")
    fun bindMobil(@Body body: RequestBody): Observable<Response<MineNewPhoneRes>>

    // 更换新手机号
    @POST("/system/user/changeAccountNo")
    fun changeAccountNo(@Body body: RequestBody): Observable<Response<MineNewPhoneRes>>

    // 换绑校验原账号
    @POST("/system/user/verificationAccountNo")
    fun verificationOriginAccountNo(@Body body: RequestBody): Observable<Response<String>>


    // 绑定邮箱
    @POST("/system/user/bindEmail")
    fun bindEmail(@Body body: RequestBody): Observable<Response<MineSendEmailRes>>



    // 发送邮箱验证码
    @POST("/system/sms/sendEmailSendCode")
    fun sendEmail(@Body body: RequestBody): Observable<Response<MineSmsRes>>

    // 原邮箱验证
    @POST("/system/user/originalEmailVerification")
    fun originalEmailVerification(@Body body: RequestBody): Observable<Response<String>>

    /**
     * The caller defines what goes in the body, such as any paging or category fields, and the
     * reply decodes into MineVipRuleListRes. The detail endpoint below uses a separate model, so
     * list and detail views can change independently.
     */
    @POST("/mall/personalCenter/getRulesCenterList")
    fun getRulesCenterList(@Body body: RequestBody): Observable<Response<MineVipRuleListRes>>

    /**
     * Shares MineVipRuleDetailsRes with getMemberVipRules, which takes no body. Both replies must
     * decode into the same fields, so a field added for one endpoint is absent, and defaulted by
     * the converter, when the other replies.
     */
    @POST("/mall/personalCenter/getRulesCenterInfo")
    fun getRulesCenterInfo(@Body body: RequestBody): Observable<Response<MineVipRuleDetailsRes>>

    // 获取升级规则点击
    @POST("/mall/personalCenter/getRulesClickEvent")
    fun getRulesClickEvent(): Observable<Response<MineVipClickEvent>>

    // 猜你喜欢
    @POST("/v2/goods/recommend")
    fun getWhatYourThink(@Body body: RequestBody): Observable<Response<List<MineGoodsListRes>>>


    /**
     * 获取会员规则
     */
    @POST("/mall/personalCenter/getMemberRightsRules")
    fun getMemberVipRules(): Observable<Response<MineVipRuleDetailsRes>>

    /**
     * 获取诊所认证状态
     */
    @POST("/system/user/getClinicCertificationStatus")
    fun getClinicAuthState(): Observable<Response<GoodsClinicStateRes>>


    // -- 获取诊所连锁列表
    @POST("/system/chain/getClinicChainList")
    fun getCloseClinicChainList(): Observable<Response<List<MineChainListRes>>>

    // 破产解绑
    @POST("/system/chain/bankruptcyUntieClinic")
    fun bankruptcyUntieClinic(@Body body: RequestBody): Observable<Response<MineOrderCountRes>>

    // 品牌转让
    @POST("/system/chain/clinicBrandSwap")
    fun clinicBrandSwap(@Body body: RequestBody): Observable<Response<MineOrderCountRes>>

    // 切换诊所
    @POST("/system/chain/switchClinic")
    fun switchClinic(@Body body: RequestBody): Observable<Response<MineOrderCountRes>>


    /**
     * 我的手机号换绑
     */
    // 1.手机号换绑 申请详情
    @POST("/clinic/account/unbindApplicationDetails")
    fun unbindApplicationDetails(): Observable<Response<BindDetailsRes>>

    //   3.换绑新手机号 请输入新手机号
    @POST("/clinic/account/unbindPhoneVerify")
    fun unbindPhoneVerify(@Body body: RequestBody): Observable<Response<MineNewPhoneRes>>

    //4.提交验证码
    @POST("/clinic/account/unbindPhone")
    fun unbindPhone(@Body body: RequestBody): Observable<Response<MineNewPhoneRes>>



}
