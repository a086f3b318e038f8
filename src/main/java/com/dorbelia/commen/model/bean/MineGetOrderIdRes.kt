/*
 * Holds an order number and id; the mutable body properties fall outside data-class equals,
 * hashCode and copy.
 */
package com.dorbelia.commen.model.bean

//获得订单Id
data class MineGetOrderIdRes(
    val orderNo: String,
    val orderId:String) {
    var amount = 0.0
    var scene = 1
    var payMethod = 0
    var payMethodName = ""
    var sendGoodsFlag = 0
    var sendGoodsMessage = ""
    var sendGoodsList: MutableList<Long> = ArrayList()
}
