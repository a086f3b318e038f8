/*
 * Displays a web document in the layout's webview and titles it as one of two agreement pages,
 * depending on isPrivate. The target url and isPrivate arrive as intent extras.
 * ArouterUtils.inject copies them into the @JvmField properties at the start of initView, so both
 * must be read after that call. A loading dialog shown before the load is hidden by the
 * page-finish callback of MyWebViewClient. Back presses step through webview history before
 * closing the screen.
 */
package com.dorbelia.goods.home

import android.webkit.ValueCallback
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.view.MyWebChromeClient
import com.dorbelia.commen.view.MyWebViewClient
import com.dorbelia.goods.R
import com.dorbelia.goods.viewmodel.GoodsViewModel
import com.github.lzyzsd.jsbridge.DefaultHandler
import kotlinx.android.synthetic.main.goods_activity_private.*

class PrivateHrefActivity:BaseActivity<GoodsViewModel>()
{
    @JvmField
    var isPrivate: Boolean = false
    private var valueCallback: ValueCallback<Any>? = null
    @JvmField
    var url:String = ""
    override fun initLayout(): Int {
        return R.layout.goods_activity_private
    }

    override fun initView()
    {
        showLoading()
        // Fills url and isPrivate from the intent; it must precede loadUrl, otherwise the empty
        // default url is what gets loaded.
        ArouterUtils.inject(this)

        webview.setDefaultHandler(DefaultHandler())

        val client = MyWebChromeClient()
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebChromeClient(client);
        webview.getSettings().setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        val myWebViewClient = MyWebViewClient(webview);
        myWebViewClient.activity = this
        myWebViewClient.setOnPageFinishListener(object : MyWebViewClient.onPageFinishListener {
            override fun onLoadFinish() {
                hideDialog()
            }

            override fun onLoadError() {

            }
        })
        webview.setWebViewClient(myWebViewClient);
        webview.clearCache(true);
        webview.loadUrl(url)
    }
    override fun onBackPressed() {
        // Keeps the screen open while the webview still has earlier pages behind the current one.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }
    override fun initListener() {
        tvTitle.text = if (isPrivate) "隐私政策" else "用户服务协议"
        /**
         * 返回
         */
        ivBack.setOnClickListener {
            finish()
        }
    }
}
