/*
 * Turns repository requests for the account, clinic, address, order, payment and membership
 * screens into LiveData updates. Each method asks mModel for an observable, composes
 * SimpleTransForm.Io2Main(), subscribes, and writes the result into one of the MutableLiveData
 * fields declared at the end of the class; screens observe those fields instead of receiving
 * return values. Two subscription styles appear: BaseObserver callbacks, and lambdas that check
 * the wrapper's code against 200 and otherwise toast msg. Many fields are written by more than one
 * method, so a field only shows the latest response and the observer has to know which request it
 * started. errorData and authFaileData are shared failure channels, and only some methods feed
 * them.
 */
package com.dorbelia.mine.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dorbelia.commen.BaseViewmdel
import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.MineGetOrderIdRes
import com.dorbelia.commen.model.bean.MineGetWxOrderInfoRes
import com.dorbelia.commen.model.bean.MineIntegralListRes
import com.dorbelia.commen.model.bean.MineIntegralRes
import com.dorbelia.commen.model.bean.MinePayResultRes
import com.dorbelia.commen.model.bean.MineSplitDiscountRes
import com.dorbelia.commen.model.bean.MineUnreadMsgRes
import com.dorbelia.commen.model.bean.SwopPurchaseInfo
import com.dorbelia.commen.service.BaseObserver
import com.dorbelia.commen.service.SimpleTransForm
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.model.MineReposity
import com.dorbelia.mine.model.ben.req.MinePromotionReq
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

import java.io.File
import java.util.ArrayList

/**
 * Each method starts one request and returns at once, and the result arrives later through a
 * field. Nothing here keeps the subscription, cancels an earlier request or orders the responses,
 * so when two overlapping calls write the same field, it ends up holding whichever answer came
 * back last.
 */
class MineViewModel : BaseViewmdel() {

    /**
     * A public var that every method reads when it runs, so replacing it redirects only later
     * requests; observables already subscribed keep using the repository they came from.
     */
    var mModel: MineReposity = MineReposity()

