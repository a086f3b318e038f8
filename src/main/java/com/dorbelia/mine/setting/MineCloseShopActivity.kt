/*
 * Lets a chain clinic choose one of its clinics and close it. The chain list from MineViewModel is
 * cached in mList by the chainListData observer. Each press of the choose button rebuilds parallel
 * name and number lists from it for the selection dialog, and a pick calls bankruptcyUntieClinic
 * with the chosen value. When clinicChangeData emits, a toast is shown and the chain list is
 * requested again, so the cache reflects the closure. Taps before the first list arrives are
 * ignored.
 */
package com.dorbelia.mine.setting

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineChainListRes
import com.dorbelia.mine.viewmodel.MineViewModel

@Route(path = "/mine/closeShop")
class MineCloseShopActivity : BaseActivity<MineViewModel>() {
    private var mList: MutableList<MineChainListRes>? = null

    override fun initLayout(): Int {
        return R.layout.mine_activity_close_shop
    }

    override fun initView() {
        CustomUtils().showNormal(this)
        viewModel.getCloseClinicChainList()
    }

    override fun initListener() {
        viewModel.chainListData.observe(this, { chainList -> mList = chainList?.toMutableList() })
        viewModel.clinicChangeData.observe(this, { s ->
            ToastUtils.show("关闭门店成功")
            // Requesting the list again makes chainListData emit a fresh list, so a closed clinic
            // can drop out of the next dialog.
            viewModel.getCloseClinicChainList()})
        findViewById<TextView>(R.id.tvChoose).setOnClickListener {
            if (mList != null) {
                val clinicNames: MutableList<String> = ArrayList()
                val clinicNos: MutableList<String> = ArrayList()
                // Both lists are filled in the same pass, so index i in each refers to the same
                // clinic.
                mList?.forEachIndexed(action = { _: Int, clinic: MineChainListRes ->
                    clinicNames.add(clinic.clinicName)
                    clinicNos.add(clinic.clinicNo) })
                DialogUtils.showSmartBottomWithSelectCloseShop(this, {
                    viewModel.bankruptcyUntieClinic(it)
                }, "关闭门店", clinicNames, clinicNos)
            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "关闭门店"
    }
}
