/*
 * Hosts the shop's H5 home page in a BridgeWebView and links it to native features in both
 * directions. initView sets the web clients and registers the JS bridge handlers before the first
 * loadUrl. The page's calls then reach the ViewModel, EventBus or the permission popup. EventBus
 * messages and LiveData results come back into the page through callHandler, reload or loadUrl.
 * Session data reaches the page in two ways: as cookies written by updateH5StorageCity, and as the
 * JSON sent by refreshLocation.
 */
package com.dorbelia.goods.home

import android.Manifest
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorbelia.commen.BaseFragment
import com.dorbelia.commen.model.bean.GetLocationMsg
import com.dorbelia.commen.model.bean.LoginSucessMsg
import com.dorbelia.commen.model.bean.RefreshAppUpgrade
import com.dorbelia.commen.model.bean.RefreshBaseInfo
import com.dorbelia.commen.model.bean.RefreshHomePageMsg
import com.dorbelia.commen.model.bean.RefreshHomePageWithUrlMsg
import com.dorbelia.commen.model.bean.RefreshLocationMsg
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.model.bean.ShowBottomMsg
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.NetWorkUtils
import com.dorbelia.commen.utils.PushAliasUtil
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StatusBarUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.SystemUtil
import com.dorbelia.commen.view.MyWebChromeClient
import com.dorbelia.commen.view.MyWebViewClient
import com.dorbelia.goods.R
import com.dorbelia.goods.viewmodel.GoodsViewModel
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.apiUtils.SobotBaseUrl
import com.sobot.chat.api.model.Information
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * The fragment is registered on EventBus in initListener, behind a duplicate check, and
 * unregistered in onDestroy. Every subscriber uses requireView, so a message delivered while no
 * view exists throws instead of being skipped.
 */
class HomeFragment : BaseFragment() {

    private lateinit var viewModel: GoodsViewModel
    /**
     * Set on each file-chooser request. The album callback reads this field, not its own
     * parameter, so the result goes to whichever callback was stored last.
     */
    private lateinit var valueCallback: ValueCallback<Any>


    override fun getLayoutId(): Int {
        return R.layout.goods_home_fragment
    }

