/*
 * Part of the stand-in backend server (see StubServer): the routes for employees and roles.
 * Tables: "employees" (the fields of RspEmployeeResult.EmoloyeeData plus "roleJson", the employee's role ids) and
 * "roles" (id, roleName).
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class EmployeeRoutes {
    private EmployeeRoutes() {
    }

    static void register(StubServer s) {
        s.route(req -> Json.page(s.store.table("employees"), req), "/any/rest/employee/getAllEmployee");

        // userName: the login name; with empUserId the employee is changed, else added
        s.route(req -> {
            String login = req.get("userName", "").trim();
            String password = req.get("password", "").trim();
            if (password.isEmpty()) {
                return Json.fail(4000, "密码不能为空");
            }
            String empUserId = req.get("empUserId", "");
            JsonObject rec;
            if (!empUserId.isEmpty()) {
                rec = s.store.find("employees", "userId", empUserId);
                if (rec == null) {
                    return Json.fail(4004, "员工不存在");
                }
            } else {
                if (login.isEmpty()) {
                    return Json.fail(4000, "登录账号不能为空");
                }
                if (s.store.find("employees", "loginName", login) != null) {
                    return Json.fail(4000, "该登录账号已存在");
                }
                rec = new JsonObject();
                rec.addProperty("userId", s.store.newId());
                rec.addProperty("loginName", login);
                rec.add("roleJson", new JsonArray());
                s.store.table("employees").add(rec);
            }
            rec.addProperty("password", password);
            rec.addProperty("userName", req.get("employeeName", "").trim());
            return Json.ok(Json.str(rec, "userId"));
        }, "/any/rest/employee/addEmployee", "/rest/employee/addEmployee");

        s.route(req -> Json.ok(Store.toArray(s.store.table("roles"))), "/any/rest/employee/getAllEmployeeRole");

        s.route(req -> {
            JsonObject rec = s.store.find("employees", "userId", req.get("empUserId", ""));
            if (rec == null) {
                return Json.fail(4004, "员工不存在");
            }
            JsonObject data = new JsonObject();
            data.add("roleJson", rec.has("roleJson") ? rec.get("roleJson") : new JsonArray());
            return Json.ok(data);
        }, "/any/rest/employee/getEmployeeRole", "/rest/employee/getEmployeeRole");

        // dataJson: a JSON array of role ids, which become all of the employee's roles
        s.route(req -> {
            JsonObject rec = s.store.find("employees", "userId", req.get("empUserId", ""));
            if (rec == null) {
                return Json.fail(4004, "员工不存在");
            }
            JsonArray roles = new JsonArray();
            for (JsonElement e : JsonParser.parseString(req.get("dataJson", "[]")).getAsJsonArray()) {
                if (s.store.find("roles", "id", e.getAsString()) == null) {
                    return Json.fail(4000, "权限不存在：" + e.getAsString());
                }
                roles.add(e.getAsString());
            }
            rec.add("roleJson", roles);
            return Json.status(Json.OK, "操作成功");
        }, "/any/rest/employee/addEmployeeRole", "/rest/employee/addEmployeeRole");
    }
}
