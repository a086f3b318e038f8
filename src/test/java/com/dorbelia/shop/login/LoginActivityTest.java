/*
 * Tests the login screen. Password login saves the user, binds a push alias and posts two login
 * events before opening the main screen with the incoming url and type. Other tests cover the
 * checks on empty fields and the agreement box, the fallback to the password form with back
 * leading home, and the SMS code request guarded by phone format and image code. Events records
 * what the app posts on EventBus, and aliases reads the push service's alias list.
 */
package com.dorbelia.shop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dorbelia.commen.model.bean.LoginSucessMsg;
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.shop.MainActivity;
import com.dorbelia.testing.AppTestCase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginActivityTest extends AppTestCase {

    /** Records the login events the app posts. */
    public static class Events {
        /**
         * Posting order is kept so tests can check which event came first.
         */
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(LoginSucessMsg msg) {
            posted.add(msg);
        }

        @Subscribe
        public void on(RefreshUserInfoMsg msg) {
            posted.add(msg);
        }
    }

    /**
     * The one-element array lets the anonymous callback hand back its result. The returned value
     * is what onSuccess delivered before listAliases returned, otherwise the empty string.
     */
    static String aliases() {
        String[] out = {""};
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                out[0] = response;
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        return out[0];
    }

    @Test
    public void passwordLoginSavesUserAndOpensMain() {
        Events events = new Events();
        // Registered before the login screen opens, so both events posted during login are
        // recorded.
        EventBus.getDefault().register(events);
        Activity login = open(ARouter.getInstance().build("/login/login").withString("url", "/pages/coupon").withString("type", "1"));
        setText(login, "etPhone", UNCERTIFIED);
        setText(login, "etPwd", PASSWORD);
        // The agreement box must be ticked before a login request is made.
        click(login, "ivCheck");
        click(login, "btLogin");

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The url and type given to the login route are passed on to the main screen.
        assertEquals("/pages/coupon", main.getStringExtra("url"));
        assertEquals("1", main.getStringExtra("type"));
        assertTrue(SpUtils.isLogin());
        assertFalse(SpUtils.getToken().isEmpty());
        assertEquals(UNCERTIFIED, SpUtils.getPhone());
        // User type 0, department and clinic name come from the uncertified account's stored
        // record.
        assertEquals(0, SpUtils.getUserType());
        assertEquals("D02", SpUtils.getDeptNo());
        assertEquals("晨光口腔诊所", SpUtils.getClinicName());
        // The alias bound for push is the clinic code DB10003, not the phone.
        assertTrue(aliases().contains("DB10003"));
        // Exactly two events are posted, LoginSucessMsg before RefreshUserInfoMsg.
        assertEquals(2, events.posted.size());
        assertTrue(events.posted.get(0) instanceof LoginSucessMsg);
        assertTrue(events.posted.get(1) instanceof RefreshUserInfoMsg);
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndTheAgreementAreCheckedAndAWrongPasswordShowsTheServerMessage() {
        Activity login = open(ARouter.getInstance().build("/login/login"));
        click(login, "btLogin");
        assertEquals("请输入手机号", latestToast());
        setText(login, "etPhone", CERTIFIED);
        click(login, "btLogin");
        assertEquals("请输入登录密码", latestToast());

        setText(login, "etPwd", "wrong123");
        click(login, "btLogin");
        // The agreement is checked after both fields, so the wrong password reaches the server
        // only once the box is ticked. The server's message is shown and the button is enabled
        // again.
        assertEquals("请先阅读并勾选用户协议", latestToast());
        click(login, "ivCheck");
        click(login, "btLogin");
        assertEquals("账号或密码错误", latestToast());
        assertFalse(SpUtils.isLogin());
        assertNull(nextStarted());
        assertTrue(view(login, "btLogin").isEnabled());
    }

    @Test
    public void oneKeyLoginIsUnavailableSoThePasswordFormShowsAndBackLeavesToHome() {
        Activity login = open(ARouter.getInstance().build("/login/login")
                .withBoolean("toHome", true).withString("url", "/pages/coupon").withString("type", "0"));
        // The screen opens on the password form with a four-character image code of digits and
        // capitals.
        assertTrue(view(login, "tvLogin").isSelected());
        assertTrue(text(login, "tvCodeImg").matches("[0-9A-Z]{4}"));

        // With toHome, back finishes the screen and opens main with the url and type passed in.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("/pages/coupon", main.getStringExtra("url"));
        assertEquals("0", main.getStringExtra("type"));
    }

    @Test
    public void smsCodeNeedsPhoneAndTheImageCode() {
        Activity login = open(ARouter.getInstance().build("/login/login"));
        String shown = text(login, "tvCodeImg");
        click(login, "tvCodeImg");
        // Tapping the image code replaces it with a new one.
        assertNotEquals(shown, text(login, "tvCodeImg"));

        click(login, "tvSendSms");
        assertEquals("请输入手机号", latestToast());
        setText(login, "etPhone", "1380000");
        click(login, "tvSendSms");
        assertEquals("请输入正确的手机号码", latestToast());
        setText(login, "etPhone", "13900000001");
        click(login, "tvSendSms");
        assertEquals("请输入图形验证码", latestToast());
        setText(login, "etCodeImg", "ZZZZZ");
        click(login, "tvSendSms");
        assertEquals("请输入正确的图形验证码", latestToast());
        assertNull(server.lastCode("13900000001"));

        // The image code is compared without case, so the lowercase copy passes. The server then
        // issues a six-digit code, and the button shows a 60s countdown while disabled.
        setText(login, "etCodeImg", text(login, "tvCodeImg").toLowerCase());
        click(login, "tvSendSms");
        assertTrue(server.lastCode("13900000001").matches("\\d{6}"));
        assertEquals("60s", text(login, "tvSendSms"));
        assertFalse(view(login, "tvSendSms").isEnabled());
    }
}
