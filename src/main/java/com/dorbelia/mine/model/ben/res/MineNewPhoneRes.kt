package com.dorbelia.mine.model.ben.res

/**
 * Reply of the phone bind, change and unbind calls; only its arrival is used.
 */
class MineNewPhoneRes
