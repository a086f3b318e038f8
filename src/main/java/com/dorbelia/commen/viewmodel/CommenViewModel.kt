/*
 * Empty view model; all its behaviour comes from BaseViewmdel.
 */
package com.dorbelia.commen.viewmodel

import com.dorbelia.commen.BaseViewmdel

class CommenViewModel : BaseViewmdel() {
}
