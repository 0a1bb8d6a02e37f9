/*
 * Exercises the judicial-aid and fee-refund pages for one party, who is logged in before each
 * test. Each form is driven by clicking its button after every field and asserting the latest
 * toast, which fixes the order of the checks. Successful requests are read back from the store's
 * feeRequests and feeAccounts collections and through the list and detail pages. Private helpers
 * at the end handle option dialogs and the gallery picker, and they reach controls through the
 * compound rows' tv_value, et_value and iv_value children.
 */
package com.lanbenex.ssfw_business.fk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.fk.sfjz.activity.SfjzDetailsActivity;
import com.lanbenex.ssfw_business.fk.sfjz.activity.SfjzListActivity;
import com.lanbenex.ssfw_business.fk.sfjz.activity.SfjzSqActivity;
import com.lanbenex.ssfw_business.fk.tfsq.activity.TfSqDetailsActivity;
import com.lanbenex.ssfw_business.fk.tfsq.activity.TfSqListActivity;
import com.lanbenex.ssfw_business.fk.tfsq.activity.TfSqSqActivity;
import com.lanbenex.ssfw_commonlib.ui.SingleChooseImageView;
import com.lanbenex.testsupport.CourtTest;
import com.yancy.gallerypick.config.GalleryPick;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: judicial aid (apply with its checks, list, view) and fee refund (both steps with their checks, list, view);
 * the court's server keeps each request with its materials and lists it for its party.
 */
public class FkTest extends CourtTest {

    /**
     * Runs before each test, so every page opens as the party with this phone number; the refund
     * test also types this number as the contact phone.
     */
    @Before
    public void logInParty() {
        logIn("13800000001");
    }

