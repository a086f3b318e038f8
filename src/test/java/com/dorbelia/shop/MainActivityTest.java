/*
 * Drives MainActivity through Robolectric against the server that AppTestCase provides, checking
 * its tabs, start-up prompts, upgrade flow, location, push and url handling, and back-button exit.
 * Each test logs in or changes server rows first and only then calls startMain, because the
 * prompts and panels are decided from what the activity loads while it starts. Started activities
 * are read with started and clearStarted from ShopTesting. These drain the application's
 * started-activity list, so each assertion sees only starts made after the previous drain.
 */
package com.dorbelia.shop;

import static com.dorbelia.shop.ShopTesting.clearStarted;
import static com.dorbelia.shop.ShopTesting.files;
import static com.dorbelia.shop.ShopTesting.fragment;
import static com.dorbelia.shop.ShopTesting.row;
import static com.dorbelia.shop.ShopTesting.setStatus;
import static com.dorbelia.shop.ShopTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorbelia.commen.dialog.SmartConfirmDialog;
import com.dorbelia.commen.dialog.SmartConfirmWithTitleDialog;
import com.dorbelia.commen.model.bean.RefreshIntoGoodDetailsMsg;
import com.dorbelia.commen.model.bean.RefreshLocationMsg;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.goods.car.CarFragment;
import com.dorbelia.goods.home.GoodsListActivity;
import com.dorbelia.goods.home.HomeFragment;
import com.dorbelia.goods.scene.SceneFragment;
import com.dorbelia.mine.MineFragment;
import com.dorbelia.shop.dialog.SmartInitialPwdDialog;
import com.dorbelia.shop.login.InitialPwdSettingActivity;
import com.dorbelia.shop.login.LoginActivity;
import com.dorbelia.testing.AppTestCase;
import com.lzf.easyfloat.EasyFloat;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.conversation.SobotChatActivity;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;

public class MainActivityTest extends AppTestCase {

