/*
 * Two tests on the search popups of the dishonest list and the judgment list. The first types a
 * case number in the top field and an ID number in the popup and expects only rows that match
 * both. The second picks a court in the popup's court dialog and expects one judgment, then clears
 * the choice and expects both judgments again.
 */
package com.lanbenex.ssfw_business.sxbg;

import android.content.Intent;
import android.view.View;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.cpws.activity.CpwsListActivity;
import com.lanbenex.ssfw_business.sxbg.activity.SxbgListActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The search popups: the popup's search takes the case number typed at the top too; a court chosen
 * from the court list narrows the judgments to that court, and clearing goes back to all courts.
 */
public class SearchFiltersTest extends CasesTestSupport {

    @Test
    public void thePopupSearchTakesTheTopCaseNumber() {
        SxbgListActivity a = start(SxbgListActivity.class, new Intent().putExtra("title", "失信曝光"));
        idleUntil(() -> count(a) == 2);
        // The top field is set before the popup opens; 执88 together with ID 320202 leaves one row,
        // so both fields reach the query.
        type(a.getWindow().getDecorView(), R.id.et_search_top, "执88");
        a.findViewById(R.id.iv_search_more).performClick();
        View pop = popup();
        type(pop, R.id.et_zjhm, "320202");
        pop.findViewById(R.id.tv_search_select).performClick();
        idleUntil(() -> count(a) == 1);
        assertEquals("赵六", cell(a, 0, R.id.tv_bzxr));
        // The popup is not refilled, so its ID number stays 320202; with 执15 no row matches both,
        // and the no-data view shows.
        type(a.getWindow().getDecorView(), R.id.et_search_top, "执15");
        a.findViewById(R.id.iv_search_more).performClick();
        // The pop view taken earlier is clicked again after reopening, so the test relies on the
        // popup keeping its content between openings.
        pop.findViewById(R.id.tv_search_select).performClick();
        idleUntil(() -> noData(a));
    }

    @Test
    public void aChosenCourtNarrowsTheJudgments() {
        CpwsListActivity a = start(CpwsListActivity.class, new Intent().putExtra("title", "文书公开"));
        idleUntil(() -> count(a) == 2);
        a.findViewById(R.id.iv_search_more).performClick();
        View pop = popup();
        pop.findViewById(R.id.tv_cpws_fydm_select).performClick();
        pick(1);
        assertEquals("示例市城东区人民法院", text(pop, R.id.tv_cpws_fydm_select));
        pop.findViewById(R.id.tv_cpws_search_select).performClick();
        idleUntil(() -> count(a) == 1);
        assertEquals("(2026)示0202民初101号", cell(a, 0, R.id.tv_ah));

        a.findViewById(R.id.iv_search_more).performClick();
        pop.findViewById(R.id.tv_cpws_clean_select).performClick();
        // Clearing puts 请选择 back in the court field, and the next search returns to both
        // judgments.
        assertEquals("请选择", text(pop, R.id.tv_cpws_fydm_select));
        pop.findViewById(R.id.tv_cpws_search_select).performClick();
        idleUntil(() -> count(a) == 2);
    }
}
