/*
 * Checks the two address screens, each a BridgeWebView page. The manager loads the address list
 * and, when opened to choose, hands the address the page sends back to its caller. The add screen
 * loads the detail page for an optional id. Urls are read from the web view's shadow, and page
 * calls are made with dispatchPageMessage.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Addresses (/mine/addressManager, /mine/addressAdd), both web pages. */
public class AddressTest extends MineTestCase {

    @Test
    public void managerLoadsItsPageAndReturnsTheChosenAddressToItsCaller() {
        signIn(CERTIFIED);
        // A plain host activity serves as the caller, so the request the router makes on it can be
        // read back along with its request code.
        Activity caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ARouter.getInstance().build("/mine/addressManager").withBoolean("isChoose", true).withInt("deliveryId", 5).navigation(caller, 7);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        // Robolectric records the start rather than running it, so the recorded intent is opened
        // here by hand.
        Activity manager = open(request.intent);
        BridgeWebView page = (BridgeWebView) view(manager, "webview");
        // choose and deliveryId come from the extras, and deptNo comes from the signed-in clinic.
        assertEquals("https://h5.mall.example/addressList?choose=1&deliveryId=5&deptNo=D01", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getDomStorageEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        String address = "{\"deliveryId\":5,\"deliveryName\":\"王立\",\"deliveryPhone\":\"13800000001\"}";
        page.dispatchPageMessage("selectAddress", address, null);
        idle();
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        // The body of selectAddress is passed back unchanged as the data extra, with RESULT_OK.
        assertEquals(address, shadowOf(manager).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void managingPagesIgnoreSelectionAndCloseOnRequest() {
        signIn(CERTIFIED);
        Activity manager = open(ARouter.getInstance().build("/mine/addressManager"));
        BridgeWebView page = (BridgeWebView) view(manager, "webview");
        // Without extras, choose and deliveryId default to 0, and selectAddress is then ignored.
        assertEquals("https://h5.mall.example/addressList?choose=0&deliveryId=0&deptNo=D01", shadowOf(page).getLastLoadedUrl());
        page.dispatchPageMessage("selectAddress", "{\"deliveryId\":5}", null);
        idle();
        assertFalse(manager.isFinishing());
        page.dispatchPageMessage("callCloseWebview", "", null);
        idle();
        assertTrue(manager.isFinishing());

        Activity add = open(ARouter.getInstance().build("/mine/addressAdd").withString("id", "12"));
        BridgeWebView form = (BridgeWebView) view(add, "webview");
        // The id extra becomes deliveryId; with no id the page is loaded with no query at all.
        assertEquals("https://h5.mall.example/addressDetail?deliveryId=12", shadowOf(form).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, form.getSettings().getMixedContentMode());
        form.dispatchPageMessage("callCloseWebview", "", null);
        idle();
        assertTrue(add.isFinishing());
        Activity empty = open(ARouter.getInstance().build("/mine/addressAdd"));
        assertEquals("https://h5.mall.example/addressDetail", shadowOf((BridgeWebView) view(empty, "webview")).getLastLoadedUrl());
    }
}
