/*
 * Adds the four activity routes of the "goods" group to the given map, keyed by path. Two routes
 * declare extras through a map from extra name to an integer code, and the other two pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorbelia.goods.car.CarActivity;
import com.dorbelia.goods.home.GoodsListActivity;
import com.dorbelia.goods.home.PrivateHrefActivity;
import com.dorbelia.goods.scan.ScanActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$goods implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the camel-case "carActivity", while the path argument is "/goods/caractivity".
    atlas.put("/goods/carActivity", RouteMeta.build(RouteType.ACTIVITY, CarActivity.class, "/goods/caractivity", "goods", null, -1, Integer.MIN_VALUE));
    // The parameter map is an anonymous HashMap subclass filled in its instance initializer. Here
    // "url" carries code 8, the same code it has in every other route of these tables.
    atlas.put("/goods/list", RouteMeta.build(RouteType.ACTIVITY, GoodsListActivity.class, "/goods/list", "goods", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/goods/private", RouteMeta.build(RouteType.ACTIVITY, PrivateHrefActivity.class, "/goods/private", "goods", new HashMap<String, Integer>() {{put("isPrivate", 0); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/goods/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/goods/scan", "goods", null, -1, Integer.MIN_VALUE));
  }
}
