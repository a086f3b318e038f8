/*
 * Exercises password recovery across three screens. The first step looks up a phone or clinic
 * code. The reset form needs the image code, an SMS code and a repeated new password, and the
 * clinic variant sets the password only after a submitted review is approved. Success is proven by
 * logging in again through logsIn. press and check type name/value pairs, tap a button and expect
 * a toast, so validation order is walked one field at a time.
 */
package com.dorbelia.shop.login;

import static com.dorbelia.shop.ShopTesting.post;
import static com.dorbelia.shop.ShopTesting.setStatus;
import static com.dorbelia.shop.ShopTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;

public class ForgetPasswordTest extends AppTestCase {

    private boolean logsIn(String phone, String password) {
        // Clearing the saved user first makes isLogin reflect only this attempt, not an earlier
        // session.
        SpUtils.saveUser("");
        login(phone, password);
        return SpUtils.isLogin();
    }

    @Test
    public void forgetFirstVerifiesPhoneOrClinicCode() {
        Activity first = open(ARouter.getInstance().build("/login/forgetFirst"));
        click(first, "btLogin");
        assertEquals("请输入手机号或诊所编码", latestToast());
        setText(first, "etPhone", "13999999999");
        click(first, "btLogin");
        assertEquals("账号不存在", latestToast());
        // An unknown account is refused on the first step and nothing is started.
        assertNull(nextStarted());

        setText(first, "etPhone", CERTIFIED);
        click(first, "btLogin");
        assertEquals(CERTIFIED, started(ForgetActivity.class).getStringExtra("phone"));

        // A clinic code is accepted as well and carried into the reset form. The uncertified phone
        // then logs in with the new password, so the code and that phone name the same account.
        setText(first, "etPhone", "DB10003");
        click(first, "btLogin");
        Activity forget = open(started(ForgetActivity.class));
        assertEquals("DB10003", text(forget, "etPhone"));
        resetTo(forget, "DB10003", "newpass123");
        assertTrue(logsIn(UNCERTIFIED, "newpass123"));
    }

    @Test
    public void forgetSetsANewPasswordThatLogsIn() {
        Activity forget = open(ARouter.getInstance().build("/login/forget").withString("phone", CERTIFIED));
        assertEquals(CERTIFIED, text(forget, "etPhone"));
        // A phone passed in is shown but cannot be edited.
        assertFalse(view(forget, "etPhone").isEnabled());
        resetTo(forget, CERTIFIED, "newpass123");
        assertTrue(forget.isFinishing());
        assertFalse(logsIn(CERTIFIED, PASSWORD));
        assertTrue(logsIn(CERTIFIED, "newpass123"));
    }

    @Test
    public void forgetChecksCodesAndPasswords() {
        Activity forget = open(ARouter.getInstance().build("/login/forget").withString("phone", CERTIFIED));
        click(forget, "tvSendSms");
        assertEquals("请输入图形验证码", latestToast());
        setText(forget, "etCodeImg", "ZZZZZ");
        click(forget, "tvSendSms");
        assertEquals("请输入正确的图形验证码", latestToast());
        // A wrong image code stops the SMS request, so the server has issued no code for the
        // phone.
        assertNull(server.lastCode(CERTIFIED));

        // Submit checks the image code first, and the code shown in tvCodeImg passes. Passwords
        // must match and then be 6 to 16 digits and letters, so ab12 is too short and abcdefg has
        // no digit. No SMS code was issued, so 123456 draws the server's code error.
        check(forget, "请输入正确的图形验证码");
        check(forget, "请输入短信验证码", "etCodeImg", text(forget, "tvCodeImg"));
        check(forget, "请输入登录密码", "etCodeSms", "123456");
        check(forget, "请输入登录密码", "etPwd", "ab12");
        check(forget, "两次登录密码输入不一致", "etPwdAgain", "ab13");
        check(forget, "密码格式错误，请输入6-16位数字和字母组合", "etPwdAgain", "ab12");
        check(forget, "密码格式错误，请输入6-16位数字和字母组合", "etPwd", "abcdefg", "etPwdAgain", "abcdefg");
        check(forget, "验证码错误", "etPwd", "newpass123", "etPwdAgain", "newpass123");
        assertNull(started(LoginActivity.class));
    }

