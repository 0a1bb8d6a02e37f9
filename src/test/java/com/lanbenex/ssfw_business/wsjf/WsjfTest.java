package com.lanbenex.ssfw_business.wsjf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsjf.activity.WsjfListActivity;
import com.lanbenex.ssfw_business.wsjf.activity.WsjfQrActivity;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: online payment. The list shows the party's fees to pay, pending orders and paid fees; the chosen fees
 * become an order; a pending order can be cancelled; paying never completes here (WeChat is not installed, the
 * Alipay stand-in never pays), so the order query answers unpaid and the order stays pending until a test sets it paid.
 */
public class WsjfTest extends CourtTest {

    @Before
    public void logInParty() {
        logIn("13800000001");
    }

    @Test
    public void createOrderAndPayIt() {
        WsjfListActivity list = openList(false);
        ListView rows = rows(list);
        idleUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("缴费人：张三", text(row(list, 0), R.id.tv_title));
        assertEquals("费用类型：案件受理费", text(row(list, 0), R.id.tv_item2));
        assertEquals("应缴金额：¥520.50", text(row(list, 1), R.id.tv_item4));
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        assertEquals("已选2个", text(list.getWindow().getDecorView(), R.id.tv_select_num));
        assertEquals("应付总金额：¥1670.50元", text(list.getWindow().getDecorView(), R.id.tv_select_je));

        Intent qr = order(list);
        JSONObject order = store().collection("feeOrders").get(0);
        assertEquals(order.getString("DDH"), qr.getStringExtra("ddh"));
        assertEquals("1670.50", qr.getStringExtra("je"));
        assertEquals(1800, qr.getIntExtra("sysj", 0));
        assertEquals("[\"JF0001\",\"JF0002\"]", order.getJSONArray("LSHS").toJSONString());

        ActivityController<WsjfQrActivity> pay = Robolectric.buildActivity(WsjfQrActivity.class, qr).setup();
        ListView methods = rows(pay.get());
        idleUntil(() -> methods.getAdapter().getCount() == 2);
        assertEquals("订单号：" + order.getString("DDH"), text(pay.get().getWindow().getDecorView(), R.id.tv_ddh));
        assertEquals("应付金额：¥1670.50", text(pay.get().getWindow().getDecorView(), R.id.tv_je));
        assertEquals("微信支付", text(row(pay.get(), 0), R.id.tv_name));
        methods.performItemClick(null, 0, 0);

        // WeChat is not installed: nothing is sent; back on the screen it asks, and the server answers unpaid.
        waitFor(pay.get().findViewById(R.id.btn_qzf));
        answerPaid(pay, true);
        idleUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.get().isFinishing());
        assertEquals("dzf", order.getString("ZT"));
        assertEquals("WXPAY", order.getString("BANKID"));

        waitFor(pay.get().findViewById(R.id.btn_qzf));
        order.put("ZT", "yj");
        answerPaid(pay, true);
        idleUntil(() -> "缴费成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.get().isFinishing());

        WsjfListActivity again = openList(false);
        again.findViewById(R.id.rb_yj).performClick();
        idleUntil(() -> rows(again).getAdapter().getCount() == 3);
        assertEquals("缴纳状态：已缴纳", text(row(again, 0), R.id.tv_item4));
    }

