// Stand-in for the court's servers: code tables and courts of the stand-in court server (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * The look-ups, from the data file: /ssfw_app/app/tsdm and /bzdm answer the code table of the "kind" asked
 * (TsdmResponse: data = [{code, mc}]); /fydm answers the court "fydm" with its courts below (Fylb2Response:
 * data.zy = the court, zy.jcfy = the courts whose "fdm" is its "dm").
 */
public class CodeTablesApi implements CourtServer.Area {

    @Override
    public void register(CourtServer server) {
        Store store = server.store();
        server.on("/ssfw/ssfw_app/app/tsdm", req -> table(store.data().getJSONObject("tsdm"), req.param("kind")));
        server.on("/ssfw/ssfw_app/app/bzdm", req -> table(store.data().getJSONObject("bzdm"), req.param("kind")));
        server.on("/ssfw/ssfw_app/app/fydm", req -> {
            List<JSONObject> courts = store.collection("courts");
            JSONObject court = Store.find(courts, "fydm", req.param("fydm"));
            if (court == null) {
                return Reply.fail("1", "没有该法院");
            }
            JSONObject zy = (JSONObject) court.clone();
            List<JSONObject> below = new ArrayList<>(Store.where(courts, "fdm", court.getString("dm")));
            zy.put("jcfy", below);
            JSONObject data = new JSONObject();
            data.put("zy", zy);
            return Reply.ok(data);
        });
    }

    private static JSONObject table(JSONObject tables, String kind) {
        JSONArray rows = kind == null ? null : tables.getJSONArray(kind);
        return rows == null ? Reply.list(new ArrayList<>()) : Reply.ok(rows);
    }
}
