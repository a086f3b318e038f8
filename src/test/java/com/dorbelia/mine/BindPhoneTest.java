/*
 * Covers the phone binding flows. A sub-account verifies its original phone with an image code and
 * an SMS code, then binds a new phone. A main account unbinds its phone and binds another with a
 * login password. The lost-phone link opens either the unbinding application or its result. Image
 * codes are copied from the screen's own text view and SMS codes from the test server's record for
 * the number, so each send must come before the code is typed. The input test walks the checks in
 * the order the screen applies them, with one missing or bad field per click.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.mine.setting.BindSuccessActivity;

import org.junit.Test;

/** Phone binding (/mine/bindPhone, /mine/bindNewPhone, /mine/bindSuccess). */
public class BindPhoneTest extends MineTestCase {
    private static final String NEW_PHONE = "13900000009";

    /** Fills the image code as shown on screen. */
    private static void typeImageCode(Activity screen) {
        // The shown text is typed in lower case, and the flows below depend on the screen
        // accepting it in that form.
        setText(screen, "etCodeImg", text(screen, "tvCodeImg").toLowerCase());
    }

    @Test
    public void verifiesTheOriginalPhoneThenChangesIt() {
        signIn(SUB_ACCOUNT);
        Activity verify = open(ARouter.getInstance().build("/mine/bindPhone"));
        assertEquals("原手机验证", text(verify, "tvTitle"));
        setText(verify, "etPhone", SUB_ACCOUNT);
        typeImageCode(verify);
        click(verify, "tvSendSms");
        setText(verify, "etCodeSms", server.lastCode(SUB_ACCOUNT));
        click(verify, "btLogin");
        // A passed verification finishes this screen and starts the new-phone screen, whose intent
        // is opened next.
        assertTrue(verify.isFinishing());

        Activity change = open(started(com.dorbelia.mine.setting.BindNewPhoneActivity.class));
        setText(change, "etPhone", NEW_PHONE);
        typeImageCode(change);
        click(change, "tvSendSms");
        setText(change, "etCodeSms", server.lastCode(NEW_PHONE));
        click(change, "btLogin");
        // The change is checked in two places: the locally stored phone and the account number on
        // the server.
        assertEquals(NEW_PHONE, SpUtils.getPhone());
        assertEquals(NEW_PHONE, appUser().get("accountNo").getAsString());

        Activity done = open(started(BindSuccessActivity.class));
        assertEquals("您的手机号码已经修改为", text(done, "tvContent"));
        assertEquals(NEW_PHONE, text(done, "tvPhone"));
        // On the success screen the button only closes it in this flow.
        click(done, "btLogin");
        assertTrue(done.isFinishing());
    }

