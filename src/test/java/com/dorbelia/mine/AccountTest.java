/*
 * Exercises the sub-account screens of the mine module against the server, mostly while signed in
 * as the certified main account. Each test opens a screen by router path and fills or clicks views
 * by id. It then checks the outcome twice: on the screen, through toasts, visibility and started
 * intents, and on the server, by reading the account back through the clinicUser list and getInfo
 * calls wrapped by the helpers below. The existing sub-account, id 2 with number SUB_ACCOUNT, is
 * the row most tests edit.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.mine.account.MineAccountManagerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Sub-accounts (/mine/accountManager, accountAdd, accountEdit, accountEditDetails, accountNoEdit). */
public class AccountTest extends MineTestCase {

    /**
     * Reads one page of up to 50 sub-accounts, which is enough to hold every account these tests
     * create.
     */
    private JsonArray subAccounts() {
        return api("/system/clinicUser/list", "{\"pageNum\":1,\"pageSize\":50}").getAsJsonObject().getAsJsonArray("rows");
    }

    private JsonObject subAccount(String accountNo) {
        // A linear search by accountNo. A null result means no such account exists, and the delete
        // check relies on that.
        for (JsonElement e : subAccounts()) if (e.getAsJsonObject().get("accountNo").getAsString().equals(accountNo)) return e.getAsJsonObject();
        return null;
    }

    /**
     * The id is placed into the JSON body as a string, so callers pass ids such as "2".
     */
    private JsonObject info(String id) {
        return api("/system/clinicUser/getInfo", "{\"userId\":\"" + id + "\"}").getAsJsonObject();
    }

    @Test
    public void managerPagesTheListAndOpensRowsByUserType() {
        signIn(CERTIFIED);
        // Adds ten accounts, 13900000010 to 13900000019. With the one already there, the clinic
        // has 11 and the list needs two pages.
        for (int i = 10; i < 20; i++)
            api("/system/clinicUser/addClinicUser", "{\"accountNo\":\"139000000" + i + "\",\"userName\":\"护士" + i + "\",\"password\":\"abc12345\",\"status\":\"0\"}");
        // Built through a controller rather than open, so the test can pause and resume it below.
        ActivityController<MineAccountManagerActivity> shown = Robolectric.buildActivity(MineAccountManagerActivity.class).setup();
        idle();
        Activity manager = shown.get();
        assertEquals("诊所编码:DB10001", text(manager, "tvClinicNo"));
        RecyclerView list = (RecyclerView) view(manager, "rvList");
        // A first page holds 10 rows, and loading more adds the 11th.
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = (SmartRefreshLayout) view(manager, "refreshLayout");
        refresh.autoLoadmore();
        idle();
        assertEquals(11, list.getAdapter().getItemCount());
        // the footer closed when the page came, so a further pull is taken
        assertTrue(refresh.autoLoadmore());
        // back from a page opened here: the list starts again at page 1
        shown.pause().resume();
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 0 is the account with id 2, and for the main account a tap opens the edit screen
        // with that id.
        view(row(list, 0), "smContentView").performClick();
        assertEquals("2", started(com.dorbelia.mine.account.MineAccountEditActivity.class).getStringExtra("id"));
        click(manager, "tvRight");
        assertEquals("MineAccountAddActivity", startedName());

        // A sub-account sees no add button, and tapping its row opens the read-only screen
        // instead.
        signIn(SUB_ACCOUNT);
        Activity readOnly = open(ARouter.getInstance().build("/mine/accountManager"));
        assertEquals(View.GONE, view(readOnly, "tvRight").getVisibility());
        view(row((RecyclerView) view(readOnly, "rvList"), 0), "smContentView").performClick();
        assertEquals("MineAccountNoEditActivity", startedName());
    }

    @Test
    public void addChecksEachFieldThenTheAccountIsListed() {
        signIn(CERTIFIED);
        Activity add = open(ARouter.getInstance().build("/mine/accountAdd"));
        // Each row names a field id, the text typed into it and the toast expected next. Fields
        // are filled one at a time, so every click of btNext reports the first check still
        // failing, in the order name, account, phone, password, password format, post, then the
        // ticked notice.
        String[][] steps = {
                {"", "", "请填写姓名"},
                {"etReceiveName", "张护士", "请填写登录账号"},
                {"etPhone", "1390000", "请输入有效的手机号"},
                {"etPhone", "13900000031", "请填写登录密码"},
                {"tvAddress", "abc", "密码格式错误，请输入6-16位数字和字母组合"},
                {"tvAddress", "abcdefgh", "密码格式错误，请输入6-16位数字和字母组合"},
                {"tvAddress", "abc12345", "请填写子账号职位"},
                {"tvAddressDetails", "护士", "请先阅读并勾选账号安全告知书"}};
        // In these rows tvAddress takes the password and tvAddressDetails the post. abc is too
        // short and abcdefgh has no digit, and both give the same format toast.
        for (String[] step : steps) {
            // The first row types nothing, so the very first check fires on an empty form.
            if (!step[0].isEmpty()) setText(add, step[0], step[1]);
            idle();
            click(add, "btNext");
            assertEquals(step[2], latestToast());
        }
        // a phone already registered in this clinic keeps its password: the field goes away
        setText(add, "etPhone", SUB_ACCOUNT);
        idle();
        assertEquals(View.GONE, view(add, "tvAddress").getVisibility());
        // The field is cleared first so the new number is typed into an empty field.
        setText(add, "etPhone", "");
        setText(add, "etPhone", "13900000031");
        idle();
        assertEquals(View.VISIBLE, view(add, "tvAddress").getVisibility());
        setText(add, "tvAddress", "abc12345");
        // ivToggle, ivToggleJurisdiction and ivCheck are each clicked once, and the saved account
        // then shows status 1 and isJurisdiction 1.
        click(add, "ivToggle");
        click(add, "ivToggleJurisdiction");
        click(add, "ivCheck");
        click(add, "btNext");
        assertTrue(add.isFinishing());

        JsonObject created = subAccount("13900000031");
        assertEquals("张护士", created.get("userName").getAsString());
        assertEquals("1", created.get("status").getAsString());
        assertEquals(1, info(created.get("userId").getAsString()).get("isJurisdiction").getAsInt());
        Activity manager = open(ARouter.getInstance().build("/mine/accountManager"));
        // The list now holds the older sub-account plus the new one.
        assertEquals(2, ((RecyclerView) view(manager, "rvList")).getAdapter().getItemCount());
    }

