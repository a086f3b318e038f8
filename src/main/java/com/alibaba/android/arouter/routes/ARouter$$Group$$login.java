/*
 * Registers the seventeen activity routes of the "login" group into the given map, keyed by path.
 * Each entry is built by RouteMeta.build from the route type, the target class, the lowercased
 * path, the group name, an optional parameter map and two trailing values. Those trailing values,
 * -1 and Integer.MIN_VALUE, are the same on every route here. A parameter map pairs each extra's
 * name with an integer code, and routes without extras pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorbelia.shop.login.ApplyActivity;
import com.dorbelia.shop.login.ApplyResultActivity;
import com.dorbelia.shop.login.ApplySecretActivity;
import com.dorbelia.shop.login.ApplySecretResultActivity;
import com.dorbelia.shop.login.AuthChooseActivity;
import com.dorbelia.shop.login.AuthResultActivity;
import com.dorbelia.shop.login.ChainClinicApplyActivity;
import com.dorbelia.shop.login.ChainClinicApplyResultActivity;
import com.dorbelia.shop.login.ClinicAuthActivity;
import com.dorbelia.shop.login.ForgetActivity;
import com.dorbelia.shop.login.ForgetClinicActivity;
import com.dorbelia.shop.login.ForgetFirstActivity;
import com.dorbelia.shop.login.InitialPwdSettingActivity;
import com.dorbelia.shop.login.LoginActivity;
import com.dorbelia.shop.login.LookPicActivity;
import com.dorbelia.shop.login.RegisterActivity;
import com.dorbelia.shop.login.SmsLoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its case while the third argument is lowercased. For "/login/apply" the two
    // are equal, but from "/login/applyPwd" on they diverge, for example "/login/applypwd".
    atlas.put("/login/apply", RouteMeta.build(RouteType.ACTIVITY, ApplyActivity.class, "/login/apply", "login", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // Order inside the double-brace HashMap has no effect, because each code is tied to its name.
    // Here "fromBind" and "fromLogin" share code 0, while "name" and "id" share 8.
    atlas.put("/login/applyPwd", RouteMeta.build(RouteType.ACTIVITY, ApplySecretActivity.class, "/login/applypwd", "login", new HashMap<String, Integer>() {{put("fromBind", 0); put("name", 8); put("id", 8); put("fromLogin", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/applyPwdResult", RouteMeta.build(RouteType.ACTIVITY, ApplySecretResultActivity.class, "/login/applypwdresult", "login", new HashMap<String, Integer>() {{put("fromBind", 0); put("name", 8); put("fromLogin", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/applyResult", RouteMeta.build(RouteType.ACTIVITY, ApplyResultActivity.class, "/login/applyresult", "login", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/authChoose", RouteMeta.build(RouteType.ACTIVITY, AuthChooseActivity.class, "/login/authchoose", "login", new HashMap<String, Integer>() {{put("data", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/authResult", RouteMeta.build(RouteType.ACTIVITY, AuthResultActivity.class, "/login/authresult", "login", new HashMap<String, Integer>() {{put("state", 8); }}, -1, Integer.MIN_VALUE));
    // The largest parameter set in this group, with five names and three distinct codes (8, 0 and
    // 3). "authType" is the only name in this group with code 3.
    atlas.put("/login/clinicAuth", RouteMeta.build(RouteType.ACTIVITY, ClinicAuthActivity.class, "/login/clinicauth", "login", new HashMap<String, Integer>() {{put("data", 8); put("canEditClinicType", 0); put("clinic", 0); put("id", 8); put("authType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/clinicChainApply", RouteMeta.build(RouteType.ACTIVITY, ChainClinicApplyActivity.class, "/login/clinicchainapply", "login", new HashMap<String, Integer>() {{put("edit", 0); }}, -1, Integer.MIN_VALUE));
    // Declares no extras, so it passes null instead of an empty map.
    atlas.put("/login/clinicChainApplyResult", RouteMeta.build(RouteType.ACTIVITY, ChainClinicApplyResultActivity.class, "/login/clinicchainapplyresult", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/forget", RouteMeta.build(RouteType.ACTIVITY, ForgetActivity.class, "/login/forget", "login", new HashMap<String, Integer>() {{put("phone", 8); put("fromLogin", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/forgetClinic", RouteMeta.build(RouteType.ACTIVITY, ForgetClinicActivity.class, "/login/forgetclinic", "login", new HashMap<String, Integer>() {{put("name", 8); put("fromLogin", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/forgetFirst", RouteMeta.build(RouteType.ACTIVITY, ForgetFirstActivity.class, "/login/forgetfirst", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/initPwd", RouteMeta.build(RouteType.ACTIVITY, InitialPwdSettingActivity.class, "/login/initpwd", "login", null, -1, Integer.MIN_VALUE));
    // Carries exactly the same three names and codes as "/login/register" below: "toHome" 0,
    // "type" 8 and "url" 8.
    atlas.put("/login/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/login", "login", new HashMap<String, Integer>() {{put("toHome", 0); put("type", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/lookpic", RouteMeta.build(RouteType.ACTIVITY, LookPicActivity.class, "/login/lookpic", "login", new HashMap<String, Integer>() {{put("pic", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/login/register", "login", new HashMap<String, Integer>() {{put("toHome", 0); put("type", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    // This is the last put in the method. All seventeen keys are distinct, so the map gains
    // seventeen entries unless it already held one of these keys, in which case that entry is
    // replaced.
    atlas.put("/login/smsLogin", RouteMeta.build(RouteType.ACTIVITY, SmsLoginActivity.class, "/login/smslogin", "login", null, -1, Integer.MIN_VALUE));
  }
}
