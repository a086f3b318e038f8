/*
 * Each public method runs one request through GoodsReposity and publishes the result into one of
 * the MutableLiveData fields, which the UI observes. Every method except test passes its request
 * through SimpleTransForm.Io2Main before subscribing. Two result styles are used: BaseObserver
 * subclasses write the onSuccess value straight into a field, while lambda subscribers check the
 * response code for 200 and show a toast otherwise. Some fields are shared: deleteData is written
 * by deleteGoods, deleteGoodsSku and clearValid, and errorData by four different failure handlers.
 * No method depends on another having run first.
 */
package com.dorbelia.goods.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dorbelia.commen.BaseViewmdel
import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.GoodsCarListRes
import com.dorbelia.commen.model.bean.MineUnreadMsgRes
import com.dorbelia.commen.model.bean.UserInfo
import com.dorbelia.commen.service.BaseObserver
import com.dorbelia.commen.service.SimpleTransForm
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.goods.model.GoodsReposity
import com.dorbelia.goods.model.bean.GoodsBrandListRes
import com.dorbelia.goods.model.bean.GoodsCategoryRes
import com.dorbelia.goods.model.bean.GoodsSceneListRes
import com.dorbelia.goods.model.bean.req.GoodsDeleteSkuReq
import com.dorbelia.goods.model.bean.req.GoodsValidOrderReq
import com.dorbelia.goods.model.bean.res.GoodsClinicStateRes
import com.dorbelia.goods.model.bean.res.MineGoodsListRes
import com.dorbelia.goods.model.bean.res.MineUpdateStockRes

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoodsViewModel :BaseViewmdel(){
    /**
     * The single repository instance made with the view model; every request in the class goes
     * through it.
     */
    private var mModel:GoodsReposity = GoodsReposity()

    //通用错误回调
    val errorData = MutableLiveData<String>()

    //通用错误msg回调
    val authFaileData = MutableLiveData<String>()

    val brandListData = MutableLiveData<List<GoodsBrandListRes>>()
    val sceneListData = MutableLiveData<List<GoodsSceneListRes>>()
    val categoryData = MutableLiveData<List<GoodsCategoryRes>>()
    val carListData = MutableLiveData<GoodsCarListRes>()
    val updateStockData = MutableLiveData<MineUpdateStockRes>()
    /**
     * Shared by deleteGoods, deleteGoodsSku and clearValid, so an observer cannot tell which of
     * the three produced a value.
     */
    val deleteData = MutableLiveData<String>()
    val collectionData = MutableLiveData<String>()
    /**
     * Kept apart from validOrderData although both carry GoodsClinicStateRes: clinicAuthStateData comes from
     * getClinicAuthState and validOrderData from validOrder.
     */
    val clinicAuthStateData = MutableLiveData<GoodsClinicStateRes>()
    val unreadMsgData = MutableLiveData<MineUnreadMsgRes>()
    val validOrderData = MutableLiveData<GoodsClinicStateRes>()
    val customerInfoData = MutableLiveData<CustomerInfo>()
    val basketTickData = MutableLiveData<String>()
    val recommendData = MutableLiveData<List<MineGoodsListRes>>()
    val switchSiteData = MutableLiveData<UserInfo>()

    /**
     * Unlike the other methods it does not use Io2Main; it sets only subscribeOn and
     * unsubscribeOn. Both callbacks are empty, so the result is discarded.
     */
    fun test() {
        mModel.test().subscribeOn(Schedulers.io())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<String> {
                override fun onSuccess(value: String?) {
                }

                override fun onFailed() {
                }
            })
    }

    fun getWhatYourThink() {
        // The dept number is read from SpUtils on every call, so a changed value takes effect on
        // the next request.
        val deptNo = SpUtils.getDeptNo()
        mModel.getWhatYourThink(deptNo).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineGoodsListRes>> {
                override fun onSuccess(t: List<MineGoodsListRes>?) {
                    // A null list from the server is published as it is, so observers must handle
                    // null.
                    recommendData.value = t

                }

                override fun onFailed() {

                }
            })
    }

    /**
     * The three arguments go to the repository unchanged. A failure leaves customerInfoData
     * holding its previous value.
     */
    fun getIm(type: Int, location: String, goodsId: String) {
        mModel.getIm(type, location, goodsId).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<CustomerInfo> {
                override fun onSuccess(value: CustomerInfo?) {
                    customerInfoData.value=value
                }

                override fun onFailed() {

                }
            })
    }

    fun queryCategory(location: String) {
        mModel.queryCategory(location).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<GoodsCategoryRes>> {
                // The parameter here is declared non-null, unlike most other onSuccess overrides
                // in this class.
                override fun onSuccess(value: List<GoodsCategoryRes>) {
                    categoryData.value=value

                }

                override fun onFailed() {
                }

            })
    }

    /**
     * Transport errors show a fixed toast instead of writing errorData, so observers of errorData
     * never see failures from this request.
     */
    fun getScenesList() {
        // Only a 200 code publishes data; any other code shows the server message and leaves sceneListData
        // unchanged.
        mModel.getScenesList().compose(SimpleTransForm.Io2Main()).subscribe({ baseResponse ->
            if (baseResponse.code == 200) {
                sceneListData.value=baseResponse.data
            } else {
                ToastUtils.show(baseResponse.msg)
            }
        }, { ToastUtils.show("连接错误") })
    }

    /**
     * Follows the same 200 rule as getScenesList. A non-200 code leaves brandListData unchanged
     * and shows the server message.
     */
    fun selectBrandList() {
        mModel.selectBrandList().compose(SimpleTransForm.Io2Main()).subscribe({ baseResponse ->
            if (baseResponse.code == 200) {
                brandListData.value=baseResponse.data
            } else {
                ToastUtils.show(baseResponse.msg)
            }
        }, { ToastUtils.show("连接错误") })
    }
    fun getCarList(pageNum :Int,pageSize :String){
        // The caller sets pageNum and pageSize; each successful page replaces carListData rather than
        // adding to it.
        mModel.getCarList(pageNum,pageSize).compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<GoodsCarListRes> {
            override fun onSuccess(value: GoodsCarListRes?) {
                carListData.value=value


            }

            override fun onFailed() {
            }

        })
    }

    /**
     * The list of ids is forwarded as given. The returned text goes to basketTickData, and a
     * failure is silent.
     */
    fun addBasketTick(list :MutableList<String>){
        mModel.addBasketTick(list).compose(SimpleTransForm.Io2Main()).subscribe(object :BaseObserver<String> {
            override fun onSuccess(value: String) {
               basketTickData.value=value
            }

            override fun onFailed() {
            }

        })

    }
    fun getClinicAuthState() {
        mModel.getClinicAuthState().compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<GoodsClinicStateRes> {
            override fun onSuccess(value: GoodsClinicStateRes?) {
                clinicAuthStateData.value=value

            }

            override fun onFailed() {
                // On failure only errorData changes; clinicAuthStateData keeps its last value.
                errorData.value=""
            }

        })
    }
    /**
     * The request list is sent unchanged. Success fills validOrderData, and failure can reach
     * observers through errorData and through authFaileData.
     */
    fun validOrder(mutableList: MutableList<GoodsValidOrderReq>) {
        mModel.validOrder(mutableList).compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<GoodsClinicStateRes> {
            override fun onSuccess(value: GoodsClinicStateRes?) {
                validOrderData.value=value

            }

            override fun onFailed() {
                errorData.value=""
            }

            override fun onErrorMsg(msg: String) {
                // The base handling runs first, and then the same message is forwarded to
                // authFaileData.
                super.onErrorMsg(msg)
                authFaileData.value=msg
            }

        })
    }
    /**
     * A failure is silent here, so unreadMsgData simply keeps its last count.
     */
    fun getUnreadMessagesCount() {
        mModel.getUnreadMessagesCount().compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<MineUnreadMsgRes> {
            override fun onSuccess(value: MineUnreadMsgRes?) {
                unreadMsgData.value=value

            }

            override fun onFailed() {
            }

        })
    }

    /**
     * The four values go to the repository in this order. The result replaces updateStockData, and
     * a failure posts to errorData.
     */
    fun updateCarStock(basketId :Long, skuId :Int, buyNum :Int, goodsType :Int) {
        mModel.updateCarStock(basketId,skuId,buyNum,goodsType).compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<MineUpdateStockRes> {
            override fun onSuccess(value: MineUpdateStockRes?) {
                updateStockData.value=value

            }

            override fun onFailed() {
                errorData.value=""
            }

        })
    }

    /**
     * Transport errors produce the fixed connection toast, not errorData.
     */
    fun deleteGoods(basketIds: MutableList<Long>) {
        mModel.deleteGoods(basketIds).compose(SimpleTransForm.Io2Main())
            .subscribe({
                // Only a 200 code publishes the returned text into deleteData; otherwise the toast is
                // the only feedback.
                if(it.code==200){
                    deleteData.value=it.data
                }
                else{
                    ToastUtils.show(it.msg)
                }
            }, { ToastUtils.show("连接错误") })
    }

    /**
     * This method writes the same deleteData as deleteGoods, so observers react to both the same
     * way. A failure shows nothing.
     */
    fun deleteGoodsSku(skuIds: MutableList<GoodsDeleteSkuReq>){
        mModel.deleteGoodsSku(skuIds).compose(SimpleTransForm.Io2Main()).subscribe(object :BaseObserver<String> {
            override fun onSuccess(value: String) {
                deleteData.value=value

            }

            override fun onFailed() {
            }

        })
    }

    /**
     * Failures never touch errorData; feedback comes only through toasts.
     */
    fun addCollection(goodsIds: MutableList<Long>) {
        mModel.addCollection(goodsIds).compose(SimpleTransForm.Io2Main())
            .subscribe({
                // Only a 200 code publishes the returned text into collectionData; otherwise the toast is
                // the only feedback.
                if(it.code==200){
                    collectionData.value=it.data
                }
                else{
                    ToastUtils.show(it.msg)
                }
            }, { ToastUtils.show("连接错误") })
    }

    /**
     * Follows the same 200 rule as deleteGoods and publishes into deleteData too. A clear and a
     * delete therefore look identical to observers.
     */
    fun clearValid() {
        mModel.clearValid().compose(SimpleTransForm.Io2Main())
            .subscribe({
                if(it.code==200){
                    deleteData.value=it.data
                }
                else{
                    ToastUtils.show(it.msg)
                }
            }, { ToastUtils.show("连接错误") })
    }

    /**
     * The code argument is passed to the repository without any check.
     */
    fun getSwitchSite(code :String){
        mModel.getSwitchSite(code).compose(SimpleTransForm.Io2Main()).subscribe(object :BaseObserver<UserInfo> {
            override fun onSuccess(value: UserInfo?) {

                // A successful switch publishes the returned UserInfo; a failure posts to
                // errorData and leaves switchSiteData unchanged.
                switchSiteData.value=value
            }

            override fun onFailed() {
                errorData.value=""
            }

        })
    }
}
