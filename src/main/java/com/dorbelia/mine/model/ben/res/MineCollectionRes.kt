package com.dorbelia.mine.model.ben.res

/**
 * 收藏商品返回报文体
 */
data class MineCollectionRes(
    val favoritesId: Int,//收藏ID
    val goodsId: Int,
    val priceFlag: Int,
    val validFlag: Int,
    val goodsName: String,
    val subscriptImg: String?,
    val goodsNo: String,//商品编码
    val goodsTitle: String,//商品标题
    val oriPrice: Double,//原价
    val pic: String,//图片
    var checked:Boolean,
    var checkVisiable:Boolean,
    val price: Double//价格
)
