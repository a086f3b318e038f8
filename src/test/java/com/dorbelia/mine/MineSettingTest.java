/*
 * Tests the settings screen for two kinds of account. The certified main account gets rows and
 * targets that follow from its user type, and a sub-account binds phone and e-mail through other
 * pages. A third test flips the push switch, whose value SpUtils stores, and then logs out. It
 * checks that the device's push alias is unbound, that the login flag is cleared, and that the
 * login screen is started with toHome.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dorbelia.commen.utils.SpUtils;

import org.junit.Test;

/** Settings (/mine/setting). */
public class MineSettingTest extends MineTestCase {

    /** The push aliases bound to this device. */
    private static java.util.List<String> aliases() {
        // The list is filled only inside the callback and is returned right after the call, so
        // callers see aliases only if onSuccess has already run. A failure leaves it empty. An
        // empty response splits into one empty string.
        java.util.List<String> bound = new java.util.ArrayList<>();
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override public void onSuccess(String response) { bound.addAll(java.util.Arrays.asList(response.split(","))); }
            @Override public void onFailed(String errorCode, String errorMessage) { }
        });
        return bound;
    }

    @Test
    public void showsAccountRowsByUserTypeAndOpensThem() {
        signIn(CERTIFIED);
        Activity setting = open(ARouter.getInstance().build("/mine/setting"));
        assertEquals("138****0001", text(setting, "tvBindPhone"));
        assertEquals("owner@dorbelia.example", text(setting, "tvBindEmail"));
        assertEquals("当前版本V1.0.0", text(setting, "tvVersion"));
        // a main account of a chain head changes its phone itself and manages the chain
        assertEquals(View.GONE, view(setting, "tvBindPhone").getVisibility());
        assertEquals(View.VISIBLE, view(setting, "tvPhone").getVisibility());
        assertEquals("修改手机号", text(setting, "tvPhone"));
        assertEquals(View.VISIBLE, view(setting, "tvCloseShop").getVisibility());

        click(setting, "tvPhone");
        Intent phone = started(com.dorbelia.mine.setting.BindPhoneVerificationActivity.class);
        // Type 1 with unbind true is what the main account's phone change sends; the sub-account's
        // phone binding sends no type extra at all.
        assertEquals(1, phone.getIntExtra("type", 0));
        assertTrue(phone.getBooleanExtra("unbind", false));
        click(setting, "tvBindEmail");
        assertEquals("BindEmailVerificationActivity", startedName());
        click(setting, "tvAddressManager");
        assertEquals("MineAddressManagerActivity", startedName());
        click(setting, "tvCloseShop");
        assertEquals("MineCloseShopActivity", startedName());
        click(setting, "tvShopChange");
        assertEquals("MineBrandChangeActivity", startedName());
        click(setting, "tvUpdatePwd");
        Intent forget = started(com.dorbelia.shop.login.ForgetActivity.class);
        // The default true makes this fail when the extra is absent, so the password page must be
        // started with fromLogin set to false.
        assertFalse(forget.getBooleanExtra("fromLogin", true));
        click(setting, "tvPrivateHref");
        assertTrue(started(com.dorbelia.goods.home.PrivateHrefActivity.class).getBooleanExtra("isPrivate", false));
        click(setting, "tvAfterSale");
        assertEquals("https://h5.clinic-app.example/afterSalesService?from=app", startedUrl());
    }

    @Test
    public void subAccountBindsPhoneAndEmailFromItsRows() {
        signIn(SUB_ACCOUNT);
        Activity setting = open(ARouter.getInstance().build("/mine/setting"));
        assertEquals(View.VISIBLE, view(setting, "tvBindPhone").getVisibility());
        assertEquals(View.GONE, view(setting, "tvPhone").getVisibility());
        click(setting, "tvBindPhone");
        Intent phone = started(com.dorbelia.mine.setting.BindPhoneVerificationActivity.class);
        // hasExtra is used instead of a default value, because any type, even 0, would mark a
        // different flow.
        assertFalse(phone.hasExtra("type"));
        click(setting, "tvBindEmail");
        assertEquals("BindEmailActivity", startedName());
    }

    @Test
    public void pushSwitchIsStoredAndLogoutClearsTheUser() {
        signIn(CERTIFIED);
        Activity setting = open(ARouter.getInstance().build("/mine/setting"));
        // Reading the stored value before the tap keeps the test independent of the switch's
        // initial state; it only requires that one tap flips it.
        boolean before = SpUtils.getPushSwitch();
        click(setting, "switch_push");
        assertEquals(!before, SpUtils.getPushSwitch());

        // The alias is bound by the sign-in. Logout through btNext must remove it and clear the
        // login flag before the screen finishes.
        assertTrue(aliases().contains("DB10001"));
        click(setting, "btNext");
        assertFalse(aliases().contains("DB10001"));
        assertFalse(SpUtils.isLogin());
        assertTrue(setting.isFinishing());
        Intent login = started(com.dorbelia.shop.login.LoginActivity.class);
        assertTrue(login.getBooleanExtra("toHome", false));
    }
}
