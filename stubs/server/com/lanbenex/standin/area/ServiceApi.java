// Stand-in for the court's servers: execution interviews, the queue, news and templates, court guides, the preservation page (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Paging;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Request;
import com.lanbenex.standin.Store;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/**
 * The data file's key "service".
 * <ul>
 * <li>The interview service /zxfw/ytj: bodies and answers are Base64 of the JSON, code "1" is success. Every call
 * carries the headers username and password (one of "ytj.clients") and fydm (Base64 of the court). query/getInitList.do
 * gives the questionnaire ("ytj.questionnaire": groups of questions with their choices); query/getAjdzList.do the
 * court's name, its case-number abbreviation ("ytj.ahjc") and case types ("ytj.ajdz"); zxccjd/saveZxccjd.do keeps an
 * interview with its answers (mxlb = the question's wtdm, nr) and signature, by ID number; zxccjd/getZxccjdList.do lists
 * one person's interviews at the court, newest first, from the offset "position"; zxccjd/getZxccjdToSsfw.do gives an
 * interview's answers grouped as the questionnaire.</li>
 * <li>The queue on the gateway (a token from /gateway/uaa/open/login): /gateway/qypt/v1/sys/cxfy lists the courts that
 * call numbers ("queue.courts"), sfpd "1" where the person holds a ticket; /v1/sys/cxckpd a court's tickets of the day
 * ("queue.tickets", in the order taken) with, for a waiting one, how many of its type wait before it.</li>
 * <li>The news platform /mmp/getResourceList: the resources ("news") of a dictionary code dm, by releaseTime, from the
 * offset start; each links to its page /mmp/content/&lt;id&gt;.</li>
 * <li>The judicial-news interface /portal/interface/appService: the court's news (the resources of code SSFW_111),
 * newest first, paged by position and pagerows, as {content_title, contents (HTML)}.</li>
 * <li>Court guides /ssfw/ssfw_app/app/jxlist: the guides ("jianxun") of a kind lb at a court, newest first, paged;
 * /ssfw/ssfw_app/app/jxxqNew?lsh= a guide's page.</li>
 * <li>The preservation web app /ssbq_app/ (a plain stand-in page; the account check is the account area's).</li>
 * <li>The outside web apps' pages ("pages", by path: the law database's, /gzh/, /mobile/h5login, /etna-h5/...): one plain
 * page each, with a button per control that calls the screen's bridge android.&lt;method&gt; with the fields typed, or
 * opens the control's link with the first field where the screen gives no bridge.</li>
 * </ul>
 */
public class ServiceApi implements CourtServer.Area {

    static final String YTJ = "/zxfw/ytj";
    static final String QYPT = "/gateway/qypt/v1/sys";
    /** The news platform's dictionary code of the court's news (法院动态), which the judicial-news interface serves. */
    static final String JUDICIAL_NEWS = "SSFW_111";

