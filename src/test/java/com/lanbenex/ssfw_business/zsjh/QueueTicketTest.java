package com.lanbenex.ssfw_business.zsjh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.scyt.ServiceTestSupport;
import com.lanbenex.ssfw_business.zsjh.activity.PdjhActivity;
import com.lanbenex.ssfw_business.zsjh.activity.SelectJhFyActivity;
import com.lanbenex.ssfw_business.zsjh.activity.ZsjhActivity;
import com.lanbenex.standin.Store;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.encode.CodeCreator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the queue ticket. The courts that call numbers, mine marked; at that court my number and
 * how many wait before me, which follows the queue; my ticket in the day's list, and a scanned
 * ticket's QR shows that ticket instead.
 */
public class QueueTicketTest extends ServiceTestSupport {

    /** A ticket of the day at the home court, as the stand-in server holds it. */
    static JSONObject ticket(String id) {
        return Store.find((List<JSONObject>) (List<?>) store().data().getJSONObject("service").getJSONObject("queue")
                .getJSONArray("tickets"), "id", id);
    }

    /** Scans a picture of the QR code with this content on the screen that opened the scanner. */
    static void scan(Activity screen, String content) throws IOException {
        Intent captureIntent = started(screen, CaptureActivity.class);
        CaptureActivity capture = start(CaptureActivity.class, captureIntent);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ticket.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            CodeCreator.createQRCode(content, 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(screen).receiveResult(captureIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void queueTicket() throws IOException {
        logIn("13800000001");
        SelectJhFyActivity courts = start(SelectJhFyActivity.class, new Intent().putExtra("title", "掌上叫号"));
        ListView lv = courts.findViewById(R.id.lv_base_list);
        idleUntil(() -> count(lv) == 2);
        assertEquals("示例市中级人民法院", text(row(lv, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.tv_select).getVisibility());
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.tv_select).getVisibility());

        clickRow(lv, 0);
        PdjhActivity status = start(PdjhActivity.class, started(courts, PdjhActivity.class));
        idleUntil(() -> "A004".equals(text(status, R.id.tv_hm)));
        assertEquals("示例市中级人民法院", text(status, R.id.tv_fymc));
        assertEquals("1", text(status, R.id.tv_rs));
        // The court calls A003; the next poll, 10 s on, finds no one before me.
        ticket("A003").put("dqzt", "正在办理");
        ticket("A003").put("blck", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> "0".equals(text(status, R.id.tv_rs)));
        status.finish();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ZsjhActivity mine = start(ZsjhActivity.class, new Intent());
        ListView tickets = mine.findViewById(R.id.lv_zsjh_list);
        idleUntil(() -> count(tickets) == 4);
        assertEquals("张三(A004)", text(mine, R.id.tv_name));
        assertEquals("0人", text(mine, R.id.tv_time));
        assertEquals("正在2窗口办理", text(row(tickets, 2), R.id.tv_zt));

        mine.findViewById(R.id.iv_qr).performClick();
        scan(mine, "{\"name\":\"黄四\",\"num\":\"A003\",\"fydm\":\"320200\"}");
        idleUntil(() -> mine.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals("请至2号窗口办理业务", text(mine, R.id.tv_tip_success));
        assertEquals("黄四\t\t\tA003", text(mine, R.id.tv_name_success));
    }
}
