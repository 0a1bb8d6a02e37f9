package com.lanbenex.ssfw_business.wdaj;

import android.content.Intent;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdaj.activity.WdajListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * My cases (我的案件, type 1) and my executions (我的执行, type 2): the cases where a party's ID
 * number is the user's, as the main screen's tiles open them.
 */
public class MyCasesTest extends CasesTestSupport {

    /** My cases or my executions, as the main screen's tiles open them. */
    static WdajListActivity open(String title, int type) {
        return start(WdajListActivity.class, new Intent().putExtra("title", title).putExtra("type", type));
    }

    @Test
    public void myCasesAndMyExecutionsShowTheUsersCases() {
        logIn("13800000001");
        WdajListActivity sp = open("我的案件", 1);
        idleUntil(() -> count(sp) > 0);
        assertEquals("我的案件", text(sp, R.id.tv_base_title));
        assertEquals(1, count(sp));
        assertEquals("(2026)示0202民初101号", cell(sp, 0, R.id.tv_top_ah));
        assertEquals("已结案", cell(sp, 0, R.id.tv_top_zt));
        assertEquals("民间借贷纠纷", cell(sp, 0, R.id.tv_ay));
        assertEquals("示例市城东区人民法院", cell(sp, 0, R.id.tv_jbfy));

        WdajListActivity zx = open("我的执行", 2);
        idleUntil(() -> count(zx) > 0);
        assertEquals(1, count(zx));
        assertEquals("(2026)示02执88号", cell(zx, 0, R.id.tv_top_ah));
    }

    @Test
    public void noCasesShowsTheNoDataView() {
        logIn("13800000002");
        WdajListActivity a = open("我的案件", 1);
        idleUntil(() -> noData(a));
        assertEquals(0, count(a));
    }
}
