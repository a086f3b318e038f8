/*
 * Passes WebView page events to the host screen. Titles go to a ReceiveTitle callback, and
 * file-picker requests go first to the SDK's recordVideo methods and otherwise to a
 * WebFileChoseListener. Permission requests are granted only for one https host, and console
 * output goes to Logcat. The constructor sets nothing, so the setters must run before the page
 * fires these events.
 */
package com.dorbelia.commen.view;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class MyWebChromeClient extends WebChromeClient {

    private WebFileChoseListener webFileChoseListener;
    private ReceiveTitle mReceiveTitle;
    private AppCompatActivity mActivity;

    public MyWebChromeClient(){


    }

    public void setActivity(AppCompatActivity activity){
        mActivity = activity;
    }

    public void setOnReceiveTitle(ReceiveTitle title){
        mReceiveTitle = title;
    }

    public interface ReceiveTitle{
        void onGet(String title);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if(mReceiveTitle!=null){
            mReceiveTitle.onGet(title);
        }
    }

    public interface WebFileChoseListener {
        void getFile(ValueCallback uploadMsg);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only API levels above 21 are handled. On 21 itself, neither grant nor deny is called.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Only the shop's own pages get the device resources they ask for.
            Uri origin = request.getOrigin();
            // The match is exact, so another scheme, host or subdomain is denied. A null scheme or
            // host compares false.
            if ("https".equals(origin.getScheme()) && "h5.shop.example".equals(origin.getHost()))
                request.grant(request.getResources());
            else
                request.deny();
        }
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, mActivity))
            return;
        if (webFileChoseListener != null)
            webFileChoseListener.getFile(valueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, mActivity))
            return;
        if (webFileChoseListener != null)
            webFileChoseListener.getFile(valueCallback);
    }

    /**
     * Returning true tells the WebView that this client now owns filePathCallback, even when no
     * listener is set.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, mActivity, fileChooserParams))
            return true;
        if (webFileChoseListener != null)
            webFileChoseListener.getFile(filePathCallback);
        return true;

    }

    public void setBnWebFileChoseListener(WebFileChoseListener webFileChoseListener) {
        this.webFileChoseListener = webFileChoseListener;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        String tag = "H5Console";
        String msg = cm.message() + " -- line " + cm.lineNumber()+ " of " + cm.sourceId();

        Log.d(tag, msg);

        // Returning true marks the message as handled after it is logged at debug level.
        return true;
    }
}
