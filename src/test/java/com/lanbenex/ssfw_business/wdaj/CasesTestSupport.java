package com.lanbenex.ssfw_business.wdaj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.standin.Store;
import com.lanbenex.testsupport.CourtTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the cases tests share, and the filing tests through FilingTestSupport: starting screens,
 * typing and reading views, the latest toast, reading and clicking the rows of a list screen, the
 * search popup, the list and date dialogs, and the court's cases in the stand-in server.
 */
public abstract class CasesTestSupport extends CourtTest {

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Creates the screen that the given one started last, with the intent it was started with. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static ListView list(Activity a) {
        return a.findViewById(R.id.lv_base_list);
    }

    /** The rows of a list screen (BaseListRefreshActivity). */
    protected static int count(Activity a) {
        ListView lv = list(a);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The text of the view with this id in the given row of a list screen. */
    protected static String cell(Activity a, int row, int id) {
        ListView lv = list(a);
        return text(lv.getAdapter().getView(row + lv.getHeaderViewsCount(), null, lv), id);
    }

    protected static void clickRow(Activity a, int row) {
        ListView lv = list(a);
        int position = row + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    protected static boolean noData(Activity a) {
        return a.findViewById(R.id.ll_base_nodata).getVisibility() == View.VISIBLE;
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The content of the search popup showing now. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks row i of the DialogList once it shows (its list may be loading, e.g. the court list). */
    protected static void pick(int i) {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogList && ShadowDialog.getLatestDialog().isShowing());
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
        lv.performItemClick(null, i, i);
    }

    /** Sets the date picker dialog showing now to this day (month 1-12) and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_custom_date)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_custom_date_ok).performClick();
    }

    /** A case of the court, as the stand-in server holds it. */
    protected static JSONObject aCase(String lsh) {
        return Store.find(store().collection("cases"), "lsh", lsh);
    }
}
