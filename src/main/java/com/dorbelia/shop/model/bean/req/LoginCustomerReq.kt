/*
 * Immutable data class holding a type code, a location and a goods id.
 */
package com.dorbelia.shop.model.bean.req

data class LoginCustomerReq(
    val type: Int,
    val location: String,
    val goodsId: String
)
