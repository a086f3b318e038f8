/*
 * Every constructor runs the same settings setup, so a view inflated from XML behaves like one
 * built in code.
 */
package com.dorbelia.commen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView ready for the shop's H5 pages: JavaScript and DOM storage on, and links open in the
 * same view rather than in a browser.
 */
public class SimpleWebView extends WebView {

    public SimpleWebView(Context context) {
        super(context);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Images load from the network along with the page.
        settings.setBlockNetworkImage(false);
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A plain WebViewClient makes the view load navigations itself instead of handing them to
        // another app.
        setWebViewClient(new WebViewClient());
    }
}
