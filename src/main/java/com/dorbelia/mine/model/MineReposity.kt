/*
 * Wraps the MineApiService endpoints for the user area behind one method per endpoint, covering
 * account, clinic, address, order, payment, verification and membership calls. A method that takes
 * inputs builds a request bean, serializes it with a new Gson, wraps the JSON text in an OkHttp
 * RequestBody typed application/json, and passes that body to the service method of the same name.
 * A method with no inputs forwards straight to the service. Every method returns the service's
 * Observable<Response<T>> unchanged, so subscribing, threading, error handling and reading the
 * Response are left to the caller. The only state is the service object held by each repository.
 */
package com.dorbelia.mine.model

import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.LoginCustomerReq
import com.dorbelia.commen.model.bean.LoginSwitchClinicReq
import com.dorbelia.commen.model.bean.MineGetOrderIdRes
import com.dorbelia.commen.model.bean.MineGetWxOrderInfoRes
import com.dorbelia.commen.model.bean.MineIntegralListReq
import com.dorbelia.commen.model.bean.MineIntegralListRes
import com.dorbelia.commen.model.bean.MineIntegralRes
import com.dorbelia.commen.model.bean.MinePayResultRes
import com.dorbelia.commen.model.bean.MineSplitDiscountRes
import com.dorbelia.commen.model.bean.MineUnreadMsgRes
import com.dorbelia.goods.model.bean.req.RecommendReq
import com.dorbelia.commen.model.bean.Response
import com.dorbelia.commen.model.bean.SwopPurchaseInfo
import com.dorbelia.commen.service.RetrofitClient
import com.dorbelia.mine.model.api.MineApiService
import com.dorbelia.mine.model.ben.req.MineAddAccountReq
import com.dorbelia.mine.model.ben.req.MineAddAddressReq
import com.dorbelia.mine.model.ben.req.MineAddressDetailsReq
import com.dorbelia.mine.model.ben.req.MineAddressIdentify
import com.dorbelia.mine.model.ben.req.MineBindEmailReq
import com.dorbelia.mine.model.ben.req.MineBindPhoneReq
import com.dorbelia.mine.model.ben.req.MineCancelCollectReq
import com.dorbelia.mine.model.ben.req.MineClinicUserRepeatReq
import com.dorbelia.mine.model.ben.req.MineCollectionReq
import com.dorbelia.mine.model.ben.req.MineConfirmReq
import com.dorbelia.mine.model.ben.req.MineDeleteClinicUserReq
import com.dorbelia.mine.model.ben.req.MineDeleteStockout
import com.dorbelia.mine.model.ben.req.MineEditAddressReq
import com.dorbelia.mine.model.ben.req.MineForgetUpdatePwdlReq
import com.dorbelia.mine.model.ben.req.MineFreighInfotreq
import com.dorbelia.mine.model.ben.req.MineGetOrderDetailsReq
import com.dorbelia.mine.model.ben.req.MineGetOrderDetailsV2Req
import com.dorbelia.mine.model.ben.req.MinePhoneVerifyReq
import com.dorbelia.mine.model.ben.req.MinePointIntegralReq
import com.dorbelia.mine.model.ben.req.MinePromotionBeanReq
import com.dorbelia.mine.model.ben.req.MinePromotionReq
import com.dorbelia.mine.model.ben.req.MineSendEmailReq
import com.dorbelia.mine.model.ben.req.MineSmsReq
import com.dorbelia.mine.model.ben.req.MineUpdateClinicUserEditReq
import com.dorbelia.mine.model.ben.req.MineUpdateClinicUserReq
import com.dorbelia.mine.model.ben.req.MineUpdateClinicUserStateReq
import com.dorbelia.mine.model.ben.req.MineUpdateImgReq
import com.dorbelia.mine.model.ben.req.MineUpdateTaxImgReq
import com.dorbelia.mine.model.ben.req.MineVeriOrginPhoneReq
import com.dorbelia.mine.model.ben.req.MineVipDetailsReq
import com.dorbelia.mine.model.ben.req.SwopPurchaseReq
import com.dorbelia.mine.model.ben.res.BindDetailsRes
import com.dorbelia.mine.model.ben.res.FrontGoodsVo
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
import com.dorbelia.mine.model.ben.res.MineCouponListReq
import com.dorbelia.mine.model.ben.res.MineFreightInfoRes
import com.dorbelia.mine.model.ben.res.MineFullDiscountRes
import com.dorbelia.mine.model.ben.res.MineFullGiftRes
import com.dorbelia.mine.model.ben.res.MineGoodsListRes
import com.dorbelia.mine.model.ben.res.MineIntegralSwitchRes
import com.dorbelia.mine.model.ben.res.MineInvoiceListRes
import com.dorbelia.mine.model.ben.res.MineNewPhoneRes
import com.dorbelia.mine.model.ben.res.MineOrderCompanyBuyReq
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
import com.dorbelia.mine.model.ben.res.MineSubmitOrderReq
import com.dorbelia.mine.model.ben.res.MineToolRes
import com.dorbelia.mine.model.ben.res.MineUploadRes
import com.dorbelia.mine.model.ben.res.MineUserInfo
import com.dorbelia.mine.model.ben.res.MineUserTypeRes
import com.dorbelia.mine.model.ben.res.MineVipClickEvent
import com.dorbelia.mine.model.ben.res.MineVipLevel
import com.dorbelia.mine.model.ben.res.MineVipRuleDetailsRes
import com.dorbelia.mine.model.ben.res.MineVipRuleListRes
import com.dorbelia.mine.model.ben.res.SkuReq
import com.google.gson.Gson

