/*
 * Holds a single immutable tab string and has no other behaviour.
 */
package com.dorbelia.commen.model.bean

class SwitchHomeBean(val tab: String)
