/*
 * Holds an approval status code, a list of invoice titles, and a reassignable notice image.
 */
package com.dorbelia.mine.model.ben.res

data class MineInvoiceListRes(
    val approveStatus: Int,
    val invoiceTitleList: List<InvoiceTitle>,
    var taxNoticeImg: String,
)
