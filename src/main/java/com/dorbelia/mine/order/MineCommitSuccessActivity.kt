/*
 * Runs the cashier step for one order: it parses the order handle passed in data, asks
 * MineViewModel for order details, and splits the returned payment methods into two lists, with
 * methodType 4 or 7 in the second list and the rest in the first. Clicks in either list write the
 * chosen method's type, payee type and URL into shared fields and clear the other list's check.
 * btNext routes on those fields to one view-model request, and the observer of each request either
 * starts a payment SDK or moves on. A success result opens the pay-success route, posts a home
 * refresh when containGroup is set, and finishes.
 */
package com.dorbelia.mine.order

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.MineRefreshCreditBuyResult
import com.dorbelia.commen.model.MineRefreshPayResult
import com.dorbelia.commen.model.bean.MineGetOrderIdRes
import com.dorbelia.commen.model.bean.MineGetWxOrderInfoRes
import com.dorbelia.commen.model.bean.RefreshHomePageMsg
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.AuthUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineOrderCreditBuyRes
import com.dorbelia.mine.model.ben.res.MineOrderDetailsRes
import com.dorbelia.mine.model.ben.res.PayMethodVo
import com.dorbelia.mine.viewmodel.MineViewModel
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.math.BigDecimal

import kotlinx.android.synthetic.main.mine_activity_commit_sucess.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineCommitSuccessActivity : BaseActivity<MineViewModel>() {
    /**
     * Filled from the "data" intent extra by the routed-field injector; initView parses it as
     * MineGetOrderIdRes, so it must hold that JSON before initView runs.
     */
    @JvmField
    var data = ""

    /**
     * Filled from the "containGroup" extra; refreshHomePage posts RefreshHomePageMsg only when
     * this is true.
     */
    @JvmField
    var containGroup = false

    private lateinit var adapter: MinePayMethodAdapter
    private lateinit var elseAdapter: MinePayMethodElseAdapter
    /**
     * Methods with methodType 4 or 7, shown by elseAdapter; both lists are appended to on each
     * orderInfoV2Data emission.
     */
    private var mElseBuyBean: MutableList<PayMethodVo> = arrayListOf()
    private var mWxBuyBean: MutableList<PayMethodVo> = arrayListOf()
    /**
     * methodType of the current choice; btNext branches on it, and refreshResult uses it to pick
     * the WeChat query (1) or the Alipay query (2).
     */
    private var mPayType = 1
    /**
     * True when the current choice came from the second list; updateCompanyBuyView reads it to
     * know which list to clear.
     */
    private var mIsElsePay = false
    /**
     * Set when priceFlag is 1; it blocks btNext and drops the price from the button label.
     */
    private var haveUndefinedPrice = false
    /**
     * Set only when btNext starts the payeeType 0 path, so onResume polls unionPayResult after the
     * plugin returns; a failed result clears it and stops the polling.
     */
    private var mCanGetResult = false
    /**
     * Parsed in initView; amount, payMethod and payMethodName are written later and the whole
     * object is serialized into the pay-success route.
     */
    private lateinit var mPayBean: MineGetOrderIdRes
    private lateinit var mOrderBean: MineOrderDetailsRes

    override fun onBackPressed() {
        super.onBackPressed()
        refreshHomePage()
    }

    override fun initLayout() = R.layout.mine_activity_commit_sucess

    override fun initView() {
        tintStatusBar("#ffffff")
        CustomUtils().showNormal(this)
        // inject fills data and containGroup from the intent, so it has to run before the fromJson
        // call below reads data.
        ArouterUtils.inject(this)
        // Paired with the unregister in onDestroy; the two @Subscribe methods receive payment
        // events only while registered.
        EventBus.getDefault().register(this)
        mPayBean = Gson().fromJson(data, MineGetOrderIdRes::class.java)
        viewModel.getOrderInfoV2(mPayBean.orderId)
        adapter = MinePayMethodAdapter()
        rvList.layoutManager = LinearLayoutManager(this@MineCommitSuccessActivity)
        rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            mIsElsePay = false
            // Runs after mIsElsePay is set to false, so it clears every check in the second list
            // and only one item stays checked across both.
            updateCompanyBuyView()
            mPayType = adapter.data[position].methodType
            mPayPeeType = adapter.data[position].payeeType
            mPayUrl = adapter.data[position].methodUrl
            mPayBean.payMethodName = adapter.data[position].methodName
            adapter.data.forEachIndexed { index, payMethodVo ->
                payMethodVo.checked = position == index
            }
            adapter.notifyDataSetChanged()
            // For example, with method name "A" and tvPrice "99.00" the label becomes "A ¥99.00";
            // with an undefined price it is just "A".
            if (haveUndefinedPrice) {
                btNext.text = adapter.data[position].methodName
            } else {
                btNext.text = adapter.data[position].methodName + " ¥" + tvPrice.text
            }
        }

        rvElsePay.layoutManager = LinearLayoutManager(this@MineCommitSuccessActivity)
        elseAdapter = MinePayMethodElseAdapter()
        rvElsePay.adapter = elseAdapter
        elseAdapter.setOnItemClickListener { _, _, position ->
            if(elseAdapter.data[position].isValid) {
                mIsElsePay = true
                updateCompanyBuyView()
                mPayType = elseAdapter.data[position].methodType
                mPayPeeType = elseAdapter.data[position].payeeType
                mPayUrl = elseAdapter.data[position].methodUrl
                mPayBean.payMethodName = elseAdapter.data[position].methodName
                elseAdapter.data.forEachIndexed { index, payMethodVo ->
                    payMethodVo.checked = position == index
                }
                elseAdapter.notifyDataSetChanged()
                if (haveUndefinedPrice) {
                    btNext.text = elseAdapter.data[position].methodName
                } else {
                    btNext.text = elseAdapter.data[position].methodName + " ¥" + tvPrice.text
                }
            }
        }
    }

    /**
     * Posted through EventBus; pay types other than 1 and 2 trigger no query here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshResult(refreshPayResult: MineRefreshPayResult) {
        if (mPayType == 1) {
            viewModel.wxPayResult(mPayBean.orderId)
        } else if (mPayType == 2) {
            viewModel.aliaPayResult(mPayBean.orderId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCreditBuyResult(refreshPayResult: MineRefreshCreditBuyResult) {
        refreshHomePage()
        ARouter.getInstance().build("/mine/paySuccess").withString("data", Gson().toJson(mPayBean))
            .navigation()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Polls only on the payeeType 0 path and only while mCanGetResult is set, which covers the
        // return from the unified pay plugin.
        if (mPayPeeType == 0 && mCanGetResult) {
            viewModel.unionPayResult(mPayBean.orderId, "$mPayType")
        }
    }

    /**
     * The "Pay_result" extra is only logged; payment state changes through the observers and
     * onResume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null == data) {
            return
        }
        val bundle = data.extras
        val resultMsg = bundle?.getString("Pay_result")
        LogUtils.e(resultMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending Alipay result message so handleMessage cannot call the view model
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    run {
                        LogUtils.e(Gson().toJson(msg.obj))
                        // payV2 returns a map of string results; resultStatus is read from it.
                        val payResult = msg.obj as HashMap<String, String>
                        val resultStatus = payResult["resultStatus"]
                        // A non-"9000" status only shows a toast and sends no server query.
                        if (resultStatus != "9000") {
                            ToastUtils.show("支付失败")
                        } else {
                            // 判断resultStatus 为9000则代表支付成功
                            viewModel.aliaPayResult(mPayBean.orderId)
                        }
                    }
                }
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread and hands its result
     * to mHandler to get back onto the main thread.
     */
    private fun aliaPay(info: String) {
        val runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@MineCommitSuccessActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(info, true)
            val msg = Message().apply {
                what = 1001
                obj = result
            }
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(runnable)
        payThread.start()
    }

    override fun initListener() {
        ivBack.setOnClickListener { finish() }
        tvTitle.text = resources.getString(R.string.app_name) + "收银台"
        // Shared result of the wxPayResult, aliaPayResult and unionPayResult queries; result 0
        // counts as success, anything else clears mCanGetResult.
        viewModel.payResultData.observe(this) {
            hideDialog()
            if (it.result == 0) {
                refreshHomePage()
                ARouter.getInstance().build("/mine/paySuccess").withString(
                    "data",
                    Gson().toJson(mPayBean)
                )
                    .navigation()
                finish()
            } else {
                mCanGetResult = false
                ToastUtils.show("支付失败")
            }
        }

        // The confirm action sends the user to the main route and posts SwitchHomeBean to change
        // its tab.
        viewModel.authFaileData.observe(this) {
            hideDialog()
            DialogUtils.showSmartConfirm(supportFragmentManager, it, "", "好的") {
                ArouterUtils.to("/app/main")
                EventBus.getDefault().post(SwitchHomeBean("userCenter"))
            }
        }

        // Public-transfer orders end on their own success route, which takes orderId and scene
        // instead of the serialized mPayBean.
        viewModel.companyBuyData.observe(this) {
            refreshHomePage()
            ARouter.getInstance().build("/mine/paySuccessByCompany")
                .withString("orderId", mPayBean.orderId)
                .withInt("scene", mPayBean.scene).navigation()
            finish()
        }

        viewModel.aliaPayInfoData.observe(this) {
            hideDialog()
            aliaPay(it.body)
        }

        viewModel.errorData.observe(this) {
            hideDialog()
        }

        // Credit payment goes through the camera and microphone permission pop-up before
        // payByCredit opens the H5 page.
        viewModel.creditBuyData.observe(this) {
            hideDialog()
            requestPermission(it)
        }
        /*              订单信息                   */
        viewModel.orderInfoV2Data.observe(this) {
            mOrderBean = it
            tvPrice.text = it.actualTotal.toString() + ""
            // actualTotal must be non-null here; the !! throws otherwise.
            mPayBean.amount = it.actualTotal!!
            haveUndefinedPrice = it.priceFlag == 1
            tvTime.startCountDown(it.validTime)
            publicPaymentBank = it.accountInfo?.publicPaymentBank ?: ""
            publicPaymentAccount = it.accountInfo?.publicPaymentAccount ?: ""
            publicPaymentName = it.accountInfo?.publicPaymentName ?: ""
            // finish() does not end this observer, so the lists below are still filled on this
            // path.
            if (it.needPay == 1) {
                mPayBean.payMethod = -1
                refreshHomePage()
                ARouter.getInstance().build("/mine/paySuccess").withString(
                    "data",
                    Gson().toJson(mPayBean)
                )
                    .navigation()
                finish()
            }
            // For example, methods of types [1, 2, 4] put 1 and 2 in mWxBuyBean and 4 in
            // mElseBuyBean, and the public-transfer card is shown.
            if (it.payMethodVos.size > 0) {
                it.payMethodVos.forEach { vo ->
                    if (vo.methodType == 4 || vo.methodType == 7) {
                        mElseBuyBean.add(vo)
                    } else {
                        mWxBuyBean.add(vo)
                    }
                }
                if (mElseBuyBean.size >= 1) {
                    cdCompanyBuy.visibility = View.VISIBLE
                } else {
                    cdCompanyBuy.visibility = View.GONE
                }
                // The first returned method becomes the default choice, and it may sit in either
                // list. mIsElsePay stays false.
                mPayType = it.payMethodVos[0].methodType
                mPayPeeType = it.payMethodVos[0].payeeType
                mPayUrl = it.payMethodVos[0].methodUrl
                mPayBean.payMethodName = it.payMethodVos[0].methodName
                it.payMethodVos[0].checked = true
                if (haveUndefinedPrice) {
                    btNext.text = it.payMethodVos[0].methodName
                } else {
                    btNext.text = it.payMethodVos[0].methodName + " ¥" + it.actualTotal
                }
            }
            // The adapters take these same list objects, so the checked flag set above shows in
            // whichever list holds that item.
            adapter.data = mWxBuyBean
            adapter.notifyDataSetChanged()
            elseAdapter.data = mElseBuyBean
            elseAdapter.notifyDataSetChanged()
        }
        // Handing the order to WeChat does not wait for a result here; refreshResult queries it
        // when MineRefreshPayResult arrives.
        viewModel.wxPayInfoData.observe(this) {
            hideDialog()
            wxPay(it)
        }

        // payMethod for this path is set here rather than in btNext.
        viewModel.periodPayData.observe(this) {
            mPayBean.payMethod = 7
            ARouter.getInstance().build("/mine/paySuccess").withString("data", Gson().toJson(mPayBean))
                .navigation()
            finish()
        }

        // The plugin listener only logs; the result is read by the onResume poll that btNext
        // enabled through mCanGetResult.
        viewModel.yinLianData.observe(this) {
            val request = UnifyPayRequest()
            request.payChannel = if(mPayType == 1) "01" else "04"
            request.payData = it
            // 调起支付
            val plugin = UnifyPayPlugin.getInstance(this)
            plugin.setListener { s, s1 ->
                LogUtils.e("回调1$s")
                LogUtils.e("回调2$s1")
            }
            plugin.sendPayRequest(request)
        }

        // Checks run in this order: undefined price blocks everything, types 4 and 7 go first
        // whatever their payee type, then payeeType 0 takes any other type. For example, type 2
        // with payeeType 0 calls getYinLian with "2", not the Alipay path.
        btNext.setOnClickListener {
            if (haveUndefinedPrice) {
                DialogUtils.showSmartConfirm(
                    supportFragmentManager,
                    "您有价格未定商品，请联系客服确认价格后再支付！",
                    "",
                    "好的"
                ) {}
                return@setOnClickListener
            }
            showLoading()
            if (mPayType == 4) {
                mPayBean.payMethod = 3
                viewModel.companyBuy(
                    mPayBean.orderId,
                    publicPaymentBank,
                    publicPaymentAccount,
                    publicPaymentName
                )
                return@setOnClickListener
            } else if (mPayType == 7) {
                viewModel.periodPay(mPayBean.orderId)
                return@setOnClickListener
            }
            if (mPayPeeType == 0) {
                mCanGetResult = true
                viewModel.getYinLian(mPayBean.orderId, "$mPayType")
                return@setOnClickListener
            } else if (mPayType == 1) {
                mPayBean.payMethod = 1
                viewModel.getWxPayInfo(mPayBean.orderId)
            } else if (mPayType == 2) {
                mPayBean.payMethod = 0
                viewModel.getAliaPayInfo(mPayBean.orderId)
            } else if (mPayType == 3) {
                mPayBean.payMethod = 2
                viewModel.creditBuy(mPayBean.orderId)
            }
        }


        // The countdown starts only in the orderInfoV2Data observer, after mOrderBean is set, so mOrderBean
        // is initialized when this runs. The 1.5 s delay leaves the toast visible before the page
        // changes.
        tvTime.setOnTimeEnd {
            ToastUtils.show("订单超时已自动关闭")
            tvTime.postDelayed({
                ArouterUtils.withString(
                    "/goods/list", "url",
                    "https://h5.shop.example/orderDetail?id=" + mOrderBean.orderId + "&from=app"
                )
                finish()
            }, 1500L)
        }
    }

    /**
     * 更新对公汇款view
     */
    private fun updateCompanyBuyView() {
        if (mIsElsePay) {
            adapter.data.forEach {
                it.checked = false
            }
            adapter.notifyDataSetChanged()
        } else {
            elseAdapter.data.forEach {
                it.checked = false
            }
            elseAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Fills clinicNo and the return URL, converts orderAmt to hundredths, and builds the H5
     * address from mPayUrl with the order and auth parameters URL-encoded.
     */
    private fun payByCredit(it: MineOrderCreditBuyRes) {
        it.clinicNo = SpUtils.getClinicNo()
        it.frontBackUrl = "https://h5.shop.example/orderList"
        val bigDecimal = BigDecimal(it.orderAmt)
        val bigDecimal1 = BigDecimal(100)
        // For example "12.34" becomes 1234 and "12.345" becomes 1234.5, truncated by toInt to
        // 1234.
        it.orderAmt = bigDecimal.multiply(bigDecimal1).toInt().toString()
        val url =
            mPayUrl + "?orderParams=" + Uri.encode(Gson().toJson(it)) + "&authParams=" + Uri.encode(
                AuthUtils.getParams(this)
            )
        // Opens the page only if more than 1000 ms have passed since the last call; lastTime is
        // updated on every call, including skipped ones.
        if (System.currentTimeMillis() - lastTime > 1000) {
            ArouterUtils.withDoubleString("/mine/financialH5", "url", url, "title", "信用购")
        }
        lastTime = System.currentTimeMillis()
    }

    private fun refreshHomePage() {
        if (containGroup) {
            EventBus.getDefault().post(RefreshHomePageMsg())
        }
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise it registers appId and sends a
     * PayReq built from the server fields, with timeStamp converted to a string.
     */
    private fun wxPay(it: MineGetWxOrderInfoRes) {
        val mWxApi = WXAPIFactory.createWXAPI(this, it.appId)
        if (!mWxApi.isWXAppInstalled) {
            ToastUtils.show("请先安装微信")
            return
        }
        mWxApi.registerApp(it.appId)
        val request = PayReq()
        request.appId = it.appId//你的微信appid
        request.partnerId = it.partnerId//商户号
        request.prepayId = it.prepayId//预支付交易会话ID
        request.nonceStr = it.nonceStr//随机字符串
        request.timeStamp = it.timeStamp.toString()//时间戳
        request.packageValue = it.`package`//扩展字段
        request.sign = it.sign//签名
        mWxApi.sendReq(request)
    }

    /**
     * payByCredit runs only when both the camera and audio permissions are granted; a denial does
     * nothing further.
     */
    fun requestPermission(bean: MineOrderCreditBuyRes) {
        val popUp = PermissionPop(this)
        popUp.setOnRequestPermissionsCallback(object : PermissionPop.OnRequestPermissionsCallback {
            override fun onDenied() {
                super.onDenied()
            }

            override fun onAllGranted() {
                payByCredit(bean)
            }
        })
        val permissionApplication = getString(R.string.txt_permission_application)
        val resources =
            arrayOf(
                PermissionEntity(
                    Manifest.permission.CAMERA,
                    "牙贝贝需访问您的相机权限，用于实人认证"
                ),
                PermissionEntity(
                    Manifest.permission.RECORD_AUDIO,
                    "牙贝贝需访问您的录音权限，用于实人认证"
                )
            )
        popUp.requestPermission(permissionApplication, this, *resources)
    }

    /**
     * Filled from accountInfo in the orderInfoV2Data observer, defaulting to "" when it is absent,
     * and passed to companyBuy for type 4.
     */
    private var publicPaymentBank = ""
    private var publicPaymentAccount = ""
    private var publicPaymentName = ""
    /**
     * Time of the last payByCredit call, used for its 1000 ms guard.
     */
    var lastTime = 0L
    /**
     * payeeType of the current choice; 0 sends btNext to the unified plugin path for any type
     * other than 4 or 7.
     */
    private var mPayPeeType = 1
    /**
     * methodUrl of the current choice; payByCredit uses it as the base of the H5 address.
     */
    private var mPayUrl = ""
}
