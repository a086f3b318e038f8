/*
 * Wraps one read-only deptNo string in a plain class.
 */
package com.dorbelia.mine.model.ben.req

class MinePointIntegralReq(val deptNo:String)
