/*
 * Drives the e-mail binding screens end to end against the test server. A certified account first
 * proves it owns its current address with a code; that finishes the verification screen and starts
 * the binding screen in edit mode, where a new address is bound. A sub-account binds its first
 * address after the screen's input checks. Every code typed is the one the server issued for that
 * address, read through server.lastCode, so each send must come before the code is entered.
 * Success is checked in the server's user record, in the stored preference and in the success
 * screen's text.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.mine.setting.BindEmailActivity;
import com.dorbelia.mine.setting.BindSuccessActivity;

import org.junit.Test;

/** E-mail binding (/mine/bindEmail, /mine/bindEmailVerification). */
public class BindEmailTest extends MineTestCase {
    private static final String OLD = "owner@dorbelia.example";
    private static final String NEW = "new-owner@dorbelia.example";

    @Test
    public void verifiesTheOldAddressThenBindsTheNewOne() {
        signIn(CERTIFIED);
        Activity verify = open(ARouter.getInstance().build("/mine/bindEmailVerification"));
        // The verification screen fills the field with the signed-in account's current address, so
        // the send works without any typing.
        assertEquals(OLD, text(verify, "etPhone"));
        click(verify, "tvSendSms");
        setText(verify, "etCodeSms", server.lastCode(OLD));
        click(verify, "btLogin");
        assertTrue(verify.isFinishing());

        Intent bindIntent = started(BindEmailActivity.class);
        // The edit flag travels as the string "true", not as a boolean extra, and it gives the
        // binding screen its new-address title.
        assertEquals("true", bindIntent.getStringExtra("edit"));
        Activity bind = open(bindIntent);
        assertEquals("新邮箱绑定", text(bind, "tvTitle"));
        setText(bind, "etPhone", NEW);
        click(bind, "tvSendSms");
        setText(bind, "etCodeSms", server.lastCode(NEW));
        click(bind, "btLogin");
        assertEquals(NEW, appUser().get("email").getAsString());
        assertEquals(NEW, SpUtils.getEmail());

        // The success wording depends on the flow: an edit reports the new address, while a first
        // binding reports a plain verification success.
        Activity done = open(started(BindSuccessActivity.class));
        assertEquals("您的邮箱已经修改为", text(done, "tvContent"));
        assertEquals(NEW, text(done, "tvPhone"));
    }

    @Test
    public void bindsAFirstAddressWithItsChecks() {
        signIn(SUB_ACCOUNT);
        Activity bind = open(ARouter.getInstance().build("/mine/bindEmail"));
        assertEquals("邮箱绑定", text(bind, "tvTitle"));
        click(bind, "tvSendSms");
        assertEquals("请输入邮箱号", latestToast());
        click(bind, "btLogin");
        assertEquals("请输入邮箱号", latestToast());
        setText(bind, "etPhone", "buyer@");
        click(bind, "tvSendSms");
        assertEquals("请输入正确的邮箱号", latestToast());
        // A malformed address is refused before any request, so the server holds no code for it.
        assertNull(server.lastCode("buyer@"));
        click(bind, "btLogin");
        // The code check is reached only once an address is present, so the same click now reports
        // the missing code.
        assertEquals("请输入邮箱验证码", latestToast());

        setText(bind, "etPhone", "buyer@dorbelia.example");
        click(bind, "tvSendSms");
        setText(bind, "etCodeSms", server.lastCode("buyer@dorbelia.example"));
        click(bind, "btLogin");
        assertEquals("buyer@dorbelia.example", appUser().get("email").getAsString());
        Activity done = open(started(BindSuccessActivity.class));
        assertEquals("邮箱验证成功!", text(done, "tvContent"));
    }
}
