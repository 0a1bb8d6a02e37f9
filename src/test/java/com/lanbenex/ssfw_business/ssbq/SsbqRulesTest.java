/*
 * Three tests drive SsbqWebActivity against the server's data. The first removes the logged-in
 * user from store().users() so the account check fails, then puts the same object back and clicks
 * retry. The second denies the camera and storage permissions and sends a file chooser request
 * straight to the WebChromeClient. The third stores a file, calls the page's downloadFile bridge,
 * confirms the tip dialog and waits for the file on external storage.
 */
package com.lanbenex.ssfw_business.ssbq;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.scyt.ServiceTestSupport;
import com.lanbenex.ssfw_business.ssbq.activity.SsbqWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preservation screen's rules: an account the user centre does not know shows 服务异常 and a
 * retry that checks again; the page's file input, with the camera and storage refused, is answered
 * with nothing so that it can be used again; a download that the page asks for on its own thread is
 * asked about first.
 */
public class SsbqRulesTest extends ServiceTestSupport {

    @Test
    public void anUnknownAccountCanBeRetried() {
        JSONObject user = logIn("13800000001");
        // Removing the very object logIn returned lets the retry below add back exactly the same
        // record.
        store().users().remove(user);
        SsbqWebActivity screen = start(SsbqWebActivity.class, new Intent());
        idleUntil(() -> "服务异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_base_web_err).getVisibility());
        WebView webView = screen.findViewById(R.id.wv_base_web);
        // While the account check failed, no URL was loaded, so the page never opens without a
        // token.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        store().users().add(user);
        // Retry is clicked only after the user is back, so a second failure here would mean retry
        // does not check the account again.
        screen.findViewById(R.id.tv_base_web_retry).performClick();
        idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_base_web_err).getVisibility());
    }

    @Test
    public void aRefusedFileInputIsAnswered() {
        logIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SsbqWebActivity screen = start(SsbqWebActivity.class, new Intent());
        WebView webView = screen.findViewById(R.id.wv_base_web);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the ValueCallback and collects every value the screen hands back;
        // null is passed for the chooser params.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        refuse(screen);
        idleUntil(() -> "没有权限，无法使用".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one answer, and it is null: the callback is released empty rather than left
        // pending, which is what lets the page use its file input again.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void thePagesDownloadIsAskedFirst() throws Exception {
        logIn("13800000001");
        SsbqWebActivity screen = start(SsbqWebActivity.class, new Intent());
        WebView webView = screen.findViewById(R.id.wv_base_web);
        idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String clid = store().putFile("裁定.pdf", "裁定".getBytes(StandardCharsets.UTF_8));
        // The URL is built from the id putFile returned, and 保全裁定 is the display name the page
        // passes.
        callFromPage(webView, "downloadFile", "http://203.0.113.10/ssfw/files/" + clid + ".pdf", "保全裁定");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否需要下载查看该文件？", text(ask.getWindow().getDecorView(), R.id.tv_dialog_tip_msg));
        ask.findViewById(R.id.tv_dialog_tip_ok).performClick();
        // The test expects the second argument plus a .pdf ending as the file name, in the tdh
        // folder of external storage.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "tdh"), "保全裁定.pdf");
        // Only a non-empty file passes, so an empty file created before the bytes arrive does not
        // end the wait.
        idleUntil(() -> saved.length() > 0);
    }
}
