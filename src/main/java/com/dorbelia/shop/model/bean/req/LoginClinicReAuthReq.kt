/*
 * Carries the values for a clinic re-authentication request: the constructor fixes the clinic,
 * address and licence fields, where only bossName and companyName may be null, and the body holds
 * mutable fields that a caller sets after construction.
 */
package com.dorbelia.shop.model.bean.req

/**
 * 诊所重新认证请求对象
 */
data class LoginClinicReAuthReq(
    val detailAddr: String,
    val areaCode: String,
    val bossName: String?,
    val businessLicense: String,
    val cityCode: String,
    val clinicImg: String,
    val clinicName: String,
    val clinicType: String,
    val companyName: String?,
    val orgType: String,
    val practiceLicense: String,
    val provinceCode: String,
    val seatNum: String,
    val organizationType: Int,
    val provinceCityDistrict: String,
) {
    /**
     * Body properties are left out of the data class's generated equals, hashCode, toString and
     * copy, so copy() resets them to these defaults.
     */
    var business: String? = null
    var businessValidPeriodEnd: String? = null
    /**
     * Defaults to 0 rather than null, so an unset id reads the same as an id of 0.
     */
    var clinicId: Int = 0
    var clinicNo: String? = null
    var companyType: String? = null
    var composition: String? = null
    var createBy: String? = null
    var createTime: String? = null
    var creditCode: String? = null
    var diagnosisSubject: String? = null
    var enterpriseRegistrationCertificateImg: String? = null
    var idImage: String? = null
    var institutionLegalPersonCertificateImg: String? = null
    var practiceManagementPlace: String? = null
    var practiceManagementRange: String? = null
    var practiceWarehouseAddress: String? = null
    var registrationTime: String? = null
    /**
     * From here on, fields default to an empty string instead of null.
     */
    var institutionName: String = ""
    var legalRepresentative: String = ""
    var medicalLicenseAddress: String = ""
    var principal: String = ""
    var licenseNumber: String = ""
    var validPeriodEnd: String = ""
    var practiceLicense2: String = ""
    var other: String = ""
    var otherName: String = ""

}
