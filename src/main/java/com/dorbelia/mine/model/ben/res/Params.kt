/*
 * Empty class with no members, so its instances carry no data.
 */
package com.dorbelia.mine.model.ben.res

class Params {
}