    /**
     * Non-sticky, so a message is received only while the fragment is registered. Besides other
     * senders, the callSwitchTab handler posts it right after SwitchHomeBean.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun reLoadUrl(refreshMsg: RefreshHomePageMsg) {
       requireView().findViewById<BridgeWebView>(R.id.webview).callHandler("regHomeShow", "") {

       }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun reLoadUrl(urlMsg: RefreshHomePageWithUrlMsg) {
        urlMsg?.apply {
            if(requireView().findViewById<BridgeWebView>(R.id.webview) != null){
                requireView().findViewById<BridgeWebView>(R.id.webview).loadUrl("https://h5.shop.example" + url)
            }
        }

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun reLoadUrl(loginSuccessMsg: LoginSucessMsg) {
       requireView().findViewById<BridgeWebView>(R.id.webview).callHandler("loginSuccess", "") {
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun appUpgrade(upgradeMsg: RefreshAppUpgrade) {
        requireView().findViewById<BridgeWebView>(R.id.webview).callHandler("appUpgrade", "") {
        }
    }

    /**
     * An empty or null location tells the page that authorization was cancelled. Otherwise the
     * cookies are refreshed first, so the page sees the new city before it gets updateBaseInfo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLocation(refreshLocationMsg: RefreshLocationMsg) {
        val location = refreshLocationMsg.location
        if (location.isNullOrEmpty()) {
            //取消了授权
            requireView().findViewById<BridgeWebView>(R.id.webview).callHandler("cancelLocation", "") {

            }
        } else {
            updateH5StorageCity()
            var token: String = SpUtils.getToken()
            val clinicName = SpUtils.getClinicName()
            val verName: String = SystemUtil.getVerName(context)
            // Gson serializes this object as the single JSON string argument of updateBaseInfo.
            val refreshBase =
                RefreshBaseInfo(location, "android", "30", token, clinicName, verName)
            // Base info is only pushed while the page is on the home host, or before any URL has
            // loaded.
            if (isHomeHostPage()) {
                requireView().findViewById<BridgeWebView>(R.id.webview).callHandler("updateBaseInfo", Gson().toJson(refreshBase)) {

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clients and handlers are all attached before the loadUrl at the end. A page that calls a
     * handler during its first load therefore finds it registered.
     */
    override fun initView() {
        showLoading()
        viewModel = ViewModelProviders.of(this).get(GoodsViewModel::class.java)
        requireView().findViewById<BridgeWebView>(R.id.webview).setDefaultHandler(DefaultHandler())
        val myWebChromeClient = MyWebChromeClient()
        myWebChromeClient.setBnWebFileChoseListener { valueCallback1 ->
            this.valueCallback = valueCallback1
            AlbumUtils.getSingleImage(activity) { filePath: String, file: File? ->
                if (file != null) {
                    val realUrls = arrayOf(Uri.fromFile(File(filePath)))
                    valueCallback.onReceiveValue(realUrls)
                } else {
                    // When no file is chosen, the chooser still gets a one-element array, holding
                    // a Uri built from an empty path.
                    val urls = arrayOf(Uri.fromFile(File("")))
                    valueCallback.onReceiveValue(urls)
                }
            }
        }
        requireView().findViewById<BridgeWebView>(R.id.webview).setWebChromeClient(myWebChromeClient)
        //隐藏tab
        requireView().findViewById<BridgeWebView>(R.id.webview)?.registerHandler("hideTabar") { data, function ->
            val jsonObject = JSONObject(data)
            LogUtils.e("hideTabar111")
            // A type equal to "hide" hides the bottom bar; any other value shows it. getString
            // throws if "type" is absent.
            val type: String = jsonObject.getString("type")
            EventBus.getDefault().post(ShowBottomMsg("hide" == type))
        }
        requireView().findViewById<BridgeWebView>(R.id.webview)?.registerHandler("openZhiChiService") { data, function ->
            //获取当前位置
            val location: String = SpUtils.getLocation()
            // The result does not come back here. It arrives through the customerInfoData observer
            // below, which opens the chat.
            viewModel.getIm(5, location, "")
        }
        // Observed once, not on each call: every call then opens the chat once.
        viewModel.customerInfoData.observe(
            viewLifecycleOwner,
            Observer { customerInfo ->
                SobotBaseUrl.setApi_Host("https://www.soboten.com") //初始化域名
                // The stored token serves both as the SDK user id and as the partnerid below. The
                // same session therefore always maps to the same chat user.
                ZCSobotApi.initSobotSDK(requireContext(),customerInfo.appKey, SpUtils.getToken())
                // groupId is saved even when empty, but it is copied into Information only when
                // non-empty.
                SpUtils.saveCustomGroupId(customerInfo.groupId)
                val info = Information() //选填、自定义
                info.app_key = customerInfo.appKey //必填
                info.partnerid = SpUtils.getToken() //必填
                // 实体参数
                if (StringUtils.isNotEmpty(customerInfo.groupId)) {
                    info.groupid = customerInfo.groupId
                }
                ZCSobotApi.openZCChat(requireActivity(), info)
            })
        requireView().findViewById<BridgeWebView>(R.id.webview)?.registerHandler("switchSite") { data, function ->
            val jsonObject = JSONObject(data)
            val code: String = jsonObject.opt("code").toString()
            viewModel.getSwitchSite(code)
        }
        // Bound to the fragment's lifecycle. The observer copies the switched site's user fields
        // into preferences, posts RefreshUserInfoMsg for other screens and reloads the page so it
        // picks up the new session. clinicLevel is stored as both the current and the original
        // level.
        viewModel.switchSiteData.observe(this, Observer {
            PushAliasUtil.setAlias(it.user.clinicNo.toString())
            SpUtils.savePhone(it.user.accountNo)
            SpUtils.saveUser(Gson().toJson(it))
            SpUtils.saveUserId(it.user.userId)
            SpUtils.saveUserType(it.user.userType)
            SpUtils.saveClinicLevel(it.user.clinicLevel)
            SpUtils.saveClinicOriginalLevel(it.user.clinicLevel)
            SpUtils.saveDeptNo(it.user.deptNo)
            SpUtils.saveClinicName(it.user.clinicName)
            SpUtils.saveOrganType(it.user.organizationType)
            EventBus.getDefault().post(RefreshUserInfoMsg())
            requireView().findViewById<BridgeWebView>(R.id.webview)?.reload()
        })
        requireView().findViewById<BridgeWebView>(R.id.webview)?.registerHandler("callScanQRCode") { data, _ ->
            requestPermission()
            LogUtils.e("扫码")
        }
        requireView().findViewById<BridgeWebView>(R.id.webview).getSettings().domStorageEnabled = true
        requireView().findViewById<BridgeWebView>(R.id.webview)?.registerHandler("callLocationAlert") { data, _ ->
            EventBus.getDefault().post(GetLocationMsg(""))
        }
        val myWebViewClient = MyWebViewClient(requireView().findViewById<BridgeWebView>(R.id.webview))
        // A load error only shows llNetError. Tapping tvRefresh, set in initListener, reloads the
        // home URL and hides it again.
        myWebViewClient.setOnPageFinishListener(object : MyWebViewClient.onPageFinishListener {
            override fun onLoadFinish() {
                hideLoading()
            }

            override fun onLoadError() {
                requireView().findViewById<LinearLayout>(R.id.llNetError)?.visibility = View.VISIBLE
            }
        })
        myWebViewClient.setActivity(activity as AppCompatActivity)
        requireView().findViewById<BridgeWebView>(R.id.webview).setWebViewClient(myWebViewClient)
        requireView().findViewById<BridgeWebView>(R.id.webview)?.registerHandler("callSwitchTab") { data, function ->
            var code: String = ""
            try {
                code = JSONObject(data).getString("name")
            } catch (e: JSONException) {
                e.printStackTrace()
                code = ""
            }
            EventBus.getDefault().post(SwitchHomeBean(code))
            EventBus.getDefault().post(RefreshHomePageMsg())
        }
        requireView().findViewById<BridgeWebView>(R.id.webview).settings.blockNetworkImage = false
        //在5.0以上的版本 应该设置混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With this mode an https page does not load any http subresources.
            requireView().findViewById<BridgeWebView>(R.id.webview).settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Passing true also removes disk-cached files, so each initView fetches the page again.
        requireView().findViewById<BridgeWebView>(R.id.webview).clearCache(true)
        requireView().findViewById<BridgeWebView>(R.id.webview).loadUrl("https://h5.shop.example")
    }


