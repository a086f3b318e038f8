/*
 * Exercises the order path from the web confirm page through the checkout screen to each payment
 * outcome. checkout() signs in, submits an order worth 168.0, navigates to the checkout as the
 * confirm page does, and builds the started intent into a live activity under a controller. The
 * order is kept in the order field for later checks. pay() finds a method by its label, checks the
 * button text and clicks it. Each test then follows the intent the checkout started or the toast
 * left by a payment that did not complete. Some tests first edit records in the server's store to
 * reach states such as an undecided price, an expired licence or an order about to expire.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.dorbelia.mine.model.ben.res.FulldiscountQuota;
import com.dorbelia.mine.model.ben.res.MinePromotionReq;
import com.dorbelia.mine.model.ben.res.MineSubmitOrderReq;
import com.dorbelia.mine.order.MineCommitSuccessActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Order confirm page, checkout (/mine/commitSuccess), pay results, credit page. */
public class CheckoutTest extends MineTestCase {
    /**
     * Set by checkout() and by the countdown test; the assertions compare order ids and numbers
     * against it.
     */
    private JsonObject order;

    /** Signs in, orders one A2 resin (168.0) and opens the checkout as the confirm page does. */
    private ActivityController<MineCommitSuccessActivity> checkout() {
        signIn(CERTIFIED);
        order = submitOrder();
        ARouter.getInstance().build("/mine/commitSuccess").withString("data", order.toString()).navigation();
        // Navigation only records the intent; building it under a controller lets a test drive the
        // lifecycle later, as the UnionPay test does with pause and resume.
        ActivityController<MineCommitSuccessActivity> controller =
                Robolectric.buildActivity(MineCommitSuccessActivity.class, started(MineCommitSuccessActivity.class)).setup();
        // Lets the checkout finish loading the order and the pay methods before callers read the
        // screen.
        idle();
        return controller;
    }

    /** Picks a pay method by name in either list and pays. */
    private static void pay(Activity checkout, String method) {
        // A method can sit in the main list or in the other-payments list; both are searched in
        // that order and the first label match is used.
        for (String list : new String[]{"rvList", "rvElsePay"}) {
            RecyclerView methods = (RecyclerView) view(checkout, list);
            for (int i = 0; i < methods.getAdapter().getItemCount(); i++)
                if (text(row(methods, i), "tvPayMethod").equals(method)) {
                    clickRow(methods, i);
                    // The button shows the label followed by the amount, so picking 账期支付 makes it
                    // read 账期支付 ¥168.0.
                    assertEquals(method + " ¥168.0", text(checkout, "btNext"));
                    click(checkout, "btNext");
                    return;
                }
        }
        // Reached only when no row in either list carries the label.
        throw new AssertionError("no pay method " + method);
    }

    private static JsonObject paidData(Intent success) {
        // The success screens receive their data as a JSON string extra; it is parsed here for the
        // payMethod checks.
        return JsonParser.parseString(success.getStringExtra("data")).getAsJsonObject();
    }

    @Test
    public void anOrderRequestWithReductionsAndFullDiscountsSerializes() throws Exception {
        // The request goes through Java serialization and back, so every object it holds must be
        // Serializable, and the ids must survive the trip.
        MineSubmitOrderReq req = new MineSubmitOrderReq();
        req.getReduceIds().add(new MinePromotionReq(7, 10.0));
        req.getFulldiscountIds().add(new FulldiscountQuota(3L, "满减", "满100减10", 10.0, 1, 0.0, true));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(req);
        MineSubmitOrderReq read = (MineSubmitOrderReq) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(7, read.getReduceIds().get(0).getPromotionId());
        assertEquals(3L, read.getFulldiscountIds().get(0).getFulldiscountId());
    }

