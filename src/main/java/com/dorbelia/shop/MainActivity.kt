/*
 * Hosts the shop's four-tab home screen in a ViewPager and coordinates what is launched from it:
 * browser and push links, location lookup, the app-upgrade download, customer-service chat and
 * login-related prompts. initView makes the start-up requests and registers on EventBus.
 * initListener wires LoginViewModel's LiveData to views, dialogs and the chat SDK. The @Subscribe
 * methods react to messages from fragments, the update service and the unread-count receiver. Page
 * and goods-details events set mType, mGoodsId and consultingContent, and these are read later
 * when chat is requested through getIm.
 */
package com.dorbelia.shop

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.dialog.NormalWebDialog
import com.dorbelia.commen.model.bean.LoginSucessMsg
import com.dorbelia.commen.model.bean.RefreshAppUpgrade
import com.dorbelia.commen.model.bean.RefreshCustomUnReadMsg
import com.dorbelia.commen.model.bean.RefreshDownLoadFailedMsg
import com.dorbelia.commen.model.bean.RefreshHomePageWithUrlMsg
import com.dorbelia.commen.model.bean.RefreshIntoGoodDetailsMsg
import com.dorbelia.commen.model.bean.RefreshLocationMsg
import com.dorbelia.commen.model.bean.RefreshOssMsg
import com.dorbelia.commen.model.bean.RefreshOutGoodDetailsMsg
import com.dorbelia.commen.model.bean.RefreshPageTypeMsg
import com.dorbelia.commen.model.bean.RefreshUpgradeMsg
import com.dorbelia.commen.model.bean.ShowBottomMsg
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.service.LocationService
import com.dorbelia.commen.service.OnReceiveAddressListener
import com.dorbelia.commen.utils.AndroidBug5497Workaround
import com.dorbelia.commen.utils.AppManager
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.GlobalConfig
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.NetWorkUtils
import com.dorbelia.commen.utils.PackageUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.utils.VersionUtils
import com.dorbelia.goods.home.HomeFragment
import com.dorbelia.shop.dialog.SmartInitialPwdDialog
import com.dorbelia.shop.model.bean.res.LoginVersionRes
import com.dorbelia.shop.viewmodel.LoginViewModel
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.apiUtils.SobotBaseUrl
import com.sobot.chat.api.model.ConsultingContent
import com.sobot.chat.api.model.Information
import com.sobot.chat.listener.NewHyperlinkListener
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<LoginViewModel>() {

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, see onBackPressed.
     */
    private var lastBackTime: Long = 0
    /**
     * Latest version response. startDownLoadApk reads its url and version, so it stays null until
     * versionData has delivered.
     */
    private var loginVersionRes: LoginVersionRes? = null
    private var rxPermissions: RxPermissions? = null
    private lateinit var adapter: HomeFragmentPagerAdapter
    private var goodsDetails: RefreshIntoGoodDetailsMsg? = null
    /**
     * Product card attached to the next chat session; set by intoGoodsDetails and cleared by
     * outGoodsDetails.
     */
    private var consultingContent: ConsultingContent? = null
    /**
     * Page type passed to getIm: 1 while the first page is shown, 5 on other pages, 3 after a
     * goods-details event, or whatever a RefreshPageTypeMsg carries.
     */
    private var mType: Int = 1
    /**
     * Goods id parsed from the last goods-details link and sent with every getIm call.
     */
    private var mGoodsId: String = ""
    /**
     * Unread-count receiver, registered at most once on the first customer-info result and null
     * until then.
     */
    private var receiver: MyReceiver? = null

    override fun initView() {
        //浏览器跳转相关
        handleWebBrowser(intent)
        SpUtils.saveFirstLocation(true)
        //如果用户不同意，则放弃请求定位。
        if (SpUtils.getIsRefuseLocation()) {
            // When the user has refused location before, the lookup runs only if coarse location
            // is already granted; otherwise getAddress runs unconditionally.
            if (selfPermissionGranted(
                    applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                getAddress()
            }
        } else {
            getAddress()
        }

        //初始化按钮状态
        tv_part1.isSelected = true
        // Fetches the OSS prefix only when none is stored; the ossResultData observer saves it and
        // posts RefreshOssMsg.
        if (StringUtils.isEmpty(SpUtils.getOss())) {
            getViewModel().getOssResult()
        }

        // The initial-password check applies only to logged-in users of type 0; a result of 0
        // opens the set-password prompt, and reLoadUrl repeats the check after a login.
        if (SpUtils.isLogin() && SpUtils.getUserType() == 0) {
            getViewModel().checkInitialPwd("")
        }
        // The version result chooses between showing the upgrade panel and showing the chat entry,
        // see the versionData observer.
        getViewModel().getVersion(
            VersionUtils.getAppVersionName(this), "android"
        )
        if(SpUtils.isLogin())getViewModel().getMemberPopupMark()
        with(vpContainer) {
            canSwipe = false
            // With four pages, a limit of 4 keeps every other page within range on each side, so
            // no tab's fragment is dropped when switching.
            offscreenPageLimit = 4
        }
        adapter = HomeFragmentPagerAdapter(supportFragmentManager)
        vpContainer.adapter = adapter
        vpContainer.setCurrentItem(0, false)
        vpContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Any page other than the first sets 5, which overrides a 3 set by
                // intoGoodsDetails.
                mType = if (position == 0) {
                    1
                } else {
                    5
                }
                setButtonState()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Sticky messages posted above, such as RefreshHomePageWithUrlMsg from handleWebBrowser,
        // stay available to sticky subscribers that register after this point.
        EventBus.getDefault().register(this)
        AndroidBug5497Workaround.assistActivity(this, 30)
        // Number pre-fetch runs only for logged-out users.
        if (!SpUtils.isLogin()) preLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The receiver is non-null only after customerInfoData has registered it, so only a
        // registered receiver is unregistered.
        receiver?.let { unregisterReceiver(it) }
    }

    /**
     * Syncs tab highlights with vpContainer.currentItem: on page 0 ivHome is shown and tv_part1
     * hidden, on other pages the reverse; tabs 2 to 4 are selected only when their index is
     * current.
     */
    private fun setButtonState() {
        tv_part1.isSelected = false
        tv_part2.isSelected = vpContainer.currentItem == 1
        tv_part3.isSelected = vpContainer.currentItem == 2
        tv_part4.isSelected = vpContainer.currentItem == 3
        ivHome.visibility = if (vpContainer.currentItem == 0) VISIBLE else GONE
        tv_part1.visibility = if (vpContainer.currentItem == 0) GONE else VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        rxPermissions = RxPermissions(this)
        // A value of 0 means the initial password still needs setting; confirming the dialog
        // routes to /login/initPwd.
        getViewModel().initialPwdCheckData.observe(this, Observer {
            if (it == 0) {
                val dialog = SmartInitialPwdDialog.newInstance()
                if (!dialog.isAdded) {
                    dialog.setOnConfirmClick {
                        ArouterUtils.to("/login/initPwd")
                    }
                    dialog.showAllowingStateLoss(supportFragmentManager, "")
                }
            }
        })
        getViewModel().memberPopupData.observe(this, Observer {
            if (it.result) {
                // Level codes 1 to 4 map to the iron, bronze, silver and gold crown labels; any
                // other code, null included, gets the ordinary member label.
                val level = when (it.level) {
                    "1" -> "铁冠会员"
                    "2" -> "铜冠会员"
                    "3" -> "银冠会员"
                    "4" -> "金冠会员"
                    else -> "普通会员"
                }
                DialogUtils.showSmartConfirm(
                    supportFragmentManager,
                    "恭喜您，您已晋级为$level",
                    "",
                    "好的",
                    {})
            }
        })
        // Stores both statuses so onResume can stop polling once the approve status is "2"; a null
        // appeal status is saved as an empty string.
        getViewModel().clinicAuthStateData.observe(this, Observer {
            SpUtils.saveApproveStatus(it.approveStatus.toString())
            SpUtils.saveAppealStatus(it.appealApproveStatus ?: "")
        })

        // Reached only through getIm, which the chat entry from versionData and onRefreshCustomMsg
        // triggers; the SDK is initialised with the returned app key and the user's token before
        // chat opens.
        getViewModel().customerInfoData.observe(this, Observer {
            LogUtils.e("====key" + it.appKey)
            SobotBaseUrl.setApi_Host("https://www.soboten.com")
            ZCSobotApi.initSobotSDK(this, it.appKey, SpUtils.getToken())
//实例化过滤器并设置要过滤的广播
            val intentFilter = IntentFilter()
            intentFilter.addAction("sobot_unreadCountBrocast")
//注册广播，只注册一次
            if (receiver == null) {
                receiver = MyReceiver()
                registerReceiver(receiver, intentFilter)
            }
            SpUtils.saveCustomGroupId(it.groupId)
            val information = Information()
            // The goods card is attached only while set by intoGoodsDetails, so the chat opens
            // with it auto-sent.
            if (consultingContent != null) information.consultingContent = consultingContent
            information.app_key = it.appKey
            information.partnerid = SpUtils.getToken()
            if (StringUtils.isNotEmpty(it.groupId))
                information.groupid = it.groupId
            ZCSobotApi.openZCChat(this, information)
            // Returning true from onUrlClick tells the SDK not to open the link itself: links
            // containing the shop's domain marker open the goods list with that url, and all
            // others are dropped. Phone and email clicks return false, so the SDK handles them.
            ZCSobotApi.setNewHyperlinkListener(object : NewHyperlinkListener {
                override fun onUrlClick(context: Context?, url: String?): Boolean {
                    LogUtils.e(url)
                    if (url?.contains("exampleshop")!!) ArouterUtils.withString("/goods/list", "url", url)
                    return true // 返回true： SDK不作处理  ;返回false: 默认跳转
                }
                override fun onPhoneClick(context: Context?, phone: String?) = false
                override fun onEmailClick(context: Context?, email: String?) = false
            }
            )
        })


        // RefreshOssMsg is posted after saving, so receivers read the new prefix from SpUtils.
        getViewModel().ossResultData.observe(this, Observer {
            SpUtils.saveOss(it.oss)
            EventBus.getDefault().post(RefreshOssMsg())
        })
        getViewModel().versionData.observe(this, Observer {
            this.loginVersionRes = it
            // Any upgradeType other than "0" shows the upgrade panel with version and message, and
            // literal "\n" sequences in the message become line breaks. Type "0" instead shows the
            // chat entry, whose click calls getIm with the current mType, saved location and
            // mGoodsId.
            if ("0" != it?.upgradeType) {
                EventBus.getDefault().post(RefreshAppUpgrade())
                clUpgrade.visibility = VISIBLE
                tvVersion.text = it.version
                tvDes.text = it.message.replace("\\n", "\n")
            } else {
                val customUtils = CustomUtils()
                customUtils.show(this) {
                    getViewModel().getIm(
                        mType,
                        SpUtils.getLocation(),
                        mGoodsId
                    )
                }
            }
        })

        // The upgrade runs only after the storage permission popup reports that everything is
        // granted.
        tvUpgrade.setOnClickListener { requestPermission() }
        tv_part1.setOnClickListener {
            // Tapping tab 1 while already on page 0 keeps it highlighted; from another page,
            // setButtonState clears it after the switch.
            tv_part1.isSelected = vpContainer.currentItem == 0
            vpContainer.setCurrentItem(0, false)
        }
        tv_part2.setOnClickListener {
            vpContainer.setCurrentItem(1, false)
        }

        tv_part3.setOnClickListener {
            // Tabs 3 and 4 need login; logged-out users are routed to the login screen and the
            // page stays unchanged.
            if (!SpUtils.isLogin()) {
                ARouter.getInstance().build("/login/login").navigation()
                return@setOnClickListener
            }
            vpContainer.setCurrentItem(2, false)
        }

        tv_part4.setOnClickListener {
            if (!SpUtils.isLogin()) {
                ARouter.getInstance().build("/login/login").navigation()
                return@setOnClickListener
            }
            vpContainer.setCurrentItem(3, false)
        }
    }

    /**
     * Below Android M the result stays true. From M on, apps targeting M or later use
     * Context.checkSelfPermission, and older targets use PermissionChecker, which also takes
     * app-op state into account.
     */
    private fun selfPermissionGranted(context: Context, permission: String): Boolean {
        // For Android < Android M, self permissions are always granted.
        var result = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                PermissionChecker.checkSelfPermission(
                    context,
                    permission
                ) == PermissionChecker.PERMISSION_GRANTED
            }
        }
        return result
    }

    /**
     * Dispatches on tvUpgrade's text, which doubles as the upgrade state. The upgrade-now label
     * starts the download, and the failure label set by the download-failed handler closes all
     * activities. Any other text, such as the install label set at 100%, installs the downloaded
     * APK.
     */
    private fun upgrade() {
        if (tvUpgrade.text.toString() == "立即升级") {
            startDownLoadApk()
        } else {
            if (tvUpgrade.text.toString() == "更新失败,退出重试") {
                AppManager.getAppManager().finishAllActivity()
            } else {
                PackageUtils.installApk(this)
            }
        }
    }

    private fun startDownLoadApk() {
        // Without network only a toast appears, and the upgrade panel stays visible.
        if (NetWorkUtils.isAvailable(this)) {
            clUpgrade.visibility = GONE
            clUpgrading.visibility = VISIBLE
            // Hands the APK url and version to UpdateService; progress comes back as
            // RefreshUpgradeMsg and failure as RefreshDownLoadFailedMsg.
            val intent = Intent(this, UpdateService::class.java)
            intent.putExtra("apkUrl", this.loginVersionRes?.url);
            intent.putExtra("versioncode", this.loginVersionRes?.version);
            startService(intent);
        } else {
            ToastUtils.show("当前网络不可用!")
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_main
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, such as in onRestart, see the new extras.
        setIntent(intent)
        handlePush(intent)
    }

    /**
     * 处理推送携带的参数
     */
    private fun handlePush(intent: Intent?) {
        val pushType = intent?.getStringExtra("pushType")
        val pushUrl = intent?.getStringExtra("pushUrl")
        LogUtils.e("" + pushType)
        LogUtils.e(pushUrl)
        // pushType 1 routes pushUrl as a path, 2 opens the goods list with it, 3 shows it in a web
        // dialog and 4 opens it through an external VIEW intent; a missing or other type does
        // nothing.
        pushType?.let {
            when (pushType) {
                "1" -> ArouterUtils.to(pushUrl)
                "2" -> ArouterUtils.withString("/goods/list", "url", pushUrl)
                "3" -> {
                    val dialog = NormalWebDialog.newInstance(pushUrl, "活动");
                    if (dialog != null && !dialog.isAdded) {
                        dialog.show(supportFragmentManager, "");
                    }
                }
                "4" -> {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(pushUrl));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 获取定位，结果保存后以粘性事件通知
     */
    private fun getAddress() {
        // Both outcomes post a sticky RefreshLocationMsg, with an empty address on error, so late
        // subscribers still get a result; only success overwrites the saved location.
        val service = LocationService()
        service.setOnReceiveAddressListener(object : OnReceiveAddressListener {
            override fun onReceive(address: String?) {
                SpUtils.saveLocation(address)
                EventBus.getDefault().postSticky(RefreshLocationMsg(address))
            }

            override fun onError() {
                EventBus.getDefault().postSticky(RefreshLocationMsg(""))
            }
        })
        service.getLongitudeAndLatitude(this)
    }

    /**
     * Nested rather than inner, so it holds no activity reference. It relays the unread count, 0
     * when absent, to EventBus for onRefreshCustomMsg and to SpUtils.
     */
    class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            //接收参数
            val total = intent.getIntExtra("noReadCount", 0)
            intent.getStringExtra("content")
            EventBus.getDefault().post(RefreshCustomUnReadMsg(total))
            SpUtils.saveCustomMsgCount(total)
        }
    }

    override fun needTranslucentStatus(): Boolean = true

    /**
     * Last browser link handled; it is compared with the stored link so the same link is not
     * routed twice.
     */
    private var activityUrl: String? = ""
    private var activityType: String? = ""
    /**
     * Returns when the stored link matches the last handled value, which covers the empty case
     * after clearing. Paths starting with /home reach the home page as a sticky message. Other
     * links get the H5 host prefixed and are routed by type when logged in, or passed to login
     * with url and type otherwise. Fields and stored values are then reset to empty.
     */
    private fun handleWebBrowser(intent: Intent) {
        if (activityUrl == SpUtils.getBrowserUrl()) return
        activityType = SpUtils.getBrowserUrlType()
        activityUrl = SpUtils.getBrowserUrl()
        if (!activityUrl.isNullOrEmpty()) {
            when {
                activityUrl!!.startsWith("/home") -> {
                    val msg = RefreshHomePageWithUrlMsg()
                    msg.url = activityUrl
                    EventBus.getDefault().postSticky(msg)
                }
                else -> {
                    activityUrl = "https://h5.exampleshop.example" + activityUrl
                    //登录
                    val isLogin = SpUtils.isLogin()
                    if (isLogin) {
                        // Type 0 routes the url directly, 1 opens it in the goods list, and
                        // anything else shows it in the activity web dialog.
                        when (activityType) {
                            "0" -> {
                                ArouterUtils.to(activityUrl)
                            }
                            "1" -> {
                                ArouterUtils.withString("/goods/list", "url", activityUrl)
                            }
                            else -> {
                                val dialog = NormalWebDialog.newInstance(activityUrl, "活动");
                                if (dialog != null && !dialog.isAdded) {
                                    dialog.show(supportFragmentManager, "");
                                }
                            }
                        }
                    } else {
                        ArouterUtils.withDoubleString(
                            "/login/login",
                            "url", activityUrl, "type", activityType
                        )
                    }
                }
            }
            activityType = ""
            activityUrl = ""
            SpUtils.saveBrowserUrlType("")
            SpUtils.saveBrowserUrl("")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBottom(showBottomMsg: ShowBottomMsg) {
        runOnUiThread {
            if (showBottomMsg.hide) {
                llHomeBottom.visibility = GONE
            } else {
                llHomeBottom.visibility = VISIBLE
            }
        }
    }

    /**
     * Shows the bottom bar and jumps by tab name: home to page 0, category to 1 and userCenter to
     * 3; unknown names only show the bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchBottom(switchHomeBean: SwitchHomeBean) {
        llHomeBottom.visibility = VISIBLE
        when (switchHomeBean.tab) {
            "home" -> vpContainer.setCurrentItem(0, false)
            "category" -> vpContainer.setCurrentItem(1, false)
            "userCenter" -> vpContainer.setCurrentItem(3, false)
        }
    }

    /**
     * Re-checks for a browser link whenever the activity returns, then handles url and type extras
     * with the same 0/1/other rules as handleWebBrowser, but without the host prefix or the login
     * check.
     */
    override fun onRestart() {
        super.onRestart()
        //浏览器跳转相关
        handleWebBrowser(intent)
        LogUtils.e("onRestart")
        val url = intent.getStringExtra("url")
        val type = intent.getStringExtra("type")
        // Removing only url is enough: without it, the block below is skipped on the next restart.
        intent.removeExtra("url")
        if (!StringUtils.isEmpty(url)) {
            when {
                type == "0" -> {
                    ArouterUtils.to(url)
                }
                type == "1" -> {
                    ArouterUtils.withString("/goods/list", "url", url)
                }
                else -> {
                    val dialog = NormalWebDialog.newInstance(url, "活动");
                    if (dialog != null && !dialog.isAdded) {
                        dialog.show(supportFragmentManager, "");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun outGoodsDetails(msg: RefreshOutGoodDetailsMsg) {
        // Leaving goods details drops the product card, so the next chat opens without it.
        consultingContent = null
        mType = 5
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageTypeChange(msg: RefreshPageTypeMsg) {
        mType = msg.type
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCustomMsg(msg: RefreshCustomUnReadMsg) {
        // Shows the chat entry with the unread count relayed by MyReceiver; its click requests
        // getIm with the current page state.
        val customUtils = CustomUtils()
        customUtils.showWithMsg(this, {
            getViewModel().getIm(
                mType,
                SpUtils.getLocation(),
                mGoodsId
            )
        }, msg.count)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onUpgradeProgress(msg: RefreshUpgradeMsg) {
        // Progress only moves forward, and the percent label changes only on multiples of 10: 37
        // moves the bar but keeps the text, while 40 shows "40%".
        if (msg.progress > progress.progress) {
            progress.progress = msg.progress
            if (msg.progress % 10 == 0) {
                tvUpgress.text = "${msg.progress}%"
            }
        }
        // At 100 the upgrade panel returns with the install label, so the next tap installs
        // through upgrade(); the bar resets to 0 for any later download.
        if (msg.progress == 100) {
            clUpgrade.visibility = VISIBLE
            clUpgrading.visibility = GONE
            tvUpgrade.text = "点击安装"
            progress.progress = 0
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onUpgradeProgress(msg: RefreshDownLoadFailedMsg) {
        // Hides both panels and sets the failure label that upgrade() treats as exit; confirming
        // the dialog closes all activities and kills the process.
        clUpgrade.visibility = GONE
        clUpgrading.visibility = GONE
        tvUpgrade.text = "更新失败,退出重试"
        DialogUtils.showSmartWithTitleConfirm(
            supportFragmentManager, "升级网络不稳定，请您重启APP，再次尝试", "",
            "确定",
            {
                AppManager.getAppManager().finishAllActivity()
                Process.killProcess(Process.myPid())
            }
        )
    }

    /**
     * After a login, repeats the initial-password check from initView, again only for user type 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reLoadUrl(loginSuccessMsg: LoginSucessMsg) {
        val isLogin = SpUtils.isLogin()
        if (isLogin && SpUtils.getUserType() == 0) {
            getViewModel().checkInitialPwd("")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun intoGoodsDetails(details: RefreshIntoGoodDetailsMsg) {
        // Takes the text between "goodsId=" and the next "&", or the end of the link. For
        // "...?goodsId=42&from=x", goIndex points at "goodsId=", goodsLast points at "&", and
        // mGoodsId becomes "42".
        mType = 3
        val goIndex = details.link.indexOf("goodsId=")
        val goodsLast = details.link.indexOf("&", goIndex).let { if (it < 0) details.link.length else it }
        mGoodsId = details.link.substring(goIndex + "goodsId=".length, goodsLast)
        LogUtils.e("GoodsId=$mGoodsId")
        goodsDetails = details
        // Builds the product card sent automatically when chat opens: the image url is the stored
        // OSS prefix plus thumbUrl, and the label is the price prefixed with the yuan sign.
        consultingContent = ConsultingContent()
        consultingContent!!.setSobotGoodsTitle(details.title)
        consultingContent!!.setSobotGoodsImgUrl(SpUtils.getOss() + details.thumbUrl)
        consultingContent!!.setSobotGoodsFromUrl(details.link)
        consultingContent!!.setSobotGoodsDescribe(details.label)
        consultingContent!!.setSobotGoodsLable("¥" + details.price)
        consultingContent!!.isAutoSend = true
    }

    override fun onResume() {
        super.onResume()
        // Polls the clinic auth state on each resume for logged-in users until the stored approve
        // status is "2".
        if ((StringUtils.isEmpty(SpUtils.getApproveStatus()) || SpUtils.getApproveStatus() != "2") && SpUtils.isLogin()) getViewModel().getClinicAuthState()
    }

    @SuppressLint("CheckResult")
    fun requestPermission() {
        // Asks for MANAGE_EXTERNAL_STORAGE through PermissionPop with a storage-for-update
        // explanation; only onAllGranted continues, initialising GlobalConfig before upgrade().
        val customPop = PermissionPop(context = this)
        customPop.setOnRequestPermissionsCallback(object :
            PermissionPop.OnRequestPermissionsCallback {
            override fun onAllGranted() {
                GlobalConfig.init(this@MainActivity)
                upgrade()
            }
        })

        customPop.requestPermission(
            getString(R.string.txt_permission_application), this,
            PermissionEntity(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                "示例商城需访问您的存储权限，用于版本更新"
            )
        )
    }

    private fun preLogin() {
        // Clears any cached pre-login result and pre-fetches again with a 5000 ms timeout; this is
        // skipped if the SDK is not initialised, and the result is only logged.
        if (JVerificationInterface.isInitSuccess()) {
            JVerificationInterface.clearPreLoginCache()
            JVerificationInterface.preLogin(this, 5000) { code, content, opt ->
                LogUtils.e("code=$code content=$content opt:$opt  主页预取号")
            }
        }
    }

    override fun onBackPressed() {
        // Acts only when the first page's HomeFragment cannot go back. The first press, or one
        // 2000 ms or more after the last, shows the exit toast, and a sooner press finishes.
        // Presses at 10000 and 11500 ms exit, but presses at 10000 and 12500 ms show the toast
        // again.
        val fragment: HomeFragment? = adapter.getItem(0) as HomeFragment?
        if (fragment != null && !fragment.canGoBack()) {
            val currentTime = System.currentTimeMillis()
            if (lastBackTime == 0L || currentTime - lastBackTime >= 2000) {
                ToastUtils.show("再按一次退出" + resources.getString(R.string.app_name))
            } else {
                finish()
            }
            lastBackTime = currentTime
        }
    }
}