import io.reactivex.Observable

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds no state beyond mService, so one instance can serve any number of calls in any order. No
 * method here relies on another having run first.
 */
class MineReposity {

  /**
   * Built once when the repository is constructed, from the client that RetrofitClient.get()
   * returns. Each repository instance therefore creates its own service object, and every method
   * below goes through it.
   */
  private val mService: MineApiService =
    RetrofitClient.get().create(MineApiService::class.java)

  /**
   * Sends the file as a multipart form part named file, with the file's base name as the filename;
   * for example, /cache/avatar.jpg goes up with filename avatar.jpg. The octet-stream body is
   * created from the File itself, so OkHttp reads the bytes when the body is written, not in this
   * method. The file must still exist at that point.
   */
  fun uploadFile(file: File): Observable<Response<MineUploadRes>> {
    val fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
    return mService.uploadFile(
      MultipartBody.Part.createFormData("file", file.getName(), fileBody)
    )
  }


  fun getInfo(): Observable<Response<MineUserInfo>> = mService.getInfo()

  fun getClinicAuthState(): Observable<Response<GoodsClinicStateRes>> = mService.getClinicAuthState()

  fun getUnreadMessagesCount(): Observable<Response<MineUnreadMsgRes>> = mService.getUnreadMessagesCount()

  fun getIntegralData(): Observable<Response<MineIntegralRes>> = mService.getIntegralData()

  /**
   * The time string is wrapped as given in MineIntegralListReq. No format is checked here, so
   * whatever the caller passes is what the body carries.
   */
  fun getIntegralListData(time: String): Observable<Response<MineIntegralListRes>> {
    val bean = MineIntegralListReq(time)
    // A new Gson is created on each call, so no serializer state is shared between requests. With
    // Gson's default settings, any bean field left null is left out of the JSON rather than sent
    // as null; this holds for every method below.
    val json = Gson().toJson(bean)
    // This create overload takes a MediaType and a String. Since the media type names no charset,
    // OkHttp encodes the JSON as UTF-8.
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getIntegralListData(toRequestBody)
  }

  /**
   * Returns the list response directly. getClinicChainList and getCloseClinicChainList share the
   * same MineChainListRes list type and differ only in endpoint.
   */
  fun systemMyToolList(): Observable<Response<List<MineToolRes>>> = mService.systemMyToolList()

