/*
 * One goods entry; img and subscriptImg may be null, and tagList can be reassigned.
 */
package com.dorbelia.goods.model.bean.res

data class MineGoodsListRes(
    val createTime: String,//创建时间
    val goodsId: Int,//商品id
    val goodsName: String,//商品名称
    val oriPrice: Double,//原价
    val pic: String,//商品封面URL地址
    val price: Double,//价格
    val img: String?,
    val subscriptImg: String?,
    var tagList: List<Tag>,
)
