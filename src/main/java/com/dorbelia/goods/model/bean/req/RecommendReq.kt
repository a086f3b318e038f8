/*
 * Holds one deptNo string; it is not nullable, so it must be supplied.
 */
package com.dorbelia.goods.model.bean.req

class RecommendReq(
    val deptNo: String
)
