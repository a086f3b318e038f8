/*
 * Hosts a JS-bridged WebView that loads the injected url, and opens a customer-chat session from
 * the web page's context. EventBus messages keep state in mType, mGoodsId and consultingContent.
 * The chat request launched in initView reads that state when it runs, and initListener turns the
 * view model's customer info into either a login redirect or a chat session. Web handlers cover
 * closing, tab switching, location prompts, zip downloads and file picking. Each download or file
 * pick first passes through a PermissionPop, whose callbacks carry the result back to the page.
 */
package com.dorbelia.goods.home

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.dialog.DownloadDialog
import com.dorbelia.commen.model.bean.GetLocationMsg
import com.dorbelia.commen.model.bean.RefreshBaseInfo
import com.dorbelia.commen.model.bean.RefreshIntoGoodDetailsMsg
import com.dorbelia.commen.model.bean.RefreshLocationMsg
import com.dorbelia.commen.model.bean.RefreshOutGoodDetailsMsg
import com.dorbelia.commen.model.bean.RefreshPageTypeMsg
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.AndroidBug5497Workaround
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.SystemUtil
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.commen.utils.download.DownloadListener
import com.dorbelia.commen.utils.download.ZipDownloader
import com.dorbelia.commen.view.MyWebChromeClient
import com.dorbelia.commen.view.MyWebViewClient
import com.dorbelia.goods.R
import com.dorbelia.goods.viewmodel.GoodsViewModel
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.apiUtils.SobotBaseUrl
import com.sobot.chat.api.model.ConsultingContent
import com.sobot.chat.api.model.Information
import com.sobot.chat.listener.NewHyperlinkListener
import java.io.File
import kotlinx.android.synthetic.main.goods_activity_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/goods/list")
class GoodsListActivity : BaseActivity<GoodsViewModel>() {

    // Filled from the intent extras by GoodsListActivity$$ARouter$$Autowired
    @JvmField
    var url = ""

    /**
     * Set by the chrome client's file-chooser callback just before requestPermission runs, and
     * answered there with the picked file's Uri array, or with null on denial.
     */
    private lateinit var valueCallback: ValueCallback<Any>
    var downloadDialog: DownloadDialog? = null

    /**
     * Makes the download dialog show only once per download: the first progress update shows it
     * and sets this flag, and success or failure clears it.
     */
    var isShow = false

    /**
     * Page state sent with the chat request: 1 until an event arrives, 3 while inside goods
     * details, 5 after leaving them, or any value from a RefreshPageTypeMsg.
     */
    private var mType = 1
    private var mGoodsId = ""
    /**
     * Set only on entering goods details; nothing in the shown code reads it afterwards.
     */
    private var goodsDetails: RefreshIntoGoodDetailsMsg? = null
    /**
     * Goods card attached to the chat Information when it is non-null; cleared on leaving goods
     * details.
     */
    private var consultingContent: ConsultingContent? = null

    override fun initLayout(): Int {
        return R.layout.goods_activity_list
    }


