/*
 * Hosts a bridge web view that shows a fixed introduction page. Page script can close the screen
 * through a registered handler. A MyWebViewClient hides the base activity's dialog once loading
 * finishes. The client is attached before loadUrl so that its finish callback covers the first
 * load.
 */
package com.dorbelia.mine.vip

import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.view.MyWebViewClient
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import com.github.lzyzsd.jsbridge.BridgeWebView

class MineVipIntroductionActivity : BaseActivity<MineViewModel>() {

    override fun initLayout()= R.layout.mine_activity_vip_introduce

    override fun initView() {
        CustomUtils().showNormal(this)

        // Page script calling callCloseWebview finishes the activity; the handler ignores the data
        // and callback it receives.
        findViewById<BridgeWebView>(R.id.webview).registerHandler("callCloseWebview"){_,_->
            finish()
        }
        findViewById<BridgeWebView>(R.id.webview).settings.blockNetworkImage = false
        val client = MyWebViewClient(findViewById<BridgeWebView>(R.id.webview))
        client.setActivity(this)
        client.setOnPageFinishListener(object :MyWebViewClient.onPageFinishListener{
            override fun onLoadFinish() {
                hideDialog()
            }

            override fun onLoadError() { }
        })

        findViewById<BridgeWebView>(R.id.webview).webViewClient = client

        findViewById<BridgeWebView>(R.id.webview).loadUrl("https://h5.mall.example/memberIntroduction?from=app")


    }

    override fun initListener() {
    }

    override fun needTranslucentStatus() = true
}
