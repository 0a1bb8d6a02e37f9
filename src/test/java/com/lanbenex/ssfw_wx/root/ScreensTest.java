/*
 * Robolectric tests of screens reached from the main tabs: the downloads manager, the about page,
 * the web screens, the fee calculator, the personal and address QR codes and the signature notice.
 * The web screens load pages that server() answers. fetch() downloads the loaded page over HTTP
 * and checks its title against the page entry in store().data(). page() then checks that the
 * page's android.* calls match the screen's @JavascriptInterface methods by name and argument
 * count. Downloads started from a page land under the "tdh" folder of external storage, which
 * tdh() points to.
 */
package com.lanbenex.ssfw_wx.root;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.app.view.LoginH5Activity;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzqrListActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.activity.JsgjActivity;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.GuanYuActivity;
import com.lanbenex.ssfw_wx.root.activity.MsdActivity;
import com.lanbenex.ssfw_wx.root.activity.SignatureTipActivity;
import com.lanbenex.ssfw_wx.root.activity.user.XzglActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebSmcclActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebSqtjActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebTjlcActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebWdtjActivity;
import com.lanbenex.ssfw_wx.root.bean.GroupFunItemBean;
import com.lanbenex.ssfw_wx.root.bean.ServiceFunctionBean;
import com.lanbenex.ssfw_wx.root.data.Constants;
import com.lanbenex.ssfw_wx.root.data.MainFunData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: downloads, about, the web screens and the stand-in's pages of the outside web apps, the calculator, my QR
 * codes, the signature notice.
 */
public class ScreensTest extends AppTest {

