// Stand-in for the court's servers: court fees, online payment (/ssfkpay), judicial aid and refund (/safk) (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Paging;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Request;
import com.lanbenex.standin.Store;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Court fees. The data file's "fees" key holds the fees to pay per case party ("items", LB "01" litigation fees,
 * "02" execution funds; an item with WCSJ was paid at the court), the payment methods ("paylist"), the party's cases
 * with what was paid ("cases") and the aid and bank look-ups.
 * <p>Online payment (/ssfkpay): each request is Base64 JSON in the form field arg0, each answer Base64 JSON,
 * MSGCODE "0" success. Orders ("feeOrders": DDH, LSHS, AMOUNT, CJSJ, ZT dzf|yj|qx) hold fees for 30 minutes;
 * a fee in a pending order is not to pay again until the order is cancelled. The order query answers unpaid
 * unless ZT is "yj", which only code among the tests sets.
 * <p>Aid and refund (/safk/api/v1/dsrsq, code "00" success): requests ("feeRequests", sqlx DSRSFJZ | DSRTF) with their
 * materials, and the party's bank accounts ("feeAccounts"); files are kept in the store and downloaded by clid.
 */
public class FeesApi implements CourtServer.Area {

    static final String PAY = "/ssfkpay";
    static final String SQ = "/safk/api/v1/dsrsq";
    /** An order's validity in seconds. */
    static final int ORDER_SECONDS = 30 * 60;

    private Store store;

