/*
 * Part of the stand-in backend server (see StubServer): the routes for the start: the behaviour statistics that
 * UserBehaviorService sends, and the download of each app's package (the stand-in of the download server: its content
 * names the app and version of the "appVersions" record whose downLoadUrl has the asked path).
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StubServer s) {
        // terminalDataJson: a JSON array of page and operation records; each is kept in table "behavior"
        s.route(req -> {
            String json = req.get("terminalDataJson");
            if (json == null || json.isEmpty()) {
                return Json.fail(4000, "terminalDataJson为空");
            }
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                s.store.table("behavior").add(e.getAsJsonObject());
            }
            return Json.status(Json.OK, "操作成功");
        }, "/barnacle/rest/getTerminalData");

        for (JsonObject v : s.store.table("appVersions")) {
            s.route(req -> "stand-in package " + Json.str(v, "app") + " " + Json.str(v, "version"),
                    URI.create(Json.str(v, "downLoadUrl")).getPath());
        }
    }
}
