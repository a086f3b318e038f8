/*
 * Mutable cart group holding a shop name, checked flag and Items with price, quantity and flags.
 */
package com.dorbelia.goods.model.bean

class GoodsCarRes {

    class Item {
        var price: String = ""
        var name: String = ""
        var number: Int = 1
        var checked: Boolean = false
        var failure: Boolean = false
    }

    var name: String = ""
    var checked: Boolean = false
    var tvShopName: String = ""
    var list: List<Item> = ArrayList()

}
