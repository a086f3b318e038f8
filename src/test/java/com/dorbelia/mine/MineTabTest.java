/*
 * Tests the mine tab fragment that signIn shows. It covers what the tab loads and when it reloads
 * (first show, pull to refresh, a posted RefreshUserInfoMsg), where each counter, order button,
 * icon, tool and label leads, switching clinics through the searchable picker, and how an
 * uncertified clinic routes its labels. Data is changed directly on the server through api and
 * createOrder, and then the tab is made to reload so the new numbers can be asserted.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.commen.model.bean.RefreshUserInfoMsg;
import com.dorbelia.commen.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The mine tab (/mine/mineFragment). */
public class MineTabTest extends MineTestCase {

    @Test
    public void loadsOnShowOnPullAndOnRefreshMessage() {
        // signIn already showed the tab and waited for its load, so the views hold the loaded
        // profile with no further idle.
        View tab = signIn(CERTIFIED).getView();
        assertEquals("DB10001(管理账号)", text(tab, "tvName"));
        assertEquals("朵贝口腔(徐汇总店)", text(tab, "tvClinicName"));
        assertEquals("已认证", text(tab, "tvApprove"));
        assertEquals("银冠会员", text(tab, "ivLevel"));
        assertEquals("2", text(tab, "tvCountCollect"));
        assertEquals("1", text(tab, "tvUnReadCount"));
        assertEquals(View.GONE, view(tab, "tvPayCount").getVisibility());
        assertEquals(6, ((RecyclerView) view(tab, "rvToolList")).getAdapter().getItemCount());
        // the header and the two goods of site D01
        assertEquals(3, ((RecyclerView) view(tab, "rvList")).getAdapter().getItemCount());
        // The tab's load also saves the approve status and clinic number through SpUtils, so later
        // screens can read them without a request.
        assertEquals("2", SpUtils.getApproveStatus());
        assertEquals("DB10001", SpUtils.getClinicNo());

        // Both favourites are removed on the server, and a pull to refresh then drops the counter
        // from 2 to 0, which shows that the pull reloads the counts.
        api("/system/user/deleteUserGoodsFavorites", "{\"favoritesIds\":[1,2]}");
        ((SmartRefreshLayout) view(tab, "refreshLayout")).autoRefresh();
        idle();
        assertEquals("0", text(tab, "tvCountCollect"));

        // One hundred unpaid orders exceed what the badge shows in full, so it reads "99+". The
        // badge was hidden with none, and here it is the posted message, not a pull, that triggers
        // the reload.
        for (int i = 0; i < 100; i++) createOrder();
        EventBus.getDefault().post(new RefreshUserInfoMsg());
        idle();
        assertEquals("99+", text(tab, "tvPayCount"));
        assertEquals(View.VISIBLE, view(tab, "tvPayCount").getVisibility());
    }

    @Test
    public void countersOrderButtonsGearAvatarAndBadgeOpenTheirPages() {
        View tab = signIn(CERTIFIED).getView();
        click(tab, "tvCountCollect");
        assertEquals("MineCollectionActivity", startedName());
        click(tab, "tvCountLook");
        assertEquals("MineIntegralHomeActivity", startedName());
        click(tab, "tvCountCoupon");
        assertEquals("https://h5.app.example/coupon", startedUrl());
        click(tab, "tvPay");
        assertEquals("https://h5.app.example/orderList?index=1", startedUrl());
        click(tab, "tvComplete");
        assertEquals("https://h5.app.example/orderList?index=4", startedUrl());
        click(tab, "tvRepair");
        assertEquals("https://h5.app.example/refundList", startedUrl());
        click(tab, "ivAlarm");
        assertEquals("https://h5.app.example/message?from=app&type=1", startedUrl());
        click(tab, "ivSetting");
        assertEquals("MineSettingActivity", startedName());
        click(tab, "ivImg");
        assertEquals("UserInfoActivity", startedName());
        click(tab, "ivLevel");
        Intent vip = started(com.dorbelia.mine.vip.MineVipLevelActivity.class);
        // The level page receives the amount spent as a double and the expiry as a date string
        // ending on the last day of the year.
        assertEquals(12000.0, vip.getDoubleExtra("money", 0), 0.001);
        assertTrue(vip.getStringExtra("time").endsWith("-12-31"));
        click(tab, "ivVipLeft");
        assertEquals("MineVipRuleDetailsActivity", startedName());
        click(tab, "ivVipRight");
        assertEquals("MineVipRuleDetailsListActivity", startedName());
        // certified with an approved chain: neither label goes anywhere
        click(tab, "tvChain");
        // startedName gives null when no activity was started, and that is exactly what this check
        // relies on.
        assertNull(startedName());
    }

