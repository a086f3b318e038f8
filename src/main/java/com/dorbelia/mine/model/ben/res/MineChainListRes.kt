/*
 * Describes a clinic by name and number with a mutable isSelect flag.
 */
package com.dorbelia.mine.model.ben.res

data class MineChainListRes(
    val clinicName: String,
    val clinicNo: String,
    var isSelect: Boolean
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and it
     * starts as an empty string.
     */
    var clinicLevel: String = ""
}
