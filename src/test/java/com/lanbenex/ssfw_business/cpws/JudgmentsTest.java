/*
 * Walks the published-judgments list from load to document: two rows at first, and one after a
 * case-number search. A tap on that row then starts the common web view with the document's URL.
 * The test finally fetches that URL over HTTP and looks for a phrase of the judgment, so the file
 * behind the link is checked as well as the link.
 */
package com.lanbenex.ssfw_business.cpws;

import android.Manifest;
import android.content.Intent;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.cpws.activity.CpwsListActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.util.ServerSetting;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Published judgments (文书公开): the list, the case-number search, and the document of a row.
 */
public class JudgmentsTest extends CasesTestSupport {

    @Test
    public void listSearchAndTheDocument() throws Exception {
        CpwsListActivity a = start(CpwsListActivity.class, new Intent().putExtra("title", "文书公开"));
        idleUntil(() -> count(a) == 2);
        assertEquals("文书公开", text(a, R.id.tv_base_title));
        assertEquals("示例市城东区人民法院", cell(a, 0, R.id.tv_fymc));

        type(a.getWindow().getDecorView(), R.id.et_search_top, "示02民终");
        a.findViewById(R.id.tv_search).performClick();
        idleUntil(() -> count(a) == 1);
        assertEquals("示例建材有限公司与钱七买卖合同纠纷二审民事判决书", cell(a, 0, R.id.tv_wsmc));

        // The permission is granted before the tap, so the row's open path runs with storage
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickRow(a, 0);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertEquals("http://203.0.113.10/ssfw/ssfw_app/jxfj/ws/AJ0004-1.txt", url);
        // The URL extra is passed through ServerSetting.url before it is fetched, rather than
        // fetched as it stands.
        assertTrue(read(ServerSetting.url(url)).contains("驳回上诉，维持原判"));
    }

    /**
     * Reads the whole stream in 4096-byte chunks and decodes it as UTF-8. The loop ends when read
     * returns -1 at end of stream.
     */
    static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