    @Test
    public void applyForJudicialAid() throws IOException {
        SfjzListActivity list = Robolectric.buildActivity(SfjzListActivity.class, new Intent()).setup().get();
        // The empty-state view becoming visible shows that the list has loaded with no rows, so
        // the single row seen later comes from this test's request.
        idleUntil(() -> list.findViewById(R.id.ll_base_nodata).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.tv_base_bottom_btn).performClick();
        // The bottom button shows a type dialog; option 0 leads to the form with type 09_01082-3,
        // which the form titles 诉讼费缓交.
        choose(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("09_01082-3", open.getStringExtra("type"));

        SfjzSqActivity sq = Robolectric.buildActivity(SfjzSqActivity.class, open).setup().get();
        assertEquals("诉讼费缓交", text(sq, R.id.tv_top_name));
        submit(sq, R.id.btn_tj, "请选择案件");
        select(sq, R.id.select_aj, 0);
        submit(sq, R.id.btn_tj, "受救助人不能为空");
        type(sq, R.id.input_sjzr, "张小三");
        submit(sq, R.id.btn_tj, "缓交金额不能为空");
        type(sq, R.id.input_je, "1150");
        submit(sq, R.id.btn_tj, "请选择缓交日期");
        // The deferral date is set through the date dialog opened from the row's value; month 0 in
        // updateDate is the first month, which is why the kept hjrq ends in -01-15.
        sq.findViewById(R.id.select_hjrq).findViewById(R.id.tv_value).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dp_custom_date)).updateDate(2027, 0, 15);
        date.findViewById(R.id.tv_custom_date_ok).performClick();
        type(sq, R.id.input_ssyly, "无力一次缴纳");
        submit(sq, R.id.btn_tj, "请选择救助原因");
        select(sq, R.id.select_jzyy, 0);
        submit(sq, R.id.btn_tj, "请选择救助案件类型");
        select(sq, R.id.select_jzajlx, 0);
        submit(sq, R.id.btn_tj, "请选择救助对象");
        select(sq, R.id.select_jzdx, 0);
        // Materials are checked in the order of the ll_cl_root children: child 0 takes the
        // application and child 1 the proof.
        submit(sq, R.id.btn_tj, "申请书未选择");
        ViewGroup materials = sq.findViewById(R.id.ll_cl_root);
        pick(sq, materials.getChildAt(0).findViewById(R.id.iv_sscl_pic), "sqs.png");
        submit(sq, R.id.btn_tj, "证明材料未选择");
        pick(sq, materials.getChildAt(1).findViewById(R.id.iv_sscl_pic), "zmcl.png");
        sq.findViewById(R.id.btn_tj).performClick();
        // Success is detected by the toast text because the submission completes later; after it
        // the form is finishing.
        idleUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sq.isFinishing());

        // Each file id in the kept record resolves to bytes equal to the picked file's name, since
        // pick wrote each file that way.
        JSONObject kept = store().collection("feeRequests").get(0);
        assertEquals("DSRSFJZ", kept.getString("sqlx"));
        assertEquals("AJ0001", kept.getString("ahdm"));
        assertEquals("2027-01-15", kept.getString("hjrq"));
        // The first reason option is kept as code 0301, and the details page later shows it by its
        // text.
        assertEquals("0301", kept.getString("jzyy"));
        assertEquals("sqs.png", new String(store().file(kept.getString("sqsxh")).bytes, StandardCharsets.UTF_8));
        assertEquals("zmcl.png", new String(store().file(kept.getString("zmclxh")).bytes, StandardCharsets.UTF_8));

        SfjzListActivity mine = Robolectric.buildActivity(SfjzListActivity.class, new Intent()).setup().get();
        idleUntil(() -> rows(mine).getAdapter().getCount() == 1);
        assertEquals("待审核", text(row(mine), R.id.tv_zt));
        assertEquals("缓交", text(row(mine), R.id.tv_lx));
        rows(mine).performItemClick(null, 0, 0);
        SfjzDetailsActivity details = Robolectric.buildActivity(SfjzDetailsActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The case number appearing shows that the details have loaded; the other inputs are read
        // only after that.
        idleUntil(() -> "(2026)示0202民初101号".equals(input(details, R.id.input_ah)));
        assertEquals("张小三", input(details, R.id.input_sjzr));
        assertEquals("1150", input(details, R.id.input_hjje));
        assertEquals("追索赡养费、扶养费、抚育费、抚恤金", input(details, R.id.input_jzyy));
        // The jjje input is hidden for this deferral record.
        assertEquals(View.GONE, details.findViewById(R.id.input_jjje).getVisibility());
        // The stored sqsj is fourteen digits: a four-digit year, then two digits each of month,
        // day, hour, minute and second. The regex rejoins them with dashes, a space and colons to
        // match the displayed time.
        assertEquals(kept.getString("sqsj").replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6"),
                input(details, R.id.input_sqsj));
        ViewGroup pictures = details.findViewById(R.id.ll_cl_root);
        // Each material row's picture grid must hold one image, which loads after the page opens,
        // so the wait covers both rows.
        idleUntil(() -> ((ViewGroup) pictures.getChildAt(0).findViewById(R.id.gl_sscl_pics)).getChildCount() == 1
                && ((ViewGroup) pictures.getChildAt(1).findViewById(R.id.gl_sscl_pics)).getChildCount() == 1);
    }

    @Test
    public void applyForRefund() throws IOException {
        // Uses the same empty-list wait as the aid test, so the single row seen later is this
        // test's request.
        TfSqListActivity list = Robolectric.buildActivity(TfSqListActivity.class, new Intent()).setup().get();
        idleUntil(() -> list.findViewById(R.id.ll_base_nodata).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.tv_base_bottom_btn).performClick();
        TfSqSqActivity sq = Robolectric.buildActivity(TfSqSqActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();

        submit(sq, R.id.btn_next, "请选择案件");
        select(sq, R.id.select_aj, 0);
        // Choosing case 0 fills the refund amount and the payee party from the server before
        // anything is typed.
        assertEquals("1150.00", input(sq, R.id.input_tfje));
        assertEquals("张三", input(sq, R.id.input_lkdsr));
        submit(sq, R.id.btn_next, "联系电话不能为空");
        type(sq, R.id.input_lxdh, "13800000001");
        submit(sq, R.id.btn_next, "请上传非票据图片");
        pick(sq, sq.findViewById(R.id.choose_pj).findViewById(R.id.iv_value), "pj.png");
        // Passing the first step swaps the views: sl_zhhd becomes visible and sl_xxhd is hidden,
        // and this is how the test knows step two is showing.
        sq.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> sq.findViewById(R.id.sl_zhhd).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sq.findViewById(R.id.sl_xxhd).getVisibility());

        submit(sq, R.id.btn_tj, "请选择开户银行");
        // Bank option 3 is kept as code 105 in the account record.
        select(sq, R.id.select_khyh, 3);
        submit(sq, R.id.btn_tj, "开户账号不能为空");
        type(sq, R.id.input_khzh, "6217000010001234567");
        submit(sq, R.id.btn_tj, "开户名称不能为空");
        type(sq, R.id.input_khmc, "张三");
        submit(sq, R.id.btn_tj, "联行号不能为空");
        type(sq, R.id.input_lhh, "105100000017");
        submit(sq, R.id.btn_tj, "请选择身份证正面");
        pick(sq, sq.findViewById(R.id.choose_sfzzm).findViewById(R.id.iv_value), "zm.png");
        submit(sq, R.id.btn_tj, "请选择身份证反面");
        pick(sq, sq.findViewById(R.id.choose_sfzfm).findViewById(R.id.iv_value), "bm.png");
        sq.findViewById(R.id.btn_tj).performClick();
        idleUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sq.isFinishing());

        // The account goes to feeAccounts and the request to feeRequests; the request keeps tfje
        // as the two-decimal text the form showed.
        JSONObject account = store().collection("feeAccounts").get(0);
        assertEquals("105", account.getString("khyh"));
        assertEquals("zm.png", new String(store().file(account.getString("sfzzmxh")).bytes, StandardCharsets.UTF_8));
        JSONObject kept = store().collection("feeRequests").get(0);
        assertEquals("DSRTF", kept.getString("sqlx"));
        assertEquals("1150.00", kept.getString("tfje"));
        assertEquals("pj.png", new String(store().file(kept.getString("fspjxh")).bytes, StandardCharsets.UTF_8));

        TfSqListActivity mine = Robolectric.buildActivity(TfSqListActivity.class, new Intent()).setup().get();
        idleUntil(() -> rows(mine).getAdapter().getCount() == 1);
        assertEquals("(2026)示0202民初101号", text(row(mine), R.id.tv_ah));
        assertEquals("待审核", text(row(mine), R.id.tv_zt));
        rows(mine).performItemClick(null, 0, 0);
        TfSqDetailsActivity details = Robolectric.buildActivity(TfSqDetailsActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        idleUntil(() -> "待审核".equals(input(details, R.id.input_tfzt)));
        assertEquals("1150.00", input(details, R.id.input_jnje));
        assertEquals("张三", input(details, R.id.input_lkdsr));
        assertEquals("13800000001", input(details, R.id.input_lxdh));
    }

    /** The rules of the refund form: back leaves the account step first; a kept account fills the second step. */
    @Test
    public void refundStepsAndKeptAccount() throws IOException {
        // A kept account whose key contains AJ0002 is seeded before the form opens. After case 1
        // is chosen, step two shows this account's number and 联行号, and its two stored pictures
        // hold the bytes 正面 and 反面.
        JSONObject account = new JSONObject();
        account.put("key", "110101199003077774/AJ0002/0001");
        account.put("dsrzhid", "ZH1");
        account.put("khyh", "102");
        account.put("khzh", "6222000012345678");
        account.put("khmc", "张三");
        account.put("lhh", "102100099996");
        account.put("sfzzmxh", store().putFile("zm.png", "正面".getBytes(StandardCharsets.UTF_8)));
        account.put("sfzbmxh", store().putFile("bm.png", "反面".getBytes(StandardCharsets.UTF_8)));
        store().collection("feeAccounts").add(account);

        TfSqSqActivity sq = Robolectric.buildActivity(TfSqSqActivity.class, new Intent()).setup().get();
        select(sq, R.id.select_aj, 1);
        type(sq, R.id.input_lxdh, "13800000001");
        pick(sq, sq.findViewById(R.id.choose_pj).findViewById(R.id.iv_value), "pj.png");
        sq.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> sq.findViewById(R.id.sl_zhhd).getVisibility() == View.VISIBLE);
        assertEquals("6222000012345678", input(sq, R.id.input_khzh));
        assertEquals("102100099996", input(sq, R.id.input_lhh));
        SingleChooseImageView front = sq.findViewById(R.id.choose_sfzzm);
        SingleChooseImageView back = sq.findViewById(R.id.choose_sfzfm);
        // The id-card pictures reach local files only after step two shows, so the paths are
        // awaited before the front file is read back as 正面.
        idleUntil(() -> front.getImgPath() != null && back.getImgPath() != null);
        assertEquals("正面", new String(Files.readAllBytes(new File(front.getImgPath()).toPath()),
                StandardCharsets.UTF_8));
        // The bank select stays unset even though the other fields are filled, so submit still
        // stops at the bank check.
        submit(sq, R.id.btn_tj, "请选择开户银行");

        // Both the back control and onBackPressed return from step two to step one; only a second
        // back press, made on step one, finishes the activity.
        sq.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, sq.findViewById(R.id.sl_xxhd).getVisibility());
        assertEquals(View.GONE, sq.findViewById(R.id.sl_zhhd).getVisibility());
        sq.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> sq.findViewById(R.id.sl_zhhd).getVisibility() == View.VISIBLE);
        sq.onBackPressed();
        assertEquals(View.VISIBLE, sq.findViewById(R.id.sl_xxhd).getVisibility());
        sq.onBackPressed();
        assertTrue(sq.isFinishing());
    }

    /** The aid form by type: 减交 asks its amount and no date, 免交 neither, and the reasons are the type's own. */
    @Test
    public void aidChecksFollowTheType() {
        // Type 09_01082-2 titles the form 诉讼费减交 and asks for its amount, but not for a date: the
        // reason check follows the amount directly.
        SfjzSqActivity jj = Robolectric.buildActivity(SfjzSqActivity.class,
                new Intent().putExtra("type", "09_01082-2")).setup().get();
        assertEquals("诉讼费减交", text(jj, R.id.tv_top_name));
        select(jj, R.id.select_aj, 0);
        type(jj, R.id.input_sjzr, "张三");
        submit(jj, R.id.btn_tj, "减交金额不能为空");
        type(jj, R.id.input_je, "500");
        submit(jj, R.id.btn_tj, "请选择救助原因");
        select(jj, R.id.select_jzyy, 1);
        assertEquals("属于国家规定的优抚、安置对象", ((TextView) jj.findViewById(R.id.select_jzyy)
                .findViewById(R.id.tv_value)).getText().toString());

        // Type 09_01082-1 hides both the amount row and the date row, so after the case and the
        // person the first check is the reason.
        SfjzSqActivity mj = Robolectric.buildActivity(SfjzSqActivity.class,
                new Intent().putExtra("type", "09_01082-1")).setup().get();
        assertEquals(View.GONE, mj.findViewById(R.id.input_je).getVisibility());
        assertEquals(View.GONE, mj.findViewById(R.id.select_hjrq).getVisibility());
        select(mj, R.id.select_aj, 0);
        type(mj, R.id.input_sjzr, "张三");
        submit(mj, R.id.btn_tj, "请选择救助原因");
    }

    /** Chooses the row of the dialog list that is showing. */
    private static void choose(int position) {
        // Reads the most recent dialog, so it must be called while the wanted option dialog is the
        // latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.lv_dialog_list);
        // performItemClick with a null view passes the position as both the position and the id.
        options.performItemClick(null, position, position);
    }

    /** Taps a select row (the first tap loads its options from the server) and chooses an option. */
    private static void select(Activity a, int id, int position) {
        // The previous dialog is remembered so that the wait below can tell a newly shown option
        // dialog from one that was already open.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(id).findViewById(R.id.tv_value).performClick();
        // Waits for a different dialog that is showing and holds the list view, since the options
        // are fetched before that dialog appears.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list) != null);
        choose(position);
    }

    /**
     * Writes into the EditText inside the compound row, whose et_value child holds the text.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.et_value)).setText(text);
    }

    /**
     * Asserts only on the latest toast, so a check that shows no new toast would be compared
     * against whichever toast came before.
     */
    private static void submit(Activity a, int button, String check) {
        a.findViewById(button).performClick();
        assertEquals(check, ShadowToast.getTextOfLatestToast());
    }

    /** Taps a picture row; the gallery picker hands back a file of the given name (its content is the name). */
    private static void pick(Activity a, View tap, String name) throws IOException {
        // Both permissions are granted before the tap. The tap must start an activity, which is
        // then consumed so that later checks of started activities do not see it.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap.performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        shadowOf(a).getNextStartedActivity();
        // The picture is a cache file whose bytes are its own name, which lets the store checks
        // match each upload to its field by content.
        File picture = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        // The picker's registered callback is called directly with the one path, as if the user
        // had chosen that file.
        GalleryPick.getInstance().getGalleryConfig().getIHandlerCallBack()
                .onSuccess(Collections.singletonList(picture.getPath()));
    }

    private static ListView rows(Activity a) {
        return a.findViewById(R.id.lv_base_list);
    }

    /**
     * Builds row 0's view from the adapter, so it reads bound values even when the list has laid
     * out no children.
     */
    private static View row(Activity a) {
        return rows(a).getAdapter().getView(0, null, rows(a));
    }

    private static String input(Activity a, int id) {
        return ((EditText) a.findViewById(id).findViewById(R.id.et_value)).getText().toString();
    }
}