    @Test
    public void toolsOpenByType() {
        View tab = signIn(CERTIFIED).getView();
        RecyclerView tools = (RecyclerView) view(tab, "rvToolList");
        // Tool rows 0 to 3 open native screens in this order. Row 4 opens a web page, and row 5
        // opens the card page, which needs camera and microphone permission granted before the
        // tap.
        String[] screens = {"MineCollectionActivity", "MineStockOutActivity", "MineAddressManagerActivity", "MineAccountManagerActivity"};
        for (int i = 0; i < screens.length; i++) {
            clickRow(tools, i);
            assertEquals(screens[i], startedName());
        }
        clickRow(tools, 4);
        assertEquals("https://h5.app.example/invoiceList", startedUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        clickRow(tools, 5);
        Intent credit = started(com.dorbelia.mine.financial.FinancialH5Activity.class);
        assertEquals("虚拟信用卡", credit.getStringExtra("title"));
        // The card address carries auth parameters built from the account, so the clinic number
        // has to appear in it.
        assertTrue(credit.getStringExtra("url").startsWith("https://h5.finance.example/card?authParams="));
        assertTrue(credit.getStringExtra("url").contains("DB10001"));
    }

    @Test
    public void switchesClinicThroughTheSearchablePicker() {
        View tab = signIn(CERTIFIED).getView();
        assertEquals(View.VISIBLE, view(tab, "tvExchangeClinic").getVisibility());
        click(tab, "tvExchangeClinic");
        Dialog picker = latestDialog();
        RecyclerView clinics = (RecyclerView) view(picker, "rvContent");
        assertEquals(2, clinics.getAdapter().getItemCount());
        ((EditText) view(picker, "etSearch")).setText("浦东");
        // The search filters the adapter straight away, from two clinics to one, without an idle
        // in between.
        assertEquals(1, clinics.getAdapter().getItemCount());
        clickRow(clinics, 0);
        view(picker, "btLogin").performClick();
        idle();
        assertEquals("朵贝口腔(浦东分店)", text(tab, "tvClinicName"));
        assertEquals("DB10002", SpUtils.getClinicNo());
        // The switch is checked in three places: the tab's label, the value saved in SpUtils, and
        // the user on the server, which shows that the change was saved remotely.
        assertEquals("DB10002", appUser().get("clinicNo").getAsString());
    }

    @Test
    public void labelsOfAnUncertifiedClinicRouteByStatus() {
        View tab = signIn(UNCERTIFIED).getView();
        assertEquals("审核中", text(tab, "tvToApprove"));
        assertEquals(View.GONE, view(tab, "tvExchangeClinic").getVisibility());
        click(tab, "tvToApprove");
        assertEquals("AuthResultActivity", startedName());
        click(tab, "tvChain");
        assertEquals("ChainClinicApplyActivity", startedName());
        // pages that need certification ask for it first
        click(tab, "tvPay");
        // For an uncertified clinic the pay button starts nothing and shows a dialog instead.
        assertNull(startedName());
        assertTrue(latestDialog().isShowing());
    }
}
