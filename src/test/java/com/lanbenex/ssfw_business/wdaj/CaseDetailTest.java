/*
 * Opens the first row of my cases and checks the detail screen. This covers the header's status,
 * case number and cause, the four tab titles, and each tab's content: case information with the
 * hearing time, the second party row, the node lights of a closed case and the file-reading
 * button. It ends by moving the pager to the third tab and checking that tab's title colour.
 */
package com.lanbenex.ssfw_business.wdaj;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdaj.activity.WdajDetailsActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdajListActivity;
import com.lanbenex.ssfw_business.wsla.view.AjJddView;
import com.yangfan.widget.ModifyTabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The case detail opened from a row of my cases: the header and the four tabs filled from the court's server.
 */
public class CaseDetailTest extends CasesTestSupport {

    @Test
    public void aRowOpensTheCaseWithItsFourTabs() {
        logIn("13800000001");
        WdajListActivity list = MyCasesTest.open("我的案件", 1);
        idleUntil(() -> count(list) > 0);
        clickRow(list, 0);
        WdajDetailsActivity d = next(list, WdajDetailsActivity.class);
        ViewPager pager = d.findViewById(R.id.vp_slaj);
        // Both the pager's adapter and the file-reading tab's tv_jz_tip must exist before any tab
        // content is read.
        idleUntil(() -> pager.getAdapter() != null && d.findViewById(R.id.tv_jz_tip) != null);

        assertEquals("已结案", text(d, R.id.tv_top_zt));
        assertEquals("(2026)示0202民初101号", text(d, R.id.tv_top_title));
        assertEquals("民间借贷纠纷", text(d, R.id.tv_top_name));
        ModifyTabLayout tabs = d.findViewById(R.id.tl_index_ajxq);
        assertEquals(4, tabs.getChildCount());
        String[] titles = {"案件信息", "当事人信息", "节点灯", "网上阅卷"};
        for (int i = 0; i < 4; i++) {
            // Each tab is a LinearLayout whose first child is its title TextView.
            assertEquals(titles[i], ((TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(0)).getText().toString());
        }

        // 案件信息
        assertEquals("王明", text(d, R.id.tv_cbr));
        assertEquals("示例市城东区人民法院", text(d, R.id.tv_fymc));
        LinearLayout ktxx = d.findViewById(R.id.ll_ktxx);
        assertEquals("2026-05-12 09:30 至 2026-05-12 11:00", text(ktxx.getChildAt(0), R.id.tv_kssj));
        // 当事人信息
        ListView dsr = d.findViewById(R.id.lv_dsr);
        assertEquals(2, dsr.getAdapter().getCount());
        // getView(1) builds the second party's row straight from the adapter, so it does not have
        // to be laid out.
        View row = dsr.getAdapter().getView(1, null, dsr);
        assertEquals("示例商贸有限公司", text(row, R.id.tv_xinm));
        assertEquals("被告", text(row, R.id.tv_ssdw));
        // 节点灯: 立案 to 结案 reached, 归档 not yet
        assertEquals("审判流程", text(d, R.id.tv_jdd_title));
        // jdd_ja is lit and jdd_gd is not, so the lights stop at the last stage the case reached.
        assertTrue(((AjJddView) d.findViewById(R.id.jdd_ja)).isOpen());
        assertFalse(((AjJddView) d.findViewById(R.id.jdd_gd)).isOpen());
        // 网上阅卷: open for a case of status 800
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_jz_sq).getVisibility());

        pager.setCurrentItem(2);
        // 0xFF333333 is the title colour the test expects for the tab selected by
        // setCurrentItem(2).
        assertEquals(0xFF333333, ((TextView) ((LinearLayout) tabs.getChildAt(2)).getChildAt(0)).getCurrentTextColor());
    }
}
