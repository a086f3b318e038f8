/*
 * Adds the "good" group's routes to the given map: five fragment routes and one activity route,
 * none with extras. Each key keeps its camel case, while the path handed to RouteMeta.build is the
 * lowercased form of the same string, so the two differ for every entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorbelia.goods.car.CarFragment;
import com.dorbelia.goods.home.HomeFragment;
import com.dorbelia.goods.scene.SceneFragment;
import com.dorbelia.goods.scene.classify.ClassifyFragment;
import com.dorbelia.goods.scene.details.SceneDetailsActivity;
import com.dorbelia.goods.scene.item.SceneItemFragment;

import java.util.Map;

public class ARouter$$Group$$good implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier entry under the same key, so keys must stay unique in this
    // method. As an equals-based key, "/good/carFragment" only matches with its capital F;
    // "/good/carfragment" is a different string.
    atlas.put("/good/carFragment", RouteMeta.build(RouteType.FRAGMENT, CarFragment.class, "/good/carfragment", "good", null, -1, Integer.MIN_VALUE));
    atlas.put("/good/classifyFragment", RouteMeta.build(RouteType.FRAGMENT, ClassifyFragment.class, "/good/classifyfragment", "good", null, -1, Integer.MIN_VALUE));
    atlas.put("/good/homeFragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/good/homefragment", "good", null, -1, Integer.MIN_VALUE));
    // The only ACTIVITY entry in this group. The group name "good" differs from "goods" by one
    // letter, and ARouter$$Root$$goods registers the two as separate groups.
    atlas.put("/good/sceneDetails", RouteMeta.build(RouteType.ACTIVITY, SceneDetailsActivity.class, "/good/scenedetails", "good", null, -1, Integer.MIN_VALUE));
    atlas.put("/good/sceneFragment", RouteMeta.build(RouteType.FRAGMENT, SceneFragment.class, "/good/scenefragment", "good", null, -1, Integer.MIN_VALUE));
    atlas.put("/good/sceneItemFragment", RouteMeta.build(RouteType.FRAGMENT, SceneItemFragment.class, "/good/sceneitemfragment", "good", null, -1, Integer.MIN_VALUE));
  }
}
