/*
 * Groups an OcrLicenseResult with two strings, result and url, in one immutable value.
 */
package com.dorbelia.shop.model.bean.res

data class LoginLicenseRecognitionRes(
    val ocrResult: OcrLicenseResult,
    val result: String,
    val url: String
)
