// Stand-in for the shop's API server: start data, login, accounts, certification and applications (see ShopApiServer).
package shopapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopapi.ShopApiServer.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static shopapi.ShopApiServer.*;

/**
 * Registers the account-side routes on the given server; several handlers added with open check
 * c.user for null, while those added with auth read the caller through c.user(), c.clinic() and
 * c.own(). Each handler reads body fields with c.s or c.i, changes the server's JSON tables in
 * place and returns the reply data, or throws fail(message) to refuse. Order matters for some
 * routes: changeAccountNo needs verificationAccountNo first, bindEmail over an existing address
 * needs originalEmailVerification, and a signed-out main-account password reset needs a review
 * whose status is "2".
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    /** Keys of ClinicInfo that the app reads as numbers; every other key goes out as a string. */
    private static final String[] CLINIC_INTS = {"approveStatus", "clinicId", "clinicType", "orgType", "passwordReviewStatus", "organizationType", "seatNum"};
    private static final String[] CLINIC_STRS = {"appealApproveAdvice", "appealImg", "approveAdvice", "areaCode", "backdrop", "bossName",
            "businessLicense", "cityCode", "clinicImg", "idImage", "institutionLegalPersonCertificateImg", "enterpriseRegistrationCertificateImg",
            "clinicName", "idReviewStatus", "clinicNo", "companyName", "detailAddr", "passwordReviewAdvice", "passwordReviewImg",
            "practiceLicense", "practiceLicense2", "provinceCityDistrict", "provinceCode", "recomendBy", "institutionName",
            "legalRepresentative", "medicalLicenseAddress", "idReviewReasonRejection", "principal", "licenseNumber", "validPeriodEnd",
            "companyType", "business", "composition", "diagnosisSubject", "registrationTime", "businessValidPeriodEnd", "status",
            "citizenAddress", "citizenBusiness", "citizenCapital", "citizenCertificatesDate", "citizenCertificatesStatus",
            "citizenCompetentUnit", "citizenCreditCode", "citizenIssuingAuthority", "citizenLegalRepresentative", "citizenName",
            "createBy", "createTime", "creditCode", "other", "otherName"};

    static void register(ShopApiServer s) {
        // ---- start data ----
        s.open("/common/getOssResult", c -> obj("oss", s.oss(c)));
        s.open("/appHome/appHome/getStartAd", c -> {
            String dept = c.user != null ? str(c.user, "deptNo") : "";
            JsonObject ad = s.find("startAds", "deptNo", dept);
            return obj("startAd", ad != null ? ad : s.t("startAds").size() > 0 ? s.t("startAds").get(0) : null);
        });
        s.open("/common/getVersion", c -> {
            JsonObject v = s.db.getAsJsonObject("appVersion");
            boolean newer = compare(str(v, "version"), c.s("currentVersion")) > 0 && !c.s("currentVersion").isEmpty();
            return obj("message", str(v, "message"), "upgradeType", newer ? (v.get("force").getAsBoolean() ? "2" : "1") : "0",
                    "url", s.oss(c) + str(v, "url"), "version", str(v, "version"));
        });
        s.open("/im/getIm", c -> {
            JsonObject im = s.db.getAsJsonObject("im");
            return obj("deptNo", c.user == null ? "" : str(c.user, "deptNo"), "groupId", str(im, "groupId"), "appKey", str(im, "appKey"),
                    "type", c.user == null ? "1" : "0");
        });
        s.open("/system/address/addressList", c -> s.tree("areas", "regionId", "regionPid", "0", n -> put(n, "check", false)));
        s.auth("/system/user/getClinicTypeList", c -> obj("clinicType", s.t("clinicTypes"), "orgType", s.t("orgTypes")));

        // ---- codes, register, login, passwords ----
        s.open("/system/sms/sendSms", c -> s.issue(c.s("userPhone", "phone", "mobile"), "SMS"));
        s.auth("/system/sms/sendEmailSendCode", c -> s.issue(c.s("email"), "E-mail"));
        s.open("/registered", c -> {
            String phone = c.s("username", "mobile");
            s.verify(phone, c.s("code"), c.s("uuid"));
            if (s.account(phone) != null) throw fail("该手机号已注册");
            if (c.s("password").length() < 6) throw fail("密码格式错误，请输入6-16位数字和字母组合");
            int id = s.newId();
            s.t("clinics").add(obj("clinicId", id, "clinicNo", "DB" + id, "clinicName", "", "approveStatus", 0, "clinicLevel", 0,
                    "organizationType", 0, "sumPrice", 0, "createTime", now()));
            s.t("users").add(obj("userId", s.newId(), "accountNo", phone, "phone", phone, "password", c.s("password"), "userName", phone,
                    "clinicNo", "DB" + id, "userType", 0, "status", "0", "postCode", "", "email", "", "avatarImg", "",
                    "deptNo", str(s.t("sites").get(0).getAsJsonObject(), "deptNo"), "isJurisdiction", 0, "initialPwd", 1,
                    "referrer", c.s("referrer"), "address", c.s("address")));
            return "注册成功";
        });
        s.open("/login", c -> {
            if (!c.s("loginToken").isEmpty()) throw fail("本地服务不支持一键登录，请使用密码或验证码登录");
            String name = c.s("username", "mobile", "phone", "accountNo");
            JsonObject u = s.account(name);
            if (!c.s("code").isEmpty()) {
                s.verify(name, c.s("code"), c.s("uuid"));
                if (u == null) throw fail("该手机号未注册");
            } else if (u == null || c.s("password").isEmpty() || !str(u, "password").equals(c.s("password"))) {
                throw fail("账号或密码错误");
            }
            String token = "tk-" + UUID.randomUUID();
            s.tokens.put(token, u);
            return userInfo(s, u, token);
        });
        s.auth("/system/site/switchSite", c -> {
            s.need("sites", "deptNo", c.s("code"), "站点不存在");
            put(c.user(), "deptNo", c.s("code"));
            return userInfo(s, c.user, c.token);
        });
        s.open("/system/user/accountVerification", c -> {
            JsonObject u = s.account(c.s("accountNo"));
            if (u == null) throw fail("账号不存在");
            return obj("type", c.s("accountNo").equals(str(u, "accountNo")) || c.s("accountNo").equals(str(u, "phone")) ? "1" : "0");
        });
        s.open("/system/user/changePassword", c -> {
            s.verify(c.s("username"), c.s("code"), c.s("uuid"));
            JsonObject u = s.account(c.s("username"));
            if (u == null) throw fail("账号不存在");
            setPassword(u, c.s("password"));
            return obj("code", "", "uuid", "");
        });
        s.auth("/system/user/updateInitialPasswordStatus", c -> {
            if (!str(c.user(), "password").equals(c.s("oldPassword"))) throw fail("原密码错误");
            setPassword(c.user, c.s("password"));
            put(c.user, "initialPwd", 1);
            return obj("code", "", "uuid", "");
        });
        s.auth("/common/clinicPasswordStatus", c -> num(c.user(), "initialPwd"));
        s.auth("/system/clinicUser/updateToPassword", c -> {
            setPassword(subUser(s, c), c.s("password"));
            return "修改成功";
        });

        // ---- user info ----
        s.auth("/system/clinicUser/getAppUser", c -> {
            JsonObject u = c.user(), cl = c.clinic(), own = c.own(), review = s.find("reviews", "userId", str(u, "userId"));
            return obj("accountNo", str(u, "accountNo"), "appealApproveStatus", appeal(cl), "approveStatus", num(cl, "approveStatus"),
                    "avatarImg", str(u, "avatarImg"), "clinicNo", str(cl, "clinicNo"), "deptNo", str(u, "deptNo"), "email", str(u, "email"),
                    "phone", str(u, "phone"), "password", "", "passwordReviewStatus", str(review, "passwordReviewStatus"),
                    "status", str(u, "status"), "clinicName", str(cl, "clinicName"), "clinicLevel", num(cl, "clinicLevel"),
                    "oldClinicLevel", num(own, "clinicLevel"), "token", c.token, "userId", num(u, "userId"),
                    "organizationType", num(cl, "organizationType"), "userType", num(u, "userType"), "certificateExpired", expired(cl),
                    "chainStatus", chainStatus(s, own), "isJurisdiction", num(u, "isJurisdiction"),
                    "validPeriodEnd", str(cl, "validPeriodEnd"), "userName", str(u, "userName"));
        });
        s.auth("/clinic/account/getUserType", c -> obj("userType", num(c.user(), "userType")));
        s.auth("/system/clinicUser/updateToAvatarImg", c -> {
            put(c.user(), "avatarImg", c.s("avatarImg"));
            return "修改成功";
        });

        // ---- phone and e-mail binding ----
        s.auth("/clinic/account/setPageVerification", c -> obj("key", str(c.user(), "phone").isEmpty()));
        s.auth("/clinic/account/phoneVerify", c -> obj("type", s.account(c.s("phone")) == null ? 2 : 1));
        s.auth("/clinic/account/bindMobil", c -> {
            s.verify(c.s("phone"), c.s("code"), c.s("uuid"));
            JsonObject other = s.account(c.s("phone"));
            if (other != null && other != c.user()) throw fail("该手机号已被其他账号绑定");
            put(c.user, "phone", c.s("phone"));
            if (!c.s("password").isEmpty()) setPassword(c.user, c.s("password"));
            return new JsonObject();
        });
        s.auth("/clinic/account/unbindPhoneVerify", c -> {
            if (!c.s("phone").equals(str(c.user(), "phone"))) throw fail("原手机号不正确");
            return new JsonObject();
        });
        s.auth("/clinic/account/unbindPhone", c -> {
            if (!c.s("phone").equals(str(c.user(), "phone"))) throw fail("原手机号不正确");
            s.verify(c.s("phone"), c.s("code"), c.s("uuid"));
            put(c.user, "phone", "");
            return new JsonObject();
        });
        s.auth("/system/user/verificationAccountNo", c -> {
            String name = c.s("username");
            if (!name.equals(str(c.user(), "accountNo")) && !name.equals(str(c.user, "phone"))) throw fail("原手机号不正确");
            s.verify(name, c.s("code"), c.s("uuid"));
            put(c.user, "originVerified", true);
            return "验证成功";
        });
        s.auth("/system/user/changeAccountNo", c -> {
            if (!str(c.user(), "originVerified").equals("true")) throw fail("请先验证原手机号");
            s.verify(c.s("username"), c.s("code"), c.s("uuid"));
            JsonObject other = s.account(c.s("username"));
            if (other != null && other != c.user) throw fail("该手机号已注册");
            put(c.user, "accountNo", c.s("username"));
            put(c.user, "phone", c.s("username"));
            put(c.user, "originVerified", false);
            return new JsonObject();
        });
        s.auth("/system/user/originalEmailVerification", c -> {
            if (!c.s("email").equals(str(c.user(), "email"))) throw fail("原邮箱不正确");
            s.verify(c.s("email"), c.s("code"), c.s("uuid"));
            put(c.user, "emailVerified", true);
            return "验证成功";
        });
        s.auth("/system/user/bindEmail", c -> {
            if (!str(c.user(), "email").isEmpty() && !str(c.user, "emailVerified").equals("true")) throw fail("请先验证原邮箱");
            s.verify(c.s("email"), c.s("code"), c.s("uuid"));
            put(c.user, "email", c.s("email"));
            put(c.user, "emailVerified", false);
            return new JsonObject();
        });

        // ---- sub-accounts of the user's own clinic ----
        s.auth("/system/clinicUser/list", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : s.where("users", "clinicNo", str(c.user(), "clinicNo")))
                if (num(u, "userType") == 1)
                    rows.add(obj("accountNo", str(u, "accountNo"), "status", str(u, "status"), "userId", num(u, "userId"), "userName", str(u, "userName")));
            return page(c, rows);
        });
        s.auth("/system/clinicUser/selectPhone", c -> {
            JsonObject u = s.account(c.s("accountNo"));
            return u == null ? "1" : str(u, "clinicNo").equals(str(c.user(), "clinicNo")) ? "3" : "2";
        });
        s.auth("/system/clinicUser/addClinicUser", c -> {
            if (num(c.user(), "userType") != 0) throw fail("仅主账号可添加子账号");
            if (s.account(c.s("accountNo")) != null) throw fail("该手机号已注册");
            if (c.s("password").length() < 6) throw fail("密码格式错误，请输入6-16位数字和字母组合");
            s.t("users").add(obj("userId", s.newId(), "accountNo", c.s("accountNo"), "phone", c.s("accountNo"), "password", c.s("password"),
                    "userName", c.s("userName"), "clinicNo", str(c.user, "clinicNo"), "userType", 1, "status", c.s("status"),
                    "postCode", c.s("postCode"), "email", "", "avatarImg", "", "deptNo", str(c.user, "deptNo"),
                    "isJurisdiction", c.i("isJurisdiction", "jurisdiction"), "initialPwd", 0));
            return "添加成功";
        });
        s.auth("/system/clinicUser/getInfo", c -> {
            JsonObject u = subUser(s, c);
            return obj("accountNo", str(u, "accountNo"), "postCode", str(u, "postCode"), "status", str(u, "status"),
                    "userName", str(u, "userName"), "isJurisdiction", num(u, "isJurisdiction"));
        });
        s.auth("/system/clinicUser/remove", c -> set(subUser(s, c), "status", c.s("status")));
        s.auth("/system/clinicUser/edit", c -> set(subUser(s, c), "isJurisdiction", c.i("isJurisdiction", "jurisdiction")));
        s.auth("/system/clinicUser/updateToUserName", c -> set(subUser(s, c), "userName", c.s("userName", "name")));
        s.auth("/system/clinicUser/updateToPostCode", c -> set(subUser(s, c), "postCode", c.s("postCode")));
        s.auth("/system/clinicUser/updateToStatusDisplay", c -> {
            JsonObject u = subUser(s, c);
            if (u == c.user) throw fail("不能删除当前账号");
            s.t("users").remove(u);
            return "删除成功";
        });

        // ---- chain clinics: list, switch, close, brand transfer ----
        s.auth("/system/chain/list", c -> chainClinics(s, c));
        s.auth("/system/chain/getClinicChainList", c -> chainClinics(s, c));
        s.auth("/system/chain/switchClinic", c -> {
            JsonObject target = chainMember(s, c, c.s("clinicNo"));
            if (num(c.own(), "clinicLevel") != 1 && num(c.user, "isJurisdiction") != 1) throw fail("无权切换诊所");
            put(c.user, "curClinicNo", str(target, "clinicNo").equals(str(c.user, "clinicNo")) ? "" : str(target, "clinicNo"));
            return GoodsRoutes.orderCount(s, target);
        });
        s.auth("/system/chain/bankruptcyUntieClinic", c -> {
            JsonObject target = chainMember(s, c, c.s("clinicNo"));
            headOnly(c);
            if (num(target, "clinicLevel") == 1) throw fail("总店不能闭店解绑，请先转让品牌");
            target.remove("chainId");
            put(target, "clinicLevel", 0);
            for (JsonObject u : s.where("users", "curClinicNo", str(target, "clinicNo"))) put(u, "curClinicNo", "");
            return GoodsRoutes.orderCount(s, target);
        });
        s.auth("/system/chain/clinicBrandSwap", c -> {
            JsonObject target = chainMember(s, c, c.s("clinicNo"));
            headOnly(c);
            JsonObject head = chainMember(s, c, c.s("clinicNoOld").isEmpty() ? str(c.own(), "clinicNo") : c.s("clinicNoOld"));
            put(head, "clinicLevel", 2);
            put(target, "clinicLevel", 1);
            return GoodsRoutes.orderCount(s, target);
        });

        // ---- files and recognition (OCR is not rebuilt: it recognises nothing) ----
        s.open("/common/fileUpload", c -> {
            String rel = s.keep(c);
            return obj("result", rel, "url", s.oss(c) + rel);
        });
        s.auth("/common/licenseRecognition", c -> {
            String rel = s.keep(c);
            return obj("ocrResult", obj("institutionName", "", "legalRepresentative", "", "licenseNumber", "", "medicalLicenseAddress", "",
                    "principal", "", "validPeriodEnd", "", "validPeriodStart", "", "diagnosisSubject", "", "practiceManagementRange", "",
                    "practiceManagementPlace", "", "practiceWarehouseAddress", ""), "result", rel, "url", s.oss(c) + rel);
        });
        s.auth("/common/recognitionSpot", c -> {
            String rel = s.keep(c);
            return obj("ocrResult", obj("areaCode", "", "bossName", "", "cityCode", "", "companyName", "", "detailAddr", "", "provinceCode", "",
                    "creditCode", "", "companyType", "", "business", "", "composition", "", "registrationTime", "",
                    "businessValidPeriodEnd", "", "capital", ""), "result", rel, "url", s.oss(c) + rel);
        });

        // ---- clinic certification and appeal ----
        s.auth("/system/user/getClinicCertificationStatus", c ->
                obj("approveStatus", num(c.clinic(), "approveStatus"), "appealApproveStatus", appeal(c.clinic())));
        s.auth("/system/user/getClinicInfo", c -> obj("clinicInfo", clinicInfo(s, c.clinic())));
        s.auth("/system/user/submitClinicData", c -> {
            JsonObject cl = c.clinic();
            if (num(cl, "approveStatus") == 1) throw fail("认证资料审核中，请勿重复提交");
            for (Map.Entry<String, JsonElement> e : c.body.entrySet())
                if (!List.of("clinicId", "clinicNo", "createTime", "createBy", "approveStatus", "clinicLevel", "chainId").contains(e.getKey()))
                    cl.add(e.getKey(), e.getValue());
            boolean taken = false;
            for (JsonObject o : s.where("clinics", "clinicName", c.s("clinicName")))
                taken |= o != cl && num(o, "approveStatus") == 2 && !c.s("clinicName").isEmpty();
            put(cl, "approveStatus", taken ? 4 : 1);
            put(cl, "approveAdvice", "");
            return obj("appealApproveStatus", appealNum(cl));
        });
        s.auth("/system/user/submitIdCard", c -> {
            put(c.clinic(), "idImage", c.s("idImage"));
            put(c.clinic(), "idReviewStatus", "1");
            return obj("code", "", "uuid", "");
        });
        s.auth("/system/user/updatePurchaseAgreement", c -> {
            put(c.clinic(), "other", c.s("other"));
            put(c.clinic(), "otherName", c.s("otherName"));
            return obj("code", "", "uuid", "");
        });
        s.auth("/system/user/getClinicAppealInfo", c -> applyInfo(c.clinic(), null, ""));
        s.auth("/system/user/submitAppealData", c -> {
            JsonObject cl = c.clinic();
            if (num(cl, "approveStatus") != 4) throw fail("当前认证状态无需申诉");
            if (c.s("appealImg").isEmpty()) throw fail("请上传申诉材料");
            put(cl, "appealImg", c.s("appealImg"));
            put(cl, "appealApproveStatus", "0");
            put(cl, "appealApproveAdvice", "");
            return obj("appealApproveStatus", 0);
        });
        s.auth("/system/user/withdrawAppeal", c -> {
            if (!str(c.clinic(), "appealApproveStatus").equals("0")) throw fail("没有审核中的申诉");
            put(c.clinic(), "appealApproveStatus", "");
            return obj("appealApproveStatus", -1);
        });

        // ---- password review (main account that lost its phone) ----
        Handler submitReview = c -> {
            JsonObject u = s.account(c.s("accountNo"));
            if (u == null) throw fail("账号不存在");
            if (c.s("passwordReviewImg").isEmpty()) throw fail("请上传审核材料");
            removeWhere(s.t("reviews"), r -> str(r, "userId").equals(str(u, "userId")));
            s.t("reviews").add(obj("userId", num(u, "userId"), "accountNo", c.s("accountNo"), "passwordReviewImg", c.s("passwordReviewImg"),
                    "passwordReviewStatus", "1", "passwordReviewAdvice", ""));
            return obj("appealApproveStatus", 0);
        };
        s.auth("/system/user/submitSecretAuditMaterials", submitReview);
        s.open("/system/user/notLoggedSubmitSecretAuditMaterials", submitReview);
        s.open("/system/user/notLoggedGetSecretAuditMaterialsInfo", c -> {
            JsonObject u = s.account(c.s("accountNo"));
            if (u == null) throw fail("账号不存在");
            return applyInfo(s.clinicOf(u), s.find("reviews", "userId", str(u, "userId")), c.s("accountNo"));
        });
        s.open("/system/user/notLoggedUpdateMainAccountSecret", c -> {
            JsonObject u = s.account(c.s("accountNo"));
            if (u == null) throw fail("账号不存在");
            JsonObject r = s.find("reviews", "userId", str(u, "userId"));
            if (u != c.user && !str(r, "passwordReviewStatus").equals("2")) throw fail("密码审核未通过");
            setPassword(u, c.s("password"));
            s.t("reviews").remove(r);
            return "修改成功";
        });

        // ---- phone unbinding application ----
        s.auth("/clinic/account/unbindApplicationDetails", c -> {
            List<JsonObject> apps = s.where("unbindApps", "userId", str(c.user(), "userId"));
            return apps.isEmpty() ? obj("applicationMaterialsImg", "", "applicationStatus", 0, "reasonRejection", "", "id", "")
                    : apps.get(apps.size() - 1);
        });
        s.auth("/clinic/account/unbindApplication", c -> {
            if (c.s("applicationMaterialsImg").isEmpty()) throw fail("请上传申请材料");
            for (JsonObject a : s.where("unbindApps", "userId", str(c.user(), "userId")))
                if (num(a, "applicationStatus") == 1) throw fail("申请审核中，请勿重复提交");
            s.t("unbindApps").add(obj("id", String.valueOf(s.newId()), "userId", num(c.user, "userId"),
                    "applicationMaterialsImg", c.s("applicationMaterialsImg"), "applicationStatus", 1, "reasonRejection", ""));
            return obj("appealApproveStatus", 0);
        });
        s.auth("/clinic/account/updateUnbindApplication", c -> {
            JsonObject a = s.need("unbindApps", "id", c.s("id"), "申请不存在");
            if (!str(a, "userId").equals(str(c.user(), "userId"))) throw fail("申请不存在");
            put(a, "applicationMaterialsImg", c.s("applicationMaterialsImg"));
            put(a, "applicationStatus", 1);
            put(a, "reasonRejection", "");
            return obj("appealApproveStatus", 0);
        });

        // ---- chain application ----
        s.auth("/system/chain/submitChainClinic", c -> {
            for (JsonObject a : s.where("chains", "clinicNo", str(c.own(), "clinicNo")))
                if (num(a, "approveStatus") != 2) throw fail("已提交连锁申请，请勿重复提交");
            s.verify(c.s("phone"), c.s("code"), c.s("uuid"));
            JsonObject a = obj("chainId", s.newId(), "clinicNo", str(c.own(), "clinicNo"), "approveStatus", 0, "rejectReason", "",
                    "applyTime", now());
            s.t("chains").add(chainFields(c, a));
            return obj("code", "", "uuid", "");
        });
        s.auth("/system/chain/updateChainClinic", c -> {
            JsonObject a = s.need("chains", "chainId", c.s("chainId"), "连锁申请不存在");
            if (!str(a, "clinicNo").equals(str(c.own(), "clinicNo"))) throw fail("连锁申请不存在");
            s.verify(c.s("phone"), c.s("code"), c.s("uuid"));
            chainFields(c, a);
            put(a, "approveStatus", 0);
            put(a, "rejectReason", "");
            put(a, "applyTime", now());
            return obj("code", "", "uuid", "");
        });
        s.auth("/system/chain/getDorbeliaClinicChain", c -> {
            List<JsonObject> apps = s.where("chains", "clinicNo", str(c.own(), "clinicNo"));
            if (apps.isEmpty()) throw fail("暂无连锁申请");
            return apps.get(apps.size() - 1);
        });

        s.open("/stub/admin/setStatus", s::setStatus);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static JsonObject userInfo(ShopApiServer s, JsonObject u, String token) {
        JsonObject cl = s.clinicOf(u);
        return obj("token", token, "user", obj("accountNo", str(u, "accountNo"), "approveStatus", num(cl, "approveStatus"),
                "avatarImg", str(u, "avatarImg"), "clinicNo", str(cl, "clinicNo"), "clinicName", str(cl, "clinicName"),
                "deptNo", str(u, "deptNo"), "email", str(u, "email"), "password", "", "status", num(u, "status"),
                "clinicLevel", num(cl, "clinicLevel"), "userId", num(u, "userId"), "userType", num(u, "userType"),
                "organizationType", num(cl, "organizationType"), "token", token));
    }

    private static void setPassword(JsonObject u, String password) {
        if (password.length() < 6 || password.length() > 16) throw fail("密码格式错误，请输入6-16位数字和字母组合");
        put(u, "password", password);
    }

    private static String set(JsonObject u, String key, Object value) {
        put(u, key, value);
        return "修改成功";
    }

    /** The account named by the body (userId or id), which must belong to the caller's own clinic. */
    private static JsonObject subUser(ShopApiServer s, Call c) {
        String id = c.s("userId", "id");
        JsonObject u = id.isEmpty() ? c.user() : s.find("users", "userId", id);
        if (u == null || !str(u, "clinicNo").equals(str(c.user(), "clinicNo"))) throw fail("账号不存在");
        if (u != c.user && num(c.user, "userType") != 0) throw fail("仅主账号可管理子账号");
        return u;
    }

    private static int appealNum(JsonObject cl) {
        JsonElement a = appeal(cl);
        return a.isJsonNull() ? -1 : a.getAsInt();
    }

    private static JsonObject clinicInfo(ShopApiServer s, JsonObject cl) {
        JsonObject o = new JsonObject();
        for (String k : CLINIC_STRS) put(o, k, str(cl, k));
        for (String k : CLINIC_INTS) put(o, k, num(cl, k));
        put(o, "appealApproveStatus", appeal(cl));
        JsonObject main = null;
        for (JsonObject u : s.where("users", "clinicNo", str(cl, "clinicNo"))) if (num(u, "userType") == 0) main = u;
        JsonObject r = main == null ? null : s.find("reviews", "userId", str(main, "userId"));
        put(o, "passwordReviewStatus", num(r, "passwordReviewStatus"));
        put(o, "passwordReviewImg", str(r, "passwordReviewImg"));
        put(o, "passwordReviewAdvice", str(r, "passwordReviewAdvice"));
        return o;
    }

    private static JsonObject applyInfo(JsonObject cl, JsonObject review, String accountNo) {
        return obj("appealApproveAdvice", str(cl, "appealApproveAdvice"), "appealApproveStatus", appealNum(cl),
                "appealImg", str(cl, "appealImg"), "passwordReviewImg", str(review, "passwordReviewImg"),
                "passwordReviewStatus", str(review, "passwordReviewStatus"), "passwordReviewAdvice", str(review, "passwordReviewAdvice"),
                "accountNo", accountNo, "clinicId", num(cl, "clinicId"));
    }

    /** 9 no chain application, else the latest application's status (0 review, 1 approved, 2 rejected). */
    private static int chainStatus(ShopApiServer s, JsonObject own) {
        List<JsonObject> apps = s.where("chains", "clinicNo", str(own, "clinicNo"));
        return !apps.isEmpty() ? num(apps.get(apps.size() - 1), "approveStatus") : own.has("chainId") ? 1 : 9;
    }

    private static JsonObject chainFields(Call c, JsonObject a) {
        if (c.s("brandName").isEmpty() || c.s("legalPersonName").isEmpty()) throw fail("请填写品牌名称和法人姓名");
        put(a, "brandName", c.s("brandName"));
        put(a, "legalPersonName", c.s("legalPersonName"));
        put(a, "phone", c.s("phone"));
        return a;
    }

    private static List<JsonObject> chainClinics(ShopApiServer s, Call c) {
        List<JsonObject> out = new ArrayList<>();
        String chain = str(c.own(), "chainId");
        if (chain.isEmpty()) return out;
        for (JsonObject cl : s.where("clinics", "chainId", chain))
            out.add(obj("clinicName", str(cl, "clinicName"), "clinicNo", str(cl, "clinicNo"),
                    "isSelect", str(cl, "clinicNo").equals(str(c.clinic(), "clinicNo")), "clinicLevel", str(cl, "clinicLevel")));
        return out;
    }

    private static JsonObject chainMember(ShopApiServer s, Call c, String clinicNo) {
        JsonObject cl = s.find("clinics", "clinicNo", clinicNo);
        if (cl == null || str(c.own(), "chainId").isEmpty() || !str(cl, "chainId").equals(str(c.own(), "chainId")))
            throw fail("该诊所不在您的连锁内");
        return cl;
    }

    private static void headOnly(Call c) {
        if (num(c.own(), "clinicLevel") != 1 || num(c.user, "userType") != 0) throw fail("仅连锁总店主账号可操作");
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(i < x.length ? x[i].replaceAll("\\D", "") : "0") - toInt(i < y.length ? y[i].replaceAll("\\D", "") : "0");
            if (d != 0) return d;
        }
        return 0;
    }
}
