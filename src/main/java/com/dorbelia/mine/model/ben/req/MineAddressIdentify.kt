/*
 * Data class wrapping one address string, giving value-based equality and copy.
 */
package com.dorbelia.mine.model.ben.req

data class MineAddressIdentify(
    val address: String
)
