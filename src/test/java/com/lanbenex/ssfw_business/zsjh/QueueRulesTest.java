/*
 * Runs the queue screens as an account with no ticket of its own, then as one whose gateway
 * credentials were altered. Requests answer asynchronously, so every check that depends on loaded
 * data waits with idleUntil on the view or on the latest toast. A tapped court row only records
 * the intent it fires; started() fetches that intent and start() builds the status screen from it.
 * The QR checks reuse QueueTicketTest.scan and need camera and storage granted first. The gateway
 * test edits the shared store data before logging in, so the app's first request already meets the
 * changed secret.
 */
package com.lanbenex.ssfw_business.zsjh;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.scyt.ServiceTestSupport;
import com.lanbenex.ssfw_business.zsjh.activity.PdjhActivity;
import com.lanbenex.ssfw_business.zsjh.activity.SelectJhFyActivity;
import com.lanbenex.ssfw_business.zsjh.activity.ZsjhActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The queue's rules: without a ticket of mine a court shows how many are being served and how
 * many are done, and my screen says I have no number yet; a court with no tickets today says so;
 * the scanner needs the camera; a QR that is not a ticket is refused; the gateway refusing the app's client stops the list.
 */
public class QueueRulesTest extends ServiceTestSupport {

    @Test
    public void withoutATicketOfMine() throws IOException {
        logIn("13800000002");
        SelectJhFyActivity courts = start(SelectJhFyActivity.class, new Intent());
        assertEquals("掌上叫号", text(courts, R.id.tv_base_title));
        ListView lv = courts.findViewById(R.id.lv_base_list);
        // Waits for the two courts to load; count reads the list after the asynchronous answer
        // arrives.
        idleUntil(() -> count(lv) == 2);
        // No court is marked for this account, unlike the ticket holder's list where the first
        // row's tv_select is visible.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_select).getVisibility());

        clickRow(lv, 0);
        PdjhActivity status = start(PdjhActivity.class, started(courts, PdjhActivity.class));
        // The default tab shows "5"; switching to rb_yjbl gives "1" at once, with no waiting, so
        // the switch uses data already on screen.
        idleUntil(() -> "5".equals(text(status, R.id.tv_rs)));
        assertEquals(View.GONE, status.findViewById(R.id.tv_hm).getVisibility());
        ((RadioButton) status.findViewById(R.id.rb_yjbl)).performClick();
        assertEquals("1", text(status, R.id.tv_rs));
        status.finish();

        // Reset so the wait below can only match a toast raised by the second court.
        ShadowToast.reset();
        clickRow(lv, 1);
        start(PdjhActivity.class, started(courts, PdjhActivity.class));
        idleUntil(() -> "未查询到数据".equals(ShadowToast.getTextOfLatestToast()));

        ZsjhActivity mine = start(ZsjhActivity.class, new Intent());
        ListView tickets = mine.findViewById(R.id.lv_zsjh_list);
        idleUntil(() -> count(tickets) == 6);
        // With no ticket of its own the header shows the account name and that no number has been
        // called.
        assertEquals("李四（暂未叫号）", text(mine, R.id.tv_name));

        // Camera and storage refused: the app's settings open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        mine.findViewById(R.id.iv_qr).performClick();
        // After the refusal the app both toasts a request for the permissions and starts the
        // system app-details settings screen.
        refuse(mine);
        assertEquals("请允许存储及相机权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(mine).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        mine.findViewById(R.id.iv_qr).performClick();
        // A bare ticket number is not the JSON form a valid ticket QR carries, so it is refused
        // and the header stays unchanged.
        QueueTicketTest.scan(mine, "A004");
        assertEquals("二维码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("李四（暂未叫号）", text(mine, R.id.tv_name));
    }

    @Test
    public void theGatewayRefusesTheClient() {
        // Changing the first gateway client's secret before login makes the app's client
        // authentication fail.
        JSONObject client = store().data().getJSONObject("served").getJSONArray("gatewayClients").getJSONObject(0);
        client.put("clientSecret", "CHANGED");
        logIn("13800000001");
        SelectJhFyActivity courts = start(SelectJhFyActivity.class, new Intent());
        idleUntil(() -> "客户端认证失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure shows the error layout instead of a list.
        assertEquals(View.VISIBLE, courts.findViewById(R.id.ll_base_error).getVisibility());
    }
}
