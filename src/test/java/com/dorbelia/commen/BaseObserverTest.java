/*
 * Feeds Response objects straight into a Recorder's onNext and exceptions into its onError. Each
 * test then checks which screen callbacks ran, the last toast, the next started activity and the
 * saved session values. deliver idles the main looper, so toasts and activity starts posted by the
 * observer have happened before the asserts.
 */
package com.dorbelia.commen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorbelia.commen.model.bean.Response;
import com.dorbelia.commen.service.BaseObserver;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.shop.login.LoginActivity;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/** How BaseObserver turns the server's codes and request failures into what the screens see. */
public class BaseObserverTest extends AppTestCase {

    /** Records what reached the screen's side of the observer. */
    private static class Recorder implements BaseObserver<String> {
        /**
         * Records callbacks in call order, each tagged, so a wrong callback or a second call makes
         * the list comparison fail.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String value) {
            calls.add("success " + value);
        }

        @Override
        public void onFailed() {
            calls.add("failed");
        }

        @Override
        public void onErrorMsg(String msg) {
            calls.add("error " + msg);
        }
    }

    private static List<String> deliver(int code, String data, String msg) {
        Recorder recorder = new Recorder();
        recorder.onNext(new Response<>(code, data, msg));
        idle();
        return recorder.calls;
    }

    private static void assertLoginOpened() {
        Intent started = nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Both the 401 and the 402 case must ask for toHome.
        assertTrue(started.getBooleanExtra("toHome", false));
    }

    @Test
    public void successAndServerMessages() {
        assertEquals(List.of("success ok"), deliver(200, "ok", ""));
        assertNull(latestToast());

        assertEquals(List.of("failed"), deliver(500, null, "库存不足"));
        assertEquals("库存不足", latestToast());
        // This 500 message fails without a toast: the toast still shows the previous text.
        assertEquals(List.of("failed"), deliver(500, null, "当前无可用优惠券"));
        assertEquals("库存不足", latestToast());

        // 400100 reaches onErrorMsg alone, without onFailed.
        assertEquals(List.of("error 资质已过期"), deliver(400100, null, "资质已过期"));
        assertEquals(List.of("failed"), deliver(403, null, "无权限"));
        assertEquals("无权限", latestToast());
    }

    @Test
    public void notLoggedInGoesToLogin() {
        SpUtils.saveOss("https://oss.example/");
        SpUtils.saveClinicName("诊所");
        // 401 calls no callback at all and keeps the stored clinic name, unlike 402 below.
        assertEquals(List.of(), deliver(401, null, "请登录"));
        assertLoginOpened();
        assertEquals("诊所", SpUtils.getClinicName());

        // 402 shows its message and ends the session: the OSS prefix and the privacy and
        // first-install flags survive, while the login and the clinic name do not.
        assertEquals(List.of(), deliver(402, null, "登录已过期"));
        assertLoginOpened();
        assertEquals("登录已过期", latestToast());
        assertEquals("https://oss.example/", SpUtils.getOss());
        assertTrue(SpUtils.getIsAgreePrivate());
        assertFalse(SpUtils.getIsFirstInstall());
        assertFalse(SpUtils.isLogin());
        assertEquals("", SpUtils.getClinicName());
    }

    @Test
    public void requestFailuresToastOnceThenFail() {
        Recorder recorder = new Recorder();
        // No idle runs before this assert, so onError must show the toast synchronously.
        recorder.onError(new ConnectException());
        assertEquals("连接错误", latestToast());
        recorder.onError(new IllegalStateException());
        assertEquals("未知错误", latestToast());
        assertEquals(List.of("failed", "failed"), recorder.calls);
    }
}
