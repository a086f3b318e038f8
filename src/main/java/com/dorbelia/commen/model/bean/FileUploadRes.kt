/*
 * Immutable pair of a result string and a url, with value equality.
 */
package com.dorbelia.commen.model.bean

data class FileUploadRes(val result: String, val url: String)
