/*
 * Models a cart grouped per shop: each group has its own checked flag and a list of Items, and
 * each Item has a checked flag, a quantity starting at 1 and a failure flag.
 */
package com.dorbelia.mine.model.ben.res

class GoodsCarRes {
    var name: String = ""
    var tvShopName:String = ""
    var checked:Boolean = false
    var list: List<Item> = ArrayList<Item>()

    class Item {
        var checked:Boolean = false
        var name: String = ""
        var price: String = ""
        var number: Int = 1
        var failure = false
    }
}
