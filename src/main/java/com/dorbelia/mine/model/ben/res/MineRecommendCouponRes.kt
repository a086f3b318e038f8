/*
 * Data class for one recommended coupon: ids, name, type, face value, start and end times, and
 * usage limits. Fields typed Any accept any non-null value.
 */
package com.dorbelia.mine.model.ben.res

/**
 * Being a data class, equality, hashCode and copy cover every constructor field.
 */
data class MineRecommendCouponRes(
    val associatedStatus: Int,
    val circulationAll: Int,
    val circulationPart: Int,
    val mycouponId: Int,
    val couponId: Int,
    val couponName: String,
    val couponType: Int,
    val createBy: Any,
    val createTime: Any,
    val denomination: Double,
    val endDate: Any,
    val endTime: String,
    val limitUser: Int,
    val pageNum: Any,
    val pageSize: Any,
    val params: Params,
    val remark: Any,
    val searchValue: Any,
    val startDate: Any,
    val startTime: String,
    val updateBy: Any,
    val updateTime: Any,
    val useConditions: Int
)
