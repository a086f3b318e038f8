/*
 * Immutable account entry in which userName is the only nullable field.
 */
package com.dorbelia.mine.model.ben.res

data class Row(
    val accountNo: String,
    val status: String,
    val userId: Int,
    val userName: String?
)
