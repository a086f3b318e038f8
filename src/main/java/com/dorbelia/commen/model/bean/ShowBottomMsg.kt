/*
 * Not a data class, so instances compare by reference, not by hide.
 */
package com.dorbelia.commen.model.bean

class ShowBottomMsg(val hide: Boolean)
