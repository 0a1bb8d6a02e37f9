// Stand-in for the court's servers: documents served to me, my signature, served documents, my calendar (stubs/server).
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
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

/**
 * The data file's key "served": the delivery tasks of each party ("tasks", by ID number SFZHM, each with its documents
 * WSLIST {wjmc, wjgs, text}), the court's served documents ("documents", by lsh and wsxh), hearings ("hearings") and
 * service requests with their progress ("services") of each user (by sfzh), and the gateway's clients.
 * <ul>
 * <li>The delivery service /sdgl_jkfw: bodies are "{" + Base64 of the JSON + "}" (or "{" + JSON + "}"), codes "000".
 * app/zzdy_ajcxjk lists a party's tasks, to sign (SFQS "0") or signed ("1"), by 0-based PAGE; app/zzdy_lqjk signs a
 * task with the signature picture (kept as a file); app/zzdy_wsxzjk gives a signed task's documents in Base64;
 * app/yjsd/addYjsd.do keeps a mail request for a signed task and hands it to the post (a plain stand-in: it gives a
 * tracking number and one event, "收寄"); YjxqEmsData and YjwlEmsData answer from what was kept.</li>
 * <li>/ssfw/app/updateSignature keeps an uploaded file as the user's signature (by phone, statusType,
 * organizationCode); /ssfw/app/getSignature gives it back in Base64, "1" when there is none.</li>
 * <li>/ssfw/ssfw_app/app/wssdxq gives a served document's format and file id; /wssdqs records that it was signed for.</li>
 * <li>/ssfw/ssfw_app/matterList gives a user's calendar between ksrq and jsrq (yyyyMMdd): the days that have items
 * and the items (personal ones kept by /grbwxz and /grbwbj, service requests, hearings); /ftsyXq a hearing.</li>
 * <li>The gateway: /gateway/uaa/open/login gives a token to a known client; /gateway/qypt/sys/bzdm/v1/findFwDetail
 * gives a service request's progress to a holder of a token ("Authorization: Bearer ...").</li>
 * <li>The face-check service /mmp/faceVerify (a plain stand-in): passes a photo sent with a name and an ID number.</li>
 * </ul>
 */
public class ServedApi implements CourtServer.Area {

    static final String SD = "/sdgl_jkfw";

