/*
 * Wraps GoodsApiService calls for goods, cart, collection, unread-message and site requests, and
 * each method returns the service's Observable of Response unchanged for the caller to subscribe
 * to. The service is created once per GoodsReposity from RetrofitClient in init. Methods that take
 * arguments build a request object or map, serialize it with a fresh Gson instance and wrap the
 * JSON text as an application/json RequestBody. Methods without arguments pass straight through to
 * the service.
 */
package com.dorbelia.goods.model

import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.GoodsCarListRes
import com.dorbelia.commen.model.bean.LoginCustomerReq
import com.dorbelia.commen.model.bean.MineUnreadMsgRes
import com.dorbelia.commen.model.bean.Response
import com.dorbelia.commen.model.bean.UserInfo
import com.dorbelia.commen.service.RetrofitClient
import com.dorbelia.goods.model.api.GoodsApiService
import com.dorbelia.goods.model.bean.GoodsBrandListRes
import com.dorbelia.goods.model.bean.GoodsCategoryRes
import com.dorbelia.goods.model.bean.GoodsSceneListRes
import com.dorbelia.goods.model.bean.req.GoodsCategoryReq
import com.dorbelia.goods.model.bean.req.GoodsCollectReq
import com.dorbelia.goods.model.bean.req.GoodsDeleteGoodsReq
import com.dorbelia.goods.model.bean.req.GoodsDeleteGoodsSkuReq
import com.dorbelia.goods.model.bean.req.GoodsDeleteSkuReq
import com.dorbelia.goods.model.bean.req.GoodsPageReq
import com.dorbelia.goods.model.bean.req.GoodsRemarkCheckedReq
import com.dorbelia.goods.model.bean.req.GoodsUpdateStockReq
import com.dorbelia.goods.model.bean.req.GoodsValidOrderBeanReq
import com.dorbelia.goods.model.bean.req.GoodsValidOrderReq
import com.dorbelia.goods.model.bean.req.RecommendReq
import com.dorbelia.goods.model.bean.res.GoodsClinicStateRes
import com.dorbelia.goods.model.bean.res.MineGoodsListRes
import com.dorbelia.goods.model.bean.res.MineUpdateStockRes
import com.google.gson.Gson
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody

class GoodsReposity {
    /**
     * Built once in init from RetrofitClient; every method below issues its call through this
     * single instance.
     */
    private val mService:GoodsApiService
    init{
        mService = RetrofitClient.get().create(GoodsApiService::class.java)
    }
    fun test(): Observable<Response<String>> {
        return mService.test();
    }
    /**
     * 查询分类
     */
    fun queryCategory(location:String): Observable<Response<List<GoodsCategoryRes>>> {
        // Same three steps as the other body-building methods: Gson turns the request object into
        // JSON text, and RequestBody.create encodes that text as UTF-8, since the media type names
        // no charset, under the application/json content type.
        val mediaType = MediaType.parse("application/json")
        var reqBody= Gson().toJson(GoodsCategoryReq(location))
        val body = RequestBody.create(mediaType, reqBody)

        return mService.queryCategory(body);
    }
    /**
     * 获取推荐列表
     */
    fun getWhatYourThink(deptNo:String): Observable<Response<List<MineGoodsListRes>>> {
        val mediaType = MediaType.parse("application/json")
        var reqBody= Gson().toJson(RecommendReq(deptNo))
        val body = RequestBody.create(mediaType, reqBody)
        return mService.getWhatYourThink(body);
    }
    /**
     * 获取im
     */
    fun getIm(type:Int,location:String,goodsId:String): Observable<Response<CustomerInfo>> {
        val mediaType = MediaType.parse("application/json")
        // type, location and goodsId go positionally into LoginCustomerReq, so their order here
        // must match that constructor.
        var reqBody= Gson().toJson(LoginCustomerReq(type,location,goodsId))
        val body = RequestBody.create(mediaType, reqBody)
        return mService.getIm(body);
    }

