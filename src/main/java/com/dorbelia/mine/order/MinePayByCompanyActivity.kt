/*
 * Shows how to pay an order by company bank transfer. `initView` first injects the launch extras,
 * then labels the next button and requests the order. The `orderInfoData` observer stores the
 * order and fills in the order number, total, account blocks, multi-account tip and payment time.
 * The buttons, the copy action and back navigation then use the stored order and the injected
 * `fromH5`/`scene` flags.
 */
package com.dorbelia.mine.order

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.RefreshHomePageMsg
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.ClipboardManagerUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.AccountInfoBean
import com.dorbelia.mine.model.ben.res.MineOrderDetailsRes
import com.dorbelia.mine.viewmodel.MineViewModel

import org.greenrobot.eventbus.EventBus

class MinePayByCompanyActivity : BaseActivity<MineViewModel>() {
    @JvmField
    var orderId = ""

    @JvmField
    var fromH5 = false

    /**
     * Only the value 3 changes behaviour: the button reads 查看申请单 and navigation goes to the
     * application list instead of the order list.
     */
    @JvmField
    var scene: Int = 1

    /**
     * Assigned on each orderInfoData delivery. renderAccountInfoList reads it, so it must run after that;
     * the copy button copies nothing before then.
     */
    private lateinit var mOrderBean: MineOrderDetailsRes

