/*
 * Shows a web page in a dialog with a title bar and back button. newInstance stores the URL and
 * optional fixed title in companion fields and returns one shared instance, so it must be called
 * before showing; onCreateView reads those fields when it builds the view. The chrome client shows
 * the fixed title, or else the page's own title, and answers file-chooser requests with
 * AlbumUtils' single-image picker. Each navigated link is loaded in the same view; a link to the
 * order-list address also notifies OnClickListener.onHome, and every dismissal notifies OnDisMiss.
 */
package com.dorbelia.commen.dialog

import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorbelia.commen.R
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.view.MyWebChromeClient
import com.github.lzyzsd.jsbridge.BridgeWebView
import java.io.File

class NormalWebDialog : DialogFragment(), View.OnClickListener {
    private var webview: BridgeWebView? = null;
    private var mDismiss: OnDisMiss? = null;
    private var mIntercept = true;
    private var mOnclick: OnClickListener? = null;
    fun setOnDisMiss(listener: OnDisMiss?) {
        mDismiss = listener;
    }

    fun setInterceptIndex(intercept: Boolean) {
        mIntercept = intercept;
    }

    fun setOnClickListener(listener: OnClickListener?) {
        mOnclick = listener;
    }


    /**
     * The base dismissal runs first, then the registered listener is told; with no listener set
     * nothing more happens.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mDismiss != null) {
            mDismiss?.dismiss();
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if called before the dialog is created, so it sits in
        // onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.MyMinDialogWidth)
    }

    /**
     * JavaScript bridge calls arrive off the main thread, so dismiss is posted to the activity's
     * UI thread; if the fragment has no activity the call does nothing.
     */
    @JavascriptInterface
    fun closeBtnAction() {
        activity?.runOnUiThread {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = View.inflate(context, R.layout.dialog_aboutus, null)
        webview = view.findViewById(R.id.webview)
        val ivBack = view.findViewById<ImageView>(R.id.iv_back)
        val title = view.findViewById<TextView>(R.id.tv_title)
        val topView = view.findViewById<RelativeLayout>(R.id.rl_top)
        // Placeholder text that stays until onReceivedTitle reports a title.
        title.text = "加载中.."
        webview?.settings?.domStorageEnabled = true
        webview?.settings?.blockNetworkImage = false
        val mWebChromeClient = object : MyWebChromeClient() {
            override fun onReceivedTitle(view: WebView, s: String) {
                super.onReceivedTitle(view, s)
                // mTitle comes from the companion, so a title given to newInstance overrides every
                // page title.
                if (StringUtils.isEmpty(mTitle)) {
                    title.text = s
                } else {
                    title.text = mTitle
                }

            }

        }
        // The chooser callback is answered whether or not a file was picked, so the web page's
        // request always completes.
        mWebChromeClient.setBnWebFileChoseListener { callback ->
            AlbumUtils.getSingleImage(activity,
                AlbumUtils.OnPickResult { path, file ->
                    if (file != null) {
                        callback.onReceiveValue(arrayOf(Uri.fromFile(File(path))))
                    } else {
                        callback.onReceiveValue(arrayOf(Uri.fromFile(File(""))))
                    }
                })
        }
        webview?.webChromeClient = mWebChromeClient

        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview?.settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            //设置允许混合加载模式
        }
        // With a null mUrl no page is loaded and the dialog stays on the placeholder title.
        mUrl?.let {
            webview?.loadUrl(it)
        }
        ivBack.setOnClickListener(this)

        // Returning true after loading the URL in this view keeps every link inside the dialog
        // rather than handing it to another app.
        webview?.webViewClient = object : WebViewClient() {

            /**
             * 对返回的地址做判断
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url);
                // The onHome callback fires in addition to loading the page, and only when a
                // listener is set.
                if (mOnclick != null && url.contains("https://h5.shop.example/orderList")) {
                    mOnclick?.onHome();
                }
                LogUtils.e(url);
                return true;
            }
        }
        return view
    }


    interface OnDisMiss {
        fun dismiss();
    }

    interface OnClickListener {
        fun onHome();
    }

    /**
     * Only the back button is registered with this listener, so that is the single case handled.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                dismiss()
            }
        }
    }

    companion object {
        var mUrl: String? = null;
        var mTitle: String? = null;
        /**
         * Holds the one dialog that both newInstance overloads return, creating it on first use.
         */
        var agreementFragmentDialog: NormalWebDialog? = null

        /**
         * Returns one shared dialog, created on the first call. Later calls replace mUrl and clear
         * mTitle, so the page's own title is shown.
         */
        fun newInstance(url: String?): NormalWebDialog? {
            mUrl = url;
            mTitle = null;
            if (agreementFragmentDialog == null) {
                agreementFragmentDialog = NormalWebDialog()
            }
            return agreementFragmentDialog
        }


        /**
         * Same as the one-argument overload, but the given title replaces page titles.
         */
        fun newInstance(url: String?, title: String): NormalWebDialog? {
            mUrl = url;
            mTitle = title;
            if (agreementFragmentDialog == null) {
                agreementFragmentDialog = NormalWebDialog()
            }
            return agreementFragmentDialog
        }
    }

}
