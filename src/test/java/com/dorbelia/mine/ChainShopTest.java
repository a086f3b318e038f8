/*
 * Tests two screens that share one clinic picker dialog: a brand change that hands the head-office
 * role to another clinic, and a shop closing that removes a clinic from the chain. The pick helper
 * first confirms with no row chosen and checks the refusal. It then clicks the row with the given
 * name and confirms again. Each caller checks the result toast and the server's data, and the
 * closing test also checks that the picker's list shrinks.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;

/** Brand change (/mine/brandChange) and close shop (/mine/closeShop). */
public class ChainShopTest extends MineTestCase {

    /** Opens the clinic picker, confirms the current clinic (refused), then picks the row named and confirms. */
    private Dialog pick(Activity screen, String clinicName) {
        click(screen, "tvChoose");
        Dialog picker = latestDialog();
        ViewGroup rows = (ViewGroup) view(picker, "llContainer");
        // The test chain holds two clinics, so the picker shows two rows.
        assertEquals(2, rows.getChildCount());
        view(picker, "btLogin").performClick();
        idle();
        assertEquals("请先选择门店", latestToast());
        // If no row has the name, nothing is clicked, and the callers' result assertions then
        // fail.
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView row = (android.widget.TextView) view(rows.getChildAt(i), "tvContent");
            if (row.getText().toString().equals(clinicName)) {
                row.performClick();
                break;
            }
        }
        view(picker, "btLogin").performClick();
        idle();
        return picker;
    }

    @Test
    public void brandChangeHandsTheHeadToAnotherClinic() {
        signIn(CERTIFIED);
        Activity change = open(ARouter.getInstance().build("/mine/brandChange"));
        assertEquals("朵贝口腔(徐汇总店)", text(change, "tvName"));
        pick(change, "朵贝口腔(浦东分店)");
        assertEquals("换绑成功", latestToast());
        assertEquals("MainActivity", startedName());
        // The signed-in user's oldClinicLevel reads 2 once the handover is done.
        assertEquals(2, appUser().get("oldClinicLevel").getAsInt());
    }

    @Test
    public void closeShopUntiesAClinicAndReloadsTheList() {
        signIn(CERTIFIED);
        Activity close = open(ARouter.getInstance().build("/mine/closeShop"));
        Dialog picker = pick(close, "朵贝口腔(浦东分店)");
        assertFalse(picker.isShowing());
        assertEquals("关闭门店成功", latestToast());
        // The server's chain list drops to one clinic after the close.
        assertEquals(1, api("/system/chain/getClinicChainList", "{}").getAsJsonArray().size());
        click(close, "tvChoose");
        // Reopening the picker shows one row, so the list was loaded again after the close.
        assertEquals(1, ((ViewGroup) view(latestDialog(), "llContainer")).getChildCount());
    }
}
