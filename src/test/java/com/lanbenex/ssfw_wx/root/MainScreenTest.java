/*
 * Robolectric tests that drive MainActivity through its home, news, scan and me tabs. Each test
 * builds the screen with main(), finds a label that is shown on screen, clicks it, and then checks
 * the next Intent the activity started, taken from its shadow. logIn from AppTest switches the
 * account state between clicks on the same activity instance. Clicks made before logIn that need
 * an account show a toast and start LoginActivity for result 201. Every started() or
 * startedForResult() call consumes one recorded start, so assertions must follow the clicks in the
 * same order.
 */
package com.lanbenex.ssfw_wx.root;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.biometricprompt.shoushiprint.ui.ShoushiPrintActivity;
import com.lanbenex.ssfw_business.ajcx.activity.AjcxListActivity;
import com.lanbenex.ssfw_business.jianxun.activity.JianXunListActivity;
import com.lanbenex.ssfw_business.ktgg.activity.KtggListActivity;
import com.lanbenex.ssfw_business.mmp_news.activity.MMPNewsListActivity;
import com.lanbenex.ssfw_business.mmp_news.activity.NewDetailActivity;
import com.lanbenex.ssfw_business.mmp_news.bean.NewsResponse;
import com.lanbenex.ssfw_business.phdy.activity.PhdyListActivity;
import com.lanbenex.ssfw_business.scyt.activity.ScytListActivity;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.ssbq.activity.SsbqWebActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdajListActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdtjTipActivity;
import com.lanbenex.ssfw_business.wsjf.activity.WsjfListActivity;
import com.lanbenex.ssfw_business.wsxf.activity.WsxfListActivity;
import com.lanbenex.ssfw_business.wysq.WysqActivity;
import com.lanbenex.ssfw_business.zsjh.activity.SelectJhFyActivity;
import com.lanbenex.ssfw_business.zsjh.activity.ZsjhActivity;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.MainActivity;
import com.lanbenex.ssfw_wx.root.activity.SignatureTipActivity;
import com.lanbenex.ssfw_wx.root.activity.SsfSelectActivity;
import com.lanbenex.ssfw_wx.root.activity.user.LoginActivity;
import com.lanbenex.ssfw_wx.root.activity.user.XgmmActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebSmcclActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebWdtjActivity;
import com.lanbenex.ssfw_wx.root.data.Constants;
import com.lanbenex.ssfw_wx.root.view.ShoushiZhiwenSetSelectDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the main screen: the home tab's tiles, the pending-delivery red dot, the news, QR-service and me tabs,
 * the me tab's signature rows, switching user and exiting, back twice to leave.
 */
public class MainScreenTest extends AppTest {

