// Stand-in for the court's servers: my cases, case detail, binding, case search, hearing announcements, judgments and the dishonest list (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Paging;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Request;
import com.lanbenex.standin.Store;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The court's own cases come from the data file's "cases" (the store's collection "cases"): each with its
 * parties "dsr" (name, standing, ID number), judge "cbr", stage records "lcjd", hearings "ktxx", published
 * judgments "ws" and dishonest-debtor records "sx"; "cxzh"/"cxmm" are the query account and password
 * printed on the case's notice, and "bound" lists the users who bound the case to their account.
 * <ul>
 * <li>/getUserAjList: my cases (WdajListResponse), those where a party's ID number is the user's
 * "idNumber" or that the user bound (by ID number, or a lawyer by "lawyerNumber"); "ajfl" SP|ZX and "ajlxdm"
 * filter.</li>
 * <li>/wajajxx: one case by "lsh" (WdajDetailsResponse).</li>
 * <li>/dsrAjbd (a party, "sfzhm") and /yb_glaj (a lawyer, "zyzh"): bind the case whose "cxzh" and "cxmm" match.</li>
 * <li>/wajjbxx: the court's cases (AjcxListResponse) by "slfy", "ah", "ajlx" (codes, comma-separated), party
 * "xm", "nd" and "xh" (both part of the case number).</li>
 * <li>/ktgg: hearings (KtggListResponse) by "ktfydm", "ah" and the dates "ktrq1".."ktrq2" (yyyyMMdd).</li>
 * <li>/cpws: judgments (CpwsListResponse) by "slfy" (court code prefix), "ah" (with % as wildcard) and "dsr";
 * /jxfj/cpwsxz ("cpwsxh") and /cpwsxz_new ("swwsxh") answer the document's path, served under /jxfj/ws/.</li>
 * <li>/bgt: dishonest debtors (ZxggListResponse) by "slfy", "ah", "xm" and "zjhm".</li>
 * </ul>
 */
public class CasesApi implements CourtServer.Area {

    static final String WS = "/ssfw/ssfw_app/jxfj/ws/";

    @Override
    public void register(CourtServer server) {
        Store store = server.store();
        server.on("/ssfw/ssfw_app/app/getUserAjList", req -> {
            String idNumber = req.param("idNumber");
            String lawyerNumber = req.param("lawyerNumber");
            String ajfl = req.param("ajfl", "");
            String ajlxdm = req.param("ajlxdm", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.collection("cases")) {
                JSONObject party = party(c, idNumber);
                boolean mine = party != null || bound(c, idNumber) || bound(c, lawyerNumber);
                boolean zx = "8".equals(c.getString("ajlx"));
                if (!mine || ("SP".equals(ajfl) && zx) || ("ZX".equals(ajfl) && !zx)
                        || (!ajlxdm.isEmpty() && !ajlxdm.equals(c.getString("ajlxdm")))) {
                    continue;
                }
                JSONObject row = Store.pick(c, "lsh", "ah", "zt", "ztmc", "fydm", "larq");
                row.put("ayms", c.getString("ay"));
                row.put("fymc", courtName(store, c));
                row.put("cbrrmc", c.getString("cbr"));
                row.put("dsrxh", party == null ? null : party.getString("dsrxh"));
                rows.add(row);
            }
            return Reply.list(Paging.page(rows, req));
        });
        server.on("/ssfw/ssfw_app/app/wajajxx", req -> {
            JSONObject c = Store.find(store.collection("cases"), "lsh", req.param("lsh"));
            if (c == null) {
                return Reply.fail("1", "没有该案件");
            }
            JSONObject ajxx = Store.pick(c, "lsh", "ah", "larq", "cbr");
            ajxx.put("zt", c.getString("ztmc"));
            ajxx.put("ayms", c.getString("ay"));
            ajxx.put("fymc", courtName(store, c));
            List<JSONObject> dsr = new ArrayList<>();
            for (JSONObject p : Store.list(c, "dsr")) {
                dsr.add(Store.pick(p, "dsrxh", "xinm", "ssdw"));
            }
            JSONObject data = new JSONObject(true);
            data.put("ajxx", ajxx);
            data.put("ktxx", Store.list(c, "ktxx"));
            data.put("dsr", dsr);
            data.put("lcjd", Store.list(c, "lcjd"));
            return Reply.ok(data);
        });
        server.on("/ssfw/ssfw_app/app/dsrAjbd", req -> bind(store, req, req.param("sfzhm")));
        server.on("/ssfw/ssfw_app/app/yb_glaj", req -> bind(store, req, req.param("zyzh")));
        server.on("/ssfw/ssfw_app/app/wajjbxx", req -> {
            List<String> ajlx = Arrays.asList(req.param("ajlx", "").split(","));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.collection("cases")) {
                String ah = c.getString("ah");
                if (!c.getString("fydm").equals(req.param("slfy", c.getString("fydm")))
                        || !ah.contains(req.param("ah", "")) || !ah.contains(req.param("nd", ""))
                        || !ah.contains(req.param("xh", "")) || !hasParty(c, req.param("xm", ""))
                        || (!req.param("ajlx", "").isEmpty() && !ajlx.contains(c.getString("ajlx")))) {
                    continue;
                }
                JSONObject row = Store.pick(c, "lsh", "ah", "fydm", "larq");
                row.put("ayms", c.getString("ay"));
                row.put("zt", c.getString("ztmc"));
                List<String> names = new ArrayList<>();
                for (JSONObject p : Store.list(c, "dsr")) {
                    names.add(p.getString("xinm"));
                }
                row.put("dsrc", String.join(",", names));
                rows.add(row);
            }
            return Reply.list(Paging.page(rows, req));
        });
        server.on("/ssfw/ssfw_app/app/ktgg", req -> {
            String from = req.param("ktrq1", "");
            String to = req.param("ktrq2", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.collection("cases")) {
                if (!c.getString("fydm").equals(req.param("ktfydm")) || !c.getString("ah").contains(req.param("ah", ""))) {
                    continue;
                }
                for (JSONObject kt : Store.list(c, "ktxx")) {
                    String day = kt.getString("kssj").substring(0, 10).replace("-", "");
                    if (day.compareTo(from) >= 0 && (to.isEmpty() || day.compareTo(to) <= 0)) {
                        JSONObject row = Store.pick(c, "ah");
                        row.put("ktrq", kt.getString("kssj"));
                        row.put("ay", c.getString("ay"));
                        row.put("spz", c.getString("cbr"));
                        row.put("ktft", kt.getString("ktft"));
                        row.put("fymc", courtName(store, c));
                        rows.add(row);
                    }
                }
            }
            rows.sort(Comparator.comparing(r -> r.getString("ktrq")));
            return Reply.list(Paging.page(rows, req));
        });
        server.on("/ssfw/ssfw_app/app/cpws", req -> {
            String ah = req.param("ah", "").replace("%", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.collection("cases")) {
                if (!c.getString("fydm").startsWith(req.param("slfy", "")) || !c.getString("ah").contains(ah)
                        || !hasParty(c, req.param("dsr", ""))) {
                    continue;
                }
                for (JSONObject ws : Store.list(c, "ws")) {
                    JSONObject row = Store.pick(c, "lsh", "ah");
                    row.putAll(Store.pick(ws, "cpwsxh", "swwsmc", "fbrq"));
                    row.put("fymc", courtName(store, c));
                    rows.add(row);
                }
            }
            return Reply.list(Paging.page(rows, req));
        });
        server.on("/ssfw/ssfw_app/jxfj/cpwsxz", req -> document(store, req.param("lsh"), req.param("cpwsxh")));
        server.on("/ssfw/ssfw_app/app/cpwsxz_new", req -> document(store, req.param("lsh"), req.param("swwsxh")));
        server.onPrefix(WS, req -> {
            String name = req.path.substring(WS.length());
            String[] key = name.substring(0, name.lastIndexOf('.')).split("-");
            JSONObject ws = judgment(store, key[0], key.length > 1 ? key[1] : null);
            if (ws == null) {
                return Reply.status(404, Reply.fail("404", "文书不存在"));
            }
            return Reply.bytes("text/plain;charset=UTF-8", ws.getString("text").getBytes(StandardCharsets.UTF_8));
        });
        server.on("/ssfw/ssfw_app/app/bgt", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.collection("cases")) {
                if (!c.getString("fydm").equals(req.param("slfy")) || !c.getString("ah").contains(req.param("ah", ""))) {
                    continue;
                }
                for (JSONObject sx : Store.list(c, "sx")) {
                    if (sx.getString("xm").contains(req.param("xm", "")) && sx.getString("zjhm").contains(req.param("zjhm", ""))) {
                        JSONObject row = Store.pick(c, "ah", "larq");
                        row.putAll(Store.pick(sx, "xm", "zjzl", "zjhm", "zxyjzw"));
                        row.put("fymc", courtName(store, c));
                        rows.add(row);
                    }
                }
            }
            return Reply.list(Paging.page(rows, req));
        });
    }

    /** Binds to the user (key: ID number or lawyer number) the case whose query account and password match. */
    private static JSONObject bind(Store store, Request req, String user) {
        JSONObject c = Store.find(store.collection("cases"), "cxzh", req.param("cxzh"));
        if (c == null || !c.getString("cxmm").equals(req.param("cxmm"))) {
            return Reply.fail("1", "查询账号或查询密码不正确");
        }
        if (user == null || user.isEmpty()) {
            return Reply.fail("1", "用户信息不全");
        }
        if (!bound(c, user)) {
            JSONArray bound = c.getJSONArray("bound");
            if (bound == null) {
                bound = new JSONArray();
                c.put("bound", bound);
            }
            bound.add(user);
        }
        return Reply.ok();
    }

    /** The path of a judgment's document (CpwsXzResponse, CpwsXzNewResponse: url under B_SERVICE_URL, wjgs). */
    private static JSONObject document(Store store, String lsh, String xh) {
        JSONObject ws = judgment(store, lsh, xh);
        if (ws == null) {
            return Reply.fail("1", "文书不存在");
        }
        JSONObject answer = Reply.ok();
        answer.put("url", "/ssfw_app/jxfj/ws/" + lsh + "-" + xh + "." + ws.getString("wjgs"));
        answer.put("wjgs", ws.getString("wjgs"));
        return answer;
    }

    private static JSONObject judgment(Store store, String lsh, String xh) {
        JSONObject c = Store.find(store.collection("cases"), "lsh", lsh);
        return c == null ? null : Store.find(Store.list(c, "ws"), "cpwsxh", xh);
    }

    /** The party of the case whose ID number this is, or null. */
    private static JSONObject party(JSONObject c, String zjhm) {
        return Store.find(Store.list(c, "dsr"), "zjhm", zjhm);
    }

    private static boolean bound(JSONObject c, String user) {
        JSONArray bound = c.getJSONArray("bound");
        return user != null && !user.isEmpty() && bound != null && bound.contains(user);
    }

    private static boolean hasParty(JSONObject c, String name) {
        if (name.isEmpty()) {
            return true;
        }
        for (JSONObject p : Store.list(c, "dsr")) {
            if (p.getString("xinm").contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static String courtName(Store store, JSONObject c) {
        JSONObject court = Store.find(store.collection("courts"), "fydm", c.getString("fydm"));
        return court == null ? null : court.getString("fymc");
    }
}
