/*
 * Opens the guide list for two kinds given by lb: 0205 yields two guides, newest first, and 0203
 * yields none, shown by the empty-state view. Tapping a guide starts the common web view. The test
 * then starts that page itself from the captured intent and checks its title and that its web view
 * loaded the jxxqNew page for the guide's lsh on the test server.
 */
package com.lanbenex.ssfw_business.jianxun;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.jianxun.activity.JianXunListActivity;
import com.lanbenex.ssfw_business.scyt.ServiceTestSupport;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the court guides of one kind (JianXunListActivity with title and lb, as intent2Jianxun
 * opens it), newest first; a guide opens as its page.
 */
public class CourtGuidesTest extends ServiceTestSupport {

    @Test
    public void courtGuides() {
        JianXunListActivity guides = start(JianXunListActivity.class,
                new Intent().putExtra("title", "办事指南").putExtra("lb", "0205"));
        ListView lv = guides.findViewById(R.id.lv_base_list);
        idleUntil(() -> count(lv) == 2);
        assertEquals("执行案件办事指南", text(row(lv, 0), R.id.tv_item_jianxun_title));
        assertEquals("2026-10-08", text(row(lv, 0), R.id.tv_item_jianxun_fbsj));
        assertEquals("登记人：执行局", text(row(lv, 0), R.id.tv_item_jianxun_djr));
        assertEquals("立案登记办事指南", text(row(lv, 1), R.id.tv_item_jianxun_title));

        clickRow(lv, 0);
        // The page is built from the intent the list actually started, so the title and lsh extras
        // checked here are the ones the list passes, not ones written by the test.
        CommonWebViewActivity page = start(CommonWebViewActivity.class, started(guides, CommonWebViewActivity.class));
        assertEquals("办事指南", text(page, R.id.tv_base_title));
        WebView webView = page.findViewById(R.id.wv_base_web);
        assertEquals(server().url() + "/ssfw/ssfw_app/app/jxxqNew?lsh=JX0002", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aKindWithoutGuides() {
        JianXunListActivity guides = start(JianXunListActivity.class,
                new Intent().putExtra("title", "诉讼流程").putExtra("lb", "0203"));
        // The empty-state view is the wait condition, because a zero count alone would also hold
        // before loading finished.
        idleUntil(() -> guides.findViewById(R.id.ll_base_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, count(guides.findViewById(R.id.lv_base_list)));
    }
}