    /**
     * After the default back handling, `toOrderList` also opens the order list unless the page was
     * reached from H5.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        toOrderList()
    }

    override fun initLayout(): Int {
        return R.layout.mine_activity_pay_by_conpany
    }

    override fun initView() {
        tintStatusBar("#ffffff")
        CustomUtils().showNormal(this)
        // Injection has to happen before the `scene` check and `getOrderInfo(orderId)` below, or
        // both would use the field defaults.
        ArouterUtils.inject(this)
        (findViewById<View>(R.id.btNext) as Button).setText(if (scene == 3) "查看申请单" else "查看订单")
        viewModel.getOrderInfo(orderId)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "对公付款"
        // On error only the dialog is dismissed; nothing is shown to the user here.
        viewModel.errorData.observe(this) {
            hideDialog()
        }
        viewModel.orderInfoData.observe(this) { mOrderList ->
            mOrderBean = mOrderList
            findViewById<TextView>(R.id.tvOrderNum).text = "订单号：${mOrderBean.orderNo}"
            findViewById<TextView>(R.id.tvPrice).text = mOrderBean.actualTotal.toString() + ""
            // 账户信息：没有账户列表时使用单个账户信息
            var accountInfoList: List<AccountInfoBean>
            // The account list takes priority. When it is empty, the single `accountInfo` is
            // wrapped into a list, and a null one leaves the list empty and the container blank.
            if (mOrderBean.accountInfoList.isNotEmpty()) {
                accountInfoList = mOrderBean.accountInfoList
            } else {
                val accountInfos = ArrayList<AccountInfoBean>()
                val accountInfo = mOrderBean.accountInfo
                if (accountInfo != null) {
                    accountInfos.add(accountInfo)
                }
                accountInfoList = accountInfos

            }
            renderAccountInfoList(accountInfoList)
            var showMoreSiteTip = false
            // The tip depends on the server list only, so the single-account fallback never
            // triggers it.
            if (mOrderBean.accountInfoList.size > 1) {
                showMoreSiteTip = true
            }
            findViewById<TextView>(R.id.tvMoreSiteTip).visibility =
                if (showMoreSiteTip) View.VISIBLE else View.GONE
            val layoutParams =
                findViewById<LinearLayout>(R.id.llTip3).layoutParams as LinearLayout.LayoutParams
            // With the tip hidden, the bottom margin of the third tip is 22dp; at density 3 that
            // is 66px.
            layoutParams.bottomMargin = if (!showMoreSiteTip) dp2px(22) else 0
            findViewById<LinearLayout>(R.id.llTip3).layoutParams = layoutParams
            val payMethodVos = mOrderBean.payMethodVos
            if (payMethodVos != null) {
                for (vo in payMethodVos) {
                    // The payment-time text comes from method type 4; if several entries have that
                    // type, the last one wins.
                    if (vo.methodType == 4) {
                        findViewById<TextView>(R.id.tvPayTime).text = vo.prescription.toString()
                    }
                }
            }
        }

        (findViewById<View>(R.id.btNext) as Button).setOnClickListener { toOrderList() }
        findViewById<TextView>(R.id.btHome).setOnClickListener {
            // Returns to the main screen, posts events to switch to the home tab and refresh it,
            // then closes this page.
            ARouter.getInstance().build("/app/main").navigation()
            EventBus.getDefault().post(SwitchHomeBean("home"))
            EventBus.getDefault().post(RefreshHomePageMsg())
            finish()
        }
        findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            // The order number is copied only after the first `orderInfoData` delivery; earlier
            // taps do nothing.
            if (::mOrderBean.isInitialized) ClipboardManagerUtils.copy(this,mOrderBean.orderNo)

        }

    }

    /**
     * Rebuilds the account section from scratch. Each account gets a station name (if non-empty),
     * account name, bank, account number, transfer amount and Alipay account (if non-empty). Null
     * names print as blank text. Every account shows the same order total, read from `mOrderBean`,
     * so this must run after that field is set.
     */
    @SuppressLint("SetTextI18n")
    private fun renderAccountInfoList(accountList: List<AccountInfoBean>) {
        findViewById<LinearLayout>(R.id.llAccountInfoContainer).removeAllViews()
        for (item in accountList) {
            if (!StringUtils.isEmpty(item.stationName)) {
                val tvStaName = TextView(this@MinePayByCompanyActivity)
                tvStaName.text = item.stationName
                TextViewCompat.setTextAppearance(tvStaName, R.style.txt16_33)
                tvStaName.setPadding(dp2px(16), dp2px(12), dp2px(16), 0)
                findViewById<LinearLayout>(R.id.llAccountInfoContainer).addView(tvStaName)
            }

            val tvName = TextView(this@MinePayByCompanyActivity)
            tvName.text = "账户名称：" + if (item.publicPaymentName == null) "" else item.publicPaymentName
            TextViewCompat.setTextAppearance(tvName, R.style.txt14_33)
            tvName.setPadding(dp2px(16), dp2px(12), dp2px(16), 0)
            findViewById<LinearLayout>(R.id.llAccountInfoContainer).addView(tvName)

            val tvBank = TextView(this@MinePayByCompanyActivity)
            tvBank.text = "开户银行：" + if (item.publicPaymentBank == null) "" else item.publicPaymentBank
            TextViewCompat.setTextAppearance(tvBank, R.style.txt14_33)
            tvBank.setPadding(dp2px(16), dp2px(12), dp2px(16), 0)
            findViewById<LinearLayout>(R.id.llAccountInfoContainer).addView(tvBank)

            val tvAccountNo = TextView(this@MinePayByCompanyActivity)
            tvAccountNo.text = "账        户：" + if (item.publicPaymentAccount == null) "" else item.publicPaymentAccount
            TextViewCompat.setTextAppearance(tvAccountNo, R.style.txt14_33)
            tvAccountNo.setPadding(dp2px(16), dp2px(12), dp2px(16), 0)
            findViewById<LinearLayout>(R.id.llAccountInfoContainer).addView(tvAccountNo)

            val tvTransferAmount = TextView(this@MinePayByCompanyActivity)
            tvTransferAmount.text =
                String.format("转账金额：￥%.2f", mOrderBean.actualTotal)
            TextViewCompat.setTextAppearance(tvTransferAmount, R.style.txt14_33)
            tvTransferAmount.setTextColor(
                ContextCompat.getColor(
                    this@MinePayByCompanyActivity,
                    R.color.red_f43a07
                )
            )
            tvTransferAmount.setPadding(dp2px(16), dp2px(12), dp2px(16), 0)
            findViewById<LinearLayout>(R.id.llAccountInfoContainer).addView(tvTransferAmount)

            if (!StringUtils.isEmpty(item.publicPaymentAlipay)) {
                val tvAlipay = TextView(this@MinePayByCompanyActivity)
                tvAlipay.text =
                    "支付宝账号：" + if (item.publicPaymentAlipay == null) "" else item.publicPaymentAlipay
                TextViewCompat.setTextAppearance(tvAlipay, R.style.txt14_33)
                tvAlipay.setPadding(dp2px(16), dp2px(12), dp2px(16), 0)
                findViewById<LinearLayout>(R.id.llAccountInfoContainer).addView(tvAlipay)

            }
        }
    }

    private fun dp2px(dp: Int): Int {
        // Converts dp to pixels by truncating, e.g. 16dp at density 2.75 gives 44px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun toOrderList() {
        // When opened from H5 the page just closes, returning to the web caller. Otherwise it
        // opens the `/goods/list` web page, choosing the application list for scene 3 and the
        // order list otherwise, and then closes.
        if (fromH5) {
            finish()
        } else {
            ArouterUtils.withString(
                "/goods/list",
                "url",
                if (scene == 3) "https://h5.shop.example/bill/application-list" else "https://h5.shop.example/orderList?index=0"
            )
            finish()
        }
    }

}
