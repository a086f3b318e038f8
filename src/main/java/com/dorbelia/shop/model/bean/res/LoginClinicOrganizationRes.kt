/*
 * Pairs a list of ClinicType with a list of OrgType; generated equality compares both lists.
 */
package com.dorbelia.shop.model.bean.res

data class LoginClinicOrganizationRes(
    val clinicType: List<ClinicType>,
    val orgType: List<OrgType>
)
