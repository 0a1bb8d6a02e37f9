// Stand-in for the court's servers: requests to the court (materials, investigation orders, messages, case-file reading, messages to the judge, tip reports, post-judgment questions, petitions) (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Paging;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Request;
import com.lanbenex.standin.Store;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Each request the app sends is kept, with what its form sent, in the collection of its kind; the lists answer the
 * account's own requests, newest first, paged, with the screen's status filter; the details answer one by its id.
 * The court's side (a reply, a status, an approval) is what a test or the data file sets on a kept request.
 * <ul>
 * <li>"djcl", materials (/service/clzjsq, JSON): one row per file, "lsh" = batch "clpc" + "-" + number; listed by
 * /service/clzjcx for "tjr", "ajfl" SP|ZX and "ajlxdm" (of the case), "zt".</li>
 * <li>"dcl", investigation orders (/app/ResearchApply_Ls, JSON): "lsh" of the case and "xh" (1, 2... per case), files
 * in "fjcl"; /app/ResearchList_Ls by "djr" and "zt", /app/ResearchDetail_Ls by "lsh" and "xh", /app/Dcl_fj answers the
 * path of a file by its "id".</li>
 * <li>"zxjy", messages and complaints (/service/yjjysq): "tjnr" and the reply "hfnr" Base64 as the app sends and
 * shows them; /service/yjjycx by "sfzhm", "lb", "sfhf" (1 = replied).</li>
 * <li>"jzcy", case-file reading (/ssfw_app/app/wsyjsq, JSON): "lsh" and "xh"; "zt" 1 applied, 2 agreed, 3 refused;
 * the files to read in "clxx" {bt, gs, clid, scrq}; /wsyjcx by "sqr", /wsyjxq by "lsh" and "xh".</li>
 * <li>"lyfg", messages to the judge (/service/yyfgsq): "lsh" and "xh", the judge's answer "dfnr", "dfrq";
 * /service/yyfgcx by "sqrdm" and "zt" (1 waiting, 2 answered), /service/yyfgxq by "lsh" and "xh".</li>
 * <li>"xsjb", tip reports (/ssfw_app/app/zxxstj): "xslsh", the court's handling in "clxx"; /zxxscx by "djr",
 * /zxxsxq by "xslsh".</li>
 * <li>"phdy", post-judgment questions (/wslaapi/phdy/addPhdy): "lsh" and "xh", the answer "dfr", "dfrq", "dfnr";
 * /getPhdyInfList by param "sfzjhm", "zt", "ah", /getPhdyByLshAndXh by "lsh" and "xh".</li>
 * <li>"wsxf", petitions (/ssfw_app/app/wsxfsq, JSON): "lsh", "xfzt" 00 registered, 90 replied, the replies in
 * "hfxx"; /wsxfcxlb by "id" (the account), /wsxfcxmx by "lsh".</li>
 * </ul>
 * The texts the app sends Base64-encoded and shows as they come back (messages to the judge, case-file reading, tip
 * reports) are kept decoded.
 */
public class RequestsApi implements CourtServer.Area {

