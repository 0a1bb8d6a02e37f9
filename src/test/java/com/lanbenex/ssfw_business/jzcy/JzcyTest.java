/*
 * Drives the case-file reading request (卷宗查阅) through its screens and checks what the court's
 * answer changes in the list, the detail and the download. The first test applies through the list
 * and form. It then edits the application kept in the store as the court's examination would, and
 * reopens the list to see the result. The second test puts a refused application straight into the
 * store and checks the detail. Each step relies on RequestsTest's start, follow, click and submit
 * to run the main looper and any pending HTTP calls before the next assertion.
 */
package com.lanbenex.ssfw_business.jzcy;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.jzcy.activity.JzcyDetailActivity;
import com.lanbenex.ssfw_business.jzcy.activity.JzcyListActivity;
import com.lanbenex.ssfw_business.jzcy.activity.JzcySqActivity;
import com.lanbenex.ssfw_business.requests.RequestsTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JzcyTest extends RequestsTest {

    /** Apply to read a case's files; once the court agrees, download and open the file it gives. */
    @Test
    public void readCaseFiles() throws Exception {
        logIn("13800000001");
        JzcyListActivity list = start(JzcyListActivity.class, new Intent());
        assertEquals("卷宗查阅", text(list, R.id.tv_base_title));
        click(list, R.id.tv_base_bottom_btn);
        JzcySqActivity form = follow(list, JzcySqActivity.class);
        pickCase(form, R.id.tv_ah, "AJ0001");
        choose(form, R.id.tv_dsr, 0);
        dropDown(form, R.id.tv_fl, 0);
        // Case, party and category are picked but the content is empty, so the form answers with
        // this toast instead of submitting.
        assertEquals("申请内容不能为空", submit(form));
        type(form, R.id.et_sqnr, "查阅庭审笔录");
        assertEquals("申请成功", submit(form));

        // The first kept "jzcy" record is taken as this application. Its fl "01" and dsrxh "0001"
        // show that the first drop-down item and the first party were sent.
        JSONObject application = kept("jzcy").get(0);
        assertEquals("01", application.getString("fl"));
        assertEquals("0001", application.getString("dsrxh"));
        // Changing the kept object in place is what the server returns from now on, so zt, the
        // examiner fields and clxx act as the court's answer.
        application.put("zt", "2");
        application.put("scr", "王明");
        application.put("scrq", "2026-07-02");
        application.put("scyy", "同意查阅");
        JSONObject file = new JSONObject();
        file.put("bt", "庭审笔录");
        file.put("gs", "txt");
        // putFile stores the bytes and returns the id that clid points at, and the download at the
        // end fetches these bytes by that id.
        file.put("clid", store().putFile("庭审笔录.txt", "笔录正文".getBytes(StandardCharsets.UTF_8)));
        application.put("clxx", new JSONArray().fluentAdd(file));

        // A new list screen is started so the edited record is fetched again.
        list = start(JzcyListActivity.class, new Intent());
        ListView rows = list(list);
        // zt "2" shows as 同意 in the row, and the detail then shows sqnr, scyy and the file title
        // bt.
        assertEquals("同意", text(row(rows, 0), R.id.tv_zt));
        tap(rows, 0);
        JzcyDetailActivity detail = follow(list, JzcyDetailActivity.class);
        assertEquals("查阅庭审笔录", text(detail, R.id.tv_nr));
        assertEquals("同意查阅", text(detail, R.id.tv_scyj));
        assertEquals("庭审笔录", text(detail, R.id.tv_wsmc));

        // Storage permission lets the download write its file. The registered activity with an
        // ACTION_VIEW, text/plain filter gives the opener something to resolve, which the
        // next-started-activity check below reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        click(detail, R.id.iv_download);
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
        // The file is saved under tdh in external storage as bt + "." + gs, here 庭审笔录 and txt, and
        // its bytes must equal what putFile stored.
        File saved = new File(Environment.getExternalStorageDirectory(), "tdh/庭审笔录.txt");
        assertEquals("笔录正文", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** Not yet examined: no result block and no files; a refusal shows 不同意. */
    @Test
    public void applicationNotYetAgreed() {
        logIn("13800000001");
        JSONObject application = new JSONObject();
        // zt "3" with an empty clxx describes an application that was refused and has no files.
        application.fluentPut("lsh", "AJ0002").fluentPut("xh", "1").fluentPut("ah", ah("AJ0002")).fluentPut("sqr", "U0001")
                .fluentPut("zt", "3").fluentPut("sqnr", "复制卷宗").fluentPut("clxx", new JSONArray());
        kept("jzcy").add(application);
        JzcyListActivity list = start(JzcyListActivity.class, new Intent());
        tap(list(list), 0);
        JzcyDetailActivity detail = follow(list, JzcyDetailActivity.class);
        // For zt "3" the top status reads 不同意, and both the result block ll_scjg and the files
        // block ll_jzcl stay GONE.
        assertEquals("不同意", text(detail, R.id.tv_top_zt));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_scjg).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_jzcl).getVisibility());
    }
}