    @Override
    public void register(CourtServer server) {
        Store store = server.store();
        server.on(SD + "/app/zzdy_ajcxjk", req -> {
            JSONObject data = sdBody(req).getJSONObject("data");
            List<JSONObject> mine = new ArrayList<>();
            int signed = 0;
            for (JSONObject task : list(store, "tasks")) {
                if (task.getString("SFZHM").equals(data.getString("SFZHM"))) {
                    signed += "1".equals(task.getString("SFQS")) ? 1 : 0;
                    if (task.getString("SFQS").equals(data.getString("SFQS"))) {
                        JSONObject row = (JSONObject) task.clone();
                        row.remove("WSLIST");
                        mine.add(row);
                    }
                }
            }
            int limit = Math.max(data.getIntValue("LIMIT"), 1);
            JSONObject page = new JSONObject(true);
            page.put("TOTALCOUNT", mine.size());
            page.put("TOTALPAGE", (mine.size() + limit - 1) / limit);
            page.put("YQSL", String.valueOf(signed));
            page.put("AJLIST", Paging.slice(mine, data.getIntValue("PAGE") * limit, limit));
            return sdOk(page);
        });
        server.on(SD + "/app/zzdy_lqjk", req -> {
            JSONObject data = sdBody(req).getJSONObject("data");
            JSONObject task = Store.find(list(store, "tasks"), "ZXRWID", data.getString("ZXRWID"));
            if (task == null || !task.getString("SFZHM").equals(data.getString("LQRZJHM"))) {
                return Reply.fail("001", "送达任务不存在");
            }
            if ("1".equals(task.getString("SFQS"))) {
                return Reply.fail("002", "文书已签收");
            }
            JSONArray pictures = data.getJSONArray("ZJLIST");
            String picture = pictures == null || pictures.isEmpty() ? null : pictures.getJSONObject(0).getString("WJNR");
            if (picture == null || picture.isEmpty()) {
                return Reply.fail("003", "缺少签名照片");
            }
            task.put("QMCLID", store.putFile("签名照片.png", Base64.getMimeDecoder().decode(picture)));
            task.put("LQRXM", data.getString("LQRXM"));
            task.put("QSSJ", now());
            task.put("SFQS", "1");
            return sdOk(null);
        });
        server.on(SD + "/app/zzdy_wsxzjk", req -> {
            JSONObject data = sdBody(req).getJSONObject("data");
            JSONObject task = Store.find(list(store, "tasks"), "ZXRWID", data.getString("ZXRWID"));
            if (task == null || !"1".equals(task.getString("SFQS"))) {
                return Reply.fail("001", "文书尚未签收");
            }
            List<JSONObject> documents = new ArrayList<>();
            for (Object o : task.getJSONArray("WSLIST")) {
                JSONObject document = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("wjmc", document.getString("wjmc"));
                row.put("wjgs", document.getString("wjgs"));
                row.put("nr", Base64.getEncoder().encodeToString(document.getString("text").getBytes(StandardCharsets.UTF_8)));
                documents.add(row);
            }
            JSONObject answer = new JSONObject();
            answer.put("WSLIST", documents);
            return sdOk(answer);
        });
        server.on(SD + "/app/yjsd/addYjsd.do", req -> {
            JSONObject data = sdBody(req).getJSONObject("data");
            JSONObject task = Store.find(list(store, "tasks"), "ZXRWID", data.getString("zxrwid"));
            if (task == null || !"1".equals(task.getString("SFQS"))) {
                return Reply.fail("001", "送达任务不存在或尚未签收");
            }
            if ("1".equals(task.getString("SFYJ"))) {
                return Reply.fail("002", "已申请邮寄送达");
            }
            if (empty(data.getString("sjrdz")) || empty(data.getString("sjrxm"))) {
                return Reply.fail("003", "收件人信息不完整");
            }
            JSONObject mail = (JSONObject) data.clone();
            mail.put("FWID", store.nextId("YJFW"));
            // The tracking number comes from the count of kept mails and never from the post: the
            // first mail gets EA100000001CN, the second EA100000002CN.
            mail.put("YJDH", String.format("EA%09dCN", store.collection("servedMails").size() + 100000001));
            mail.put("time", now());
            store.collection("servedMails").add(mail);
            task.put("SFYJ", "1");
            task.put("YJFWID", mail.getString("FWID"));
            return sdOk(null);
        });
        server.on(SD + "/YjxqEmsData", req -> {
            JSONObject mail = Store.find(store.collection("servedMails"), "FWID", sdBody(req).getJSONObject("data").getString("FWID"));
            List<JSONObject> rows = new ArrayList<>();
            if (mail != null) {
                JSONObject row = new JSONObject();
                row.put("YJDH", mail.getString("YJDH"));
                rows.add(row);
            }
            return sdOk(rows);
        });
        server.on(SD + "/YjwlEmsData", req -> {
            JSONObject mail = Store.find(store.collection("servedMails"), "YJDH", sdBody(req).getJSONObject("data").getString("YJDH"));
            List<JSONObject> events = new ArrayList<>();
            if (mail != null) {
                JSONObject event = new JSONObject(true);
                event.put("CLDD", store.data().getJSONObject("served").getString("postOffice"));
                event.put("CLZT", "已收寄，寄往" + mail.getString("sjrdz"));
                event.put("CLSJ", mail.getString("time"));
                events.add(event);
            }
            return sdOk(events);
        });

        server.on("/ssfw/app/getSignature", req -> {
            JSONObject signature = Store.find(store.collection("servedSignatures"), "key", signer(req));
            Store.StoredFile file = signature == null ? null : store.file(signature.getString("fileId"));
            if (file == null) {
                return Reply.fail("1", "您还未设置个人签名");
            }
            return Reply.ok(Base64.getEncoder().encodeToString(file.bytes));
        });
        server.on("/ssfw/app/updateSignature", req -> {
            if (empty(req.param("phone")) || store.file(req.param("fileId")) == null) {
                return Reply.fail("1", "签名文件不存在");
            }
            List<JSONObject> signatures = store.collection("servedSignatures");
            signatures.remove(Store.find(signatures, "key", signer(req)));
            JSONObject signature = new JSONObject();
            signature.put("key", signer(req));
            signature.put("fileId", req.param("fileId"));
            signatures.add(signature);
            return Reply.ok().fluentPut("msg", "上传成功");
        });

        server.on("/ssfw/ssfw_app/app/wssdxq", req -> {
            JSONObject document = document(store, req);
            if (document == null) {
                return Reply.fail("1", "文书不存在");
            }
            if (document.getString("clid") == null) {
                document.put("clid", store.putFile(document.getString("wsmc") + "." + document.getString("wsgs"),
                        document.getString("text").getBytes(StandardCharsets.UTF_8)));
            }
            JSONObject wxxx = new JSONObject(true);
            wxxx.put("wsmc", document.getString("wsmc"));
            wxxx.put("wsgs", document.getString("wsgs"));
            wxxx.put("clid", document.getString("clid"));
            JSONObject data = new JSONObject();
            data.put("wxxx", wxxx);
            return Reply.ok(data);
        });
        server.on("/ssfw/ssfw_app/app/wssdqs", req -> {
            JSONObject document = document(store, req);
            if (document == null) {
                return Reply.fail("1", "文书不存在");
            }
            document.put("zt", req.param("zt"));
            document.put("qslx", req.param("qslx"));
            document.put("qsr", req.param("qsr"));
            document.put("qssj", now());
            return Reply.ok();
        });

        server.on("/ssfw/ssfw_app/matterList", req -> matters(store, req));
        server.on("/ssfw/ssfw_app/grbwxz", req -> {
            if (empty(req.param("sfzh")) || empty(req.param("sxrq")) || empty(req.param("sxnr"))) {
                return Reply.fail("1", "事项信息不完整");
            }
            JSONObject item = new JSONObject(true);
            item.put("uuid", UUID.randomUUID().toString());
            item.put("title", "个人事项");
            for (String field : new String[]{"sfzh", "djr", "djrxm", "sxrq", "sxsj", "sxnr"}) {
                item.put(field, req.param(field));
            }
            store.collection("servedItems").add(item);
            return Reply.ok();
        });
        server.on("/ssfw/ssfw_app/grbwbj", req -> {
            JSONObject item = Store.find(store.collection("servedItems"), "uuid", req.param("uuid"));
            if (item == null || !item.getString("sfzh").equals(req.param("sfzh"))) {
                return Reply.fail("1", "事项不存在");
            }
            if (empty(req.param("sxrq")) || empty(req.param("sxnr"))) {
                return Reply.fail("1", "事项信息不完整");
            }
            for (String field : new String[]{"sxrq", "sxsj", "sxnr"}) {
                item.put(field, req.param(field));
            }
            return Reply.ok();
        });
        server.on("/ssfw/ssfw_app/ftsyXq", req -> {
            for (JSONObject hearing : list(store, "hearings")) {
                if (hearing.getString("lsh").equals(req.param("lsh")) && hearing.getString("xh").equals(req.param("xh"))) {
                    JSONObject data = new JSONObject(true);
                    data.put("ah", hearing.getString("ah"));
                    data.put("fymc", hearing.getString("fymc"));
                    data.put("ktft", hearing.getString("ktft"));
                    data.put("kssj", hearing.getString("ktrq") + " " + hearing.getString("kssj"));
                    data.put("jssj", hearing.getString("ktrq") + " " + hearing.getString("jssj"));
                    return Reply.ok(data);
                }
            }
            return Reply.fail("1", "未找到开庭信息");
        });

        server.on("/gateway/uaa/open/login", req -> {
            for (JSONObject client : list(store, "gatewayClients")) {
                if (client.getString("clientId").equals(req.param("clientId"))
                        && client.getString("clientSecret").equals(req.param("clientSecret"))) {
                    JSONObject token = new JSONObject();
                    token.put("token", UUID.randomUUID().toString());
                    store.collection("gatewayTokens").add(token);
                    return Reply.ok(token.getString("token"));
                }
            }
            return Reply.fail("1", "客户端认证失败");
        });
        server.on("/gateway/qypt/sys/bzdm/v1/findFwDetail", req -> {
            if (!holdsToken(store, req)) {
                return Reply.fail("401", "令牌无效");
            }
            JSONObject service = Store.find(list(store, "services"), "fwbh", req.param("fwbh"));
            if (service == null || service.getJSONArray("progress").isEmpty()) {
                return Reply.fail("10004", "没有数据");
            }
            return Reply.ok(service.getJSONArray("progress"));
        });

        server.on("/mmp/faceVerify", req -> {
            // The photo is only checked for being sent and is never compared with a face, so any
            // value passes once a name and an ID number come with it; a real face check compares
            // the photo with the person's face.
            if (empty(req.param("xm")) || empty(req.param("sfzh")) || req.param("zp") == null) {
                return Reply.fail("1", "人脸比对未通过");
            }
            return Reply.ok().fluentPut("msg", "认证通过");
        });
    }

