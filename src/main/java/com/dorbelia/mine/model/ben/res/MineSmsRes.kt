/*
 * Mutable holder for a code and uuid, both starting empty.
 */
package com.dorbelia.mine.model.ben.res

class MineSmsRes {
    var code: String = ""
    var uuid: String = ""
}
