// Stand-in for the court's servers: the video hearing service under /api (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Request;
import com.lanbenex.standin.Store;

import java.net.URI;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The video hearing service (the client's YasurService). The data file's "hearing" holds the hearings: each has
 * its Janus room, case, transcript, sentences, starting court message and participants; a participant logs in
 * with their trial code until its "expires" day (after it the code answers "-1"). Answers are the client's
 * ActionResult {success, code, message, data}.
 * <ul>
 * <li>a login keeps a token (collection "hearingTokens": token, roomId, userId);</li>
 * <li>saveCourtMessage merges into the hearing's court message (collection "hearingMessages": roomId, message);
 * the maps (confirmList, checkIdentityList, ...) are kept as JSON text, as the client reads them;</li>
 * <li>the face check (isRealPerson) is a plain stand-in: a PNG picture passes unless the participant's
 * "faceMatch" is false; each check is kept (collection "faceChecks");</li>
 * <li>signing: getSignQrCode gives the signing page to a participant whose face check passed in this hearing,
 * confirmSignInfo to the participant with that name and ID card; the page saves the signature (a stored file) under
 * its request token (collection "hearingSigns"), and getSignResult answers its sealResourceId.</li>
 * </ul>
 * The Janus gateway of every hearing is on this server's host (this machine), at the data file's port.
 */
public class HearingApi implements CourtServer.Area {

    private CourtServer server;
    private Store store;

    @Override
    public void register(CourtServer server) {
        this.server = server;
        store = server.store();
        server.on("/api/mobileTrial/getTrialCodeRecord.json", this::login);
        server.on("/api/trial/getInitialState.json", req -> withLogin(req, login -> ok(initialState(login))));
        server.on("/api/trial/getCourtMessage", req -> withLogin(req, login -> ok(courtMessage(login).toJSONString())));
        server.on("/api/trial/saveCourtMessage.json", req -> withLogin(req, login -> {
            JSONObject message = courtMessage(login);
            JSONObject change = JSON.parseObject(req.param("courtHearingMessage"));
            for (String key : change.keySet()) {
                Object value = change.get(key);
                if (value instanceof JSONObject) {
                    JSONObject map = message.containsKey(key) ? JSON.parseObject(message.getString(key)) : new JSONObject();
                    map.putAll((JSONObject) value);
                    value = map.toJSONString();
                }
                message.put(key, value);
            }
            return ok(null);
        }));
        server.on("/api/trial/getTrialRecord.json", req -> withLogin(req, login -> ok(hearing(login).getString("record"))));
        server.on("/api/trial/queryUser", req -> withLogin(req, login -> {
            JSONObject user = participant(hearing(login), req.param("securityId"));
            return user == null ? fail("1", "没有该用户") : ok(userBean(user));
        }));
        server.on("/api/trial/getRecentSentence.json", req -> withLogin(req, login -> {
            JSONArray sentences = hearing(login).getJSONArray("sentences");
            return ok(sentences.isEmpty() ? null : sentences.get(sentences.size() - 1));
        }));
        server.on("/api/trial/getSentencesAfterSentenceId.json", req -> withLogin(req, login -> {
            JSONArray sentences = hearing(login).getJSONArray("sentences");
            List<Object> after = new ArrayList<>();
            boolean found = false;
            for (int i = 0; i < sentences.size(); i++) {
                if (found) {
                    after.add(sentences.get(i));
                }
                found |= sentences.getJSONObject(i).getString("sentenceId").equals(req.param("sentenceId"));
            }
            return ok(after);
        }));
        server.on("/api/beforeTrail/isRealPerson", req -> withLogin(req, login -> {
            String face = req.param("faceData", "");
            boolean png = face.startsWith("data:image/png;base64,") && isPng(face.substring(22));
            JSONObject user = participant(hearing(login), login.getString("userId"));
            boolean match = png && !Boolean.FALSE.equals(user.getBoolean("faceMatch"));
            JSONObject check = new JSONObject();
            check.put("roomId", login.getString("roomId"));
            check.put("userId", login.getString("userId"));
            check.put("result", match);
            store.collection("faceChecks").add(check);
            return match ? ok(null) : fail("1", png ? "人脸比对不一致" : "没有拍到人脸");
        }));
        server.on("/api/trial/getSignQrCode", req -> withLogin(req, login -> {
            String checked = courtMessage(login).getString("checkIdentityList");
            boolean verified = checked != null
                    && "success".equals(JSON.parseObject(checked).getString(login.getString("userId")));
            return verified ? ok(signPage(login.getString("roomId"), login.getString("userId")))
                    : fail("1", "请先核实身份");
        }));
        server.on("/api/trial/confirmSignInfo", req -> {
            for (Object item : hearings()) {
                JSONObject hearing = (JSONObject) item;
                for (Object u : hearing.getJSONArray("users")) {
                    JSONObject user = (JSONObject) u;
                    if (user.getString("displayName").equals(req.param("name"))
                            && user.getString("idCard") != null && user.getString("idCard").equals(req.param("idCard"))) {
                        return ok(signPage(hearing.getString("roomId"), user.getString("userId")));
                    }
                }
            }
            return fail("1", "姓名或身份证号码错误");
        });
        server.on("/api/trial/signPage", req -> Reply.bytes("text/html;charset=UTF-8", SIGN_PAGE
                .replace("TOKEN", req.param("requestToken", "")).getBytes("UTF-8")));
        server.on("/api/trial/saveSign", req -> {
            JSONObject sign = Store.find(store.collection("hearingSigns"), "requestToken", req.param("requestToken"));
            String picture = req.param("sign", "");
            if (sign == null || !picture.startsWith("data:image/png;base64,")) {
                return fail("1", "签名无效");
            }
            sign.put("sealResourceId", store.putFile("sign.png", Base64.getDecoder().decode(picture.substring(22))));
            return ok(null);
        });
        server.on("/api/trial/getSignResult", req -> withLogin(req, login -> {
            JSONObject sign = Store.find(store.collection("hearingSigns"), "requestToken", req.param("sign_token"));
            if (sign == null || sign.getString("sealResourceId") == null) {
                return fail("1", "尚未完成签名");
            }
            JSONObject data = new JSONObject();
            data.put("sealResourceId", sign.getString("sealResourceId"));
            return ok(data);
        }));
    }

    /** A participant's trial code gives a token; a code past its day answers code "-1". */
    private Object login(Request req) {
        String code = req.param("trialCode", "");
        for (Object item : hearings()) {
            JSONObject hearing = (JSONObject) item;
            for (Object u : hearing.getJSONArray("users")) {
                JSONObject user = (JSONObject) u;
                if (code.equals(user.getString("trialCode"))) {
                    if (LocalDate.now().isAfter(LocalDate.parse(user.getString("expires")))) {
                        return fail("-1", "trial code expired");
                    }
                    JSONObject login = new JSONObject();
                    login.put("token", store.nextId("TK"));
                    login.put("roomId", hearing.getString("roomId"));
                    login.put("userId", user.getString("userId"));
                    store.collection("hearingTokens").add(login);
                    return ok(login);
                }
            }
        }
        return fail("1", "庭审码不存在");
    }

    private interface LoggedIn {
        Object handle(JSONObject login) throws Exception;
    }

    private Object withLogin(Request req, LoggedIn handler) throws Exception {
        JSONObject login = Store.find(store.collection("hearingTokens"), "token", req.param("tk"));
        return login == null ? fail("401", "登录已失效") : handler.handle(login);
    }

    private JSONArray hearings() {
        return store.data().getJSONObject("hearing").getJSONArray("hearings");
    }

    private JSONObject hearing(JSONObject login) {
        JSONObject hearing = Store.find(hearings(), "roomId", login.getString("roomId"));
        if (hearing == null) {
            throw new IllegalStateException("no hearing " + login.getString("roomId"));
        }
        return hearing;
    }

    private static JSONObject participant(JSONObject hearing, String userId) {
        return Store.find(hearing.getJSONArray("users"), "userId", userId);
    }

    /** The court message of the login's hearing, kept from the data file's starting one. */
    private JSONObject courtMessage(JSONObject login) {
        JSONObject kept = Store.find(store.collection("hearingMessages"), "roomId", login.getString("roomId"));
        if (kept == null) {
            kept = new JSONObject();
            kept.put("roomId", login.getString("roomId"));
            kept.put("message", hearing(login).getJSONObject("courtMessage").clone());
            store.collection("hearingMessages").add(kept);
        }
        return kept.getJSONObject("message");
    }

    private JSONObject initialState(JSONObject login) {
        JSONObject hearing = hearing(login);
        JSONObject gateway = store.data().getJSONObject("hearing").getJSONObject("janus");
        JSONObject janus = new JSONObject();
        janus.put("url", "http://" + URI.create(server.url()).getHost() + ":" + gateway.getString("port") + "/janus");
        janus.put("stunServer", gateway.getJSONArray("stunServer"));
        janus.put("janusVersion", gateway.getString("janusVersion"));
        JSONObject court = new JSONObject();
        court.put("trailDisciplineVideoUrl", server.url() + "/api/trial/files/discipline.mp4");
        JSONArray users = new JSONArray();
        for (Object u : hearing.getJSONArray("users")) {
            users.add(userBean((JSONObject) u));
        }
        JSONObject state = new JSONObject();
        state.put("caseInfo", hearing.getJSONObject("caseInfo"));
        state.put("janusConfig", janus);
        state.put("alinConfig", store.data().getJSONObject("hearing").getJSONObject("alin"));
        state.put("courtConfig", court);
        state.put("userbeans", users);
        return state;
    }

    private static JSONObject userBean(JSONObject user) {
        JSONObject bean = new JSONObject();
        for (String key : new String[]{"userId", "displayName", "displayRole", "entryType", "role"}) {
            bean.put(key, user.get(key));
        }
        return bean;
    }

    private JSONObject signPage(String roomId, String userId) {
        JSONObject sign = new JSONObject();
        sign.put("requestToken", store.nextId("SIGN"));
        sign.put("roomId", roomId);
        sign.put("userId", userId);
        store.collection("hearingSigns").add(sign);
        JSONObject qrcode = new JSONObject();
        qrcode.put("targetUrl", server.url() + "/api/trial/signPage?requestToken=" + sign.getString("requestToken"));
        qrcode.put("requestToken", sign.getString("requestToken"));
        return qrcode;
    }

    private static boolean isPng(String base64) {
        try {
            byte[] bytes = Base64.getDecoder().decode(base64);
            return bytes.length > 8 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("success", true);
        answer.put("code", "0");
        answer.put("message", "成功");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject fail(String code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("success", false);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** The signing page: the party signs on the canvas; the picture is saved, then the page tells the app. */
    private static final String SIGN_PAGE = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>手写签名</title></head><body>"
            + "<canvas id=\"pad\" width=\"320\" height=\"200\" style=\"border:1px solid #333\"></canvas><br>"
            + "<button onclick=\"done()\">完成签名</button><script>"
            + "var pad=document.getElementById('pad'),g=pad.getContext('2d'),down=false;"
            + "pad.ontouchstart=function(e){down=true;g.beginPath();var t=e.touches[0];g.moveTo(t.pageX-pad.offsetLeft,t.pageY-pad.offsetTop);};"
            + "pad.ontouchmove=function(e){if(down){var t=e.touches[0];g.lineTo(t.pageX-pad.offsetLeft,t.pageY-pad.offsetTop);g.stroke();}e.preventDefault();};"
            + "pad.ontouchend=function(){down=false;};"
            + "function done(){var x=new XMLHttpRequest();x.open('POST','/api/trial/saveSign');"
            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
            + "x.onload=function(){location.href='gdtrial://sign?signResult='+(JSON.parse(x.responseText).success?'success':'fail');};"
            + "x.send('requestToken=TOKEN&sign='+encodeURIComponent(pad.toDataURL('image/png')));}"
            + "</script></body></html>";
}
