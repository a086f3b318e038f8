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

/**
 * Each request publishes its result into one LiveData field; where onFailed is empty, a failed
 * request emits nothing and observers keep their last value.
 */
class GoodsViewModel :BaseViewmdel(){
    private var mModel:GoodsReposity = GoodsReposity()

    //通用错误回调
    val errorData = MutableLiveData<String>()

    //通用错误msg回调
    val authFaileData = MutableLiveData<String>()

    val data1 = MutableLiveData<List<GoodsBrandListRes>>()
    val data2 = MutableLiveData<List<GoodsSceneListRes>>()
    val data3 = MutableLiveData<List<GoodsCategoryRes>>()
    val data4 = MutableLiveData<GoodsCarListRes>()
    val data5 = MutableLiveData<MineUpdateStockRes>()
    /**
     * Shared by deleteGoods, deleteGoodsSku and clearValid, so an observer cannot tell which of
     * the three calls produced a value.
     */
    val data6 = MutableLiveData<String>()
    val data7 = MutableLiveData<String>()
    /**
     * Kept apart from data10 although both carry GoodsClinicStateRes: data8 comes from
     * getClinicAuthState and data10 from validOrder.
     */
    val data8 = MutableLiveData<GoodsClinicStateRes>()
    val data9 = MutableLiveData<MineUnreadMsgRes>()
    val data10 = MutableLiveData<GoodsClinicStateRes>()
    val data15 = MutableLiveData<CustomerInfo>()
    val data11 = MutableLiveData<String>()
    val data12 = MutableLiveData<List<MineGoodsListRes>>()
    val data13 = MutableLiveData<UserInfo>()

