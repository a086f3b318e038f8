/*
 * Handles the area dialog's confirmation by showing the chosen address in tvChooseLocation and
 * storing ids in the activity's mIds.
 */
package com.dorbelia.shop.login

import android.widget.TextView
import com.dorbelia.mine.dialog.AreaChooseDialog
import com.dorbelia.shop.R

class ClinicAuthAreaChooseListener(private val activity: ClinicAuthActivity):AreaChooseDialog.OnConfirmCLick{
    override fun onclick(ids: String?, address: String?) {
        activity.findViewById<TextView>(R.id.tvChooseLocation).text = address
        // toString turns a null ids into the text "null" rather than failing.
        activity.mIds = ids.toString()
    }
}
