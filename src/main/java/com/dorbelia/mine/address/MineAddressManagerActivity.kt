/*
 * Shows the delivery address list H5 page in a BridgeWebView and, in choose mode, returns the
 * address the page picks to the caller. initView injects isChoose and deliveryId, configures the
 * web view, registers two bridge handlers and loads a URL built from those fields plus the stored
 * dept number. The selectAddress handler puts the page's payload under "data" in the result and
 * finishes with RESULT_OK; outside choose mode it does nothing. Back navigates the web history
 * before leaving.
 */
package com.dorbelia.mine.address

import android.app.Activity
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
 *  配送地址管理
 */
class MineAddressManagerActivity : BaseActivity<MineViewModel>() {
    
    /**
     * Read from the "isChoose" extra and sent to the page as choose=1 or choose=0.
     */
    @JvmField
    var isChoose: Boolean = false
    
    /**
     * Read from the "deliveryId" extra; it stays 0 when the extra is absent and is put into the
     * URL as is, e.g. deliveryId=0.
     */
    @JvmField
    var deliveryId: Int = 0

    override fun initLayout(): Int = R.layout.mine_activity_address_h5

    override fun initListener() {}

    override fun initView() {
        // Must run before buildAddressListUrl so both fields hold the caller's values rather than
        // their defaults.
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
            findViewById<BridgeWebView>(R.id.webview).settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        val webChromeClient = MyWebChromeClient()
        findViewById<BridgeWebView>(R.id.webview).setWebChromeClient(webChromeClient)
        findViewById<BridgeWebView>(R.id.webview).registerHandler("callCloseWebview") { data, _ ->
            finish()
        }
        // Only hand the chosen address back when opened in choose mode
        findViewById<BridgeWebView>(R.id.webview).registerHandler("selectAddress") { data, _ ->
            if (!isChoose) return@registerHandler
            // The activity's own launch intent is reused as the result, so the caller also gets
            // back the extras it sent, with the bridge payload added under "data".
            intent.putExtra("data", data)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val webViewClient = MyWebViewClient(findViewById<BridgeWebView>(R.id.webview))
        webViewClient.setActivity(this)
        webViewClient.setOnPageFinishListener(object : MyWebViewClient.onPageFinishListener {
            override fun onLoadFinish() {
                hideDialog()
            }

            override fun onLoadError() {
            }
        })
        findViewById<BridgeWebView>(R.id.webview).webViewClient = webViewClient
        val url = buildAddressListUrl()
        LogUtils.e("address H5: $url")
        // The dialog is hidden by onLoadFinish in the page-finish listener above.
        showLoading()
        findViewById<BridgeWebView>(R.id.webview).clearCache(true)
        findViewById<BridgeWebView>(R.id.webview).loadUrl(url)
    }

    private fun buildAddressListUrl(): String {
        val choose = if (isChoose) "1" else "0"
        // A missing dept number becomes an empty string, giving deptNo= in the URL instead of the
        // text null.
        val deptNo = SpUtils.getDeptNo().orEmpty()
        val deptNoParam = URLEncoder.encode(deptNo, "UTF-8")
        // Example: isChoose true, deliveryId 5 and deptNo "A 1" give
        // choose=1&deliveryId=5&deptNo=A+1.
        return "https://h5.mall.example/addressList?choose=$choose&deliveryId=$deliveryId&deptNo=$deptNoParam"
    }


    override fun onBackPressed() {
        if (findViewById<BridgeWebView>(R.id.webview).canGoBack()) {
            findViewById<BridgeWebView>(R.id.webview).goBack()
        } else {
            super.onBackPressed()
        }
    }

}
