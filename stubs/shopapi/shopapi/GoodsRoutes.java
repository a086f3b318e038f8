// Stand-in for the shop's API server: catalogue, cart, collections, orders, payments, points and VIP (see ShopApiServer).
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopapi.ShopApiServer.Call;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static shopapi.ShopApiServer.*;

final class GoodsRoutes {
    private GoodsRoutes() {
    }

    private static final long ORDER_VALID_MS = 30 * 60 * 1000L;

    static void register(ShopApiServer s) {
        // ---- catalogue ----
        s.open("/goods/category/queryCategory", c -> s.tree("categories", "categoryId", "parentId", "0", n -> {
            put(n, "checked", false);
            put(n, "dorbeliaOss", s.oss(c));
            put(n, "deptNo", "");
        }));
        s.open("/v2/goods/recommend", c -> {
            List<JsonObject> out = new ArrayList<>();
            String dept = c.s("deptNo").isEmpty() && c.user != null ? str(c.user, "deptNo") : c.s("deptNo");
            for (JsonObject g : list(s.t("goods")))
                if (num(g, "validFlag") == 0 && (dept.isEmpty() || dept.equals(str(g, "deptNo")))) {
                    JsonObject k = cheapest(g);
                    out.add(obj("createTime", str(g, "createTime"), "goodsId", num(g, "goodsId"), "goodsName", str(g, "goodsName"),
                            "oriPrice", dbl(k, "oriPrice"), "pic", str(g, "pic"), "price", dbl(k, "price"), "img", str(g, "pic"),
                            "subscriptImg", "", "tagList", g.has("tags") ? g.get("tags") : new JsonArray()));
                }
            return out;
        });
        s.auth("/appHome/appHome/unreadMessagesCount", c -> {
            int n = 0;
            for (JsonObject m : s.where("messages", "clinicNo", str(c.clinic(), "clinicNo"))) n += str(m, "read").equals("true") ? 0 : 1;
            return obj("messagesCount", n);
        });

        // ---- cart of the current clinic ----
        s.auth("/goods/basket/v2/list", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : baskets(s, c)) rows.add(row(s, b));
            JsonElement ticks = c.clinic().get("ticks");
            return obj("ids", ticks != null ? ticks : new JsonArray(), "list", page(c, rows));
        });
        s.auth("/goods/basket/addBasketTick", c -> {
            put(c.clinic(), "ticks", c.arr("list"));
            return "操作成功";
        });
        s.auth("/goods/basket/optStock", c -> {
            JsonObject b = basket(s, c, c.s("basketId")), g = goods(s, b), line = line(b, c.i("skuId"));
            int stocks = c.i("skuId") == 0 ? stocks(g) : num(sku(g, c.i("skuId")), "stocks"), n = c.i("buyNum");
            if (n < Math.max(num(g, "buyStartNo"), 1)) throw fail("购买数量不能少于" + Math.max(num(g, "buyStartNo"), 1));
            if (n > stocks && num(g, "supportOverselling") == 0) throw fail("库存不足，最多可购买" + stocks);
            put(line != null ? line : b, "buyNum", n);
            return obj("stocks", stocks);
        });
        s.auth("/goods/basket/batchDel", c -> {
            Set<String> ids = strings(c.arr("basketIds"));
            String clinic = str(c.clinic(), "clinicNo");
            removeWhere(s.t("baskets"), b -> ids.contains(str(b, "basketId")) && str(b, "clinicNo").equals(clinic));
            return "删除成功";
        });
        s.auth("/goods/basket/delSku", c -> {
            for (JsonElement e : c.arr("skuList")) {
                JsonObject b = basket(s, c, str(e.getAsJsonObject(), "basketId"));
                String sku = str(e.getAsJsonObject(), "skuId");
                removeWhere(b.getAsJsonArray("skus"), l -> str(l, "skuId").equals(sku));
                if (b.getAsJsonArray("skus").size() == 0) s.t("baskets").remove(b);
            }
            return "删除成功";
        });
        s.auth("/goods/basket/cleanValid", c -> {
            String clinic = str(c.clinic(), "clinicNo");
            removeWhere(s.t("baskets"), b -> str(b, "clinicNo").equals(clinic) && num(goods(s, b), "validFlag") != 0);
            return "清除成功";
        });
        s.auth("/goods/basket/add", c -> {
            for (JsonElement e : c.arr("favoritesIds")) {
                JsonObject f = s.need("favorites", "favoritesId", e.getAsString(), "收藏不存在"), g = s.need("goods", "goodsId", str(f, "goodsId"), "商品不存在");
                if (num(g, "validFlag") != 0) throw fail(str(g, "goodsName") + "已下架");
                addToCart(s, c, g, cheapest(g), Math.max(num(g, "buyStartNo"), 1));
            }
            return "加入购物车成功";
        });

        // ---- collections and stock-out books of the user ----
        s.auth("/system/user/submitUserGoodsFavorites", c -> {
            for (JsonElement e : c.arr("goodsIds")) {
                s.need("goods", "goodsId", e.getAsString(), "商品不存在");
                boolean has = false;
                for (JsonObject f : s.where("favorites", "userId", str(c.user(), "userId"))) has |= str(f, "goodsId").equals(e.getAsString());
                if (!has) s.t("favorites").add(obj("favoritesId", s.newId(), "userId", num(c.user, "userId"), "goodsId", e.getAsInt()));
            }
            return "收藏成功";
        });
        s.auth("/system/user/deleteUserGoodsFavorites", c -> {
            Set<String> ids = strings(c.arr("favoritesIds"));
            String user = str(c.user(), "userId");
            removeWhere(s.t("favorites"), f -> ids.contains(str(f, "favoritesId")) && str(f, "userId").equals(user));
            return "取消成功";
        });
        s.auth("/system/user/getUserFavoritesListV2", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : s.where("favorites", "userId", str(c.user(), "userId"))) {
                JsonObject g = s.find("goods", "goodsId", str(f, "goodsId")), k = cheapest(g);
                rows.add(obj("favoritesId", num(f, "favoritesId"), "goodsId", num(g, "goodsId"), "priceFlag", 0, "validFlag", num(g, "validFlag"),
                        "goodsName", str(g, "goodsName"), "subscriptImg", "", "goodsNo", str(g, "goodsNo"), "goodsTitle", str(g, "goodsTitle"),
                        "oriPrice", dbl(k, "oriPrice"), "pic", str(g, "pic"), "checked", false, "checkVisiable", false, "price", dbl(k, "price")));
            }
            return page(c, rows);
        });
        s.auth("/goods/book/list", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : s.where("books", "userId", str(c.user(), "userId"))) {
                if (num(b, "bookStatus") == 3) continue;
                JsonObject g = s.find("goods", "goodsId", str(b, "goodsId")), k = sku(g, num(b, "skuId"));
                rows.add(obj("bookNo", str(b, "bookNo"), "bookStatus", str(b, "bookStatus"), "deptNo", str(g, "deptNo"), "goodsId", num(g, "goodsId"),
                        "goodsName", str(g, "goodsName"), "goodsTitle", str(g, "goodsTitle"), "id", num(b, "id"), "model", str(k, "rule"),
                        "oriPrice", dbl(k, "oriPrice"), "pic", str(g, "pic"), "price", dbl(k, "price"), "rule", str(k, "rule"), "priceFlag", 0,
                        "checked", false, "checkVisiable", false, "skuId", num(k, "skuId"), "stocks", num(k, "stocks")));
            }
            return page(c, rows);
        });
        s.auth("/goods/book/editStatus", c -> {
            JsonObject b = s.need("books", "id", c.s("id"), "提醒不存在");
            if (!str(b, "userId").equals(str(c.user(), "userId"))) throw fail("提醒不存在");
            put(b, "bookStatus", String.valueOf(c.i("bookStatus")));
            return "操作成功";
        });

        // ---- ordering ----
        s.auth("/order/order/validOrder", c -> {
            JsonObject cl = c.clinic();
            if (num(cl, "approveStatus") != 2) throw fail("诊所未认证，请先完成认证");
            if (expired(cl) == 2) throw new Fail(400100, "您的医疗机构执业许可证已过期，请到个人中心更新认证资料后再购买");
            if (c.arr("skuList").isEmpty()) throw fail("请选择商品");
            for (JsonElement e : c.arr("skuList")) priced(s, c, e.getAsJsonObject());
            return obj("approveStatus", num(cl, "approveStatus"), "appealApproveStatus", appeal(cl));
        });
        s.auth("/mobile/cache/set", c -> {
            if (c.s("key").isEmpty()) throw fail("key is required");
            if (!s.db.has("cache")) s.db.add("cache", new JsonObject());
            put(s.db.getAsJsonObject("cache"), c.s("key"), c.s("data"));
            return c.s("key");
        });
        s.auth("/order/order/submitOrder", c -> {
            JsonObject cl = c.clinic();
            if (num(cl, "approveStatus") != 2) throw fail("诊所未认证，请先完成认证");
            if (c.arr("skuList").isEmpty()) throw fail("请选择商品");
            JsonArray items = new JsonArray();
            double total = 0;
            for (JsonElement e : c.arr("skuList")) {
                JsonObject item = priced(s, c, e.getAsJsonObject());
                total += dbl(item, "price") * num(item, "buyNum");
                items.add(item);
            }
            for (JsonObject item : list(items)) {
                JsonObject b = basket(s, c, str(item, "basketId"));
                removeWhere(b.getAsJsonArray("skus"), l -> str(l, "skuId").equals(str(item, "skuId")));
                if (b.getAsJsonArray("skus").size() == 0 || num(item, "skuId") == 0) s.t("baskets").remove(b);
            }
            int id = s.newId();
            total = Math.round(total * 100) / 100.0;
            JsonObject o = obj("orderId", id, "orderNo", "DD" + LocalDate.now().toString().replace("-", "") + id, "clinicNo", str(cl, "clinicNo"),
                    "userId", num(c.user, "userId"), "items", items, "total", total, "orderStatus", 0, "createdAt", System.currentTimeMillis(),
                    "createTime", now(), "payMethod", c.i("payMethod"), "remark", c.s("remark"));
            s.t("orders").add(o);
            return obj("orderNo", str(o, "orderNo"), "orderId", String.valueOf(id), "amount", total, "scene", 1, "payMethod", c.i("payMethod"),
                    "payMethodName", "", "sendGoodsFlag", 0, "sendGoodsMessage", "", "sendGoodsList", new JsonArray());
        });
        Handler orderInfo = c -> {
            JsonObject o = order(s, c), acc = s.db.getAsJsonObject("publicAccount");
            JsonArray methods = new JsonArray();
            for (JsonObject m : list(s.t("payMethods"))) {
                JsonObject vo = m.deepCopy();
                put(vo, "checked", false);
                put(vo, "isValid", num(m, "methodType") != 7 || str(c.clinic(), "accountPeriod").equals("true"));
                methods.add(vo);
            }
            return obj("actualTotal", dbl(o, "total"), "createTime", str(o, "createTime"), "needPay", dbl(o, "total") <= 0 ? 1 : 0,
                    "orderId", num(o, "orderId"), "orderNo", str(o, "orderNo"), "orderStatus", num(o, "orderStatus"), "payMethodVos", methods,
                    "phone", str(c.user, "phone"), "priceFlag", num(o, "priceFlag"), "total", dbl(o, "total"),
                    "validTime", Math.max(0, Long.parseLong(str(o, "createdAt")) + ORDER_VALID_MS - System.currentTimeMillis()),
                    "accountInfo", acc, "accountInfoList", List.of(acc));
        };
        s.auth("/order/order/orderBasicInfo", orderInfo);
        s.auth("/order/order/orderBasicInfo_v2", orderInfo);
        s.auth("/order/order/orderCount", c -> orderCount(s, c.clinic()));

        // ---- payment: the payment services are not rebuilt, so every order stays unpaid ----
        s.auth("/pay/wxpay/doPay", c -> obj("nonceStr", "stub", "package", "Sign=WXPay", "partnerId", "stub", "prepayId", "stub-" + str(payable(s, c), "orderNo"),
                "appId", "stub", "sign", "stub", "timeStamp", System.currentTimeMillis() / 1000));
        // Alipay's app payment takes a signed order string. This body is only a fixed prefix plus
        // the order number, with no amount or signature, so it cannot start a real Alipay payment.
        s.auth("/pay/alipay/doPay", c -> obj("body", "stub-alipay&out_trade_no=" + str(payable(s, c), "orderNo")));
        s.auth("/pay/unionPay/placeAnOrder", c -> GSON.toJson(obj("orderNo", str(order(s, c), "orderNo"), "payWay", c.s("payWay"))));
        Handler unpaid = c -> {
            order(s, c);
            return obj("result", 1, "errCodeDes", "未支付");
        };
        s.auth("/pay/wxpay/doSearch", unpaid);
        s.auth("/pay/alipay/doSearch", unpaid);
        s.auth("/pay/unionPay/doSearch", unpaid);
        s.auth("/pay/accountPeriodPay/apply", c -> {
            JsonObject o = payable(s, c);
            if (!str(c.clinic(), "accountPeriod").equals("true")) throw fail("本诊所未开通账期支付");
            put(o, "payMethod", 7);
            return new JsonObject();
        });
        Handler credit = c -> {
            JsonObject o = payable(s, c);
            if (!c.s("publicPaymentBank").isEmpty()) {
                put(o, "payMethod", 4);
                put(o, "publicPayment", obj("bank", c.s("publicPaymentBank"), "account", c.s("publicPaymentAccount"), "name", c.s("publicPaymentName")));
            }
            return obj("backUrl", "", "busiOrderNo", str(o, "orderNo"), "busiParam", null, "channelCode", "", "frontBackUrl", "", "merNo", "",
                    "orderAmt", str(o, "total"), "platCode", "", "clinicNo", str(o, "clinicNo"), "useCode", "");
        };
        s.auth("/pay/publicPay/apply", credit);
        s.auth("/financial/financial/zjtsPay", credit);

        // ---- invoices ----
        s.auth("/user/invoice/getInvoiceTitleList", c -> {
            JsonObject cl = c.clinic();
            JsonArray titles = new JsonArray();
            for (JsonObject t : s.where("invoiceTitles", "clinicNo", str(cl, "clinicNo"))) {
                JsonObject o = t.deepCopy();
                put(o, "checked", false);
                put(o, "taxNoticeImg", str(cl, "taxNoticeImg"));
                titles.add(o);
            }
            return obj("approveStatus", num(cl, "approveStatus"), "invoiceTitleList", titles, "taxNoticeImg", str(cl, "taxNoticeImg"));
        });
        s.auth("/user/invoice/modifyTaxNotice", c -> {
            if (c.s("taxNoticeImg").isEmpty()) throw fail("请上传税务登记通知书");
            put(c.clinic(), "taxNoticeImg", c.s("taxNoticeImg"));
            return obj("result", 0, "errCodeDes", "");
        });

        // ---- points ----
        s.auth("/user/clinic/point/getUserPoint", c -> {
            int total = 0, available = 0, held = 0;
            for (JsonObject p : s.where("pointItems", "clinicNo", str(c.clinic(), "clinicNo"))) {
                available += num(p, "changeNum");
                total += Math.max(num(p, "changeNum"), 0);
            }
            for (JsonObject o : s.where("orders", "clinicNo", str(c.clinic(), "clinicNo"))) held += num(o, "orderStatus") == 0 ? num(o, "pointTotal") : 0;
            return obj("totalPoints", total, "pointsAvailable", available - held, "takeUpPoints", held);
        });
        s.auth("/user/clinic/point/getUserPointDetails", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.where("pointItems", "clinicNo", str(c.clinic(), "clinicNo")))
                if (str(p, "time").startsWith(c.s("time").substring(0, Math.min(7, c.s("time").length()))))
                    rows.add(obj("changeNum", str(p, "changeNum"), "itemName", str(p, "itemName"), "pointChangeItem", str(p, "pointChangeItem"), "time", str(p, "time")));
            rows.sort(Comparator.comparing((JsonObject r) -> str(r, "time")).reversed());
            return page(c, rows);
        });
        s.auth("/user/clinic/point/getUserDeptPointIntegralSwitch", c -> {
            JsonObject set = s.db.getAsJsonObject("pointSetting");
            int available = 0;
            for (JsonObject p : s.where("pointItems", "clinicNo", str(c.clinic(), "clinicNo"))) available += num(p, "changeNum");
            return obj("integralSwitch", num(set, "integralSwitch"), "memberPointRatio", num(set, "memberPointRatio"),
                    "pointsAvailable", available, "minPointUnit", num(set, "minPointUnit"));
        });

        // ---- VIP ----
        s.auth("/system/user/level", c -> obj("expireTime", LocalDate.now().getYear() + "-12-31", "memberLevel", level(s, c.clinic()),
                "sumPrice", spent(s, c.clinic())));
        s.auth("/appHome/appHome/getMemberPopupMark", c -> {
            int level = level(s, c.clinic());
            boolean up = level > num(c.clinic(), "popupLevel");
            put(c.clinic(), "popupLevel", level);
            return obj("result", up, "level", String.valueOf(level));
        });
        s.auth("/mall/personalCenter/getRulesCenterList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : list(s.t("vipRules")))
                rows.add(obj("createTime", str(r, "createTime"), "mallRulesCenterId", str(r, "mallRulesCenterId"), "ruleTitle", str(r, "ruleTitle")));
            return page(c, rows);
        });
        s.auth("/mall/personalCenter/getRulesClickEvent", c -> obj("member", s.db.has("memberRightsRule"), "rules", s.t("vipRules").size() > 0));
        s.auth("/mall/personalCenter/getMemberRightsRules", c -> {
            JsonObject r = s.db.getAsJsonObject("memberRightsRule");
            return obj("memberRightsRulesId", num(r, "memberRightsRulesId"), "rightsRuleContent", str(r, "rightsRuleContent"),
                    "rightsRuleTitle", str(r, "rightsRuleTitle"), "ruleTitle", str(r, "rightsRuleTitle"), "ruleContent", str(r, "rightsRuleContent"));
        });

        // ---- "mine" page counters and tools ----
        s.auth("/system/user/getPersonalHistoricalQuantity", c -> obj(
                "myCouponCount", s.where("coupons", "clinicNo", str(c.clinic(), "clinicNo")).size(),
                "favoritesCount", s.where("favorites", "userId", str(c.user, "userId")).size(),
                "integralSwitch", num(s.db.getAsJsonObject("pointSetting"), "integralSwitch"),
                "browsingHistoryCount", s.where("browsing", "userId", str(c.user, "userId")).size()));
        s.auth("/system/mytool/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : list(s.t("tools"))) {
                JsonObject o = t.deepCopy();
                String url = str(t, "toolUrl");
                put(o, "sum", url.equals("/collectionManager") ? s.where("favorites", "userId", str(c.user(), "userId")).size()
                        : url.equals("/stockOutManager") ? (int) s.where("books", "userId", str(c.user(), "userId")).stream().filter(b -> num(b, "bookStatus") != 3).count() : 0);
                out.add(o);
            }
            return out;
        });
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static JsonObject orderCount(ShopApiServer s, JsonObject clinic) {
        int[] n = new int[5];
        for (JsonObject o : s.where("orders", "clinicNo", str(clinic, "clinicNo"))) n[Math.min(Math.max(num(o, "orderStatus"), 0), 4)]++;
        return obj("nopay", n[0], "send", n[1], "confirm", n[2], "finish", n[3], "close", n[4]);
    }

    private static Set<String> strings(List<JsonElement> l) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : l) out.add(e.getAsString());
        return out;
    }

    private static List<JsonObject> baskets(ShopApiServer s, Call c) {
        return s.where("baskets", "clinicNo", str(c.clinic(), "clinicNo"));
    }

    private static JsonObject basket(ShopApiServer s, Call c, String id) {
        JsonObject b = s.find("baskets", "basketId", id);
        if (b == null || !str(b, "clinicNo").equals(str(c.clinic(), "clinicNo"))) throw fail("购物车商品已失效，请刷新后重试");
        return b;
    }

    private static JsonObject goods(ShopApiServer s, JsonObject basket) {
        return s.need("goods", "goodsId", str(basket, "goodsId"), "商品不存在");
    }

    private static JsonObject sku(JsonObject goods, int skuId) {
        for (JsonObject k : list(goods == null ? null : goods.getAsJsonArray("skus"))) if (num(k, "skuId") == skuId) return k;
        return null;
    }

    private static JsonObject line(JsonObject basket, int skuId) {
        for (JsonObject l : list(basket.getAsJsonArray("skus"))) if (num(l, "skuId") == skuId) return l;
        return null;
    }

    private static JsonObject cheapest(JsonObject goods) {
        JsonObject best = null;
        for (JsonObject k : list(goods == null ? null : goods.getAsJsonArray("skus"))) if (best == null || dbl(k, "price") < dbl(best, "price")) best = k;
        return best;
    }

    private static int stocks(JsonObject goods) {
        int n = 0;
        for (JsonObject k : list(goods.getAsJsonArray("skus"))) n += num(k, "stocks");
        return n;
    }

    private static void addToCart(ShopApiServer s, Call c, JsonObject g, JsonObject sku, int n) {
        JsonObject b = null;
        for (JsonObject o : baskets(s, c)) if (str(o, "goodsId").equals(str(g, "goodsId"))) b = o;
        if (b == null) {
            b = obj("basketId", s.newId(), "clinicNo", str(c.clinic(), "clinicNo"), "goodsId", num(g, "goodsId"), "skus", new JsonArray());
            s.t("baskets").add(b);
        }
        JsonObject l = line(b, num(sku, "skuId"));
        if (l == null) b.getAsJsonArray("skus").add(obj("skuId", num(sku, "skuId"), "buyNum", n));
        else put(l, "buyNum", num(l, "buyNum") + n);
    }

    /** A cart line as the order sees it, priced from the store; refuses invalid goods and short stock. */
    private static JsonObject priced(ShopApiServer s, Call c, JsonObject req) {
        JsonObject b = basket(s, c, str(req, "basketId")), g = goods(s, b);
        int skuId = num(req, "skuId"), n = num(req, "buyNum");
        JsonObject k = skuId == 0 ? cheapest(g) : sku(g, skuId);
        if (k == null || skuId != 0 && line(b, skuId) == null) throw fail("购物车商品已失效，请刷新后重试");
        if (num(g, "validFlag") != 0) throw fail(str(g, "goodsName") + "已下架，请删除后再结算");
        if (n < 1) throw fail("购买数量有误");
        if (n > num(k, "stocks") && num(g, "supportOverselling") == 0) throw fail(str(g, "goodsName") + "库存不足，请调整购买数量");
        return obj("basketId", num(b, "basketId"), "goodsId", num(g, "goodsId"), "skuId", skuId, "goodsName", str(g, "goodsName"),
                "rule", str(k, "rule"), "price", dbl(k, "price"), "buyNum", n, "pic", str(g, "pic"));
    }

    private static JsonObject order(ShopApiServer s, Call c) {
        JsonObject o = s.find("orders", "orderId", c.s("orderId"));
        if (o == null || !str(o, "clinicNo").equals(str(c.clinic(), "clinicNo"))) throw fail("订单不存在");
        return o;
    }

    /** An order to pay: refused with 400100 while the clinic's licence has expired. */
    private static JsonObject payable(ShopApiServer s, Call c) {
        if (expired(c.clinic()) == 2) throw new Fail(400100, "您的医疗机构执业许可证已过期，请到个人中心更新认证资料后再购买");
        return order(s, c);
    }

    /** Money spent: the clinic's earlier spending plus its paid orders. */
    private static double spent(ShopApiServer s, JsonObject clinic) {
        double sum = dbl(clinic, "sumPrice");
        for (JsonObject o : s.where("orders", "clinicNo", str(clinic, "clinicNo"))) sum += num(o, "orderStatus") >= 1 && num(o, "orderStatus") <= 3 ? dbl(o, "total") : 0;
        return sum;
    }

    private static int level(ShopApiServer s, JsonObject clinic) {
        int level = 0;
        for (JsonObject l : list(s.t("vipLevels"))) if (spent(s, clinic) >= dbl(l, "minSpend")) level = Math.max(level, num(l, "level"));
        return level;
    }

    /** One cart row (a goods with its skus) in the shape of commen.model.bean.Row and Sku. */
    private static JsonObject row(ShopApiServer s, JsonObject b) {
        JsonObject g = goods(s, b), site = s.find("sites", "deptNo", str(g, "deptNo"));
        int valid = num(g, "validFlag"), type = Math.max(num(g, "goodsType"), 1), start = Math.max(num(g, "buyStartNo"), 1), count = 0;
        JsonObject common = obj("goodsId", num(g, "goodsId"), "goodsName", str(g, "goodsName"), "pic", str(g, "pic"), "validFlag", valid,
                "goodsType", type, "subscriptImg", "", "searchNo", "", "isVipPrice", false, "isSpecialPrice", false, "presell", 0,
                "disscountPrice", "", "disscountTotalPrice", "", "buyStartNo", start, "deptName", str(site, "deptName"),
                "stationName", str(site, "stationName"), "supportOverselling", num(g, "supportOverselling"), "needExpandSku", false,
                "checked", false, "time", 0);
        JsonArray skus = new JsonArray();
        for (JsonObject l : list(b.getAsJsonArray("skus"))) {
            JsonObject k = sku(g, num(l, "skuId")), o = common.deepCopy();
            if (k == null) continue;
            count += num(l, "buyNum");
            for (Object[] kv : new Object[][]{{"basketId", num(b, "basketId")}, {"buyNum", num(l, "buyNum")}, {"goodsNo", str(k, "goodsNo")},
                    {"price", dbl(k, "price")}, {"rule", str(k, "rule")}, {"skuId", num(k, "skuId")}, {"stockFlag", num(k, "stocks") > 0 ? 1 : 0},
                    {"stocks", num(k, "stocks")}, {"stocksUnitName", str(k, "stocksUnitName")}, {"validTimePlural", str(k, "validTime")},
                    {"skuState", ""}, {"expectDays", 0}, {"batchStocks", num(k, "stocks")}, {"isGift", false}, {"giftId", 0}, {"connectGift", false}})
                put(o, (String) kv[0], kv[1]);
            skus.add(o);
        }
        JsonObject r = common.deepCopy(), k = cheapest(g);
        for (Object[] kv : new Object[][]{{"basketId", num(b, "basketId")}, {"deptNo", str(g, "deptNo")}, {"price", str(k, "price")},
                {"skuList", skus}, {"warehouseName", str(site, "warehouseName")}, {"goodsNo", str(g, "goodsNo")}, {"validTimePlural", str(k, "validTime")},
                {"buyNum", count > 0 ? count : num(b, "buyNum")}, {"stocks", stocks(g)}, {"stockFlag", stocks(g) > 0 ? 1 : 0}})
            put(r, (String) kv[0], kv[1]);
        return r;
    }
}
