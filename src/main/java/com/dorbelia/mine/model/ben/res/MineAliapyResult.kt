/*
 * Holds three non-null strings: memo, result and resultStatus.
 */
package com.dorbelia.mine.model.ben.res

data class MineAliapyResult(
    val memo: String,
    val result: String,
    val resultStatus: String
)
