/*
 * Robolectric tests of the account screens, working against user, signature and file records held
 * in store() from AppTest. RegisterActivity is driven field by field and submitted with tv_zc. Its
 * refusals are read from toasts, and its successes are read back from the stored user record.
 * LoginActivity is driven the same way with btn_login, and the outcome is read through
 * SharedPreferencesService: whether the account counts as logged in, and the stored name,
 * organisation and role label. The tests also cover two detours: an account with no stored
 * signature goes to SignatureTipActivity, and an incomplete profile goes to RegisterActivity in
 * completion mode, whose result is then handed back to the login screen.
 */
package com.lanbenex.ssfw_wx.root;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.Store;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.MD5Utils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.SignatureTipActivity;
import com.lanbenex.ssfw_wx.root.activity.user.LoginActivity;
import com.lanbenex.ssfw_wx.root.activity.user.RegisterActivity;
import com.lanbenex.ssfw_wx.root.bean.UserLoginResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: register (personal and company), log in (password and picture code, or SMS code; personal and company),
 * profile completion, the signature asked for after login.
 */
public class RegisterLoginTest extends AppTest {

    /**
     * The application context reads the same shared preferences the activities write, so login
     * outcomes can be checked after those activities finish.
     */
    private final SharedPreferencesService sps = new SharedPreferencesService(RuntimeEnvironment.getApplication());

    /**
     * Sets a SingleSelectView's shown text and code directly, without opening its picker.
     */
    private static void select(Activity a, int id, String mc, String code) {
        ((SingleSelectView) a.findViewById(id)).setSelectText(mc, code);
    }

    /**
     * Adds a complete user record whose password is the MD5 of the value login() types, so a
     * password login with this phone succeeds unless the test changes the typed password. The
     * record is returned so that a test can add organisation fields to it.
     */
    private static JSONObject user(String phone, String statusType) {
        JSONObject user = new JSONObject();
        user.put("yhdm", "U" + phone);
        user.put("phone", phone);
        user.put("statusType", statusType);
        user.put("personalType", "15_000008-1");
        user.put("password", MD5Utils.encryptMD5("abc123"));
        user.put("userName", "王五");
        user.put("idNumber", "320203197507070011");
        user.put("issueDateOfIdCard", "2020-01-01");
        user.put("effectiveDateOfIdCard", "2040-01-01");
        store().users().add(user);
        return user;
    }

    /**
     * Stores a signature image and a record keyed as used below: the phone, the role code and the
     * organisation code joined with |, with an empty organisation part for personal roles. A login
     * whose key has no such record is sent to the signature notice instead of being completed.
     */
    private static void signature(String key) {
        JSONObject signature = new JSONObject();
        signature.put("key", key);
        signature.put("fileId", store().putFile("sign.png", "sign".getBytes(StandardCharsets.UTF_8)));
        store().collection("servedSignatures").add(signature);
    }

