/*
 * Checks the process disclosure list (流程公开) for trials and executions and a trial's stage details.
 * The list asks for the current year by default, so cases in the data file are first moved into
 * this year by rewriting their ah. The same list activity serves both kinds, and the type extra
 * chooses between them. Opening a row leads to the details screen, whose stage list and stage
 * nodes are checked.
 */
package com.lanbenex.ssfw_business.lcgk;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.lcgk.activity.LcgkDetailsActivity;
import com.lanbenex.ssfw_business.lcgk.activity.LcgkListActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;
import com.lanbenex.ssfw_business.wsla.view.AjJddView;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Process disclosure (流程公开) as the main screen's dialog opens it: trials ("sp") and executions
 * ("zx") of this year at the home court, and a case's stage nodes.
 */
public class ProcessDisclosureTest extends CasesTestSupport {

    /** Moves a case of the data file into this year, the year the list asks for by default. */
    static String thisYear(String lsh) {
        // Replaces the literal "(2026)" in ah with this year's four digits, in place in the stored
        // case, and returns the new ah. An ah without that text is returned unchanged.
        JSONObject c = aCase(lsh);
        c.put("ah", c.getString("ah").replace("(2026)", "(" + TimeUtil.getNowTime("yyyy") + ")"));
        return c.getString("ah");
    }

    static LcgkListActivity open(String title, String type) {
        // type "sp" lists trials and "zx" lists executions, and title is shown as the screen
        // title.
        return start(LcgkListActivity.class, new Intent().putExtra("title", title).putExtra("type", type));
    }

    @Test
    public void trialsAndExecutionsListAndACaseShowsItsStages() {
        String trial = thisYear("AJ0004");
        thisYear("AJ0002");
        String execution = thisYear("AJ0006");
        LcgkListActivity zx = open("执行流程公开", "zx");
        idleUntil(() -> count(zx) > 0);
        // Two execution rows show, and the rewritten execution case is at index 1.
        assertEquals(2, count(zx));
        assertEquals(execution, cell(zx, 1, R.id.tv_ah));

        LcgkListActivity sp = open("审判流程公开", "sp");
        idleUntil(() -> count(sp) > 0);
        assertEquals(1, count(sp));
        assertEquals(trial, cell(sp, 0, R.id.tv_ah));
        assertEquals("已归档", cell(sp, 0, R.id.tv_zt));
        assertEquals("示例建材有限公司,钱七", cell(sp, 0, R.id.tv_dsr));

        clickRow(sp, 0);
        LcgkDetailsActivity d = next(sp, LcgkDetailsActivity.class);
        ListView lcjd = d.findViewById(R.id.lv_lcjd);
        idleUntil(() -> lcjd.getAdapter() != null);
        assertEquals("审判流程公开", text(d, R.id.title));
        assertEquals(trial, text(d, R.id.tv_top_title));
        // The trial has five stages, and the last one, index 4, reads its filing time in the 于 …
        // 归档 form.
        assertEquals(5, lcjd.getAdapter().getCount());
        assertEquals("于 2026-05-20 归档", text(lcjd.getAdapter().getView(4, null, lcjd), R.id.tv_jssj));
        AjJddView gd = d.findViewById(R.id.jdd_gd);
        // The gd node opens and shows the same filing time as the list's last stage.
        assertTrue(gd.isOpen());
        assertEquals("2026-05-20", text(gd, R.id.tv_jdd_time));
    }
}
