package com.dorbelia.mine.model.ben.req

/**
 * Carries one sub-account id, for reading or deleting that account.
 */
class MineDeleteClinicUserReq(val userId: String)
