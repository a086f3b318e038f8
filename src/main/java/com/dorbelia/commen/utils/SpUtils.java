/*
 * Keeps the app's local session and settings data in one private SharedPreferences file named
 * localInfo. Generic typed save/get methods take a Context and a key. The named helpers fix a key
 * constant and pass BaseApplication.mInstance, so that instance must be set before they are
 * called. Every write goes through commit(), which writes on the calling thread. The logged-in
 * user is held as a JSON string under USER_INFO, which isLogin, getToken and getUser read back
 * through getBean.
 */
package com.dorbelia.commen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbelia.commen.BaseApplication;
import com.dorbelia.commen.model.bean.UserInfo;
import com.google.gson.Gson;

public class SpUtils {

    /**
     * Key constants below are the stored key names, so renaming a string leaves values already
     * saved under the old name unreachable on installed devices.
     */
    public static final String USER_TOKEN ="USER_TOKEN";//用户token
    public static final String USER_PHONE ="USER_PHONE";// 用户手机号
    public static final String USER_INFO = "USER_INFO";//用户信息
    public static final String USER_IS_AUTH = "USER_IS_AUTH";//用户是否认证
    public static final String USER_PASSWORD_STEP = "USER_PASSWORD_STEP";//忘记密码步骤
    public static final String USER_CLINIC_NAME = "USER_CLINIC_NAME";//用户医院名称
    public static final String USER_CLINIC_NO = "USER_CLINIC_NO";//用户医院编号
    public static final String USER_DEPT_NO = "USER_DEPT_NO";//用户科室编号
    public static final String USER_APPROVE_STATUS = "USER_APPROVE_STATUS";//用户审核状态
    public static final String USER_APPEAL_STATUS = "USER_APPEAL_STATUS";//用户申诉审核状态
    public static final String USER_ORGAN_TYPE = "USER_ORGAN_TYPE";//用户医院类型
    public static final String USER_ID = "USER_ID";//用户id
    public static final String USER_TYPE = "USER_TYPE";//用户类型
    public static final String CLINIC_LEVEL = "CLINIC_LEVEL";//用户医院等级
    public static final String ORGINAL_CLINIC_LEVEL = "ORGINAL_CLINIC_LEVEL";//用户原始医院等级
    public static final String USER_VIP_LEVEL = "USER_VIP_LEVEL";//用户会员等级
    public static final String USER_CERTIFICATEEXPIRED = "USER_CERTIFICATEEXPIRED";//用户电子证是否过期
    public static final String USER_IS_FIRST_INSTALL = "USER_IS_FIRST_INSTALL";//是否第一次安装
    public static final String FIRST_LOCATION = "FIRST_LOCATION";//用户是否定位过
    public static final String EARN_WARN = "EARN_WARN";//收益额警戒
    public static final String USER_LOGOUT_PHONE = "USER_LOGOUT_PHONE";//登出手机
    public static final String REFUSE_LOCATION = "REFUSE_LOCATION";//是否拒绝位置服务
    public static final String APK_PATH = "APK_PATH";//安装包下载路径
    public static final String USER_LOCATION = "USER_LOCATION";//位置
    public static final String USER_LOCATION_LAT = "USER_LOCATION_LAT";//纬度
    public static final String USER_LOCATION_LON = "USER_LOCATION_LON";//经度
    public static final String BROWSER_URL = "BROWSER_URL";//浏览器url
    public static final String BROWSER_URL_TYPE = "BROWSER_URL_TYPE";//浏览器url类型
    public static final String AGREE_PRIVATE = "AGREE_PRIVATE";//同意隐私政策
    public static final String PUSH_SWITCH = "PUSH_SWITCH";//推送消息开关
    public static final String USER_CERTIFICATE_END_TIME = "USER_CERTIFICATE_END_TIME";//电子证到期时间
    public static final String USER_EMAIl = "USER_EMAIl";//用户邮箱

    public static final String CUSTOM_GROUP_ID = "CUSTOM_GROUP_ID";//客服群id
    public static final String CUSTOM_APP_KEY = "CUSTOM_APP_KEY";//客服appkey
    public static final String CUSTOM_MSG_COUNT = "CUSTOM_MSG_COUNT";//客服消息数量


    public static final String USER_AVATOR = "USER_AVATOR";//用户头像

    public static final String IMG_OSS = "IMG_OSS";//图片oss


