/*
 * Chain application request whose chainId, unlike the constructor fields, stays mutable after
 * construction.
 */
package com.dorbelia.shop.model.bean.req

data class LoginChainApplyReq(
    val brandName: String,
    val phone: String,
    val legalPersonName: String,
    val code: String,
    val uuid: String,
) {
    var chainId: String = ""//连锁id
}