    @Test
    public void confirmPageStoresTheCartKeyAndLoadsWithIt() {
        signIn(CERTIFIED);
        String lines = "[{\"basketId\":1,\"skuId\":1011,\"buyNum\":2}]";
        // The ids and the cart lines are passed as JSON text in string extras.
        Activity confirm = open(ARouter.getInstance().build("/mine/orderConfirm").withString("ids", "[1]").withString("goodsData", lines));
        BridgeWebView page = (BridgeWebView) view(confirm, "webview");
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("h5.shop.example", url.getHost());
        assertEquals("/confirmOrder", url.getPath());
        assertEquals("[1]", url.getQueryParameter("goodsIds"));
        // The URL carries only a key; the cart lines are saved in the store's cache under that key
        // and must equal the text passed in.
        assertEquals(lines, store().getAsJsonObject("cache").get(url.getQueryParameter("key")).getAsString());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // A callCloseWebview message from the page's bridge finishes the confirm screen.
        page.dispatchPageMessage("callCloseWebview", "", null);
        idle();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void showsPriceCountdownAndPayMethods() {
        Activity checkout = checkout().get();
        assertEquals("168.0", text(checkout, "tvPrice"));
        // The countdown text is written by a timer, so the test waits for it rather than reading
        // it at once.
        waitFor(() -> text(checkout, "tvTime").startsWith("支付剩余时间"));
        // The main list holds four methods and the second list two; pay() searches across both.
        assertEquals(4, ((RecyclerView) view(checkout, "rvList")).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) view(checkout, "rvElsePay")).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(checkout, "cdCompanyBuy").getVisibility());
        // the first method is chosen at first
        assertEquals("微信支付 ¥168.0", text(checkout, "btNext"));
    }

    @Test
    public void companyTransferOpensItsPageWithBankAccountsAndCopy() {
        Activity checkout = checkout().get();
        pay(checkout, "对公转账");
        // Company transfer finishes the checkout and starts the transfer page with the order id
        // and scene 1.
        assertTrue(checkout.isFinishing());
        Intent byCompany = started(com.dorbelia.mine.order.MinePayByCompanyActivity.class);
        assertEquals(order.get("orderId").getAsString(), byCompany.getStringExtra("orderId"));
        assertEquals(1, byCompany.getIntExtra("scene", 0));

        Activity page = open(byCompany);
        assertEquals("订单号：" + order.get("orderNo").getAsString(), text(page, "tvOrderNum"));
        assertEquals("168.0", text(page, "tvPrice"));
        assertEquals("3", text(page, "tvPayTime"));
        ViewGroup accounts = (ViewGroup) view(page, "llAccountInfoContainer");
        StringBuilder shown = new StringBuilder();
        // Each child of the container is one text line; joining them lets the checks find a line
        // wherever it sits.
        for (int i = 0; i < accounts.getChildCount(); i++) shown.append(((android.widget.TextView) accounts.getChildAt(i)).getText()).append('\n');
        assertTrue(shown.toString(), shown.toString().contains("账户名称：朵贝医疗器械(上海)有限公司"));
        assertTrue(shown.toString(), shown.toString().contains("转账金额：￥168.00"));
        click(page, "tvCopy");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the order number on the clipboard.
        assertEquals(order.get("orderNo").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(page, "btNext");
        assertEquals("https://h5.shop.example/orderList?index=0", startedUrl());
        // A fresh copy of the transfer page is opened to test the home button.
        Activity again = open(byCompany);
        click(again, "btHome");
        assertEquals("MainActivity", startedName());
        // an order that does not load leaves nothing to copy
        click(open(ARouter.getInstance().build("/mine/paySuccessByCompany").withString("orderId", "0")), "tvCopy");
        assertEquals(order.get("orderNo").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void accountPeriodOpensThePaySuccessPage() {
        Activity checkout = checkout().get();
        pay(checkout, "账期支付");
        Intent success = started(com.dorbelia.mine.order.MinePaySuccessActivity.class);
        // Account-period payment hands payMethod 7 to the success page; credit purchase hands it
        // 2.
        assertEquals(7, paidData(success).get("payMethod").getAsInt());
        Activity page = open(success);
        assertEquals("168.0", text(page, "tvPrice"));
        assertEquals("账期支付", text(page, "tvPayMethod"));
        assertEquals("申请已提交，请等待确认审批", text(page, "tvLabel"));
        assertEquals("查看订单", text(page, "btNext"));
        click(page, "btNext");
        assertEquals("https://h5.shop.example/orderList?index=0", startedUrl());
        // View order opens the order list at index 0 and finishes the success page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void unionPayWeChatAndAlipayAnswerUnpaid() {
        ActivityController<MineCommitSuccessActivity> controller = checkout();
        Activity checkout = controller.get();
        pay(checkout, "云闪付");
        // Channel 04 is what the checkout sends for this label, and the pay data must name the
        // order.
        assertEquals("04", UnifyPayPlugin.getInstance(checkout).getLastRequest().payChannel);
        assertTrue(UnifyPayPlugin.getInstance(checkout).getLastRequest().payData.contains(order.get("orderNo").getAsString()));
        // back from the payment app, the result is asked for once
        controller.pause().resume();
        idle();
        assertEquals("支付失败", latestToast());
        // The failed result leaves the checkout open for another method.
        assertFalse(checkout.isFinishing());

        pay(checkout, "微信支付");
        // Without the WeChat app the checkout stops with a toast and stays open.
        assertEquals("请先安装微信", latestToast());
        assertFalse(checkout.isFinishing());

        pay(checkout, "支付宝支付");
        // PayTask answers on its own thread; with no Alipay app and no network it reports a failure
        waitFor(() -> "支付失败".equals(latestToast()));
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void creditOpensTheCreditPageWhoseOrderListPostsTheResult() {
        // the face check needs the camera and the microphone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        Activity checkout = checkout().get();
        pay(checkout, "信用购");
        // Credit purchase opens the financial web page, titled with the method label.
        Intent credit = started(com.dorbelia.mine.financial.FinancialH5Activity.class);
        assertEquals("信用购", credit.getStringExtra("title"));
        Uri url = Uri.parse(credit.getStringExtra("url"));
        assertEquals("https://h5.finance.example/creditPay", url.getScheme() + "://" + url.getHost() + url.getPath());
        JsonObject orderParams = JsonParser.parseString(url.getQueryParameter("orderParams")).getAsJsonObject();
        // The amount is sent in hundredths: 168.0 × 100 = 16800.
        assertEquals("16800", orderParams.get("orderAmt").getAsString());
        assertEquals("DB10001", orderParams.get("clinicNo").getAsString());
        // Both orderParams and authParams are JSON text inside query parameters, and both carry
        // the clinic number.
        assertEquals("DB10001", JsonParser.parseString(url.getQueryParameter("authParams")).getAsJsonObject().get("clinicNo").getAsString());

        Activity page = open(credit);
        assertEquals("信用购", text(page, "tvTitle"));
        WebView web = (WebView) view(page, "webview");
        assertEquals(credit.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Loading the shop's order list from the credit page ends the credit flow: it finishes the
        // checkout and starts the pay success page with payMethod 2.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.shop.example/orderList?index=0");
        idle();
        assertTrue(checkout.isFinishing());
        assertEquals(2, paidData(started(com.dorbelia.mine.order.MinePaySuccessActivity.class)).get("payMethod").getAsInt());
    }

    @Test
    public void undecidedPriceBlocksPaymentAndAnExpiredLicenceSendsToTheMainScreen() {
        signIn(CERTIFIED);
        JsonObject undecided = submitOrder();
        // priceFlag 1 on the stored order marks a price that is not yet decided.
        record("orders", "orderId", undecided.get("orderId").getAsString()).addProperty("priceFlag", 1);
        Activity blocked = open(ARouter.getInstance().build("/mine/commitSuccess").withString("data", undecided.toString()));
        // With an undecided price, the button shows the label without an amount.
        assertEquals("微信支付", text(blocked, "btNext"));
        click(blocked, "btNext");
        assertEquals("您有价格未定商品，请联系客服确认价格后再支付！", text(latestDialog().getWindow().getDecorView(), "tv_title"));
        // The dialog blocks payment, so no screen is started.
        assertNull(nextStarted());

        Activity checkout = open(ARouter.getInstance().build("/mine/commitSuccess").withString("data", submitOrder().toString()));
        // The licence end date is moved into the past only after the checkout opened, so the check
        // runs at pay time, not at load.
        record("clinics", "clinicNo", "DB10001").addProperty("validPeriodEnd", "2020-01-01");
        click(checkout, "btNext");
        android.app.Dialog dialog = latestDialog();
        assertEquals("您的医疗机构执业许可证已过期，请到个人中心更新认证资料后再购买", text(dialog.getWindow().getDecorView(), "tv_title"));
        // Cancelling this dialog leads to the main screen.
        view(dialog, "tv_cancel").performClick();
        idle();
        assertEquals("MainActivity", startedName());
    }

    @Test
    public void anEndedCountdownClosesTheCheckoutAndOpensTheOrder() {
        signIn(CERTIFIED);
        order = submitOrder();
        // created 30 minutes less 1.5 s ago: the countdown ends at once
        record("orders", "orderId", order.get("orderId").getAsString())
                .addProperty("createdAt", System.currentTimeMillis() - 30 * 60 * 1000L + 1500);
        Activity checkout = open(ARouter.getInstance().build("/mine/commitSuccess").withString("data", order.toString()));
        waitFor(() -> "订单超时已自动关闭".equals(latestToast()));
        // The order detail opens only after a further delay, so the clock is moved on 1600 ms
        // before the check.
        idleFor(1600);
        assertEquals("https://h5.shop.example/orderDetail?id=" + order.get("orderId").getAsString() + "&from=app", startedUrl());
        assertTrue(checkout.isFinishing());
    }
}
