/*
 * Part of the stand-in backend server (see StubServer): the routes for accounts, login, registration, privacy and the account's package state.
 *
 * Table "accounts": one record per account (userName, password, userId, busEntId, busName, busEntName, busLicRegNum,
 * address, areaCode, tel, email, headPortrait, terminalGroupId, hasAreaCombo, legacy, paidUntil, price, priceExplain,
 * imId, imType). The package is paid up to `paidUntil` (yyyy-MM-dd); an empty `paidUntil` is an unpaid account. A
 * `legacy` account is not on the single sign-on server: it answers 300 and the app logs in through loginByMobileBoss.
 * Table "verificationCodes": the last code sent to each phone (phone, code, verified); the code is printed on the
 * console instead of being sent by SMS. Table "terminalGroups": the group a new account of a terminal joins, with the
 * package price. Table "privacy": the privacy statement. Table "appVersions": the newest version of each app.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Random;

final class AccountRoutes {
    /** Days before the end of the package from which the app reminds the user to renew. */
    static final int REMIND_DAYS = 30;
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        // single sign-on: 200 with the package state, 300 for an account that logs in the old way, else a failure
        s.route(req -> {
            JsonObject acc = checkPassword(s, req.get("userName"), req.get("password"));
            if (acc == null) {
                return sso(401, "用户名或密码错误", null);
            }
            if (acc.has("legacy") && acc.get("legacy").getAsBoolean()) {
                return sso(300, "该账号请使用原登录方式", null);
            }
            return sso(200, "登录成功", state(acc));
        }, "/sso-server/user/login/common");

        s.route(req -> {
            JsonObject acc = checkPassword(s, req.get("userName"), req.get("password"));
            if (acc == null) {
                return Json.fail(4001, "用户名或密码错误");
            }
            return Json.ok(state(acc));
        }, "/any/rest/user/loginByMobileBoss");

        s.route(req -> {
            JsonObject acc = loggedIn(s, req);
            if (acc == null) {
                return Json.fail(4001, "请先登录");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", Json.str(acc, "userId"));
            user.addProperty("userName", Json.str(acc, "busName"));
            user.addProperty("loginName", Json.str(acc, "userName"));
            user.addProperty("areaCode", Json.str(acc, "areaCode"));
            user.addProperty("tel", Json.str(acc, "tel"));
            user.addProperty("email", Json.str(acc, "email"));
            user.addProperty("busEntName", Json.str(acc, "busEntName"));
            user.addProperty("busEntId", Json.str(acc, "busEntId"));
            user.addProperty("headPortrait", Json.str(acc, "headPortrait"));
            return Json.ok(user);
        }, "/any/rest/user/getSummary");

        s.route(req -> {
            JsonObject acc = loggedIn(s, req);
            if (acc == null) {
                return Json.fail(4001, "请先登录");
            }
            int days = residueDay(acc);
            JsonObject charge = new JsonObject();
            charge.addProperty("residueDay", days);
            charge.addProperty("overDueStatus", days <= REMIND_DAYS);
            charge.addProperty("price", Json.str(acc, "price"));
            charge.addProperty("priceExplain", Json.str(acc, "priceExplain"));
            charge.addProperty("chargeBusId", Json.str(acc, "busEntId"));
            return Json.ok(charge);
        }, "/any/rest/getBusResidueDay");

        s.route(req -> {
            JsonObject acc = loggedIn(s, req);
            if (acc == null) {
                return Json.fail(4001, "请先登录");
            }
            acc.addProperty("imId", req.get("imId", ""));
            acc.addProperty("imType", req.get("imType", ""));
            return Json.status(Json.OK, "操作成功");
        }, "/any/rest/im/user/updateUserIm");

        s.route(req -> {
            if (s.store.table("privacy").isEmpty()) {
                return Json.fail(4004, "暂无隐私说明");
            }
            JsonObject data = new JsonObject();
            data.addProperty("privacyContent", Json.str(s.store.table("privacy").get(0), "privacyContent"));
            return Json.ok(data);
        }, "/any/rest/getAppPrivacyContent");

        s.route(req -> {
            JsonObject v = s.store.find("appVersions", "app", "boss");
            if (v == null) {
                return Json.fail(4004, "暂无版本信息");
            }
            JsonObject data = new JsonObject();
            data.addProperty("version", Json.str(v, "version"));
            data.addProperty("downLoadUrl", Json.str(v, "downLoadUrl"));
            return Json.ok(data);
        }, "/any/app/getAinongyouVersion");

        s.route(req -> {
            JsonObject v = s.store.find("appVersions", "app", "accounting");
            if (v == null) {
                return Json.fail(4004, "暂无版本信息");
            }
            JsonObject data = new JsonObject();
            data.addProperty("downLoadUrl", Json.str(v, "downLoadUrl"));
            return Json.ok(data);
        }, "/any/app/getBossAppVersionByMangage");

        // stands in for the SMS gateway: the code goes to the console
        s.route(req -> {
            String phone = req.get("phone", "").trim();
            if (!phone.matches("1\\d{10}")) {
                return coded(4000, "请输入正确的手机号");
            }
            if (s.store.find("accounts", "userName", phone) != null) {
                return coded(4001, "该手机号已注册");
            }
            JsonObject rec = s.store.find("verificationCodes", "phone", phone);
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("phone", phone);
                s.store.table("verificationCodes").add(rec);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            rec.addProperty("code", code);
            rec.addProperty("verified", false);
            System.out.println("[stub] SMS to " + phone + ": 您的注册验证码是 " + code);
            return coded(Json.OK, "验证码已发送");
        }, "/any/app/sendVerificationReg");

        s.route(req -> {
            JsonObject rec = s.store.find("verificationCodes", "phone", req.get("loginName", "").trim());
            if (rec == null || !Json.str(rec, "code").equals(req.get("verification", "").trim())) {
                return coded(4002, "验证码错误");
            }
            rec.addProperty("verified", true);
            return coded(Json.OK, "验证通过");
        }, "/any/app/busEnterprise/verificationCode");

        s.route(req -> {
            JsonObject group = s.store.find("terminalGroups", "terminalId", req.get("terminalId", ""));
            if (group == null) {
                return sso(404, "该终端没有可注册的终端组", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", Json.str(group, "id"));
            return sso(200, "操作成功", data);
        }, "/sso-server/terminal/getTerminalGroupToRegister");

        s.route(req -> {
            String name = req.get("loginName", "").trim();
            String password = req.get("password", "");
            if (name.isEmpty() || password.isEmpty()) {
                return sso(400, "用户名和密码不能为空", null);
            }
            if (s.store.find("accounts", "userName", name) != null) {
                return sso(500, "该用户名已被注册", null);
            }
            JsonObject code = s.store.find("verificationCodes", "phone", name);
            if (code == null || !code.get("verified").getAsBoolean()) {
                return sso(403, "请先验证手机号", null);
            }
            JsonObject group = s.store.find("terminalGroups", "id", req.get("terminalGroupId", ""));
            if (group == null) {
                return sso(400, "终端组不存在", null);
            }
            JsonObject acc = new JsonObject();
            acc.addProperty("userId", s.store.newId());
            acc.addProperty("busEntId", s.store.newId());
            acc.addProperty("userName", name);
            acc.addProperty("password", password);
            acc.addProperty("tel", name);
            for (String f : new String[]{"busName", "busEntName", "busLicRegNum", "address", "areaCode", "terminalGroupId"}) {
                acc.addProperty(f, req.get(f, ""));
            }
            acc.addProperty("hasAreaCombo", true);
            acc.addProperty("legacy", false);
            acc.addProperty("paidUntil", "");
            acc.addProperty("price", Json.num(group, "price"));
            acc.addProperty("priceExplain", Json.str(group, "priceExplain"));
            s.store.table("accounts").add(acc);
            s.store.table("verificationCodes").remove(code);
            return sso(200, "注册成功", null);
        }, "/sso-server/register/userByManageTreasure");
    }

    /** The account of this user name when the password matches, else null. */
    private static JsonObject checkPassword(StubServer s, String userName, String password) {
        JsonObject acc = userName == null ? null : s.store.find("accounts", "userName", userName.trim());
        return acc != null && Json.str(acc, "password").equals(password) ? acc : null;
    }

    /** The account of the `user:password` cookie, or null when it is absent or wrong. */
    static JsonObject loggedIn(StubServer s, StubServer.Req req) {
        String user = req.user();
        return user == null ? null : checkPassword(s, user, req.cookie.substring(req.cookie.indexOf(':') + 1));
    }

    /** Days left of the paid package: 0 when unpaid or past `paidUntil`. */
    static int residueDay(JsonObject acc) {
        String until = Json.str(acc, "paidUntil");
        if (until.isEmpty()) {
            return 0;
        }
        try {
            return (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(until)));
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /** The package state in the shape of the app's been.UserState. */
    private static JsonObject state(JsonObject acc) {
        int days = residueDay(acc);
        JsonObject st = new JsonObject();
        st.addProperty("id", Json.str(acc, "userId"));
        st.addProperty("userId", Json.str(acc, "userId"));
        st.addProperty("busId", Json.str(acc, "busEntId"));
        st.addProperty("chargeBusId", Json.str(acc, "busEntId"));
        st.addProperty("busAreaCode", Json.str(acc, "areaCode"));
        st.addProperty("hasAreaCombo", acc.has("hasAreaCombo") && acc.get("hasAreaCombo").getAsBoolean());
        st.addProperty("residueDay", days);
        st.addProperty("OverDueStatus", days <= REMIND_DAYS);
        st.addProperty("price", Json.num(acc, "price"));
        st.addProperty("priceExplain", Json.str(acc, "priceExplain"));
        return st;
    }

    /** An answer of the single sign-on server: {code, msg, data}. */
    private static JsonObject sso(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** A status answer whose status also carries `code`, which the registration screens read. */
    private static JsonObject coded(int code, String message) {
        JsonObject o = Json.status(code, message);
        o.getAsJsonObject("status").addProperty("code", code);
        return o;
    }
}
