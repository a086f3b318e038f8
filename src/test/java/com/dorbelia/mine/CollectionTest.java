/*
 * Checks the favourites list and the stock-out reminder list against the test server. Rows are
 * removed either through a row's swipe menu or, in edit mode, by checking rows and deleting them.
 * Each removal is checked twice: against the server's total through favorites() and against the
 * rows the screen now shows. The paging test adds ten more favourites to get a second page. It
 * then checks that a delete reloads the list without repeated rows and that a failed delete does
 * not leave an unhandled RxJava error.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.google.gson.JsonParser;

import org.junit.Test;

/** Favourites (/mine/collection) and stock-out reminders (/mine/stockOut). */
public class CollectionTest extends MineTestCase {

    private int favorites() {
        // Asks the server directly for one page of 50 and returns its total, so the count does not
        // depend on what the screen has loaded.
        return api("/system/user/getUserFavoritesListV2", "{\"pageNum\":1,\"pageSize\":50}").getAsJsonObject().get("total").getAsInt();
    }

    @Test
    public void listsFavouritesOpensOneAndCancelsBySwipe() {
        signIn(CERTIFIED);
        Activity collection = open(ARouter.getInstance().build("/mine/collection"));
        RecyclerView list = (RecyclerView) view(collection, "rvList");
        // The signed-in user starts with two favourites.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("五件套 独立包装", text(row(list, 0), "tvTitle"));
        // Clicking the row's content opens the goods detail page for that goods id.
        view(row(list, 0), "smContentView").performClick();
        assertEquals("https://h5.shop.example/goodsDetail?goodsId=102&from=app", startedUrl());

        // The menu view of a swiped row cancels that favourite.
        view(row(list, 0), "smMenuView").performClick();
        idle();
        assertEquals(1, favorites());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("无线 1200mW/cm²", text(row(list, 0), "tvTitle"));
    }

    @Test
    public void aSecondPageEndsItsLoadAndACancelReloadsWithoutRepeats() {
        signIn(CERTIFIED);
        // Ten more favourites for user 1 make twelve in all, and the count is read after one
        // load-more.
        for (int i = 0; i < 10; i++) store().getAsJsonArray("favorites").add(JsonParser.parseString("{\"favoritesId\":" + (900 + i) + ",\"userId\":1,\"goodsId\":101}"));
        Activity collection = open(ARouter.getInstance().build("/mine/collection"));
        RecyclerView list = (RecyclerView) view(collection, "rvList");
        SmartRefreshLayout refresh = (SmartRefreshLayout) view(collection, "refreshLayout");
        refresh.autoLoadmore();
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        // the footer closed when the page came, so a further pull is taken
        assertTrue(refresh.autoLoadmore());

        view(row(list, 11), "smMenuView").performClick();
        idle();
        assertEquals(11, favorites());
        // The server holds 11 but the list shows 10, so after the delete the screen reloaded from
        // its first page instead of keeping the old rows.
        assertEquals(10, list.getAdapter().getItemCount());

        // a cancel that cannot reach the server is not left unhandled (on a device, a crash)
        java.util.concurrent.atomic.AtomicReference<Throwable> unhandled = new java.util.concurrent.atomic.AtomicReference<>();
        // RxJava sends errors that reach no subscriber to this handler; recording them lets the
        // test see one.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(unhandled::set);
        server.stop();
        view(row(list, 0), "smMenuView").performClick();
        idle();
        assertNull(unhandled.get());
        // The failed cancel leaves the rows as they were.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelsTheCheckedOnesOrAllAndNeedsASelection() {
        signIn(CERTIFIED);
        // A third favourite is added through the API before the screen opens, so the list starts
        // with three rows.
        api("/system/user/submitUserGoodsFavorites", "{\"goodsIds\":[101]}");
        Activity collection = open(ARouter.getInstance().build("/mine/collection"));
        RecyclerView list = (RecyclerView) view(collection, "rvList");
        assertEquals(3, list.getAdapter().getItemCount());
        click(collection, "tvEdit");
        assertEquals(View.VISIBLE, view(collection, "llBottom").getVisibility());
        assertEquals(View.VISIBLE, view(row(list, 0), "ivCheck").getVisibility());
        click(collection, "tvDeleteGoods");
        assertEquals("请选择至少一个商品", latestToast());
        // With nothing checked, delete only shows a toast, and the server keeps all three.
        assertEquals(3, favorites());

        view(row(list, 1), "ivCheck").performClick();
        idle();
        click(collection, "tvDeleteGoods");
        assertEquals(2, favorites());
        assertEquals(2, list.getAdapter().getItemCount());

        click(collection, "tvCheckAll");
        // Check-all followed by delete removes every favourite that is left.
        click(collection, "tvDeleteGoods");
        assertEquals(0, favorites());
        // BRVAH counts its empty view as the one row
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("还没有收藏信息哦\n先去逛逛吧～", text(row(list, 0), "tvTitle"));
    }

    @Test
    public void stockOutListsRemindersAndDeletesBySwipe() {
        signIn(CERTIFIED);
        Activity stockOut = open(ARouter.getInstance().build("/mine/stockOut"));
        assertEquals("缺货登记", text(stockOut, "tvTitle"));
        RecyclerView list = (RecyclerView) view(stockOut, "rvList");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("无线 1200mW/cm²", text(row(list, 0), "tvTitle"));
        // Swiping the only reminder deletes it on the server, and the list then shows its empty
        // view.
        view(row(list, 0), "smMenuView").performClick();
        idle();
        assertEquals(0, api("/goods/book/list", "{\"pageNum\":1,\"pageSize\":100}").getAsJsonObject().get("total").getAsInt());
        assertEquals("还没有缺货登记信息哦\n先去逛逛吧～", text(row(list, 0), "tvTitle"));
    }
}