    @Test
    public void cancelPendingOrder() {
        WsjfListActivity list = openList(false);
        idleUntil(() -> rows(list).getAdapter().getCount() == 2);
        rows(list).performItemClick(null, 1, 1);
        order(list);
        String ddh = store().collection("feeOrders").get(0).getString("DDH");

        list.findViewById(R.id.rb_dzf).performClick();
        idleUntil(() -> rows(list).getAdapter().getCount() == 1 && text(row(list, 0), R.id.tv_title).contains(ddh));
        View pending = row(list, 0);
        assertEquals("金额：¥520.50", text(pending, R.id.tv_item1));
        assertEquals("缴纳状态：待支付", text(pending, R.id.tv_item2));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btn_qzf).getVisibility());

        pending.findViewById(R.id.btn_qxdd).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_tip_ok).performClick();
        idleUntil(() -> rows(list).getAdapter().getCount() == 0);
        assertEquals("qx", store().collection("feeOrders").get(0).getString("ZT"));

        list.findViewById(R.id.rb_wj).performClick();
        idleUntil(() -> rows(list).getAdapter().getCount() == 2);
    }

    /** The rules the payment rests on: a choice before ordering and paying, the order's time-out, the fee kinds. */
    @Test
    public void orderingAndPayingNeedAChoice() {
        WsjfListActivity list = openList(false);
        idleUntil(() -> rows(list).getAdapter().getCount() == 2);
        list.findViewById(R.id.btn_ljzf).performClick();
        assertEquals("请选择您需要缴费的项目", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.cb_all).performClick();
        assertEquals("已选2个", text(list.getWindow().getDecorView(), R.id.tv_select_num));

        ActivityController<WsjfQrActivity> pay = Robolectric.buildActivity(WsjfQrActivity.class, order(list)).setup();
        idleUntil(() -> rows(pay.get()).getAdapter().getCount() == 2);
        pay.get().findViewById(R.id.btn_qzf).performClick();
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());

        // Alipay: the stand-in returns at once, never paid; "否" only closes the question.
        rows(pay.get()).performItemClick(null, 1, 1);
        JSONObject order = store().collection("feeOrders").get(0);
        waitFor(pay.get().findViewById(R.id.btn_qzf));
        answerPaid(pay, false);
        assertFalse(pay.get().isFinishing());
        assertEquals("ALIPAY", order.getString("BANKID"));

        // Thirty minutes on, the order has timed out: the list shows it so, and the server refuses to pay it.
        order.put("CJSJ", order.getLongValue("CJSJ") - 1801 * 1000L);
        list.findViewById(R.id.rb_dzf).performClick();
        idleUntil(() -> rows(list).getAdapter().getCount() == 1);
        assertEquals("缴纳状态：已超时", text(row(list, 0), R.id.tv_item2));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_qzf).getVisibility());
        waitFor(pay.get().findViewById(R.id.btn_qzf));
        assertEquals("订单已超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void executionFundsAreListedApart() {
        WsjfListActivity list = openList(true);
        idleUntil(() -> rows(list).getAdapter().getCount() == 1);
        assertEquals("费用类型：执行款", text(row(list, 0), R.id.tv_item2));
        rows(list).performItemClick(null, 0, 0);
        Intent qr = order(list);
        assertEquals("02", qr.getStringExtra("lb"));
        assertEquals("8000.00", qr.getStringExtra("je"));
    }

    private static WsjfListActivity openList(boolean isHk) {
        return Robolectric.buildActivity(WsjfListActivity.class, new Intent().putExtra("isHk", isHk)).setup().get();
    }

    /** 立即支付: the order is created and the confirming screen is started with it. */
    private static Intent order(WsjfListActivity list) {
        waitFor(list.findViewById(R.id.btn_ljzf));
        Intent qr = shadowOf(list).getNextStartedActivity();
        assertEquals(WsjfQrActivity.class.getName(), qr.getComponent().getClassName());
        return qr;
    }

    /** Back on the screen from the payment client, "是" (or "否") to the question whether the order is paid. */
    private static void answerPaid(ActivityController<WsjfQrActivity> pay, boolean yes) {
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> {
            pay.pause().resume();
            return ShadowDialog.getLatestDialog() != progress;
        });
        DialogTip ask = (DialogTip) ShadowDialog.getLatestDialog();
        assertEquals("是否完成订单支付？", text(ask.getWindow().getDecorView(), R.id.tv_dialog_tip_msg));
        ask.findViewById(yes ? R.id.tv_dialog_tip_ok : R.id.tv_dialog_tip_cancel).performClick();
        assertFalse(ask.isShowing());
    }

    /** Clicks a view whose request shows the progress dialog, and waits until the answer is handled. */
    private static void waitFor(View button) {
        button.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
    }

    private static ListView rows(Activity a) {
        return a.findViewById(R.id.lv_base_list);
    }

    private static View row(Activity a, int position) {
        return rows(a).getAdapter().getView(position, null, rows(a));
    }
}
