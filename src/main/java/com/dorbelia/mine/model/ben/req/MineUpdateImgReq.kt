/*
 * Request body that pairs a user id with a new avatar image address.
 */
package com.dorbelia.mine.model.ben.req

data class MineUpdateImgReq(
    val avatarImg :String, // 头像地址
    val userId :String // 用户id
) {

}