    /** Whether the request's "Authorization: Bearer ..." is a token the gateway gave. */
    public static boolean holdsToken(Store store, Request req) {
        String header = req.header("Authorization");
        return header != null && header.startsWith("Bearer ")
                && Store.find(store.collection("gatewayTokens"), "token", header.substring(7)) != null;
    }

    private static JSONObject matters(Store store, Request req) {
        String from = req.param("ksrq", "00000000");
        String to = req.param("jsrq", "99999999");
        TreeSet<String> days = new TreeSet<>();
        List<JSONObject> grbw = new ArrayList<>();
        List<JSONObject> fwSqmain = new ArrayList<>();
        List<JSONObject> ftsy = new ArrayList<>();
        for (JSONObject item : store.collection("servedItems")) {
            if (mine(item, req) && between(item.getString("sxrq"), from, to, days)) {
                grbw.add(Store.pick(item, "uuid", "title", "sxsj", "sxrq", "sxnr"));
            }
        }
        for (JSONObject service : list(store, "services")) {
            if (mine(service, req) && between(service.getString("sqrq"), from, to, days)) {
                fwSqmain.add(Store.pick(service, "fwbh", "title", "sqnr", "sqsj", "sqrq"));
            }
        }
        for (JSONObject hearing : list(store, "hearings")) {
            if (mine(hearing, req) && between(hearing.getString("ktrq"), from, to, days)) {
                ftsy.add(Store.pick(hearing, "lsh", "xh", "title", "ah", "ktrq", "kssj"));
            }
        }
        if (days.isEmpty()) {
            return Reply.fail("100", "暂无数据");
        }
        JSONObject data = new JSONObject(true);
        data.put("date", String.join(",", days));
        data.put("grbw", grbw);
        data.put("fwSqmain", fwSqmain);
        data.put("ftsy", ftsy);
        return Reply.ok(data);
    }