    @Override
    public void register(CourtServer server) {
        store = server.store();

        server.on(PAY + "/fk/GetWjYjDzf", req -> {
            JSONObject in = arg0(req);
            JSONObject party = in.getJSONArray("REQLIST").getJSONObject(0);
            String lb = in.getString("CXLX");
            List<JSONObject> wj = new ArrayList<>(), dzf = new ArrayList<>(), yj = new ArrayList<>();
            for (JSONObject item : items()) {
                if (lb.equals(item.getString("LB")) && item.getString("DSRSFZH").equals(party.getString("DSRSFZH"))
                        && (party.getString("AHDM").isEmpty() || item.getString("AHDM").equals(party.getString("AHDM")))) {
                    JSONObject order = orderOf(item.getString("LSH"));
                    if (item.containsKey("WCSJ")) {
                        yj.add(item);
                    } else if (order == null) {
                        wj.add(item);
                    } else if ("yj".equals(order.getString("ZT"))) {
                        JSONObject paid = (JSONObject) item.clone();
                        paid.put("DDH", order.getString("DDH"));
                        paid.put("WCSJ", order.getString("WCSJ"));
                        yj.add(paid);
                    }
                }
            }
            for (JSONObject order : store.collection("feeOrders")) {
                if ("dzf".equals(order.getString("ZT")) && lb.equals(order.getString("LB"))
                        && order.getString("DSRSFZH").equals(party.getString("DSRSFZH"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("DDH", order.getString("DDH"));
                    row.put("AMOUNT", Double.parseDouble(order.getString("AMOUNT")));
                    row.put("YXQX", String.valueOf(remaining(order)));
                    dzf.add(row);
                }
            }
            JSONObject lists = new JSONObject(true);
            lists.put("WJLIST", wj);
            lists.put("DZFLIST", dzf);
            lists.put("YJLIST", yj);
            JSONObject answer = msg("0", "成功");
            answer.put("01".equals(lb) ? "SSFINFOS" : "ZXKINFOS", lists);
            return Reply.base64(answer);
        });
        server.on(PAY + "/fk/GetDdh", req -> {
            JSONObject in = arg0(req);
            List<String> lshs = new ArrayList<>();
            double amount = 0;
            String party = null;
            for (Object o : in.getJSONArray("WJLIST")) {
                String lsh = ((JSONObject) o).getString("LSH");
                JSONObject item = Store.find(items(), "LSH", lsh);
                if (item == null || item.containsKey("WCSJ") || orderOf(lsh) != null
                        || !item.getString("LB").equals(in.getString("LB"))) {
                    return Reply.base64(msg("1", "缴费项目不存在或不能缴纳：" + lsh));
                }
                lshs.add(lsh);
                amount += item.getDoubleValue("JE");
                party = item.getString("DSRSFZH");
            }
            if (lshs.isEmpty()) {
                return Reply.base64(msg("1", "请选择缴费项目"));
            }
            JSONObject order = new JSONObject(true);
            order.put("DDH", "DD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId(""));
            order.put("AMOUNT", String.format("%.2f", amount));
            order.put("LB", in.getString("LB"));
            order.put("LSHS", lshs);
            order.put("DSRSFZH", party);
            order.put("CJSJ", System.currentTimeMillis());
            order.put("ZT", "dzf");
            store.collection("feeOrders").add(order);
            JSONObject answer = msg("0", "成功");
            answer.put("DDH", order.getString("DDH"));
            answer.put("AMOUNT", order.getString("AMOUNT"));
            answer.put("YXQX", String.valueOf(ORDER_SECONDS));
            return Reply.base64(answer);
        });
        server.on(PAY + "/app/closeCqDd", req -> {
            JSONObject order = Store.find(store.collection("feeOrders"), "DDH", arg0(req).getString("DDH"));
            if (order == null || !"dzf".equals(order.getString("ZT"))) {
                return Reply.base64(msg("1", "订单不存在或已支付"));
            }
            order.put("ZT", "qx");
            return Reply.base64(msg("0", "订单已关闭"));
        });
        server.on(PAY + "/fk/GetPaylist", req -> {
            JSONObject answer = msg("0", "成功");
            answer.put("PAYLIST", fees().getJSONArray("paylist"));
            return Reply.base64(answer);
        });
        server.on(PAY + "/fk/showLogo", req -> {
            JSONObject pay = Store.find(fees().getJSONArray("paylist"), "LOGO", req.param("logoname"));
            if (pay == null) {
                return Reply.status(404, Reply.fail("404", "没有该图标"));
            }
            return Reply.bytes("image/png", png(Integer.parseInt(pay.getString("COLOR"), 16)));
        });
        server.on(PAY + "/app/pay", req -> {
            JSONObject in = arg0(req);
            JSONObject order = Store.find(store.collection("feeOrders"), "DDH", in.getString("DDH"));
            JSONObject pay = Store.find(fees().getJSONArray("paylist"), "BANKID", in.getString("BANKID"));
            if (order == null || !"dzf".equals(order.getString("ZT"))) {
                return Reply.base64(msg("1", "订单不存在或已支付"));
            }
            if (remaining(order) <= 0) {
                return Reply.base64(msg("1", "订单已超时"));
            }
            if (pay == null) {
                return Reply.base64(msg("1", "不支持该支付方式"));
            }
            order.put("BANKID", pay.getString("BANKID"));
            JSONObject sign = new JSONObject(true);
            if ("wx".equals(pay.getString("KIND"))) {
                // WeChat Pay gives the app a prepayid from its unified-order API, and a sign made
                // over the ASCII-sorted key=value pairs joined with & plus the merchant key. This
                // stub instead builds the prepayid from "wx" and the order number, and takes as
                // sign the upper-case MD5 of this object's JSON text. The fields therefore have
                // WeChat Pay's shape but are not values that WeChat Pay issued or would verify.
                JSONObject app = new JSONObject(true);
                app.put("sub_appid", fees().getString("wxAppId"));
                app.put("partnerid", fees().getString("wxPartnerId"));
                app.put("prepayid", "wx" + order.getString("DDH"));
                app.put("package", "Sign=WXPay");
                app.put("noncestr", AccountApi.md5(order.getString("DDH") + System.nanoTime()).substring(0, 16));
                app.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                app.put("sign", AccountApi.md5(app.toJSONString()).toUpperCase());
                sign.put("APP", app);
            } else {
                String form = "<form name=\"unionpay_punchout_form\" method=\"post\" action=\"" + PAY + "/gateway\">"
                        + "<input type=\"hidden\" name=\"out_trade_no\" value=\"" + order.getString("DDH") + "\">"
                        + "<input type=\"hidden\" name=\"total_amount\" value=\"" + order.getString("AMOUNT") + "\">"
                        + "</form><script>document.forms['unionpay_punchout_form'].submit();</script>";
                sign.put("PrePayID", Base64.getEncoder().encodeToString(form.getBytes(StandardCharsets.UTF_8)));
                sign.put("ThirdOrderNo", order.getString("DDH"));
            }
            JSONObject answer = msg("0", "成功");
            answer.put("SIGN", sign.toJSONString());
            return Reply.base64(answer);
        });
        server.on(PAY + "/app/order", req -> {
            JSONObject order = Store.find(store.collection("feeOrders"), "DDH", arg0(req).getString("DDH"));
            if (order == null) {
                return Reply.base64(msg("1", "订单不存在"));
            }
            return Reply.base64("yj".equals(order.getString("ZT")) ? msg("0", "支付成功") : msg("1", "订单未支付"));
        });

        server.on(SQ + "/ajxxlist.do", req -> {
            List<JSONObject> mine = Store.where(fees().getJSONArray("cases"), "sfzhm", req.param("sfzhm"));
            JSONObject answer = ok();
            answer.put("ajxxlist", page(mine, req));
            return answer;
        });
        server.on(SQ + "/sfjz/getsfjz.do", req -> {
            JSONObject answer = ok();
            answer.put("jzlx", fees().getJSONArray("jzlx"));
            answer.put("jzajlx", fees().getJSONArray("jzajlx"));
            answer.put("jjdx", fees().getJSONArray("jjdx"));
            return answer;
        });
        server.on(SQ + "/sfjz/pushsfjzsq.do", req -> {
            JSONObject aj = caseOf(req);
            JSONObject jzlx = Store.find(fees().getJSONArray("jzlx"), "id", req.param("jzlx"));
            if (aj == null) {
                return Reply.fail("01", "没有该案件");
            }
            if (jzlx == null) {
                return Reply.fail("01", "救助类型不正确");
            }
            JSONObject sq = request(req, "DSRSFJZ", aj);
            for (String key : new String[]{"dsr", "jzlx", "sqsj", "hjje", "jjje", "hjrq", "ssly", "jzyy", "jzajlx", "jjdx"}) {
                sq.put(key, req.param(key, ""));
            }
            JSONObject answer = ok();
            answer.put("sqid", sq.getString("sqid"));
            return answer;
        });
        server.on(SQ + "/sfjz/sfjzupload.do", req -> {
            JSONObject sq = Store.find(store.collection("feeRequests"), "sqid", req.param("sqid"));
            if (sq == null) {
                return Reply.fail("01", "申请不存在");
            }
            sq.put("sqsxh", keep(req.files("sqs")));
            sq.put("zmclxh", keep(req.files("zmcl")));
            sq.put("sqzt", "待审核");
            return ok();
        });
        server.on(SQ + "/sfjz/getsfjzsq.do", req -> {
            JSONObject sq = mine(req);
            if (sq == null) {
                return Reply.fail("01", "申请不存在");
            }
            JSONObject answer = ok();
            answer.putAll(sq);
            JSONObject jzlx = Store.find(fees().getJSONArray("jzlx"), "id", sq.getString("jzlx"));
            answer.put("jzlx", jzlx.getString("value"));
            answer.put("jzyy", value(jzlx.getJSONArray("jzyy"), sq.getString("jzyy")));
            answer.put("jzajlx", value(fees().getJSONArray("jzajlx"), sq.getString("jzajlx")));
            answer.put("jjdx", value(fees().getJSONArray("jjdx"), sq.getString("jjdx")));
            return answer;
        });
        server.on(SQ + "/dsrtflist.do", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sq : Store.where(store.collection("feeRequests"), "sfzhm", req.param("sfzhm"))) {
                if (sq.getString("sqlx").equals(req.param("sqlx"))
                        && (req.param("sqzt", "").isEmpty() || sq.getString("sqzt").equals(req.param("sqzt")))) {
                    JSONObject row = new JSONObject(true);
                    for (String key : new String[]{"sqid", "ah", "ahdm", "fydm", "sqzt", "clyy"}) {
                        row.put(key, sq.getString(key));
                    }
                    if (sq.containsKey("jzlx")) {
                        row.put("jzlx", value(fees().getJSONArray("jzlx"), sq.getString("jzlx")));
                    }
                    row.put("sqsj", sq.getString("sqsj").replaceAll("(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})", "$1-$2-$3 $4:$5:$6"));
                    rows.add(0, row);
                }
            }
            int n = Math.max(1, Integer.parseInt(req.param("pagenum", "20")));
            JSONObject answer = ok();
            answer.put("totalpage", (rows.size() + n - 1) / n);
            answer.put("dsrtfsqlist", page(rows, req));
            return answer;
        });
        server.on(SQ + "/downloadwj.do", req -> {
            Store.StoredFile file = store.file(req.param("jzxh"));
            if (file == null) {
                return Reply.fail("01", "文件不存在");
            }
            return Reply.bytes("application/octet-stream", file.bytes);
        });
        server.on(SQ + "/dsrzh/getdsrzhxx.do", req -> {
            JSONObject account = Store.find(store.collection("feeAccounts"), "key", accountKey(req));
            JSONObject answer = ok();
            if (account != null) {
                answer.putAll(account);
                answer.remove("key");
            }
            answer.put("khyhlist", fees().getJSONArray("khyh"));
            return answer;
        });
        server.on(SQ + "/dsrzh/pushdsrzhxx.do", req -> {
            if (caseOf(req) == null) {
                return Reply.fail("01", "没有该案件");
            }
            if (value(fees().getJSONArray("khyh"), req.param("khyh")) == null) {
                return Reply.fail("01", "开户银行不正确");
            }
            JSONObject account = Store.find(store.collection("feeAccounts"), "key", accountKey(req));
            if (account == null) {
                account = new JSONObject(true);
                account.put("key", accountKey(req));
                account.put("dsrzhid", store.nextId("ZH"));
                store.collection("feeAccounts").add(account);
            }
            for (String key : new String[]{"khyh", "khzh", "khmc", "lhh", "lxdh"}) {
                account.put(key, req.param(key, ""));
            }
            JSONObject answer = ok();
            answer.put("dsrzhid", account.getString("dsrzhid"));
            return answer;
        });
        server.on(SQ + "/dsrzh/dsrzhfileupload.do", req -> {
            JSONObject account = Store.find(store.collection("feeAccounts"), "dsrzhid", req.param("dsrzhid"));
            if (account == null) {
                return Reply.fail("01", "账户不存在");
            }
            if (req.file("sfzzm") == null || req.file("sfzbm") == null) {
                return Reply.fail("01", "身份证正反面都要上传");
            }
            account.put("sfzzmxh", keep(req.files("sfzzm")));
            account.put("sfzbmxh", keep(req.files("sfzbm")));
            return ok();
        });
        server.on(SQ + "/dsrtf/pushtfsq.do", req -> {
            JSONObject aj = caseOf(req);
            if (aj == null) {
                return Reply.fail("01", "没有该案件");
            }
            if (Store.find(store.collection("feeAccounts"), "key", accountKey(req)) == null) {
                return Reply.fail("01", "请先核对账户信息");
            }
            JSONObject sq = request(req, "DSRTF", aj);
            for (String key : new String[]{"lkr", "jnje", "cpfdje", "tfje", "lxdh"}) {
                sq.put(key, req.param(key, ""));
            }
            sq.put("sqsj", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            JSONObject answer = ok();
            answer.put("sqid", sq.getString("sqid"));
            return answer;
        });
        server.on(SQ + "/dsrtf/dsrtfsqupload.do", req -> {
            JSONObject sq = Store.find(store.collection("feeRequests"), "sqid", req.param("sqid"));
            if (sq == null) {
                return Reply.fail("01", "申请不存在");
            }
            if (req.file("fspj") == null) {
                return Reply.fail("01", "非税票据未上传");
            }
            sq.put("fspjxh", keep(req.files("fspj")));
            sq.put("sqzt", "待审核");
            return ok();
        });
        server.on(SQ + "/dsrtf/getdssrtfsq.do", req -> {
            JSONObject sq = mine(req);
            if (sq == null) {
                return Reply.fail("01", "申请不存在");
            }
            JSONObject answer = ok();
            answer.putAll(sq);
            return answer;
        });
    }

    private JSONObject fees() {
        return store.data().getJSONObject("fees");
    }

    private List<JSONObject> items() {
        return fees().getJSONArray("items").toJavaList(JSONObject.class);
    }

    /** The order, paid or pending, that holds the fee; null when none does. */
    private JSONObject orderOf(String lsh) {
        for (JSONObject order : store.collection("feeOrders")) {
            if (!"qx".equals(order.getString("ZT")) && order.getJSONArray("LSHS").contains(lsh)) {
                return order;
            }
        }
        return null;
    }

    /** Seconds left to pay the order; zero or less once it has timed out. */
    private static long remaining(JSONObject order) {
        return ORDER_SECONDS - (System.currentTimeMillis() - order.getLongValue("CJSJ")) / 1000;
    }

    private static JSONObject arg0(Request req) {
        return JSON.parseObject(Request.fromBase64(req.param("arg0")));
    }

    private static JSONObject msg(String code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("MSGCODE", code);
        answer.put("MSG", msg);
        return answer;
    }

    private static JSONObject ok() {
        return Reply.fail("00", "成功");
    }

    /** The page "curpage" (1-based) of "pagenum" rows. */
    private static <T> List<T> page(List<T> rows, Request req) {
        int n = Math.max(1, Integer.parseInt(req.param("pagenum", "20")));
        return Paging.slice(rows, (Math.max(1, Integer.parseInt(req.param("curpage", "1"))) - 1) * n, n);
    }

    /** The party's case the request names (sfzhm, ahdm, dsrxh), or null. */
    private JSONObject caseOf(Request req) {
        for (JSONObject aj : Store.where(fees().getJSONArray("cases"), "sfzhm", req.param("sfzhm"))) {
            if (aj.getString("ahdm").equals(req.param("ahdm")) && aj.getString("dsrxh").equals(req.param("dsrxh"))) {
                return aj;
            }
        }
        return null;
    }

    private static String accountKey(Request req) {
        return req.param("sfzhm") + "/" + req.param("ahdm") + "/" + req.param("dsrxh");
    }

    /** The request to fill: the one of the given sqid (a retry), else a new one. */
    private JSONObject request(Request req, String sqlx, JSONObject aj) {
        JSONObject sq = Store.find(store.collection("feeRequests"), "sqid", req.param("sqid"));
        if (sq == null) {
            sq = new JSONObject(true);
            sq.put("sqid", store.nextId("SQ"));
            store.collection("feeRequests").add(sq);
        }
        sq.put("sqlx", sqlx);
        sq.put("sfzhm", aj.getString("sfzhm"));
        for (String key : new String[]{"fydm", "ahdm", "ah", "dsrxh", "dsr"}) {
            sq.put(key, aj.getString(key));
        }
        sq.put("sqzt", "材料待上传");
        sq.put("clyy", "");
        return sq;
    }

    /** The party's own request of the given sqid, or null. */
    private JSONObject mine(Request req) {
        JSONObject sq = Store.find(store.collection("feeRequests"), "sqid", req.param("sqid"));
        return sq == null || !sq.getString("sfzhm").equals(req.param("sfzhm")) ? null : sq;
    }

    /** Keeps the uploaded files; their clids joined with commas. */
    private String keep(List<Request.Part> parts) {
        List<String> clids = new ArrayList<>();
        for (Request.Part part : parts) {
            clids.add(store.putFile(part.filename, part.bytes));
        }
        return String.join(",", clids);
    }

    /** The value of the {id, value} entry of the id, or null. */
    private static String value(JSONArray entries, String id) {
        JSONObject entry = Store.find(entries, "id", id);
        return entry == null ? null : entry.getString("value");
    }

    /** A 48 x 48 PNG of one colour (a payment method's logo). */
    private static byte[] png(int rgb) throws IOException {
        byte[] raw = new byte[48 * (1 + 48 * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 48 * 3);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length];
        byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 48, 0, 0, 0, 48, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] typed = new byte[4 + data.length];
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, typed, 0, 4);
        System.arraycopy(data, 0, typed, 4, data.length);
        d.write(typed);
        CRC32 crc = new CRC32();
        crc.update(typed);
        d.writeInt((int) crc.getValue());
    }
}
