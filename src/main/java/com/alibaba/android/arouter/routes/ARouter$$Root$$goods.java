/*
 * Maps the group names "good" and "goods" to their group classes. Only Class objects are stored,
 * so neither group's loadInto runs here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$goods implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("good", ARouter$$Group$$good.class);
    routes.put("goods", ARouter$$Group$$goods.class);
  }
}
