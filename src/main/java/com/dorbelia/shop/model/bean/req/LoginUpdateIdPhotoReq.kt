/*
 * Immutable pair of idImage and clinicId strings, compared field by field.
 */
package com.dorbelia.shop.model.bean.req

data class LoginUpdateIdPhotoReq(
    val idImage: String,
    val clinicId: String
)
