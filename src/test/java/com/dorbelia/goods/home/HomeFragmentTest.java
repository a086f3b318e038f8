/*
 * Drives the home fragment, a BridgeWebView host for the shop page, and checks what crosses the
 * bridge in both directions. Each test first calls showHome, which signs in a certified clinic and
 * shows the fragment so its web view exists. Messages the app sends to the page are read back with
 * lastPageMessage. Calls from the page are made with page, and their effects are read from posted
 * EventBus events, saved SpUtils values, started intents and the server's own records. Cookie,
 * load-error and permission paths are checked through Robolectric shadows.
 */
package com.dorbelia.goods.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.PopupWindow;

import com.dorbelia.commen.model.bean.GetLocationMsg;
import com.dorbelia.commen.model.bean.LoginSucessMsg;
import com.dorbelia.commen.model.bean.RefreshAppUpgrade;
import com.dorbelia.commen.model.bean.RefreshHomePageMsg;
import com.dorbelia.commen.model.bean.RefreshHomePageWithUrlMsg;
import com.dorbelia.commen.model.bean.RefreshLocationMsg;
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg;
import com.dorbelia.commen.model.bean.ShowBottomMsg;
import com.dorbelia.commen.model.bean.SwitchHomeBean;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.goods.GoodsTestCase;
import com.dorbelia.goods.scan.ScanActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.conversation.SobotChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class HomeFragmentTest extends GoodsTestCase {

    private HomeFragment home;
    private BridgeWebView web;

    /**
     * Order matters here: the cookie sync instance must exist before the fragment builds its web
     * view, and the sign-in must come before show so the fragment finds a token. The web view is
     * looked up only once the fragment has a view.
     */
    private void showHome() {
        // On a device, constructing a WebView allows CookieSyncManager.getInstance(); Robolectric's WebView does not.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        signIn(CERTIFIED);
        home = show("/good/homeFragment");
        web = webview(home.requireView());
    }

    @Test
    public void loadsHomePageWithCookiesAndCallsIntoIt() throws Exception {
        // The city is saved before the fragment is shown, so the city cookie checked below carries
        // this value.
        SpUtils.saveLocation("上海市");
        showHome();
        ShadowWebView page = shadowOf(web);
        assertEquals(H5, page.getLastLoadedUrl());
        assertTrue(page.wasClearCacheCalled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // Right after the first load a fragment tagged loading is shown, and it is expected to
        // stay until the page finishes.
        assertNotNull(home.getParentFragmentManager().findFragmentByTag("loading"));

        // The cookie checks come after the fragment is marked visible. The token and city must
        // match the values saved in SpUtils, while version is only checked for presence.
        home.setUserVisibleHint(true);
        String cookies = CookieManager.getInstance().getCookie(H5);
        assertTrue(cookies, cookies.contains("token=" + SpUtils.getToken()));
        assertTrue(cookies, cookies.contains("platform=android"));
        assertTrue(cookies, cookies.contains("city=上海市"));
        assertTrue(cookies, cookies.contains("version="));

        // The page finishes loading: the loading dialog goes, and the call that waited reaches it.
        pageLoaded(web);
        assertNull(home.getParentFragmentManager().findFragmentByTag("loading"));
        // regHomeShow was asked for before the page finished, and it is expected to be delivered
        // only now.
        assertEquals("regHomeShow", lastPageMessage(web).getString("handlerName"));

        EventBus.getDefault().post(new LoginSucessMsg());
        assertEquals("loginSuccess", lastPageMessage(web).getString("handlerName"));
        EventBus.getDefault().post(new RefreshHomePageMsg());
        assertEquals("regHomeShow", lastPageMessage(web).getString("handlerName"));
        EventBus.getDefault().post(new RefreshAppUpgrade());
        assertEquals("appUpgrade", lastPageMessage(web).getString("handlerName"));
        // An empty city sends cancelLocation, while a non-empty one, below, sends updateBaseInfo
        // instead.
        EventBus.getDefault().post(new RefreshLocationMsg(""));
        assertEquals("cancelLocation", lastPageMessage(web).getString("handlerName"));

        EventBus.getDefault().post(new RefreshLocationMsg("杭州市"));
        JSONObject message = lastPageMessage(web);
        assertEquals("updateBaseInfo", message.getString("handlerName"));
        // The data field holds the base info as a JSON string, so it is parsed a second time.
        JSONObject info = new JSONObject(message.getString("data"));
        assertEquals("杭州市", info.getString("city"));
        assertEquals("android", info.getString("platform"));
        assertEquals(SpUtils.getToken(), info.getString("token"));
        assertEquals("朵贝口腔(徐汇总店)", info.getString("clinicName"));

        // A page of another host gets no base info; a sticky url message loads that page of the shop.
        web.loadUrl("https://other.example/page");
        pageLoaded(web);
        EventBus.getDefault().post(new RefreshLocationMsg("杭州市"));
        // Only the last evaluated script is checked, so this shows that the latest call after the
        // foreign page loaded was not updateBaseInfo.
        assertFalse(page.getLastEvaluatedJavascript().contains("updateBaseInfo"));
        RefreshHomePageWithUrlMsg withUrl = new RefreshHomePageWithUrlMsg();
        withUrl.url = "/goodsList?from=app";
        EventBus.getDefault().postSticky(withUrl);
        // The relative url of the sticky message is appended to H5, giving H5 followed by
        // /goodsList?from=app.
        assertEquals(H5 + "/goodsList?from=app", page.getLastLoadedUrl());
    }

    @Test
    public void pageHandlersPostTheirEventsAndSwitchSite() {
        showHome();
        page(web, "hideTabar", "{\"type\":\"hide\"}");
        // The type field of hideTabar maps to ShowBottomMsg.getHide: hide gives true and show
        // gives false.
        assertTrue(lastEvent(ShowBottomMsg.class).getHide());
        page(web, "hideTabar", "{\"type\":\"show\"}");
        assertFalse(lastEvent(ShowBottomMsg.class).getHide());

        page(web, "callLocationAlert", "");
        // callLocationAlert posts a GetLocationMsg whose location is empty.
        assertEquals("", lastEvent(GetLocationMsg.class).getLocation());

        // Each callSwitchTab is expected to post a SwitchHomeBean and then a RefreshHomePageMsg,
        // so two calls add 2 × 2 = 4 events. Even a body that is not JSON posts both, with an
        // empty tab.
        int homeMessages = events.size();
        page(web, "callSwitchTab", "{\"name\":\"category\"}");
        assertEquals("category", lastEvent(SwitchHomeBean.class).getTab());
        assertTrue(events.get(events.size() - 1) instanceof RefreshHomePageMsg);
        page(web, "callSwitchTab", "not json");
        assertEquals("", lastEvent(SwitchHomeBean.class).getTab());
        assertEquals(homeMessages + 4, events.size());

        // switchSite asks the stand-in, saves the user of the new site and reloads the page.
        assertEquals("D01", SpUtils.getDeptNo());
        page(web, "switchSite", "{\"code\":\"D02\"}");
        assertEquals("D02", SpUtils.getDeptNo());
        assertEquals("D02", SpUtils.getUser().getUser().getDeptNo());
        assertEquals("D02", api("/system/clinicUser/getAppUser", "{}").getAsJsonObject().get("deptNo").getAsString());
        // The returned event is not used; the lookup itself checks that a RefreshUserInfoMsg was
        // posted.
        lastEvent(RefreshUserInfoMsg.class);
        // Exactly one reload follows the site switch.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void openZhiChiServiceOpensTheChat() {
        showHome();
        page(web, "openZhiChiService", "");
        Intent chat = nextStarted();
        assertEquals(SobotChatActivity.class.getName(), chat.getComponent().getClassName());
        Information info = (Information) chat.getSerializableExtra(SobotChatActivity.EXTRA_INFORMATION);
        // The chat settings come from the app configuration and the partner id is the session
        // token. The group id is also kept in SpUtils.
        assertEquals("stub-sobot-app-key", info.getApp_key());
        assertEquals("stub-group", info.getGroupid());
        assertEquals(SpUtils.getToken(), info.getPartnerid());
        assertEquals("stub-group", SpUtils.getCustomGroupId());
        // Only one activity is started per call, and the second call below again starts just the
        // chat.
        assertNull(nextStarted());

        page(web, "openZhiChiService", "");
        assertEquals(SobotChatActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void scanAsksForTheCameraThenOpensScan() {
        showHome();
        page(web, "callScanQRCode", "");
        // Without the camera permission, the first call shows a popup explaining the need for it
        // and starts nothing.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        assertTrue(text(ask.getContentView(), "tvContent").contains("相机"));
        assertNull(nextStarted());

        // With both permissions granted, the call goes straight to ScanActivity, and the test then
        // expects that screen's no-camera message.
        grant(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        page(web, "callScanQRCode", "");
        ScanActivity scan = open(nextStarted());
        withText(scan.getWindow().getDecorView(), "此设备没有相机，无法扫一扫");
    }

    @Test
    public void loadErrorShowsNetErrorAndRefreshReloads() {
        showHome();
        View netError = view(home.requireView(), "llNetError");
        // The error arrives after another page was loaded, so the steps below show which url
        // tvRefresh goes back to.
        web.loadUrl(H5 + "/goodsList?from=app");
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", H5);
        assertEquals(View.VISIBLE, netError.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the offline check.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(home.requireView(), "tvRefresh");
        // With no active network, tvRefresh leaves the error view up and loads nothing new, so the
        // last url is still the goods list.
        assertEquals(View.VISIBLE, netError.getVisibility());
        assertEquals(H5 + "/goodsList?from=app", shadowOf(web).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(home.requireView(), "tvRefresh");
        assertEquals(View.GONE, netError.getVisibility());
        // Once the network is back, tvRefresh hides the error view and loads H5 itself rather than
        // the page that was last loaded.
        assertEquals(H5, shadowOf(web).getLastLoadedUrl());
    }

}
