package com.dorbelia.mine.model.ben.res

/**
 * Reply of the e-mail bind call; only its arrival is used.
 */
class MineSendEmailRes
