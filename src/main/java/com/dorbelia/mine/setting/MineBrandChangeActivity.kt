/*
 * Lets the signed-in clinic pick a clinic from its chain list and rebind its brand to that clinic.
 * On start it shows the stored clinic name and asks MineViewModel for the chain list, and the
 * chainListData observer caches the result in mList. The choose button turns mList into parallel
 * name and number lists for a bottom selection dialog. Picking an entry calls clinicBrandSwap with
 * the stored clinic number and the chosen value. When clinicChangeData emits, a toast is shown,
 * RefreshUserInfoMsg is posted on EventBus and the app routes to the main screen.
 */
package com.dorbelia.mine.setting

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.utils.AppManager
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineChainListRes
import com.dorbelia.mine.viewmodel.MineViewModel
import org.greenrobot.eventbus.EventBus

@Route(path = "/mine/brandChange")
class MineBrandChangeActivity : BaseActivity<MineViewModel>() {
    /**
     * Null until chainListData first emits, and a null emission sets it back to null. Each
     * emission replaces it with a mutable copy, and the choose button only acts while it is
     * non-null.
     */
    private var mList: MutableList<MineChainListRes>? = null

    override fun initLayout(): Int {
        return R.layout.mine_activity_brand_change
    }

    override fun initView() {
        CustomUtils().showNormal(this)
        viewModel.getCloseClinicChainList()
        findViewById<TextView>(R.id.tvName).text = SpUtils.getClinicName()
    }

    override fun initListener() {
        viewModel.chainListData.observe(this, { chainList -> mList = chainList?.toMutableList() })
        viewModel.clinicChangeData.observe(this, { s ->
            ToastUtils.show("换绑成功")
            // Posted before navigating so that any EventBus subscribers of RefreshUserInfoMsg
            // reload user data for the newly bound brand.
            EventBus.getDefault().post(RefreshUserInfoMsg())
            ArouterUtils.to("/app/main")
        })
        findViewById<TextView>(R.id.tvChoose).setOnClickListener {
            // A tap before the chain list has arrived does nothing: no dialog and no feedback.
            if (mList != null) {
                val clinicNames: MutableList<String> = ArrayList()
                val clinicNos: MutableList<String> = ArrayList()
                // Both lists are filled in one pass, so index i of clinicNames and index i of clinicNos
                // always describe the same clinic. The dialog receives the two lists side by side.
                mList?.forEachIndexed(action = { _: Int, clinic: MineChainListRes ->
                    clinicNames.add(clinic.clinicName)
                    clinicNos.add(clinic.clinicNo) })
                DialogUtils.showSmartBottomWithSelectCloseShop(this, {
                    // The first argument is the session's clinic number, read when the entry is
                    // picked. The second is the value the dialog hands back for the selected
                    // entry.
                    viewModel.clinicBrandSwap(SpUtils.getClinicNo(),it)
                }, "品牌换绑", clinicNames, clinicNos)
            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "品牌换绑"
    }

    // Clears the stored session and returns to the login screen.
    private fun logout() {
        PushServiceFactory.getCloudPushService().removeAlias(
            SpUtils.getClinicNo(),
            object : CommonCallback {
                override fun onSuccess(response: String) {}
                override fun onFailed(errorCode: String, errorMessage: String) {}
            })
        val oss = SpUtils.getOss()
        SpUtils.clear(this)
        SpUtils.saveUser("")
        SpUtils.saveOss(oss)
        SpUtils.saveAgreePrivate(true)
        SpUtils.saveFirstInstall(false)
        AppManager.getAppManager().finishAllActivity()
        ARouter.getInstance().build("/login/login").withBoolean("toHome", true).navigation()
    }
}