    /**
     * Runs the full setup lifecycle and then idle(), so callers assert on the screen after
     * start-up rather than part-way through it.
     */
    private static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /**
     * Grants on the application shadow, so only activities started afterwards see the permissions;
     * this is why tests call it before startMain.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void fourTabsFromTheAdapterAndCartAndMineAskForLogin() {
        MainActivity main = startMain().get();
        ViewPager pager = (ViewPager) view(main, "vpContainer");
        HomeFragmentPagerAdapter tabs = (HomeFragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof HomeFragment);
        assertTrue(tabs.getItem(1) instanceof SceneFragment);
        assertTrue(tabs.getItem(2) instanceof CarFragment);
        assertTrue(tabs.getItem(3) instanceof MineFragment);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(view(main, "tv_part1").isSelected());
        // Drops the starts recorded during setup, so the LoginActivity checks below count only
        // starts caused by the clicks.
        clearStarted();

        click(main, "tv_part2");
        assertEquals(1, pager.getCurrentItem());
        click(main, "tv_part3");
        assertNotNull(started(LoginActivity.class));
        // started drained the list, so this check needs a new LoginActivity start from the Mine
        // tab, not the one the cart tab caused.
        click(main, "tv_part4");
        assertNotNull(started(LoginActivity.class));
        // While logged out, both guarded tabs leave the pager on index 1, the scene tab chosen
        // before them.
        assertEquals(1, pager.getCurrentItem());

        // After login the same clicks switch pages instead of opening login, so the guard is
        // checked at click time, not only at start.
        login(CERTIFIED, PASSWORD);
        click(main, "tv_part3");
        assertEquals(2, pager.getCurrentItem());
        click(main, "tv_part4");
        assertEquals(3, pager.getCurrentItem());
        assertTrue(view(main, "tv_part4").isSelected());
    }

    @Test
    public void initialPasswordResultZeroPromptsAndLeadsToInitPwd() {
        login(CERTIFIED, PASSWORD);
        MainActivity main = startMain().get();
        // CERTIFIED's user row has no initialPwd of 0, so no prompt appears; this is the baseline
        // for the second start.
        assertNull(fragment(main, SmartInitialPwdDialog.class));

        // row returns the live JsonObject held in the server's store, so addProperty changes what
        // the next login and start read.
        row(server, "users", "accountNo", UNCERTIFIED).addProperty("initialPwd", 0);
        login(UNCERTIFIED, PASSWORD);
        main = startMain().get();
        SmartInitialPwdDialog prompt = fragment(main, SmartInitialPwdDialog.class);
        // Confirming the prompt and idling leads to InitialPwdSettingActivity being started.
        view(prompt.requireView(), "tvConfirm").performClick();
        idle();
        assertNotNull(started(InitialPwdSettingActivity.class));
    }

    @Test
    public void memberLevelUpShowsPopupOnce() {
        // popupLevel 2 on clinic DB10001 makes the start show the level-up popup whose title is
        // checked below.
        row(server, "clinics", "clinicNo", "DB10001").addProperty("popupLevel", 2);
        login(CERTIFIED, PASSWORD);
        SmartConfirmDialog popup = fragment(startMain().get(), SmartConfirmDialog.class);
        assertEquals("恭喜您，您已晋级为银冠会员", ((TextView) view(popup.requireView(), "tv_title")).getText().toString());

        // A second start with the same data shows no popup, so the popup appears only on the first
        // start.
        assertNull(fragment(startMain().get(), SmartConfirmDialog.class));
    }

    @Test
    public void sameVersionShowsServiceFloatThatOpensChat() {
        login(CERTIFIED, PASSWORD);
        MainActivity main = startMain().get();
        // The installed version matches the server's, so the upgrade panel stays gone and the
        // customer-service float is shown instead.
        assertEquals(View.GONE, view(main, "clUpgrade").getVisibility());
        assertTrue(EasyFloat.isShow(main, "floatTest"));

        // Drops earlier starts so that started finds the chat start caused by the float.
        clearStarted();
        view(EasyFloat.getFloatView(main, "floatTest"), "ivCustom").performClick();
        idle();
        assertNotNull(started(SobotChatActivity.class));

        // A goods link whose goodsId comes last gives the chat its goods card.
        EventBus.getDefault().post(new RefreshIntoGoodDetailsMsg("https://h5.shop.example/goodsDetail?from=app&goodsId=101", "光固化复合树脂", "goods/101.png", "热销", "168.0"));
        view(EasyFloat.getFloatView(main, "floatTest"), "ivCustom").performClick();
        idle();
        // started drained the first chat start, so this reads the second one, whose Information
        // extra now carries consulting content built from the posted goods message.
        assertNotNull(((Information) started(SobotChatActivity.class).getSerializableExtra(SobotChatActivity.EXTRA_INFORMATION)).getConsultingContent());
    }

    @Test
    public void newerVersionShowsUpgradePanelThatDownloadsThenInstalls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Lowering the installed versionName to 0.9.0, below the server's 1.0.0, makes the
        // activity show the upgrade panel instead of the float.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        grant(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The install step below needs the app's FileProvider attached; the failed-download test
        // skips this because it never reaches install.
        ShopTesting.freshFileProvider();
        MainActivity main = startMain().get();
        assertEquals(View.VISIBLE, view(main, "clUpgrade").getVisibility());
        assertEquals("1.0.0", text(main, "tvVersion"));
        assertEquals("1.0.0：修复已知问题", text(main, "tvDes"));
        assertFalse(EasyFloat.isShow(main, "floatTest"));

        click(main, "tvUpgrade");
        assertEquals(View.VISIBLE, view(main, "clUpgrading").getVisibility());
        // Robolectric only records started services, so the download intent is taken from the
        // shadow and its extras are checked before the service is run by hand.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/files/app/shop-1.0.0.apk", download.getStringExtra("apkUrl"));
        assertEquals("1.0.0", download.getStringExtra("versioncode"));

        // Puts a small file at the served path the apkUrl above points to, so the download has
        // something to fetch.
        Files.createDirectories(files(server).resolve("app"));
        Files.write(files(server).resolve("app/shop-1.0.0.apk"), new byte[]{'P', 'K', 3, 4});
        // Runs UpdateService with the recorded intent; the button text changes later, so the test
        // polls with waitFor until it offers installing.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        waitFor(() -> text(main, "tvUpgrade").equals("点击安装"));
        assertEquals(View.VISIBLE, view(main, "clUpgrade").getVisibility());

        click(main, "tvUpgrade");
        // nextStarted takes the install intent started by the second tvUpgrade click.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadAsksToRestart() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        grant(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity main = startMain().get();
        // Unlike the previous test, nothing is written under the served app folder before the
        // download runs, and the run ends in the failure text checked below.
        click(main, "tvUpgrade");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        waitFor(() -> text(main, "tvUpgrade").equals("更新失败,退出重试"));
        assertEquals(View.GONE, view(main, "clUpgrading").getVisibility());
        // On failure the progress panel is hidden and a titled confirm dialog is shown.
        assertNotNull(fragment(main, SmartConfirmWithTitleDialog.class));
    }

    @Test
    public void locationIsAskedOnlyWithPermissionAndItsFixIsSaved() {
        startMain();
        // A first start without location permissions posts no sticky location message.
        assertNull(EventBus.getDefault().getStickyEvent(RefreshLocationMsg.class));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

        // With coarse location only, both are asked for; fine refused: one answer, and no lookup starts.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity asked = startMain().get();
        // The user's answer is delivered through RxPermissionsFragment, the fragment the
        // permission library adds to the activity, as the system would deliver it.
        fragment(asked, RxPermissionsFragment.class).onRequestPermissionsResult(42,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // No update listener is registered, so refusing fine location stops the lookup.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> main = startMain();
        // With both permissions granted, start-up posts a sticky RefreshLocationMsg whose location
        // is still empty before any reading arrives.
        assertEquals("", EventBus.getDefault().getStickyEvent(RefreshLocationMsg.class).getLocation());
        // One reading is simulated for each provider, so whichever provider the activity listens
        // to receives latitude 31.19 and longitude 121.43.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(31.19);
            fix.setLongitude(121.43);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
        }
        idle();
        // The reading is saved as strings, longitude "121.43" and latitude "31.19".
        assertEquals("121.43", SpUtils.getLocationLon());
        assertEquals("31.19", SpUtils.getLocationLat());
        // Destroying the activity removes its listener, so no location updates outlive the screen.
        main.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void clinicAuthStateIsSavedOnResume() throws Exception {
        login(UNCERTIFIED, PASSWORD);
        ActivityController<MainActivity> main = startMain();
        // The clinic of the UNCERTIFIED login, DB10003, starts with status 1, which start-up
        // saves.
        assertEquals("1", SpUtils.getApproveStatus());

        setStatus(server, "clinic", "DB10003", "2");
        // The server status is changed to 2 and the activity is only paused and resumed, so the
        // new value must be read again on resume.
        main.pause().resume();
        idle();
        assertEquals("2", SpUtils.getApproveStatus());
    }

    @Test
    public void pushOpensItsTarget() {
        login(CERTIFIED, PASSWORD);
        ActivityController<MainActivity> main = startMain();
        clearStarted();

        // pushType 2 carries a web address, which is passed as the url extra to GoodsListActivity.
        main.newIntent(new Intent().putExtra("pushType", "2").putExtra("pushUrl", "https://h5.shop.example/goods?id=101"));
        idle();
        assertEquals("https://h5.shop.example/goods?id=101", started(GoodsListActivity.class).getStringExtra("url"));

        // pushType 1 carries a route path; /login/initPwd leads to InitialPwdSettingActivity.
        main.newIntent(new Intent().putExtra("pushType", "1").putExtra("pushUrl", "/login/initPwd"));
        idle();
        assertNotNull(started(InitialPwdSettingActivity.class));
    }

    @Test
    public void urlExtraOpensOnceOnReturnAndANewIntentReplacesIt() {
        login(CERTIFIED, PASSWORD);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "https://h5.shop.example/a").putExtra("type", "1");
        // The url and type extras are on the launch intent, so they are present from creation.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        // Whatever setup started is discarded; the check is on returning to the screen.
        clearStarted();
        // The first return from the background opens the url.
        main.pause().stop().restart().resume();
        idle();
        assertEquals("https://h5.shop.example/a", started(GoodsListActivity.class).getStringExtra("url"));
        // A second return opens nothing, so the extra is used only once.
        main.pause().stop().restart().resume();
        idle();
        assertNull(started(GoodsListActivity.class));

        // newIntent while stopped replaces the used extra, and the next return opens the new url.
        main.pause().stop().newIntent(new Intent().putExtra("url", "https://h5.shop.example/b").putExtra("type", "1"));
        main.restart().resume();
        idle();
        assertEquals("https://h5.shop.example/b", started(GoodsListActivity.class).getStringExtra("url"));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = startMain().get();
        // The first press only shows a toast and keeps the activity; the second press finishes it.
        main.onBackPressed();
        assertTrue(latestToast().startsWith("再按一次退出"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
