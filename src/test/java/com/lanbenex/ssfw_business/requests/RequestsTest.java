package com.lanbenex.ssfw_business.requests;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.standin.Store;
import com.lanbenex.testsupport.CourtTest;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The requests area's tests: the screens are driven as a user does, through the stand-in court server.
 */
public abstract class RequestsTest extends CourtTest {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Closes the screens the test started (the forms clear their material caches then). */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Starts the screen and lets its first half second pass (the forms draw their captcha then) and its calls finish. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        T activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleHttp();
        return activity;
    }

    /** Starts the screen that the activity started last, with the activity's Intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Runs the main looper until no HTTP call is left, callbacks that call again included. */
    protected static void idleHttp() {
        Dispatcher dispatcher = OkHttpFinal.getInstance().getOkHttpClient().dispatcher();
        do {
            idleUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleHttp();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the form's button and returns the toast it shows. */
    protected static String submit(Activity form) {
        ShadowToast.reset();
        click(form, R.id.btn_tj);
        return toast();
    }

    /** Answers the case picker the form started with the store's case of that lsh, as the picker returns it. */
    protected static void pickCase(Activity form, int id, String lsh) {
        form.findViewById(id).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(GrajSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        JSONObject aj = Store.find(store().collection("cases"), "lsh", lsh);
        WdajListResponse.DataBean select = new WdajListResponse.DataBean();
        select.setLsh(lsh);
        select.setAh(aj.getString("ah"));
        select.setFydm(aj.getString("fydm"));
        select.setCbrrmc(aj.getString("cbr"));
        select.setDsrxh(aj.getJSONArray("dsr").getJSONObject(0).getString("dsrxh"));
        shadowOf(form).receiveResult(picker.intent, 100, new Intent().putExtra("select", select));
        idleHttp();
    }

    /** Taps the view and the items of the list dialog it opens (several: ticks them and confirms). */
    protected static void choose(Activity activity, int id, int... items) {
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(com.lanbenex.ssfw_commonlib.R.id.lv_dialog_list);
        if (list.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            for (int item : items) {
                list.setItemChecked(item, true);
            }
            dialog.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_dialog_list_ok).performClick();
        } else {
            list.performItemClick(null, items[0], items[0]);
        }
    }

    /** Taps the view and the item of the list that drops down under it. */
    protected static void dropDown(Activity activity, int id, int item) {
        click(activity, id);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, item, item);
    }

    /** The code the form's captcha shows. */
    protected static String captcha(Activity form) throws ReflectiveOperationException {
        Field field = form.getClass().getDeclaredField("randomVerifyCode");
        field.setAccessible(true);
        return ((RandomVerifyCode) field.get(form)).getCode();
    }

    /** Picks a file through the add tile of the form's material category (the gallery picker and the system's picker). */
    protected static File pickFile(Activity form, ViewGroup category, String name) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        category.findViewById(com.lanbenex.ssfw_commonlib.R.id.iv_sscl_pic).performClick();
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        GalleryPickActivity gallery = Robolectric.buildActivity(GalleryPickActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("材料 " + name).getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** The rows a list screen shows (the list of BaseListRefreshActivity, or the screen's own list). */
    protected static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    protected static ListView list(Activity screen) {
        return list(screen, com.lanbenex.ssfw_commonlib.R.id.lv_base_list);
    }

    /** Scrolls the list to its end and drags it up (the screen's refresh_view) to load more. */
    public static void pullUp(Activity screen, ListView rows) {
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = screen.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y - 30 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y - 300, 0));
        idleHttp();
    }

    /** The row's view as the list shows it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row; the screen starts the detail. */
    protected static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position + list.getHeaderViewsCount(), position);
    }

    /** The case number of the store's case. */
    protected static String ah(String lsh) {
        return Store.find(store().collection("cases"), "lsh", lsh).getString("ah");
    }

    /** What the server keeps of one kind of request. */
    protected static List<JSONObject> kept(String kind) {
        return store().collection(kind);
    }
}
