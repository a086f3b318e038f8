/*
 * Mutable name plus a list of strings that starts as an empty ArrayList.
 */
package com.dorbelia.goods.model.bean

class GoodsManagerRes {
    var name:String =""
    var list:List<String> = ArrayList()
}
