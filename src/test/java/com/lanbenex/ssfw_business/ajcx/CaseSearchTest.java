/*
 * Drives the case-search list through its three search boxes, each of which changes the adapter's
 * rows: the case-number box leaves three rows, the type word then leaves two, and the party box
 * leaves one. Each count is awaited through idleUntil before any row is read. The helper ah reads
 * a row's case-number cell by building that row's view from the adapter.
 */
package com.lanbenex.ssfw_business.ajcx;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajcx.activity.AjcxListActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Searching this court's cases by case number, type word and party.
 */
public class CaseSearchTest extends CasesTestSupport {

    /**
     * Builds the row view fresh from the adapter, with no convertView, so the check reads bound
     * data even when the ListView has laid out no children.
     */
    private static String ah(ListView lv, int row) {
        return text(lv.getAdapter().getView(row, null, lv), R.id.tv_ah);
    }

    @Test
    public void searchesThisCourtsCases() {
        AjcxListActivity a = start(AjcxListActivity.class, new Intent());
        ListView lv = a.findViewById(R.id.lv_ajcx_list);
        View root = a.getWindow().getDecorView();
        assertEquals("案件查询", text(a, R.id.title));

        type(root, R.id.et_search_top, "示02");
        a.findViewById(R.id.iv_search).performClick();
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        assertEquals("(2026)示02执88号", ah(lv, 0));
        assertEquals("示例建材有限公司,钱七", text(lv.getAdapter().getView(1, null, lv), R.id.tv_dsr));

        type(root, R.id.et_search_top_lx, "执");
        a.findViewById(R.id.iv_search_lx).performClick();
        idleUntil(() -> lv.getAdapter().getCount() == 2);

        type(root, R.id.et_search_top_dsr, "钱七");
        a.findViewById(R.id.iv_search_dsr).performClick();
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("(2026)示02执15号", ah(lv, 0));
    }
}
