// Stand-in for the court's servers: online filing, its character recognition and the service addresses (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Paging;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Request;
import com.lanbenex.standin.Store;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Filing (collection "wsla"): /ssfw_app/app/wslasq keeps a filing (WslasqRequest) with its parties, agents and
 * material ids for the account whose password its cxmm was made from (MD5 of the Base64 of the stored password);
 * /wslabj resubmits a returned one (status 120); /wslacx lists the filings of the account named by "account" (name)
 * and "passwd" (ID number); /wslalshhq answers one filing by lsh with the names of its codes.
 * <p>
 * Character recognition (/ocr/uploadAndInvokeOCR) is a plain stand-in, as no package does that work here: it reads
 * the text of the uploaded materials (a file that is not UTF-8 text yields nothing) as lines "原告：…", "被告：…",
 * "诉讼请求：…", "事实与理由：…", "执行依据文号：…", "执行依据单位：…", and fills each named party from the account of
 * that name, when the server holds one.
 * <p>
 * Service addresses (collection "sddz", per ID number): /sddzgl/sddzcx lists them ("101" when none), /sddzdj and
 * /sddzbj keep one (one default per user), /user/sddzQrs writes its confirmation as a text file, /sddzgl/sddzqrswjxz
 * answers that file. Regions (/ssfw_app/app/getXzqhNodes) come from the data file's "filing".xzqh.
 * <p>
 * The risk-assessment page (/susong, the web page FxpgAySelectActivty opens) lists the data file's "filing".fxpg
 * for the case cause and the user it is given.
 */
public class FilingApi implements CourtServer.Area {

