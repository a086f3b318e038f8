/*
 * Tests the initial password change for a logged-in user. A valid change logs the user out, keeps
 * privacy consent and opens the login screen with toHome, where the new password works. Invalid
 * input is walked field by field. A wrong old password or an unreachable server leaves the session
 * logged in.
 */
package com.dorbelia.shop.login;

import static com.dorbelia.shop.ShopTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;

public class InitialPwdSettingActivityTest extends AppTestCase {

    @Test
    public void newPasswordIsSetThenTheUserLogsInAgain() {
        login(UNCERTIFIED, PASSWORD);
        Activity init = open(ARouter.getInstance().build("/login/initPwd"));
        setText(init, "etOldPwd", PASSWORD);
        setText(init, "etPwd", "newpass123");
        setText(init, "etConfirmPwd", "newpass123");
        click(init, "btLogin");

        assertEquals("初始密码已修改，请重新登录", latestToast());
        // The change ends the saved session but keeps the privacy agreement flag.
        assertFalse(SpUtils.isLogin());
        assertTrue(SpUtils.getIsAgreePrivate());
        Intent login = started(LoginActivity.class);
        assertTrue(login.getBooleanExtra("toHome", false));
        login(UNCERTIFIED, "newpass123");
        assertTrue(SpUtils.isLogin());
    }

    @Test
    public void fieldsAreCheckedAndAWrongOldPasswordIsRefused() {
        login(UNCERTIFIED, PASSWORD);
        Activity init = open(ARouter.getInstance().build("/login/initPwd"));
        // Checks run as old, new, confirm, match, then the 6 to 16 digit-and-letter format. The
        // wrong old password passes them all and is refused by the server.
        check(init, "请输入旧密码");
        check(init, "请输入新密码", "etOldPwd", "wrong123");
        check(init, "请输入确认密码", "etPwd", "ab12");
        check(init, "两次新密码输入不一致", "etConfirmPwd", "ab13");
        check(init, "密码格式错误，请输入6-16位数字和字母组合", "etConfirmPwd", "ab12");
        check(init, "密码格式错误，请输入6-16位数字和字母组合", "etPwd", "abcdefg", "etConfirmPwd", "abcdefg");
        check(init, "原密码错误", "etPwd", "newpass123", "etConfirmPwd", "newpass123");
        assertTrue(SpUtils.isLogin());

        // With the server stopped, submitting must raise no undelivered error and keep the user
        // logged in.
        java.util.List<Throwable> crashes = undelivered();
        server.stop();
        click(init, "btLogin");
        assertTrue(crashes.isEmpty());
        assertTrue(SpUtils.isLogin());
    }

    private static void check(Activity screen, String toast, String... fields) {
        // fields are name/value pairs typed before tapping btLogin, so their count must be even.
        for (int i = 0; i < fields.length; i += 2) setText(screen, fields[i], fields[i + 1]);
        click(screen, "btLogin");
        assertEquals(toast, latestToast());
    }
}
