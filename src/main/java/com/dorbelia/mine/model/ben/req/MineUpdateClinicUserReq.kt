/*
 * userId and userName are fixed at construction; password and postCode stay null unless assigned.
 */
package com.dorbelia.mine.model.ben.req

/**
 * Edits one sub-account: the name, or the password or post set after construction.
 */
class MineUpdateClinicUserReq(val userId: String, val userName: String) {
    var password: String? = null
    var postCode: String? = null
}