    /**
     * 品牌列表
     */
    fun selectBrandList(): Observable<Response<List<GoodsBrandListRes>>> {

        return mService.selectBrandList();
    }
    /**
     * 场景列表
     */
    fun getScenesList(): Observable<Response<List<GoodsSceneListRes>>> {

        return mService.getScenesList();
    }
    /**
     * 我的购物车
     */
    fun getCarList(pageNum:Int,pageSize:String): Observable<Response<GoodsCarListRes>> {
        val mediaType = MediaType.parse("application/json")
        // pageNum is an Int but pageSize a String, so Gson writes a JSON number and a JSON string:
        // arguments 1 and "20" are sent as 1 and "20" with quotes.
        var reqBody= Gson().toJson(GoodsPageReq(pageNum,pageSize))
        val body = RequestBody.create(mediaType, reqBody)
        return mService.getCarList(body);
    }
    /**
     *添加购物车勾选
     */
    fun addBasketTick(list:MutableList<String>): Observable<Response<String>> {
        val mediaType = MediaType.parse("application/json")
        // The list is handed to GoodsRemarkCheckedReq as it is; an empty list still produces and
        // sends a request.
        var reqBody= Gson().toJson(GoodsRemarkCheckedReq(list))
        val body = RequestBody.create(mediaType, reqBody)
        return mService.addBasketTick(body);
    }

    fun getClinicAuthState(): Observable<Response<GoodsClinicStateRes>> {
        return mService.getClinicAuthState();
    }
    fun validOrder(mutableList:MutableList<GoodsValidOrderReq>) : Observable<Response<GoodsClinicStateRes>>
    {
        // The list is wrapped in GoodsValidOrderBeanReq, so the body is a JSON object holding the
        // list rather than a bare JSON array.
        var reqBody= Gson().toJson(GoodsValidOrderBeanReq(mutableList))
        val mediaType = MediaType.parse("application/json")
        val body = RequestBody.create(mediaType, reqBody)
        return mService.validOrder(body)
    }
    /**
     *未读消息数查询
     */
    fun getUnreadMessagesCount(): Observable<Response<MineUnreadMsgRes>> {
        return mService.getUnreadMessagesCount();
    }

    /**
     *商品数量更新
     */
    fun updateCarStock(basketId:Long,skuId:Int,buyNum:Int,goodsType:Int): Observable<Response<MineUpdateStockRes>> {
        // basketId is a Long while skuId, buyNum and goodsType are all Ints; the three Ints are
        // positional, so swapping them still compiles but sends wrong values.
        var reqBody= Gson().toJson(GoodsUpdateStockReq(basketId,skuId,buyNum,goodsType))
        val mediaType = MediaType.parse("application/json")
        val body = RequestBody.create(mediaType, reqBody)
        return mService.updateCarStock(body);
    }
    /**
     *批量删除整个商品
     */
    fun deleteGoods(basketIds:MutableList<Long>): Observable<Response<String>> {
        // Removes whole cart entries by basket id, whereas deleteGoodsSku below removes only the
        // listed SKUs within entries.
        var reqBody= Gson().toJson(GoodsDeleteGoodsReq(basketIds))
        val mediaType = MediaType.parse("application/json")
        val body = RequestBody.create(mediaType, reqBody)
        return mService.deleteGoods(body);
    }
    /**
     *批量删除商品的某个或多个sku
     */
    fun deleteGoodsSku(skuIds:MutableList<GoodsDeleteSkuReq>): Observable<Response<String>> {
        var reqBody= Gson().toJson(GoodsDeleteGoodsSkuReq(skuIds))
        val mediaType = MediaType.parse("application/json")
        val body = RequestBody.create(mediaType, reqBody)
        return mService.deleteGoodsSku(body);
    }
    /**
     *添加收藏
     */
    fun addCollection(goodsIds:MutableList<Long>): Observable<Response<String>> {
        // Several goods ids go out in one request; collecting a single item still needs a
        // one-element list.
        var reqBody= Gson().toJson(GoodsCollectReq(goodsIds))
        val mediaType = MediaType.parse("application/json")
        val body = RequestBody.create(mediaType, reqBody)
        return mService.addCollection(body);
    }
    /**
     *清除失效
     */
    fun clearValid(): Observable<Response<String>> {
        return mService.clearValid();
    }
    fun getSwitchSite(code:String): Observable<Response<UserInfo>> {
        // Uses a plain map instead of a request class, so the body holds exactly one key: for code
        // "A1", Gson writes {"code":"A1"}.
        val map = HashMap<String, String?>()
        map["code"] = code
        var reqBody= Gson().toJson(map)
        val mediaType = MediaType.parse("application/json")
        val body = RequestBody.create(mediaType, reqBody)
        return mService.getSwitchSite(body);
    }
}
