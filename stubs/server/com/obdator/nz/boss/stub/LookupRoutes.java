/*
 * Part of the stand-in backend server (see StubServer): the routes for product look-ups and the permit application wizard.
 * Look-ups search the registries "pesticides", "seedLicenses" and "fertilizers": the number field matches the
 * registration/licence number or the product name, the other field the maker. The wizard keeps one application per
 * account (the login cookie's name) in "busApplies": step one's fields, the pesticide scope, whether there are branches,
 * the branches' places and the number of photos sent per document group.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

final class LookupRoutes {
    static final String APPLIES = "busApplies";
    /** Step one's fields, as the form sends them and reads them back. */
    static final String[] STEP_ONE = {"proposerName", "domicile", "busAddress", "busArea", "storagePlace", "storageArea",
            "foundingTime", "socialCreditCode", "fixedAssets", "registerMoney", "employeeNumber", "legalRepresentative",
            "legalPersonPhone", "contacts", "contactsPhone"};
    /** Step one's fields that may not be empty, with their names. */
    static final String[][] STEP_ONE_REQUIRED = {{"proposerName", "申请方名称"}, {"busAddress", "经营场所"},
            {"legalRepresentative", "法定代表人"}, {"contactsPhone", "联系电话"}};
    /** The photo groups of step five (file fields `<group>_<i>`); the first two are required. */
    static final String[][] MATERIALS = {{"busLicensePhotocopyFiles", "营业执照复印件"},
            {"legalPersonIdentityCopyFiles", "法定代表人身份证复印件"}, {"educationTrainCopyFiles", ""},
            {"busStatementMaterialsFiles", ""}, {"computersRetrospectFiles", ""}, {"houseRropertyFiles", ""},
            {"pesticideBusinessCertificateFiles", ""}};

    private LookupRoutes() {
    }

    static void register(StubServer s) {
        s.route(req -> lookup(s.store, req, "pesticides", "permitCode", new String[]{"permitCode", "chemicalName"},
                "manufacturer", "manufacturer"), "/nz_baike/ITools/goodsValidator/farmChemical");
        s.route(req -> lookup(s.store, req, "fertilizers", "licenseNo", new String[]{"licenseNo", "goodsName"},
                "enterpriseName", "companyName"), "/nz_baike/ITools/goodsValidator/manure");
        s.route(req -> lookup(s.store, req, "seedLicenses", "licenseNo", new String[]{"licenseNo", "seedName"},
                "companyName", "companyName"), "/nz_baike/ITools/goodsValidator/seed/license");
        s.route(req -> stepOneRead(s.store, req), "/any/rest/busApply/getBusApplyMaterialsDetailedByStepOne");
        s.route(req -> stepOne(s.store, req), "/any/rest/busApply/addBusApplyMaterialsDetailedByStepOne");
        s.route(req -> stepTwo(s.store, req), "/any/rest/busApply/addBusApplyMaterialsDetailedByStepTwo");
        s.route(req -> stepThree(s.store, req), "/any/rest/busApply/addBusApplyMaterialsDetailedByStepThree");
        s.route(req -> stepFour(s.store, req), "/any/rest/busApply/addBusApplyMaterialsDetailedByStepFour");
        s.route(req -> stepFive(s.store, req), "/any/rest/busApply/addBusApplyMaterialsDetailedByStepFive");
    }

    /** Records of the table whose number or name fields contain the `numberParam` text and whose maker field the `makerParam` text. */
    private static Object lookup(Store store, StubServer.Req req, String table, String numberParam, String[] numberFields,
                                 String makerParam, String makerField) {
        String number = req.get(numberParam, "");
        String maker = req.get(makerParam, "");
        List<JsonObject> found = Json.filter(store.table(table),
                r -> Json.matches(r, number, numberFields) && Json.matches(r, maker, makerField));
        return Json.page(found, req);
    }

    /** The account's application, created empty when `create`; null without a login or (not creating) an application. */
    private static JsonObject application(Store store, StubServer.Req req, boolean create) {
        String account = req.user();
        if (account == null) {
            return null;
        }
        JsonObject rec = store.find(APPLIES, "account", account);
        if (rec == null && create) {
            rec = new JsonObject();
            rec.addProperty("id", store.newId());
            rec.addProperty("account", account);
            rec.addProperty("pesticideScope", 1);
            rec.addProperty("hasEmbranchment", false);
            rec.add("embranchmentDetail", new JsonArray());
            store.table(APPLIES).add(rec);
        }
        return rec;
    }

    /** What the next screen reads: the scope (step two) and whether there are branches (step three). */
    private static JsonObject next(JsonObject rec) {
        JsonObject data = new JsonObject();
        data.add("pesticideScope", rec.get("pesticideScope"));
        data.add("hasEmbranchment", rec.get("hasEmbranchment"));
        return Json.ok(data);
    }

    private static Object stepOneRead(Store store, StubServer.Req req) {
        if (req.user() == null) {
            return Json.fail(4001, "请先登录");
        }
        JsonObject rec = application(store, req, false);
        return Json.ok(rec == null || !rec.has("stepOne") ? null : rec.get("stepOne"));
    }

    private static Object stepOne(Store store, StubServer.Req req) {
        for (String[] f : STEP_ONE_REQUIRED) {
            if (req.get(f[0], "").trim().isEmpty()) {
                return Json.fail(4001, "请填写" + f[1]);
            }
        }
        JsonObject rec = application(store, req, true);
        if (rec == null) {
            return Json.fail(4001, "请先登录");
        }
        JsonObject one = new JsonObject();
        for (String f : STEP_ONE) {
            one.addProperty(f, req.get(f, "").trim());
        }
        rec.add("stepOne", one);
        return next(rec);
    }

    private static Object stepTwo(Store store, StubServer.Req req) {
        JsonObject rec = application(store, req, false);
        if (rec == null || !rec.has("stepOne")) {
            return Json.fail(4003, "请先填写基本资料");
        }
        String scope = req.get("pesticideScope", "");
        if (!scope.equals("0") && !scope.equals("1")) {
            return Json.fail(4001, "请选择经营范围");
        }
        rec.addProperty("pesticideScope", Integer.parseInt(scope));
        return next(rec);
    }

    private static Object stepThree(Store store, StubServer.Req req) {
        JsonObject rec = application(store, req, false);
        if (rec == null || !rec.has("stepOne")) {
            return Json.fail(4003, "请先填写基本资料");
        }
        String has = req.get("hasEmbranchment", "");
        if (!has.equals("true") && !has.equals("false")) {
            return Json.fail(4001, "请选择是否有分支机构");
        }
        rec.addProperty("hasEmbranchment", Boolean.parseBoolean(has));
        if (!rec.get("hasEmbranchment").getAsBoolean()) {
            rec.add("embranchmentDetail", new JsonArray());
        }
        return Json.status(Json.OK, "操作成功");
    }

    /** `embranchmentDetail`: a JSON array of {busPlace, storagePlace}, each filled in; only for an applicant with branches. */
    private static Object stepFour(Store store, StubServer.Req req) {
        JsonObject rec = application(store, req, false);
        if (rec == null || !rec.has("stepOne")) {
            return Json.fail(4003, "请先填写基本资料");
        }
        if (!rec.get("hasEmbranchment").getAsBoolean()) {
            return Json.fail(4003, "未选择有分支机构");
        }
        JsonArray branches;
        try {
            branches = JsonParser.parseString(req.get("embranchmentDetail", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Json.fail(4000, "参数错误");
        }
        if (branches.size() == 0) {
            return Json.fail(4001, "请填写机构场所");
        }
        for (JsonElement e : branches) {
            JsonObject b = e.getAsJsonObject();
            if (Json.str(b, "busPlace").trim().isEmpty() || Json.str(b, "storagePlace").trim().isEmpty()) {
                return Json.fail(4001, "请填写机构场所");
            }
        }
        rec.add("embranchmentDetail", branches);
        return Json.status(Json.OK, "操作成功");
    }

    /** The photos of the documents; the business licence and the ID card are required. The application is then submitted. */
    private static Object stepFive(Store store, StubServer.Req req) {
        JsonObject rec = application(store, req, false);
        if (rec == null || !rec.has("stepOne")) {
            return Json.fail(4003, "请先填写基本资料");
        }
        JsonObject counts = new JsonObject();
        for (String[] group : MATERIALS) {
            int n = 0;
            for (String field : req.files.keySet()) {
                if (field.startsWith(group[0] + "_")) {
                    n++;
                }
            }
            if (n == 0 && !group[1].isEmpty()) {
                return Json.fail(4001, "请上传" + group[1]);
            }
            counts.addProperty(group[0], n);
        }
        rec.add("materials", counts);
        rec.addProperty("state", "submitted");
        return Json.status(Json.OK, "操作成功");
    }
}
