// Stand-in for the court's servers: the app's user accounts, SMS codes and login (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Store;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Accounts: a user is one identity (statusType dsr|dlr|flgzz|qtdlr|fr) of a phone number, a legal person (fr) also
 * of its organization code. Register and profile completion (JSON UserRegisterRequest) keep the user with the ids of
 * its uploaded pictures; the register password comes plain and is kept as its MD5 (lower-case hex), which is what
 * login, forgot and change password send. An SMS code (ssfwdxfs) is kept and printed, and is checked by register,
 * SMS login, forgot password and change of phone. The user preservation centre's checkAccountExist answers a token
 * for a phone it holds.
 */
public class AccountApi implements CourtServer.Area {

    static final String APP = "/ssfw/ssfw_app/app/";

    /** Fields of a request that are not the user's. */
    private static final List<String> NOT_USER = Arrays.asList("cid", "fydm", "yhdm", "yzm", "password");

    @Override
    public void register(CourtServer server) {
        Store store = server.store();
        server.on(APP + "ssfwdxfs", req -> {
            store.sendSms(req.param("sjhm"));
            return Reply.ok().fluentPut("msg", "验证码已发送");
        });
        server.on(APP + "appUserRegister", req -> {
            JSONObject body = req.json();
            String phone = body.getString("phone");
            if (!smsOk(store, phone, body.getString("yzm"))) {
                return Reply.fail("1", "短信验证码错误");
            }
            if (user(store, body.getString("statusType"), phone, body.getString("organizationCode")) != null) {
                return Reply.fail("1", "该手机号已注册");
            }
            JSONObject user = new JSONObject();
            user.put("yhdm", store.nextId("U"));
            copyUser(body, user);
            user.put("password", md5(body.getString("password")));
            store.users().add(user);
            return Reply.ok().fluentPut("msg", "注册成功");
        });
        server.on(APP + "completeUserInfo", req -> {
            JSONObject body = req.json();
            JSONObject user = Store.find(store.users(), "yhdm", body.getString("yhdm"));
            if (user == null) {
                return Reply.fail("1", "用户不存在");
            }
            copyUser(body, user);
            return Reply.ok();
        });
        server.on(APP + "appUserLogin", req -> {
            JSONObject user = user(store, req.param("statusType"), req.param("phone"), req.param("organizationCode"));
            if (user == null) {
                return Reply.fail("1", "用户不存在");
            }
            if ("2".equals(req.param("loginType"))) {
                if (!smsOk(store, req.param("phone"), req.param("yzm"))) {
                    return Reply.fail("1", "短信验证码错误");
                }
            } else if (!user.getString("password").equals(req.param("password"))) {
                return Reply.fail("1", "密码错误");
            }
            return Reply.ok(user).fluentPut("msg", "登录成功");
        });
        server.on(APP + "getOrganizations", req -> {
            List<JSONObject> orgs = new ArrayList<>();
            for (JSONObject u : Store.where(store.users(), "phone", req.param("phone"))) {
                if ("fr".equals(u.getString("statusType"))) {
                    orgs.add(new JSONObject().fluentPut("organizationName", u.getString("organizationName"))
                            .fluentPut("organizationCode", u.getString("organizationCode")));
                }
            }
            if (orgs.isEmpty()) {
                return Reply.fail("1", "该手机号下没有法人用户");
            }
            return Reply.ok(new JSONObject().fluentPut("organizationDTOList", orgs));
        });
        server.on(APP + "forgetPassword", req -> {
            JSONObject user = user(store, req.param("statusType"), req.param("phone"), req.param("organizationCode"));
            if (user == null) {
                return Reply.fail("1", "用户不存在");
            }
            if (!smsOk(store, req.param("phone"), req.param("yzm"))) {
                return Reply.fail("1", "短信验证码错误");
            }
            user.put("password", req.param("newPassword"));
            return Reply.ok();
        });
        server.on(APP + "modifyPassword", req -> {
            JSONObject user = user(store, req.param("statusType"), req.param("phone"), req.param("organizationCode"));
            if (user == null) {
                return Reply.fail("1", "用户不存在");
            }
            if (!user.getString("password").equals(req.param("oldPassword"))) {
                return Reply.fail("1", "原密码错误");
            }
            user.put("password", req.param("newPassword"));
            return Reply.ok();
        });
        server.on(APP + "updateUserPhoneNumber", req -> {
            String statusType = req.param("statusType");
            JSONObject user = user(store, statusType, req.param("oldPhone"), req.param("organizationCode"));
            if (user == null) {
                return Reply.fail("1", "用户不存在");
            }
            if (!smsOk(store, req.param("oldPhone"), req.param("yzm"))) {
                return Reply.fail("1", "短信验证码错误");
            }
            if (user(store, statusType, req.param("newPhone"), req.param("organizationCode")) != null) {
                return Reply.fail("1", "该手机号已注册");
            }
            user.put("phone", req.param("newPhone"));
            return Reply.ok();
        });
        server.on(APP + "updateUserInfo", req -> {
            JSONObject user = user(store, req.param("statusType"), req.param("phone"), req.param("organizationCode"));
            if (user == null) {
                return Reply.fail("1", "用户不存在");
            }
            user.put("gender", req.param("gender"));
            user.put("postcode", req.param("postcode"));
            user.put("email", req.param("email"));
            return Reply.ok();
        });
        server.on("/uc/pUser/checkAccountExist", req -> {
            JSONObject user = Store.find(store.users(), "phone", req.param("sjhm"));
            if (user == null) {
                return Reply.fail("1", "账号不存在");
            }
            return Reply.ok(store.nextId("TOKEN" + user.getString("yhdm") + "-"));
        });
    }

    /** The user of this identity: phone and statusType, a legal person also by its organization code. */
    static JSONObject user(Store store, String statusType, String phone, String organizationCode) {
        for (JSONObject u : Store.where(store.users(), "phone", phone)) {
            if (u.getString("statusType").equals(statusType)
                    && (!"fr".equals(statusType) || String.valueOf(organizationCode).equals(u.getString("organizationCode")))) {
                return u;
            }
        }
        return null;
    }

    private static boolean smsOk(Store store, String phone, String yzm) {
        return yzm != null && yzm.equals(store.smsCode(phone));
    }

    private static void copyUser(JSONObject from, JSONObject user) {
        for (String key : from.keySet()) {
            if (!NOT_USER.contains(key) && from.get(key) != null) {
                user.put(key, from.get(key));
            }
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