  fun getClinicChainList(): Observable<Response<List<MineChainListRes>>> = mService.getClinicChainList()

  fun getCloseClinicChainList(): Observable<Response<List<MineChainListRes>>> = mService.getCloseClinicChainList()

  /**
   * switchClinic, bankruptcyUntieClinic and clinicBrandSwap all send LoginSwitchClinicReq. The
   * first two fill only the clinic number and leave clinicNoOld at whatever the bean starts with.
   */
  fun switchClinic(clinicNo: String): Observable<Response<MineOrderCountRes>> {
    val bean = LoginSwitchClinicReq(clinicNo)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.switchClinic(toRequestBody)
  }

  fun bankruptcyUntieClinic(clinicNo: String): Observable<Response<MineOrderCountRes>> {
    val bean = LoginSwitchClinicReq(clinicNo)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.bankruptcyUntieClinic(toRequestBody)
  }

  /**
   * The new clinic number goes through the constructor and the old one goes into clinicNoOld, so
   * swapping the two arguments reverses the swap. For example, clinicBrandSwap("A", "B") sends B
   * as clinicNo and A as clinicNoOld.
   */
  fun clinicBrandSwap(oldClinicNo: String, clinicNo: String): Observable<Response<MineOrderCountRes>> {
    val bean = LoginSwitchClinicReq(clinicNo)
    bean.clinicNoOld = oldClinicNo
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.clinicBrandSwap(toRequestBody)
  }

  fun getOrderCount(): Observable<Response<MineOrderCountRes>> = mService.getOrderCount()

  fun getMineCount(): Observable<Response<MineCountRes>> = mService.getMineCount()