    private static boolean mine(JSONObject item, Request req) {
        return item.getString("sfzh").equals(req.param("sqrzjhm"))
                || (!empty(req.param("zyzh")) && req.param("zyzh").equals(item.getString("zyzh")));
    }

    /** Whether the day (yyyy-MM-dd) lies between from and to (yyyyMMdd); if so it joins days. */
    private static boolean between(String day, String from, String to, TreeSet<String> days) {
        String d = day == null ? "" : day.replace("-", "");
        if (d.length() != 8 || d.compareTo(from) < 0 || d.compareTo(to) > 0) {
            return false;
        }
        days.add(d);
        return true;
    }

    private static JSONObject document(Store store, Request req) {
        for (JSONObject document : list(store, "documents")) {
            if (document.getString("lsh").equals(req.param("lsh")) && document.getString("wsxh").equals(req.param("wsxh"))) {
                return document;
            }
        }
        return null;
    }

    /** The signer of a signature request: phone, statusType and organizationCode. */
    private static String signer(Request req) {
        return req.param("phone", "") + "|" + req.param("statusType", "") + "|" + req.param("organizationCode", "");
    }

    /** The list under the key "served" of the data file; changes to it last until the next reset. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(Store store, String name) {
        return (List<JSONObject>) (List<?>) store.data().getJSONObject("served").getJSONArray(name);
    }

    /** The delivery service's body: "{" + Base64 of the JSON + "}", or "{" + JSON + "}". */
    private static JSONObject sdBody(Request req) {
        String text = new String(req.body, StandardCharsets.UTF_8).trim();
        String inner = text.substring(1, text.length() - 1).trim();
        if (!inner.startsWith("{")) {
            inner = Request.fromBase64(inner);
        }
        return JSON.parseObject(inner);
    }

    private static JSONObject sdOk(Object data) {
        JSONObject answer = Reply.fail("000", "成功");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
