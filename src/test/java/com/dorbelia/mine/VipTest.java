/*
 * Tests the VIP screens: the level banner with the user's level, progress and expiry warning, the
 * introduction web page closed by its bridge message, the benefit list where a locked benefit
 * opens nothing, and the rules list with one rule's web page. The level page takes the spent money
 * and the expiry as extras, so the test builds them itself and checks the texts derived from them.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;

import java.util.Calendar;

/** VIP screens (/mine/vipLevel, vipBenfitDetails, vipIntroduce, vipDetailsList, vipDetails). */
public class VipTest extends MineTestCase {

    /** The banner page showing the level named. */
    private static View page(ViewPager pager, String levelName) {
        // Only the pages the ViewPager currently holds as children are searched, so a level far
        // from the current item is not found and fails with its name.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (text(pager.getChildAt(i), "tvName").equals(levelName)) return pager.getChildAt(i);
        throw new AssertionError("no page " + levelName);
    }

    @Test
    public void levelBannerShowsTheUsersLevelProgressAndExpiryWarningAndOpensBenefits() {
        signIn(CERTIFIED);
        Calendar now = Calendar.getInstance();
        // The expiry is the 28th of the current month, a day every month has, with the month
        // padded to two digits so it matches the screen's format.
        String expiry = String.format("%d-%02d-28", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        Activity vip = open(ARouter.getInstance().build("/mine/vipLevel").withDouble("money", 12000.0).withString("time", expiry));
        View header = row((RecyclerView) view(vip, "rvList2"), 0);
        ViewPager pager = (ViewPager) ((ViewGroup) view(header, "lb1")).getChildAt(0);
        // With 12000 spent, the banner opens on item 3, the user's level, and the header's title
        // below it names the same level.
        assertEquals(3, pager.getCurrentItem());
        ViewGroup levelHeader = (ViewGroup) view(header, "lb1").getParent();
        View benefitsTitle = null;
        // The banner pages also contain views named tvLabel, so the header's own label is picked
        // among its direct children by resource id rather than by a name search that could land
        // inside a page.
        for (int i = 0; i < levelHeader.getChildCount(); i++)
            if (levelHeader.getChildAt(i).getId() == view(levelHeader, "tvLabel").getResources().getIdentifier("tvLabel", "id", "com.dorbelia.shop"))
                benefitsTitle = levelHeader.getChildAt(i);
        assertEquals("银冠会员尊享权益", ((android.widget.TextView) benefitsTitle).getText().toString());

        View silver = page(pager, "银冠会员");
        assertEquals(View.VISIBLE, view(silver, "ivNow").getVisibility());
        ProgressBar progress = (ProgressBar) view(silver, "progressVip");
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A maximum of 30000 with 12000 spent leaves 30000 − 12000 = 18000, the amount the label
        // asks for to reach the next level.
        assertEquals(30000, progress.getMax());
        assertEquals(12000, progress.getProgress());
        assertEquals("12000.0/30000本月再消费满18000.00元,可升级金冠会员。", text(silver, "tvLabel"));
        assertEquals(expiry + "到期", text(silver, "tvExpireTime"));
        // substring(0, 8) keeps the year, month and dash of the expiry, so the period runs from
        // day 01 of that month to the expiry itself.
        assertEquals(expiry.substring(0, 8) + "01至" + expiry + "\n期间消费达不到当前等级标准有可能降级", text(silver, "tvLabel2"));
        assertEquals(View.VISIBLE, view(silver, "tvLabel2").getVisibility());
        // The banner is tall enough that the warning is shown whole, not clipped.
        Rect shown = new Rect();
        assertTrue(view(silver, "tvLabel2").getLocalVisibleRect(shown));
        assertEquals(view(silver, "tvLabel2").getHeight(), shown.height());

        view(silver, "ivWarning").performClick();
        Activity introduce = open(started(com.dorbelia.mine.vip.MineVipIntroductionActivity.class));
        BridgeWebView introPage = (BridgeWebView) view(introduce, "webview");
        assertEquals("https://h5.mall.example/memberIntroduction?from=app", shadowOf(introPage).getLastLoadedUrl());
        // The close message is sent through the bridge as the web page would send it, and it must
        // finish the introduction screen.
        introPage.dispatchPageMessage("callCloseWebview", "", null);
        idle();
        assertTrue(introduce.isFinishing());

        RecyclerView benefits = (RecyclerView) view(header, "rvList");
        // 积分抵现 is locked at this level: nothing opens
        clickRow(benefits, 3);
        assertEquals(null, nextStarted());
        clickRow(benefits, 0);
        Intent details = started(com.dorbelia.mine.vip.MineVipBenfitDetailsActivity.class);
        assertEquals("免邮额度", details.getStringExtra("name"));
        // The level passed on is 3, the same as the banner item, and it reappears as the vip
        // parameter of the benefit page's address.
        assertEquals(3, details.getIntExtra("level", 0));
        assertEquals(0, details.getIntExtra("index", -1));
        Activity benefit = open(details);
        assertEquals("免邮额度", text(benefit, "tvTitle"));
        assertEquals("https://h5.mall.example/memberIntroduction2?type=2&vip=3",
                shadowOf((WebView) view(benefit, "webview")).getLastLoadedUrl());
    }

    @Test
    public void rulesListShowsTheStandInsRulesAndOpensOne() {
        signIn(CERTIFIED);
        Activity rules = open(ARouter.getInstance().build("/mine/vipDetailsList"));
        RecyclerView list = (RecyclerView) view(rules, "rvList");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("* 积分使用规则", text(row(list, 1), "tvName"));
        clickRow(list, 1);
        Intent rule = started(com.dorbelia.mine.vip.MineVipRuleDetailsActivity.class);
        // The rule's id travels as a string together with ruleCenter true, and the page's address
        // carries the same id as mallRulesCenterId.
        assertEquals("2", rule.getStringExtra("id"));
        assertTrue(rule.getBooleanExtra("ruleCenter", false));
        Activity page = open(rule);
        assertEquals("商城规则", text(page, "tvTitle"));
        assertEquals("https://h5.mall.example/vip-rule?mallRulesCenterId=2", shadowOf((WebView) view(page, "webview")).getLastLoadedUrl());
    }
}
