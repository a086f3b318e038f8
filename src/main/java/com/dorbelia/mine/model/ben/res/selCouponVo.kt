/*
 * Mutable coupon holder whose id and denomination both start at zero.
 */
package com.dorbelia.mine.model.ben.res

class selCouponVo {
    var couponId :Int= 0
    var denomination :Double= 0.0
}
