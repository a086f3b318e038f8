/*
 * Drives the cart screen end to end against the test server, checking both what the fragment shows
 * and what the server then holds. Each test signs in, adds two more goods to the seeded cart and
 * opens the cart tab. It then taps views found by their shown text and reads the result back
 * through the list, tick and favourites endpoints. Almost every step is followed by settle(), so
 * each assertion sees the fragment after it has handled the previous tap.
 */
package com.dorbelia.goods.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.model.bean.CarItemBean;
import com.dorbelia.commen.model.bean.RefreshHomePageMsg;
import com.dorbelia.commen.model.bean.SwitchHomeBean;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.goods.GoodsTestCase;
import com.dorbelia.goods.R;
import com.dorbelia.goods.home.GoodsListActivity;
import com.dorbelia.mine.order.MineConfirmOrderActivity;
import com.dorbelia.shop.MainActivity;
import com.dorbelia.shop.login.ApplyResultActivity;
import com.dorbelia.shop.login.AuthChooseActivity;
import com.dorbelia.shop.login.AuthResultActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cart of the certified clinic: seeded goods 101 (two skus) and 105 (invalid) from 华东仓, 103 from 华南仓, plus a standard goods and a flash-sale goods. */
@Config(qualifiers = "w400dp-h5000dp")
public class CarFragmentTest extends GoodsTestCase {
    /**
     * Replaced on every showCart(), together with root, so a second visit sees a fresh fragment
     * and fresh views.
     */
    private CarFragment cart;
    private View root;

    /** Adds to the stand-in what the seed lacks: a standard goods (type 2, no skus) and a flash-sale goods (type 3) with an oversold and a negotiable sku. */
    private void arrangeCart() {
        // Goods 106 has one sku, but its basket line (next row) lists no skus. It is therefore
        // listed and counted by its basket buyNum of 2, at 39.9 each.
        addRow("goods", "{goodsId:106,goodsNo:'G106',goodsName:'医用外科口罩',goodsTitle:'50只/盒',categoryId:121,brandNo:'B01',deptNo:'D02',"
                + "pic:'goods/106.png',goodsType:2,validFlag:0,buyStartNo:1,supportOverselling:0,tags:[],"
                + "skus:[{skuId:1061,goodsNo:'G106-M',rule:'50只/盒',price:39.9,oriPrice:45.0,stocks:10,stocksUnitName:'盒',validTime:''}]}");
        addRow("baskets", "{basketId:4,clinicNo:'DB10001',goodsId:106,buyNum:2,skus:[]}");
        // Sku 1071 is oversold, with buyNum 3 against stocks 2, so settling it is refused. Sku
        // 1072 has price -1, which the footer shows as a negotiable price instead of a sum.
        addRow("goods", "{goodsId:107,goodsNo:'G107',goodsName:'高速牙科手机',goodsTitle:'限时购',categoryId:211,brandNo:'B01',deptNo:'D02',"
                + "pic:'goods/107.png',goodsType:3,validFlag:0,buyStartNo:1,supportOverselling:0,tags:[],"
                + "skus:[{skuId:1071,goodsNo:'G107-S',rule:'标准头',price:99.0,oriPrice:120.0,stocks:2,stocksUnitName:'支',validTime:''},"
                + "{skuId:1072,goodsNo:'G107-C',rule:'定制款',price:-1,oriPrice:-1,stocks:50,stocksUnitName:'支',validTime:''}]}");
        addRow("baskets", "{basketId:5,clinicNo:'DB10001',goodsId:107,skus:[{skuId:1071,buyNum:3},{skuId:1072,buyNum:1}]}");
    }

    /**
     * Order matters: the extra rows need the clinic's session and must exist before the fragment's
     * first load reads the cart.
     */
    private void openCart() {
        signIn(CERTIFIED);
        arrangeCart();
        showCart();
    }

    /** Shows the cart tab, as the main screen's pager does. */
    private void showCart() {
        // Marking the fragment visible is what this test relies on to trigger its load; settle()
        // lets that load finish before root is taken.
        cart = show("/good/carFragment");
        cart.setUserVisibleHint(true);
        settle();
        root = cart.requireView();
    }

