/*
 * Shows a web page whose address and title are filled in by ARouter injection. The page loads at
 * the end of initView, and hideDialog runs when each page finishes. The WebViewClient keeps every
 * navigation inside the same WebView and posts a MineRefreshCreditBuyResult event when the
 * order-list address is loaded. The WebChromeClient grants permission requests only to the origin
 * of the injected url. It answers file-chooser requests with one album image, unless
 * WBH5FaceVerifySDK claims the request first. Activity results are passed on to that SDK, and back
 * presses step through page history before the screen closes.
 */
package com.dorbelia.mine.financial

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.net.toUri

import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.MineRefreshCreditBuyResult
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.AndroidBug5497Workaround
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.view.WBH5FaceVerifySDK
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_financial_h5.*

import org.greenrobot.eventbus.EventBus

class FinancialH5Activity : BaseActivity<MineViewModel>() {

    /**
     * Set by the generated injector from the "url" extra; it is read both by loadUrl and by the
     * origin check in onPermissionRequest.
     */
    @JvmField
    var url = ""
    /**
     * Set from the "title" extra; when it is blank, initListener shows the app name instead.
     */
    @JvmField
    var title = ""
    /**
     * Hold the page's pending chooser callback until the album picker returns. The single-Uri
     * field serves the openFileChooser overloads, and the array field serves onShowFileChooser.
     */
    var valueCallback: ValueCallback<Uri>? = null
    var valueCallbackArray: ValueCallback<Array<Uri>>? = null

    private var mType = 1

    override fun initLayout(): Int {
        return R.layout.mine_activity_financial_h5
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the SDK so it can complete any chooser request it claimed in the
        // callbacks below.
        WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)
    }

    override fun initView() {
        showLoading()

        CustomUtils().show(this) {
             viewModel.getIm(mType, SpUtils.getLocation(),"")
        }






        // This must run before the WebView setup, because both loadUrl and the permission check
        // read the injected url.
        ArouterUtils.inject(this)

        AndroidBug5497Workaround.assistActivity(this, 30)
        webview.settings.blockNetworkImage = false  //解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page is never allowed to fetch http sub-resources.
            webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        val webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideDialog()
            }
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Loading the URL here and returning true keeps all navigation in this WebView
                // instead of passing it to the system.
                webview.loadUrl(url!!)
                // This is a substring match, so the order-list address with any query string also
                // sends the refresh event to EventBus subscribers.
                if (url.contains("https://h5.shop.example/orderList")) {
                    EventBus.getDefault().post(MineRefreshCreditBuyResult())
                }
                return true
            }
        }

        val webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // Only the origin of the page this screen opened gets what it asks for.
                    val page = url.toUri()
                    // Both the scheme and the authority (host plus any port) must match. The same
                    // host over http, or on another port, is denied.
                    if (request.origin.scheme == page.scheme && request.origin.authority == page.authority) {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            }


            // Same flow as the three-argument overload: the SDK gets first refusal, and only if it
            // declines is the album picker opened.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType,this@FinancialH5Activity)){
                    return
                }
                valueCallback = uploadMsg
                AlbumUtils.getSingleImage(this@FinancialH5Activity) { mediaPath, file ->
                    if (file != null) {
                        // Both branches deliver a file Uri built from mediaPath, whatever the file
                        // argument is.
                        valueCallback?.onReceiveValue(Uri.fromFile(File(mediaPath)))
                    } else {
                        valueCallback?.onReceiveValue(Uri.fromFile(File(mediaPath)))
                    }
                }
            }

            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String,
                capture: String
            ) {
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType,this@FinancialH5Activity)){
                    return
                }
                valueCallback = uploadMsg

                AlbumUtils.getSingleImage(this@FinancialH5Activity) { mediaPath, file ->
                    if (file != null) {
                        valueCallback?.onReceiveValue(Uri.fromFile(File(mediaPath)))
                    } else {
                        valueCallback?.onReceiveValue(Uri.fromFile(File(mediaPath)))
                    }
                }
            }

            // For Android 5.0+
            override fun onShowFileChooser(
                mWebView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView that this client owns filePathCallback and will
                // invoke it.
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(mWebView, filePathCallback,this@FinancialH5Activity,fileChooserParams)){
                    return true
                }
                valueCallbackArray = filePathCallback

                // The latest callback is kept in valueCallbackArray, and the picker's result is
                // delivered to it as a one-element array.
                AlbumUtils.getSingleImage(this@FinancialH5Activity) { mediaPath, file ->
                    if (file != null) {
                        var  uriArray =  arrayOf(  Uri.fromFile(File(mediaPath)))

                        valueCallbackArray?.onReceiveValue(
                            uriArray
                        )
                    } else {
                        var  uriArray =  arrayOf(  Uri.fromFile(File("")))
                        valueCallbackArray?.onReceiveValue(uriArray)
                    }
                }
                return true
            }
        }

        // This lets the page use localStorage and sessionStorage.
        webview.settings.domStorageEnabled = true
        webview.webViewClient = webViewClient
        webview.webChromeClient = webChromeClient
        // The SDK's settings are applied before loadUrl, so they are in place for the first page.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webview, this)
        // The page is loaded with no extra request headers.
        webview.loadUrl(url, LinkedHashMap())
    }


    override fun onBackPressed() {
        // The toolbar back icon routes here too, so both step back through history and finish only
        // when there is nothing left.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }

    override fun initListener() {
        // A blank or missing title falls back to the app name resource.
        tvTitle.text = if (!StringUtils.isEmpty(title)) title else resources.getString(R.string.app_name)
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }
}