    /**
     * Sticky, so the most recently posted location message is delivered as soon as register runs
     * in initView, as well as on every later post.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLocation(refreshLocationMsg: RefreshLocationMsg) {
        // A null or empty location tells the page to cancel location; any other location is sent
        // as a JSON base-info object together with the token, clinic name and app version name.
        if (refreshLocationMsg.location.isNullOrEmpty()) {
            val info = ""
            webview.callHandler("cancelLocation", info) {

            }
        } else {
            val info = RefreshBaseInfo(
                refreshLocationMsg.location,
                "android",
                "30",
                SpUtils.getToken(),
                SpUtils.getClinicName(),
                SystemUtil.getVerName(BaseApplication.mInstance)
            )
            val gson = Gson()
            webview.callHandler("updateBaseInfo", gson.toJson(info)) {}
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun outGoodsDetails(details: RefreshOutGoodDetailsMsg) {
        consultingContent = null
        mType = 5
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageTypeChange(details: RefreshPageTypeMsg) {
        mType = details.type
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun intoGoodsDetails(details: RefreshIntoGoodDetailsMsg) {
        mType = 3
        // The goods id sits between "goodsId=" and the next "&" (or the end) in the link
        val startIndex = details.link.indexOf("goodsId=")
        val endIndex = details.link.indexOf("&", startIndex).let { if (it < 0) details.link.length else it }
        val goodsId = details.link.substring(startIndex + "goodsId=".length, endIndex)
        mGoodsId = goodsId
        LogUtils.e("GoodsId=$mGoodsId")

        goodsDetails = details

        // Builds the goods card that initListener attaches to the chat session; setAutoSend(true)
        // is passed to the chat SDK along with the title, image url (OSS prefix plus thumbUrl),
        // link, label and price.
        consultingContent = ConsultingContent()
        consultingContent!!.setSobotGoodsTitle(details.title)
        consultingContent!!.setSobotGoodsImgUrl(SpUtils.getOss() + details.thumbUrl)
        consultingContent!!.setSobotGoodsFromUrl( details.link)
        consultingContent!!.setSobotGoodsDescribe(details.label)
        consultingContent!!.setSobotGoodsLable("¥" + details.price)
        consultingContent!!.setAutoSend(true)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the activity receives no events after
        // destruction.
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        // The lambda reads mType, mGoodsId and the stored location when it runs, so it uses
        // whatever the event handlers have set by then.
        CustomUtils().show(this) {
            viewModel.getIm(mType, SpUtils.getLocation(), mGoodsId)
        }
        // Must run before loadUrl at the end of this method, because url is empty until injection
        // copies it from the intent extras.
        ArouterUtils.inject(this)
        EventBus.getDefault().register(this)
        AndroidBug5497Workaround.assistActivity(this, 30)

        webview.setDefaultHandler(DefaultHandler())
        val webChromeClient = MyWebChromeClient()
        webChromeClient.setBnWebFileChoseListener(object : MyWebChromeClient.WebFileChoseListener {
            override fun getFile(valueCallback: ValueCallback<Any>) {
                this@GoodsListActivity.valueCallback = valueCallback
                this@GoodsListActivity.requestPermission()
            }
        })
        webview.settings.domStorageEnabled = true
        webview.setWebChromeClient(webChromeClient)
        // Handler names are the contract with the page's JS; each one receives the page's data
        // string and a callback to answer it.
        webview.registerHandler("callCloseWebview") { _, _ -> finish() }
        webview.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // If the JSON is malformed or has no "name", typeName stays empty and the switch still
        // happens. The app goes to the main route, posts the tab name, and closes this page.
        webview.registerHandler("callSwitchTab") { data, _ ->
            var typeName = ""
            try {
                val jsonObject = JSONObject(data)
                typeName = jsonObject.getString("name")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            ArouterUtils.to("/app/main")
            EventBus.getDefault().post(SwitchHomeBean(typeName))
            finish()
        }


        webview.registerHandler("callLocationAlert") { data, _ ->
            val info = GetLocationMsg("")
            EventBus.getDefault().post(info)
        }

        // opt returns null when "url" is absent, so a missing key shows a toast instead of
        // starting a download; a present url first goes through the storage permission prompt.
        webview.registerHandler("downloadZip") { data, function ->
            val dataJson = JSONObject(data)
            val downloadStringZip = dataJson.opt("url")
            LogUtils.e(data + "Download1============" + downloadStringZip)
            if (downloadStringZip != null) {
                requestDownPermission(downloadStringZip.toString(), function)
            } else {
                ToastUtils.show("下载地址为空，请联系客服")
            }
        }
        val webViewClient = MyWebViewClient(webview)
        webViewClient.setActivity(this)
        webViewClient.setOnPageFinishListener(object : MyWebViewClient.onPageFinishListener {
            // The loading dialog is hidden when the page finishes loading; load errors leave it
            // untouched.
            override fun onLoadFinish() {
                hideDialog()
            }

            override fun onLoadError() {
            }

        })
        webview.webViewClient = webViewClient
        // Clears the cache, including disk files, before every load so the page content is fetched
        // again.
        webview.clearCache(true)
        webview.loadUrl(url)

    }

    override fun onBackPressed() {
        // Back first walks back through the WebView history and closes the activity only when no
        // history is left.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }


    override fun initListener() {

        viewModel.customerInfoData.observe(this, Observer {
            SobotBaseUrl.setApi_Host("https://www.soboten.com")
            ZCSobotApi.initSobotSDK(
                this,
                it.appKey,
                SpUtils.getToken()
            )

            SpUtils.saveCustomGroupId(it.groupId)
            val information = Information()
            // A type of "1" sends the user to the login route without opening chat; any other type
            // opens a chat session with the token as partner id.
            if ("1" == it.type) {
                ARouter.getInstance().build("/login/login").navigation()
            } else {
                if (consultingContent != null) {
                    information.consultingContent = consultingContent!!
                }
                information.app_key = it.appKey
                information.partnerid = SpUtils.getToken()
                // The group id is set only when it is non-empty, so the chat SDK's default routing
                // applies otherwise.
                if (StringUtils.isNotEmpty(it.groupId)) {
                    information.groupid = it.groupId
                }


                ZCSobotApi.openZCChat(this, information)

                ZCSobotApi.setNewHyperlinkListener(object : NewHyperlinkListener {
                    // Returning true marks every clicked link as handled. Links that pass
                    // isDorbeliaLink open in a new instance of this activity with the link as its
                    // "url" extra; all other links are dropped.
                    override fun onUrlClick(context: Context?, url: String?): Boolean {
                        LogUtils.e(url)
                        if (url != null) {
                            if (isDorbeliaLink(url))
                                ArouterUtils.withString("/goods/list", "url", url)
                        }
                        return true
                    }

                    override fun onEmailClick(context: Context?, email: String?): Boolean {
                        return false
                    }

                    override fun onPhoneClick(context: Context?, phone: String?): Boolean {
                        return false
                    }

                })
            }
        })
    }

    /**
     * Accepts only http or https (any case) and checks the host's second-to-last label. For
     * example, "m.example.com" splits into [m, example, com], and the label checked is "example".
     * A host with a single label is rejected.
     */
    private fun isDorbeliaLink(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        if (!scheme.equals("https", true) && !scheme.equals("http", true)) return false
        val labels = uri.host?.split('.') ?: return false
        return labels.size >= 2 && labels[labels.size - 2].equals("51chida", true)
    }

