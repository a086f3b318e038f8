/*
 * Mutable request: id and bookStatus are assigned after construction and both default to 0.
 */
package com.dorbelia.mine.model.ben.req

/**
 * Changes the status of one stock-out registration; bookStatus 3 removes it.
 */
class MineDeleteStockout {
    var id: Long = 0
    var bookStatus: Int = 0
}
