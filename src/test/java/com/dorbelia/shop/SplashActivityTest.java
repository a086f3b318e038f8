/*
 * Starts SplashActivity with the app's launch intent and checks the privacy consent dialog, the
 * first-install guide, the start advertisement with its countdown, and deep links kept for
 * MainActivity. Tests set the SpUtils flags for consent and first install, and log in, before
 * launching, because the splash reads them at start to choose between the dialog, the guide and
 * the advertisement. Timed steps use idleFor to move the looper clock, and waitFor or a real sleep
 * where the test must wait in real time.
 */
package com.dorbelia.shop;

import static com.dorbelia.shop.ShopTesting.fragment;
import static com.dorbelia.shop.ShopTesting.row;
import static com.dorbelia.shop.ShopTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorbelia.commen.dialog.NormalWebDialog;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.shop.dialog.SmartPrivateHrefDialog;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestCase {

    /**
     * Uses the package's launch intent so the splash sees a start like a launcher's; data is null
     * for a plain start or a deep-link Uri.
     */
    private static SplashActivity launch(Uri data) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.setData(data);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    private static View consent(SplashActivity splash, String idName) {
        return view(fragment(splash, SmartPrivateHrefDialog.class).requireView(), idName);
    }

    @Test
    public void launcherStartsAndShowsPrivacyDialog() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher entry resolves to SplashActivity, so the start below matches a real app
        // launch.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is added under the tag SmartWithCancelDialog although its class is
        // SmartPrivateHrefDialog, so both the tag and the type are checked.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("SmartWithCancelDialog");
        assertTrue(dialog instanceof SmartPrivateHrefDialog);
        assertTrue(dialog.isVisible());
        TextView confirm = dialog.requireView().findViewById(R.id.tvConfirm);
        assertEquals("同意", confirm.getText().toString());
    }

    @Test
    public void agreeOnFirstInstallOpensGuideWhosePagesLeadToMain() {
        SplashActivity splash = launch(null);
        consent(splash, "tvConfirm").performClick();
        // idleFor(1000) lets the delayed step after agreeing run.
        idleFor(1000);

        assertTrue(SpUtils.getIsAgreePrivate());
        // Agreeing also saves the server's /files/ address as the file base.
        assertEquals(server.baseUrl() + "/files/", SpUtils.getOss());
        // A first install goes to the guide rather than to MainActivity.
        GuideActivity guide = open(started(GuideActivity.class));
        assertTrue(splash.isFinishing());

        ViewPager pages = (ViewPager) view(guide, "vpContainer");
        assertEquals(2, pages.getAdapter().getCount());
        // The go button shows only on the last of the two pages; setCurrentItem without animation
        // switches pages at once.
        assertEquals(View.GONE, view(guide, "ivGo").getVisibility());
        pages.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, view(guide, "ivGo").getVisibility());
        click(guide, "ivGo");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Leaving the guide clears the first-install flag, so later starts skip the guide.
        assertFalse(SpUtils.getIsFirstInstall());
    }

    @Test
    public void agreeOnLaterStartOpensMain() {
        // Marks this as a later start, so agreeing opens MainActivity directly.
        SpUtils.saveFirstInstall(false);
        SplashActivity splash = launch(null);
        consent(splash, "tvConfirm").performClick();
        idleFor(1000);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingThreeTimesEndsTheApp() {
        SplashActivity splash = launch(null);
        TextView cancel = (TextView) consent(splash, "tv_cancel");
        // Each refusal changes the cancel text, and only the third click ends the app.
        cancel.performClick();
        assertEquals("仍不同意", cancel.getText().toString());
        cancel.performClick();
        assertEquals("退出应用", cancel.getText().toString());
        assertFalse(splash.isFinishing());

        cancel.performClick();
        idleFor(1000);
        assertTrue(splash.isFinishing());
        // The app finishes without saving consent or starting another screen.
        assertFalse(SpUtils.getIsAgreePrivate());
        assertNull(nextStarted());
    }

    @Test
    public void startAdShowsWithCountdownOpensItsLinkAndSkipGoesToMain() {
        // Gives the D01 advertisement row a link, which the tap below is expected to open.
        row(server, "startAds", "deptNo", "D01").addProperty("linkAddress", "https://h5.shop.example/activity/d01");
        login(CERTIFIED, PASSWORD);
        SpUtils.saveAgreePrivate(true);
        SpUtils.saveFirstInstall(false);
        SplashActivity splash = launch(null);
        // The ad image is hidden right after launch and appears only once 2000 ms have passed.
        assertEquals(View.GONE, view(splash, "ivBg").getVisibility());

        idleFor(2000);
        assertEquals(View.VISIBLE, view(splash, "ivBg").getVisibility());
        assertEquals(View.GONE, view(splash, "ivImg").getVisibility());
        // Polls the skip label until the countdown shows 4.
        waitFor(() -> text(splash, "tvJump").equals("跳过 4"));

        click(splash, "ivBg");
        // Tapping the ad opens a NormalWebDialog whose WebView loads the linkAddress set above.
        NormalWebDialog link = fragment(splash, NormalWebDialog.class);
        assertEquals("https://h5.shop.example/activity/d01",
                shadowOf((WebView) view(link.requireView(), "webview")).getLastLoadedUrl());

        click(splash, "tvJump");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipDuringTheCountdownOpensMainOnce() throws Exception {
        login(CERTIFIED, PASSWORD);
        SpUtils.saveAgreePrivate(true);
        SpUtils.saveFirstInstall(false);
        SplashActivity splash = launch(null);
        idleFor(2000);
        waitFor(() -> text(splash, "tvJump").equals("跳过 3"));
        click(splash, "tvJump");
        // Sleeping past further countdown ticks after the skip checks that the end of the
        // countdown does not start MainActivity a second time.
        Thread.sleep(2500);
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void deepLinkUrlIsKeptForMain() {
        SpUtils.saveAgreePrivate(true);
        SpUtils.saveFirstInstall(false);
        // The deep link's type and url query values are saved to SpUtils before the splash moves
        // on.
        launch(Uri.parse("dorbelia://shop/open?type=1&url=/goods/detail?goodsId=101"));
        assertEquals("/goods/detail?goodsId=101", SpUtils.getBrowserUrl());
        assertEquals("1", SpUtils.getBrowserUrlType());
        idleFor(2000);
        Intent main = started(MainActivity.class);

        // Logging in before MainActivity is opened lets it act on the saved path.
        login(CERTIFIED, PASSWORD);
        open(main);
        Intent goods = started(com.dorbelia.goods.home.GoodsListActivity.class);
        // The saved relative path becomes a full address for GoodsListActivity, and the saved
        // value is emptied so that it opens only once.
        assertEquals("https://h5.exampleshop.example/goods/detail?goodsId=101", goods.getStringExtra("url"));
        assertEquals("", SpUtils.getBrowserUrl());
    }
}
