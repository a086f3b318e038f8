/*
 * Opens the credit web page by route and checks how it sets up its WebView and answers the page's
 * requests. The anonymous FileChooserParams and PermissionRequest implement the page's side of
 * those requests. The first reports a single accepted MIME type; the second asks for video capture
 * and records grant or deny in a shared reference. A video input must start the camera for a
 * result with the face-verify request code, and the recorded URI must come back through the
 * chooser callback. An image input goes through the album and comes back as a file URI.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.view.WBH5FaceVerifySDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/** The credit page (/mine/financialH5): its load, file chooser and face-verify hook. */
public class FinancialPageTest extends MineTestCase {

    /** What the page's file input asks for. */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            // Only the accept type varies between calls, and it decides which path
            // onShowFileChooser takes.
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** A camera request from a page of the given origin; answer says what it got. */
    private static PermissionRequest asking(String origin, AtomicReference<String> answer) {
        return new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            // Both answers write into the same reference, so the test reads it after each request.
            @Override public void grant(String[] resources) { answer.set("granted"); }
            @Override public void deny() { answer.set("denied"); }
        };
    }

    @Test
    public void loadsThePageAndAnswersItsFileAndFaceVideoRequests() {
        signIn(CERTIFIED);
        // Media permissions are granted before the page opens, so the camera path is not held up
        // by a permission request.
        grantMediaPermissions();
        Activity page = open(ARouter.getInstance().build("/mine/financialH5")
                .withString("url", "https://h5.finance.example/card?a=1").withString("title", "虚拟信用卡"));
        assertEquals("虚拟信用卡", text(page, "tvTitle"));
        WebView web = (WebView) view(page, "webview");
        assertEquals("https://h5.finance.example/card?a=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        // the camera is for the page the app opened, not for another site's
        AtomicReference<String> answer = new AtomicReference<>();
        chrome.onPermissionRequest(asking("https://h5.finance.example/", answer));
        assertEquals("granted", answer.get());
        // The reference is reused, so this request's denial replaces the earlier grant.
        chrome.onPermissionRequest(asking("https://ads.example/", answer));
        assertEquals("denied", answer.get());

        // a video input is the face verification: the front camera records it
        AtomicReference<Uri[]> video = new AtomicReference<>();
        // Returning true means the chrome client keeps the callback and answers it later.
        assertTrue(chrome.onShowFileChooser(web, video::set, accepting("video/*")));
        ShadowActivity.IntentForResult record = startedForResult(shadowOf(page), i -> MediaStore.ACTION_VIDEO_CAPTURE.equals(i.getAction()));
        // The capture intent is taken off the started list once it has been found.
        dropStarted(record.intent);
        // Camera facing 1 selects the front camera.
        assertEquals(1, record.intent.getIntExtra("android.intent.extras.CAMERA_FACING", 0));
        Uri recorded = Uri.parse("content://media/external/video/media/1");
        // A RESULT_OK with the recorded URI, delivered to the activity, must reach the chooser
        // callback as its only entry.
        shadowOf(page).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(recorded));
        assertEquals(recorded, video.get()[0]);
        assertEquals(WBH5FaceVerifySDK.VIDEO_REQUEST, record.requestCode);

        // an image input goes through the album
        AtomicReference<Uri[]> image = new AtomicReference<>();
        assertTrue(chrome.onShowFileChooser(web, image::set, accepting("image/*")));
        pickNewPhotoInAlbum();
        waitFor(() -> image.get() != null);
        // The album pick comes back as a file URI pointing to an existing file, not as a content
        // URI.
        assertEquals("file", image.get()[0].getScheme());
        assertTrue(new java.io.File(image.get()[0].getPath()).isFile());
    }
}
