/*
 * Covers the article list for a dictionary code and a news item's detail page. open passes title
 * and dm, and passes the release-time flag only when one is given. The templates list hides times,
 * and a row opens the web page for that item's content. The news tab leaves the flag out, so times
 * show. Paging loads 20 rows first and appends the rest on a pull-up, and a pull with nothing left
 * keeps the rows. The detail test loads the HTML into the page's WebView and widens its images.
 */
package com.lanbenex.ssfw_business.mmp_news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.mmp_news.activity.MMPNewsListActivity;
import com.lanbenex.ssfw_business.mmp_news.activity.NewDetailActivity;
import com.lanbenex.ssfw_business.mmp_news.bean.NewsResponse;
import com.lanbenex.ssfw_business.scyt.ServiceTestSupport;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: the news and document templates of a dictionary code (MMPNewsListActivity, as the
 * 文书模板 tile and the news tab open it), and a news item's detail (NewDetailActivity).
 */
public class NewsTest extends ServiceTestSupport {

    static MMPNewsListActivity open(String title, String dm, Boolean isMMPShowSj) {
        Intent intent = new Intent().putExtra("title", title).putExtra("dm", dm);
        // null leaves the extra out entirely, so the activity's default for a missing flag
        // applies, which the news tab relies on.
        if (isMMPShowSj != null) {
            intent.putExtra(MMPNewsListActivity.KEY_INTENT_ISMMPSHOWSJ, isMMPShowSj.booleanValue());
        }
        return start(MMPNewsListActivity.class, intent);
    }

    @Test
    public void newsAndDocumentTemplates() {
        MMPNewsListActivity templates = open("文书模板", "SSFW_127", false);
        assertEquals("文书模板", text(templates, R.id.title));
        ListView lv = templates.findViewById(R.id.lv_mmp_list);
        idleUntil(() -> count(lv) == 3);
        assertEquals("财产保全申请书（样式）", text(row(lv, 0), R.id.tv_item_tpxw_title));
        assertEquals("民事起诉状（样式）", text(row(lv, 2), R.id.tv_item_tpxw_title));
        // false hides tv_item_tpxw_sj in every row; row 0 is checked.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_item_tpxw_sj).getVisibility());
        clickRow(lv, 0);
        Intent page = started(templates, CommonWebViewActivity.class);
        assertEquals("文书模板", page.getStringExtra("title"));
        // A row opens CommonWebViewActivity with the list title and server().url() +
        // "/mmp/content/" + the item id.
        assertEquals(server().url() + "/mmp/content/N127-3", page.getStringExtra("url"));

        // The news tab passes no isMMPShowSj: the release time shows.
        MMPNewsListActivity news = open("法院动态", "SSFW_111", null);
        ListView newsRows = news.findViewById(R.id.lv_mmp_list);
        idleUntil(() -> count(newsRows) == 2);
        assertEquals("城东法院开展巡回审判进社区活动", text(row(newsRows, 0), R.id.tv_item_tpxw_title));
        assertEquals("2026-11-25", text(row(newsRows, 0), R.id.tv_item_tpxw_sj));
    }

    @Test
    public void morePagesFollowTheRowsReceived() {
        // i runs from 10 to 34, 25 items. The %02d day is i - 9, so N110-10 gets day 01 and
        // N110-34 day 25.
        for (int i = 10; i < 35; i++) {
            JSONObject picture = new JSONObject();
            picture.put("id", "N110-" + i);
            picture.put("dm", "SSFW_110");
            picture.put("title", "图片新闻" + i);
            picture.put("releaseTime", String.format("2026-09-%02d", i - 9));
            picture.put("text", "图片新闻");
            store().data().getJSONObject("service").getJSONObject("news").getJSONArray("resources").add(picture);
        }
        MMPNewsListActivity pictures = open("图片新闻", "SSFW_110", null);
        ListView lv = pictures.findViewById(R.id.lv_mmp_list);
        // The first page holds 20 rows, and one pull-up appends the other 5. Row 24, the last, is
        // item 10, the earliest day.
        idleUntil(() -> count(lv) == 20);
        pullUp(pictures.findViewById(R.id.refresh_view), lv);
        idleUntil(() -> count(lv) == 25);
        assertEquals("图片新闻10", text(row(lv, 24), R.id.tv_item_tpxw_title));
        // Nothing more: the rows stay, and the offset with them.
        pullUp(pictures.findViewById(R.id.refresh_view), lv);
        // With nothing left the state text shows 没有更多数据了 and the count stays 25.
        idleUntil(() -> "没有更多数据了".equals(text(pictures, R.id.tv_loadmore_state)));
        assertEquals(25, count(lv));
    }

    @Test
    public void aNewsItemsDetail() {
        NewsResponse.Item item = new NewsResponse.Item();
        item.setContent_title("示例中院召开执行工作推进会");
        item.setContents("<p>部署年底执行攻坚工作。</p><img src=\"http://www.court.example/a.png\" width=\"1200\">");
        NewDetailActivity detail = start(NewDetailActivity.class, new Intent().putExtra(NewDetailActivity.DATA, item));

        assertEquals("示例中院召开执行工作推进会", text(detail, R.id.tv_base_title));
        WebView webView = detail.findViewById(R.id.wv_base_web);
        // The HTML is read from the shadow's last loadDataWithBaseURL, not from the page's
        // rendered content.
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("部署年底执行攻坚工作。"));
        // The image's width="1200" comes back as width="100%" in the loaded HTML.
        assertTrue(html.contains("width=\"100%\""));
    }
}
