/*
 * Wraps one read-only integer goodsId in a plain class.
 */
package com.dorbelia.mine.model.ben.req

class MineConfirmReq(val goodsId:Int)
