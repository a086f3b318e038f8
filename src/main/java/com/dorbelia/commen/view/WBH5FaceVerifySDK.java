/*
 * A single shared instance keeps the page's pending file-chooser callback, in either the old
 * single-Uri form or the Uri-array form. The recordVideo methods check that the page asks for
 * video and launch video capture with startActivityForResult. They store the callback only once
 * the launch has worked. receiveH5FaceVerifyResult then answers that callback with the recorded
 * video's Uri, or null when recording was cancelled, and clears it so it is not answered twice.
 */
package com.dorbelia.commen.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 face verification: when a page asks for a video file, records one with the front camera
 * instead of opening the file chooser, and hands the video back to the page. The activity must
 * pass its onActivityResult to receiveH5FaceVerifyResult.
 */
public class WBH5FaceVerifySDK {
    /**
     * The request code receiveH5FaceVerifyResult matches against; results with any other code are
     * left to the activity.
     */
    public static final int VIDEO_REQUEST = 0x11;
    /**
     * Created lazily under the class lock in getInstance, so all callers share the same pending
     * callbacks.
     */
    private static WBH5FaceVerifySDK instance;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    /** Settings the verification page needs: JavaScript, storage, autoplay, file access. */
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setTextZoom(100);
    }

    /** Old openFileChooser form: true when the page wants a video and recording has started. */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        // false tells the caller to handle the file request itself, and nothing is stored in that
        // case.
        if (activity == null || acceptType == null || !acceptType.contains("video")) {
            return false;
        }
        if (!recordVideo(activity)) {
            return false;
        }
        uploadMessage = uploadMsg;
        return true;
    }

    /** onShowFileChooser form: true when the page wants a video and recording has started. */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        if (activity == null || fileChooserParams == null || fileChooserParams.getAcceptTypes() == null) {
            return false;
        }
        // Any accept type that mentions video is enough, and the first one found triggers
        // recording.
        for (String type : fileChooserParams.getAcceptTypes()) {
            if (type != null && type.contains("video")) {
                if (!recordVideo(activity)) {
                    return false;
                }
                uploadCallbackAboveL = filePathCallback;
                return true;
            }
        }
        return false;
    }

    private boolean recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        try {
            // startActivityForResult throws when no app handles video capture. That is reported as
            // false, so no callback is left waiting.
            activity.startActivityForResult(intent, VIDEO_REQUEST);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the recorded video (or nothing, when cancelled) to the waiting page. Returns whether
     * the result was the recording's.
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // A cancelled recording or missing data gives null.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadCallbackAboveL != null) {
            // The array form is always answered, with null on cancel, so the page's file request
            // does not stay open.
            uploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadCallbackAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        // Returns true whenever the code matches, even if no callback was waiting.
        return true;
    }
}
