/*
 * Describes one invoice title with its type codes and names; checked is the only mutable field,
 * and isDefault is held as a string.
 */
package com.dorbelia.mine.model.ben.res

data class InvoiceTitle(
    val invoiceId: Int,
    var checked:Boolean,
    val invoiceName: String,
    val invoiceTitle: Int,
    val invoiceTitleName: String,
    val taxNoticeImg: String,
    val invoiceType: Int,
    val invoiceTypeName: String,
    val isDefault: String,
    val taxpayerCode: String
)
