/*
 * Holds a flat record of clinic, approval, license and business-registration values as a Kotlin
 * data class with no methods of its own. Its behaviour comes from the generated equality, copy and
 * string forms, plus properties that callers can set freely.
 */
package com.dorbelia.shop.model.bean.res

/**
 * Parameters typed Any accept any non-null value, so readers must check or cast them before use.
 * Changing a var parameter after construction changes equals and hashCode, which can strand an
 * instance already stored in a hash set or map.
 */
data class ClinicInfo(
    val appealApproveAdvice: Any,
    var appealApproveStatus: String?,
    val appealImg: Any,
    val approveAdvice: String,
    var approveStatus: Int,
    val areaCode: String,
    val backdrop: Any,
    val bossName: String,
    val businessLicense: String,
    val cityCode: String,
    val clinicId: Int,
    val clinicImg: String,
    val idImage: String?,
    val institutionLegalPersonCertificateImg: String?,
    val enterpriseRegistrationCertificateImg: String?,
    val clinicName: String,
    val idReviewStatus: String,
    val clinicNo: String,
    val clinicType: Int,
    val companyName: String,
    val detailAddr: String?,
    val orgType: Int,
    val passwordReviewAdvice: Any,
    val passwordReviewImg: Any,
    val passwordReviewStatus: Int,
    var organizationType: Int,
    val practiceLicense: String,
    val practiceLicense2: String,
    val provinceCityDistrict: String,
    val provinceCode: String,
    val recomendBy: Any,
    val seatNum: Int,
    var institutionName: String,
    var legalRepresentative: String,
    var medicalLicenseAddress: String,
    var idReviewReasonRejection: String?,
    var principal: String,
    var licenseNumber: String,
    var validPeriodEnd: String,
    var companyType: String,
    var business: String,
    var composition: String,
    var diagnosisSubject: String,
    var registrationTime: String,
    var businessValidPeriodEnd: String,
    val status: Any
) {
    /**
     * Properties declared in the body, down to otherName, are left out of the generated equals,
     * hashCode, toString, copy and componentN. Two instances that differ only here compare equal,
     * and copy resets these to null.
     */
    var citizenAddress: String? = null
    var citizenBusiness: String? = null
    var citizenCapital: String? = null
    var citizenCertificatesDate: String? = null
    var citizenCertificatesStatus: String? = null
    var citizenCompetentUnit: String? = null
    var citizenCreditCode: String? = null
    var citizenIssuingAuthority: String? = null
    var citizenLegalRepresentative: String? = null
    var citizenName: String? = null
    var createBy: String? = null
    var createTime: String? = null
    var creditCode: String? = null
    var other: String? = null
    /**
     * Every body property starts null and stays null until assigned, so readers must handle null
     * even on a fully constructed instance.
     */
    var otherName: String? = null
}
