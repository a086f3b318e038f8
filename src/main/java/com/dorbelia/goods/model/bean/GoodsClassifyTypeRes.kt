/*
 * Mutable name paired with a checked flag, defaulting to empty and false.
 */
package com.dorbelia.goods.model.bean

class GoodsClassifyTypeRes {
    var name:String =""
    var checked:Boolean =false
}