  /**
   * The three arguments go to LoginCustomerReq in the order the method takes them: type, location,
   * goodsId.
   */
  fun getIm(
    type: Int, location: String, goodsId: String
  ): Observable<Response<CustomerInfo>> {
    val bean = LoginCustomerReq(type, location, goodsId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getIm(toRequestBody)
  }

  /**
   * Uses RecommendReq from the goods module's request beans, so any change to that class also
   * changes the body sent here.
   */
  fun getWhatYourThink(
    deptNo: String
  ): Observable<Response<List<MineGoodsListRes>>> {
    val bean = RecommendReq(deptNo)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getWhatYourThink(toRequestBody)
  }

  fun getAreaList(): Observable<Response<List<MineAreaRes>>> = mService.getAreaList()

  /**
   * getAddressDetails and deleteAddress send the same MineAddressDetailsReq body. Only the service
   * method chosen separates reading the address from deleting it.
   */
  fun getAddressDetails(id: String): Observable<Response<MineAddressListRes>> {
    val bean = MineAddressDetailsReq(id)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getAddressDetails(toRequestBody)
  }

  fun updateHeadImg(
    id: String, img: String
  ): Observable<Response<String>> {
    // The method takes id and then img, but MineUpdateImgReq takes img first, so the arguments are
    // passed in reverse. Keep this order if either signature changes.
    val bean = MineUpdateImgReq(img, id)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.updateHeadImg(toRequestBody)
  }

  /**
   * getClinicInfo sends the same MineDeleteClinicUserReq bean that deleteClinicUser sends. The two
   * bodies are the same, and only the endpoint and the response type differ.
   */
  fun getClinicInfo(id: String): Observable<Response<MineAccountDetailsRes>> {
    val bean = MineDeleteClinicUserReq(id)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getClinicInfo(toRequestBody)
  }

  fun deleteAddress(id: String): Observable<Response<String>> {
    val bean = MineAddressDetailsReq(id)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.deleteAddress(toRequestBody)
  }

  fun deleteClinicUser(id: String): Observable<Response<String>> {
    val bean = MineDeleteClinicUserReq(id)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.deleteClinicUser(toRequestBody)
  }

  fun updateClinicUserState(
    id: String, status: String
  ): Observable<Response<String>> {
    // status arrives as a String and is passed through without parsing.
    val bean = MineUpdateClinicUserStateReq(id, status)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.updateClinicUserState(toRequestBody)
  }

  fun updateClinicUserEdit(
    id: String, status: Int
  ): Observable<Response<String>> {
    // Unlike updateClinicUserState, the second value here is an Int, and it goes into a different
    // bean, MineUpdateClinicUserEditReq.
    val bean = MineUpdateClinicUserEditReq(id, status)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.updateClinicUserEdit(toRequestBody)
  }

  /**
   * updateClinicUserName, updateClinicUserPwd and updateClinicUserPost share
   * MineUpdateClinicUserReq, and each passes its second argument to the constructor. The password
   * and post-code variants then also copy that value into password or postCode, so the same string
   * fills two slots of their bodies.
   */
  fun updateClinicUserName(
    id: String, name: String
  ): Observable<Response<String>> {
    val bean = MineUpdateClinicUserReq(id, name)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.updateClinicUserName(toRequestBody)
  }

  fun updateClinicUserPwd(
    id: String, pwd: String
  ): Observable<Response<String>> {
    val bean = MineUpdateClinicUserReq(id, pwd)
    bean.password = pwd
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.updateClinicUserPwd(toRequestBody)
  }

  fun updateClinicUserPost(
    id: String, postCode: String
  ): Observable<Response<String>> {
    val bean = MineUpdateClinicUserReq(id, postCode)
    bean.postCode = postCode
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.updateClinicUserPost(toRequestBody)
  }

  fun getCollection(
    pageNum: Int, pageSize: String
  ): Observable<Response<MineAccountListBeanRes>> {
    // Paged requests share MineCollectionReq, with pageNum as an Int and pageSize as a String; for
    // example, (2, "20") is sent as exactly those two values. getStockOutList, getAddressList,
    // getClinicUserList, getRulesCenterList and getInvoiceTitleList build the same body and differ
    // only in endpoint and response type.
    val bean = MineCollectionReq(pageNum, pageSize)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getCollection(toRequestBody)
  }

  fun getStockOutList(
    pageNum: Int, pageSize: String
  ): Observable<Response<MineStockRes>> {
    val bean = MineCollectionReq(pageNum, pageSize)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getStockOutList(toRequestBody)
  }

  fun cancelCollect(mutableList: MutableList<Int>): Observable<Response<String>> {
    // The id list is wrapped as given in MineCancelCollectReq, so an empty list goes out as an
    // empty JSON array. addGoodsToCar sends this same body shape to a different endpoint.
    val bean = MineCancelCollectReq(mutableList)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.cancelCollect(toRequestBody)
  }

  fun deleteStockOut(id: Long, status: Int): Observable<Response<String>> {
    // MineDeleteStockout is built empty and filled in afterwards. Both id and bookStatus must be
    // assigned before toJson runs, because the body is fixed at serialization.
    val bean = MineDeleteStockout()
    bean.id = id
    bean.bookStatus = status
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.deleteStockOut(toRequestBody)
  }

  /**
   * Uses a LinkedHashMap instead of a bean, so the JSON keeps insertion order. For example,
   * cacheSet("k", "v") sends {"key":"k","data":"v"}. Because data is a plain string, a structured
   * value has to be serialized by the caller first, and it then travels as an escaped JSON string.
   */
  fun cacheSet(key: String, data: String): Observable<Response<String>> {
    val params = LinkedHashMap<String, String>()
    params["key"] = key
    params["data"] = data
    val json = Gson().toJson(params)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.cacheSet(toRequestBody)
  }


  fun addGoodsToCar(mutableList: MutableList<Int>): Observable<Response<String>> {
    // Sends the same MineCancelCollectReq body that cancelCollect builds, holding the given id
    // list.
    val bean = MineCancelCollectReq(mutableList)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.addGoodsToCar(toRequestBody)
  }

  fun getAddressList(
    pageNum: Int, pageSize: String
  ): Observable<Response<List<MineAddressListRes>>> {
    val bean = MineCollectionReq(pageNum, pageSize)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getAddressList(toRequestBody)
  }

  fun getClinicUserList(
    pageNum: Int, pageSize: String
  ): Observable<Response<MineAccountListRes>> {
    val bean = MineCollectionReq(pageNum, pageSize)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getClinicUserList(toRequestBody)
  }

  fun getRulesClickEvent(): Observable<Response<MineVipClickEvent>> = mService.getRulesClickEvent()

  fun getUserIntegralSwitch(deptNo: String): Observable<Response<MineIntegralSwitchRes>> {
    // deptNo is the only value sent, wrapped in MinePointIntegralReq.
    val bean = MinePointIntegralReq(deptNo)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getUserIntegralSwitch(toRequestBody)
  }

  /**
   * Takes no arguments. getMemberVipRules returns the same MineVipRuleDetailsRes type as
   * getRulesCenterInfo, but sends no id.
   */
  fun getVipLevel(): Observable<Response<MineVipLevel>> = mService.getVipLevel()

  fun getRulesCenterList(
    pageNum: Int, pageSize: String
  ): Observable<Response<MineVipRuleListRes>> {
    val bean = MineCollectionReq(pageNum, pageSize)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getRulesCenterList(toRequestBody)
  }

  fun getRulesCenterInfo(id: String): Observable<Response<MineVipRuleDetailsRes>> {
    val bean = MineVipDetailsReq(id)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getRulesCenterInfo(toRequestBody)
  }

  fun getMemberVipRules(): Observable<Response<MineVipRuleDetailsRes>> = mService.getMemberVipRules()

  fun getInvoiceTitleList(
    pageNum: Int, pageSize: String
  ): Observable<Response<MineInvoiceListRes>> {
    val bean = MineCollectionReq(pageNum, pageSize)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getInvoiceTitleList(toRequestBody)
  }

  fun modifyTaxNotice(taxNoticeImg: String): Observable<Response<MinePayResultRes>> {
    // Sends only the image value it is given. The response is typed MinePayResultRes, the same
    // type that the pay-result queries below return.
    val bean = MineUpdateTaxImgReq(taxNoticeImg)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.modifyTaxNotice(toRequestBody)
  }

  // Only the first id of the list is sent for confirmation
  fun confirmOrder(mutableList: MutableList<Int>): Observable<Response<MineOrderConfirmRes>> {
    // Indexing an empty list throws IndexOutOfBoundsException before any request is built, so
    // callers must pass at least one id.
    val bean = MineConfirmReq(mutableList[0])
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.confirmOrder(toRequestBody)
  }

  /**
   * The caller builds the MineCouponListReq, which is imported from the res package, and it is
   * serialized unchanged.
   */
  fun getCouponList(couponReq: MineCouponListReq): Observable<Response<MineRecommendCouponRes>> {
    val json = Gson().toJson(couponReq)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getCouponList(toRequestBody)
  }

  /**
   * getOrderFullDiscount, getorderFullGift and getPromotion wrap the same list type in
   * MinePromotionBeanReq, so one list can be sent to all three. They differ only in endpoint and
   * response type: a single MineFullDiscountRes, a list of MineFullGiftRes, and a
   * MinePromotionRes.
   */
  fun getOrderFullDiscount(
    mutableList: MutableList<MinePromotionReq>
  ): Observable<Response<MineFullDiscountRes>> {
    val bean = MinePromotionBeanReq(mutableList)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getOrderFullDiscount(toRequestBody)
  }

  fun getorderFullGift(
    mutableList: MutableList<MinePromotionReq>
  ): Observable<Response<List<MineFullGiftRes>>> {
    val bean = MinePromotionBeanReq(mutableList)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getorderFullGift(toRequestBody)
  }

  fun getPromotion(
    mutableList: MutableList<MinePromotionReq>
  ): Observable<Response<MinePromotionRes>> {
    val bean = MinePromotionBeanReq(mutableList)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getPromotion(toRequestBody)
  }

  /**
   * submitOrder and splitDiscount take the same MineSubmitOrderReq type, so one bean can be sent
   * to both. Each call serializes the bean's fields at the moment it is called, so changes made
   * between the two calls show up in the second body.
   */
  fun submitOrder(bean: MineSubmitOrderReq): Observable<Response<MineGetOrderIdRes>> {
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.submitOrder(toRequestBody)
  }

  fun splitDiscount(bean: MineSubmitOrderReq): Observable<Response<MineSplitDiscountRes>> {
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.splitDiscount(toRequestBody)
  }

  fun getOrderInfo(orderId: String): Observable<Response<MineOrderDetailsRes>> {
    // Most order and payment calls below send MineGetOrderDetailsReq built from the order id.
    // getYinLian and unionPayResult also set payWay, and periodPay is the only one that uses
    // MineGetOrderDetailsV2Req.
    val bean = MineGetOrderDetailsReq(orderId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getOrderInfo(toRequestBody)
  }

  fun getOrderInfoV2(orderId: String): Observable<Response<MineOrderDetailsRes>> {
    // Builds the same body as getOrderInfo and returns the same MineOrderDetailsRes type. Only the
    // service endpoint differs.
    val bean = MineGetOrderDetailsReq(orderId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getOrderInfoV2(toRequestBody)
  }

  fun getYinLian(orderId: String, payWay: String): Observable<Response<String>> {
    val bean = MineGetOrderDetailsReq(orderId)
    // payWay is assigned after construction so that it lands in the same body as orderId.
    // unionPayResult builds an identical body for its own endpoint.
    bean.payWay = payWay
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getYinLian(toRequestBody)
  }

  /**
   * creditBuy and companyBuy share the MineOrderCreditBuyRes response type. creditBuy sends only
   * the order id, while companyBuy adds the three public-payment fields.
   */
  fun creditBuy(orderId: String): Observable<Response<MineOrderCreditBuyRes>> {
    val bean = MineGetOrderDetailsReq(orderId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.creditBuy(toRequestBody)
  }

  fun companyBuy(
    orderId: String, publicPaymentBank: String?, publicPaymentAccount: String?, publicPaymentName: String?
  ): Observable<Response<MineOrderCreditBuyRes>> {
    // The three public-payment values may be null, and Gson drops null fields by default. So
    // companyBuy("9", null, null, null) sends the order id and only those bean fields that are not
    // null.
    val bean = MineOrderCompanyBuyReq(orderId, publicPaymentBank, publicPaymentAccount, publicPaymentName)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.companyBuy(toRequestBody)
  }

  fun getWxPayInfo(orderId: String): Observable<Response<MineGetWxOrderInfoRes>> {
    val bean = MineGetOrderDetailsReq(orderId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getWxPayInfo(toRequestBody)
  }

  fun periodPay(orderId: String): Observable<Response<MineGetWxOrderInfoRes>> {
    // Uses MineGetOrderDetailsV2Req here, even though its only input is the same order id. The
    // response type matches getWxPayInfo.
    val bean = MineGetOrderDetailsV2Req(orderId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.periodPay(toRequestBody)
  }

  fun wxPayResult(orderId: String): Observable<Response<MinePayResultRes>> {
    // wxPayResult and aliaPayResult build the same body and return the same MinePayResultRes. They
    // differ only in the service endpoint.
    val bean = MineGetOrderDetailsReq(orderId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.wxPayResult(toRequestBody)
  }

  fun aliaPayResult(orderId: String): Observable<Response<MinePayResultRes>> {
    val bean = MineGetOrderDetailsReq(orderId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.aliaPayResult(toRequestBody)
  }

  fun unionPayResult(orderId: String, payWay: String): Observable<Response<MinePayResultRes>> {
    val bean = MineGetOrderDetailsReq(orderId)
    bean.payWay = payWay
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.unionPayResult(toRequestBody)
  }

  fun getAliaPayInfo(orderId: String): Observable<Response<MineAliapayInfoRes>> {
    val bean = MineGetOrderDetailsReq(orderId)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getAliaPayInfo(toRequestBody)
  }

  fun getFreightInfo(
    deliveryId: Int, amount: String, discountAmount: String, deptNo: String, list: MutableList<SkuReq>
  ): Observable<Response<MineFreightInfoRes>> {
    // Only deliveryId, amount and deptNo go through the constructor. skuList and discountAmount
    // are assigned before serialization. Both amounts stay strings and are not parsed or checked
    // here.
    val bean = MineFreighInfotreq(deliveryId, amount, deptNo)
    bean.skuList = list
    bean.discountAmount = discountAmount
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getFreightInfo(toRequestBody)
  }

  fun addAddress(
    deliveryName: String,
    deliveryPhone: String,
    address: String,
    defaultStatus: Int,
    deliveryAddress: String,
    provinceName: String,
    cityName: String,
    areaName: String
  ): Observable<Response<String>> {
    // The constructor takes name, phone, address, default flag and delivery address, and the
    // province, city and area names are assigned afterwards. editAddress builds the same fields
    // with deliveryId added in front.
    val bean = MineAddAddressReq(deliveryName, deliveryPhone, address, defaultStatus, deliveryAddress)
    bean.provinceName = provinceName
    bean.cityName = cityName
    bean.areaName = areaName
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.addAddress(toRequestBody)
  }

  fun addressIdentify(address: String): Observable<Response<MineAddressIdentifyRes>> {
    // Sends only the address string it is given, wrapped in MineAddressIdentify.
    val bean = MineAddressIdentify(address)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.addressIdentify(toRequestBody)
  }

  fun addClinicUser(
    clinicNo: String,
    userName: String,
    password: String,
    accountNo: String,
    postCode: String,
    status: String,
    isJurisdiction: Int
  ): Observable<Response<String>> {
    // The six constructor values go to MineAddAccountReq in parameter order, from clinicNo through
    // status.
    val bean = MineAddAccountReq(clinicNo, userName, password, accountNo, postCode, status)
    // isJurisdiction reaches the body under its own name. status is a String here, while
    // updateClinicUserEdit takes an Int status.
    bean.isJurisdiction = isJurisdiction
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.addClinicUser(toRequestBody)
  }

  fun editAddress(
    deliveryId: Int,
    deliveryName: String,
    deliveryPhone: String,
    address: String,
    defaultStatus: Int,
    deliveryAddress: String,
    provinceName: String,
    cityName: String,
    areaName: String
  ): Observable<Response<String>> {
    // deliveryId comes first in the constructor and the remaining values match addAddress. The two
    // requests therefore differ by that id and by the target endpoint.
    val bean = MineEditAddressReq(deliveryId, deliveryName, deliveryPhone, address, defaultStatus, deliveryAddress)
    bean.provinceName = provinceName
    bean.cityName = cityName
    bean.areaName = areaName
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.editAddress(toRequestBody)
  }

  fun getSms(mobile: String, type: String): Observable<Response<MineSmsRes>> {
    // MineSmsReq takes type before mobile, the reverse of this method's parameters, so the
    // arguments are swapped when passed. Keep this order if either signature changes.
    val bean = MineSmsReq(type, mobile)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getSms(toRequestBody)
  }

  fun phoneVerify(mobile: String): Observable<Response<MinePhoneVerifyRes>> {
    // phoneVerify and unbindPhoneVerify send the same MinePhoneVerifyReq. phoneVerify returns
    // MinePhoneVerifyRes, while unbindPhoneVerify returns MineNewPhoneRes.
    val bean = MinePhoneVerifyReq(mobile)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.phoneVerify(toRequestBody)
  }

  fun sendEmail(email: String, type: String): Observable<Response<MineSmsRes>> {
    // Unlike getSms, MineSendEmailReq takes email first and type second.
    val bean = MineSendEmailReq(email, type)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.sendEmail(toRequestBody)
  }

  fun updateForgetPwd(password: String, accountNo: String): Observable<Response<String>> {
    // The password comes first and the account number second, matching the order of
    // MineForgetUpdatePwdlReq's constructor.
    val bean = MineForgetUpdatePwdlReq(password, accountNo)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.updateForgetPwd(toRequestBody)
  }

  fun verificationOriginAccountNo(
    mobile: String, uuid: String, code: String
  ): Observable<Response<String>> {
    // verificationOriginAccountNo and changeAccountNo send the same MineVeriOrginPhoneReq of
    // mobile, uuid and code. Their responses differ: this one returns a String and changeAccountNo
    // returns MineNewPhoneRes.
    val bean = MineVeriOrginPhoneReq(mobile, uuid, code)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.verificationOriginAccountNo(toRequestBody)
  }

  fun bindMobil(
    mobile: String, uuid: String, code: String, password: String
  ): Observable<Response<MineNewPhoneRes>> {
    val bean = MineBindPhoneReq(mobile, uuid, code, password)
    // address is set to the literal app here and in unbindPhone, and the caller cannot change it.
    bean.address = "app"
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.bindMobil(toRequestBody)
  }

  fun unbindPhone(
    mobile: String, uuid: String, code: String
  ): Observable<Response<MineNewPhoneRes>> {
    // Uses the bind-phone bean with an empty string in the password position and the same fixed
    // address, so bindMobil and unbindPhone send bodies with the same fields.
    val bean = MineBindPhoneReq(mobile, uuid, code, "")
    bean.address = "app"
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.unbindPhone(toRequestBody)
  }

  fun unbindApplicationDetails(): Observable<Response<BindDetailsRes>> = mService.unbindApplicationDetails()

  fun unbindPhoneVerify(mobile: String): Observable<Response<MineNewPhoneRes>> {
    val bean = MinePhoneVerifyReq(mobile)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.unbindPhoneVerify(toRequestBody)
  }

  fun setPageVerification(): Observable<Response<MineOrderSetPageRes>> = mService.setPageVerification()

  fun getUserType(): Observable<Response<MineUserTypeRes>> = mService.getUserType()

  fun clinicUserPhoneIsRepeat(mobile: String): Observable<Response<String>> {
    // Sends only the mobile number, wrapped in MineClinicUserRepeatReq.
    val bean = MineClinicUserRepeatReq(mobile)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.clinicUserPhoneIsRepeat(toRequestBody)
  }

  fun originalEmailVerification(
    email: String, uuid: String, code: String
  ): Observable<Response<String>> {
    // originalEmailVerification and bindEmail both send MineBindEmailReq of email, uuid and code.
    // Only the endpoint and the response type differ.
    val bean = MineBindEmailReq(email, uuid, code)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.originalEmailVerification(toRequestBody)
  }

  fun changeAccountNo(
    mobile: String, uuid: String, code: String
  ): Observable<Response<MineNewPhoneRes>> {
    val bean = MineVeriOrginPhoneReq(mobile, uuid, code)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.changeAccountNo(toRequestBody)
  }

  fun bindEmail(
    email: String, uuid: String, code: String
  ): Observable<Response<MineSendEmailRes>> {
    val bean = MineBindEmailReq(email, uuid, code)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.bindEmail(toRequestBody)
  }


  fun getSwopPurchaseList(frontGoodsVoList: MutableList<FrontGoodsVo>): Observable<Response<ArrayList<SwopPurchaseInfo>>> {
    // Wraps the goods list in SwopPurchaseReq. The response is typed as an ArrayList rather than a
    // List, and callers receive that type as it is.
    val bean = SwopPurchaseReq(frontGoodsVoList)
    val json = Gson().toJson(bean)
    val toRequestBody = RequestBody.create(MediaType.parse("application/json"), json)
    return mService.getSwopPurchaseList(toRequestBody)
  }

}
