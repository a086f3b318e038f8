/*
 * Fixed orderId with a mutable payWay that starts as an empty string.
 */
package com.dorbelia.mine.model.ben.req

class MineGetOrderDetailsReq(
    val orderId: String
){
    var payWay: String=""

}