    fun test() {
        // There is no observeOn here, so these callbacks run off the main thread; anything added
        // to them must use postValue, not value.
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
        val mModel = mModel
        // The dept number is read at call time, so a later change in SpUtils only affects the next
        // request.
        val deptNo = SpUtils.getDeptNo()
        // Setting value directly in the callbacks relies on Io2Main delivering them on the main
        // thread, because LiveData.setValue throws elsewhere.
        mModel.getWhatYourThink(deptNo).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<MineGoodsListRes>> {
                override fun onSuccess(t: List<MineGoodsListRes>?) {
                    data12.value = t

                }

                override fun onFailed() {

                }
            })
    }

    fun getIm(type: Int, location: String, goodsId: String) {
        val model = mModel
        model.getIm(type, location, goodsId).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<CustomerInfo> {
                override fun onSuccess(value: CustomerInfo?) {
                    data15.value=value
                }

                override fun onFailed() {

                }
            })
    }

    fun queryCategory(location: String) {
        mModel.queryCategory(location).compose(SimpleTransForm.Io2Main())
            .subscribe(object : BaseObserver<List<GoodsCategoryRes>> {
                override fun onSuccess(value: List<GoodsCategoryRes>) {
                    data3.value=value

                }

                override fun onFailed() {
                }

            })
    }

    fun getScenesList() {
        // Only a 200 code publishes data; any other code shows the server message and leaves data2
        // unchanged.
        mModel.getScenesList().compose(SimpleTransForm.Io2Main()).subscribe({ baseResponse ->
            if (baseResponse.code == 200) {
                data2.value=baseResponse.data
            } else {
                ToastUtils.show(baseResponse.msg)
            }
        }, { ToastUtils.show("连接错误") })
    }

    fun selectBrandList() {
        // Same rule as getScenesList: a non-200 code only shows a toast.
        mModel.selectBrandList().compose(SimpleTransForm.Io2Main()).subscribe({ baseResponse ->
            if (baseResponse.code == 200) {
                data1.value=baseResponse.data
            } else {
                ToastUtils.show(baseResponse.msg)
            }
        }, { ToastUtils.show("连接错误") })
    }
    fun getCarList(pageNum :Int,pageSize :String){
        // The caller sets pageNum and pageSize; each successful page replaces data4 rather than
        // adding to it.
        mModel.getCarList(pageNum,pageSize).compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<GoodsCarListRes> {
            override fun onSuccess(value: GoodsCarListRes?) {
                data4.value=value


            }

            override fun onFailed() {
            }

        })
    }

    fun addBasketTick(list :MutableList<String>){
        mModel.addBasketTick(list).compose(SimpleTransForm.Io2Main()).subscribe(object :BaseObserver<String> {
            override fun onSuccess(value: String) {
               data11.value=value
            }

            override fun onFailed() {
            }

        })

    }
    fun getClinicAuthState() {
        mModel.getClinicAuthState().compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<GoodsClinicStateRes> {
            override fun onSuccess(value: GoodsClinicStateRes?) {
                data8.value=value

            }

            override fun onFailed() {
                // The value carries no text, so observers react to the emission itself as the
                // failure signal, not to its contents.
                errorData.value=""
            }

        })
    }
    fun validOrder(mutableList: MutableList<GoodsValidOrderReq>) {
        mModel.validOrder(mutableList).compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<GoodsClinicStateRes> {
            override fun onSuccess(value: GoodsClinicStateRes?) {
                data10.value=value

            }

            override fun onFailed() {
                errorData.value=""
            }

            // The server message goes to authFaileData after the base handling runs, keeping it
            // apart from the message-less errorData signal.
            override fun onErrorMsg(msg: String) {
                super.onErrorMsg(msg)
                authFaileData.value=msg
            }

        })
    }
    fun getUnreadMessagesCount() {
        mModel.getUnreadMessagesCount().compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<MineUnreadMsgRes> {
            override fun onSuccess(value: MineUnreadMsgRes?) {
                data9.value=value

            }

            override fun onFailed() {
            }

        })
    }

    fun updateCarStock(basketId :Long, skuId :Int, buyNum :Int, goodsType :Int) {
        mModel.updateCarStock(basketId,skuId,buyNum,goodsType).compose(SimpleTransForm.Io2Main()).subscribe(object : BaseObserver<MineUpdateStockRes> {
            override fun onSuccess(value: MineUpdateStockRes?) {
                data5.value=value

            }

            override fun onFailed() {
                errorData.value=""
            }

        })
    }

    fun deleteGoods(basketIds: MutableList<Long>) {
        mModel.deleteGoods(basketIds).compose(SimpleTransForm.Io2Main())
            .subscribe({
                // Only a 200 code publishes the returned text into data6; otherwise the toast is
                // the only feedback.
                if(it.code==200){
                    data6.value=it.data
                }
                else{
                    ToastUtils.show(it.msg)
                }
            }, { ToastUtils.show("连接错误") })
    }

    fun deleteGoodsSku(skuIds: MutableList<GoodsDeleteSkuReq>){
        mModel.deleteGoodsSku(skuIds).compose(SimpleTransForm.Io2Main()).subscribe(object :BaseObserver<String> {
            override fun onSuccess(value: String) {
                data6.value=value

            }

            override fun onFailed() {
            }

        })
    }

    fun addCollection(goodsIds: MutableList<Long>) {
        mModel.addCollection(goodsIds).compose(SimpleTransForm.Io2Main())
            .subscribe({
                // Only a 200 code publishes the returned text into data7; otherwise the toast is
                // the only feedback.
                if(it.code==200){
                    data7.value=it.data
                }
                else{
                    ToastUtils.show(it.msg)
                }
            }, { ToastUtils.show("连接错误") })
    }

    fun clearValid() {
        mModel.clearValid().compose(SimpleTransForm.Io2Main())
            .subscribe({
                if(it.code==200){
                    data6.value=it.data
                }
                else{
                    ToastUtils.show(it.msg)
                }
            }, { ToastUtils.show("连接错误") })
    }

    fun getSwitchSite(code :String){
        mModel.getSwitchSite(code).compose(SimpleTransForm.Io2Main()).subscribe(object :BaseObserver<UserInfo> {
            override fun onSuccess(value: UserInfo?) {

                // A successful switch publishes the returned UserInfo; a failure posts to
                // errorData and leaves data13 unchanged.
                data13.value=value
            }

            override fun onFailed() {
                errorData.value=""
            }

        })
    }
}
