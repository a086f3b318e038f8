/*
 * Empty marker class with no fields; its type alone carries the message.
 */
package com.dorbelia.commen.model.bean

class RefreshOutGoodDetailsMsg
