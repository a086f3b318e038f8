/*
 * Covers clinic and dealer certification, starting with choosing a type and filling the form with
 * a name, an area and licence pictures. The result screen shows each stored review status and lets
 * the applicant resubmit, send an ID copy, upload an agreement file and view pictures. Static
 * helpers open the form with clinic and authType extras and pick rows from the area and type
 * sheets. They are package-visible so they can be reused. Server state is changed with setStatus
 * and row before logging in or opening screens, and offline cases stop the server after collecting
 * undelivered errors.
 */
package com.dorbelia.shop.login;

import static com.dorbelia.shop.ShopTesting.row;
import static com.dorbelia.shop.ShopTesting.upload;
import static com.dorbelia.shop.ShopTesting.setStatus;
import static com.dorbelia.shop.ShopTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.shop.ShopTesting;
import com.dorbelia.testing.AppTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class CertificationTest extends AppTestCase {

    static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * authType 0 gives the clinic form and 1 the dealer form, as the title checks in
     * authChooseGoesOnAsClinicOrDealer show.
     */
    static Activity clinicAuth(boolean clinic, int authType) {
        return open(ARouter.getInstance().build("/login/clinicAuth").withBoolean("clinic", clinic).withInt("authType", authType));
    }

    /** Taps the location and the rows of the area sheet: province, city, district. */
    static void chooseArea(Activity auth, int... rows) {
        click(auth, "tvChooseLocation");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is the latest dialog, so its list is looked up in the dialog window's decor
        // view rather than in the activity.
        RecyclerView list = (RecyclerView) view(sheet.getWindow().getDecorView(), "rvList");
        for (int row : rows) {
            // A RecyclerView creates no view holders until it is laid out, so the list is measured
            // and laid out at 1080x1920 before each tap. This is repeated on every pass because
            // the same list is used for the next level after a tap.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Rows are adapter positions, so 0, 0, 0 picks the first province, first city and
            // first district. The tests expect that choice to read as the Xuhui district of
            // Shanghai.
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            idle();
        }
    }

    static void chooseAuthType(Activity auth, int row) {
        click(auth, "tvChooseAuthType");
        // The type sheet lists its entries as children of llContainer. Row 1 switches the form to
        // dealer and row 0 back to clinic, as the resubmit test shows.
        ViewGroup rows = (ViewGroup) view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "llContainer");
        view(rows.getChildAt(row), "tvContent").performClick();
        idle();
    }

    private void submitCheck(Activity auth, String toast) {
        // The form shows only the first missing item per submit, so callers fill fields one at a
        // time in the order the form checks them.
        click(auth, "btLogin");
        assertEquals(toast, latestToast());
    }

    @Test
    public void authChooseGoesOnAsClinicOrDealer() {
        login(UNCERTIFIED, PASSWORD);
        Activity choose = open(ARouter.getInstance().build("/login/authChoose"));
        click(choose, "ivClinicType");
        // Tapping the clinic image finishes the chooser. Each image starts the same form activity
        // with its own authType.
        assertTrue(choose.isFinishing());
        Intent clinic = started(ClinicAuthActivity.class);
        assertEquals(0, clinic.getIntExtra("authType", -1));
        assertEquals("诊所认证", text(open(clinic), "tvTitle"));

        choose = open(ARouter.getInstance().build("/login/authChoose"));
        click(choose, "ivDealerType");
        Intent dealer = started(ClinicAuthActivity.class);
        assertEquals(1, dealer.getIntExtra("authType", -1));
        Activity dealerAuth = open(dealer);
        assertEquals("经销商认证", text(dealerAuth, "tvTitle"));
        // The dealer form shows the second practice licence container.
        assertEquals(View.VISIBLE, view(dealerAuth, "clPracticeLicense2Container").getVisibility());
    }

    @Test
    public void clinicApplicationWithAreaAndLicencesIsStored() throws Exception {
        // The account starts from a rejected application before login, and from that state a new
        // application can be submitted.
        setStatus(server, "clinic", "DB10003", "3");
        login(UNCERTIFIED, PASSWORD);
        grantCameraAndStorage();
        Activity auth = clinicAuth(true, 0);
        setText(auth, "etClinicName", "晨光口腔门诊部");
        chooseArea(auth, 0, 0, 0);
        assertEquals("上海市上海市徐汇区", text(auth, "tvChooseLocation"));
        // Upload order follows the form's checks in the next test: ivAuth2 holds the medical
        // institution licence and ivAuth holds the business licence.
        upload(server, auth, "ivAuth2");
        upload(server, auth, "ivAuth");
        click(auth, "btLogin");

        Activity result = open(started(AuthResultActivity.class));
        // Submitting finishes the form and opens the result, which echoes the stored name and
        // area.
        assertTrue(auth.isFinishing());
        assertEquals("认证审核中", text(result, "tvStateName"));
        assertEquals("晨光口腔门诊部", text(result, "etClinicName"));
        assertEquals("上海市上海市徐汇区", text(result, "tvChooseLocation"));
        click(result, "tvLook2");
        // The picture passed to the viewer is the stored upload path, starting with upload/, not a
        // local file.
        assertTrue(started(LookPicActivity.class).getStringExtra("pic").startsWith("upload/"));
    }

    @Test
    public void requiredFieldsAreCheckedForClinicsAndDealers() throws Exception {
        login(UNCERTIFIED, PASSWORD);
        grantCameraAndStorage();
        Activity clinic = clinicAuth(true, 0);
        submitCheck(clinic, "请输入单位名称");
        setText(clinic, "etClinicName", "晨光口腔门诊部");
        submitCheck(clinic, "请选择单位所在地");
        // Any district passes the area check, here the second one.
        chooseArea(clinic, 0, 0, 1);
        submitCheck(clinic, "请上传医疗机构许可证！");
        upload(server, clinic, "ivAuth2");
        submitCheck(clinic, "请上传营业执照！");

        Activity dealer = clinicAuth(false, 1);
        setText(dealer, "etClinicName", "晨光器械");
        chooseArea(dealer, 0, 0, 0);
        // The dealer form asks first for its business licence in ivAuth, then an operating licence
        // in ivAuth2, and then a third record document.
        submitCheck(dealer, "请上传营业执照！");
        upload(server, dealer, "ivAuth");
        submitCheck(dealer, "请上传经营许可证！");
        upload(server, dealer, "ivAuth2");
        submitCheck(dealer, "请上传第二类医疗器械经营备案凭证！");
        // None of the incomplete submissions may reach the result screen.
        assertNull(started(AuthResultActivity.class));
    }

    @Test
    public void openedWithIdTheStoredApplicationIsEditedAndResubmitted() {
        login(CERTIFIED, PASSWORD);
        // Opened with an application id, the form loads the stored record of the logged-in
        // certified account's clinic. Editing only the name and submitting reaches a pending
        // result without any uploads.
        Activity auth = open(ARouter.getInstance().build("/login/clinicAuth").withString("id", "1"));
        assertEquals("朵贝口腔(徐汇总店)", text(auth, "etClinicName"));
        assertEquals("上海市上海市徐汇区", text(auth, "tvChooseLocation"));
        setText(auth, "etClinicName", "朵贝口腔(徐汇旗舰店)");
        click(auth, "btLogin");

        Activity result = open(started(AuthResultActivity.class));
        assertEquals("认证审核中", text(result, "tvStateName"));
        assertEquals("朵贝口腔(徐汇旗舰店)", text(result, "etClinicName"));
    }

    @Test
    public void openedWithIdForADealerKeepsItsCreditCodeAndTheDealerTypeKeepsTheRecord() {
        // row returns the stored clinic record as a JSON object; it is made a dealer with a credit
        // code before login so the loaded record carries both.
        row(server, "clinics", "clinicNo", "DB10001").addProperty("organizationType", 1);
        row(server, "clinics", "clinicNo", "DB10001").addProperty("creditCode", "91310104MA1FR0001X");
        login(CERTIFIED, PASSWORD);
        ClinicAuthActivity auth = open(ARouter.getInstance().build("/login/clinicAuth").withString("id", "1")
                .withBoolean("canEditClinicType", true));
        assertEquals("91310104MA1FR0001X", auth.getCreditCode());
        // Choosing the dealer type on a record that is already a dealer keeps the loaded name
        // instead of clearing the form.
        chooseAuthType(auth, 1);
        assertEquals("朵贝口腔(徐汇总店)", text(auth, "etClinicName"));
    }

    @Test
    public void openedWithIdWhoseRecordFailsToLoadSubmitSendsNothing() throws Exception {
        login(CERTIFIED, PASSWORD);
        grantCameraAndStorage();
        // Pointing the user's current clinic at an unknown number makes loading the record fail
        // with a not-found toast.
        row(server, "users", "accountNo", CERTIFIED).addProperty("curClinicNo", "DB0");
        Activity auth = open(ARouter.getInstance().build("/login/clinicAuth").withString("id", "1"));
        assertEquals("诊所不存在", latestToast());
        setText(auth, "etClinicName", "朵贝口腔(徐汇旗舰店)");
        chooseArea(auth, 0, 0, 0);
        upload(server, auth, "ivAuth2");
        upload(server, auth, "ivAuth");
        // Even with every field filled by hand, a submit after a failed load opens no result.
        click(auth, "btLogin");
        assertNull(started(AuthResultActivity.class));
    }

    @Test
    public void authResultOfflineWaitsForItsRecord() {
        login(UNCERTIFIED, PASSWORD);
        // The list is taken before the server stops and must stay empty, so the failed load may
        // not surface as an undelivered error.
        java.util.List<Throwable> crashes = undelivered();
        server.stop();
        Activity result = open(ARouter.getInstance().build("/login/authResult"));
        assertTrue(crashes.isEmpty());
        // With no record loaded, the first look link starts no viewer.
        click(result, "tvLook1");
        assertNull(started(LookPicActivity.class));
    }

    @Test
    public void authResultShowsEachStoredStatus() throws Exception {
        login(UNCERTIFIED, PASSWORD);
        Activity result = open(ARouter.getInstance().build("/login/authResult"));
        assertEquals("认证审核中", text(result, "tvStateName"));
        assertEquals(View.VISIBLE, view(result, "tvReCommit").getVisibility());

        // Each row holds a status code, the expected state text, and the expected description or
        // null. Code 2 is approved and shows the clinic code, 3 is rejected with the stored
        // reason, and 4 is already certified with no description checked.
        String[][] shown = {{"2", "认证通过", "您的诊所编码为DB10003，后续可在头像-基本信息中查看！"},
                {"3", "认证驳回", "资料不清晰"}, {"4", "该诊所已在平台认证，请勿重复提交！", null}};
        for (String[] status : shown) {
            setStatus(server, "clinic", "DB10003", status[0]);
            // The result screen reloads on RefreshUserInfoMsg, and the saved approve status must
            // then equal the code just set.
            EventBus.getDefault().post(new RefreshUserInfoMsg());
            idle();
            assertEquals(status[1], text(result, "tvStateName"));
            if (status[2] != null) assertEquals(status[2], text(result, "tvDes"));
            assertEquals(status[0], SpUtils.getApproveStatus());
        }
        // After the last status, 4, both the apply link and the second resubmit link are visible.
        assertEquals(View.VISIBLE, view(result, "tvApply").getVisibility());
        assertEquals(View.VISIBLE, view(result, "tvReCommit2").getVisibility());
    }

    @Test
    public void rejectedApplicationIsResubmittedFromTheResult() throws Exception {
        setStatus(server, "clinic", "DB10003", "3");
        login(UNCERTIFIED, PASSWORD);
        grantCameraAndStorage();
        Activity result = open(ARouter.getInstance().build("/login/authResult"));
        click(result, "tvReCommit");
        Intent again = started(ClinicAuthActivity.class);
        // A resubmit after rejection may change the type, so the type row is shown.
        assertTrue(again.getBooleanExtra("canEditClinicType", false));
        Activity auth = open(again);
        assertEquals("晨光口腔诊所", text(auth, "etClinicName"));
        assertEquals(View.VISIBLE, view(auth, "rlContainerAuthType").getVisibility());
        chooseAuthType(auth, 1);
        assertEquals("经销商认证", text(auth, "tvTitle"));
        // Switching to dealer clears the name and switching back restores the stored clinic name,
        // so the form does not carry the clinic record into the other type.
        assertEquals("", text(auth, "etClinicName"));
        chooseAuthType(auth, 0);
        assertEquals("晨光口腔诊所", text(auth, "etClinicName"));
        upload(server, auth, "ivAuth2");
        upload(server, auth, "ivAuth");
        click(auth, "btLogin");

        assertEquals("认证审核中", text(open(started(AuthResultActivity.class)), "tvStateName"));
    }

    @Test
    public void idImageAndAgreementFileAreUploadedFromTheResult() throws Exception {
        login(UNCERTIFIED, PASSWORD);
        grantCameraAndStorage();
        Activity result = open(ARouter.getInstance().build("/login/authResult"));
        // Uploading into tvReUpload4 sends only the ID copy and confirms with a toast, without
        // resubmitting the application.
        upload(server, result, "tvReUpload4");
        assertEquals("上传法人身份证复印件成功，请耐心等待审核", latestToast());
        click(result, "tvLook4");
        assertTrue(started(LookPicActivity.class).getStringExtra("pic").startsWith("upload/"));

        // The file is created under the cache directory after freshFileProvider, so the test
        // FileProvider authority can build a content Uri for it.
        ShopTesting.freshFileProvider();
        File agreement = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked/采购协议.pdf");
        agreement.getParentFile().mkdirs();
        // Only a PDF header is written, because the test checks the upload and the shown name, not
        // the contents.
        Files.write(agreement.toPath(), "%PDF-1.4".getBytes());
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.dorbelia.shop.fileprovider", agreement);
        click(result, "btnUpload");
        ShadowActivity shadow = shadowOf(result);
        // btnUpload starts a GET_CONTENT picker for a result. The test answers with the content
        // Uri as if a file were picked, and the screen then uploads it and shows the file name
        // taken from the Uri.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals("更新成功", latestToast());
        assertEquals(View.VISIBLE, view(result, "llUploadedFile").getVisibility());
        assertEquals("采购协议.pdf", text(result, "tvFileName"));
    }

    @Test
    public void lookPicShowsThePicture() throws Exception {
        login(UNCERTIFIED, PASSWORD);
        grantCameraAndStorage();
        // The OSS base is pointed at the test server's /files/ path, so the viewer loads the
        // uploaded picture from there.
        SpUtils.saveOss(server.baseUrl() + "/files/");
        Activity result = open(ARouter.getInstance().build("/login/authResult"));
        upload(server, result, "tvReUpload4");
        click(result, "tvLook4");
        Activity look = open(started(LookPicActivity.class));
        assertEquals("查看大图", text(look, "tvTitle"));
        // The image loads asynchronously, so the test polls until ivImg has a drawable instead of
        // checking once.
        waitFor(() -> ((ImageView) view(look, "ivImg")).getDrawable() != null);
    }
}
