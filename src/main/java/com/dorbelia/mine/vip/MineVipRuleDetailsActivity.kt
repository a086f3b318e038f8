/*
 * Shows either mall rules or member rules in a bridge web view, chosen by the ruleCenter flag that
 * arrives with id through ArouterUtils.inject. initView injects first, configures the web view and
 * its client, then loads the page once directly and again each time vipRuleDetailsData emits.
 * initListener wires the back button and a title chosen from the same flag, so injection must
 * already have run when it reads ruleCenter.
 */
package com.dorbelia.mine.vip

import android.os.Build
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.TextView

import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.view.MyWebViewClient
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.DefaultHandler

class MineVipRuleDetailsActivity : BaseActivity<MineViewModel>() {

    /**
     * true selects the mall-rule page with id as a query parameter; false selects the member-rule
     * page, and id is not sent.
     */
    @JvmField
    var ruleCenter = false

    /**
     * An empty id with ruleCenter true still loads, with an empty parameter value.
     */
    @JvmField
    var id = ""

    override fun initLayout() = R.layout.mine_activity_vip_rule_details

    override fun initView() {
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
        // The client is created and given its finish listener before it is attached below, so
        // hideDialog fires for the first load.
        val client = MyWebViewClient(findViewById<BridgeWebView>(R.id.webview))
        client.setActivity(this)
        client.setOnPageFinishListener(object : MyWebViewClient.onPageFinishListener {
            override fun onLoadFinish() {
                hideDialog()
            }

            override fun onLoadError() {

            }
        })

        findViewById<BridgeWebView>(R.id.webview).settings.blockNetworkImage = false
        // mixedContentMode exists from API 21, so the check keeps older devices from calling it;
        // never-allow blocks HTTP subresources on an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<BridgeWebView>(R.id.webview).settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // DefaultHandler receives bridge messages sent without a registered handler name.
        findViewById<BridgeWebView>(R.id.webview).setDefaultHandler(DefaultHandler())
        findViewById<BridgeWebView>(R.id.webview).settings.domStorageEnabled = true
        findViewById<BridgeWebView>(R.id.webview).webViewClient = client



        // Each vipRuleDetailsData emission clears the cache and reloads the same page as the initial load
        // below, using the current ruleCenter and id.
        viewModel.vipRuleDetailsData.observe(this){
            if (ruleCenter) {//商城规则
                findViewById<BridgeWebView>(R.id.webview).clearCache(true)
                findViewById<BridgeWebView>(R.id.webview).loadUrl("https://h5.mall.example/vip-rule?mallRulesCenterId=${id}")

            } else {//会员规则
                findViewById<BridgeWebView>(R.id.webview).clearCache(true)
                findViewById<BridgeWebView>(R.id.webview).loadUrl("https://h5.mall.example/vip-rule")
            }
        }

        // clearCache(true) also deletes disk files, so each load fetches the page fresh.
        if (ruleCenter) {//商城规则
            findViewById<BridgeWebView>(R.id.webview).clearCache(true)
            findViewById<BridgeWebView>(R.id.webview).loadUrl("https://h5.mall.example/vip-rule?mallRulesCenterId=${id}")

        } else {//会员规则
            findViewById<BridgeWebView>(R.id.webview).clearCache(true)
            findViewById<BridgeWebView>(R.id.webview).loadUrl("https://h5.mall.example/vip-rule")
        }


    }

    /**
     * Wraps body HTML in a full page with a device-width, non-zoomable viewport and a style that
     * caps image width at the container. For example, <p>x</p> becomes the head string, then
     * <p>x</p>, then </body></html>.
     */
    private fun getHtmlData(bodyHTML: String): String {
        val head =
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // The title follows the same flag as the URL, so the heading and the loaded page always
        // match.
        findViewById<TextView>(R.id.tvTitle).text = if (!ruleCenter) "会员规则" else "商城规则"

    }
}