    /**
     * Only a success updates userInfoData. With the empty onFailed, a failed request emits nothing
     * on any field, so a screen waiting for a first value gets no event at all.
     */
    fun getInfo(){
        mModel.getInfo()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineUserInfo>{
                override fun onFailed() {
                }
                override fun onSuccess(it: MineUserInfo?) {
                    // The value is nullable and is posted as is, so observers of userInfoData and the
                    // other fields must handle null results.
                    userInfoData.value = it
                }
            })
    }

    /**
     * The department number is read from SpUtils each time this runs and is not cached here, so a
     * value stored just before the call is already used; each response replaces guessLikeData
     * whole.
     */
    fun getWhatYourThink(){
        mModel.getWhatYourThink(SpUtils.getDeptNo())
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineGoodsListRes>>{
                override fun onFailed() {
                }
                override fun onSuccess(it: List<MineGoodsListRes>?) {
                    guessLikeData.value = it
                }
            })
    }

    /**
     * Failure is handled as in getInfo: clinicAuthStateData is left untouched and nothing goes to
     * errorData, so an observer cannot tell a failure from a slow response.
     */
    fun getClinicAuthState() {
        mModel.getClinicAuthState()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<GoodsClinicStateRes> {
                override fun onSuccess(value: GoodsClinicStateRes?) {
                    clinicAuthStateData.value = value
                }

                override fun onFailed() {
                }

            })
    }

    /**
     * Setting LiveData.value dispatches to active observers even when the new object equals the
     * old one, so every repeated call that succeeds triggers another update of unreadMsgCountData.
     */
    fun getUnreadMessagesCount() {
        mModel.getUnreadMessagesCount()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineUnreadMsgRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineUnreadMsgRes?) {
                    unreadMsgCountData.value = value
                }
            })
    }

    /**
     * The points summary and the points detail (getIntegralListData) are separate requests with
     * separate fields, so the two can arrive in either order.
     */
    fun getIntegralData() {
        mModel.getIntegralData()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineIntegralRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineIntegralRes?) {
                    userIntegralData.value = value
                }
            })
    }

    /**
     * time is forwarded unchanged, so its format is whatever the repository expects. Every
     * response replaces userIntegralListData, so combining several periods or pages is left to the
     * observer.
     */
    fun getIntegralListData(time: String) {
        mModel.getIntegralListData(time)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineIntegralListRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineIntegralListRes?) {
                    userIntegralListData.value = value
                }
            })
    }

    /**
     * A failure posts nothing, so any tool list already in toolListData stays in place.
     */
    fun systemMyToolList() {
        mModel.systemMyToolList()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineToolRes>>{
                override fun onFailed() {
                }

                override fun onSuccess(value: List<MineToolRes>?) {
                    toolListData.value = value
                }
            })
    }

    /**
     * This is one of the few getters with a failure signal. errorData receives an empty string,
     * which tells observers only that some request failed, not which one.
     */
    fun getClinicChainList() {
        mModel.getClinicChainList()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineChainListRes>>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: List<MineChainListRes>?) {
                    chainListData.value = value
                }
            })
    }

    /**
     * Apart from the repository call, this matches getClinicChainList, including the errorData
     * signal on failure.
     */
    fun getCloseClinicChainList() {
        mModel.getCloseClinicChainList()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineChainListRes>>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: List<MineChainListRes>?) {
                    // This shares chainListData with getClinicChainList, so if both are in flight,
                    // observers see whichever response arrives last.
                    chainListData.value = value
                }
            })
    }

    /**
     * A failed switch emits nothing, so a screen waiting on clinicChangeData must not rely on a
     * callback arriving.
     */
    fun switchClinic(clinicNo : String) {
        mModel.switchClinic(clinicNo)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderCountRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineOrderCountRes?) {
                    // switchClinic, bankruptcyUntieClinic and clinicBrandSwap all publish into
                    // clinicChangeData; the screen has to know which action it started.
                    clinicChangeData.value = value
                }
            })
    }

    /**
     * clinicNo is forwarded as given; failure is handled as in switchClinic, with no event on any
     * field.
     */
    fun bankruptcyUntieClinic(clinicNo : String) {
        mModel.bankruptcyUntieClinic(clinicNo)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderCountRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineOrderCountRes?) {
                    clinicChangeData.value = value
                }
            })
    }

    /**
     * Both arguments are Strings passed by position, the old clinic first and then the target.
     * Passing them in reverse still compiles but sends each number in the other's role.
     */
    fun clinicBrandSwap(oldClinicNo : String, clinicNo : String) {
        mModel.clinicBrandSwap(oldClinicNo, clinicNo)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderCountRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineOrderCountRes?) {
                    clinicChangeData.value = value
                }
            })
    }

    /**
     * orderCountData and clinicChangeData share the MineOrderCountRes type, but neither is written
     * by the other's methods.
     */
    fun getOrderCount() {
        mModel.getOrderCount()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderCountRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineOrderCountRes?) {
                    orderCountData.value = value
                }
            })
    }

    /**
     * Counts for the personal page go to mineCountData; failures are silent.
     */
    fun getMineCount() {
        mModel.getMineCount()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineCountRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineCountRes?) {
                    mineCountData.value = value
                }
            })
    }

    /**
     * key and data go to the repository's cacheSet call in that order. goodsCacheData gets the
     * server's answer, not the data that was passed in.
     */
    fun cacheGoodsData(key : String, data :String) {
        mModel.cacheSet(key,data)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                    // Both failure and a null result become "", so goodsCacheData never receives null from
                    // this method. Observers get an empty string when no cache result is
                    // available.
                    goodsCacheData.value = ""
                }

                override fun onSuccess(value: String?) {
                    goodsCacheData.value = value ?: ""
                }
            })
    }

    /**
     * type, location and goodsId are forwarded by position. customerInfoData is the only result,
     * and a failure leaves the previous value in place.
     */
    fun getIm(type : Int, location : String, goodsId : String) {
        mModel.getIm(type, location, goodsId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<CustomerInfo>{
                override fun onFailed() {
                }

                override fun onSuccess(value: CustomerInfo?) {
                    customerInfoData.value = value
                }
            })
    }

    /**
     * The File is handed to the repository unchanged, with no size or existence check here. A
     * failed upload posts nothing, so fileData changes only on success.
     */
    fun uploadFile(file : File) {
        mModel.uploadFile(file)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineUploadRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineUploadRes?) {
                    fileData.value = value
                }
            })
    }

    /**
     * id and img are passed in that order; the String result goes to the shared actionResultData.
     */
    fun updateHeadImg(id : String, img :String) {
        mModel.updateHeadImg(id,img)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    // actionResultData is shared with several other methods; see the field declaration for
                    // the full list.
                    actionResultData.value = value
                }
            })
    }

    /**
     * Nothing here caches the area list, so every call makes a new request, and each success
     * replaces areaListData whole.
     */
    fun getAreaList() {
        mModel.getAreaList()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineAreaRes>>{
                override fun onFailed() {
                }

                override fun onSuccess(value: List<MineAreaRes>?) {
                    areaListData.value = value
                }
            })
    }

    /**
     * Loads one address by id. addressDetailsData uses the same bean type as the entries of
     * addressListData.
     */
    fun getAddressDetails(id : String) {
        mModel.getAddressDetails(id)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineAddressListRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineAddressListRes?) {
                    addressDetailsData.value = value
                }
            })
    }

    /**
     * The result of this clinic lookup is posted to accountDetailsData; failures post nothing.
     */
    fun getClinicInfo(id : String) {
        mModel.getClinicInfo(id)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineAccountDetailsRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineAccountDetailsRes?) {
                    accountDetailsData.value = value
                }
            })
    }

    /**
     * Failure posts nothing, so an observer that refreshes a list when editResultData changes does
     * not refresh after a failed delete.
     */
    fun deleteAddress(id : String) {
        mModel.deleteAddress(id)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    // editResultData is shared by the address and clinic-user write operations; see the
                    // field declaration.
                    editResultData.value = value
                }
            })
    }

    /**
     * Uses the same pattern and the same target field as deleteAddress, against the clinic-user
     * call.
     */
    fun deleteClinicUser(id : String) {
        mModel.deleteClinicUser(id)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    editResultData.value = value
                }
            })
    }

    /**
     * Unlike the other clinic-user edits, this posts to actionResultData, not editResultData, so
     * an observer of editResultData never hears about status changes.
     */
    fun updateClinicUserState(id : String, status: String) {
        mModel.updateClinicUserState(id, status)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    actionResultData.value = value
                }
            })
    }

    /**
     * status is an Int here, while updateClinicUserState takes a String. The result goes to
     * accountResultData, the field also used by the password and verification flows.
     */
    fun updateClinicUserEdit(id : String, status: Int) {
        mModel.updateClinicUserEdit(id, status)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    accountResultData.value = value
                }
            })
    }

    /**
     * The name, password and post edits all report through editResultData with the same handling;
     * only the repository call differs.
     */
    fun updateClinicUserName(id : String, name: String) {
        mModel.updateClinicUserName(id, name)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    editResultData.value = value
                }
            })
    }

    /**
     * pwd is forwarded exactly as given; nothing here checks or transforms it.
     */
    fun updateClinicUserPwd(id : String, pwd: String) {
        mModel.updateClinicUserPwd(id, pwd)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    editResultData.value = value
                }
            })
    }

    fun updateClinicUserPost(id : String, post: String) {
        mModel.updateClinicUserPost(id, post)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    editResultData.value = value
                }
            })
    }

    /**
     * pageNum is an Int and pageSize a String, matching the repository signature. Each page
     * replaces collectionData, so merging pages is the observer's job.
     */
    fun getCollection(pageNum: Int, pageSize: String) {
        mModel.getCollection(pageNum, pageSize)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineAccountListBeanRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineAccountListBeanRes?) {
                    collectionData.value = value
                }
            })
    }

    /**
     * Paged like getCollection; stockOutListData holds only the latest page.
     */
    fun getStockOutList(pageNum: Int, pageSize: String) {
        mModel.getStockOutList(pageNum, pageSize)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineStockRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineStockRes?) {
                    stockOutListData.value = value
                }
            })
    }

    /**
     * For example, a reply with code 200 and data "ok" sets actionResultData to "ok", while a
     * reply with code 500 and msg "busy" only shows a toast reading busy.
     */
    fun cancelCollect(mutableList: MutableList<Int>) {
        mModel.cancelCollect(mutableList)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    // These lambda subscriptions read the response wrapper directly instead of
                    // using BaseObserver. Only code 200 counts as success and posts t.data; any
                    // other code shows the server msg as a toast and leaves the field unchanged, as
                    // does a failed request.
                    actionResultData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * id is a Long and status an Int. The response uses the same code-200 check and the same
     * target field as cancelCollect.
     */
    fun deleteStockOut(id : Long, status :Int) {
        mModel.deleteStockOut(id, status)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    actionResultData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * Like cancelCollect and deleteStockOut, this writes actionResultData, so a screen that runs
     * more than one of these cannot tell from the field alone which one finished.
     */
    fun addGoodsToCar(mutableList: MutableList<Int>) {
        mModel.addGoodsToCar(mutableList)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    actionResultData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * Seven of the eight parameters are Strings passed to the repository by position, so a swapped
     * argument compiles without warning; only defaultStatus is an Int.
     */
    fun addAddress(deliveryName:String,deliveryPhone:String,address:String,defaultStatus:Int,deliveryAddress:String,provinceName:String,cityName:String,areaName:String) {
        mModel.addAddress(deliveryName, deliveryPhone, address, defaultStatus, deliveryAddress, provinceName, cityName, areaName)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    // Adding an address posts into editResultData, the same field as deletes and edits, so
                    // the observer reacts to any of them in the same way.
                    editResultData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * The address text is sent as given, and the server's response is posted to
     * addressIdentifyData.
     */
    fun addressIdentify(address: String){
        mModel.addressIdentify(address)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineAddressIdentifyRes>{
                override fun onFailed() {
                    TODO("Not yet implemented")
                }

                override fun onSuccess(value: MineAddressIdentifyRes?) {
                    addressIdentifyData.value = value
                }
            })
    }

    /**
     * Takes seven positional arguments: six Strings and the Int isJurisdiction. A non-200 code
     * toasts msg and leaves editResultData as it was.
     */
    fun addClinicUser(clinicNo:String, userName:String, password:String, accountNo:String, postCode:String, status:String, isJurisdiction: Int) {
        mModel.addClinicUser(clinicNo, userName, password, accountNo, postCode, status, isJurisdiction)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    editResultData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * The answer to this check arrives as a String in actionResultData, the same field used by the
     * collection and stock actions.
     */
    fun clinicUserPhoneIsRepeat(mobile: String) {
        mModel.clinicUserPhoneIsRepeat(mobile)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    // Unlike the other actionResultData writers that check code 200 themselves, this one goes
                    // through BaseObserver, which decides what counts as success.
                    actionResultData.value = value
                }
            })
    }

    /**
     * Takes the same arguments as addAddress plus the Int deliveryId first; results go to
     * editResultData under the same code-200 rule.
     */
    fun editAddress(deliveryId :Int, deliveryName:String,deliveryPhone:String,address:String,defaultStatus:Int,deliveryAddress:String,provinceName:String,cityName:String,areaName:String) {
        mModel.editAddress(deliveryId, deliveryName, deliveryPhone, address, defaultStatus, deliveryAddress, provinceName, cityName, areaName)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    editResultData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * Each success replaces addressListData with the returned list; a failure keeps the old list.
     */
    fun getAddressList(pageNum:Int,pageSize:String) {
        mModel.getAddressList(pageNum, pageSize)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineAddressListRes>>{
                override fun onFailed() {
                }

                override fun onSuccess(value: List<MineAddressListRes>?) {
                    addressListData.value = value
                }
            })
    }

    /**
     * Each page of clinic users replaces the previous value of clinicUserListData.
     */
    fun getClinicUserList(pageNum: Int, pageSize: String) {
        mModel.getClinicUserList(pageNum, pageSize)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineAccountListRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineAccountListRes?) {
                    clinicUserListData.value = value
                }
            })
    }

    /**
     * The click-event data for the membership page goes to vipClickEventData; a failure is silent.
     */
    fun getRulesClickEvent() {
        mModel.getRulesClickEvent()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineVipClickEvent>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineVipClickEvent?) {
                    vipClickEventData.value = value
                }
            })
    }

    /**
     * Here deptNo comes from the caller, whereas getWhatYourThink reads it from SpUtils itself.
     */
    fun getUserIntegralSwitch(deptNo:String) {
        mModel.getUserIntegralSwitch(deptNo)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineIntegralSwitchRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineIntegralSwitchRes?) {
                    integralSwitchData.value = value
                }
            })
    }

    fun getVipLevel() {
        mModel.getVipLevel()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineVipLevel>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineVipLevel?) {
                    vipLevelData.value = value
                }
            })
    }

    /**
     * Paged rule list; vipRuleListData holds only the most recent page.
     */
    fun getRulesCenterList(pageNum:Int,pageSize: String) {
        mModel.getRulesCenterList(pageNum,pageSize)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineVipRuleListRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineVipRuleListRes?) {
                    vipRuleListData.value = value
                }
            })
    }

    /**
     * getMemberVipRules also writes vipRuleDetailsData, so the field shows whichever of the two
     * answered last.
     */
    fun getRulesCenterInfo(id :String) {
        mModel.getRulesCenterInfo(id)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineVipRuleDetailsRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineVipRuleDetailsRes?) {
                    vipRuleDetailsData.value = value
                }
            })
    }

    /**
     * Takes no id, unlike getRulesCenterInfo, yet fills the same vipRuleDetailsData field.
     */
    fun getMemberVipRules() {
        mModel.getMemberVipRules()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineVipRuleDetailsRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineVipRuleDetailsRes?) {
                    vipRuleDetailsData.value = value
                }
            })
    }

    /**
     * Each page of invoice titles replaces invoiceTitleListData.
     */
    fun getInvoiceTitleList(pageNum: Int,pageSize: String) {
        mModel.getInvoiceTitleList(pageNum, pageSize)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineInvoiceListRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineInvoiceListRes?) {
                    invoiceTitleListData.value = value
                }
            })
    }

    /**
     * This posts to payResultData even though it sends an image string, so any observer of payment
     * results also receives this response.
     */
    fun modifyTaxNotice(img: String) {
        mModel.modifyTaxNotice(img)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MinePayResultRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MinePayResultRes?) {
                    payResultData.value = value
                }
            })
    }

    /**
     * The id list is forwarded as received, and the confirmation bean goes to confirmOrderData.
     */
    fun confirmOrder(mutableList: MutableList<Int>) {
        mModel.confirmOrder(mutableList)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderConfirmRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineOrderConfirmRes?) {
                    confirmOrderData.value = value
                }
            })
    }

    /**
     * couponReq is passed as is, and the recommended coupons replace couponListData.
     */
    fun getCouponList(couponReq: MineCouponListReq) {
        mModel.getCouponList(couponReq)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineRecommendCouponRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineRecommendCouponRes?) {
                    couponListData.value = value
                }
            })
    }

    /**
     * toMutableList builds a new list, so the repository gets a copy, never the caller's List
     * itself. getOrderFullDiscount, getorderFullGift, getFreightInfo and getSwopPurchaseList make
     * the same copy.
     */
    fun getPromotion(mutableList: List<MinePromotionReq>) {
        mModel.getPromotion(mutableList.toMutableList())
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MinePromotionRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MinePromotionRes?) {
                    promotionData.value = value
                }
            })
    }

    /**
     * Takes the same request list type as getPromotion; the result is kept in fullDiscountData.
     */
    fun getOrderFullDiscount(mutableList: List<MinePromotionReq>) {
        mModel.getOrderFullDiscount(mutableList.toMutableList())
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineFullDiscountRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineFullDiscountRes?) {
                    fullDiscountData.value = value
                }
            })
    }

    /**
     * The returned list is stored whole in fullGiftData.
     */
    fun getorderFullGift(mutableList: List<MinePromotionReq>) {
        mModel.getorderFullGift(mutableList.toMutableList())
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineFullGiftRes>>{
                override fun onFailed() {
                }

                override fun onSuccess(value: List<MineFullGiftRes>?) {
                    fullGiftData.value = value
                }
            })
    }

    /**
     * Three outcomes feed three fields: success posts submitOrderData, onFailed posts an empty
     * errorData, and onErrorMsg posts the message to authFaileData. Which callback BaseObserver
     * calls for a given failure is decided inside BaseObserver.
     */
    fun submitOrder(bean: MineSubmitOrderReq) {
        mModel.submitOrder(bean)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineGetOrderIdRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineGetOrderIdRes?) {
                    submitOrderData.value = value
                }
                override fun onErrorMsg(msg: String) {
                    // super runs first, so BaseObserver's own handling of the message is kept, and
                    // then msg is also published to authFaileData for the screen.
                    super.onErrorMsg(msg)
                    authFaileData.value = msg
                }
            })
    }

    /**
     * Takes the same MineSubmitOrderReq type as submitOrder, so one bean can be sent to both; a
     * failure also posts to errorData.
     */
    fun splitDiscount(bean: MineSubmitOrderReq) {
        mModel.splitDiscount(bean)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineSplitDiscountRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineSplitDiscountRes?) {
                    // The split-discount result goes to splitDiscountData, separate from submitOrderData, so a
                    // discount recalculation does not trigger the order-submitted observers.
                    splitDiscountData.value = value
                }
            })
    }

    /**
     * amount and discountAmount are Strings forwarded untouched, so no parsing or rounding happens
     * here; the SKU list is copied with toMutableList before it is sent.
     */
    fun getFreightInfo(deliveryId: Int, amount: String, discountAmount: String, deptNo: String, list: List<SkuReq>) {
        mModel.getFreightInfo(deliveryId, amount, discountAmount, deptNo, list.toMutableList())
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineFreightInfoRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineFreightInfoRes?) {
                    freightInfoData.value = value
                }
            })
    }

    /**
     * Order details go to orderInfoData; a failure is silent.
     */
    fun getOrderInfo(orderId:String) {
        mModel.getOrderInfo(orderId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderDetailsRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineOrderDetailsRes?) {
                    orderInfoData.value = value
                }
            })
    }

    fun getOrderInfoV2(orderId:String) {
        mModel.getOrderInfoV2(orderId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderDetailsRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineOrderDetailsRes?) {
                    // getOrderInfoV2 publishes into orderInfoV2Data, not orderInfoData, even though the type is
                    // the same. Observers of the two detail calls therefore do not receive each
                    // other's results. The log line prints the order id, the whole response and
                    // needPay.
                    LogUtils.e("${value?.orderId} ${value} ${value?.needPay} 帐期支付=====")
                    orderInfoV2Data.value = value
                }
            })
    }

    /**
     * orderId and payWay are forwarded in that order. The returned String lands in yinLianData,
     * and a failure posts nothing.
     */
    fun getYinLian(orderId : String, payWay: String) {
        mModel.getYinLian(orderId, payWay)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    yinLianData.value = value
                }
            })
    }

    /**
     * Failure handling follows submitOrder: onFailed posts an empty errorData, and onErrorMsg
     * posts the message to authFaileData.
     */
    fun creditBuy(orderId: String) {
        mModel.creditBuy(orderId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderCreditBuyRes>{

                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineOrderCreditBuyRes?) {
                    // creditBuy publishes into creditBuyData and companyBuy into companyBuyData. Both have the
                    // same response type, and the separate fields are the only way to tell the two
                    // outcomes apart.
                    creditBuyData.value = value
                }

                override fun onErrorMsg(msg: String) {
                    super.onErrorMsg(msg)
                    authFaileData.value = msg
                }
            })
    }

    /**
     * The three public-payment arguments are nullable and forwarded as they are, so null values
     * reach the repository unchanged.
     */
    fun companyBuy(orderId: String, publicPaymentBank:String?, publicPaymentAccount:String?, publicPaymentName:String?) {
        mModel.companyBuy(orderId, publicPaymentBank, publicPaymentAccount, publicPaymentName)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderCreditBuyRes>{

                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineOrderCreditBuyRes?) {
                    companyBuyData.value = value
                }
                override fun onErrorMsg(msg: String) {
                    super.onErrorMsg(msg)
                    authFaileData.value = msg
                }
            })
    }

    /**
     * Handled like creditBuy, through the same three channels, with success going to
     * periodPayData.
     */
    fun periodPay(orderId: String) {
        mModel.periodPay(orderId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineGetWxOrderInfoRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineGetWxOrderInfoRes?) {
                    // periodPay uses periodPayData while getWxPayInfo uses wxPayInfoData with the same response
                    // type, so the two payment launches are observed separately.
                    periodPayData.value = value
                }

                override fun onErrorMsg(msg: String) {
                    super.onErrorMsg(msg)
                    authFaileData.value = msg
                }
            })
    }

    /**
     * 调起微信支付
     */
    fun getWxPayInfo(orderId: String) {
        // onFailed is empty here, so the only failures a screen can see are those that reach
        // onErrorMsg, which posts them to authFaileData.
        mModel.getWxPayInfo(orderId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineGetWxOrderInfoRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineGetWxOrderInfoRes?) {
                    wxPayInfoData.value = value
                }
                override fun onErrorMsg(msg: String) {
                    super.onErrorMsg(msg)
                    authFaileData.value = msg
                }
            })
    }

    /**
     * 微信支付结果
     */
    fun wxPayResult(orderId: String) {
        // A failed result query emits nothing, so the screen keeps whatever payResultData last
        // held.
        mModel.wxPayResult(orderId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MinePayResultRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MinePayResultRes?) {
                    // payResultData is shared by modifyTaxNotice and the WeChat, Alipay and UnionPay
                    // result queries; the observer must know which request it last started.
                    payResultData.value = value
                }
            })
    }

    /**
     * 支付宝支付结果
     */
    fun aliaPayResult(orderId: String) {
        // Works like wxPayResult against the Alipay call and also writes payResultData.
        mModel.aliaPayResult(orderId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MinePayResultRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MinePayResultRes?) {
                    payResultData.value = value
                }
            })
    }

    /**
     * Of the payment-result queries, only this one posts errorData on failure; payWay is forwarded
     * along with orderId.
     */
    fun unionPayResult(orderId: String,payWay: String) {
        mModel.unionPayResult(orderId, payWay)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MinePayResultRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MinePayResultRes?) {
                    payResultData.value = value
                }
            })
    }

    /**
     * Success fills aliaPayInfoData. Messages from onErrorMsg go to authFaileData after
     * BaseObserver's own handling, and onFailed posts nothing.
     */
    fun getAliaPayInfo(orderId: String) {
        mModel.getAliaPayInfo(orderId)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineAliapayInfoRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineAliapayInfoRes?) {
                    aliaPayInfoData.value = value
                }
                override fun onErrorMsg(msg: String) {
                    super.onErrorMsg(msg)
                    authFaileData.value = msg
                }
            })
    }

    /**
     * Unlike most of the lambda subscribers, this one signals every failure. A code other than
     * 200, such as 429, posts an empty errorData and toasts msg, and a thrown error also posts
     * errorData.
     */
    fun getSms(mobile : String, type : String) {
        mModel.getSms(mobile, type)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    // getSms and sendEmail both publish into sendCodeData, so t.data from both endpoints
                    // has to be a MineSmsRes.
                    sendCodeData.value = t.data
                } else{
                    errorData.value = ""
                    ToastUtils.show(t.msg)
                }
            }, { errorData.value = "" })
    }

    /**
     * A failure posts errorData. Success fills phoneVerifyData, which is separate from the field
     * used by the unbind flow's verification step.
     */
    fun phoneVerify(mobile : String) {
        mModel.phoneVerify(mobile)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MinePhoneVerifyRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MinePhoneVerifyRes?) {
                    phoneVerifyData.value = value
                }
            })
    }

    /**
     * Handles responses exactly like getSms, including errorData for both non-200 codes and thrown
     * errors.
     */
    fun sendEmail(email : String, type : String) {
        mModel.sendEmail(email, type)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    sendCodeData.value = t.data
                } else{
                    errorData.value = ""
                    ToastUtils.show(t.msg)
                }
            }, { errorData.value = "" })
    }

    /**
     * password and accountNo are forwarded in that order. Success posts the String to
     * accountResultData, and a failure posts nothing.
     */
    fun updateForgetPwd(password : String, accountNo: String) {
        mModel.updateForgetPwd(password, accountNo)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<String>{
                override fun onFailed() {
                }

                override fun onSuccess(value: String?) {
                    accountResultData.value = value
                }
            })
    }

    /**
     * A non-200 code only toasts, and a thrown error is dropped, so accountResultData changes only
     * on code 200.
     */
    fun verificationOriginAccountNo(mobile : String, uuid: String, code:String) {
        mModel.verificationOriginAccountNo(mobile, uuid, code)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    // A successful check posts into accountResultData, the same field as updateForgetPwd,
                    // updateClinicUserEdit and originalEmailVerification.
                    accountResultData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * The password goes to the repository unchanged, together with mobile, uuid and code; a
     * failure posts errorData.
     */
    fun bindMobil(mobile : String, uuid: String, code:String, password:String) {
        mModel.bindMobil(mobile, uuid, code, password)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineNewPhoneRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineNewPhoneRes?) {
                    // bindMobil shares newPhoneData with changeAccountNo, which fills it through the
                    // code-200 lambda path instead.
                    newPhoneData.value = value
                }
            })
    }

    /**
     * mobile, uuid and code are forwarded in that order, and a failure posts errorData.
     */
    fun unbindPhone(mobile : String, uuid: String, code:String) {
        mModel.unbindPhone(mobile, uuid, code)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineNewPhoneRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineNewPhoneRes?) {
                    // The unbind flow uses its own fields: unbindPhoneVerifyData for verifying, unbindPhoneData for
                    // unbinding and unbindApplicationDetailsData for the application details. Each step therefore has
                    // its own observer, even though unbindPhoneVerifyData and unbindPhoneData have the same type.
                    unbindPhoneData.value = value
                }
            })
    }

    /**
     * Takes no arguments. The details go to unbindApplicationDetailsData, and a failure posts
     * errorData.
     */
    fun unbindApplicationDetails() {
        mModel.unbindApplicationDetails()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<BindDetailsRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: BindDetailsRes?) {
                    unbindApplicationDetailsData.value = value
                }
            })
    }

    /**
     * Posts to unbindPhoneVerifyData, which phoneVerify never writes, so the two verification
     * screens do not see each other's results.
     */
    fun unbindPhoneVerify(mobile : String) {
        mModel.unbindPhoneVerify(mobile)
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineNewPhoneRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineNewPhoneRes?) {
                    unbindPhoneVerifyData.value = value
                }
            })
    }

    /**
     * Success fills pageVerificationData, and a failure emits errorData.
     */
    fun setPageVerification() {
        mModel.setPageVerification()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineOrderSetPageRes>{
                override fun onFailed() {
                    errorData.value = ""
                }

                override fun onSuccess(value: MineOrderSetPageRes?) {
                    pageVerificationData.value = value
                }
            })
    }

    fun getUserType() {
        mModel.getUserType()
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<MineUserTypeRes>{
                override fun onFailed() {
                }

                override fun onSuccess(value: MineUserTypeRes?) {
                    // getUserType has no failure signal, so a failed request leaves userTypeData at its
                    // earlier value or unset.
                    userTypeData.value = value
                }
            })
    }

    /**
     * Uses the same code-200 handling as verificationOriginAccountNo and writes accountResultData;
     * thrown errors are dropped.
     */
    fun originalEmailVerification(email : String, uuid: String, code:String) {
        mModel.originalEmailVerification(email, uuid, code)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    accountResultData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * Writes newPhoneData, which it shares with bindMobil; a non-200 code only toasts.
     */
    fun changeAccountNo(mobile : String, uuid: String, code:String) {
        mModel.changeAccountNo(mobile, uuid, code)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    newPhoneData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    fun bindEmail(email : String, uuid: String, code:String) {
        mModel.bindEmail(email, uuid, code)
            .compose(SimpleTransForm.Io2Main())
            .subscribe({ t ->
                if (t.code == 200){
                    // bindEmail is the only writer of bindEmailData.
                    bindEmailData.value = t.data
                } else{
                    ToastUtils.show(t.msg)
                }
            }, { })
    }

    /**
     * 以旧换新版本的可换购以及可抵扣列表
     */
    fun getSwopPurchaseList(frontGoodsVoList: List<FrontGoodsVo>){
        // The observer type is ArrayList, not List, because swopPurchaseListData is declared with ArrayList and
        // the value is assigned to it directly.
        mModel.getSwopPurchaseList(frontGoodsVoList.toMutableList())
            .compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<ArrayList<SwopPurchaseInfo>>{
                // A failure posts errorData.
                override fun onFailed() {
                    errorData.value = ""
                }
                override fun onSuccess(value: ArrayList<SwopPurchaseInfo>?) {
                    swopPurchaseListData.value = value
                }
            })
    }

    /**
     * The fields are declared after the methods but are initialized in declaration order during
     * construction, so an init block placed above them that touched a field would find it not yet
     * set. They are public MutableLiveData, so screens can also assign them directly.
     */
    val fileData = MutableLiveData<MineUploadRes>()
    /**
     * Written from onErrorMsg by submitOrder, creditBuy, companyBuy, periodPay, getWxPayInfo and
     * getAliaPayInfo, each after calling super.
     */
    val authFaileData = MutableLiveData<String>()
    val userInfoData = MutableLiveData<MineUserInfo>()
    val areaListData = MutableLiveData<List<MineAreaRes>>()
    val collectionData = MutableLiveData<MineAccountListBeanRes>()
    /**
     * Written by updateHeadImg, updateClinicUserState, cancelCollect, deleteStockOut,
     * addGoodsToCar and clinicUserPhoneIsRepeat. An observer attached later at once receives the
     * last stored value, which may come from a different method than the one it just started.
     */
    val actionResultData = MutableLiveData<String>()
    /**
     * Written by deleteAddress, deleteClinicUser, updateClinicUserName, updateClinicUserPwd,
     * updateClinicUserPost, addAddress, addClinicUser and editAddress.
     */
    val editResultData = MutableLiveData<String>()
    val addressListData = MutableLiveData<List<MineAddressListRes>>()
    val addressDetailsData = MutableLiveData<MineAddressListRes>()
    val confirmOrderData = MutableLiveData<MineOrderConfirmRes>()
    val invoiceTitleListData = MutableLiveData<MineInvoiceListRes>()
    val freightInfoData = MutableLiveData<MineFreightInfoRes>()
    /**
     * Written by updateClinicUserEdit, updateForgetPwd, verificationOriginAccountNo and
     * originalEmailVerification.
     */
    val accountResultData = MutableLiveData<String>()
    /**
     * Filled only by getSms and sendEmail, and only for code 200.
     */
    val sendCodeData = MutableLiveData<MineSmsRes>()
    /**
     * Filled by bindMobil through BaseObserver and by changeAccountNo through the code-200 check.
     */
    val newPhoneData = MutableLiveData<MineNewPhoneRes>()
    val bindEmailData = MutableLiveData<MineSendEmailRes>()
    val clinicUserListData = MutableLiveData<MineAccountListRes>()
    val accountDetailsData = MutableLiveData<MineAccountDetailsRes>()
    val submitOrderData = MutableLiveData<MineGetOrderIdRes>()
    val wxPayInfoData = MutableLiveData<MineGetWxOrderInfoRes>()
    val orderInfoData = MutableLiveData<MineOrderDetailsRes>()
    val aliaPayInfoData = MutableLiveData<MineAliapayInfoRes>()
    /**
     * Written by modifyTaxNotice, wxPayResult, aliaPayResult and unionPayResult.
     */
    val payResultData = MutableLiveData<MinePayResultRes>()
    val guessLikeData = MutableLiveData<List<MineGoodsListRes>>()
    val couponListData = MutableLiveData<MineRecommendCouponRes>()
    val clinicAuthStateData = MutableLiveData<GoodsClinicStateRes>()
    val promotionData = MutableLiveData<MinePromotionRes>()
    val unreadMsgCountData = MutableLiveData<MineUnreadMsgRes>()
    val orderCountData = MutableLiveData<MineOrderCountRes>()
    val customerInfoData = MutableLiveData<CustomerInfo>()
    val splitDiscountData = MutableLiveData<MineSplitDiscountRes>()
    val toolListData = MutableLiveData<List<MineToolRes>>()
    val creditBuyData = MutableLiveData<MineOrderCreditBuyRes>() //帐期购买
    val companyBuyData = MutableLiveData<MineOrderCreditBuyRes>() //凭证已上传
    val fullDiscountData = MutableLiveData<MineFullDiscountRes>() //满减
    val fullGiftData = MutableLiveData<List<MineFullGiftRes>>() //满赠
    val addressIdentifyData = MutableLiveData<MineAddressIdentifyRes>() //地址识别
    val stockOutListData = MutableLiveData<MineStockRes>()
    val vipClickEventData = MutableLiveData<MineVipClickEvent>() //会员中心点击事件
    /**
     * Written by both getRulesCenterInfo and getMemberVipRules.
     */
    val vipRuleDetailsData = MutableLiveData<MineVipRuleDetailsRes>() //会员规则中心详情
    val vipRuleListData = MutableLiveData<MineVipRuleListRes>() //会员规则列表
    val vipLevelData = MutableLiveData<MineVipLevel>() //会员等级
    val chainListData = MutableLiveData<List<MineChainListRes>>() //诊所列表
    val clinicChangeData = MutableLiveData<MineOrderCountRes>() //切换诊所
    val pageVerificationData = MutableLiveData<MineOrderSetPageRes>() //订单详情查看授信
    val phoneVerifyData = MutableLiveData<MinePhoneVerifyRes>() //手机验证码验证
    val unbindPhoneVerifyData = MutableLiveData<MineNewPhoneRes>() //手机验证码验证
    val unbindPhoneData = MutableLiveData<MineNewPhoneRes>() //手机解绑验证
    val unbindApplicationDetailsData = MutableLiveData<BindDetailsRes>() //申请解绑 详情
    val userTypeData = MutableLiveData<MineUserTypeRes>() //诊所用户类型
    val mineCountData = MutableLiveData<MineCountRes>() //我的页面数量统计
    val userIntegralData = MutableLiveData<MineIntegralRes>() //用户积分
    val userIntegralListData = MutableLiveData<MineIntegralListRes>() //用户积分明细
    val integralSwitchData = MutableLiveData<MineIntegralSwitchRes>() //用户积分开关
    val swopPurchaseListData = MutableLiveData<ArrayList<SwopPurchaseInfo>>() //用户以旧换新版本的可换购以及可抵扣列表
    val orderInfoV2Data = MutableLiveData<MineOrderDetailsRes>() //订单详情获取
    val periodPayData = MutableLiveData<MineGetWxOrderInfoRes>() //调起帐期支付
    val goodsCacheData = MutableLiveData<String>() //线上商品下单缓存
    /**
     * Holds the String from getYinLian exactly as returned; nothing here parses it.
     */
    val yinLianData = MutableLiveData<String>() //银联
    /**
     * Written on failure by getClinicChainList, getCloseClinicChainList, submitOrder,
     * splitDiscount, creditBuy, companyBuy, periodPay, unionPayResult, getSms, phoneVerify,
     * sendEmail, bindMobil, unbindPhone, unbindApplicationDetails, unbindPhoneVerify,
     * setPageVerification and getSwopPurchaseList. Each failure dispatches again even though the
     * value is the same every time.
     */
    val errorData = MutableLiveData<String>() //其他异常
}