    @Override
    public void register(CourtServer server) {
        Store store = server.store();
        server.on("/ssfw/ssfw_app/app/wslasq", req -> {
            JSONObject filing = req.json();
            JSONObject filer = filer(store, filing.getJSONObject("sqxx"));
            if (filer == null) {
                return Reply.fail("1", "查询密码与申请人的账号不符");
            }
            String missing = missingMaterial(store, filing);
            if (missing != null) {
                return Reply.fail("1", "材料不存在：" + missing);
            }
            filing.put("lsh", store.nextId("WSLA"));
            filing.put("account", filer.getString("userName"));
            filing.put("zjhm", filer.getString("idNumber"));
            filing.put("sqrq", LocalDate.now().toString());
            filing.put("zt", "100");
            filing.put("ztmc", "待审查");
            filing.put("scxx", new JSONArray());
            store.collection("wsla").add(filing);
            JSONObject data = new JSONObject();
            data.put("lsh", filing.getString("lsh"));
            return Reply.ok(data);
        });
        server.on("/ssfw/ssfw_app/app/wslabj", req -> {
            JSONObject edit = req.json();
            JSONObject filing = Store.find(store.collection("wsla"), "lsh", edit.getString("lsh"));
            JSONObject filer = filer(store, edit.getJSONObject("sqxx"));
            if (filing == null || filer == null || !filer.getString("idNumber").equals(filing.getString("zjhm"))) {
                return Reply.fail("1", "没有该申请");
            }
            if (!"120".equals(filing.getString("zt"))) {
                return Reply.fail("1", "该申请未退回，不能修改");
            }
            String missing = missingMaterial(store, edit);
            if (missing != null) {
                return Reply.fail("1", "材料不存在：" + missing);
            }
            for (String key : new String[]{"sqxx", "dsr", "dlr", "clxx"}) {
                filing.put(key, edit.get(key));
            }
            filing.put("zt", "100");
            filing.put("ztmc", "待审查");
            return Reply.ok();
        });
        server.on("/ssfw/ssfw_app/app/wslacx", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject filing : Store.where(store.collection("wsla"), "zjhm", req.param("passwd"))) {
                if (filing.getString("account").equals(req.param("account"))) {
                    rows.add(progressRow(store, filing));
                }
            }
            return Reply.list(Paging.page(rows, req));
        });
        server.on("/ssfw/ssfw_app/app/wslalshhq", req -> {
            JSONObject filing = Store.find(store.collection("wsla"), "lsh", req.param("lsh"));
            if (filing == null) {
                return Reply.fail("1", "没有该申请");
            }
            return savedFiling(store, filing);
        });
        server.on("/ssfw/ocr/uploadAndInvokeOCR", req -> recognize(store, req));
        server.on("/susong", req -> {
            StringBuilder html = new StringBuilder("<html><meta charset=\"utf-8\"><body><h3>诉讼风险评估</h3><p>案由：")
                    .append(req.param("caseCauseName", "")).append("</p><p>评估人：").append(req.param("userName", "")).append("</p><ol>");
            JSONArray risks = store.data().getJSONObject("filing").getJSONArray("fxpg");
            for (int i = 0; i < risks.size(); i++) {
                html.append("<li>").append(risks.getString(i)).append("</li>");
            }
            return Reply.bytes("text/html; charset=utf-8", html.append("</ol></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });

        server.on("/ssfw/ssfw_app/app/getXzqhNodes", req -> {
            return Reply.list(Store.where(regions(store), "sjdm", req.param("qhdm")));
        });
        server.on("/ssfw/sddzgl/sddzcx", req -> {
            List<JSONObject> mine = Store.where(store.collection("sddz"), "sdrzjhm", req.param("sqrzjhm"));
            return mine.isEmpty() ? Reply.fail("101", "暂无送达地址") : Reply.ok(Paging.page(mine, req));
        });
        server.on("/ssfw/sddzgl/sddzdj", req -> {
            JSONObject address = new JSONObject();
            JSONObject answer = keepAddress(store, address, req);
            if ("0".equals(answer.getString("code"))) {
                address.put("lsh", store.nextId("SDDZ"));
                answer.getJSONObject("data").put("lsh", address.getString("lsh"));
                store.collection("sddz").add(address);
            }
            return answer;
        });
        server.on("/ssfw/sddzgl/sddzbj", req -> {
            JSONObject address = Store.find(store.collection("sddz"), "lsh", req.param("lsh"));
            if (address == null || !address.getString("sdrzjhm").equals(req.param("zjhm"))) {
                return Reply.fail("1", "没有该送达地址");
            }
            return keepAddress(store, address, req);
        });
        server.on("/ssfw/user/sddzQrs", req -> {
            JSONObject params = req.json().getJSONObject("params");
            JSONObject address = Store.find(store.collection("sddz"), "lsh", req.param("lsh"));
            if (address == null || params == null) {
                return Reply.fail("1", "没有该送达地址");
            }
            String text = "送达地址确认书\n受送达人：" + params.getString("sdrxm") + "\n送达地址：" + params.getString("sddz")
                    + "\n邮政编码：" + params.getString("sdyb") + "\n手机号码：" + params.getString("sdrsjhm")
                    + "\n确认日期：" + LocalDate.now() + "\n";
            address.put("sddzqrs", store.putFile("送达地址确认书.txt", text.getBytes(StandardCharsets.UTF_8)));
            address.put("sddzqrsgs", "txt");
            return Reply.ok();
        });
        server.on("/ssfw/sddzgl/sddzqrswjxz", req -> {
            JSONObject address = Store.find(store.collection("sddz"), "lsh", req.param("lsh"));
            Store.StoredFile file = address == null ? null : store.file(address.getString("sddzqrs"));
            if (file == null) {
                return Reply.fail("1", "尚未生成送达地址确认书");
            }
            JSONObject data = new JSONObject();
            data.put("b64Binary", Base64.getEncoder().encodeToString(file.bytes));
            return Reply.ok(data);
        });
    }

    /** The account whose query password (MD5 of the Base64 of its stored password) is the filing's cxmm; the applicant's own first. */
    private static JSONObject filer(Store store, JSONObject sqxx) throws Exception {
        if (sqxx == null) {
            return null;
        }
        JSONObject found = null;
        for (JSONObject user : store.users()) {
            String base64 = Base64.getEncoder().encodeToString(user.getString("password").getBytes(StandardCharsets.UTF_8));
            if (AccountApi.md5(base64).equals(sqxx.getString("cxmm"))
                    && (found == null || user.getString("idNumber").equals(sqxx.getString("sfz")))) {
                found = user;
            }
        }
        return found;
    }

    private static String missingMaterial(Store store, JSONObject filing) {
        JSONArray clxx = filing.getJSONArray("clxx");
        for (int i = 0; clxx != null && i < clxx.size(); i++) {
            if (store.file(clxx.getJSONObject(i).getString("clid")) == null) {
                return clxx.getJSONObject(i).getString("clmc");
            }
        }
        return null;
    }

    private static String decode(String base64) {
        return base64 == null ? "" : Request.fromBase64(base64);
    }

    /** A row of the progress list (JzcxResponse.DataBean). */
    private static JSONObject progressRow(Store store, JSONObject filing) {
        JSONObject sqxx = filing.getJSONObject("sqxx");
        JSONObject ajxx = new JSONObject();
        ajxx.put("ayms", name(store.data().getJSONObject("tsdm").getJSONArray("AY"), sqxx.getString("ay")));
        ajxx.put("fydm", courtName(store, sqxx.getString("slfy")));
        ajxx.put("sqrq", filing.getString("sqrq"));
        ajxx.put("ssbd", sqxx.getString("ssbd"));
        ajxx.put("ssqq", decode(sqxx.getString("ssqq")));
        ajxx.put("zt", filing.getString("zt"));
        ajxx.put("ztmc", filing.getString("ztmc"));
        ajxx.put("xtajlx", sqxx.getString("ajlx"));
        ajxx.put("lsh", filing.getString("lsh"));
        JSONObject row = new JSONObject();
        row.put("ajxx", ajxx);
        row.put("scxx", filing.get("scxx"));
        return row;
    }

    /** A kept filing as WslaXqResponse reads it: as filed, with the names of its codes. */
    private static JSONObject savedFiling(Store store, JSONObject filing) {
        JSONObject bzdm = store.data().getJSONObject("bzdm");
        JSONObject answer = Reply.ok();
        answer.put("lsh", filing.getString("lsh"));
        JSONObject sqxx = (JSONObject) filing.getJSONObject("sqxx").clone();
        sqxx.put("slfymc", courtName(store, sqxx.getString("slfy")));
        sqxx.put("aymc", name(store.data().getJSONObject("tsdm").getJSONArray("AY"), sqxx.getString("ay")));
        answer.put("sqxx", sqxx);
        JSONArray dsrs = new JSONArray();
        for (Object o : filing.getJSONArray("dsr")) {
            JSONObject dsr = (JSONObject) ((JSONObject) o).clone();
            String[][] named = {{"lx", "01001"}, {"zjlx", "00015"}, {"xb", "00003"}, {"mz", "00005"}, {"gj", "00004"},
                    {"zzmm", "00008"}, {"dbrzjzl", "00015"}};
            for (String[] field : named) {
                dsr.put(field[0] + "mc", name(bzdm.getJSONArray(field[1]), dsr.getString(field[0])));
            }
            dsrs.add(dsr);
        }
        answer.put("dsr", dsrs);
        JSONArray dlrs = new JSONArray();
        for (Object o : filing.getJSONArray("dlr")) {
            JSONObject dlr = (JSONObject) ((JSONObject) o).clone();
            dlr.put("bhlxmc", name(bzdm.getJSONArray("01010"), dlr.getString("bhlx")));
            dlr.put("dlrzjzlmc", name(bzdm.getJSONArray("00015"), dlr.getString("dlrzjzl")));
            dlrs.add(dlr);
        }
        answer.put("dlr", dlrs);
        answer.put("clxx", filing.get("clxx"));
        return answer;
    }

    private static String name(JSONArray table, String code) {
        JSONObject entry = Store.find(table, "code", code);
        return entry == null ? null : entry.getString("mc");
    }

    private static String courtName(Store store, String fydm) {
        JSONObject court = Store.find(store.collection("courts"), "fydm", fydm);
        return court == null ? fydm : court.getString("fymc");
    }

    /** Reads the uploaded materials' text; see the class comment. */
    private static JSONObject recognize(Store store, Request req) {
        String ajlx = req.param("ajlx", "21");
        String ssdw = "51".equals(ajlx) ? "09_05036" : "24".equals(ajlx) ? "09_03503" : "09_03207";
        JSONObject wslaAj = new JSONObject();
        JSONArray dsrs = new JSONArray();
        for (String clid : req.params("clids")) {
            Store.StoredFile file = store.file(clid);
            String text = file == null ? null : text(file.bytes);
            for (String line : text == null ? new String[0] : text.split("\n")) {
                String[] kv = line.trim().split("[：:]", 2);
                if (kv.length < 2 || kv[1].trim().isEmpty()) {
                    continue;
                }
                String key = kv[0].trim();
                String value = kv[1].trim();
                if (key.equals("原告") || key.equals("申请人") || key.equals("申请执行人")) {
                    dsrs.add(party(store, value, ssdw + "-1"));
                } else if (key.equals("被告") || key.equals("被申请人") || key.equals("被执行人")) {
                    dsrs.add(party(store, value, ssdw + "-2"));
                } else if (key.equals("诉讼请求") || key.equals("申请事项")) {
                    wslaAj.put("jyaq", value);
                } else if (key.equals("事实与理由")) {
                    wslaAj.put("ssyly", value);
                } else if (key.equals("执行依据文号")) {
                    wslaAj.put("zxyjwh", value);
                } else if (key.equals("执行依据单位")) {
                    wslaAj.put("zxyjdw", value);
                }
            }
        }
        if (wslaAj.isEmpty() && dsrs.isEmpty()) {
            return Reply.fail("1", "未能从材料中提取到信息");
        }
        JSONObject result = new JSONObject();
        result.put("wslaAj", wslaAj);
        result.put("dsrs", dsrs);
        JSONArray data = new JSONArray();
        data.add(result);
        return Reply.ok(data);
    }

    private static String text(byte[] bytes) {
        try {
            String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            return text.indexOf('\0') < 0 ? text : null;
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    /** A recognized party (OCRResponse.DataBean.DsrsBean), with the details of the account of that name. */
    private static JSONObject party(Store store, String name, String ssdw) {
        JSONObject dsr = new JSONObject();
        dsr.put("ssdw", ssdw);
        dsr.put("mc", name);
        JSONObject user = Store.find(store.users(), "userName", name);
        if (user != null) {
            String id = user.getString("idNumber");
            boolean male = "男".equals(user.getString("gender"));
            dsr.put("lx", "09_01001-1");
            dsr.put("lxmc", "自然人");
            dsr.put("lxdh", user.getString("phone"));
            dsr.put("sfzhm", id);
            dsr.put("csrq", id != null && id.length() == 18 ? id.substring(6, 14) : null);
            dsr.put("xb", male ? "09_00003-1" : "09_00003-2");
            dsr.put("xbmc", male ? "男" : "女");
            dsr.put("yzbm", user.getString("postcode"));
        }
        return dsr;
    }

    private static JSONArray regions(Store store) {
        return store.data().getJSONObject("filing").getJSONArray("xzqh");
    }

    /** Keeps the address the form sent; the names of its region codes make the full address. */
    private static JSONObject keepAddress(Store store, JSONObject address, Request req) {
        String[][] levels = {{"sdsheng", "sdshengdm"}, {"sdshi", "sdshidm"}, {"sdqu", "sdqudm"}};
        JSONObject[] found = new JSONObject[levels.length];
        for (int i = 0; i < levels.length; i++) {
            found[i] = Store.find(regions(store), "qhdm", req.param(levels[i][0]));
            if (found[i] == null) {
                return Reply.fail("1", "送达地址的行政区划不对");
            }
        }
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < levels.length; i++) {
            address.put(levels[i][0], found[i].getString("qhmc"));
            address.put(levels[i][1], found[i].getString("qhdm"));
            full.append(found[i].getString("qhmc"));
        }
        address.put("sdrxm", req.param("sdrxm"));
        address.put("sdrzjhm", req.param("zjhm"));
        address.put("sdrsjhm", req.param("sjhm"));
        address.put("sdjd", req.param("sdjd"));
        address.put("sdyb", req.param("sdyb"));
        address.put("dzsd", req.param("dzsd"));
        address.put("sfmr", req.param("sfmr", "N"));
        address.put("sddz", full + req.param("sdjd", ""));
        if ("Y".equals(address.getString("sfmr"))) {
            for (JSONObject other : Store.where(store.collection("sddz"), "sdrzjhm", req.param("zjhm"))) {
                if (other != address) {
                    other.put("sfmr", "N");
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("lsh", address.getString("lsh"));
        return Reply.ok(data);
    }
}
