/*
 * Drives the points screen end to end: it signs in as the certified user, checks the three
 * counters and this month's list, moves the year and month picker to an earlier month and checks
 * that list, then taps the rules label. The list's adapter is read again after the picker is
 * confirmed, so the steps must stay in this order.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;

import java.util.Calendar;

/** Points (/mine/integral). */
public class IntegralTest extends MineTestCase {

    @Test
    public void showsBalanceAndMonthDetailsPicksAnotherMonthAndOpensTheRules() {
        signIn(CERTIFIED);
        Activity points = open(ARouter.getInstance().build("/mine/integral"));
        assertEquals("1100", text(points, "tvCountCollect"));
        assertEquals("900", text(points, "tvCountLook"));
        assertEquals("0", text(points, "tvCountCoupon"));
        RecyclerView list = (RecyclerView) view(points, "rvList");
        // this month: +300 and -200
        assertEquals(2, list.getAdapter().getItemCount());

        // Forty days back is more than any month's length, so the picker always lands on an
        // earlier month than the current one and the list must change.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -40);
        click(points, "tvTime");
        Dialog picker = latestDialog();
        ((NumberPicker) view(picker, "npYear")).setValue(earlier.get(Calendar.YEAR));
        ((NumberPicker) view(picker, "npMonth")).setValue(earlier.get(Calendar.MONTH) + 1);
        view(picker, "btConfirm").performClick();
        idle();
        assertFalse(picker.isShowing());
        // The title is the year followed by the month padded to two digits, so month 3 is shown as
        // "03".
        assertEquals(String.format("%d年%02d月", earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH) + 1), text(points, "tvTime"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("+800", text(row(list, 0), "tvMoney"));

        click(points, "tvLabel");
        assertEquals("https://h5.shop.example/integralRule?from=app&type=1", startedUrl());
    }
}
