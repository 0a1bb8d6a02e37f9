/*
 * Covers the message screens: the full form reached from the list's bottom button, its checks, and
 * the short form. After a submit, the test edits the kept "zxjy" record as a court reply would. It
 * then reopens the list and checks the record leaves the default tab and shows under the replied
 * tab and in the detail screen. Text fields such as the reply and the submitted content are stored
 * Base64-encoded, and the screens show them decoded.
 */
package com.lanbenex.ssfw_business.zxjy;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.requests.RequestsTest;
import com.lanbenex.ssfw_business.zxjy.activity.SimpleZxjySqActivity;
import com.lanbenex.ssfw_business.zxjy.activity.ZxjyListActivity;
import com.lanbenex.ssfw_business.zxjy.activity.ZxyjDetailActivity;
import com.lanbenex.ssfw_business.zxjy.activity.ZxyjSqActivity;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ZxjyTest extends RequestsTest {

    /** The tile 在线留言: leave a message about a case; once the court replies it moves to the replied tab. */
    @Test
    public void leaveMessageAndReadReply() {
        logIn("13800000001");
        Intent tile = new Intent().putExtra("title", "在线留言");
        ZxjyListActivity list = start(ZxjyListActivity.class, tile);
        click(list, R.id.tv_base_bottom_btn);
        ZxyjSqActivity form = follow(list, ZxyjSqActivity.class);
        // The ID number is filled in from the logged-in account before the user types anything.
        assertEquals("110101199003077774", text(form, R.id.et_zjhm));
        // Choosing option 0 of tv_sfsa makes the case row appear, and from then on a case is
        // required.
        dropDown(form, R.id.tv_sfsa, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_ah).getVisibility());
        type(form, R.id.et_sqnr, "希望尽快安排开庭");
        assertEquals("请选择案号", submit(form));
        pickCase(form, R.id.tv_ah, "AJ0001");
        assertEquals("申请成功", submit(form));

        JSONObject message = kept("zxjy").get(0);
        // The list intent set no lb, yet the record carries "05", so the full form supplies that
        // category itself.
        assertEquals("05", message.getString("lb"));
        assertEquals("AJ0001", message.getString("ajlsh"));
        // The reply is stored Base64-encoded, and the detail screen is expected to show it
        // decoded.
        message.put("hfnr", Base64Helper.encode("已转承办法官"));
        message.put("hfrxm", "王明");

        list = start(ZxjyListActivity.class, tile);
        // The default tab lists only unreplied messages, so the replied one is gone from it.
        assertEquals(0, list(list).getCount());
        click(list, R.id.alreadyReply);
        ListView rows = list(list);
        assertEquals(1, rows.getCount());
        assertEquals("已回复", text(row(rows, 0), R.id.tv_zt));
        tap(rows, 0);
        ZxyjDetailActivity detail = follow(list, ZxyjDetailActivity.class);
        // The detail title follows the list's "title" extra.
        assertEquals("在线留言", text(detail, R.id.title));
        assertEquals("希望尽快安排开庭", text(detail, R.id.tv_nr));
        assertEquals(ah("AJ0001"), text(detail, R.id.tv_sjah));
        assertEquals("已转承办法官", text(detail, R.id.tv_hfnr));
    }

    /** The form's checks, in order; the ID number is checked for its form. */
    @Test
    public void messageFormChecks() {
        logIn("13800000001");
        ZxyjSqActivity form = start(ZxyjSqActivity.class, new Intent().putExtra("lb", "05"));
        // Clears the prefilled phone so the first check can fire.
        type(form, R.id.et_sjhm, "");
        assertEquals("手机号码不能为空", submit(form));
        type(form, R.id.et_sjhm, "13800000001");
        // This ID differs from the accepted one only in its final check character, so the check
        // tests the number's form, not a lookup.
        type(form, R.id.et_zjhm, "110101199003077775");
        assertEquals("身份证号格式不对", submit(form));
        type(form, R.id.et_zjhm, "110101199003077774");
        assertEquals("申请内容不能为空", submit(form));
        // None of the refusals stored a record.
        assertTrue(kept("zxjy").isEmpty());
    }

    /** A list opened with "isSimpleSq" offers the short form, which sends the account's own details. */
    @Test
    public void simpleFormSendsAccountDetails() {
        logIn("13800000001");
        // isSimpleSq picks the short form; lb is passed through unchanged into the stored record.
        ZxjyListActivity list = start(ZxjyListActivity.class, new Intent().putExtra("isSimpleSq", true).putExtra("lb", "06"));
        click(list, R.id.tv_base_bottom_btn);
        SimpleZxjySqActivity form = follow(list, SimpleZxjySqActivity.class);
        assertEquals("申请内容不能为空", submit(form));
        type(form, R.id.et_sqnr, "建议增加夜间办理");
        assertEquals("申请成功", submit(form));
        JSONObject message = kept("zxjy").get(0);
        assertEquals("06", message.getString("lb"));
        // The short form has no phone field, so lxfs comes from the account.
        assertEquals("13800000001", message.getString("lxfs"));
        assertEquals("建议增加夜间办理", Base64Helper.decode(message.getString("tjnr")));
    }
}
