/*
 * Walks the clinic certification appeal from the authResult route through upload, submission,
 * withdrawal and rejection, using ARouter routes and the ShopTesting helpers against the server.
 * Before each test clinic DB10003 is set to status 4 through the admin endpoint and the
 * UNCERTIFIED account logs in, so every test starts from the same state. appeal() makes a full
 * submission and returns the result screen, and setStatus on the appeal row then decides the
 * review outcome.
 */
package com.dorbelia.shop.login;

import static com.dorbelia.shop.ShopTesting.fragment;
import static com.dorbelia.shop.ShopTesting.setStatus;
import static com.dorbelia.shop.ShopTesting.started;
import static com.dorbelia.shop.ShopTesting.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.dialog.SmartWithCancelClickDialog;
import com.dorbelia.testing.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppealTest extends AppTestCase {

    @Before
    public void clinicCertifiedElsewhere() throws Exception {
        // The status is set before login, so the login already sees it.
        setStatus(server, "clinic", "DB10003", "4");
        login(UNCERTIFIED, PASSWORD);
        // Camera and storage are granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** Appeals from the certification result, as a user does; returns the appeal result screen. */
    private Activity appeal() throws Exception {
        click(open(ARouter.getInstance().build("/login/authResult")), "tvApply");
        Activity apply = open(started(ApplyActivity.class));
        // upload taps ivAuth, picks a fresh image and waits until the server holds it.
        upload(server, apply, "ivAuth");
        click(apply, "btLogin");
        assertTrue(apply.isFinishing());
        // Submitting closes the apply screen; the result screen is opened from its recorded
        // intent.
        return open(started(ApplyResultActivity.class));
    }

    @Test
    public void appealNeedsAnImageThenIsSubmitted() throws Exception {
        click(open(ARouter.getInstance().build("/login/authResult")), "tvApply");
        Activity apply = open(started(ApplyActivity.class));
        // id_2 is read straight from the activity; the same 3 is passed on when reapplying.
        assertEquals("3", ((ApplyActivity) apply).id_2);
        click(apply, "btLogin");
        // Submitting with no image only shows a toast and stays on the screen.
        assertEquals("请上传认证资料", latestToast());

        Activity result = appeal();
        assertEquals("申诉审核中", text(result, "tvState"));
        assertEquals(View.VISIBLE, view(result, "btReturnApply").getVisibility());
        // While an appeal is pending, the same apply button leads to the result screen instead of
        // ApplyActivity.
        click(open(ARouter.getInstance().build("/login/authResult")), "tvApply");
        assertNotNull(started(ApplyResultActivity.class));
    }

    @Test
    public void appealIsWithdrawnOnlyAfterConfirming() throws Exception {
        Activity result = appeal();
        click(result, "btReturnApply");
        view(fragment((androidx.fragment.app.FragmentActivity) result, SmartWithCancelClickDialog.class).requireView(), "tv_cancel").performClick();
        idle();
        // Cancelling the confirmation keeps the appeal, as reopening the result route shows.
        assertEquals("申诉审核中", text(open(ARouter.getInstance().build("/login/applyResult")), "tvState"));

        click(result, "btReturnApply");
        view(fragment((androidx.fragment.app.FragmentActivity) result, SmartWithCancelClickDialog.class).requireView(), "tvConfirm").performClick();
        idle();
        assertEquals("撤销申诉成功", latestToast());
        // Confirming withdraws the appeal, after which the apply button leads back to
        // ApplyActivity.
        assertTrue(result.isFinishing());
        click(open(ARouter.getInstance().build("/login/authResult")), "tvApply");
        assertNotNull(started(ApplyActivity.class));
    }

    @Test
    public void rejectedAppealOffersReapplyRecommitAndItsImage() throws Exception {
        appeal();
        // Rejects the appeal on the server; the result screen then shows the fixed advice that
        // setStatus sends.
        setStatus(server, "appeal", "DB10003", "2");
        Activity result = open(ARouter.getInstance().build("/login/applyResult"));
        assertEquals("申诉审核失败", text(result, "tvState"));
        assertEquals("资料不清晰", text(result, "tvLabel2"));

        click(result, "tvLook");
        // The image kept for the appeal lies under upload/, the folder that uploads counts.
        assertTrue(started(LookPicActivity.class).getStringExtra("pic").startsWith("upload/"));
        click(result, "btReApply");
        // Both retry paths pass id 3 on.
        assertEquals("3", started(ApplyActivity.class).getStringExtra("id"));
        click(result, "btReCommit");
        assertEquals("3", started(ClinicAuthActivity.class).getStringExtra("id"));
    }
}
