// Stand-in for the court's servers: applications on a case (appeal, counterclaim, jurisdiction objection, avoidance, withdrawal) (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Paging;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Request;
import com.lanbenex.standin.Store;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The five kinds of application on a case, under /wslaapi (the app's B_SERVICE_URL_WSLA). Each kind has its own
 * field names (the app's request beans): {@link Kind} names them. An application is kept in the store's collection
 * "applications" as the app sent it, with "kind", "id", the case number and court from the data file's "cases",
 * the maker ("createBy"), "createTime", its status (待审核 when made or corrected; the court's review sets others,
 * e.g. 退补, which alone lets the maker correct it) and each material's path ("sqcl/&lt;clid&gt;.&lt;ext&gt;",
 * served under /wslaapi/sqcl/ from the files the app uploaded).
 * <ul>
 * <li>getBasicInformation / avoidApply/getBasicInfo: the form's choices, from the data file's "wysq".</li>
 * <li>getDsrInfo: the case's parties a user may apply for: a lawyer (originating SSFWAPPLS) any party, anyone else
 * the party with their own ID number. avoidApply/getAvoidablePeopleByCase: the staff of the case's court by kind,
 * and the case's parties.</li>
 * <li>save...: keeps a new application when the applicant is one of those parties and each material was uploaded;
 * edit...: corrects the maker's own application in status 退补.</li>
 * <li>list...: the maker's applications of a kind, paged; get...Info: one application with its materials.</li>
 * </ul>
 */
public class ApplyApi implements CourtServer.Area {

    static final String W = "/wslaapi/";
    static final String FILES = "sqcl/";

    /** One kind of application: its code and the names of its fields. */
    static class Kind {
        final String code;
        final String caseKey;
        final String ahKey;
        final String courtKey;
        final String userKey;
        final String statusKey;
        final String statusNameKey;
        final String applicantKey;
        final String filesKey;
        final String formatKey;

        Kind(String code, String caseKey, String ahKey, String courtKey, String userKey, String statusKey,
             String statusNameKey, String applicantKey, String filesKey, String formatKey) {
            this.code = code;
            this.caseKey = caseKey;
            this.ahKey = ahKey;
            this.courtKey = courtKey;
            this.userKey = userKey;
            this.statusKey = statusKey;
            this.statusNameKey = statusNameKey;
            this.applicantKey = applicantKey;
            this.filesKey = filesKey;
            this.formatKey = formatKey;
        }
    }

    static final Kind SSSQ = new Kind("sssq", "caseCode", "caseNo", "courtCode", "xyyhdm", "appealStatus", "appealStatusName", "appellant", "appealAppendices", "attachmentFormat");
    static final Kind FSSQ = new Kind("fssq", "ahdm", "ah", "fydm", "yhdm", "zt", "ztmc", "fsrxh", "fssqFjList", "fjgs");
    static final Kind GXYY = new Kind("gxyy", "ahdm", "ah", "fydm", "yhdm", "zt", "ztmc", "gxyysqrxh", "gxyyFjList", "fjgs");
    static final Kind CSSQ = new Kind("cssq", "ahdm", "ah", "fydm", "yhdm", "zt", "ztmc", "csrxh", "cssqFjList", "fjgs");
    static final Kind HBSQ = new Kind("hbsq", "ahdm", "ah", "fydm", "xyyhdm", "zt", "ztmc", "sqrzjhm", "avoidAppendiceVOS", "wjgs");

    @Override
    public void register(CourtServer server) {
        Store store = server.store();
        server.on(W + "appealApply/v1/getBasicInformation", req -> choices(store, req.param("type")));
        server.on(W + "avoidApply/getBasicInfo", req -> choices(store, req.param("type")));

        server.on(W + "appealApply/v1/getDsrInfo", req -> parties(store, req.param("caseCode"), req.param("identNo"),
                req.param("originating"), "appellant", "appellantName"));
        server.on(W + "fssq/getDsrInfo", req -> parties(store, req.param("ahdm"), req.param("identNo"),
                req.param("fqly"), "appellant", "appellantName"));
        server.on(W + "gxyy/getDsrInfo", req -> parties(store, req.param("ahdm"), req.param("identNo"),
                req.param("fqly"), "csrxh", "csrxm"));
        server.on(W + "cssq/getDsrInfo", req -> parties(store, req.param("ahdm"), req.param("identNo"),
                req.param("fqly"), "csrxh", "csrxm"));
        server.on(W + "avoidApply/getAvoidablePeopleByCase", req -> avoidable(store, req));

        server.on(W + "appealApply/v1/saveAppealApplyInfo", req -> save(store, SSSQ, req));
        server.on(W + "fssq/saveFssqInfo", req -> save(store, FSSQ, req));
        server.on(W + "gxyy/saveGxyyInfo", req -> save(store, GXYY, req));
        server.on(W + "cssq/saveCssqInfo", req -> save(store, CSSQ, req));
        server.on(W + "avoidApply/save", req -> save(store, HBSQ, req));
        server.on(W + "appealApply/v1/editAppealApplyInfo", req -> edit(store, SSSQ, req));
        server.on(W + "fssq/editFssqInfo", req -> edit(store, FSSQ, req));

        server.on(W + "appealApply/v1/ListAppealedApplyInfo", req -> list(store, SSSQ, req));
        server.on(W + "fssq/listFssqInfo", req -> list(store, FSSQ, req));
        server.on(W + "gxyy/listGxyyInfo", req -> list(store, GXYY, req));
        server.on(W + "cssq/listCssqInfo", req -> list(store, CSSQ, req));
        server.on(W + "avoidApply/listAvoided", req -> list(store, HBSQ, req));

        server.on(W + "appealApply/v1/getAppealApplyInfo", req -> detail(store, SSSQ, req, "appealedApplyDTO", "appealAppendiceDTOList"));
        server.on(W + "fssq/getFssqInfo", req -> detail(store, FSSQ, req, "fssqDTO", "fssqFjDTOList"));
        server.on(W + "gxyy/getGxyyInfo", req -> detail(store, GXYY, req, null, "gxyyFjDTOList"));
        server.on(W + "cssq/getCssqInfo", req -> detail(store, CSSQ, req, null, "cssqFjDTOList"));
        server.on(W + "avoidApply/getAppendices", req -> {
            JSONObject application = find(store, HBSQ, req.param("hbsqid"));
            if (application == null) {
                return Reply.fail("1", "没有该申请");
            }
            List<JSONObject> files = new ArrayList<>();
            for (JSONObject file : Store.list(application, HBSQ.filesKey)) {
                JSONObject row = copy(file);
                row.put("hbsqid", application.getString("id"));
                row.put("localPath", row.remove("remotePath"));
                files.add(row);
            }
            return Reply.list(files);
        });
        server.onPrefix(W + FILES, FilesApi.download(store, W + FILES));
    }

    /** The form's choices: material categories of the kind; appeal types and scopes for an appeal. */
    private static JSONObject choices(Store store, String type) {
        JSONObject wysq = store.data().getJSONObject("wysq");
        JSONArray categories = wysq.getJSONObject("attachmeCategorys").getJSONArray(type);
        if (categories == null) {
            return Reply.fail("1", "没有该类申请");
        }
        JSONObject data = new JSONObject(true);
        data.put("attachmeCategorys", categories);
        if (SSSQ.code.equals(type)) {
            data.put("appealTypes", wysq.getJSONArray("appealTypes"));
            data.put("apealScopes", wysq.getJSONArray("apealScopes"));
        }
        return Reply.ok(data);
    }

    /** The parties of the case a user may apply for, under the kind's names of number and name. */
    private static JSONObject parties(Store store, String lsh, String idNumber, String origin, String codeKey, String nameKey) {
        JSONObject c = Store.find(store.collection("cases"), "lsh", lsh);
        if (c == null) {
            return Reply.fail("1", "没有该案件");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : allowed(c, idNumber, origin)) {
            JSONObject row = new JSONObject(true);
            row.put(codeKey, p.getString("dsrxh"));
            row.put(nameKey, p.getString("xinm"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    private static List<JSONObject> allowed(JSONObject c, String idNumber, String origin) {
        List<JSONObject> parties = Store.list(c, "dsr");
        return "SSFWAPPLS".equals(origin) ? parties : Store.where(parties, "zjhm", idNumber);
    }

    /** Who may be avoided in the case (the staff of its court, by kind) and the case's parties. */
    private static JSONObject avoidable(Store store, Request req) {
        JSONObject c = Store.find(store.collection("cases"), "lsh", req.param("ahdm"));
        if (c == null) {
            return Reply.fail("1", "没有该案件");
        }
        JSONObject wysq = store.data().getJSONObject("wysq");
        List<JSONObject> staff = Store.where(wysq.getJSONArray("staff"), "fydm", c.getString("fydm"));
        List<JSONObject> kinds = new ArrayList<>();
        for (JSONObject kind : wysq.getJSONArray("hbrlx").toJavaList(JSONObject.class)) {
            List<JSONObject> people = new ArrayList<>();
            for (JSONObject s : Store.where(staff, "hbrlx", kind.getString("code"))) {
                JSONObject person = new JSONObject(true);
                person.put("yhdm", s.getString("yhdm"));
                person.put("yhmc", s.getString("yhmc"));
                people.add(person);
            }
            JSONObject row = new JSONObject(true);
            row.put("hbrlx", kind.getString("code"));
            row.put("hbrlxmc", kind.getString("mc"));
            row.put("avoidablePeopleInfoDTOS", people);
            kinds.add(row);
        }
        List<JSONObject> parties = new ArrayList<>();
        for (JSONObject p : allowed(c, req.param("sfzhm"), req.param("fqly"))) {
            JSONObject row = new JSONObject(true);
            row.put("dsrxm", p.getString("xinm"));
            row.put("sfzhm", p.getString("zjhm"));
            parties.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("avoidablePeopleDTOS", kinds);
        data.put("avoidApplyDsrDTOS", parties);
        return Reply.ok(data);
    }

    private static JSONObject save(Store store, Kind kind, Request req) {
        JSONObject application = new JSONObject(true);
        application.put("kind", kind.code);
        application.put("id", store.nextId(kind.code.toUpperCase()));
        application.put("createTime", LocalDate.now().toString());
        application.putAll(req.json());
        String problem = keep(store, kind, application);
        if (problem != null) {
            return Reply.fail("1", problem);
        }
        store.collection("applications").add(application);
        return Reply.ok();
    }

    private static JSONObject edit(Store store, Kind kind, Request req) {
        JSONObject kept = find(store, kind, req.param("id"));
        if (kept == null) {
            return Reply.fail("1", "没有该申请");
        }
        if (!kept.getString("createBy").equals(req.param(kind.userKey)) || !"退补".equals(kept.getString(kind.statusNameKey))) {
            return Reply.fail("1", "该申请不可修改");
        }
        JSONObject application = copy(kept);
        application.putAll(req.json());
        application.put(kind.caseKey, kept.getString(kind.caseKey));
        String problem = keep(store, kind, application);
        if (problem != null) {
            return Reply.fail("1", problem);
        }
        kept.clear();
        kept.putAll(application);
        return Reply.ok();
    }

    /**
     * Checks an application against the case, the applicant and the files held, and completes it as kept (case number,
     * court, maker, status 待审核, code-table names, material paths); answers what is wrong, or null.
     */
    private static String keep(Store store, Kind kind, JSONObject application) {
        JSONObject c = Store.find(store.collection("cases"), "lsh", application.getString(kind.caseKey));
        if (c == null) {
            return "没有该案件";
        }
        JSONObject user = Store.find(store.users(), "yhdm", application.getString(kind.userKey));
        if (user == null) {
            return "用户不存在";
        }
        String origin = application.getString(application.containsKey("fqly") ? "fqly" : "originating");
        String applicantField = kind == HBSQ ? "zjhm" : "dsrxh";
        if (Store.find(allowed(c, user.getString("idNumber"), origin), applicantField, application.getString(kind.applicantKey)) == null) {
            return "申请人不是本案可申请的当事人";
        }
        if (kind == HBSQ) {
            JSONObject person = Store.find(store.data().getJSONObject("wysq").getJSONArray("staff"), "yhdm", application.getString("hbrdm"));
            if (person == null || !person.getString("fydm").equals(c.getString("fydm"))
                    || !person.getString("hbrlx").equals(application.getString("hbrlx"))) {
                return "被回避人不在本案可回避人员之中";
            }
            application.put("hbrlxmc", name(store, "hbrlx", application.getString("hbrlx")));
        }
        JSONArray files = new JSONArray();
        for (JSONObject file : Store.list(application, kind.filesKey)) {
            Store.StoredFile stored = store.file(file.getString("clid"));
            if (stored == null) {
                return "材料未上传";
            }
            file.remove("path");
            file.put("remotePath", FILES + stored.clid + "." + file.getString(kind.formatKey));
            files.add(file);
        }
        application.put(kind.filesKey, files);
        application.put(kind.ahKey, c.getString("ah"));
        application.put(kind.courtKey, c.getString("fydm"));
        application.put("createBy", user.getString("yhdm"));
        application.put(kind.statusKey, "1");
        application.put(kind.statusNameKey, "待审核");
        if (kind == SSSQ) {
            application.put("appealTypeName", name(store, "appealTypes", application.getString("appealType")));
            application.put("apealScopeName", name(store, "apealScopes", application.getString("apealScope")));
        }
        return null;
    }

    /** The maker's applications of the kind (param.createBy, or param.tjrdm for avoidance), newest first, paged. */
    private static JSONObject list(Store store, Kind kind, Request req) {
        JSONObject param = req.json().getJSONObject("param");
        String maker = param == null ? null : param.getString(kind == HBSQ ? "tjrdm" : "createBy");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : Store.where(store.collection("applications"), "kind", kind.code)) {
            if (a.getString("createBy").equals(maker)) {
                rows.add(0, a);
            }
        }
        rows = Paging.page(rows, req);
        if (rows.isEmpty()) {
            return Reply.fail("100", "暂无数据");
        }
        JSONObject data = new JSONObject();
        data.put("data", rows);
        return Reply.ok(data);
    }

    /** One application under dtoKey (when the app reads it) and its materials under filesKey (each once: fastjson would write a repeated object as a reference). */
    private static JSONObject detail(Store store, Kind kind, Request req, String dtoKey, String filesKey) {
        JSONObject application = find(store, kind, req.param("id"));
        if (application == null) {
            return Reply.fail("1", "没有该申请");
        }
        JSONObject data = new JSONObject(true);
        if (dtoKey != null) {
            JSONObject dto = copy(application);
            dto.remove(kind.filesKey);
            data.put(dtoKey, dto);
        }
        data.put(filesKey, application.getJSONArray(kind.filesKey));
        return Reply.ok(data);
    }

    private static JSONObject find(Store store, Kind kind, String id) {
        JSONObject application = Store.find(store.collection("applications"), "id", id);
        return application != null && kind.code.equals(application.getString("kind")) ? application : null;
    }

    /** The name of a code in one of the data file's "wysq" code tables. */
    private static String name(Store store, String table, String code) {
        JSONObject entry = Store.find(store.data().getJSONObject("wysq").getJSONArray(table), "code", code);
        return entry == null ? null : entry.getString("mc");
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(o);
        return copy;
    }
}
