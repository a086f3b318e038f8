/*
 * Callback contract through which LocationService reports an address or failure.
 */
package com.dorbelia.commen.service

interface OnReceiveAddressListener {

    fun onError()
    fun onReceive(address: String?)
}
