/*
 * A data class holding eight values, where only approveStatus can be reassigned after
 * construction.
 */
package com.dorbelia.shop.model.bean.res

data class LoginChainClinicInfoRes(
    val applyTime: String,
    var approveStatus: Int,
    val brandName: String,
    val chainId: Int,
    val clinicNo: String,
    val legalPersonName: String,
    val phone: String,
    val rejectReason: String
)
