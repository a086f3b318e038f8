/*
 * Groups an OcrResult with result and url strings in one immutable value.
 */
package com.dorbelia.shop.model.bean.res

data class LoginRecognitionRes(
    val ocrResult: OcrResult,
    val result: String,
    val url: String
)
