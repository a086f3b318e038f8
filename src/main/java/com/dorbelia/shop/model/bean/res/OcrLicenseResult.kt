package com.dorbelia.shop.model.bean.res

/**
 * 医疗机构执业许可证
 */
data class OcrLicenseResult(
   val institutionName: String?, // 机构名称
   val legalRepresentative: String?, // 法定代表人
   val licenseNumber: String?, // 证件编号
   val medicalLicenseAddress: String?, // 地址
   val principal: String?, // 负责人
   val validPeriodEnd: String?, // 有效期结束时间
   val validPeriodStart: String?, // 有效期开始时间
   val diagnosisSubject: String? // 诊疗科目
) {
   /**
    * Declared outside the constructor, so data-class equals, hashCode, toString and copy ignore
    * these three; each starts null.
    */
   var practiceManagementRange: String? = null // 经营管理范围
   var practiceManagementPlace: String? = null // 经营管理场所
   var practiceWarehouseAddress: String? = null // 仓库地址
}