    fun requestPermission() {
        val permissionPop = PermissionPop(this)
        permissionPop.setOnRequestPermissionsCallback(object :
            PermissionPop.OnRequestPermissionsCallback {
            override fun onAllGranted() {
                // When the album returns no file, the callback still gets a one-element array
                // instead of null.
                AlbumUtils.getSingleImage(this@GoodsListActivity) { fileName, file ->
                    if (file != null) {
                        val uris = arrayOf(Uri.fromFile(File(fileName)))
                        valueCallback.onReceiveValue(uris)
                    } else {
                        val uris = arrayOf(Uri.fromFile(File("")))
                        valueCallback.onReceiveValue(uris)
                    }
                }

            }

            override fun onDenied() {
                // A null value tells the WebView that the file pick was cancelled.
                valueCallback.onReceiveValue(null)
            }
        })
        val permissionApplication = getString(R.string.txt_permission_application)
        permissionPop.requestPermission(
            permissionApplication,
            this,
            PermissionEntity(
                Manifest.permission.CAMERA,
                "齿哒哒需访问您的相机及照片，用于拍摄图片获取图片上传"
            ),
            PermissionEntity(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                "齿哒哒需访问您的存储权限，用于获取图片上传"
            )
        )
    }


    fun downLoadZipBack(data1: String) {
        webview.callHandler("", data1, object : CallBackFunction {
            override fun onCallBack(data: String) {
                LogUtils.e("${data}downLoadZipBack==========$data1")

            }

        })
    }

    /**
     * The page's callback is passed only to downLoadZip, so on denial the page gets no reply
     * through it.
     */
    fun requestDownPermission(zipUrl: String, function: CallBackFunction) {
        val permissionPop = PermissionPop(this)
        permissionPop.setOnRequestPermissionsCallback(object :
            PermissionPop.OnRequestPermissionsCallback {
            override fun onAllGranted() {
                downLoadZip(zipUrl, function)

            }

            override fun onDenied() {
                super.onDenied()
            }
        })
        val permissionApplication = getString(R.string.txt_permission_application)
        permissionPop.requestPermission(
            permissionApplication,
            this,
            PermissionEntity(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                "齿哒哒需访问您的存储权限，用于文件保存"
            )
        )
    }

    fun downLoadZip(url: String, function: CallBackFunction) {
        val zipDownload = ZipDownloader(this, "齿哒哒", url)
        // UI work is posted to the main dispatcher, so the dialog and toasts run on the main
        // thread whichever thread the downloader reports from. The page's callback gets the file
        // path on success, or an empty string on failure.
        zipDownload.start(object : DownloadListener {
            override fun onDownloadFail(errorMsg: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    hideDownload()
                    ToastUtils.show("下载失败：$errorMsg")

                }

                isShow = false
                function.onCallBack("")
            }

            override fun onDownloadProgress(progress: Int) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (!isShow) {
                        showDownload()
                    }
                    isShow = true

                }
            }

            override fun onDownloadSuccess(filePath: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    hideDownload()
                    ToastUtils.show("下载成功，路径为：${filePath}")
                }
                isShow = false
                function.onCallBack("$filePath")
            }
        })
    }

    fun showDownload() {
        // A fresh dialog instance is created on each call, so isAdded is false and show runs every
        // time this is called.
        downloadDialog = DownloadDialog.newInstance()
        if (downloadDialog?.isAdded == false)
            downloadDialog?.show(supportFragmentManager, "downloadDialog")
    }

    /**
     * Any exception from dismissing the dialog is swallowed, and dismissAllowingStateLoss is used
     * so the dismiss does not depend on whether the activity's state has been saved.
     */
    fun hideDownload() {
        try {
            downloadDialog?.dismissAllowingStateLoss()
        } catch (e: java.lang.Exception) {

        }

    }

    override fun needTranslucentStatus(): Boolean {
        return true
    }


}
