/*
 * Holds address parts as strings; each field is nullable, so any of them may be absent.
 */
package com.dorbelia.mine.model.ben.res

data class MineAddressIdentifyRes(
    val addrInfo: String?,
    val city: String?,
    val district: String?,
    val per: String?,
    val province: String?,
    val tel: String?
)
