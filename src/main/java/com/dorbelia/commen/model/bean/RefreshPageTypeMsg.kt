/*
 * Data class holding one integer page type; equality compares that value.
 */
package com.dorbelia.commen.model.bean

data class RefreshPageTypeMsg(val type: Int)
