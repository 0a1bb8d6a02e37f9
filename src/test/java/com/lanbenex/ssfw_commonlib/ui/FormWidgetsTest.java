/*
 * Each test opens a fresh WidgetHostActivity and builds one form row from a synthetic AttributeSet
 * made by attrs(). It adds the row to the host's vertical form and then drives it as a user would,
 * by clicking its inner views, picking from the dialog that ShadowDialog reports and answering the
 * gallery activity's result. Outcomes are read from the row's getters, its child views and the
 * latest toast. The code table for the select row is fetched live from the court server before the
 * row is clicked, so that test depends on the server's SSSY table having four entries, the third
 * with code 03.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.testsupport.CourtTest;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the form rows inside a layout. SingleInputView gives back typed text and asks for it when
 * empty; SingleSelectView offers a code table from the court's server in DialogList, or a date in
 * date mode; SingleChooseImageView picks a picture through the gallery picker.
 */
public class FormWidgetsTest extends CourtTest {

    /**
     * A fresh host is built before every test, so rows added in one test never leak into another.
     */
    private WidgetHostActivity host;

    @Before
    public void openForm() {
        // setup() runs the activity through create, start and resume, so host.form already exists
        // when the tests add rows to it.
        host = Robolectric.buildActivity(WidgetHostActivity.class).setup().get();
    }

