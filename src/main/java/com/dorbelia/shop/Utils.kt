/*
 * Declares an empty class Utils with no members or behavior.
 */
package com.dorbelia.shop

class Utils
