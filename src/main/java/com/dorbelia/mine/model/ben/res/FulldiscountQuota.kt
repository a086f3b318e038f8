/*
 * Holds one full-discount quota entry, Java-serializable, where only marketingPrice and enabled
 * can change.
 */
package com.dorbelia.mine.model.ben.res

import java.io.Serializable

data class FulldiscountQuota(
    val fulldiscountId: Long,
    val fulldiscountName: String,
    val fulldiscountRule: String,
    var marketingPrice: Double,
    val quota: Int,
    val surplus: Double,
    var enabled: Boolean
) : Serializable