    /**
     * Fills a password login: optional role, phone, password and picture code. The caller still
     * presses btn_login.
     */
    private static LoginActivity login(String identity, String phone) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (identity != null) {
            select(a, R.id.select_sf, "案件当事人", identity);
        }
        type(a, R.id.input_sjh, phone);
        type(a, R.id.input_password, "abc123");
        typePicCode(a);
        return a;
    }

    /**
     * Both ID card dates are required by the register and completion forms; here the shown text
     * and the code are the same date.
     */
    private static void idDates(Activity a) {
        select(a, R.id.select_zjrq_1, "2020-01-01", "2020-01-01");
        select(a, R.id.select_zjrq_2, "2040-01-01", "2040-01-01");
    }

    @Test
    public void registerPersonal() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("个人用户注册", ((TextView) a.findViewById(R.id.title)).getText().toString());
        type(a, R.id.input_sjh, "13900000001");
        // Asking for an SMS code before the picture code is entered is refused with a toast.
        a.findViewById(R.id.input_dxyzm).findViewById(R.id.tv_dxyzm).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        typePicCode(a);
        typeSmsCode(a, "13900000001");
        type(a, R.id.input_szmm, "abc123");
        type(a, R.id.input_qrmm, "abc124");
        a.findViewById(R.id.tv_zc).performClick();
        // The two passwords are compared on submit, and a mismatch stops the form before anything
        // is stored.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        typePicCode(a);
        type(a, R.id.input_qrmm, "abc123");
        type(a, R.id.input_xm, "王五");
        type(a, R.id.input_zjhm, "320203197507070011");
        idDates(a);
        a.findViewById(R.id.tv_zc).performClick();
        // With every text field valid, the missing front ID photo is the next refusal.
        assertEquals("您还未上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        pickPhoto(a, R.id.choose_pic_sfz1);
        pickPhoto(a, R.id.choose_pic_sfz2);
        typePicCode(a);
        a.findViewById(R.id.tv_zc).performClick();
        toast("注册成功");
        // The new user is stored with the personal role dsr and the MD5 of the password, and each
        // ID photo is stored as a file record referenced by fileId.
        JSONObject user = Store.find(store().users(), "phone", "13900000001");
        assertEquals("dsr", user.getString("statusType"));
        assertEquals(MD5Utils.encryptMD5("abc123"), user.getString("password"));
        assertEquals("png", user.getJSONObject("frontOfIdCard").getString("fileFormat"));
        assertTrue(store().file(user.getJSONObject("reverseOfIdCard").getString("fileId")) != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SignatureTipActivity.class.getName(), next.getComponent().getClassName());
        // After registering, the signature notice opens with isDlzc set, marking the
        // register-then-login path.
        assertTrue(next.getBooleanExtra("isDlzc", false));
    }

    @Test
    public void registerCompany() throws Exception {
        // The "fr" value in the yhsf extra turns the form into company registration, which adds
        // the organisation fields and the credit code photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("yhsf", "fr");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("法人用户注册", ((TextView) a.findViewById(R.id.title)).getText().toString());
        type(a, R.id.input_sjh, "13900000002");
        typePicCode(a);
        typeSmsCode(a, "13900000002");
        type(a, R.id.input_szmm, "abc123");
        type(a, R.id.input_qrmm, "abc123");
        type(a, R.id.input_xm, "赵总");
        type(a, R.id.input_zjhm, "320203197001010011");
        idDates(a);
        type(a, R.id.input_dwmc, "示例科技有限公司");
        type(a, R.id.input_dwdjd, "示例市城东区一路1号");
        type(a, R.id.input_shxydm, "91320200MA1X000099");
        pickPhoto(a, R.id.choose_pic_sfz1);
        pickPhoto(a, R.id.choose_pic_sfz2);
        a.findViewById(R.id.tv_zc).performClick();
        // Company registration also requires the credit code certificate photo, checked after the
        // two ID photos.
        assertEquals("您还未上传统一社会信用代码证照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(a, R.id.choose_pic_shxydmz);
        a.findViewById(R.id.tv_zc).performClick();
        toast("注册成功");
        // The company user is looked up by its credit code, which is stored as organizationCode.
        JSONObject user = Store.find(store().users(), "organizationCode", "91320200MA1X000099");
        assertEquals("fr", user.getString("statusType"));
        assertEquals("示例科技有限公司", user.getString("organizationName"));
    }

    @Test
    public void loginByPasswordAsksForTheSignature() throws Exception {
        user("13900000003", "dsr");
        LoginActivity a = login("dsr", "13900000003");
        type(a, R.id.input_password, "abc124");
        a.findViewById(R.id.btn_login).performClick();
        // A wrong password is refused with a toast while the screen stays open for another
        // attempt.
        toast("密码错误");

        type(a, R.id.input_password, "abc123");
        typePicCode(a);
        a.findViewById(R.id.btn_login).performClick();
        // A correct password with no stored signature still returns RESULT_CODE_LOGIN_SUCCESS and
        // saves the user's name. The account is not yet counted as logged in, and the screen
        // finishes after starting the signature notice.
        toast("设置您的个人签名后才可正常登录");
        assertEquals(LoginActivity.RESULT_CODE_LOGIN_SUCCESS, shadowOf(a).getResultCode());
        assertEquals(SignatureTipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("王五", sps.getYhxm());
        assertFalse(sps.isLogin());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginBySmsCode() throws Exception {
        user("13900000004", "qtdlr");
        signature("13900000004|qtdlr|");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        select(a, R.id.select_sf, "其他代理人", "qtdlr");
        type(a, R.id.input_sjh, "13900000004");
        // tv_change_type switches the form from password to SMS code.
        a.findViewById(R.id.tv_change_type).performClick();
        typeSmsCode(a, "13900000004");
        a.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously, so the test waits for the activity to finish before
        // reading preferences.
        idleUntil(a::isFinishing);
        assertTrue(sps.isLogin());
        // The role is saved as its display label, not as its code.
        assertEquals("其他代理人", sps.getSharedPreferences().getString("yhsf", ""));
    }

    @Test
    public void loginAsACompanyWithItsOrganization() throws Exception {
        JSONObject company = user("13900000005", "fr");
        company.put("organizationName", "示例科技有限公司");
        company.put("organizationAddress", "示例市城东区一路1号");
        company.put("organizationCode", "91320200MA1X000099");
        signature("13900000005|fr|91320200MA1X000099");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // rb_select_fr switches to company login, which needs an organisation chosen in select_jg.
        a.findViewById(R.id.rb_select_fr).performClick();
        type(a, R.id.input_sjh, "13900000005");
        type(a, R.id.input_password, "abc123");
        typePicCode(a);
        // No organization chosen: the login is refused before it is sent.
        a.findViewById(R.id.btn_login).performClick();
        toast("请选择机构");
        SingleSelectView jg = a.findViewById(R.id.select_jg);
        // Tapping the selector's value loads the organisations for the phone. The test waits until
        // the selection holds the company's credit code before logging in.
        jg.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_value).performClick();
        idleUntil(() -> "91320200MA1X000099".equals(jg.getSelectCode()));
        a.findViewById(R.id.btn_login).performClick();
        idleUntil(a::isFinishing);
        assertTrue(sps.isLogin());
        assertEquals("91320200MA1X000099", sps.getDwdm());
        // A company login saves the credit code as dwdm and the label of the fr role as yhsf.
        assertEquals("法人", sps.getSharedPreferences().getString("yhsf", ""));
    }

    @Test
    public void incompleteProfileIsCompletedThenLogsIn() throws Exception {
        // This account is not created here and is expected to be in the store already with
        // password 123456 and an incomplete profile. Its signature is stored so that, once
        // completed, the login can finish.
        signature("13800000001|dsr|");
        LoginActivity login = login("dsr", "13800000001");
        type(login, R.id.input_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        toast("您的账号信息不全，请进行信息补全后才可登录");
        // Robolectric only records the start of the completion screen, so the recorded intent is
        // used to build RegisterActivity by hand.
        Intent completion = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, completion).setup().get();
        assertEquals("个人用户身份补全", ((TextView) a.findViewById(R.id.title)).getText().toString());
        idDates(a);
        pickPhoto(a, R.id.choose_pic_sfz1);
        pickPhoto(a, R.id.choose_pic_sfz2);
        a.findViewById(R.id.tv_zc).performClick();
        toast("信息补全成功");
        assertEquals("2040-01-01", Store.find(store().users(), "phone", "13800000001").getString("effectiveDateOfIdCard"));

        // The completion screen's result code and intent are passed back to the login screen's
        // onActivityResult, which then finishes the login without a new click.
        shadowOf(login).receiveResult(completion, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idleUntil(login::isFinishing);
        assertTrue(sps.isLogin());
        // The personal subtype of the stored user is copied into preferences on login.
        assertEquals("15_000008-1", sps.getSharedPreferences().getString("personalType", ""));
    }

    @Test
    public void incompleteCompanyIsCompletedAsACompany() throws Exception {
        JSONObject company = user("13900000006", "fr");
        company.put("organizationName", "示例科技有限公司");
        company.put("organizationCode", "91320200MA1X000099");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.rb_select_fr).performClick();
        type(a, R.id.input_sjh, "13900000006");
        ((SingleSelectView) a.findViewById(R.id.select_jg)).setSelectText("示例科技有限公司", "91320200MA1X000099");
        type(a, R.id.input_password, "abc123");
        typePicCode(a);
        a.findViewById(R.id.btn_login).performClick();
        toast("您的账号信息不全，请进行信息补全后才可登录");
        Intent completion = shadowOf(a).getNextStartedActivityForResult().intent;
        // The "xxbqData" extra carries the login response's user data, and its fr role makes the
        // completion form use the company title.
        assertEquals("fr", ((UserLoginResponse.DataBean) completion.getSerializableExtra("xxbqData")).getStatusType());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, completion).setup().get();
        assertEquals("法人用户身份补全", ((TextView) register.findViewById(R.id.title)).getText().toString());
    }
}
