/*
 * Hosts the H5 page for adding or editing a delivery address inside a BridgeWebView. initView
 * first injects the route argument id, then configures the web view, registers the bridge handler
 * that closes the screen, and loads a URL built from id. A loading dialog is shown before the load
 * and hidden when the page-finish listener fires. Back presses walk the web view's history before
 * the activity is left.
 */
package com.dorbelia.mine.address

import android.os.Build
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.TextView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.AndroidBug5497Workaround
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.view.MyWebChromeClient
import com.dorbelia.commen.view.MyWebViewClient
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.DefaultHandler
import java.net.URLEncoder

/**
 *  新增/编辑收货地址
 */
class MineAddressAddActivity : BaseActivity<MineViewModel>() {
    
    /**
     * Filled from the "id" intent extra by ArouterUtils.inject; empty opens the page with no
     * deliveryId, any other value is sent as deliveryId.
     */
    @JvmField
    var id: String = ""

    override fun initLayout(): Int = R.layout.mine_activity_address_h5

    override fun initListener() {}

    override fun initView() {
        // Must run before buildAddressDetailUrl, otherwise id is still empty and an existing
        // address opens as a new one.
        ArouterUtils.inject(this)
        AndroidBug5497Workaround.assistActivity(this, 30)
        CustomUtils().show(this) { viewModel.getIm(1, SpUtils.getLocation(), "") }
        findViewById<TextView>(R.id.tvTitle).text = "收货地址"
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<BridgeWebView>(R.id.webview).setDefaultHandler(DefaultHandler())
        findViewById<BridgeWebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<BridgeWebView>(R.id.webview).settings.domStorageEnabled = true
        findViewById<BridgeWebView>(R.id.webview).settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, an HTTPS page here may not load any HTTP sub-resources.
            findViewById<BridgeWebView>(R.id.webview).settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        findViewById<BridgeWebView>(R.id.webview).setWebChromeClient(MyWebChromeClient())
        // The page calls callCloseWebview to end this screen; its payload is ignored.
        findViewById<BridgeWebView>(R.id.webview).registerHandler("callCloseWebview") { data, _ ->
            finish()
        }
        val webViewClient = MyWebViewClient(findViewById<BridgeWebView>(R.id.webview))
        webViewClient.setActivity(this)
        webViewClient.setOnPageFinishListener(object : MyWebViewClient.onPageFinishListener {
            override fun onLoadFinish() {
                // Closes the dialog opened by showLoading just before loadUrl.
                hideDialog()
            }

            override fun onLoadError() {
            }
        })
        findViewById<BridgeWebView>(R.id.webview).webViewClient = webViewClient

        val url = buildAddressDetailUrl()
        LogUtils.e("addressDetail H5: $url")
        showLoading()
        // Passing true also drops disk-cached files, so the page is fetched again on every open.
        findViewById<BridgeWebView>(R.id.webview).clearCache(true)
        findViewById<BridgeWebView>(R.id.webview).loadUrl(url)
    }

    private fun buildAddressDetailUrl(): String {
        val deliveryId = when {
            // Encoding keeps characters such as spaces or & in id from breaking the query string,
            // e.g. "a b" becomes "a+b".
            id.isNotEmpty() -> URLEncoder.encode(id, "UTF-8")
            else -> ""
        }
        return if (deliveryId.isNotEmpty()) {
            "https://h5.mall.example/addressDetail?deliveryId=$deliveryId"
        } else {
            "https://h5.mall.example/addressDetail"
        }
    }

    override fun onBackPressed() {
        // Undoes the H5 page's own navigation one step at a time; only with no history left does
        // the activity close.
        if (findViewById<BridgeWebView>(R.id.webview).canGoBack()) {
            findViewById<BridgeWebView>(R.id.webview).goBack()
        } else {
            super.onBackPressed()
        }
    }

}
