/*
 * Exercises the SMS-code login screen at /login/smsLogin against the per-test server. A valid code
 * for the seeded CERTIFIED account logs in, stores the account's details in SpUtils, starts
 * MainActivity and finishes the screen. A missing or bad phone, a missing or wrong code, or an
 * unreachable server each leave the user logged out with nothing started.
 */
package com.dorbelia.shop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.shop.MainActivity;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;

public class SmsLoginActivityTest extends AppTestCase {

    @Test
    public void smsCodeLoginOpensMain() {
        Activity sms = open(ARouter.getInstance().build("/login/smsLogin"));
        setText(sms, "etPhone", CERTIFIED);
        click(sms, "tvSendSms");
        // Only the looper's due work has run and no clock time has passed, so the countdown still
        // shows its first value.
        assertEquals("60s", text(sms, "tvSendSms"));
        setText(sms, "etCodeSms", server.lastCode(CERTIFIED));
        click(sms, "btLogin");

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SpUtils.isLogin());
        assertEquals(CERTIFIED, SpUtils.getUser().getUser().getAccountNo());
        assertEquals(CERTIFIED, SpUtils.getPhone());
        assertEquals(0, SpUtils.getUserType());
        assertEquals("D01", SpUtils.getDeptNo());
        assertEquals("朵贝口腔(徐汇总店)", SpUtils.getClinicName());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void phoneAndCodeAreChecked() {
        Activity sms = open(ARouter.getInstance().build("/login/smsLogin"));
        click(sms, "btLogin");
        assertEquals("请输入手机号", latestToast());
        setText(sms, "etPhone", "1380000");
        click(sms, "btLogin");
        assertEquals("请输入正确的手机号", latestToast());
        click(sms, "tvSendSms");
        assertEquals("请输入正确的手机号", latestToast());
        setText(sms, "etPhone", CERTIFIED);
        click(sms, "btLogin");
        assertEquals("请输入验证码", latestToast());

        click(sms, "tvSendSms");
        // This picks a six-digit code that cannot equal the one issued: "111111" if the server
        // sent "000000", else "000000".
        setText(sms, "etCodeSms", "000000".equals(server.lastCode(CERTIFIED)) ? "111111" : "000000");
        click(sms, "btLogin");
        assertEquals("验证码错误", latestToast());
        assertFalse(SpUtils.isLogin());
        assertNull(nextStarted());

        // The handler is installed before the server stops, so an error from the failed request
        // that reaches no subscriber is collected here instead of going unseen.
        java.util.List<Throwable> crashes = undelivered();
        server.stop();
        click(sms, "btLogin");
        assertTrue(crashes.isEmpty());
        assertFalse(SpUtils.isLogin());
        assertNull(nextStarted());
    }
}
