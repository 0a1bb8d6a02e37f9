/*
 * Opens the 失信曝光 list and checks that its two rows show the debtor, ID type, court and basis
 * document. It then searches by debtor name through the search popup and expects a single row.
 */
package com.lanbenex.ssfw_business.sxbg;

import android.content.Intent;
import android.view.View;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.sxbg.activity.SxbgListActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The dishonest list (失信曝光): the home court's dishonest debtors, and the popup's search.
 */
public class DishonestListTest extends CasesTestSupport {

    @Test
    public void listAndSearch() {
        SxbgListActivity a = start(SxbgListActivity.class, new Intent().putExtra("title", "失信曝光"));
        // count subtracts header and footer views, so 2 means two data rows, not two adapter
        // positions.
        idleUntil(() -> count(a) == 2);
        assertEquals("赵六", cell(a, 0, R.id.tv_bzxr));
        assertEquals("居民身份证", cell(a, 0, R.id.tv_zjlx));
        assertEquals("示例市中级人民法院", cell(a, 0, R.id.tv_fymc));
        assertEquals("(2026)示02民终9号", cell(a, 1, R.id.tv_zxyjzw));

        a.findViewById(R.id.iv_search_more).performClick();
        View pop = popup();
        type(pop, R.id.et_bzxrmc, "示例建材");
        pop.findViewById(R.id.tv_search_select).performClick();
        idleUntil(() -> count(a) == 1);
        assertEquals("(2026)示02执15号", cell(a, 0, R.id.tv_ah));
    }
}
