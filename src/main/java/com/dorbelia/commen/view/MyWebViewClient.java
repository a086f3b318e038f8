package com.dorbelia.commen.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * The client for the bridge web views: keeps the jsbridge working (every override calls super),
 * reports the end of loading to an onPageFinishListener, and hands links that are not http(s)
 * (tel:, payment apps) to the system through the activity.
 */
public class MyWebViewClient extends BridgeWebViewClient {
    private AppCompatActivity activity;
    private onPageFinishListener listener;

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setOnPageFinishListener(onPageFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Without an activity, non-http links go to the parent unchanged.
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://") && activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returning true stops the WebView from loading the link itself. This holds even when
            // no app could handle the link and the exception was only printed.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs first, so the parent's handling of the finished page happens before the
        // listener hears of it.
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onLoadFinish();
        }
    }

    /** Main-frame load errors only (the newer callback forwards just those here). */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onLoadError();
        }
    }

    /**
     * onLoadFinish follows every onPageFinished, while onLoadError follows only the deprecated
     * error callback.
     */
    public interface onPageFinishListener {
        void onLoadFinish();

        void onLoadError();
    }
}
