/*
 * Shows an existing sub-account picked by id_2 and lets the user switch its status or
 * jurisdiction, delete it, or open the detail editor for one field. id_2 comes from the starting
 * intent's "id" extra during initView, and onResume reloads the details through getClinicInfo, so
 * returning from the detail editor refreshes the fields. A switch click only sends a request with
 * the opposite value. The local flag and icon change when actionResultData (status) or
 * accountResultData (jurisdiction) emits.
 */
package com.dorbelia.mine.account

import android.view.View

import androidx.lifecycle.Observer

import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineAccountDetailsRes
import com.dorbelia.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.mine_activity_account_edit.*

/**
 *子账号编辑
 */
class MineAccountEditActivity : BaseActivity<MineViewModel>() {

    // Stays empty when the intent has no "id" extra, and then onResume loads nothing.
    @JvmField
    var id_2: String = ""

    open override fun initLayout(): Int {
        return R.layout.mine_activity_account_edit
    }

    private var toggle: Boolean = false
    private var toggleJurisdiction: Boolean = false

    override fun initView() {
        // Fills id_2 from the intent, and onResume and every click below read it.
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
        tvLabel7.visibility = if (SpUtils.getClinicLevel() == 1) View.VISIBLE else View.GONE
        ivToggleJurisdiction.visibility = if (SpUtils.getClinicLevel() == 1) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        if(id_2.length>0){
            viewModel.getClinicInfo(id_2)
        }
    }

    private var mAccountDetails: MineAccountDetailsRes? = null

    override fun initListener() {
        viewModel.accountDetailsData.observe(this, Observer {
            etReceiveName.text = it.userName
            etPhone.text = it.accountNo?:""
            tvAddressDetails.text = it.postCode?:"职位"
            // toggle is true only for status "1"; null or any other value shows the switch off.
            toggle= it.status=="1"
            toggleJurisdiction= it.isJurisdiction==1
            setToggleState()
            setToggleJurisdictionState()
            mAccountDetails = it
        })
        viewModel.editResultData.observe(this, Observer {
            finish()
        })
        // The switch flips only when actionResultData fires, not on click. Until then the icon shows the old
        // state.
        viewModel.actionResultData.observe(this, Observer {
            hideDialog()
            toggle = !toggle
            setToggleState()
        })
        viewModel.accountResultData.observe(this, Observer {
            hideDialog()
            toggleJurisdiction = !toggleJurisdiction
            setToggleJurisdictionState()
        })
        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = "账号详情"
        ivToggle.setOnClickListener {
            // Sends "0" when the switch is shown on and "1" when it is shown off, which is the
            // opposite of the current state.
            viewModel.updateClinicUserState(id_2,if(toggle)"0" else "1")

        }
        ivToggleJurisdiction.setOnClickListener {
            // Like the status switch, this sends the opposite value, 0 or 1, and waits for
            // accountResultData before changing the icon.
            viewModel.updateClinicUserEdit(id_2,if(toggleJurisdiction)0 else 1)
        }
        btNext.setOnClickListener {
            // The screen closes only once editResultData emits, not right after this call.
            viewModel.deleteClinicUser(id_2)
        }
        etReceiveName.setOnClickListener {
            // All three fields open the same route with the same id; only the type value "1", "2"
            // or "3" differs between them.
            ArouterUtils.withDoubleString(
                "/mine/accountEditDetails",
                "id", id_2, "type", "1"
            )
        }
        tvAddress.setOnClickListener {
            ArouterUtils.withDoubleString(
                "/mine/accountEditDetails",
                "id", id_2, "type", "2"
            )
        }
        tvAddressDetails.setOnClickListener {
            ArouterUtils.withDoubleString(
                "/mine/accountEditDetails",
                "id", id_2, "type", "3"
            )
        }
    }

    private fun setToggleState() {
        ivToggle.setImageResource(if (toggle) R.mipmap.mine_on else R.mipmap.mine_off)
    }
    private fun setToggleJurisdictionState() {
        ivToggleJurisdiction.setImageResource(if (toggleJurisdiction) R.mipmap.mine_on else R.mipmap.mine_off)
    }
}
