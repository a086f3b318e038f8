/*
 * Drives the commen dialogs and views inside Robolectric activities: DialogUtils dialogs across an
 * activity recreate, the href dialog, the shared loading and download singletons, FlowLayout
 * measuring, both countdown views, MyWebChromeClient permissions, BadgeUtils and
 * UrlEncryptInterceptor. Most cases build a fresh AppCompatActivity, so one case's fragments never
 * sit in another case's fragment manager. idle and idleFor run posted work before each assert.
 */
package com.dorbelia.commen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.PermissionRequest;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.dialog.DownloadDialog;
import com.dorbelia.commen.dialog.LoadingDialog;
import com.dorbelia.commen.dialog.SmartConfirmWithTitleDialog;
import com.dorbelia.commen.dialog.SmartDialog;
import com.dorbelia.commen.dialog.SmartWithCancelBigBtnClickDialog;
import com.dorbelia.commen.dialog.SmartWithCancelClickDialog;
import com.dorbelia.commen.service.UrlEncryptInterceptor;
import com.dorbelia.commen.utils.BadgeUtils;
import com.dorbelia.commen.utils.DialogUtils;
import com.dorbelia.commen.view.CountDownPayTextView;
import com.dorbelia.commen.view.CountDownTextView;
import com.dorbelia.commen.view.FlowLayout;
import com.dorbelia.commen.view.MyWebChromeClient;
import com.dorbelia.goods.home.GoodsListActivity;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The shared dialogs and views, shown and driven as the screens use them. */
public class CommenDialogsAndViewsTest extends AppTestCase {

    @Test
    public void dialogsRecreatedWithoutTheirListenerCloseOnTap() {
        // Row i lists the button ids of dialog kind i, and each button gets its own fresh host and
        // its own show.
        String[][] shown = {{"tv_cancel"}, {"tv_agree"}, {"tv_cancel", "tvConfirm"}, {"tv_cancel", "tvConfirm"}};
        for (int i = 0; i < shown.length; i++) {
            for (String button : shown[i]) {
                ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
                List<String> taps = new ArrayList<>();
                if (i == 0) DialogUtils.showSmartWithTitleConfirm(host.get().getSupportFragmentManager(), "提示", "内容", "知道了", taps::add);
                if (i == 1) DialogUtils.showSmart(host.get().getSupportFragmentManager(), "提示", "内容", "确认", "取消", taps::add);
                if (i == 2) DialogUtils.showSmartWithCancelClick(host.get().getSupportFragmentManager(), "提示", "内容", "确认", "取消", taps::add);
                if (i == 3) DialogUtils.showSmartWithCancelBigBtnClick(host.get().getSupportFragmentManager(), "提示", "内容", "确认", "取消", taps::add);
                idle();
                // Recreating restores the dialog from saved state without the lambda given to
                // DialogUtils, so the tap must still close it while recording nothing.
                host.recreate();
                idle();
                // The host is fresh and shows one dialog, so after recreate the restored dialog is
                // fragment 0.
                DialogFragment dialog = (DialogFragment) host.get().getSupportFragmentManager().getFragments().get(0);
                assertTrue(dialog instanceof SmartConfirmWithTitleDialog || dialog instanceof SmartDialog
                        || dialog instanceof SmartWithCancelClickDialog || dialog instanceof SmartWithCancelBigBtnClickDialog);
                view(dialog.requireView(), button).performClick();
                idle();
                // isAdded being false shows that dismiss ran even without a listener.
                assertFalse(dialog.isAdded());
                assertTrue(taps.isEmpty());
            }
        }
    }

