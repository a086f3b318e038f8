/*
 * Drives the register screen at route /login/register through views found by resource name,
 * against the server that AppTestCase starts for each test. One test registers a new phone with
 * every field valid and then signs in with it on the login screen. The other fills the form one
 * field at a time and checks each validation toast in turn, relying on earlier values staying in
 * the fields.
 */
package com.dorbelia.shop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;

public class RegisterActivityTest extends AppTestCase {
    private static final String PHONE = "13900000009";

    @Test
    public void registeredUserCanLogIn() {
        Activity register = open(ARouter.getInstance().build("/login/register"));
        setText(register, "etPhone", PHONE);
        // The image code is shown as text in tvCodeImg, so copying it into etCodeImg makes the
        // image check pass.
        setText(register, "etCodeImg", text(register, "tvCodeImg"));
        click(register, "tvSendSms");
        // This is the server's last SMS code for PHONE, issued by the tvSendSms tap above; without
        // that tap it is null, as the other test shows.
        setText(register, "etCodeSms", server.lastCode(PHONE));
        setText(register, "etPwd", "newpass123");
        setText(register, "etPwdAgain", "newpass123");
        setText(register, "etRecommender", CERTIFIED);
        click(register, "ivCheck");
        click(register, "btLogin");

        assertEquals("注册成功", latestToast());
        assertEquals(PHONE, text(register, "etPhone"));
        assertEquals("", text(register, "etPwd"));
        assertEquals("", text(register, "etCodeSms"));
        assertEquals("", text(register, "etRecommender"));

        login(PHONE, "newpass123");
        assertTrue(SpUtils.isLogin());
        assertEquals(PHONE, SpUtils.getPhone());
    }

    @Test
    public void eachFieldIsChecked() {
        Activity register = open(ARouter.getInstance().build("/login/register"));
        check(register, "请输入手机号");
        // Each call keeps the fields set before it, so the toast names the first rule the form
        // still breaks: here, a 7-digit phone.
        check(register, "请输入有效的手机号", "etPhone", "1390000");
        check(register, "请输入图形验证码", "etPhone", PHONE);
        check(register, "请输入正确的图形验证码", "etCodeImg", "ZZZZZ");
        check(register, "请输入短信验证码", "etCodeImg", text(register, "tvCodeImg"));
        check(register, "请输入登录密码", "etCodeSms", "123456");
        check(register, "请输入登录密码", "etPwd", "ab12");
        // With etPwd "ab12" and etPwdAgain "ab13", the mismatch is reported before either value is
        // checked for format.
        check(register, "两次登录密码输入不一致", "etPwdAgain", "ab13");
        check(register, "密码格式错误，请输入6-16位数字和字母组合", "etPwdAgain", "ab12");
        check(register, "密码格式错误，请输入6-16位数字和字母组合", "etPwd", "abcdefg", "etPwdAgain", "abcdefg");
        check(register, "推荐人手机号格式错误", "etPwd", "abc123", "etPwdAgain", "abc123", "etRecommender", "12345");
        // An empty recommender passes, so only the unticked agreement (ivCheck) is left to report.
        check(register, "请先阅读并勾选用户协议", "etRecommender", "");
        assertNull(server.lastCode(PHONE));
    }

    /** Types the name/value pairs, taps register and expects the toast; the button stays usable. */
    private static void check(Activity register, String toast, String... fields) {
        // fields holds name, value pairs, with the name at i and the value at i + 1; an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) setText(register, fields[i], fields[i + 1]);
        click(register, "btLogin");
        assertEquals(toast, latestToast());
        assertTrue(view(register, "btLogin").isEnabled());
    }
}