    /**
     * The key always goes under R.attr.key. Each extra name is resolved to an attribute id in the
     * host's package and set to "true", so only boolean flags can be passed this way;
     * getIdentifier returns 0 for a name it cannot find.
     */
    private AttributeSet attrs(String key, String... booleanAttrs) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.key, key);
        for (String name : booleanAttrs) {
            builder.addAttribute(host.getResources().getIdentifier(name, "attr", host.getPackageName()), "true");
        }
        return builder.build();
    }

    @Test
    public void inputViewGivesTypedTextAndAsksWhenEmpty() {
        // The key drives the row's texts. With key 申请人, the hint becomes the 请输入 prefix plus the
        // key, and the empty warning becomes the key plus 不能为空.
        SingleInputView input = new SingleInputView(host, attrs("申请人", "is_must"));
        host.form.addView(input);

        assertEquals("请输入申请人", ((EditText) input.findViewById(R.id.et_value)).getHint().toString());
        // checkInputEmpty returns false and shows the warning toast while the field is empty, and
        // returns true once it has text, as the next assertions show.
        assertFalse(input.checkInputEmpty());
        assertEquals("申请人不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.et_value)).setText("张三");
        assertTrue(input.checkInputEmpty());
        assertEquals("张三", input.getInputText());
    }

    @Test
    public void customLayoutAttributeIsIndex13() {
        // DxyzmView and SzyzmView read the row's own layout as index 13 of ApplyItemView.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.layout, "@layout/layout_single_select").build();
        // The row's attributes are resolved through the ApplyItemView styleable, and the layout
        // reference is read back by raw index 13 instead of by a named constant.
        TypedArray a = host.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplyItemView, 0, 0);
        assertEquals(R.layout.layout_single_select, a.getResourceId(13, 0));
        // A TypedArray must be recycled once read, because the framework pools these arrays.
        a.recycle();
    }

    @Test
    public void selectViewOffersCodeTableAndKeepsTheChoice() {
        final SingleSelectView select = new SingleSelectView(host, attrs("信访事宜", "is_must"));
        host.form.addView(select);
        Map<String, String> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        // kind selects which code table the tsdm call returns; SSSY must give the four rows
        // counted below.
        map.put("kind", "SSSY");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/tsdm", map, new CommonHttpRequestCallback<TsdmResponse>() {
            @Override
            public void onHttpSuccess(TsdmResponse response) {
                select.setSelectList(response.getData());
            }

            @Override
            public void onHttpFail(int code, String msg) {
            }
        });
        // The select list is null until the callback calls setSelectList, so clicking before this
        // wait would have no data for the dialog.
        idleUntil(() -> select.getSelectListData() != null);

        // Clicking the value text is what opens DialogList, filled from the list set above.
        select.findViewById(R.id.tv_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogList && dialog.isShowing());
        ListView list = dialog.findViewById(R.id.lv_dialog_list);
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 is zero-based and picks the third row. In that row the code is 03 and the
        // shown text is 申请再审; both values are kept on the row and the dialog closes.
        list.performItemClick(null, 2, 2);

        assertFalse(dialog.isShowing());
        assertEquals("申请再审", ((TextView) select.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("申请再审", select.getSelectText());
        assertEquals("03", select.getSelectCode());
        // After a choice, checkSelectEmpty turns true, which mirrors checkInputEmpty above.
        assertTrue(select.checkSelectEmpty());
    }

    @Test
    public void selectViewInDateModeOpensDatePicker() {
        // Only is_select_date is passed here, without is_must, yet the empty check still fails and
        // shows the 请选择 plus key message.
        SingleSelectView select = new SingleSelectView(host, attrs("出生日期", "is_select_date"));
        host.form.addView(select);
        assertFalse(select.checkSelectEmpty());
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());

        select.findViewById(R.id.tv_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        DatePicker picker = dialog.findViewById(R.id.dp_custom_date);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // In date mode the shared date and time dialog hides its time picker.
        assertEquals(View.GONE, dialog.findViewById(R.id.tp_custom_time).getVisibility());
        // DatePicker months are zero-based, so month 2 is March. The shown text becomes 1990-03-07
        // and the code drops the dashes to give 19900307.
        picker.updateDate(1990, 2, 7);
        dialog.findViewById(R.id.tv_custom_date_ok).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("1990-03-07", select.getSelectText());
        assertEquals("19900307", select.getSelectCode());
    }

    @Test
    public void chooseImageViewPicksPictureThroughGallery() throws Exception {
        SingleChooseImageView choose = new SingleChooseImageView(host, attrs("身份证正面", "is_must"));
        host.form.addView(choose);
        assertFalse(choose.checkChooseEmpty());
        assertEquals("请选择身份证正面", ShadowToast.getTextOfLatestToast());

        // The camera and storage permissions are granted before the click because the test expects
        // that click to start GalleryPickActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose.findViewById(R.id.iv_value).performClick();
        // The activity start is awaited rather than read at once, since the click does not start
        // it synchronously.
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(GalleryPickActivity.class.getName(), open.getComponent().getClassName());

        // The system picker answers with a picture from a content provider.
        GalleryPickActivity gallery = Robolectric.buildActivity(GalleryPickActivity.class, open).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        Intent chooser = pick.intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The gallery asks the system through a chooser that wraps an ACTION_GET_CONTENT intent,
        // which is why the result below carries a content URI.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/sfz.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8x8 PNG is written so that the row can read and decode an actual image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The URI goes through the FileProvider authority, so the row receives a content URI and
        // never the raw file path.
        Uri uri = FileProvider.getUriForFile(host, "com.lanbenex.provider", picture);
        // The result is delivered to the chooser request that the gallery started, which lets the
        // gallery pass the picture to the row and finish.
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(gallery.isFinishing());
        assertTrue(choose.checkChooseEmpty());
        // The name and the format come from the picked file's name, so sfz.png gives sfz.png and
        // png.
        assertEquals("sfz.png", choose.getImgName());
        assertEquals("png", choose.getImgGs());
        // The files are compared by length only, so the path getImgPath returns need not be the
        // written file itself.
        assertEquals(picture.length(), new File(choose.getImgPath()).length());
        assertEquals(View.GONE, choose.findViewById(R.id.iv_add).getVisibility());
        ImageView shown = choose.findViewById(R.id.iv_value);
        // The preview drawable is set later than the other fields, so the test waits for it
        // instead of asserting it at once.
        idleUntil(() -> shown.getDrawable() != null);
    }
}
