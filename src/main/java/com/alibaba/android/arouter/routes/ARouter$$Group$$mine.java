/*
 * Registers the "mine" group's routes into the given map: thirty activity routes and a single
 * fragment route. Each is keyed by its camel-case path, while RouteMeta.build receives the
 * lowercased path and the group name "mine". Routes that read extras pass a HashMap from extra
 * name to integer code, and the rest pass null. Every entry ends with the same -1 and
 * Integer.MIN_VALUE values. The puts run in alphabetical key order and are independent of each
 * other, so reordering them changes nothing unless two keys collide.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorbelia.mine.MineFragment;
import com.dorbelia.mine.UserInfoActivity;
import com.dorbelia.mine.account.MineAccountAddActivity;
import com.dorbelia.mine.account.MineAccountEditActivity;
import com.dorbelia.mine.account.MineAccountEditDetailsActivity;
import com.dorbelia.mine.account.MineAccountManagerActivity;
import com.dorbelia.mine.account.MineAccountNoEditActivity;
import com.dorbelia.mine.address.MineAddressAddActivity;
import com.dorbelia.mine.address.MineAddressManagerActivity;
import com.dorbelia.mine.collection.MineCollectionActivity;
import com.dorbelia.mine.financial.FinancialH5Activity;
import com.dorbelia.mine.integral.MineIntegralHomeActivity;
import com.dorbelia.mine.invoice.MineInvoiceManagerActivity;
import com.dorbelia.mine.order.MineCommitSuccessActivity;
import com.dorbelia.mine.order.MineConfirmOrderActivity;
import com.dorbelia.mine.order.MinePayByCompanyActivity;
import com.dorbelia.mine.order.MinePaySuccessActivity;
import com.dorbelia.mine.setting.BindEmailActivity;
import com.dorbelia.mine.setting.BindEmailVerificationActivity;
import com.dorbelia.mine.setting.BindNewPhoneActivity;
import com.dorbelia.mine.setting.BindPhoneVerificationActivity;
import com.dorbelia.mine.setting.BindSuccessActivity;
import com.dorbelia.mine.setting.MineBrandChangeActivity;
import com.dorbelia.mine.setting.MineCloseShopActivity;
import com.dorbelia.mine.setting.MineSettingActivity;
import com.dorbelia.mine.stockout.MineStockOutActivity;
import com.dorbelia.mine.vip.MineVipBenfitDetailsActivity;
import com.dorbelia.mine.vip.MineVipIntroductionActivity;
import com.dorbelia.mine.vip.MineVipLevelActivity;
import com.dorbelia.mine.vip.MineVipRuleDetailsActivity;
import com.dorbelia.mine.vip.MineVipRuleDetailsListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // For "/mine/accountAdd" the path argument is "/mine/accountadd". A map lookup with the
    // lowercase string finds nothing under this key.
    atlas.put("/mine/accountAdd", RouteMeta.build(RouteType.ACTIVITY, MineAccountAddActivity.class, "/mine/accountadd", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/accountEdit", RouteMeta.build(RouteType.ACTIVITY, MineAccountEditActivity.class, "/mine/accountedit", "mine", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // Both "id" and "type" map to code 8 here, whereas "/mine/bindPhone" gives "type" code 3. A
    // code therefore belongs to the route, not to the name alone.
    atlas.put("/mine/accountEditDetails", RouteMeta.build(RouteType.ACTIVITY, MineAccountEditDetailsActivity.class, "/mine/accounteditdetails", "mine", new HashMap<String, Integer>() {{put("id", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/accountManager", RouteMeta.build(RouteType.ACTIVITY, MineAccountManagerActivity.class, "/mine/accountmanager", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/accountNoEdit", RouteMeta.build(RouteType.ACTIVITY, MineAccountNoEditActivity.class, "/mine/accountnoedit", "mine", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/addressAdd", RouteMeta.build(RouteType.ACTIVITY, MineAddressAddActivity.class, "/mine/addressadd", "mine", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // "deliveryId" has code 3 and "isChoose" has 0. "/mine/invoiceManager" reuses "isChoose" with
    // the same code 0.
    atlas.put("/mine/addressManager", RouteMeta.build(RouteType.ACTIVITY, MineAddressManagerActivity.class, "/mine/addressmanager", "mine", new HashMap<String, Integer>() {{put("deliveryId", 3); put("isChoose", 0); }}, -1, Integer.MIN_VALUE));
    // "edit" has code 8 in this group ("/mine/bindEmail" and "/mine/bindSuccess") but 0 in
    // "/login/clinicChainApply". The same name can carry different codes across routes.
    atlas.put("/mine/bindEmail", RouteMeta.build(RouteType.ACTIVITY, BindEmailActivity.class, "/mine/bindemail", "mine", new HashMap<String, Integer>() {{put("edit", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/bindEmailVerification", RouteMeta.build(RouteType.ACTIVITY, BindEmailVerificationActivity.class, "/mine/bindemailverification", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/bindNewPhone", RouteMeta.build(RouteType.ACTIVITY, BindNewPhoneActivity.class, "/mine/bindnewphone", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/bindPhone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneVerificationActivity.class, "/mine/bindphone", "mine", new HashMap<String, Integer>() {{put("unbind", 0); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/bindSuccess", RouteMeta.build(RouteType.ACTIVITY, BindSuccessActivity.class, "/mine/bindsuccess", "mine", new HashMap<String, Integer>() {{put("edit", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/brandChange", RouteMeta.build(RouteType.ACTIVITY, MineBrandChangeActivity.class, "/mine/brandchange", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/closeShop", RouteMeta.build(RouteType.ACTIVITY, MineCloseShopActivity.class, "/mine/closeshop", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/collection", RouteMeta.build(RouteType.ACTIVITY, MineCollectionActivity.class, "/mine/collection", "mine", null, -1, Integer.MIN_VALUE));
    // "data" has code 8 and "containGroup" has 0. A HashMap keeps no insertion order, so the order
    // of the put calls inside the braces does not shape the resulting map.
    atlas.put("/mine/commitSuccess", RouteMeta.build(RouteType.ACTIVITY, MineCommitSuccessActivity.class, "/mine/commitsuccess", "mine", new HashMap<String, Integer>() {{put("data", 8); put("containGroup", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/financialH5", RouteMeta.build(RouteType.ACTIVITY, FinancialH5Activity.class, "/mine/financialh5", "mine", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/info", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/mine/info", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/integral", RouteMeta.build(RouteType.ACTIVITY, MineIntegralHomeActivity.class, "/mine/integral", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/invoiceManager", RouteMeta.build(RouteType.ACTIVITY, MineInvoiceManagerActivity.class, "/mine/invoicemanager", "mine", new HashMap<String, Integer>() {{put("isChoose", 0); }}, -1, Integer.MIN_VALUE));
    // The only FRAGMENT route in this group. Like the fragment routes of the "good" group, it
    // passes null for parameters.
    atlas.put("/mine/mineFragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/mine/minefragment", "mine", null, -1, Integer.MIN_VALUE));
    // Key "/mine/orderConfirm" and path "/mine/orderconfirm" differ only in case. Renaming the
    // route means changing both the key and the lowercased path argument.
    atlas.put("/mine/orderConfirm", RouteMeta.build(RouteType.ACTIVITY, MineConfirmOrderActivity.class, "/mine/orderconfirm", "mine", new HashMap<String, Integer>() {{put("goodsData", 8); put("ids", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/paySuccess", RouteMeta.build(RouteType.ACTIVITY, MinePaySuccessActivity.class, "/mine/paysuccess", "mine", new HashMap<String, Integer>() {{put("data", 8); }}, -1, Integer.MIN_VALUE));
    // Three extras with three distinct codes: "orderId" 8, "fromH5" 0 and "scene" 3.
    atlas.put("/mine/paySuccessByCompany", RouteMeta.build(RouteType.ACTIVITY, MinePayByCompanyActivity.class, "/mine/paysuccessbycompany", "mine", new HashMap<String, Integer>() {{put("orderId", 8); put("fromH5", 0); put("scene", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/setting", RouteMeta.build(RouteType.ACTIVITY, MineSettingActivity.class, "/mine/setting", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/stockOut", RouteMeta.build(RouteType.ACTIVITY, MineStockOutActivity.class, "/mine/stockout", "mine", null, -1, Integer.MIN_VALUE));
    // Two of the three extras, "level" and "index", share code 3. "name" uses 8, as it does in the
    // login group's routes.
    atlas.put("/mine/vipBenfitDetails", RouteMeta.build(RouteType.ACTIVITY, MineVipBenfitDetailsActivity.class, "/mine/vipbenfitdetails", "mine", new HashMap<String, Integer>() {{put("level", 3); put("name", 8); put("index", 3); }}, -1, Integer.MIN_VALUE));
    // "/mine/vipDetails" and "/mine/vipDetailsList" are separate keys that Map.put treats as
    // unrelated, and only this one declares extras.
    atlas.put("/mine/vipDetails", RouteMeta.build(RouteType.ACTIVITY, MineVipRuleDetailsActivity.class, "/mine/vipdetails", "mine", new HashMap<String, Integer>() {{put("ruleCenter", 0); put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/mine/vipDetailsList", RouteMeta.build(RouteType.ACTIVITY, MineVipRuleDetailsListActivity.class, "/mine/vipdetailslist", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/vipIntroduce", RouteMeta.build(RouteType.ACTIVITY, MineVipIntroductionActivity.class, "/mine/vipintroduce", "mine", null, -1, Integer.MIN_VALUE));
    // "money" is the only extra in these tables with code 7. The other three names use codes
    // already used elsewhere in this group.
    atlas.put("/mine/vipLevel", RouteMeta.build(RouteType.ACTIVITY, MineVipLevelActivity.class, "/mine/viplevel", "mine", new HashMap<String, Integer>() {{put("money", 7); put("ruleCenter", 0); put("id", 8); put("time", 8); }}, -1, Integer.MIN_VALUE));
  }
}
