/*
 * Wraps one read-only string, deliveryId, in a plain class.
 */
package com.dorbelia.mine.model.ben.req

class MineAddressDetailsReq(
    val deliveryId: String
)
