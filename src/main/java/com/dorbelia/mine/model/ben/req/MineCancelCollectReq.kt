/*
 * Wraps one read-only list of integers in a plain class.
 */
package com.dorbelia.mine.model.ben.req

class MineCancelCollectReq (val favoritesIds:List<Int>)
