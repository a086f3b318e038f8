package com.dorbelia.shop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.shop.MainActivity;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void passwordLoginSavesUserAndOpensMain() {
        Activity login = open(ARouter.getInstance().build("/login/login"));
        setText(login, "etPhone", CERTIFIED);
        setText(login, "etPwd", PASSWORD);
        click(login, "btLogin");

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SpUtils.isLogin());
        assertFalse(SpUtils.getToken().isEmpty());
        assertTrue(login.isFinishing());
    }
}