    /**
     * Each lookup and tap goes through this same idle, so any view read afterwards reflects the
     * fragment's handling of the previous action.
     */
    private static void settle() {
        idleFor(100);
    }

    private void tap(View view) {
        click(view);
        settle();
    }

    /** The view of the sku whose rule is shown as given. */
    private View sku(String rule) {
        settle();
        // The match is by shown rule text, so two skus with the same rule would return whichever
        // find() reaches first.
        View v = find(root, x -> x.getId() == R.id.tvSkuName && rule.equals(((TextView) x).getText().toString()));
        // Null means the sku is no longer shown, which the delete tests rely on. Otherwise the
        // loop climbs to the direct child of llContainer, i.e. the sku's own row holding its tick,
        // quantity and menu views.
        if (v == null) return null;
        while (((View) v.getParent()).getId() != R.id.llContainer) v = (View) v.getParent();
        return v;
    }

    /**
     * Unlike sku(), this fails at once when the sku is absent, so a missing row shows up as a
     * clear assertion and not as a null view.
     */
    private View skuView(String rule, String idName) {
        View sku = sku(rule);
        if (sku == null) throw new AssertionError("no sku " + rule);
        return view(sku, idName);
    }

    /** The row of a goods shown by its own name (a standard goods, whose row carries price and quantity). */
    private View row(String goodsName) {
        settle();
        // Requiring tvName's grandparent to be swipeContainer keeps out the name headers above sku
        // lists, so only rows of goods without skus match.
        View v = find(root, x -> x.getId() == R.id.tvName && goodsName.equals(((TextView) x).getText().toString())
                && ((View) x.getParent().getParent()).getId() == R.id.swipeContainer);
        if (v == null) throw new AssertionError("no row " + goodsName);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Reads the footer as text, so it is either a two-decimal sum or the negotiable-price wording.
     */
    private String total() {
        settle();
        return text(root, "tvTotal");
    }

    /** The cart's lines on the stand-in, "basketId/skuId=buyNum" (skuId 0 for a standard goods). */
    private List<String> serverCart() {
        // Reads up to 100 basket rows from the list endpoint, so a larger cart would be cut short.
        List<String> lines = new ArrayList<>();
        for (JsonElement r : api("/goods/basket/v2/list", "{\"pageNum\":1,\"pageSize\":100}").getAsJsonObject()
                .getAsJsonObject("list").getAsJsonArray("rows")) {
            JsonObject row = r.getAsJsonObject();
            // A row with an empty skuList gives one line with sku 0 and the row's own buyNum, e.g.
            // basket 4 with goods 106 gives "4/0=2". Otherwise it gives one line per sku.
            if (row.getAsJsonArray("skuList").size() == 0)
                lines.add(row.get("basketId").getAsString() + "/0=" + row.get("buyNum").getAsString());
            for (JsonElement s : row.getAsJsonArray("skuList"))
                lines.add(row.get("basketId").getAsString() + "/" + s.getAsJsonObject().get("skuId").getAsString() + "="
                        + s.getAsJsonObject().get("buyNum").getAsString());
        }
        return lines;
    }

    /**
     * The server keeps the ticked lines in the list reply's ids array, which is what lets a second
     * visit restore them.
     */
    private JsonArray serverTicks() {
        return api("/goods/basket/v2/list", "{\"pageNum\":1,\"pageSize\":100}").getAsJsonObject().getAsJsonArray("ids");
    }

    private List<String> favourites() {
        List<String> ids = new ArrayList<>();
        for (JsonElement f : api("/system/user/getUserFavoritesListV2", "{\"pageNum\":1,\"pageSize\":100}").getAsJsonObject().getAsJsonArray("rows"))
            ids.add(f.getAsJsonObject().get("goodsId").getAsString());
        return ids;
    }

    /** Types a number into the quantity dialog and confirms. */
    private void enterNumber(String number) {
        ((TextView) view(dialog().getWindow().getDecorView(), "etNum")).setText(number);
        // Used once the dialog is open; a refused number leaves it open, so further numbers can be
        // entered without tapping tvNum again.
        clickDialog("tvConfirm");
        settle();
    }

    @Test
    public void loadsTheCartGroupedByWarehouseAndDept() {
        openCart();
        @SuppressWarnings("unchecked")
        List<CarItemBean> groups = ((CarListAdapter) ((RecyclerView) view(root, "rvList")).getAdapter()).getData();
        // Groups follow warehouse and dept: 101 and 105 from 华东仓 first, then 103, 106 and 107 from
        // 华南仓.
        assertEquals(2, groups.size());
        assertEquals("华东仓", groups.get(0).getWarehouseName());
        assertEquals("D01", groups.get(0).getDeptNo());
        assertEquals(2, groups.get(0).getSpuList().size());
        assertEquals("华南仓", groups.get(1).getWarehouseName());
        // The flash-sale goods goes to the front of its group.
        assertEquals(107L, groups.get(1).getSpuList().get(0).getGoodsId());
        assertEquals(3, groups.get(1).getSpuList().size());
        withText(root, "华东仓");
        withText(root, "华南仓");
        assertTrue(sku("A2 色 4g").isShown());
        assertTrue(row("医用外科口罩").isShown());
        // Goods 105 is shown with its failure mark and, as later tests show, has no tick box.
        assertEquals(View.VISIBLE, skuView("50 片", "tvFailure").getVisibility());
        assertEquals(View.VISIBLE, view(root, "llBottom").getVisibility());
        assertEquals("0.00", total());
        assertFalse(view(root, "tvSettle").isSelected());
        // Loading the cart also stores the group id the list reply carries.
        assertEquals("stub-group", SpUtils.getCustomGroupId());

        // Scrolled to the bottom: the 2 groups hold all 5 rows, so no further page is asked for.
        ((SmartRefreshLayout) view(root, "refreshLayout")).autoLoadmore();
        settle();
        assertEquals(View.VISIBLE, view(root, "llBottom").getVisibility());
    }

    @Test
    public void emptyCartShowsGoShoppingAndRecommendedGoodsBehindTheAuthCheck() {
        // An uncertified clinic with nothing in its cart gets the empty screen from the activity
        // route, not the tab.
        signIn(UNCERTIFIED);
        CarActivity activity = open(ARouter.getInstance().build("/goods/carActivity"));
        root = activity.getWindow().getDecorView();
        settle();
        assertEquals(View.VISIBLE, view(root, "emptyView").getVisibility());
        assertEquals(View.GONE, view(root, "refreshLayout").getVisibility());
        RecyclerView guess = (RecyclerView) view(root, "rvGuessList");
        withText(guess, "玻璃离子水门汀");

        // The auth check comes first: while uncertified, the dialog opens and nothing is started.
        // After the approve status is saved as "2", the same tap opens goods 103's detail page.
        clickItem(withText(guess, "玻璃离子水门汀"));
        assertEquals("您的账号尚未认证，请认证后再进行后续操作！", dialogText("tv_title"));
        assertNull(nextStarted());
        SpUtils.saveApproveStatus("2");
        clickItem(withText(guess, "玻璃离子水门汀"));
        assertEquals(H5 + "/goodsDetail?goodsId=103&from=app", started(GoodsListActivity.class));

        // Going shopping posts the home tab switch and a home refresh, starts the main screen, and
        // finishes the cart activity.
        click(root, "tvToHome");
        assertEquals("home", lastEvent(SwitchHomeBean.class).getTab());
        lastEvent(RefreshHomePageMsg.class);
        started(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ticksFollowTheTotalAndReachTheStandIn() {
        openCart();
        // Sku 1011 with buyNum 2 totals 336.00, so it is priced at 168 each. Settling becomes
        // selectable as soon as anything is ticked.
        tap(skuView("A2 色 4g", "ivCheck2"));
        assertEquals("336.00", total());
        assertTrue(view(root, "tvSettle").isSelected());
        assertEquals(JsonParser.parseString("['11011']"), serverTicks());

        // Adding goods 106 adds 2 × 39.9 = 79.80, giving 336.00 + 79.80 = 415.80. The next two
        // taps untick both, back to 0.00.
        tap(view(row("医用外科口罩"), "ivCheck"));
        assertEquals("415.80", total());
        tap(view(row("医用外科口罩"), "ivCheck"));
        tap(skuView("A2 色 4g", "ivCheck2"));
        assertEquals("0.00", total());
        assertFalse(view(root, "tvSettle").isSelected());

        // Only a negotiable price is ticked.
        tap(skuView("定制款", "ivCheck2"));
        assertEquals("价格面议", total());
        // The total label is hidden while the footer shows the wording in place of a sum.
        assertEquals(View.GONE, view(root, "tvTotalLabel").getVisibility());
        assertTrue(view(root, "tvSettle").isSelected());

        // Select-all leaves the delisted goods 105 (no tick box) unticked, and its icon shows ticked.
        tap(view(root, "tvCheckAll"));
        // Six ticks reach the server; goods 105 is left out.
        assertEquals("1140.30", total());
        assertEquals(6, serverTicks().size());
        assertEquals(R.mipmap.goods_checked, shadowOf(((ImageView) view(root, "tvCheckAll")).getDrawable()).getCreatedFromResId());
        tap(view(root, "tvCheckAll"));
        assertEquals("0.00", total());

        // Ticking a goods ticks its skus.
        View goods101 = sku("A2 色 4g");
        while (!(goods101.getParent() instanceof RecyclerView)) goods101 = (View) goods101.getParent();
        // The goods-level box ticks both of 101's skus: 504.00 − 336.00 = 168.00 comes from sku
        // 1012.
        tap(view(goods101, "ivCheck"));
        assertEquals("504.00", total());

        // Another visit restores the ticks from the stand-in.
        showCart();
        assertEquals("504.00", total());
    }

    @Test
    public void quantityFollowsStockStartQuantityAndOverselling() {
        signIn(CERTIFIED);
        arrangeCart();
        // Added before showCart() so the first load already lists goods 102's sku.
        api("/goods/basket/add", "{\"favoritesIds\":[1]}"); // goods 102: start quantity 2, overselling allowed
        showCart();

        // Each tap changes the quantity by one and writes it straight to the server, which
        // serverCart() then reads back.
        tap(skuView("A2 色 4g", "ivAdd"));
        assertEquals("3", text(sku("A2 色 4g"), "tvNum"));
        assertTrue(serverCart().contains("1/1011=3"));
        tap(skuView("A2 色 4g", "ivReduce"));
        assertTrue(serverCart().contains("1/1011=2"));
        // Reducing sku 1012 leaves it at 1 on the server.
        tap(skuView("A3 色 4g", "ivReduce"));
        assertTrue(serverCart().contains("1/1012=1"));

        // The number dialog refuses empty and 0; the stand-in refuses more than the stock.
        tap(skuView("A3 色 4g", "tvNum"));
        enterNumber("");
        assertEquals("请输入购买数量", latestToast());
        enterNumber("0");
        assertEquals("请输入购买数量", latestToast());
        // The server refuses 9 with a toast naming the stock of 5, and the line stays at 1.
        // Entering 5 is accepted, and one more via ivAdd is refused, leaving 5.
        enterNumber("9");
        assertEquals("库存不足，最多可购买5", latestToast());
        assertTrue(serverCart().contains("1/1012=1"));
        tap(skuView("A3 色 4g", "tvNum"));
        enterNumber("5");
        assertEquals("5", text(sku("A3 色 4g"), "tvNum"));
        tap(skuView("A3 色 4g", "ivAdd"));
        assertEquals("库存不足，请调整购买数量！", latestToast());
        assertTrue(serverCart().contains("1/1012=5"));

        // Start quantity 2, and overselling goods pass their stock of 300.
        tap(skuView("50 套/箱", "ivReduce"));
        tap(skuView("50 套/箱", "tvNum"));
        // Entering 1, under the start quantity of 2, is refused. 300 is accepted, and the add that
        // follows gives 301, above the stock, because 102 allows overselling.
        enterNumber("1");
        assertEquals("商品最小起订数量为2", latestToast());
        enterNumber("300");
        tap(skuView("50 套/箱", "ivAdd"));
        assertEquals("301", text(sku("50 套/箱"), "tvNum"));
        // Matched by suffix because this line's basketId is assigned by the add call, and the list
        // is printed when the check fails.
        assertTrue(serverCart().toString(), serverCart().stream().anyMatch(l -> l.endsWith("/1021=301")));

        // A standard goods changes its own quantity.
        tap(view(row("医用外科口罩"), "ivAddItem"));
        assertEquals("3", text(row("医用外科口罩"), "tvNumItem"));
        assertTrue(serverCart().contains("4/0=3"));
    }

    @Test
    public void deleteFromTheMenusAndFromEditMode() {
        openCart();
        // A long press opens the sku's swipe menu; its delete removes only that sku's line
        // (1/1012).
        sku("A3 色 4g").findViewById(R.id.smContentView).performLongClick();
        assertEquals(View.VISIBLE, skuView("A3 色 4g", "smMenuView").getVisibility());
        tap(skuView("A3 色 4g", "tvDelete"));
        assertNull(sku("A3 色 4g"));
        assertFalse(serverCart().contains("1/1012=1"));

        // A row without skus has its own swipe container and delete.
        view(row("医用外科口罩"), "swipeContainer").performLongClick();
        tap(view(row("医用外科口罩"), "tvDelete"));
        assertFalse(serverCart().contains("4/0=2"));

        // Edit mode switches the footer to delete and collect and changes tvEdit's text. Deleting
        // with nothing ticked only toasts.
        tap(view(root, "tvEdit"));
        assertEquals("完成", text(root, "tvEdit"));
        tap(view(root, "tvDeleteGoods"));
        assertEquals("请选择需要删除的商品或规格!", latestToast());
        // Ticks 103's sku and flash-sale sku 1072. The dialog counts 2 and, once confirmed, leaves
        // only 1011, invalid 1051 and 1071 on the server. Edit mode is then left.
        tap(skuView("标准装", "ivCheck2"));
        tap(skuView("定制款", "ivCheck2"));
        tap(view(root, "tvDeleteGoods"));
        assertEquals("确定要删除这2种商品吗？", dialogText("tv_title"));
        clickDialog("tvConfirm");
        settle();
        assertEquals(List.of("1/1011=2", "3/1051=1", "5/1071=3"), serverCart());
        assertEquals("编辑", text(root, "tvEdit"));
    }

    @Test
    public void collectMovesTheSelectionToFavouritesAndRefusesSomeTypes() {
        openCart();
        tap(view(root, "tvEdit"));
        // Collecting with nothing ticked toasts and stays in edit mode.
        tap(view(root, "tvCollect"));
        assertEquals("请选择需要收藏的商品!", latestToast());
        // Collecting goods 106 is refused with the toast, and it does not reach favourites.
        tap(view(row("医用外科口罩"), "ivCheck"));
        tap(view(root, "tvCollect"));
        assertEquals("近效期、秒杀或礼品商品不支持收藏", latestToast());
        assertFalse(favourites().contains("106"));

        tap(view(row("医用外科口罩"), "ivCheck"));
        tap(skuView("标准装", "ivCheck2"));
        tap(view(root, "tvCollect"));
        assertTrue(favourites().contains("103"));
        assertFalse(serverCart().contains("2/1031=3"));

        // The sku menu collects too.
        tap(skuView("A2 色 4g", "tvAddCollection"));
        assertTrue(favourites().contains("101"));
        assertFalse(serverCart().contains("1/1011=2"));
    }

    @Test
    public void clearInvalidFromTheFooter() {
        openCart();
        tap(view(root, "tvClear"));
        assertNull(sku("50 片"));
        assertFalse(serverCart().contains("3/1051=1"));
        assertTrue(serverCart().contains("1/1011=2"));
    }

    @Test
    public void clearCollectAndDeleteWithTheStandInDownShowAnError() {
        openCart();
        // With the server stopped, clearing, collecting from the menu and deleting each end in the
        // same connection-error toast. Toasts are reset in between so each assertion sees only its
        // own.
        server.stop();
        tap(view(root, "tvClear"));
        assertEquals("连接错误", latestToast());
        ShadowToast.reset();
        tap(skuView("A2 色 4g", "tvAddCollection"));
        assertEquals("连接错误", latestToast());
        ShadowToast.reset();
        view(row("医用外科口罩"), "swipeContainer").performLongClick();
        tap(view(row("医用外科口罩"), "tvDelete"));
        assertEquals("连接错误", latestToast());
    }

    @Test
    public void anItemOpensItsGoodsPageUnlessInvalid() {
        openCart();
        // Tapping a sku's content or a row's swipe container opens the goods detail page for that
        // goods id.
        tap(skuView("A2 色 4g", "smContentView"));
        assertEquals(H5 + "/goodsDetail?goodsId=101&from=app", started(GoodsListActivity.class));
        tap(view(row("医用外科口罩"), "swipeContainer"));
        assertEquals(H5 + "/goodsDetail?goodsId=106&from=app", started(GoodsListActivity.class));
        // Goods 105 gets a toast and starts nothing.
        tap(skuView("50 片", "smContentView"));
        assertEquals("该商品已不可购买!", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void settleNeedsASelectionStockAndACertifiedClinic() {
        openCart();
        // With nothing ticked, settling starts nothing.
        tap(view(root, "tvSettle"));
        assertNull(nextStarted());

        // Sku 1071 holds 3 against a stock of 2, so the stock dialog opens and no loading fragment
        // is left behind. Cancelling starts nothing, and the sku is then unticked again.
        tap(skuView("标准头", "ivCheck2"));
        tap(view(root, "tvSettle"));
        assertEquals("您提交的商品库存不足，请调整购买数量！", dialogText("tv_title"));
        assertNull(cart.getParentFragmentManager().findFragmentByTag("loading"));
        clickDialog("tv_cancel");
        assertNull(nextStarted());
        tap(skuView("标准头", "ivCheck2"));

        // Only 1011 ticked: the confirm-order screen gets goods id 101 in "ids" and the sku in
        // goodsData's skuList.
        tap(skuView("A2 色 4g", "ivCheck2"));
        tap(view(root, "tvSettle"));
        Intent confirm = nextStarted();
        assertEquals(MineConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("[101]", confirm.getStringExtra("ids"));
        JsonObject line = JsonParser.parseString(confirm.getStringExtra("goodsData")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1011, line.getAsJsonArray("skuList").get(0).getAsJsonObject().get("skuId").getAsInt());

        // A licence that has run out: the stand-in answers 400100, and the dialog leads to the user centre.
        api("/system/user/submitClinicData", "{\"validPeriodEnd\":\"2020-01-01\"}");
        // With the clinic status set to "2" and a licence end in the past, the server refuses
        // settling. The dialog's cancel leads to the main screen on the user-centre tab.
        setStatus("clinic", "DB10001", "2");
        tap(view(root, "tvSettle"));
        assertTrue(dialogText("tv_title").contains("执业许可证已过期"));
        clickDialog("tv_cancel");
        started(MainActivity.class);
        assertEquals("userCenter", lastEvent(SwitchHomeBean.class).getTab());

        // Status "3" leads to the auth result, "0" to choosing auth, and "4" with appeal "0" to
        // the apply result, each through the same dialog.
        setStatus("clinic", "DB10001", "3");
        assertAuthDialogLeadsTo(AuthResultActivity.class);
        setStatus("clinic", "DB10001", "0");
        assertAuthDialogLeadsTo(AuthChooseActivity.class);
        setStatus("clinic", "DB10001", "4");
        setStatus("appeal", "DB10001", "0");
        assertAuthDialogLeadsTo(ApplyResultActivity.class);
    }

    /**
     * Settles, expects the not-certified dialog and confirms it; started() then checks which page
     * opened.
     */
    private void assertAuthDialogLeadsTo(Class<?> page) {
        tap(view(root, "tvSettle"));
        assertEquals("您的账号尚未认证不能购买，请先认证后再购买！", dialogText("tv_title"));
        clickDialog("tvConfirm");
        started(page);
    }
}
