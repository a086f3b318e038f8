/*
 * Shows a brand-list web page for the department from SpUtils.getDeptNo() in a BridgeWebView, with
 * pull-to-refresh. initView sets up the web view and a MyWebViewClient and makes the first load.
 * That client's finish and error callbacks end the refresh. initListener, when the layout has
 * refreshLayout, makes a pull reload the same URL. setUserVisibleHint reloads it each time the
 * fragment is shown after its view exists.
 */
package com.dorbelia.goods.scene.item

import android.os.Build
import android.webkit.WebSettings

import androidx.appcompat.app.AppCompatActivity

import com.dorbelia.commen.BaseFragment
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.view.MyWebViewClient
import com.dorbelia.goods.R
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.goods_frament_scene_item.*

class SceneItemFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.goods_frament_scene_item
    }

    override fun initListener() {
        // The synthetic refreshLayout is used only after confirming the inflated view contains
        // that id, so a layout without it skips refresh setup.
        if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!=null) {
            refreshLayout.setEnableLoadmore(false)
            refreshLayout.setOnRefreshListener { webview.loadUrl("https://h5.shop.example/brandList?from=app&deptNo=${SpUtils.getDeptNo()}") }
        }
    }

    override fun initView() {
        webview.defaultHandler = DefaultHandler()
        webview.settings.domStorageEnabled = true
        /**
         * 监听页面上的callCloseWebview
         */
        webview.registerHandler("callCloseWebview") { handlerName, function -> }
        webview.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, a page is kept from loading plain-HTTP content into a secure page;
            // the setting does not exist on older versions.
            webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
        }
        val client = MyWebViewClient(webview)
        // The host activity must be an AppCompatActivity, or this cast throws.
        client.setActivity(activity as AppCompatActivity)
        client.setOnPageFinishListener(object : MyWebViewClient.onPageFinishListener {
            override fun onLoadFinish() {
                // The refresh is ended on success and on error alike, so a failed load never
                // leaves the spinner running.
                if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!=null) refreshLayout.finishRefresh()
            }

            override fun onLoadError() {
                if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!=null) refreshLayout.finishRefresh()
            }
        })
        webview.webViewClient = client

        // Clearing the cache before the first load makes the page come from the network.
        webview.clearCache(true)
        //加载一个交互页面
        webview.loadUrl("https://h5.shop.example/brandList?from=app&deptNo=${SpUtils.getDeptNo()}")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The URL is rebuilt on every show, so a changed SpUtils.getDeptNo() takes effect. Before
        // the view exists, initView loads it.
        if (isVisibleToUser && view != null){
            webview.loadUrl("https://h5.shop.example/brandList?from=app&deptNo=${SpUtils.getDeptNo()}")
        }
    }
}