    /**
     * setup() runs create, start and resume, and visible() attaches the window so that
     * View.isShown() can be true for find(). The helper then waits with idleUntil until the home
     * list view exists, because the tests click into it right away.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idleUntil(() -> main.findViewById(R.id.lv_new_main) != null);
        return main;
    }

    /** Clicks the view that holds this text (the tile, the menu row). */
    private static void click(View root, String text) {
        // The label is usually a TextView inside a tile or row whose container holds the click
        // listener, so the loop climbs parents until one has a listener. If the text is not shown,
        // find() returns null and the first hasOnClickListeners() call throws
        // NullPointerException, which fails the test at that point.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose whole text equals the
     * label and that isShown(). Views on hidden tab pages are skipped, so a label repeated on
     * several tabs resolves to the page on screen. The result is null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity() removes the start it returns, so consecutive calls check
     * consecutive clicks. When nothing was started, the intent is null and the class check throws.
     */
    private static Intent started(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Same as started(), but it reads the next startActivityForResult entry and also checks its
     * request code, for example 201 for login and 103 or 104 for the scanner.
     */
    private static Intent startedForResult(Activity a, Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity main = main();
        // In Robolectric a ListView builds no row views until populateItems() is called, and the
        // home tiles live in those rows, so find() would see nothing without this call.
        shadowOf((ListView) main.findViewById(R.id.lv_new_main)).populateItems();
        click(main.findViewById(R.id.fl_main), "诉讼申请");
        // Logged out, this tile is refused with a toast and sends the user to LoginActivity for
        // result 201 instead of opening its own screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        startedForResult(main, LoginActivity.class, 201);
        // This tile opens without an account and passes its label as the "title" extra.
        click(main.findViewById(R.id.fl_main), "开庭公告");
        assertEquals("开庭公告", started(main, KtggListActivity.class).getStringExtra("title"));

        // After logIn, the same tiles open their screens, so the login check is made at click time
        // and not when the screen is built.
        logIn("13800000001");
        click(main.findViewById(R.id.fl_main), "我的执行");
        // The type extra 2 selects the enforcement-case variant of WdajListActivity. The 0 default
        // makes a missing extra fail.
        assertEquals(2, started(main, WdajListActivity.class).getIntExtra("type", 0));
        click(main.findViewById(R.id.fl_main), "文书模板");
        // News list tiles pass their channel code in the "dm" extra.
        assertEquals("SSFW_127", started(main, MMPNewsListActivity.class).getStringExtra("dm"));
    }

    @Test
    public void interviewAndGuideTiles() {
        MainActivity main = main();
        shadowOf((ListView) main.findViewById(R.id.lv_new_main)).populateItems();
        click(main.findViewById(R.id.fl_main), "执行约谈");
        startedForResult(main, LoginActivity.class, 201);
        click(main.findViewById(R.id.fl_main), "办事指南");
        Intent guides = started(main, JianXunListActivity.class);
        // The guide tile opens the shared news-flash list, choosing the guide channel through the
        // "lb" extra.
        assertEquals(Constants.JIANXUN_BSZN, guides.getStringExtra("lb"));

        logIn("13800000001");
        click(main.findViewById(R.id.fl_main), "执行约谈");
        assertEquals("执行约谈", started(main, ScytListActivity.class).getStringExtra("title"));
    }

    @Test
    public void pendingDeliveryRedDot() {
        logIn("13800000001");
        MainActivity main = main();
        // The red dot appears only after the asynchronous pending-delivery query for the logged-in
        // account completes, hence the wait. By then the welcome line carries that account's name.
        idleUntil(() -> main.findViewById(R.id.point_wdsd).getVisibility() == View.VISIBLE);
        assertEquals("欢迎您，张三", ((TextView) main.findViewById(R.id.tv_welcome_name)).getText().toString());
    }

    @Test
    public void newsTab() {
        MainActivity main = main();
        // ll_service switches to the news tab. Its content loads asynchronously, so the test waits
        // for a known label before clicking.
        main.findViewById(R.id.ll_service).performClick();
        idleUntil(() -> find(main.findViewById(R.id.fl_main), "法院动态") != null);
        click(main.findViewById(R.id.fl_main), "法院动态");
        assertEquals("SSFW_111", started(main, MMPNewsListActivity.class).getStringExtra("dm"));
    }

    @Test
    public void newsTabListsTheJudicialNews() {
        MainActivity main = main();
        main.findViewById(R.id.ll_service).performClick();
        idleUntil(() -> find(main.findViewById(R.id.fl_main), "城东法院开展巡回审判进社区活动") != null);
        click(main.findViewById(R.id.fl_main), "城东法院开展巡回审判进社区活动");
        // Clicking a news row passes the whole item as a Serializable "data" extra, and its title
        // and body are checked here.
        NewsResponse.Item item = (NewsResponse.Item) started(main, NewDetailActivity.class).getSerializableExtra("data");
        assertEquals("城东法院开展巡回审判进社区活动", item.getContent_title());
        assertTrue(item.getContents().contains("居民旁听"));
    }

    @Test
    public void scanTab() {
        MainActivity main = main();
        // rl_msb is the scan tab.
        main.findViewById(R.id.rl_msb).performClick();
        idleUntil(() -> find(main.findViewById(R.id.fl_main), "扫码查材料") != null);
        // Scanning to pay needs an account, whereas scanning for materials below does not.
        click(main.findViewById(R.id.fl_main), "扫码缴费");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        startedForResult(main, LoginActivity.class, 201);

        click(main.findViewById(R.id.fl_main), "扫码查材料");
        Intent scan = startedForResult(main, CaptureActivity.class, 103);
        // receiveResult delivers the scanner's answer to onActivityResult for request 103. The
        // scanned "codedContent" P1 is appended as pch to the materials page url.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "P1"));
        assertTrue(started(main, WebSmcclActivity.class).getStringExtra("url").endsWith("/gzh/#/clxx?pch=P1"));
        // A result with no codedContent is answered with a toast, and nothing is started.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent());
        assertEquals("未识别到二维码内容", ShadowToast.getTextOfLatestToast());

        logIn("13800000001");
        click(main.findViewById(R.id.fl_main), "扫码还款");
        // Request code 104 marks a repayment scan, which opens the online payment list with isHk
        // set to true.
        scan = startedForResult(main, CaptureActivity.class, 104);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "HK1"));
        assertTrue(started(main, WsjfListActivity.class).getBooleanExtra("isHk", false));
    }

    @Test
    public void queueRows() {
        MainActivity main = main();
        main.findViewById(R.id.rl_msb).performClick();
        // The queue rows are on the scan tab and wait for its content to load in the same way.
        idleUntil(() -> find(main.findViewById(R.id.fl_main), "掌上叫号") != null);
        click(main.findViewById(R.id.fl_main), "掌上叫号");
        startedForResult(main, LoginActivity.class, 201);

        logIn("13800000001");
        click(main.findViewById(R.id.fl_main), "掌上叫号");
        assertEquals("掌上叫号", started(main, ZsjhActivity.class).getStringExtra("title"));
        // The window queue row first opens court selection, not the queue itself, and still passes
        // its label as the title.
        click(main.findViewById(R.id.fl_main), "窗口排队");
        assertEquals("窗口排队", started(main, SelectJhFyActivity.class).getStringExtra("title"));
    }

