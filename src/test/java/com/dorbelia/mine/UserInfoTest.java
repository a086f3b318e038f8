/*
 * Tests the user info screen: the profile fields after sign-in, changing the avatar through the
 * camera, compression and upload path, and renaming the account on the edit page. Each change is
 * confirmed by reading the user back from the server.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;


/** User info (/mine/info). */
public class UserInfoTest extends MineTestCase {

    @Test
    public void showsProfileAndChangesAvatarThroughCameraLubanAndUpload() throws Exception {
        signIn(CERTIFIED);
        Activity info = open(ARouter.getInstance().build("/mine/info"));
        assertEquals(CERTIFIED, text(info, "tvName"));
        assertEquals("朵贝口腔(徐汇总店)", text(info, "tvId"));
        assertEquals("DB10001", text(info, "tvCode"));

        grantMediaPermissions();
        click(info, "ivPortrait");
        view(latestDialog(), "tvCapture").performClick();
        idle();
        takePhoto();
        // The upload completes asynchronously, so the test polls the server's user until avatarImg
        // is set, then fetches that file to prove it was stored.
        waitFor(() -> !appUser().get("avatarImg").getAsString().isEmpty());
        assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "/files/" + appUser().get("avatarImg").getAsString()).build()).execute().code());
    }

    @Test
    public void changesTheName() {
        signIn(CERTIFIED);
        Activity info = open(ARouter.getInstance().build("/mine/info"));
        click(info, "tvName");
        Activity name = open(started(com.dorbelia.mine.account.MineAccountEditDetailsActivity.class));
        assertEquals("账号名称", text(name, "tvTitle"));
        setText(name, "etReceiveName", "王院长");
        // The title bar's right action saves. The new name must already be on the server when the
        // click and idle return, and the edit page then finishes.
        click(name, "tvRight");
        assertEquals("王院长", appUser().get("userName").getAsString());
        assertEquals(true, name.isFinishing());
    }
}