    @Test
    public void hrefDialogShowsShortAndEmptyContent() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils.showHref(host.getSupportFragmentManager(), "提交成功", "短内容", "知道了", true, type -> { });
        idle();
        // Null content must still add a second dialog rather than throw; the count of 2 checks
        // that.
        DialogUtils.showHref(host.getSupportFragmentManager(), "提交成功", null, "知道了", false, type -> { });
        idle();
        assertEquals(2, host.getSupportFragmentManager().getFragments().size());
        // Fragment 0 is the first show, whose short content must sit in tv_part1.
        assertEquals("短内容", ((TextView) view(host.getSupportFragmentManager().getFragments().get(0).requireView(), "tv_part1")).getText().toString());
    }

    @Test
    public void sharedLoadingAndDownloadDialogsShownTwiceAreAddedOnce() throws Exception {
        // The shared dialogs may still sit in an earlier test's activity: this test starts without them.
        for (Class<?> shared : new Class<?>[]{LoadingDialog.class, DownloadDialog.class}) {
            java.lang.reflect.Field instance = shared.getDeclaredField("agreementFragmentDialog");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Opens GoodsListActivity through its ARouter path with a page url, the same way the app
        // opens it.
        GoodsListActivity goods = open(ARouter.getInstance().build("/goods/list").withString("url", "https://h5.shop.example/goodsDetail?goodsId=1&from=app"));
        goods.showLoading();
        // The second call of each pair must not add the shared instance a second time.
        goods.showLoading();
        goods.showDownload();
        goods.showDownload();
        idle();
        int loading = 0, download = 0;
        for (Fragment f : goods.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingDialog) loading++;
            if (f instanceof DownloadDialog) download++;
        }
        assertEquals(1, loading);
        assertEquals(1, download);
        // After hiding both, showing loading again must add it once more, so a hidden singleton
        // can be reused.
        goods.hideDialog();
        goods.hideDownload();
        idle();
        goods.showLoading();
        idle();
        // newInstance gives the shared instance here, so isAdded reports on the dialog that was
        // just shown.
        assertTrue(LoadingDialog.newInstance().isAdded());
    }

    @Test
    public void flowLayoutWrapsChildrenAtTheirSizeAndMeasuresItsRows() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlowLayout flow = new FlowLayout(host);
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(host) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(100, 40);
                }
            });
        }
        flow.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // A width of 250 fits two 100 px children. The asserted bounds put the second one at 115,
        // a 15 px gap; the third would end at 330, so it wraps to a row at 50, a 10 px gap. The
        // height is 40 + 10 + 40 = 90.
        assertEquals(90, flow.getMeasuredHeight());
        flow.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        // An AT_MOST of 500 must not stretch the layout; the height stays at the rows' 90.
        assertEquals(90, flow.getMeasuredHeight());
        // Child bounds are relative to the FlowLayout, so the offset of 30, 200 does not appear in
        // them.
        flow.layout(30, 200, 280, 290);
        assertEquals(new Rect(0, 0, 100, 40), bounds(flow.getChildAt(0)));
        assertEquals(new Rect(115, 0, 215, 40), bounds(flow.getChildAt(1)));
        assertEquals(new Rect(0, 50, 100, 90), bounds(flow.getChildAt(2)));
    }

    private static Rect bounds(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    @Test
    public void countdownsStartedAgainTickOnce() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountDownTextView seckill = new CountDownTextView(host);
        seckill.startCountDown(10_000);
        // Starting again must replace the first timer, not run a second one beside it.
        seckill.startCountDown(10_000);
        idleFor(1000);
        assertEquals(com.dorbelia.commen.utils.TimeUtils.getHourMinSec(8_000), seckill.getText().toString());
        // Stops the timer so it does not keep posting ticks into later tests.
        seckill.cancelTimer();

        CountDownPayTextView pay = new CountDownPayTextView(host);
        List<Boolean> ended = new ArrayList<>();
        pay.setOnTimeEnd(() -> ended.add(true));
        pay.startCountDown(2_500);
        pay.startCountDown(2_500);
        // A tick that the first timer sent before it was cancelled may still show the restarted 2.5 s
        // once; a second running timer would take off 2 s a tick, so this text would never come.
        waitFor(() -> pay.getText().toString().equals("支付剩余时间00时00分01秒"));
        // onTimeEnd must run once the 2.5 s have passed.
        waitFor(() -> !ended.isEmpty());
    }

    @Test
    public void webPagesGetDeviceResourcesOnlyFromTheShopsOwnHost() {
        List<String> answers = new ArrayList<>();
        // The same camera request is granted for the shop's own H5 host and denied for any other
        // host.
        for (String origin : new String[]{"https://h5.shop.example/", "https://pages.other.example/"}) {
            new MyWebChromeClient().onPermissionRequest(new PermissionRequest() {
                @Override public Uri getOrigin() { return Uri.parse(origin); }
                @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
                // Recording resources.length shows that the one requested resource was granted,
                // not an empty array.
                @Override public void grant(String[] resources) { answers.add("grant " + resources.length); }
                @Override public void deny() { answers.add("deny"); }
            });
        }
        assertEquals(List.of("grant 1", "deny"), answers);
    }

    @Test
    public void badgeAfterATrailingCommaLoadsNothing() {
        ImageView badge = new ImageView(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // The trailing comma leaves an empty entry; the call must not throw, and the ImageView
        // must stay visible.
        BadgeUtils.showBadge("https://image.shop.example/a.png,", badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void encryptedPathIsOneUrlSegmentAndKeepsOnlyARealQuery() throws Exception {
        List<HttpUrl> sent = new ArrayList<>();
        // The recording interceptor runs after UrlEncryptInterceptor, so it sees the rewritten
        // URL; it answers with an empty 200, so no network is used.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new UrlEncryptInterceptor()).addInterceptor(chain -> {
            sent.add(chain.request().url());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        }).build();
        client.newCall(new Request.Builder().url("https://api.shop.example/goods/goods/list").build()).execute();
        client.newCall(new Request.Builder().url("https://api.shop.example/goods/goods/list?pageNum=2").build()).execute();
        // With no query in the request, query() must be null rather than "", so no bare "?" is
        // added.
        assertNull(sent.get(0).query());
        // The whole path goes into a single segment: goods/goods/list, three segments, becomes
        // one.
        assertEquals(1, sent.get(0).pathSize());
        assertTrue(sent.get(0).pathSegments().get(0).matches("RoaVGWBmRoaVGWBm[A-Za-z0-9_=-]+"));
        // A real query is kept as it was, while the path is still folded into one segment.
        assertEquals("pageNum=2", sent.get(1).query());
        assertEquals(1, sent.get(1).pathSize());
    }
}
