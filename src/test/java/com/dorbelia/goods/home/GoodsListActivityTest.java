/*
 * Drives the web-backed goods page and the agreement pages through their web views. openGoods()
 * starts the page with a URL, then reaches the embedded bridge view, whose handlers the tests call
 * through page() and whose replies come back in an AtomicReference. The tests cover back
 * navigation through web history, tab switching and closing, downloading a file from the test
 * server, the floating customer-service button, and the file chooser through the album. Files are
 * put on the server with upload() so downloads have a real address.
 */
package com.dorbelia.goods.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.model.bean.GetLocationMsg;
import com.dorbelia.commen.model.bean.RefreshIntoGoodDetailsMsg;
import com.dorbelia.commen.model.bean.SwitchHomeBean;
import com.dorbelia.goods.GoodsTestCase;
import com.dorbelia.shop.MainActivity;
import com.dorbelia.shop.login.LoginActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lzf.easyfloat.EasyFloat;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.conversation.SobotChatActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GoodsListActivityTest extends GoodsTestCase {
    /**
     * Goods 101's detail address, opened by most tests.
     */
    private static final String DETAIL = H5 + "/goodsDetail?goodsId=101&from=app";

    private GoodsListActivity goods;
    private BridgeWebView web;

    /**
     * Each call opens a new activity and replaces both fields, so a test that needs a live page
     * after one has finished calls this again.
     */
    private void openGoods(String url) {
        goods = open(ARouter.getInstance().build("/goods/list").withString("url", url));
        web = webview(goods.getWindow().getDecorView());
    }

    @Test
    public void showsThePageAndWalksBackThroughItsHistory() {
        openGoods(DETAIL);
        assertEquals(DETAIL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // Two history entries: the first back press calls goBack once and stays on the detail
        // page. The second, with no earlier entry, finishes the activity.
        shadowOf(web).pushEntryToHistory(DETAIL);
        shadowOf(web).pushEntryToHistory(H5 + "/goodsList?from=app");

        goods.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(DETAIL, web.getUrl());
        assertFalse(goods.isFinishing());
        goods.onBackPressed();
        assertTrue(goods.isFinishing());
    }

    @Test
    public void pageHandlersCloseSwitchTabAndAskForLocation() {
        openGoods(DETAIL);
        // An empty payload still posts a location request with an empty location and keeps the
        // page open.
        page(web, "callLocationAlert", "");
        assertEquals("", lastEvent(GetLocationMsg.class).getLocation());
        assertFalse(goods.isFinishing());

        page(web, "callSwitchTab", "{\"name\":\"category\"}");
        started(MainActivity.class);
        assertEquals("category", lastEvent(SwitchHomeBean.class).getTab());
        assertTrue(goods.isFinishing());

        // The previous page finished on the tab switch, so a new one is opened before testing
        // close.
        openGoods(DETAIL);
        page(web, "callCloseWebview", "");
        assertTrue(goods.isFinishing());
    }

    @Test
    public void downloadZipSavesTheFileWithTheDialogAndAnswersItsPath() throws Exception {
        openGoods(DETAIL);
        // With no url in the payload, only the toast is shown and nothing is downloaded.
        page(web, "downloadZip", "{}");
        assertEquals("下载地址为空，请联系客服", latestToast());

        String url = upload("manual.zip", "zip content");
        // Storage access is granted before the call so the download goes ahead without asking.
        grant(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AtomicReference<String> answer = page(web, "downloadZip", "{\"url\":\"" + url + "\"}");
        // The answer arrives from background work; waiting for it and then idling lets the success
        // toast post before it is read.
        waitFor(() -> answer.get() != null);
        idle();
        File file = new File(answer.get());
        assertEquals("齿哒哒", file.getParentFile().getName());
        assertEquals("zip content", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("下载成功，路径为：" + answer.get(), latestToast());
        // The download dialog was created, but it is no longer added once the download is done.
        assertNotNull(goods.getDownloadDialog());
        assertFalse(goods.getDownloadDialog().isAdded());
    }

    @Test
    public void serviceButtonNeedsLoginThenOpensChatWithTheGoods() {
        openGoods(DETAIL);
        // Signed out, the service button sends the user to login.
        View service = view(EasyFloat.getFloatView(goods, "floatTest"), "ivCustom");
        click(service);
        started(LoginActivity.class);

        signIn(CERTIFIED);
        openGoods(DETAIL);
        // The event supplies the page's goods details. The chat intent then carries the app key
        // and consulting content set to send on open.
        EventBus.getDefault().post(new RefreshIntoGoodDetailsMsg(DETAIL, "光固化复合树脂", "goods/101.png", "热销", "168.0"));
        click(view(EasyFloat.getFloatView(goods, "floatTest"), "ivCustom"));
        Information info = (Information) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getSerializableExtra(SobotChatActivity.EXTRA_INFORMATION);
        assertEquals("stub-sobot-app-key", info.getApp_key());
        assertNotNull(info.getConsultingContent());
        assertTrue(info.getConsultingContent().isAutoSend());

        // A link whose goodsId comes last still gives the chat its goods card.
        openGoods(DETAIL);
        EventBus.getDefault().post(new RefreshIntoGoodDetailsMsg(H5 + "/goodsDetail?from=app&goodsId=101", "光固化复合树脂", "goods/101.png", "热销", "168.0"));
        click(view(EasyFloat.getFloatView(goods, "floatTest"), "ivCustom"));
        assertNotNull(((Information) nextStarted().getSerializableExtra(SobotChatActivity.EXTRA_INFORMATION)).getConsultingContent());
    }

    @Test
    public void fileUploadGoesThroughAlbumAndDenialAnswersNull() throws Exception {
        openGoods(DETAIL);
        // Starts as an empty array and not null, so a null afterwards proves that the cancel
        // answered the callback with null.
        AtomicReference<Uri[]> chosen = new AtomicReference<>(new Uri[0]);
        ValueCallback<Uri[]> callback = chosen::set;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // Without permissions, a popup asks first; cancelling it answers null.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(ask.getContentView(), "tvCancel");
        assertNull(chosen.get());

        // Once camera and storage are granted, the album opens directly. The test writes an 8×8
        // blue PNG and returns it through the album's result action, and the callback then gets
        // that file's Uri.
        grant(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        started(AlbumActivity.class);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(image.getAbsolutePath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result);
        waitFor(() -> chosen.get() != null);
        assertArrayEquals(new Uri[]{Uri.fromFile(image)}, chosen.get());
    }

    @Test
    public void agreementAndPrivacyPagesShowTheirUrlAndTitle() {
        // isPrivate set to true gives the privacy title; without it the page shows the user
        // agreement title.
        PrivateHrefActivity privacy = open(ARouter.getInstance().build("/goods/private")
                .withString("url", H5 + "/privacy").withBoolean("isPrivate", true));
        assertEquals(H5 + "/privacy", shadowOf(webview(privacy.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("隐私政策", text(privacy, "tvTitle"));
        click(privacy, "ivBack");
        assertTrue(privacy.isFinishing());

        PrivateHrefActivity agreement = open(ARouter.getInstance().build("/goods/private").withString("url", H5 + "/agreement"));
        assertEquals(H5 + "/agreement", shadowOf(webview(agreement.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("用户服务协议", text(agreement, "tvTitle"));
    }

    /** Puts a file on the stand-in (its upload path) and returns the address it serves it at. */
    private String upload(String name, String content) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/zip"), content)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/common/fileUpload").post(body).build()).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("url").getAsString();
        }
    }
}
