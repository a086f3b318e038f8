/*
 * Holds a bind application's image, id, rejection reason and a status that can be reassigned.
 */
package com.dorbelia.mine.model.ben.res

data class BindDetailsRes(
    val applicationMaterialsImg: String,
    var applicationStatus: Int,
    val reasonRejection: String,
    val id:String
) {
}
