/*
 * Shows the order-confirmation page in a JavaScript bridge WebView. initView sets up the title
 * bar, the bridge handlers and the chrome and web clients. It then asks the view model to cache
 * the incoming goodsData under a fresh random key. Each time goodsCacheData emits, it builds the
 * H5 URL from that key and the URL-encoded ids and loads it. A back press walks the WebView
 * history before leaving, and the page can close the activity through the callCloseWebview
 * handler.
 */
package com.dorbelia.mine.order

import android.os.Build
import android.webkit.ValueCallback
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
import java.util.UUID

class MineConfirmOrderActivity : BaseActivity<MineViewModel>() {
    private var valueCallback: ValueCallback<Any?>? = null

    @JvmField
    var ids: String = ""

    @JvmField
    var goodsData: String = ""

    override fun initView() {
        // Runs before ids and goodsData are read further down, since both feed the cache call and
        // the URL.
        ArouterUtils.inject(this)

        // Fix keyboard layout for WebView
        AndroidBug5497Workaround.assistActivity(this, 30)

        CustomUtils().show(this) {
            viewModel.getIm(1, SpUtils.getLocation(), "")
        }

        findViewById<TextView>(R.id.tvTitle).text = "确认订单"
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<BridgeWebView>(R.id.webview).defaultHandler = DefaultHandler()
        val chromeClient = MyWebChromeClient()
        chromeClient.setBnWebFileChoseListener(object : MyWebChromeClient.WebFileChoseListener {
            override fun getFile(valueCallback: ValueCallback<Any?>) {
                this@MineConfirmOrderActivity.valueCallback = valueCallback
            }
        })

        with(findViewById<BridgeWebView>(R.id.webview).settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        findViewById<BridgeWebView>(R.id.webview).webChromeClient = chromeClient
        // Lets the H5 page end this activity; the handler ignores its data and callback arguments.
        findViewById<BridgeWebView>(R.id.webview).registerHandler("callCloseWebview") { _, _ ->
            finish()
        }
        findViewById<BridgeWebView>(R.id.webview).settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP subresources on this HTTPS page are blocked.
            findViewById<BridgeWebView>(R.id.webview).settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        val webViewClient = MyWebViewClient(findViewById<BridgeWebView>(R.id.webview)).apply {
            setActivity(this@MineConfirmOrderActivity)
            setOnPageFinishListener(object : MyWebViewClient.onPageFinishListener {
                override fun onLoadFinish() {
                    // A finished load hides the dialog, while a load error does nothing here.
                    hideDialog()
                }

                override fun onLoadError() {}
            })
        }
        findViewById<BridgeWebView>(R.id.webview).webViewClient = webViewClient

        // Used as the cache key, and also as the URL key whenever the emitted value is null or
        // empty.
        val randomId = UUID.randomUUID().toString()
        viewModel.goodsCacheData.observe(this) {
            val key = if (it.isNullOrEmpty()) randomId else it
            // Empty ids are sent as "[]", which encodes to %5B%5D. For example, "[1,2]" encodes to
            // %5B1%2C2%5D.
            val goodsIdsEncoded = URLEncoder.encode(ids.ifEmpty { "[]" }, "UTF-8")
            val url = "https://h5.shop.example/confirmOrder?from=app&key=${key}&goodsIds=${goodsIdsEncoded}"
            LogUtils.e("confirmOrder H5: $url")
            // Clears cached resources, including disk files, before every load triggered by an
            // emission.
            findViewById<BridgeWebView>(R.id.webview).clearCache(true)
            findViewById<BridgeWebView>(R.id.webview).loadUrl(url)
        }
        // Empty goodsData is cached as "[]". The observer above is registered before this call, so
        // any emission that follows loads the page.
        viewModel.cacheGoodsData(randomId, goodsData.ifEmpty { "[]" })
    }

    override fun onBackPressed() {
        // Goes back in the page history while the WebView has any, and only then leaves the
        // activity.
        if (findViewById<BridgeWebView>(R.id.webview).canGoBack()) {
            findViewById<BridgeWebView>(R.id.webview).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun initListener() {

    }

    override fun initLayout(): Int {
        return R.layout.mine_activity_order_confirm_h5
    }
}