    @Override
    public void register(CourtServer server) {
        Store store = server.store();

        server.on(YTJ + "/query/getInitList.do", req -> ytj(store, req, court -> ok(section(store, "ytj").getJSONArray("questionnaire"))));
        server.on(YTJ + "/query/getAjdzList.do", req -> ytj(store, req, court -> {
            JSONObject data = new JSONObject();
            data.put("fymc", court.getString("fymc"));
            data.put("fyjc", section(store, "ytj").getJSONObject("ahjc").getString(court.getString("fydm")));
            data.put("ajdzList", section(store, "ytj").getJSONArray("ajdz"));
            return ok(data);
        }));
        server.on(YTJ + "/zxccjd/saveZxccjd.do", req -> ytj(store, req, court -> {
            JSONObject interview = body(req);
            if (empty(interview.getString("sfzhm")) || empty(interview.getString("ysah"))) {
                return fail("请填写原审案号");
            }
            if (interview.getJSONArray("zxccjdMxs") == null || interview.getJSONArray("zxccjdMxs").isEmpty()) {
                return fail("请填写约谈问卷");
            }
            if (empty(interview.getString("qm"))) {
                return fail("请签名");
            }
            interview.put("sqid", store.nextId("YT"));
            interview.put("sqsj", new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date()));
            interview.put("zt", "0");
            interview.put("court", court.getString("fydm"));
            store.collection("ytjInterviews").add(interview);
            return ok(interview.getString("sqid")).fluentPut("msg", "保存成功");
        }));
        server.on(YTJ + "/zxccjd/getZxccjdList.do", req -> ytj(store, req, court -> {
            JSONObject query = body(req);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject interview : Store.where(store.collection("ytjInterviews"), "sfzhm", query.getString("sfzhm"))) {
                if (court.getString("fydm").equals(interview.getString("court"))) {
                    mine.add(Store.pick(interview, "sqid", "ysah", "sqsj", "zt"));
                }
            }
            Collections.reverse(mine);
            int position = query.getIntValue("position");
            int rows = query.getIntValue("pagerows") > 0 ? query.getIntValue("pagerows") : 10;
            JSONObject data = new JSONObject();
            data.put("data", Paging.slice(mine, position, rows));
            return ok(data);
        }));
        server.on(YTJ + "/zxccjd/getZxccjdToSsfw.do", req -> ytj(store, req, court -> {
            JSONObject interview = Store.find(store.collection("ytjInterviews"), "sqid", body(req).getString("sqid"));
            if (interview == null) {
                return fail("没有该约谈");
            }
            JSONArray groups = new JSONArray();
            for (Object item : section(store, "ytj").getJSONArray("questionnaire")) {
                JSONObject group = Store.pick((JSONObject) item, "pxh", "zlbbtdm", "zlbbt");
                JSONArray answered = new JSONArray();
                for (Object question : ((JSONObject) item).getJSONArray("wdlist")) {
                    JSONObject answer = Store.pick((JSONObject) question, "pxh", "wtdm", "wtnr");
                    for (Object mx : interview.getJSONArray("zxccjdMxs")) {
                        if (answer.getString("wtdm").equals(((JSONObject) mx).getString("mxlb"))) {
                            answer.put("hdnr", ((JSONObject) mx).getString("nr"));
                        }
                    }
                    if (answer.containsKey("hdnr")) {
                        answered.add(answer);
                    }
                }
                if (!answered.isEmpty()) {
                    group.put("wdlist", answered);
                    groups.add(group);
                }
            }
            JSONObject data = new JSONObject();
            data.put("zxccjdMxs", groups);
            return ok(data);
        }));

        server.on(QYPT + "/cxfy", req -> {
            if (!ServedApi.holdsToken(store, req)) {
                return Reply.fail("401", "令牌无效");
            }
            List<JSONObject> courts = new ArrayList<>();
            for (Object c : section(store, "queue").getJSONArray("courts")) {
                JSONObject court = Store.pick((JSONObject) c, "fydm", "fymc");
                boolean queued = false;
                for (JSONObject ticket : tickets(store, court.getString("fydm"))) {
                    queued |= !empty(req.param("sfzh")) && req.param("sfzh").equals(ticket.getString("sfzh"));
                }
                court.put("sfpd", queued ? "1" : "0");
                courts.add(court);
            }
            return courts.isEmpty() ? Reply.fail("10004", "没有数据") : Reply.ok(courts);
        });
        server.on(QYPT + "/cxckpd", req -> {
            if (!ServedApi.holdsToken(store, req)) {
                return Reply.fail("401", "令牌无效");
            }
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> waiting = new ArrayList<>();
            for (JSONObject ticket : tickets(store, req.param("fydm"))) {
                JSONObject row = Store.pick(ticket, "id", "sfzh", "name", "type", "dqzt", "blck");
                int ahead = 0;
                for (JSONObject before : waiting) {
                    ahead += before.getString("type").equals(ticket.getString("type")) ? 1 : 0;
                }
                row.put("await", "等待办理".equals(ticket.getString("dqzt")) ? String.valueOf(ahead) : "0");
                if ("等待办理".equals(ticket.getString("dqzt"))) {
                    waiting.add(ticket);
                }
                if ((empty(req.param("id")) || req.param("id").equals(row.getString("id")))
                        && (empty(req.param("sfzh")) || req.param("sfzh").equals(row.getString("sfzh")))) {
                    rows.add(row);
                }
            }
            return Reply.ok(rows);
        });

        server.on("/mmp/getResourceList", req -> {
            List<JSONObject> rows = Store.where(section(store, "news").getJSONArray("resources"), "dm", req.param("dm"));
            rows.sort((a, b) -> a.getString("releaseTime").compareTo(b.getString("releaseTime")));
            if (!"false".equals(req.param("desc"))) {
                Collections.reverse(rows);
            }
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject n : Paging.slice(rows, Integer.parseInt(req.param("start", "0")), Integer.parseInt(req.param("limit", "20")))) {
                JSONObject row = Store.pick(n, "title", "from", "releaseTime", "viewpic");
                row.put("url", server.url() + "/mmp/content/" + n.getString("id"));
                page.add(row);
            }
            JSONObject content = new JSONObject();
            content.put("result", true);
            content.put("row", page);
            return content;
        });
        server.onPrefix("/mmp/content/", req -> {
            JSONObject n = Store.find(section(store, "news").getJSONArray("resources"), "id", req.path.substring("/mmp/content/".length()));
            return n == null ? Reply.status(404, Reply.fail("404", "没有该资源")) : page(n.getString("title"), n.getString("text"));
        });

        server.on("/portal/interface/appService", req -> {
            List<JSONObject> rows = Store.where(section(store, "news").getJSONArray("resources"), "dm", JUDICIAL_NEWS);
            rows.sort((a, b) -> b.getString("releaseTime").compareTo(a.getString("releaseTime")));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject n : Paging.page(rows, req)) {
                JSONObject item = new JSONObject(true);
                item.put("content_title", n.getString("title"));
                item.put("contents", "<p>" + n.getString("text").replace("\n", "</p><p>") + "</p>");
                items.add(item);
            }
            return Reply.list(items);
        });

        server.on("/ssfw/ssfw_app/app/jxlist", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object j : section(store, "jianxun").getJSONArray("guides")) {
                JSONObject guide = (JSONObject) j;
                if (guide.getString("lb").equals(req.param("lb")) && guide.getString("fydm").equals(req.param("jxfydm"))) {
                    rows.add(Store.pick(guide, "lsh", "bt", "fbrq", "zy", "djr"));
                }
            }
            rows.sort((a, b) -> b.getString("fbrq").compareTo(a.getString("fbrq")));
            return Reply.list(Paging.page(rows, req));
        });
        server.on("/ssfw/ssfw_app/app/jxxqNew", req -> {
            JSONObject guide = Store.find(section(store, "jianxun").getJSONArray("guides"), "lsh", req.param("lsh"));
            return guide == null ? Reply.status(404, Reply.fail("404", "没有该简讯")) : page(guide.getString("bt"), guide.getString("text"));
        });

        server.on("/ssbq_app/", req -> page("诉讼保全", "诉讼保全服务（替身页面）"));
        for (String path : section(store, "pages").keySet()) {
            server.on(path, req -> page(section(store, "pages").getJSONObject(path)));
        }
    }

    /** An interview call by a known client for a known court (header fydm, Base64), else code "0". */
    private static Object ytj(Store store, Request req, Function<JSONObject, JSONObject> handler) {
        JSONObject answer;
        JSONObject client = null;
        for (Object c : section(store, "ytj").getJSONArray("clients")) {
            if (((JSONObject) c).getString("username").equals(req.header("username"))
                    && ((JSONObject) c).getString("password").equals(req.header("password"))) {
                client = (JSONObject) c;
            }
        }
        JSONObject court = Store.find(store.collection("courts"), "fydm", Request.fromBase64(req.header("fydm")));
        if (client == null) {
            answer = fail("接口认证失败");
        } else if (court == null) {
            answer = fail("请选择法院");
        } else {
            answer = handler.apply(court);
        }
        return Reply.base64(answer);
    }

    /** The JSON of an interview call's body (Base64 of the JSON); an empty object for an empty body. */
    private static JSONObject body(Request req) {
        String text = new String(req.body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JSONObject();
        }
        return JSON.parseObject(Request.fromBase64(text));
    }

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", "1");
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0");
        answer.put("msg", msg);
        return answer;
    }

    /** A court's tickets of the day, in the order taken. */
    private static List<JSONObject> tickets(Store store, String fydm) {
        return Store.where(section(store, "queue").getJSONArray("tickets"), "fydm", fydm);
    }

    /** A part of the data file's key "service"; changes to it last until the next reset. */
    static JSONObject section(Store store, String name) {
        return store.data().getJSONObject("service").getJSONObject(name);
    }

    private static Reply page(String title, String text) {
        return page(title, text, "");
    }

    /** A page of "pages": per control, a field for each value it passes and a button (see the class comment). */
    private static Reply page(JSONObject page) {
        StringBuilder controls = new StringBuilder();
        JSONArray list = page.getJSONArray("controls");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject control = list.getJSONObject(i);
            List<String> values = new ArrayList<>();
            JSONArray fields = control.getJSONArray("fields");
            for (int j = 0; fields != null && j < fields.size(); j++) {
                String id = "f" + i + "_" + j;
                controls.append("<p><input id=\"").append(id).append("\" placeholder=\"").append(fields.getString(j)).append("\"></p>");
                values.add("document.getElementById('" + id + "').value");
            }
            String call = "android." + control.getString("android") + "(" + String.join(", ", values) + ")";
            if (control.containsKey("link")) {
                call = "if (window.android) " + call + "; else location.href = '" + control.getString("link") + "' + encodeURIComponent(" + values.get(0) + ")";
            }
            controls.append("<p><button onclick=\"").append(call).append("\">").append(control.getString("label")).append("</button></p>");
        }
        return page(page.getString("title"), page.getString("text"), controls.toString());
    }

    private static Reply page(String title, String text, String controls) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text.replace("\n", "</p><p>") + "</p>" + controls + "</body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
