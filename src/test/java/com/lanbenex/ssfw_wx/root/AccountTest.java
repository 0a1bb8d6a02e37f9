/*
 * Drives the account screens against the court server's user records, which are looked up by phone
 * with Store.find, and against the local SharedPreferencesService cache. Most tests log in through
 * AppTest or fill codes with its helpers. They submit once with a bad value to see the validation
 * toast, then correct that value and submit again. Success is awaited as a toast, because the
 * server reply is asynchronous. Finally both the server record and the cached value are checked.
 */
package com.lanbenex.ssfw_wx.root;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;

import com.lanbenex.standin.Store;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.MD5Utils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.user.WjmmActivity;
import com.lanbenex.ssfw_wx.root.activity.user.XgmmActivity;
import com.lanbenex.ssfw_wx.root.activity.user.XgsjhActivity;
import com.lanbenex.ssfw_wx.root.activity.user.YhxxActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs: forgot password, change password, change phone, my information.
 */
public class AccountTest extends AppTest {

    /**
     * This reads the same preferences the app writes, so the test can check what the screens cache
     * after a change.
     */
    private final SharedPreferencesService sps = new SharedPreferencesService(RuntimeEnvironment.getApplication());

    private static String password(String phone) {
        // Returns the stored password field of the user with this phone; the assertions show it
        // holds the MD5 of the plain password.
        return Store.find(store().users(), "phone", phone).getString("password");
    }

    @Test
    public void forgotPassword() throws Exception {
        Activity a = Robolectric.buildActivity(WjmmActivity.class).setup().get();
        ((SingleSelectView) a.findViewById(R.id.select_sf)).setSelectText("案件当事人", "dsr");
        type(a, R.id.input_sjh, "13800000001");
        typePicCode(a);
        typeSmsCode(a, "13800000001");
        type(a, R.id.input_xmm, "abc12345");
        // The confirmation differs from the new password by one character, so the mismatch toast
        // is expected instead of a server call.
        type(a, R.id.input_qrmm, "abc12346");
        a.findViewById(R.id.tv_qd).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // The picture code is read and typed again before the second attempt, instead of reusing
        // the earlier value.
        typePicCode(a);
        type(a, R.id.input_qrmm, "abc12345");
        a.findViewById(R.id.tv_qd).performClick();
        // toast waits until this text is the latest toast, which covers the asynchronous server
        // round trip.
        toast("修改密码成功");
        assertEquals(MD5Utils.encryptMD5("abc12345"), password("13800000001"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgotPasswordOfALegalPersonOpensOnItsTab() {
        // The isFr extra makes the screen open on the legal-person tab, where the organisation row
        // is also shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WjmmActivity.class).putExtra("isFr", true);
        Activity a = Robolectric.buildActivity(WjmmActivity.class, intent).setup().get();
        assertTrue(((RadioButton) a.findViewById(R.id.rb_fr)).isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.select_jg).getVisibility());
    }

    @Test
    public void changePassword() {
        logIn("13800000001");
        Activity a = Robolectric.buildActivity(XgmmActivity.class).setup().get();
        type(a, R.id.input_ymm, "654321");
        type(a, R.id.input_xmm, "abc12345");
        type(a, R.id.input_qrmm, "abc12345");
        a.findViewById(R.id.tv_xgmm).performClick();
        // 654321 is rejected as the old password, and the retry with 123456 succeeds, so the
        // logged-in account's current password must be 123456.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        type(a, R.id.input_ymm, "123456");
        a.findViewById(R.id.tv_xgmm).performClick();
        toast("修改成功");
        assertEquals(MD5Utils.encryptMD5("abc12345"), password("13800000001"));
        // After a change the new MD5 must be both on the server and in the local cache, otherwise
        // a later login check would compare against the old value.
        assertEquals(MD5Utils.encryptMD5("abc12345"), sps.getYhkl());
    }

    @Test
    public void changePhone() {
        logIn("13800000001");
        Activity a = Robolectric.buildActivity(XgsjhActivity.class).setup().get();
        typeSmsCode(a, "13800000001");
        // A seven-digit number fails the phone format check, while the eleven-digit one typed next
        // passes it.
        type(a, R.id.input_xsjh, "1390000");
        type(a, R.id.input_qrxsjh, "1390000");
        a.findViewById(R.id.tv_xgsjh).performClick();
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());

        type(a, R.id.input_xsjh, "13900000009");
        type(a, R.id.input_qrxsjh, "13900000009");
        a.findViewById(R.id.tv_xgsjh).performClick();
        toast("修改成功");
        // The user's record is now found under the new phone with its name unchanged, which shows
        // the same account was updated.
        assertEquals("张三", Store.find(store().users(), "phone", "13900000009").getString("userName"));
        assertEquals("13900000009", sps.getYhsjh());
    }

    @Test
    public void myInformation() {
        logIn("13800000001");
        Activity a = Robolectric.buildActivity(YhxxActivity.class).setup().get();
        assertEquals("张三", ((EditText) a.findViewById(R.id.yhxm)).getText().toString());
        // The screen is filled from the logged-in user's profile, so the name and male radio
        // reflect the stored values.
        assertTrue(((RadioButton) a.findViewById(R.id.male)).isChecked());
        ((EditText) a.findViewById(R.id.email)).setText("zs@example.org");
        a.findViewById(R.id.female).performClick();
        a.findViewById(R.id.saveBtn).performClick();
        toast("修改成功");
        JSONObject user = Store.find(store().users(), "phone", "13800000001");
        assertEquals("zs@example.org", user.getString("email"));
        // Choosing female stores the gender as this code string, both on the server and in
        // preferences.
        assertEquals("09_00003-2", user.getString("gender"));
        assertEquals("09_00003-2", sps.getYhxb());
    }
}
