package com.dorbelia.shop.model.bean.res

/**
 * 诊所类型
 */
data class ClinicType(
    val clinicType: String,
    val dictLabel: String
)
