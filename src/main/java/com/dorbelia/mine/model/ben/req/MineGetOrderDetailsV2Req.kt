/*
 * Wraps one read-only orderId string in a plain class.
 */
package com.dorbelia.mine.model.ben.req

class MineGetOrderDetailsV2Req (
  val orderId:String
)