    /**
     * Path of a file in the "tdh" folder of external storage, where the download list reads and
     * downloaded files are written. tdh("") is the folder itself.
     */
    private static File tdh(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "tdh"), name);
    }

    @Test
    public void downloadsListsDeletesAndOpens() throws Exception {
        // Without the mounted state the app would see no external storage to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tdh("").mkdirs();
        new FileOutputStream(tdh("判决书.zzz")).close();
        // The signature image sits in the same folder but is left out of the list, which is why
        // the count is 1.
        new FileOutputStream(tdh("mysignature.png")).close();
        XzglActivity a = Robolectric.buildActivity(XzglActivity.class).setup().visible().get();
        ListView list = a.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("判决书.zzz", ((TextView) list.getChildAt(0).findViewById(R.id.wjm)).getText().toString());

        // a kind of file nothing can open: nothing is started
        list.getChildAt(0).findViewById(R.id.yl).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // Delete asks first, and only the confirm button of the tip dialog removes the file and
        // its row.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_dialog_tip_ok).performClick();
        assertFalse(tdh("判决书.zzz").exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void about() {
        Activity a = Robolectric.buildActivity(GuanYuActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) a.findViewById(R.id.version)).getText().toString());
        assertEquals("版本信息", ((TextView) a.findViewById(R.id.title)).getText().toString());
    }

    /**
     * Reads the last URL loaded into the shared web view id wv_base_web of a web screen.
     */
    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(com.lanbenex.ssfw_commonlib.R.id.wv_base_web)).getLastLoadedUrl();
    }

    @Test
    public void webScreensLoadTheirPagesAndDownload() throws Exception {
        WebSqtjActivity sqtj = Robolectric.buildActivity(WebSqtjActivity.class).setup().get();
        // The screens build their URLs on server().url(). For example, the apply-for-mediation
        // screen loads /mobile/h5login there.
        assertEquals(server().url() + "/mobile/h5login", loaded(sqtj));
        assertEquals(server().url() + "/etna-h5/mediateProcess", loaded(Robolectric.buildActivity(WebTjlcActivity.class).setup().get()));

        String clid = store().putFile("材料.pdf", "材料".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSmcclActivity.class)
                .putExtra("url", "http://203.0.113.10/gzh/#/clxx?pch=P1");
        WebSmcclActivity a = Robolectric.buildActivity(WebSmcclActivity.class, intent).setup().get();
        // The host of the url extra is replaced by server().url(), while the path and the
        // #/clxx?pch=P1 fragment are kept.
        assertEquals(server().url() + "/gzh/#/clxx?pch=P1", loaded(a));

        // callFromPage from AppTest calls the screen's bridge method as the page would. The file
        // URL points at the stored material by its id, and the second value is the saved file's
        // name.
        callFromPage(web(a), "downloadFile", "http://203.0.113.10/ssfw/files/" + clid + ".pdf", "起诉材料");
        ShadowDialog.getLatestDialog().findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_dialog_tip_ok).performClick();
        // The download runs after the confirm dialog and asynchronously, so the test waits until
        // the target file has bytes. The .pdf extension comes from the URL in one bridge call and
        // from the explicit type value in the other.
        idleUntil(() -> tdh("起诉材料.pdf").length() > 0);

        callFromPage(web(sqtj), "download", "http://203.0.113.10/ssfw/files/" + clid + ".pdf", "申请书", "pdf");
        ShadowDialog.getLatestDialog().findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_dialog_tip_ok).performClick();
        idleUntil(() -> tdh("申请书.pdf").length() > 0);
        WebWdtjActivity wdtj = Robolectric.buildActivity(WebWdtjActivity.class).setup().get();
        callFromPage(web(wdtj), "download", "http://203.0.113.10/ssfw/files/" + clid + ".pdf", "调解书", "pdf");
        ShadowDialog.getLatestDialog().findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_dialog_tip_ok).performClick();
        idleUntil(() -> tdh("调解书.pdf").length() > 0);
    }

    @Test
    public void refusedFileInputsAreAnswered() {
        // With camera and storage denied, each screen's file chooser is opened, refused, and must
        // still answer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Class<? extends Activity> type : Arrays.asList(WebSqtjActivity.class, WebWdtjActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            List<Uri[]> answers = new ArrayList<>();
            shadowOf(web(screen)).getWebChromeClient().onShowFileChooser(web(screen), answers::add, null);
            // refuse from AppTest answers the permission request as denied for the screen.
            refuse(screen);
            assertEquals("没有权限，无法使用", ShadowToast.getTextOfLatestToast());
            // The callback must be called exactly once with null. Otherwise the WebView's pending
            // file chooser is never released, and the page cannot open another one.
            assertEquals(type.getSimpleName(), 1, answers.size());
            assertNull(answers.get(0));
        }
    }

    /** The page the web view loaded, fetched from the stand-in: it answers with the data file's title. */
    private static String fetch(WebView web) throws Exception {
        // A plain GET of the loaded URL, which must answer 200, then the HTML title is compared
        // with the title stored for that URL path under service.pages in store().data().
        String url = shadowOf(web).getLastLoadedUrl();
        String html;
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, answer.code());
            html = answer.body().string();
        }
        JSONObject page = store().data().getJSONObject("service").getJSONObject("pages").getJSONObject(Uri.parse(url).getPath());
        assertTrue(html.contains("<title>" + page.getString("title") + "</title>"));
        return html;
    }

    /**
     * The fetched page's controls call each @JavascriptInterface method of the screen's bridge "android" (by name
     * and number of values), and no other.
     */
    private static void page(WebView web) throws Exception {
        // Builds name/arity entries for each annotated method of the "android" bridge, for example
        // download/3. With no bridge, both sets stay empty and any android.* call in the page
        // fails the check.
        String html = fetch(web);
        Set<String> bridge = new TreeSet<>();
        Set<String> methods = new TreeSet<>();
        Object android = shadowOf(web).getJavascriptInterface("android");
        for (Method m : android == null ? new Method[0] : android.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                bridge.add(m.getName() + "/" + m.getParameterCount());
                methods.add(m.getName());
            }
        }
        Set<String> called = new TreeSet<>();
        // Matches android.name(...) calls whose arguments may contain one level of nested
        // parentheses, such as getElementById('x').value.
        Matcher call = Pattern.compile("android\\.(\\w+)\\(((?:[^()]|\\([^()]*\\))*)\\)").matcher(html);
        while (call.find()) {
            // The arity is the number of getElementById uses in the arguments: for
            // download(getElementById('u').value, getElementById('n').value,
            // getElementById('t').value), split with limit -1 gives 4 pieces, so 3 values. This
            // works because each value is read from a form control.
            assertTrue(call.group(), bridge.contains(call.group(1) + "/" + (call.group(2).split("getElementById", -1).length - 1)));
            called.add(call.group(1));
        }
        // Equality of the two name sets means every annotated method is called somewhere in the
        // page, and no other method is.
        assertEquals(methods, called);
    }

    private static WebView web(Activity a) {
        return a.findViewById(com.lanbenex.ssfw_commonlib.R.id.wv_base_web);
    }

    @Test
    public void outsideWebPagesOfferTheirScreensControls() throws Exception {
        // GuanYuActivity only serves as a context and as the activity that records the starts
        // triggered by the tile listeners.
        Activity host = Robolectric.buildActivity(GuanYuActivity.class).setup().get();
        MainFunData.initData(host);
        List<String> tiles = Arrays.asList("诉讼常识", "法律法规", "案例检索");
        int opened = 0;
        for (GroupFunItemBean group : MainFunData.getGroupFunList()) {
            for (ServiceFunctionBean tile : group.getChildList()) {
                // Groups can hold null children, which are skipped. Each matching tile's listener
                // starts CommonWebViewActivity from the host, and that intent is then used to
                // build the screen.
                if (tile != null && tiles.contains(tile.getFunName())) {
                    tile.getItemClickListener().onClick(null);
                    opened++;
                    page(web(Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()));
                }
            }
        }
        // The count catches a tile that was renamed or dropped from the tile data: each of the
        // three labels must be found.
        assertEquals(tiles.size(), opened);
        Intent scan = new Intent(host, WebSmcclActivity.class).putExtra("url", Constants.WEB_URL_SMCCL + "P1");
        page(web(Robolectric.buildActivity(WebSmcclActivity.class, scan).setup().get()));
        page(web(Robolectric.buildActivity(WebSqtjActivity.class).setup().get()));
        page(web(Robolectric.buildActivity(WebTjlcActivity.class).setup().get()));
        page(web(Robolectric.buildActivity(WebWdtjActivity.class).setup().get()));
        // the hearing's code page without the bridge: its button opens the link that LoginH5Activity catches
        LoginH5Activity login = Robolectric.buildActivity(LoginH5Activity.class).setup().get();
        String html = fetch(login.findViewById(com.elrotro.eden.gdjanusclient.R.id.webview_elrotro_login));
        // Without a bridge, the page hands the code back by navigating to SCHEME_URL with a value
        // query, which the login screen catches.
        assertTrue(html.contains("location.href = '" + LoginH5Activity.SCHEME_URL + "?value=' + encodeURIComponent("));
    }

    @Test
    public void calculator() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsgjActivity.class).putExtra("title", "计算工具");
        Activity a = Robolectric.buildActivity(JsgjActivity.class, intent).setup().get();
        a.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_js).performClick();
        // Pressing calculate with no amount is refused with a toast.
        assertEquals("请输入争议金额", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(com.lanbenex.ssfw_commonlib.R.id.et_bde)).setText("1000000");
        a.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_js).performClick();
        // An amount of 1000000 gives a fee of 13800.00, and 8000 gives 50.00, both formatted to
        // two decimals.
        assertEquals("案件受理费：13800.00元", ((TextView) a.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_result)).getText().toString());
        ((EditText) a.findViewById(com.lanbenex.ssfw_commonlib.R.id.et_bde)).setText("8000");
        a.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_js).performClick();
        assertEquals("案件受理费：50.00元", ((TextView) a.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_result)).getText().toString());

        // the decimal keypad lets "." through: not an amount
        ((EditText) a.findViewById(com.lanbenex.ssfw_commonlib.R.id.et_bde)).setText(".");
        a.findViewById(com.lanbenex.ssfw_commonlib.R.id.tv_js).performClick();
        // The second toast, and no result text, shows that "." was treated like an empty amount.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入争议金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myQrCodes() {
        logIn("13800000001");
        // The type value "1" asks for the personal information code, drawn into iv_share_show for
        // the logged-in account.
        Intent personal = new Intent(RuntimeEnvironment.getApplication(), MsdActivity.class).putExtra("type", "1");
        Activity a = Robolectric.buildActivity(MsdActivity.class, personal).setup().get();
        assertEquals("您的个人信息码", ((TextView) a.findViewById(R.id.title1)).getText().toString());
        assertTrue(((ImageView) a.findViewById(R.id.iv_share_show)).getDrawable() != null);

        // With isNeedFinish set and no stored address, the screen tells the user, opens address
        // confirmation and finishes itself.
        Intent address = new Intent(RuntimeEnvironment.getApplication(), MsdActivity.class).putExtra("isNeedFinish", true);
        Activity none = Robolectric.buildActivity(MsdActivity.class, address).setup().get();
        idleUntil(none::isFinishing);
        assertEquals("您暂未确认地址信息，请先确认或添加您的地址信息", ShadowToast.getTextOfLatestToast());
        assertEquals(SddzqrListActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        // An address record marked as default (sfmr Y) for this ID number lets the same intent
        // show the address code, and the screen stays open.
        JSONObject sddz = new JSONObject();
        sddz.put("sdrzjhm", "110101199003077774");
        sddz.put("sfmr", "Y");
        sddz.put("sddz", "示例市城东区一路1号");
        store().collection("sddz").add(sddz);
        Activity shown = Robolectric.buildActivity(MsdActivity.class, address).setup().get();
        TextView title = shown.findViewById(R.id.title1);
        idleUntil(() -> "您的地址信息码".equals(title.getText().toString()));
        assertFalse(shown.isFinishing());
    }

    @Test
    public void signatureNotice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureTipActivity.class).putExtra("isDlzc", true);
        Activity a = Robolectric.buildActivity(SignatureTipActivity.class, intent).setup().get();
        // Back is refused with a toast until the notice is accepted.
        a.onBackPressed();
        assertEquals("请阅读签名告知书", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_next).performClick();
        assertEquals("请阅读提示并勾选同意", ShadowToast.getTextOfLatestToast());

        // Ticking ll_check inside the notice view is what allows the next step: the read flag is
        // saved, and MySignatureActivity starts with isDlzc passed on.
        a.findViewById(R.id.gzs).findViewById(com.lanbenex.ssfw_business.R.id.ll_check).performClick();
        a.findViewById(R.id.tv_next).performClick();
        assertTrue(new SharedPreferencesService(a).getIsReadSignature());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MySignatureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isDlzc", false));
    }
}
