/*
 * Holds business-licence data read by OCR: the constructor takes the region codes, owner, company
 * name and address, and the extra fields below start as null.
 */
package com.dorbelia.shop.model.bean.res

/**
 * 营业执照
 */
data class OcrResult(
    var areaCode: String,
    val bossName: String?,
    var cityCode: String,
    val companyName: String?,
    val detailAddr: String?,
    var provinceCode: String
) {

    var creditCode: String? = null // 信用代码

    /**
     * This and every later property has a private setter, so only code inside the class can assign
     * it, and outside code can only read it.
     */
    var companyType: String? = null // 类型
        private set

    var business: String? = null // 经营范围
        private set

    var composition: String? = null // 组成形式
        private set

    var registrationTime: String? = null // 成立日期时间
        private set

    var businessValidPeriodEnd: String? = null // 经营期限
        private set

    var capital: String? = null // 注册资本
        private set
}