    /**
     * Removes every key in localInfo, including login data, privacy consent and first-install
     * state. Afterwards each getter falls back to its default: isLogin gives false, and
     * getIsFirstInstall and getPushSwitch give true.
     */
    public static void clear(Context context) {
        context.getSharedPreferences("localInfo", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Each call fetches the preferences and commits a single-key edit; commit blocks until the
     * write finishes and its boolean result is ignored here. Per the Android API, a null value
     * removes the key.
     */
    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences("localInfo", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Returns defaultValue when the key is absent. If the key was written with another type, for
     * example USER_ID through saveInt, SharedPreferences throws ClassCastException, so read each
     * key with the type that wrote it.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("localInfo", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        context.getSharedPreferences("localInfo", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    /**
     * No named helper in this class stores a long, so only callers that pass their own keys reach
     * this pair.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("localInfo", Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("localInfo", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("localInfo", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences("localInfo", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("localInfo", Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * The Boolean argument is unboxed when passed to saveBoolean, so a null argument throws
     * NullPointerException.
     */
    public static void savePushSwitch(Boolean isSwitch) {
        saveBoolean(BaseApplication.mInstance, PUSH_SWITCH, isSwitch);
    }
    /**
     * Defaults to true, so pushes count as enabled until savePushSwitch(false) is stored.
     */
    public static boolean getPushSwitch() {
        return getBoolean(BaseApplication.mInstance, PUSH_SWITCH, true);
    }

    /**
     * The named setters from here on each fix one key and its stored type; the getter for the same
     * key must use the same type, or the read throws as described at getString.
     */
    public static void savePasswordStep(String step) {
        saveString(BaseApplication.mInstance, USER_PASSWORD_STEP, step);
    }

    public static void saveClinicName(String clinicName) {
        saveString(BaseApplication.mInstance, USER_CLINIC_NAME, clinicName);
    }
    public static void saveBrowserUrl(String url) {
        saveString(BaseApplication.mInstance, BROWSER_URL, url);
    }

    public static void saveBrowserUrlType(String urlType) {
        saveString(BaseApplication.mInstance, BROWSER_URL_TYPE, urlType);
    }

    public static void saveClinicNo(String clinicNo) {
        saveString(BaseApplication.mInstance, USER_CLINIC_NO, clinicNo);
    }

    public static void saveDeptNo(String deptNo) {
        saveString(BaseApplication.mInstance, USER_DEPT_NO, deptNo);
    }

    public static void saveIsAuth(boolean isAuth) {
        saveBoolean(BaseApplication.mInstance, USER_IS_AUTH, isAuth);
    }
    public static void saveFirstLocation(boolean isFirst) {
        saveBoolean(BaseApplication.mInstance, FIRST_LOCATION, isFirst);
    }
    public static void saveFirstInstall(boolean isFirstInstall) {
        saveBoolean(BaseApplication.mInstance, USER_IS_FIRST_INSTALL, isFirstInstall);
    }

    public static void saveAgreePrivate(boolean agree ) {
        saveBoolean(BaseApplication.mInstance, AGREE_PRIVATE, agree);
    }
    public static void saveRefuseLocation(boolean refuseLocation) {
        saveBoolean(BaseApplication.mInstance, REFUSE_LOCATION, refuseLocation);
    }
    /**
     * Writes USER_TOKEN, but getToken below does not read this key; it takes the token from the
     * USER_INFO JSON instead.
     */
    public static void saveToken(String token) {
        saveString(BaseApplication.mInstance, USER_TOKEN, token);
    }
    public static void savePhone(String phone) {
        saveString(BaseApplication.mInstance, USER_PHONE, phone);
    }

    public static void saveApproveStatus(String approveStatus) {
        saveString(BaseApplication.mInstance, USER_APPROVE_STATUS, approveStatus);
    }
    public static void saveOrganType(int organType) {
        saveInt(BaseApplication.mInstance,USER_ORGAN_TYPE,organType);
    }
    public static void saveUserId(int userId) {
        saveInt(BaseApplication.mInstance, USER_ID, userId);
    }
    public static void saveUserType(int userType) {
        saveInt(BaseApplication.mInstance, USER_TYPE, userType);
    }

    public static void saveClinicLevel(int clinicLevel) {
        saveInt(BaseApplication.mInstance, CLINIC_LEVEL, clinicLevel);
    }

    public static void saveClinicOriginalLevel(int clinicLevel) {
        saveInt(BaseApplication.mInstance, ORGINAL_CLINIC_LEVEL, clinicLevel);
    }

    public static void saveUserVipLevel(int userVipLevel) {
        saveInt(BaseApplication.mInstance, USER_VIP_LEVEL, userVipLevel);
    }

    /**
     * Stored as an int; getCertificateExpried returns -1 when nothing was saved.
     */
    public static void saveCertificateExpired(int certificateExpired) {
        saveInt(BaseApplication.mInstance, USER_CERTIFICATEEXPIRED, certificateExpired);
    }
    public static void saveAppealStatus(String appealStatus) {
        saveString(BaseApplication.mInstance, USER_APPEAL_STATUS, appealStatus);
    }
    public static void saveCertificateEndTime(String endTime) {
        saveString(BaseApplication.mInstance, USER_CERTIFICATE_END_TIME, endTime);
    }
    public static void saveLogoutPhone(String phone) {
        saveString(BaseApplication.mInstance, USER_LOGOUT_PHONE, phone);
    }
    public static void saveApkPath(String path) {
        saveString(BaseApplication.mInstance, APK_PATH, path);
    }

    public static void saveLocation(String location) {
        saveString(BaseApplication.mInstance, USER_LOCATION, location);
    }
    public static void saveLocationLon(String lon) {
        saveString(BaseApplication.mInstance, USER_LOCATION_LON, lon);
    }
    public static void saveLocationLat(String lat) {
        saveString(BaseApplication.mInstance, USER_LOCATION_LAT, lat);
    }

    public static void saveCustomGroupId(String id) {
        saveString(BaseApplication.mInstance, CUSTOM_GROUP_ID, id);
    }
    public static void saveCustomMsgCount(int count) {
        saveInt(BaseApplication.mInstance, CUSTOM_MSG_COUNT, count);
    }
    public static void saveCustomAppKey(String appKey) {
        saveString(BaseApplication.mInstance, CUSTOM_APP_KEY, appKey);
    }
    /**
     * The spelling of the key constant is kept as is, because it is also the stored key name.
     */
    public static void saveAvator(String avator){
        saveString(BaseApplication.mInstance, USER_AVATOR, avator);
    }
    public static void saveOss(String oss){
        saveString(BaseApplication.mInstance, IMG_OSS, oss);
    }
    public static void saveEmail(String email){
        saveString(BaseApplication.mInstance, USER_EMAIl, email);
    }
    /**
     * String getters return "" when the key is absent, so callers cannot tell an unset value from
     * a saved empty string.
     */
    public static String getPasswordStep() {
        return getString(BaseApplication.mInstance, USER_PASSWORD_STEP, "");
    }

    public static String getLogoutPhone() {
        return getString(BaseApplication.mInstance, USER_LOGOUT_PHONE, "");
    }

    public static String getClinicName() {
        return getString(BaseApplication.mInstance, USER_CLINIC_NAME, "");
    }
    public static String getBrowserUrl() {
        return getString(BaseApplication.mInstance, BROWSER_URL, "");
    }

    public static String getBrowserUrlType() {
        return getString(BaseApplication.mInstance, BROWSER_URL_TYPE, "");
    }

    public static String getClinicNo() {
        return getString(BaseApplication.mInstance, USER_CLINIC_NO, "");
    }
    public static String getDeptNo() {
        return getString(BaseApplication.mInstance, USER_DEPT_NO, "");
    }
    /**
     * Defaults to true, so a fresh install or a cleared file reads as a first install until
     * saveFirstInstall(false) is called.
     */
    public static boolean getIsFirstInstall() {
        return getBoolean(BaseApplication.mInstance,USER_IS_FIRST_INSTALL,true);
    }
    public static boolean getIsAuth() {
        return getBoolean(BaseApplication.mInstance, USER_IS_AUTH, false);
    }

    /**
     * Defaults to false, so consent must be saved explicitly before this returns true.
     */
    public static boolean getIsAgreePrivate() {
        return getBoolean(BaseApplication.mInstance, AGREE_PRIVATE, false);
    }

    /**
     * Defaults to true, so location is treated as refused until saveRefuseLocation(false) is
     * stored.
     */
    public static boolean getIsRefuseLocation() {
        return getBoolean(BaseApplication.mInstance, REFUSE_LOCATION, true);
    }

    /**
     * Defaults to -1, as do getUserId and getUserType. This keeps an unset value distinct from a
     * saved 0.
     */
    public static int getOrganType() {
        return getInt(BaseApplication.mInstance, USER_ORGAN_TYPE, -1);
    }
    public static int getUserId() {
        return getInt(BaseApplication.mInstance, USER_ID, -1);
    }
    public static int getUserType() {
        return getInt(BaseApplication.mInstance, USER_TYPE, -1);
    }
    /**
     * Defaults to 0, unlike the -1 above, so an unset clinic level reads the same as a saved level
     * 0; the same holds for getClinicOriginalLevel.
     */
    public static int getClinicLevel() {
        return getInt(BaseApplication.mInstance, CLINIC_LEVEL, 0);
    }
    public static int getClinicOriginalLevel() {
        return getInt(BaseApplication.mInstance, ORGINAL_CLINIC_LEVEL, 0);
    }
    public static int getUserVipLevel() {
        return getInt(BaseApplication.mInstance, USER_VIP_LEVEL, -1);
    }
    /**
     * Returns -1 when saveCertificateExpired was never called.
     */
    public static int getCertificateExpried() {
        return getInt(BaseApplication.mInstance, USER_CERTIFICATEEXPIRED, -1);
    }
    /**
     * Defaults to false, unlike getIsFirstInstall, which defaults to true.
     */
    public static boolean getIsFirstLocation() {
        return getBoolean(BaseApplication.mInstance, FIRST_LOCATION, false);
    }
    public static String getAvator() {
        return getString(BaseApplication.mInstance, USER_AVATOR, "");
    }
    public static String getCertificateEndTime() {
        return getString(BaseApplication.mInstance, USER_CERTIFICATE_END_TIME, "");
    }
    public static String getApkPath() {
        return getString(BaseApplication.mInstance, APK_PATH, "");
    }
    public static String getEmail() {
        return getString(BaseApplication.mInstance, USER_EMAIl, "");
    }
    public static String getPhone() {
        return getString(BaseApplication.mInstance, USER_PHONE, "");
    }
    /**
     * Returns 0 when no count was saved.
     */
    public static int getCustomMsgCount() {
        return getInt(BaseApplication.mInstance, CUSTOM_MSG_COUNT, 0);
    }
    public static String getApproveStatus() {
        return getString(BaseApplication.mInstance, USER_APPROVE_STATUS, "");
    }
    public static String getAppealStatus() {
        return getString(BaseApplication.mInstance, USER_APPEAL_STATUS, "");
    }

    public static String getCustomGroupId() {
        return getString(BaseApplication.mInstance, CUSTOM_GROUP_ID, "");
    }
    public static String getCustomAppKey() {
        return getString(BaseApplication.mInstance, CUSTOM_APP_KEY, "");
    }
    public static String getLocation() {
        return getString(BaseApplication.mInstance, USER_LOCATION, "");
    }
    public static String getLocationLon() {
        return getString(BaseApplication.mInstance, USER_LOCATION_LON, "");
    }
    public static String getLocationLat() {
        return getString(BaseApplication.mInstance, USER_LOCATION_LAT, "");
    }
    public static String getOss(){
        return getString(BaseApplication.mInstance, IMG_OSS, "");
    }
    /**
     * True once saveUser has stored any non-empty string. The content is not parsed, so a string
     * that is not valid JSON still counts as logged in, while getUser and getToken would then
     * throw from Gson.
     */
    public static boolean isLogin() {
        String userInfo = getString(BaseApplication.mInstance, USER_INFO, "");
        return !TextUtils.isEmpty(userInfo);
    }

    /**
     * Parses USER_INFO on every call. With nothing saved, the input is "" and Gson returns null
     * for empty input, so the method returns "". Otherwise it returns the bean's token field as
     * is.
     */
    public static String getToken() {
        String token = "";
        UserInfo bean = SpUtils.getBean(getString(BaseApplication.mInstance, SpUtils.USER_INFO, ""), UserInfo.class);
        if (bean == null) return token;
       return bean.getToken();
    }
    /**
     * Returns a new UserInfo parsed on each call, or null when no user is saved. Changes to the
     * returned object are not persisted unless it is serialized again and passed to saveUser.
     */
    public static UserInfo getUser(){
        return getBean(getString(BaseApplication.mInstance, SpUtils.USER_INFO, ""), UserInfo.class);
    }

    /**
     * Stores the string without validation, so the caller must pass UserInfo JSON for getUser and
     * getToken to parse it.
     */
    public static void saveUser(String userInfo) {
        saveString(BaseApplication.mInstance, USER_INFO, userInfo);
    }

    //Gson解析成实体对象
    public static <T> T getBean(String response, Class<T> clazz) {
        // Creates a new Gson on each call. A null or empty response yields null; malformed JSON
        // makes Gson throw JsonSyntaxException, and fields that do not match clazz are left at
        // their Java defaults.
        Gson gson = new Gson();
        return gson.fromJson(response, clazz);
    }
}