    /**
     * Steps the WebView back as a side effect. True means the back press was used here; false
     * leaves it to the caller.
     */
    fun canGoBack(): Boolean {
        if (requireView().findViewById<BridgeWebView>(R.id.webview) != null) {
            val canGoBack: Boolean = requireView().findViewById<BridgeWebView>(R.id.webview).canGoBack()
            if (canGoBack) {
                requireView().findViewById<BridgeWebView>(R.id.webview).goBack()
            }
            return canGoBack
        }
        return false
    }

    override fun initListener() {
        //将fragment注册到eventbus中
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        requireView().findViewById<TextView>(R.id.tvRefresh).setOnClickListener {
            // With no network the button does nothing and the error layout stays visible.
            if (NetWorkUtils.isAvailable(context)) {
                if (requireView().findViewById<BridgeWebView>(R.id.webview) != null) {
                    requireView().findViewById<BridgeWebView>(R.id.webview).loadUrl("https://h5.shop.example")
                    requireView().findViewById<LinearLayout>(R.id.llNetError)?.visibility = View.GONE
                }
            }
        }
    }

    fun requestPermission() {
        val permissionPop = PermissionPop(activity)
        permissionPop.setOnRequestPermissionsCallback(object : PermissionPop.OnRequestPermissionsCallback {
            override fun onDenied() {
                super.onDenied()
            }

            override fun onAllGranted() {
                ArouterUtils.to("/goods/scan")
            }
        })
        val txt_permission_application: String =
            getString(R.string.txt_permission_application)
        permissionPop.requestPermission(
            txt_permission_application,
            activity,
            PermissionEntity(Manifest.permission.CAMERA, "牙小助需访问您的相机及照片，用于扫一扫及扫描图片二维码"),
            PermissionEntity(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                "牙小助需访问您的存储权限，用于获取图片扫描图片二维码"
            )
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs only when the view exists and a page has already loaded, that is, when url is
        // non-null. Clearing history keeps canGoBack from returning to pages from before the tab
        // was shown.
        if (isVisibleToUser && view != null) {
            if (requireView().findViewById<BridgeWebView>(R.id.webview) != null) {
                if (requireView().findViewById<BridgeWebView>(R.id.webview).url != null) {
                    requireView().findViewById<BridgeWebView>(R.id.webview).clearHistory()
                    updateH5StorageCity()
                    requireView().findViewById<BridgeWebView>(R.id.webview).callHandler("regHomeShow","") {}

                }
            }
        }
    }

    /**
     * 更新h5切换城市
     */


    private fun updateH5StorageCity() {
        // Each setCookie call adds one name=value pair for the home URL. Pairs are replaced by
        // name, so repeated calls keep one value per name.
        val cookieManager: CookieManager = CookieManager.getInstance()

        val homeUrl = "https://h5.shop.example"
        var token: String? =SpUtils.getToken()
        cookieManager.setCookie(homeUrl, "token=$token")
        cookieManager.setCookie(homeUrl, "platform=android")
        cookieManager.setCookie(homeUrl, "statusHeight=" + StatusBarUtils.getStatusBarHeightDp(activity))
        cookieManager.setCookie(homeUrl, "city=" + SpUtils.getLocation())
        cookieManager.setCookie(homeUrl, "version="+SystemUtil.getVerName(context))
        // Pushes the cookies just set to the WebView's cookie store, so the next request from the
        // page carries them.
        CookieSyncManager.getInstance().sync()
    }

    private fun isHomeHostPage(): Boolean {
        val url = requireView().findViewById<BridgeWebView>(R.id.webview).url ?: return true
        val uri = Uri.parse(url)
        return "https" == uri.scheme && "h5.shop.example" == uri.host
    }


}
