/*
 * Tests the chain-clinic brand application. The form checks brand, legal person name, phone and
 * SMS code one at a time, then submits and finishes. The result screen shows the stored
 * application, with a button that reopens the form in edit mode. Review changes made on the server
 * with setStatus are picked up by pausing and resuming the same result activity.
 */
package com.dorbelia.shop.login;

import static com.dorbelia.shop.ShopTesting.setStatus;
import static com.dorbelia.shop.ShopTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChainClinicTest extends AppTestCase {

    /**
     * Builds the result activity with no extras, runs its full lifecycle and idles so the stored
     * record is shown. The controller is returned so tests can pause and resume that instance.
     */
    private static ActivityController<ChainClinicApplyResultActivity> result() {
        ActivityController<ChainClinicApplyResultActivity> result = Robolectric.buildActivity(ChainClinicApplyResultActivity.class).setup();
        idle();
        return result;
    }

    private static void check(Activity apply, String button, String toast, String... fields) {
        // fields must be name/value pairs of even length, typed in order before the tap.
        for (int i = 0; i < fields.length; i += 2) setText(apply, fields[i], fields[i + 1]);
        click(apply, button);
        assertEquals(toast, latestToast());
    }

    @Test
    public void eachFieldIsCheckedThenTheApplicationIsSubmitted() {
        login(UNCERTIFIED, PASSWORD);
        Activity apply = open(ARouter.getInstance().build("/login/clinicChainApply"));
        // The send-code button starts disabled while the phone field is empty.
        assertFalse(view(apply, "tvSendSms").isEnabled());
        check(apply, "btLogin", "请输入品牌名称");
        check(apply, "btLogin", "请输入法人姓名", "etBrand", "晨光口腔");
        check(apply, "btLogin", "请输入手机号码", "etName", "陈晨");
        // A seven-digit number gets a format toast when a code is requested.
        check(apply, "tvSendSms", "请输入正确的手机号", "etPhone", "1380000");
        check(apply, "btLogin", "请输入短信验证码");

        setText(apply, "etPhone", UNCERTIFIED);
        assertTrue(view(apply, "tvSendSms").isEnabled());
        click(apply, "tvSendSms");
        // The code is read back from the test server for that phone, so it has to be requested
        // first.
        check(apply, "btLogin", "提交成功", "etCode", server.lastCode(UNCERTIFIED));
        assertTrue(apply.isFinishing());

        Activity shown = result().get();
        assertEquals("认证审核中", text(shown, "tvState"));
        assertEquals("晨光口腔", text(shown, "etBrand"));
        assertEquals("修改申请", text(shown, "tvReCommit"));
        click(shown, "tvReCommit");
        // On a pending application the button reads as a change request and reopens the form with
        // edit set.
        assertTrue(started(ChainClinicApplyActivity.class).getBooleanExtra("edit", false));
    }

    @Test
    public void rejectedApplicationIsEditedAndUpdated() throws Exception {
        login(CERTIFIED, PASSWORD);
        ActivityController<ChainClinicApplyResultActivity> result = result();
        // The certified account starts with an approved application, and status 2 for chain
        // application 1 makes it rejected.
        assertEquals("已通过", text(result.get(), "tvState"));
        setStatus(server, "chain", "1", "2");
        result.pause().resume();
        idle();
        assertEquals("认证驳回", text(result.get(), "tvState"));
        assertEquals("资料不清晰", text(result.get(), "tvLabel"));
        assertEquals("再次申请", text(result.get(), "tvReCommit"));
        click(result.get(), "tvReCommit");

        Intent edit = started(ChainClinicApplyActivity.class);
        Activity apply = open(edit);
        // In edit mode, the download button is hidden and the form is filled from the stored
        // application, including the phone.
        assertEquals(View.GONE, view(apply, "btDownLoad").getVisibility());
        assertEquals("朵贝口腔", text(apply, "etBrand"));
        assertEquals(CERTIFIED, text(apply, "etPhone"));
        setText(apply, "etBrand", "朵贝齿科");
        click(apply, "tvSendSms");
        check(apply, "btLogin", "提交成功", "etCode", server.lastCode(CERTIFIED));

        // Resuming the same result shows the edited brand as pending again.
        result.pause().resume();
        idle();
        assertEquals("认证审核中", text(result.get(), "tvState"));
        assertEquals("朵贝齿科", text(result.get(), "etBrand"));
    }
}
