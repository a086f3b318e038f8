/*
 * Drives the password-review and phone-unbind application screens under Robolectric against the
 * local test server. Each application is followed from upload through the result screen's pending,
 * approved and rejected states. Each test opens the apply screen by route and checks the toast for
 * an empty submit. It then uploads a picture into ivAuth, submits, and builds the result screen
 * from the intent the apply screen started. Review outcomes are changed on the server with
 * setStatus and picked up by pausing and resuming the same result activity.
 */
package com.dorbelia.shop.login;

import static com.dorbelia.shop.ShopTesting.post;
import static com.dorbelia.shop.ShopTesting.setStatus;
import static com.dorbelia.shop.ShopTesting.started;
import static com.dorbelia.shop.ShopTesting.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.shop.MainActivity;
import com.dorbelia.testing.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ApplySecretTest extends AppTestCase {

    /**
     * Runs before every test, so each upload through the apply screen already has camera and
     * storage access.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Runs the result activity through its full setup lifecycle from the given intent, then idles
     * so the status loaded on create is on screen. The controller is returned so a test can pause
     * and resume that same instance.
     */
    private static ActivityController<ApplySecretResultActivity> result(Intent intent) {
        ActivityController<ApplySecretResultActivity> result = Robolectric.buildActivity(ApplySecretResultActivity.class, intent).setup();
        idle();
        return result;
    }

    @Test
    public void passwordMaterialIsSubmittedBeforeLoginAndItsReviewLeadsOn() throws Exception {
        // Without fromBind, the screen runs as the forgotten-password application for the clinic
        // code passed in name.
        Activity apply = open(ARouter.getInstance().build("/login/applyPwd").withString("name", "DB10003"));
        assertEquals("忘记密码", text(apply, "tvTitle"));
        // Submitting before any upload must only show the missing-material toast.
        click(apply, "btLogin");
        assertEquals("请上传认证资料", latestToast());
        upload(server, apply, "ivAuth");
        click(apply, "btLogin");

        Intent shown = started(ApplySecretResultActivity.class);
        assertEquals("DB10003", shown.getStringExtra("name"));
        assertFalse(shown.getBooleanExtra("fromBind", true));
        // Submission also stores password step 1 in shared preferences.
        assertEquals("1", SpUtils.getPasswordStep());
        ActivityController<ApplySecretResultActivity> result = result(shown);
        assertEquals("审核中", text(result.get(), "tvState"));

        // The same activity instance is reused, so the approved state can only come from reloading
        // on resume.
        setStatus(server, "password", "DB10003", "2");
        result.pause().resume();
        idle();
        assertEquals("审核成功", text(result.get(), "tvState"));
        // Once approved, the main button continues to ForgetClinicActivity with the same clinic
        // code.
        click(result.get(), "btLogin");
        assertEquals("DB10003", started(ForgetClinicActivity.class).getStringExtra("name"));

        // Status 3 shows the rejection, the stored reason in tvLabel2, and a resubmit button that
        // reopens the apply screen for the same name.
        setStatus(server, "password", "DB10003", "3");
        result.pause().resume();
        idle();
        assertEquals("审核失败", text(result.get(), "tvState"));
        assertEquals("资料不清晰", text(result.get(), "tvLabel2"));
        click(result.get(), "btReCommit");
        assertEquals("DB10003", started(ApplySecretActivity.class).getStringExtra("name"));
    }

    @Test
    public void unbindMaterialGoesToTheUnbindApplication() throws Exception {
        // The unbind flow runs as a logged-in certified user and is selected only by fromBind,
        // with no name extra.
        login(CERTIFIED, PASSWORD);
        Activity apply = open(ARouter.getInstance().build("/login/applyPwd").withBoolean("fromBind", true));
        assertEquals("解绑手机号", text(apply, "tvTitle"));
        click(apply, "btLogin");
        assertEquals("请上传证明文件", latestToast());
        upload(server, apply, "ivAuth");
        click(apply, "btLogin");

        Intent shown = started(ApplySecretResultActivity.class);
        assertTrue(shown.getBooleanExtra("fromBind", false));
        Activity result = result(shown).get();
        assertEquals("审核中", text(result, "tvState"));
        // In the unbind flow, the result's main button leads back to the home screen instead of a
        // password step.
        assertEquals("返回首页", text(result, "btLogin"));
        click(result, "btLogin");
        assertNotNull(started(MainActivity.class));

        // The leading (?s).* is greedy, so the last quoted all-digit "id" in the details JSON is
        // kept; for {"id":"7"} the result is 7. If nothing matches, the whole response is returned
        // unchanged.
        String id = post(server, "/clinic/account/unbindApplicationDetails", "{}", SpUtils.getToken())
                .replaceAll("(?s).*\"id\":\"(\\d+)\".*", "$1");
        setStatus(server, "unbind", id, "3");
        // A new result activity is built from the same intent instead of resuming, so the
        // rejection must be loaded on create.
        result = result(shown).get();
        assertEquals("审核失败", text(result, "tvState"));
        assertEquals(View.VISIBLE, view(result, "btReCommit").getVisibility());
        click(result, "btReCommit");
        Intent again = started(ApplySecretActivity.class);
        // Resubmitting carries both the application id and fromBind, so the reopened apply screen
        // stays in the unbind flow.
        assertEquals(id, again.getStringExtra("id"));
        assertTrue(again.getBooleanExtra("fromBind", false));

        // A second upload and submit ends on a pending result again.
        apply = open(again);
        upload(server, apply, "ivAuth");
        click(apply, "btLogin");
        assertEquals("审核中", text(result(started(ApplySecretResultActivity.class)).get(), "tvState"));
    }
}