    @Test
    public void aCodeThatCannotBeSentClosesTheLoading() {
        signIn(SUB_ACCOUNT);
        androidx.fragment.app.FragmentActivity change = open(ARouter.getInstance().build("/mine/bindNewPhone"));
        setText(change, "etPhone", NEW_PHONE);
        typeImageCode(change);
        // With the server stopped the send request fails, and the assertion below requires that no
        // fragment tagged loading is left on the screen.
        server.stop();
        click(change, "tvSendSms");
        assertNull(change.getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void inputChecksOfTheVerification() {
        signIn(SUB_ACCOUNT);
        Activity verify = open(ARouter.getInstance().build("/mine/bindPhone"));
        click(verify, "btLogin");
        assertEquals("请输入手机号", latestToast());
        setText(verify, "etPhone", "1380000");
        click(verify, "tvSendSms");
        assertEquals("请输入有效的手机号", latestToast());
        setText(verify, "etPhone", SUB_ACCOUNT);
        click(verify, "tvSendSms");
        assertEquals("请输入图形验证码", latestToast());
        setText(verify, "etCodeImg", "####");
        click(verify, "tvSendSms");
        assertEquals("请输入正确的图形验证码", latestToast());
        // A wrong image code stops the send, so the server holds no SMS code for the number.
        assertNull(server.lastCode(SUB_ACCOUNT));
        click(verify, "btLogin");
        assertEquals("请输入短信验证码", latestToast());
        setText(verify, "etCodeSms", "000000");
        click(verify, "btLogin");
        // Once an SMS code is entered, the login click checks the image code again, so the same
        // wrong image code is reported.
        assertEquals("请输入正确的图形验证码", latestToast());
        typeImageCode(verify);
        click(verify, "btLogin");
        // With a correct image code the server rejects the made-up SMS code, and no next screen is
        // started.
        assertEquals("验证码错误", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void mainAccountUnbindsThenBindsWithAPassword() {
        signIn(CERTIFIED);
        // Type 1 with unbind true opens the main-account unbinding mode, and in that mode the
        // image code row is hidden.
        Activity unbind = open(ARouter.getInstance().build("/mine/bindPhone").withInt("type", 1).withBoolean("unbind", true));
        assertEquals("修改手机号", text(unbind, "tvTitle"));
        assertEquals(View.GONE, view(unbind, "rlCodeImg").getVisibility());
        setText(unbind, "etPhone", "13800000009");
        click(unbind, "tvSendSms");
        // The number must match the bound phone; a different one is refused before any code is
        // sent.
        assertEquals("原手机号不正确", latestToast());
        setText(unbind, "etPhone", CERTIFIED);
        click(unbind, "tvSendSms");
        setText(unbind, "etCodeSms", server.lastCode(CERTIFIED));
        click(unbind, "btLogin");
        assertEquals("解绑成功", latestToast());
        assertTrue(unbind.isFinishing());
        // After unbinding, the server keeps an empty phone string rather than dropping the field.
        assertEquals("", appUser().get("phone").getAsString());

        Activity bind = open(ARouter.getInstance().build("/mine/bindPhone").withInt("type", 1).withBoolean("unbind", false));
        assertEquals("绑定手机号", text(bind, "tvTitle"));
        setText(bind, "etPhone", NEW_PHONE);
        // Lets the work set off by typing the number run before the password row's visibility is
        // read.
        idle();
        // a phone with no account needs a login password
        assertEquals(View.VISIBLE, view(bind, "rlPwd").getVisibility());
        click(bind, "tvSendSms");
        setText(bind, "etCodeSms", server.lastCode(NEW_PHONE));
        setText(bind, "etPwd", "abc12345");
        setText(bind, "etPwdAgain", "abc12346");
        click(bind, "btLogin");
        assertEquals("两次登录密码输入不一致", latestToast());
        // The passwords now match, so the format rule applies: eight letters with no digit are not
        // a mix of letters and digits.
        setText(bind, "etPwd", "abcdefgh");
        setText(bind, "etPwdAgain", "abcdefgh");
        click(bind, "btLogin");
        assertEquals("密码格式错误，请输入6-16位数字和字母组合", latestToast());
        setText(bind, "etPwd", "xyz98765");
        setText(bind, "etPwdAgain", "xyz98765");
        click(bind, "btLogin");
        assertEquals(NEW_PHONE, appUser().get("phone").getAsString());
        Intent success = started(BindSuccessActivity.class);
        // The bindPhone type selects the managed-account message, and the button on that screen
        // leads to the main screen.
        assertEquals("bindPhone", success.getStringExtra("type"));
        Activity done = open(success);
        assertEquals("恭喜您已成功绑定管理账号", text(done, "tvContent"));
        click(done, "btLogin");
        assertEquals("MainActivity", startedName());
    }

    @Test
    public void lostPhoneOpensTheApplicationOrItsResult() {
        signIn(CERTIFIED);
        Activity unbind = open(ARouter.getInstance().build("/mine/bindPhone").withInt("type", 1).withBoolean("unbind", true));
        assertEquals(View.VISIBLE, view(unbind, "tvLost").getVisibility());
        click(unbind, "tvLost");
        Intent apply = started(com.dorbelia.shop.login.ApplySecretActivity.class);
        assertTrue(apply.getBooleanExtra("fromBind", false));
        // Filing an unbinding application through the API changes what the same link opens: with
        // an application on file, it leads to the result screen instead.
        api("/clinic/account/unbindApplication", "{\"applicationMaterialsImg\":\"upload/a.png\"}");
        click(unbind, "tvLost");
        assertNotNull(started(com.dorbelia.shop.login.ApplySecretResultActivity.class));
    }
}
