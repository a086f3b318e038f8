/*
 * Declares the Retrofit POST endpoints for the cart, favorites, site switching, recommendations,
 * customer IM info, scene tabs, brands, categories, unread counts, clinic certification, stock
 * checks and order validation. Retrofit builds the implementation from these annotations. Most
 * calls take a caller-built RequestBody, while several post with no body at all. Each returns an
 * RxJava Observable of the shared Response wrapper. Nothing is sent until a caller subscribes.
 */
package com.dorbelia.goods.model.api

import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.GoodsCarListRes
import com.dorbelia.commen.model.bean.MineUnreadMsgRes
import com.dorbelia.commen.model.bean.Response
import com.dorbelia.commen.model.bean.UserInfo
import com.dorbelia.goods.model.bean.GoodsBrandListRes
import com.dorbelia.goods.model.bean.GoodsCategoryRes
import com.dorbelia.goods.model.bean.GoodsSceneListRes
import com.dorbelia.goods.model.bean.res.GoodsClinicStateRes
import com.dorbelia.goods.model.bean.res.MineGoodsListRes
import com.dorbelia.goods.model.bean.res.MineUpdateStockRes
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each method maps to exactly one POST. The paths start with "/", so Retrofit resolves them
 * against the host of the base URL and drops any path segment the base URL carries. getIm is the
 * only method whose body may be null.
 */
interface GoodsApiService {

    /**
     * 购物车
     */
    @POST("/goods/basket/v2/list")
    fun getCarList(@Body body: RequestBody): Observable<Response<GoodsCarListRes>>

    /**
     * 删除购物车
     */
    @POST("/goods/basket/batchDel")
    fun deleteGoods(@Body body: RequestBody): Observable<Response<String>>

    /**
     * 切换站点
     */
    @POST("/system/site/switchSite")
    fun getSwitchSite(@Body body: RequestBody): Observable<Response<UserInfo>>

    /**
     * 收藏
     */
    @POST("/system/user/submitUserGoodsFavorites")
    fun addCollection(@Body body: RequestBody): Observable<Response<String>>

    /**
     * 加入购物车
     */
    @POST("/goods/basket/addBasketTick")
    fun addBasketTick(@Body body: RequestBody): Observable<Response<String>>

    /**
     * 推荐商品
     */
    @POST("/v2/goods/recommend")
    fun getWhatYourThink(@Body body: RequestBody): Observable<Response<List<MineGoodsListRes>>>

    /**
     * 查看客户信息
     */
    @POST("/im/getIm")
    fun getIm(@Body body: RequestBody?): Observable<Response<CustomerInfo>>

    /**
     * 底部标签
     */
    @POST("/goods/scenes/getScenesList")
    fun getScenesList(): Observable<Response<List<GoodsSceneListRes>>>

    /**
     * 品牌列表
     */
    @POST("/goods/brand/selectBrandList")
    fun selectBrandList(): Observable<Response<List<GoodsBrandListRes>>>

    /**
     * 查询首页中间部分接口
     */
    @POST("/goods/category/queryCategory")
    fun queryCategory(@Body body: RequestBody): Observable<Response<List<GoodsCategoryRes>>>

    /**
     * 查询首页中间部分接口
     */
    @POST("/goods/category/queryCategory")
    fun test(): Observable<Response<String>>

    /**
     * 未读
     */
    @POST("/appHome/appHome/unreadMessagesCount")
    fun getUnreadMessagesCount(): Observable<Response<MineUnreadMsgRes>>

    /**
     * Fetches the clinic certification status with an empty POST. Its result type,
     * GoodsClinicStateRes, is also the result of validOrder.
     */
    @POST("/system/user/getClinicCertificationStatus")
    fun getClinicAuthState(): Observable<Response<GoodsClinicStateRes>>

    /**
     * 验证数量
     */
    @POST("/goods/basket/optStock")
    fun updateCarStock(@Body body: RequestBody): Observable<Response<MineUpdateStockRes>>

    /**
     * 删除购物车无效商品
     */
    @POST("/goods/basket/cleanValid")
    fun clearValid(): Observable<Response<String>>

    /**
     * 删除购物车sku
     */
    @POST("/goods/basket/delSku")
    fun deleteGoodsSku(@Body body: RequestBody): Observable<Response<String>>

    /**
     * 验证商品是否存在接口
     */
    @POST("/order/order/validOrder")
    fun validOrder(@Body body: RequestBody): Observable<Response<GoodsClinicStateRes>>

}
