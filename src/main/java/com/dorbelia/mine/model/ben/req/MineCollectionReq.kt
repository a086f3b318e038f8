/*
 * Pairs an integer page number with a page size typed as String.
 */
package com.dorbelia.mine.model.ben.req

class MineCollectionReq(val pageNum: Int, val pageSize: String){

}
