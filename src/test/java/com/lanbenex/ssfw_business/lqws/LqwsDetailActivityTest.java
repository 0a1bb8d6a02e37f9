/*
 * Opens the served-document detail with different types and documents and checks how each is shown
 * and whether the signing is recorded. A PDF is shown in the PDF view, a picture in the image
 * view, and a .doc is handed out as an ACTION_VIEW intent. Type 2 records the signing into the
 * stored document. Type 1 leaves the document unsigned. Activities are built directly, so each
 * check waits with idleUntil for the asynchronous download.
 */
package com.lanbenex.ssfw_business.lqws;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.lqws.activity.LqwsDetailActivity;
import com.lanbenex.ssfw_business.sjsd.ServedTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: read or sign for a served document (LqwsDetailActivity, extras type, lsh, wsxh, wsmc). A
 * PDF is downloaded into the PDF view, a picture goes to the image view, other kinds to another
 * app; opened to be signed for (type 2), the signing is recorded by the court.
 */
public class LqwsDetailActivityTest extends ServedTest {

    private static LqwsDetailActivity open(int type, String wsxh, String wsmc) {
        Intent intent = new Intent().putExtra("type", type).putExtra("lsh", "AJ0001")
                .putExtra("wsxh", wsxh).putExtra("wsmc", wsmc);
        // Built with Robolectric directly rather than start, so nothing waits for loading; callers
        // poll instead.
        return Robolectric.buildActivity(LqwsDetailActivity.class, intent).setup().get();
    }

    private static JSONObject document(int index) {
        // Index i of the store's served documents is the one opened here with wsxh i + 1.
        return store().data().getJSONObject("served").getJSONArray("documents").getJSONObject(index);
    }

    @Test
    public void readOrSignForAServedDocument() {
        LqwsDetailActivity pdf = open(2, "1", "民事判决书");
        PDFView pdfView = pdf.findViewById(R.id.pdfView);
        idleUntil(() -> pdfView.getPageCount() == 2);
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.iv_pdf_load_err).getVisibility());
        // With type 2 the stored document changes after the PDF shows: zt becomes "1", qsr "U0001"
        // and qslx "4".
        idleUntil(() -> "1".equals(document(0).getString("zt")));
        assertEquals("U0001", document(0).getString("qsr"));
        assertEquals("4", document(0).getString("qslx"));

        LqwsDetailActivity picture = open(1, "2", "送达回证");
        View image = picture.findViewById(R.id.imageView);
        idleUntil(() -> image.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picture.findViewById(R.id.pdfView).getVisibility());

        LqwsDetailActivity doc = open(1, "3", "证据清单");
        // The document goes out as an ACTION_VIEW whose last path segment is wsmc plus .doc. Type
        // 1 leaves zt at "0".
        idleUntil(() -> shadowOf(doc).peekNextStartedActivity() != null);
        Intent view = shadowOf(doc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("证据清单.doc", view.getData().getLastPathSegment());
        assertEquals("0", document(2).getString("zt"));
    }

    @Test
    public void documentsThatCannotBeShown() {
        open(2, "9", "无此文书");
        // A wsxh with no document gives the 文书不存在 toast.
        idleUntil(() -> "文书不存在".equals(ShadowToast.getTextOfLatestToast()));

        // A damaged PDF shows the error picture.
        document(0).put("text", "not a pdf");
        // The stored text is not a PDF, so the error picture shows. Opened with type 1, nothing is
        // signed and qsr stays null.
        LqwsDetailActivity pdf = open(1, "1", "民事判决书");
        View error = pdf.findViewById(R.id.iv_pdf_load_err);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertNull(document(0).getString("qsr"));
    }
}
