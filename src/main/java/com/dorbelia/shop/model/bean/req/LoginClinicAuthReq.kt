/*
 * Clinic certification request: the constructor takes the required clinic and address fields,
 * while the business licence, practice permit and legal-person details are mutable properties
 * filled after construction. In the constructor, only bossName and companyName may be null.
 */
package com.dorbelia.shop.model.bean.req

data class LoginClinicAuthReq (
    val detailAddr: String,
    val areaCode: String,
    val bossName: String?,
    val businessLicense: String,// 营业执照
    val cityCode: String,
    val clinicImg: String,// 诊所图像
    val clinicName: String,
    val clinicType: String,
    val companyName: String?,
    val orgType: String,
    val practiceLicense: String,// 医疗机构执业许可证
    val provinceCode: String,
    val seatNum: String,
    val organizationType: Int,
    val provinceCityDistrict: String,
) {
    //营业执照
    var creditCode: String? = null
    var companyType: String? = null
    var business:String? = null
    /**
     * Non-null, defaulting to empty, unlike the nullable licence fields around it.
     */
    var principal:String = ""
    var registrationTime:String? = null
    var businessValidPeriodEnd:String?= null
    var enterpriseRegistrationCertificateImg:String? = null
    //医疗机构执业许可证：
    var practiceManagementPlace :String? = null
    /**
     * Non-null with an empty default, unlike the other permit fields.
     */
    var validPeriodEnd :String = ""
    var diagnosisSubject :String? = null
    var composition :String? = null
    var practiceWarehouseAddress :String? = null
    var practiceManagementRange :String? = null
    //医疗机构法人身份证明：
    var institutionLegalPersonCertificateImg :String? = null // 机构法定代表人身份证明
    /**
     * Legal-person certificate fields from here through practiceLicense2 default to empty, never
     * null.
     */
    var institutionName: String = ""//机构名称
    var legalRepresentative: String = ""//法定代表人
    var medicalLicenseAddress: String = ""//地址
    var licenseNumber: String = "" // 编号
    var practiceLicense2: String = ""
    var idImage: String? = null//身份证明
    var other: String = ""
    var otherName: String = ""
}