    @Test
    public void forgetClinicSetsTheMainAccountPasswordOnceReviewed() throws Exception {
        Activity clinic = open(ARouter.getInstance().build("/login/forgetClinic").withString("name", "DB10003"));
        assertEquals("忘记密码", text(clinic, "tvTitle"));
        press(clinic, "btNext", "请输入登录密码");
        press(clinic, "btNext", "请输入登录密码", "etPwd", "ab12");
        press(clinic, "btNext", "两次登录密码输入不一致", "etPwdAgain", "ab13");
        press(clinic, "btNext", "密码格式错误，请输入6-16位数字和字母组合", "etPwdAgain", "ab12");
        press(clinic, "btNext", "密码格式错误，请输入6-16位数字和字母组合", "etPwd", "abcdefg", "etPwdAgain", "abcdefg");
        // Even valid passwords are refused until the clinic's password review is approved.
        press(clinic, "btNext", "密码审核未通过", "etPwd", "newpass123", "etPwdAgain", "newpass123");

        // Material is posted to the endpoint used without login and then approved, so the next tap
        // succeeds and opens the login screen.
        post(server, "/system/user/notLoggedSubmitSecretAuditMaterials", "{\"accountNo\":\"DB10003\",\"passwordReviewImg\":\"upload/a.png\"}");
        setStatus(server, "password", "DB10003", "2");
        click(clinic, "btNext");
        assertEquals("修改成功", latestToast());
        assertTrue(started(LoginActivity.class) != null);
        assertTrue(logsIn(UNCERTIFIED, "newpass123"));
    }

    @Test
    public void aResetThatCannotReachTheServerKeepsTheScreen() {
        Activity forget = open(ARouter.getInstance().build("/login/forget").withString("phone", CERTIFIED));
        setText(forget, "etCodeImg", text(forget, "tvCodeImg"));
        click(forget, "tvSendSms");
        setText(forget, "etCodeSms", server.lastCode(CERTIFIED));
        setText(forget, "etPwd", "newpass123");
        setText(forget, "etPwdAgain", "newpass123");
        // The server stops after the SMS code is read. The failed reset must raise no undelivered
        // error and leave the form open.
        java.util.List<Throwable> crashes = undelivered();
        server.stop();
        click(forget, "btLogin");
        assertTrue(crashes.isEmpty());
        assertFalse(forget.isFinishing());
        assertNull(started(LoginActivity.class));
    }

    /** On the reset screen: image code, SMS code issued under account, new password; expects success and the login screen. */
    private void resetTo(Activity forget, String account, String password) {
        setText(forget, "etCodeImg", text(forget, "tvCodeImg"));
        click(forget, "tvSendSms");
        // The code is looked up under the account it was issued for, which may be a clinic code
        // rather than a phone.
        setText(forget, "etCodeSms", server.lastCode(account));
        setText(forget, "etPwd", password);
        setText(forget, "etPwdAgain", password);
        click(forget, "btLogin");
        assertEquals("修改成功", latestToast());
        assertTrue(started(LoginActivity.class) != null);
    }

    private static void check(Activity screen, String toast, String... fields) {
        // Shorthand for press on btLogin.
        press(screen, "btLogin", toast, fields);
    }

    /** Types the name/value pairs, taps button and expects the toast. */
    private static void press(Activity screen, String button, String toast, String... fields) {
        // fields must hold name/value pairs of even length.
        for (int i = 0; i < fields.length; i += 2) setText(screen, fields[i], fields[i + 1]);
        click(screen, button);
        assertEquals(toast, latestToast());
    }
}