    @Test
    public void editTogglesStatusAndJurisdictionOpensRowsAndDeletes() {
        signIn(CERTIFIED);
        Activity edit = open(ARouter.getInstance().build("/mine/accountEdit").withString("id", "2"));
        assertEquals("李采购", text(edit, "etReceiveName"));
        assertEquals(SUB_ACCOUNT, text(edit, "etPhone"));
        assertEquals("采购", text(edit, "tvAddressDetails"));
        click(edit, "ivToggle");
        // Each toggle is saved at once: status goes to 1 and then back to 0 without any save
        // button.
        assertEquals("1", info("2").get("status").getAsString());
        click(edit, "ivToggle");
        assertEquals("0", info("2").get("status").getAsString());
        click(edit, "ivToggleJurisdiction");
        assertEquals(1, info("2").get("isJurisdiction").getAsInt());
        String[] rows = {"etReceiveName", "tvAddress", "tvAddressDetails"};
        // The three rows open the details screen with type 1, 2 and 3 in this order, always for id
        // 2.
        for (int i = 0; i < rows.length; i++) {
            click(edit, rows[i]);
            android.content.Intent details = started(com.dorbelia.mine.account.MineAccountEditDetailsActivity.class);
            assertEquals("2", details.getStringExtra("id"));
            assertEquals(String.valueOf(i + 1), details.getStringExtra("type"));
        }
        // btNext on the edit screen removes the account, so it is no longer listed.
        click(edit, "btNext");
        assertTrue(edit.isFinishing());
        assertEquals(null, subAccount(SUB_ACCOUNT));
    }

    @Test
    public void editDetailsChangesNamePasswordWithItsChecksAndPost() {
        signIn(CERTIFIED);
        // Type 1 edits the name. An empty field only shows a toast and keeps the screen open.
        Activity name = open(ARouter.getInstance().build("/mine/accountEditDetails").withString("id", "2").withString("type", "1"));
        click(name, "tvRight");
        assertEquals("请输入修改后的姓名", latestToast());
        setText(name, "etReceiveName", "李主管");
        click(name, "tvRight");
        assertTrue(name.isFinishing());
        assertEquals("李主管", info("2").get("userName").getAsString());

        Activity pwd = open(ARouter.getInstance().build("/mine/accountEditDetails").withString("id", "2").withString("type", "2"));
        // Type 2 edits the password and shows the second field, etRePwd.
        assertEquals(View.VISIBLE, view(pwd, "etRePwd").getVisibility());
        // Checks run in order: empty, then mismatch, then format. Both ab1, which is too short,
        // and abcdefg, which has no digit, fail the same way.
        String[][] steps = {{"", "", "请输入密码"}, {"abc123", "abc124", "两次输入密码不一致"}, {"ab1", "ab1", "密码格式错误，请输入6-16位数字和字母组合"},
                {"abcdefg", "abcdefg", "密码格式错误，请输入6-16位数字和字母组合"}};
        for (String[] step : steps) {
            setText(pwd, "etReceiveName", step[0]);
            setText(pwd, "etRePwd", step[1]);
            click(pwd, "tvRight");
            assertEquals(step[2], latestToast());
        }
        setText(pwd, "etReceiveName", "new12345");
        setText(pwd, "etRePwd", "new12345");
        click(pwd, "tvRight");
        assertTrue(pwd.isFinishing());

        Activity post = open(ARouter.getInstance().build("/mine/accountEditDetails").withString("id", "2").withString("type", "3"));
        setText(post, "etReceiveName", "采购主管");
        click(post, "tvRight");
        // Type 3 edits the post, which is stored as postCode.
        assertEquals("采购主管", info("2").get("postCode").getAsString());

        // Signing in with the new password shows that the password change reached the server.
        login(SUB_ACCOUNT, "new12345");
        assertEquals(SUB_ACCOUNT, appUser().get("accountNo").getAsString());
    }

    @Test
    public void noEditShowsTheAccount() {
        signIn(SUB_ACCOUNT);
        // A sub-account opens its own row read-only, with the same three values the edit screen
        // shows.
        Activity show = open(ARouter.getInstance().build("/mine/accountNoEdit").withString("id", "2"));
        assertEquals("李采购", text(show, "etReceiveName"));
        assertEquals(SUB_ACCOUNT, text(show, "etPhone"));
        assertEquals("采购", text(show, "tvAddressDetails"));
    }
}
