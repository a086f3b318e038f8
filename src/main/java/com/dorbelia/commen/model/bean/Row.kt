/*
 * Shopping-cart row whose constructor fields drive the generated equals, hashCode, copy and
 * toString, while the mutable body properties stay outside them.
 */
package com.dorbelia.commen.model.bean

/**
 * 购物车
 */
data class Row(
    val basketId: Long,
    val deptNo: String?,
    val goodsId: Long,
    var time: Long = 100000,
    var checked: Boolean,
    var goodsName: String?,
    val pic: String?,
    val price: String?,
    var skuList: List<Sku>,
    val warehouseName: String,
    var goodsNo: String?,
    var validTimePlural: String?,
    var searchNo: String?,
    var isVipPrice: Boolean = false,
    var isSpecialPrice: Boolean,
    var presell: Int = 0
) {
    /**
     * Properties from here on are excluded from equals and hashCode, and copy() resets them to
     * these defaults.
     */
    var needExpandSku = false
    var goodsType = 0
    var buyNum = 0
    var stocks = 0
    var validFlag = 0// 0有效 1无效
    var stockFlag = 0// 0无 1有
    var subscriptImg: String? = ""
    var disscountPrice: String? = ""//折扣 单价
    var disscountTotalPrice: String? = ""//折扣 总和
    var buyStartNo = 1//起购数量
    var deptName: String? = ""//责任部门
    var stationName: String? = ""//负责岗位
    /**
     * Defaults to 1, so overselling counts as supported until set to 0.
     */
    var supportOverselling = 1//是否支持超卖  0不支持 1支持

}