    @Override
    public void register(CourtServer server) {
        Store store = server.store();

        server.on("/ssfw/service/clzjsq", req -> {
            JSONObject sq = req.json();
            JSONObject aj = caseOf(store, sq.getString("lsh"));
            JSONArray clxx = sq.getJSONArray("clxx");
            if (aj == null) {
                return Reply.fail("1", "没有该案件");
            }
            if (clxx == null || clxx.isEmpty()) {
                return Reply.fail("1", "材料不能为空");
            }
            String clpc = store.nextId("DJCL");
            String cllbmc = names(store, "2".equals(sq.getString("lx")) ? "LSCLJZLB" : "DSRCLJZLB", sq.getString("clzjlb"));
            for (int i = 0; i < clxx.size(); i++) {
                JSONObject cl = clxx.getJSONObject(i);
                JSONObject row = new JSONObject(true);
                row.put("lsh", clpc + "-" + (i + 1));
                row.put("clpc", clpc);
                row.put("ajlsh", aj.getString("lsh"));
                row.put("ah", aj.getString("ah"));
                row.put("fydm", sq.getString("slfy") == null ? aj.getString("fydm") : sq.getString("slfy"));
                row.put("cbrxm", aj.getString("cbr"));
                row.put("tjr", sq.getString("tjrdm"));
                row.put("tjrq", today());
                row.put("dsrxh", sq.getString("dsrxh"));
                row.put("dsrmc", sq.getString("dsrxm"));
                row.put("clid", cl.getString("clid"));
                row.put("clmc", cl.getString("clmc"));
                row.put("cllbmc", cllbmc);
                row.put("bz", sq.getString("bz"));
                row.put("zt", "已提交");
                store.collection("djcl").add(row);
            }
            return Reply.ok();
        });
        server.on("/ssfw/service/clzjcx", req -> {
            String ajfl = req.param("ajfl", "");
            String ajlxdm = req.param("ajlxdm", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : mine(store, "djcl", "tjr", req.param("tjr"))) {
                JSONObject aj = caseOf(store, row.getString("ajlsh"));
                boolean zx = aj != null && "8".equals(aj.getString("ajlx"));
                if (("SP".equals(ajfl) && zx) || ("ZX".equals(ajfl) && !zx) || !matches(req, "zt", row)
                        || (!ajlxdm.isEmpty() && (aj == null || !ajlxdm.equals(aj.getString("ajlxdm"))))) {
                    continue;
                }
                rows.add(row);
            }
            return Reply.list(Paging.page(rows, req));
        });

        server.on("/ssfw/app/ResearchApply_Ls", req -> {
            JSONObject sq = req.json();
            JSONObject aj = caseOf(store, sq.getString("lsh"));
            if (aj == null) {
                return Reply.fail("1", "没有该案件");
            }
            JSONObject order = new JSONObject(true);
            order.put("lsh", aj.getString("lsh"));
            order.put("xh", Store.where(store.collection("dcl"), "lsh", aj.getString("lsh")).size() + 1);
            order.put("ah", aj.getString("ah"));
            order.put("ahdm", aj.getString("lsh"));
            order.put("fydm", aj.getString("fydm"));
            for (String key : new String[]{"djr", "djrxm", "sqr", "sqdcsx", "sqksrq", "sqjsrq"}) {
                order.put(key, sq.getString(key));
            }
            order.put("jsdcr", sq.getString("bsqr"));
            order.put("djsj", today());
            order.put("zt", "待审核");
            JSONArray fjcl = new JSONArray();
            JSONArray clxx = sq.getJSONArray("clxx");
            for (int i = 0; clxx != null && i < clxx.size(); i++) {
                JSONObject cl = clxx.getJSONObject(i);
                JSONObject fj = new JSONObject(true);
                fj.put("uuid", cl.getString("id"));
                fj.put("wjmc", cl.getString("wjmc"));
                fj.put("wjgs", cl.getString("wjgs"));
                fj.put("cllb", names(store, "DSRCLJZLB", cl.getString("cllb")));
                fj.put("scr", cl.getString("scr"));
                fj.put("scsj", today());
                fjcl.add(fj);
            }
            order.put("fjcl", fjcl);
            store.collection("dcl").add(order);
            return Reply.ok();
        });
        server.on("/ssfw/app/ResearchList_Ls", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : mine(store, "dcl", "djr", req.param("djr"))) {
                if (matches(req, "zt", order) && order.getString("ah").contains(req.param("ah", ""))) {
                    rows.add(order);
                }
            }
            if (rows.isEmpty()) {
                return Reply.fail("101", "暂无数据");
            }
            JSONObject answer = Reply.ok();
            answer.put("amout", rows.size());
            answer.put("researchlist", Paging.page(rows, req));
            return answer;
        });
        server.on("/ssfw/app/ResearchDetail_Ls", req -> {
            JSONObject order = byLshAndXh(store, "dcl", req);
            if (order == null) {
                return Reply.fail("1", "没有该调查令");
            }
            JSONObject answer = Reply.ok();
            answer.put("bqxx", new JSONObject[]{order});
            return answer;
        });
        server.on("/ssfw/app/Dcl_fj", req -> {
            Store.StoredFile file = store.file(req.param("id"));
            if (file == null) {
                return Reply.status(404, Reply.fail("404", "文件不存在"));
            }
            return Reply.bytes("text/plain; charset=utf-8",
                    ("/files/" + file.clid + "." + file.extension()).getBytes(StandardCharsets.UTF_8));
        });

        server.on("/ssfw/service/yjjysq", req -> {
            JSONObject aj = caseOf(store, req.param("ajlsh"));
            JSONObject message = new JSONObject(true);
            message.put("ajlsh", req.param("ajlsh"));
            message.put("ah", aj == null ? null : aj.getString("ah"));
            message.put("lb", req.param("lb"));
            message.put("slfy", req.param("slfy"));
            message.put("tjnr", req.param("nr"));
            message.put("djr", req.param("djr"));
            message.put("tjrxm", req.param("xm"));
            message.put("tjrzjhm", req.param("sfzhm"));
            message.put("lxfs", req.param("lxfs"));
            message.put("twrq", today());
            message.put("hfnr", "");
            store.collection("zxjy").add(message);
            return Reply.ok();
        });
        server.on("/ssfw/service/yjjycx", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject message : mine(store, "zxjy", "tjrzjhm", req.param("sfzhm"))) {
                boolean replied = !empty(message.getString("hfnr"));
                if (matches(req, "lb", message) && (req.param("sfhf", "").isEmpty() || "1".equals(req.param("sfhf")) == replied)) {
                    rows.add(message);
                }
            }
            return rows.isEmpty() ? Reply.fail("101", "暂无数据") : Reply.ok(Paging.page(rows, req));
        });

        server.on("/ssfw/ssfw_app/app/wsyjsq", req -> {
            JSONObject sqxx = req.json().getJSONObject("sqxx");
            JSONObject aj = caseOf(store, sqxx.getString("lsh"));
            if (aj == null) {
                return Reply.fail("1", "没有该案件");
            }
            JSONObject application = new JSONObject(true);
            application.putAll(sqxx);
            application.put("xh", String.valueOf(Store.where(store.collection("jzcy"), "lsh", aj.getString("lsh")).size() + 1));
            application.put("ah", aj.getString("ah"));
            application.put("sqnr", Request.fromBase64(sqxx.getString("sqnr")));
            application.put("sqrq", today());
            application.put("zt", "1");
            application.put("clxx", new JSONArray());
            store.collection("jzcy").add(application);
            return Reply.ok();
        });
        server.on("/ssfw/ssfw_app/app/wsyjcx", req ->
                Reply.list(Paging.page(mine(store, "jzcy", "sqr", req.param("sqr")), req)));
        server.on("/ssfw/ssfw_app/app/wsyjxq", req -> {
            JSONObject application = byLshAndXh(store, "jzcy", req);
            if (application == null) {
                return Reply.fail("1", "没有该申请");
            }
            JSONObject sqxx = (JSONObject) application.clone();
            JSONObject answer = Reply.ok();
            answer.put("clxx", sqxx.remove("clxx"));
            answer.put("sqxx", sqxx);
            return answer;
        });

        server.on("/ssfw/service/yyfgsq", req -> {
            JSONObject aj = caseOf(store, req.param("lsh"));
            if (aj == null) {
                return Reply.fail("1", "没有该案件");
            }
            JSONObject message = new JSONObject(true);
            message.put("lsh", aj.getString("lsh"));
            message.put("xh", String.valueOf(Store.where(store.collection("lyfg"), "lsh", aj.getString("lsh")).size() + 1));
            message.put("ah", aj.getString("ah"));
            message.put("lx", req.param("lx"));
            message.put("dsrxh", req.param("dsrxh"));
            message.put("sqrdm", req.param("sqrdm"));
            message.put("dsrmc", req.param("sqrmc"));
            message.put("sqrq", today());
            message.put("yyrq", req.param("yyrq"));
            message.put("yynr", Request.fromBase64(req.param("yynr")));
            message.put("dfnr", "");
            store.collection("lyfg").add(message);
            return Reply.ok();
        });
        server.on("/ssfw/service/yyfgcx", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject message : mine(store, "lyfg", "sqrdm", req.param("sqrdm"))) {
                boolean answered = !empty(message.getString("dfnr"));
                if (req.param("zt", "").isEmpty() || "2".equals(req.param("zt")) == answered) {
                    rows.add(message);
                }
            }
            return rows.isEmpty() ? Reply.fail("101", "暂无数据") : Reply.ok(Paging.page(rows, req));
        });
        server.on("/ssfw/service/yyfgxq", req -> {
            JSONObject message = byLshAndXh(store, "lyfg", req);
            return message == null ? Reply.fail("1", "没有该留言") : Reply.ok(message);
        });

        server.on("/ssfw/ssfw_app/app/zxxstj", req -> {
            JSONObject aj = caseOf(store, req.param("ahdm"));
            if (aj == null) {
                return Reply.fail("1", "没有该案件");
            }
            JSONObject tip = new JSONObject(true);
            tip.put("xslsh", store.nextId("XS"));
            tip.put("xh", "1");
            tip.put("ahdm", aj.getString("lsh"));
            tip.put("ah", aj.getString("ah"));
            tip.put("slfy", req.param("slfy"));
            tip.put("xsly", req.param("sjly"));
            tip.put("tgnr", Request.fromBase64(req.param("tgnr")));
            tip.put("xstgrxm", req.param("xstgrxm"));
            tip.put("djr", req.param("djr"));
            tip.put("djrxm", req.param("djrxm"));
            tip.put("tgrq", today());
            tip.put("xszt", "");
            tip.put("clxx", new JSONArray());
            store.collection("xsjb").add(tip);
            return Reply.ok();
        });
        server.on("/ssfw/ssfw_app/app/zxxscx", req -> {
            List<JSONObject> rows = Paging.page(mine(store, "xsjb", "djr", req.param("djr")), req);
            return rows.isEmpty() ? Reply.fail("101", "暂无数据") : Reply.ok(rows);
        });
        server.on("/ssfw/ssfw_app/app/zxxsxq", req -> {
            JSONObject tip = Store.find(store.collection("xsjb"), "xslsh", req.param("xslsh"));
            if (tip == null) {
                return Reply.fail("1", "没有该线索");
            }
            JSONObject answer = Reply.ok();
            answer.putAll(tip);
            return answer;
        });

        server.on("/wslaapi/phdy/addPhdy", req -> {
            JSONObject aj = caseOf(store, req.param("lsh"));
            if (aj == null) {
                return Reply.fail("1", "没有该案件");
            }
            JSONObject user = Store.find(store.users(), "idNumber", req.param("sfzjhm"));
            JSONObject question = new JSONObject(true);
            question.put("lsh", aj.getString("lsh"));
            question.put("xh", String.valueOf(Store.where(store.collection("phdy"), "lsh", aj.getString("lsh")).size() + 1));
            question.put("ah", aj.getString("ah"));
            question.put("fydm", req.param("fydm"));
            question.put("sfzjhm", req.param("sfzjhm"));
            question.put("sqrmc", user == null ? null : user.getString("userName"));
            question.put("sqrq", today());
            question.put("sqnr", req.param("sqnr"));
            question.put("zt", "待答复");
            question.put("dfnr", "");
            store.collection("phdy").add(question);
            return Reply.ok();
        });
        server.on("/wslaapi/phdy/getPhdyInfList", req -> {
            JSONObject param = req.json().getJSONObject("param");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject question : mine(store, "phdy", "sfzjhm", param.getString("sfzjhm"))) {
                if ((empty(param.getString("zt")) || param.getString("zt").equals(question.getString("zt")))
                        && question.getString("ah").contains(param.getString("ah") == null ? "" : param.getString("ah"))) {
                    rows.add(question);
                }
            }
            rows = Paging.page(rows, req);
            if (rows.isEmpty()) {
                return Reply.fail("100", "暂无数据");
            }
            JSONObject page = new JSONObject();
            page.put("data", rows);
            return Reply.ok(page);
        });
        server.on("/wslaapi/phdy/getPhdyByLshAndXh", req -> {
            JSONObject question = byLshAndXh(store, "phdy", req);
            return question == null ? Reply.fail("1", "没有该答疑") : Reply.ok(question);
        });

        server.on("/ssfw/ssfw_app/app/wsxfsq", req -> {
            JSONObject sq = req.json();
            JSONObject xfxx = sq.getJSONObject("xfxx");
            JSONObject petition = new JSONObject(true);
            petition.put("lsh", store.nextId("XF"));
            petition.putAll(xfxx);
            petition.put("xfsydm", xfxx.getString("xfsy"));
            petition.put("xfsy", names(store, "SSSY", xfxx.getString("xfsy")));
            petition.put("xfzt", "00");
            JSONArray ajxx = new JSONArray();
            for (int i = 0; i < sq.getJSONArray("ajxx").size(); i++) {
                if (!empty(sq.getJSONArray("ajxx").getJSONObject(i).getString("ah"))) {
                    ajxx.add(sq.getJSONArray("ajxx").getJSONObject(i));
                }
            }
            petition.put("ajxx", ajxx);
            JSONArray clxx = new JSONArray();
            for (int i = 0; i < sq.getJSONArray("clxx").size(); i++) {
                if (store.file(sq.getJSONArray("clxx").getJSONObject(i).getString("clid")) != null) {
                    clxx.add(sq.getJSONArray("clxx").getJSONObject(i));
                }
            }
            petition.put("clxx", clxx);
            petition.put("hfxx", new JSONArray());
            store.collection("wsxf").add(petition);
            return Reply.ok();
        });
        server.on("/ssfw/ssfw_app/app/wsxfcxlb", req -> {
            List<JSONObject> rows = Paging.page(mine(store, "wsxf", "id", req.param("id")), req);
            if (rows.isEmpty()) {
                return Reply.fail("100", "暂无数据");
            }
            JSONObject answer = Reply.ok();
            answer.put("xfxx", rows);
            return answer;
        });
        server.on("/ssfw/ssfw_app/app/wsxfcxmx", req -> {
            JSONObject petition = Store.find(store.collection("wsxf"), "lsh", req.param("lsh"));
            if (petition == null) {
                return Reply.fail("1", "没有该信访");
            }
            JSONObject xfxx = (JSONObject) petition.clone();
            JSONObject data = new JSONObject(true);
            data.put("ajxx", xfxx.remove("ajxx"));
            data.put("hfxx", xfxx.remove("hfxx"));
            data.put("xfxx", xfxx);
            return Reply.ok(data);
        });
    }

    /** The requests of the collection whose field is the account's value, newest first. */
    static List<JSONObject> mine(Store store, String kind, String field, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : Store.where(store.collection(kind), field, value)) {
            rows.add(0, row);
        }
        return rows;
    }

    /** True when the request leaves the filter empty or the row has its value. */
    static boolean matches(Request req, String filter, JSONObject row) {
        return req.param(filter, "").isEmpty() || req.param(filter).equals(row.getString(filter));
    }

    static JSONObject byLshAndXh(Store store, String kind, Request req) {
        for (JSONObject row : Store.where(store.collection(kind), "lsh", req.param("lsh"))) {
            if (String.valueOf(row.get("xh")).equals(req.param("xh"))) {
                return row;
            }
        }
        return null;
    }

    static JSONObject caseOf(Store store, String lsh) {
        return Store.find(store.collection("cases"), "lsh", lsh);
    }

    /** The names of comma-separated codes of a code table (data file "tsdm"), comma-separated; an unknown code stands. */
    static String names(Store store, String kind, String codes) {
        List<String> names = new ArrayList<>();
        JSONArray table = store.data().getJSONObject("tsdm").getJSONArray(kind);
        for (String code : (codes == null ? "" : codes).split(",")) {
            JSONObject entry = Store.find(table, "code", code);
            names.add(entry == null ? code : entry.getString("mc"));
        }
        return String.join(",", names);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String today() {
        return LocalDate.now().toString();
    }
}
