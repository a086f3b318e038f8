/*
 * Covers the category tab of the goods module: the SceneFragment with its search box and two-page
 * pager, the ClassifyFragment category lists, the SceneItemFragment brand web page, the
 * SceneDetailsActivity screen, and GoodsViewModel requests when the server cannot be reached.
 * Fragments are shown by router path and driven through view ids. Results are read from dialogs,
 * toasts, started intents, SpUtils and the web view's shadow. Sign-in state is set per test with
 * signIn; the first search expects nobody to be signed in.
 */
package com.dorbelia.goods.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.recycleview.RecyclerViewAdapter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.goods.GoodsTestCase;
import com.dorbelia.goods.home.GoodsListActivity;
import com.dorbelia.goods.model.bean.GoodsCategoryRes;
import com.dorbelia.goods.scene.classify.ClassifyFragment;
import com.dorbelia.goods.scene.details.SceneDetailsActivity;
import com.dorbelia.goods.scene.item.SceneItemFragment;
import com.dorbelia.goods.viewmodel.GoodsViewModel;
import com.dorbelia.shop.login.AuthResultActivity;
import com.dorbelia.shop.login.LoginActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SceneFragmentTest extends GoodsTestCase {

    @Test
    public void searchChecksLoginThenAuthThenOpensTheSearchPage() {
        SceneFragment scene = show("/good/sceneFragment");
        // Nobody is signed in yet, so search first asks for login, and its confirm button opens
        // LoginActivity.
        click(scene.requireView(), "etSearch");
        assertEquals("请先登录再进行后续操作！", dialogText("tv_title"));
        clickDialog("tvConfirm");
        started(LoginActivity.class);

        // Shown to a clinic under review: the status is read and kept, and search asks for certification.
        signIn(UNCERTIFIED);
        scene = show("/good/sceneFragment");
        // Marking the fragment visible and idling lets it fetch the approval status. After an
        // UNCERTIFIED sign-in the saved value is 1, and after a CERTIFIED one it is 2.
        scene.setUserVisibleHint(true);
        idle();
        assertEquals("1", SpUtils.getApproveStatus());
        click(scene.requireView(), "etSearch");
        assertEquals("您的账号尚未认证，请认证后再进行后续操作！", dialogText("tv_title"));
        clickDialog("tvConfirm");
        started(AuthResultActivity.class);

        signIn(CERTIFIED);
        scene = show("/good/sceneFragment");
        scene.setUserVisibleHint(true);
        idle();
        assertEquals("2", SpUtils.getApproveStatus());
        click(scene.requireView(), "etSearch");
        // A certified clinic passes both checks, and search opens GoodsListActivity on the
        // goodsSearch page.
        assertEquals(H5 + "/goodsSearch?from=app", started(GoodsListActivity.class));
    }

    @Test
    public void classifyAndBrandSwitchThePager() {
        SceneFragment scene = show("/good/sceneFragment");
        ViewPager pager = (ViewPager) view(scene.requireView(), "container");
        assertEquals(0, pager.getCurrentItem());
        click(scene.requireView(), "tvBrand");
        // tvBrand moves the pager to page 1 and swaps which underline is shown; tvClassify moves
        // it back to page 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, view(scene.requireView(), "tvBrandItem").getVisibility());
        assertEquals(View.GONE, view(scene.requireView(), "tvClassifyItem").getVisibility());
        click(scene.requireView(), "tvClassify");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, view(scene.requireView(), "tvClassifyItem").getVisibility());

        // Leaving the tab and coming back makes the view anew: its pager shows the pages again.
        scene.getParentFragmentManager().beginTransaction().detach(scene).commitNow();
        scene.getParentFragmentManager().beginTransaction().attach(scene).commitNow();
        idle();
        // Finding rvList again inside the new container shows that the first page was rebuilt
        // along with the recreated view.
        view(view(scene.requireView(), "container"), "rvList");
    }

    @Test
    public void sceneAndBrandListsWithTheStandInDownShowAnError() {
        GoodsViewModel model = new GoodsViewModel();
        // With the server stopped every request fails, and each call is expected to show the
        // connection error toast.
        server.stop();
        model.getScenesList();
        idle();
        assertEquals("连接错误", latestToast());
        // The toast record is cleared so the second check can only pass on a toast raised by
        // selectBrandList.
        ShadowToast.reset();
        model.selectBrandList();
        idle();
        assertEquals("连接错误", latestToast());
    }

    @Test
    public void categoriesFillTheListsAndASubcategoryOpensItsGoods() {
        // The file base is set before the fragment is shown, so it is already in place when the
        // first load runs.
        SpUtils.saveOss(server.baseUrl() + "/files/");
        ClassifyFragment classify = show("/good/classifyFragment");
        View root = classify.requireView();
        RecyclerView left = (RecyclerView) view(root, "rvList");
        // The left list holds the two top categories. The first starts selected, so its
        // subcategories fill the right side without any click.
        assertEquals(2, left.getAdapter().getItemCount());
        withText(left, "口腔耗材");
        withText(root, "充填材料");
        withText(root, "感控用品");
        withText(root, "玻璃离子");

        clickItem(withText(left, "口腔设备"));
        ExpandableListView grid = (ExpandableListView) view(root, "eLVList");
        // Picking the second category replaces the right side with its single group.
        assertEquals(1, grid.getExpandableListAdapter().getGroupCount());
        withText(root, "治疗设备");
        clickItem(withText(root, "光固化机"));
        // A leaf click opens the goods list with that leaf's category id appended to the query.
        assertEquals(H5 + "/goodsList?from=app&categoryId=211", started(GoodsListActivity.class));

        // Pull to refresh asks again and keeps the chosen category.
        @SuppressWarnings("unchecked")
        List<GoodsCategoryRes> before = ((RecyclerViewAdapter<GoodsCategoryRes>) left.getAdapter()).getData();
        ((SmartRefreshLayout) view(root, "refreshLayout")).autoRefresh();
        idle();
        @SuppressWarnings("unchecked")
        List<GoodsCategoryRes> after = ((RecyclerViewAdapter<GoodsCategoryRes>) left.getAdapter()).getData();
        // The refreshed list is a new object, yet the second category is still the checked one and
        // its leaf is still shown.
        assertNotSame(before, after);
        assertFalse(after.get(0).getChecked());
        assertTrue(after.get(1).getChecked());
        withText(root, "光固化机");
    }

    @Test
    public void brandPageLoadsWithDeptNoAndPullReloadsIt() {
        signIn(CERTIFIED);
        // A pager marks its first page visible before the page has a view.
        ((SceneItemFragment) ARouter.getInstance().build("/good/sceneItemFragment").navigation()).setUserVisibleHint(true);
        SceneItemFragment brands = show("/good/sceneItemFragment");
        BridgeWebView web = webview(brands.requireView());
        // The url takes the dept number of the signed-in user, D01.
        assertEquals(H5 + "/brandList?from=app&deptNo=D01", shadowOf(web).getLastLoadedUrl());
        web.dispatchPageMessage("callCloseWebview", "", null);
        // The brand page ignores callCloseWebview and leaves its activity running.
        assertFalse(brands.requireActivity().isFinishing());

        // The dept number is read again on each refresh, so saving D02 changes the next url.
        SpUtils.saveDeptNo("D02");
        ((SmartRefreshLayout) view(brands.requireView(), "refreshLayout")).autoRefresh();
        assertEquals(H5 + "/brandList?from=app&deptNo=D02", shadowOf(web).getLastLoadedUrl());
        // The load ends the refresh, so the next pull starts another.
        pageLoaded(web);
        SpUtils.saveDeptNo("D01");
        assertTrue(((SmartRefreshLayout) view(brands.requireView(), "refreshLayout")).autoRefresh());
        assertEquals(H5 + "/brandList?from=app&deptNo=D01", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sceneDetailsShowsItsTabsAndRows() {
        SceneDetailsActivity details = open(ARouter.getInstance().build("/good/sceneDetails"));
        assertEquals("场景", text(details, "tvTitle"));
        TabLayout tabs = (TabLayout) view(details, "tlContainer");
        // The screen starts with five tabs and six rows. Tab 1 narrows the list to one row, and
        // tab 2 brings it back to six.
        assertEquals(5, tabs.getTabCount());
        RecyclerView rows = (RecyclerView) view(details, "rvList");
        assertEquals(6, rows.getAdapter().getItemCount());
        withText(rows, "马鞍椅");

        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        idle();
        assertEquals(6, rows.getAdapter().getItemCount());

        View divider = view(details, "view_divider");
        // Each touch on view_divider toggles the list, first down to one row and then back to six.
        divider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(1, rows.getAdapter().getItemCount());
        divider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(6, rows.getAdapter().getItemCount());
        click(details, "ivBack");
        assertTrue(details.isFinishing());
        // The back button finishes the screen without starting another.
        assertNull(nextStarted());
    }
}