    @Test
    public void meTabServiceRows() {
        logIn("13800000001");
        MainActivity main = main();
        main.findViewById(R.id.ll_me).performClick();
        idleUntil(() -> find(main.findViewById(R.id.fl_main), "我要申请") != null);
        // rows and screens are parallel arrays: the row at index i must start the screen at the
        // same index, for example index 2 leads to SsfSelectActivity.
        String[] rows = {"我要申请", "案件查询", "诉讼费", "诉讼保全", "判后答疑", "网上信访", "网上调解"};
        Class<?>[] screens = {WysqActivity.class, AjcxListActivity.class, SsfSelectActivity.class, SsbqWebActivity.class,
                PhdyListActivity.class, WsxfListActivity.class, WebWdtjActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(R.id.fl_main), rows[i]);
            started(main, screens[i]);
        }
        click(main.findViewById(R.id.fl_main), "我的调解");
        Intent mediations = started(main, WdtjTipActivity.class);
        assertEquals("我的调解", mediations.getStringExtra("title"));
        // The mediation row goes through WdtjTipActivity and asks for the mediation-only case list
        // through the "type" extra.
        assertEquals(WdajListActivity.TYPE_ONLY_TJ, mediations.getIntExtra("type", 0));
    }

    @Test
    public void meTabSignatureRows() {
        logIn("13800000001");
        MainActivity main = main();
        main.findViewById(R.id.ll_me).performClick();
        idleUntil(() -> find(main.findViewById(R.id.fl_main), "我的签名") != null);
        click(main.findViewById(R.id.fl_main), "签名告知书");
        // From this row the notice is opened only to be read, which is marked by isOnlyShow set to
        // true.
        assertTrue(started(main, SignatureTipActivity.class).getBooleanExtra("isOnlyShow", false));
        // the notice first while it has not been read, as at login
        click(main.findViewById(R.id.fl_main), "我的签名");
        assertFalse(started(main, SignatureTipActivity.class).hasExtra("isOnlyShow"));
        // commit() writes the read flag synchronously, so the very next click already sees it and
        // goes straight to MySignatureActivity with no extras.
        new SharedPreferencesService(main).getSharedPreferences().edit().putBoolean("isReadSignature", true).commit();
        click(main.findViewById(R.id.fl_main), "我的签名");
        assertEquals(null, started(main, MySignatureActivity.class).getExtras());
    }

    @Test
    public void meTabSwitchUserAndExit() {
        MainActivity main = main();
        // Opening the me tab while logged out does not switch tabs; it starts login for result
        // 201.
        main.findViewById(R.id.ll_me).performClick();
        startedForResult(main, LoginActivity.class, 201);

        logIn("13800000001");
        main.findViewById(R.id.ll_me).performClick();
        idleUntil(() -> find(main.findViewById(R.id.fl_main), "修改密码") != null);
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_me_name)).getText().toString());
        click(main.findViewById(R.id.fl_main), "修改密码");
        started(main, XgmmActivity.class);

        // The switch-user or exit row opens a dialog with two choices, which are checked one after
        // the other below.
        click(main.findViewById(R.id.fl_main), "切换用户 / 退出登录");
        Dialog exit = ShadowDialog.getLatestDialog();
        // Switching user clears the login state, starts login for result 201 and puts the home tab
        // back, which the selected title colour on the home label confirms.
        exit.findViewById(R.id.qhyh).performClick();
        assertFalse(new SharedPreferencesService(main).isLogin());
        startedForResult(main, LoginActivity.class, 201);
        assertEquals(main.getResources().getColor(R.color.text_title_select), ((TextView) main.findViewById(R.id.tv_main_bottom_main)).getCurrentTextColor());

        logIn("13800000001");
        main.findViewById(R.id.ll_me).performClick();
        idleUntil(() -> find(main.findViewById(R.id.fl_main), "修改密码") != null);
        click(main.findViewById(R.id.fl_main), "切换用户 / 退出登录");
        // Exiting clears the login state, sends the app to the launcher through a CATEGORY_HOME
        // intent and kills its own process. ShadowProcess records the kill, so the test can assert
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.wytc).performClick();
        assertFalse(new SharedPreferencesService(main).isLogin());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void afterLoginOffersAQuickLoginCheck() {
        MainActivity main = main();
        main.findViewById(R.id.ll_me).performClick();
        Intent login = startedForResult(main, LoginActivity.class, 201);
        logIn("13800000001");
        // Returning from login with RESULT_CODE_LOGIN_SUCCESS makes the main screen offer the
        // gesture or fingerprint set-up dialog.
        shadowOf(main).receiveResult(login, LoginActivity.RESULT_CODE_LOGIN_SUCCESS, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShoushiZhiwenSetSelectDialog);
        dialog.findViewById(R.id.tv_ssrz).performClick();
        // The gesture choice opens ShoushiPrintActivity in set-up mode. The default of true means
        // the extra must be present and false for the assertion to pass.
        assertFalse(started(main, ShoushiPrintActivity.class).getBooleanExtra("isCheckMode", true));
    }

    @Test
    public void backTwiceToLeave() {
        MainActivity main = main();
        // The first back press only warns with a toast, and the second one leaves to the launcher.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
