/*
 * Shows the result screen after a payment. ArouterUtils.inject fills data with a JSON string, Gson
 * parses it into MineGetOrderIdRes, and the parsed values fill the price, method name, label and
 * button text. The parsed scene is kept in a field, so the btNext click handler set up in
 * initListener picks its destination from the same value that labelled the button. Parsing must
 * come after inject, because data is "" until then.
 */
package com.dorbelia.mine.order

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.MineGetOrderIdRes
import com.dorbelia.commen.model.bean.RefreshHomePageMsg
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class MinePaySuccessActivity : BaseActivity<MineViewModel>() {
    /**
     * Starts at 1, so the button falls into the else cases until initView overwrites it from the
     * payload.
     */
    private var scene = 1
    override fun initLayout(): Int {
        return R.layout.mine_activity_pay_sucess
    }

    override fun initView() {
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
        val pay = Gson().fromJson<MineGetOrderIdRes>(data, MineGetOrderIdRes::class.java)
        scene = pay.scene
        findViewById<TextView>(R.id.tvPrice).text = "${pay?.amount}"
        findViewById<TextView>(R.id.tvPayMethod).text = pay.payMethodName
        // For payMethod 7 the label is enlarged and replaced with a submitted-awaiting-approval
        // text. getDimension returns pixels, which is why COMPLEX_UNIT_PX is passed.
        if (pay.payMethod == 7) {
            val dimension: Float = resources.getDimension(R.dimen.dp_16)
            findViewById<TextView>(R.id.tvLabel).setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
            findViewById<TextView>(R.id.tvLabel).text = "申请已提交，请等待确认审批"
        }
        // Scene 2 and scene 3 get their own labels, and any other value shows the order label. The
        // click handler below branches on the same values.
        findViewById<Button>(R.id.btNext).text = when (scene) {
            2 -> "完成"
            3 -> "查看申请单"
            else -> "查看订单"
        }
        // For payMethod -1 the label, name and divider of the method row are all hidden.
        if (pay.payMethod == -1) {
            findViewById<TextView>(R.id.tvLabel2).visibility = View.GONE
            findViewById<TextView>(R.id.tvPayMethod).visibility = View.GONE
            findViewById<View>(R.id.view_divider).visibility = View.GONE
        }
    }

    override fun initListener() {
        // After starting /app/main, the handler posts SwitchHomeBean("home") and
        // RefreshHomePageMsg on the default EventBus for its subscribers, then closes this screen.
        findViewById<Button>(R.id.btHome).setOnClickListener {
            ARouter.getInstance().build("/app/main").navigation()
            EventBus.getDefault().post(SwitchHomeBean("home"))
            EventBus.getDefault().post(RefreshHomePageMsg())
            finish()
        }
        findViewById<Button>(R.id.btNext).setOnClickListener {
            // Scene 3 opens the application-list page through the /goods/list route, and every
            // other value except 2 opens the order list. Scene 2 does nothing before finish(), and
            // every branch ends in finish().
            when (scene) {
                2 -> {
                }
                3 -> {
                    ArouterUtils.withString("/goods/list", "url", "https://h5.shop.example/bill/application-list")
                }
                else -> {
                    ArouterUtils.withString("/goods/list", "url", "https://h5.shop.example/orderList?index=0")
                }
            }
            finish()
        }
    }

    /**
     * Filled from the "data" intent extra by the Autowired injector; it stays "" when that extra
     * is absent.
     */
    @JvmField
    @Autowired
    var data = ""
}
