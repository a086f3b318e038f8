/*
 * Holds one goods entry as a data class. Only the constructor properties take part in the
 * generated equals, hashCode, copy and toString, so the mutable fields declared in the body are
 * ignored when instances are compared or copied.
 */
package com.dorbelia.commen.model.bean

data class Sku(
    val basketId: Long,
    var validFlag: Int,
    var buyNum: Int,
    var checked: Boolean,
    val goodsId: Long,
    var pic: String,
    val goodsNo: String,
    val price: Double,
    var rule: String,
    val subscriptImg: String?,
    val skuId: Int,
    val stockFlag: Any,
    var stocks: Int,
    val stocksUnitName: Any,
    val time: Any,
    var validTimePlural: String?,
    var skuState: String?,
    var expectDays: Int?,
    var searchNo: String?,
    var isVipPrice: Boolean,
    var isSpecialPrice: Boolean,
    var presell: Int = 0,
    var goodsType: Int,
    var batchStocks: Int,
    var deptName: String?,
    var stationName: String?
){
    /**
     * These body fields start at their defaults on every new instance, copies included, because
     * copy() passes on only the constructor values.
     */
    var goodsName: String? = null;
    var disscountPrice: String? = ""
    var disscountTotalPrice: String? = ""
    var isGift = false
    var giftId: Long = 0
    var buyStartNo = 1
    var connectGift = false
    var needExpandSku = false
    var supportOverselling = 1
}
