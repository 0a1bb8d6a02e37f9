package com.lanbenex.ssfw_business.ssbq;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.scyt.ServiceTestSupport;
import com.lanbenex.ssfw_business.ssbq.activity.SsbqWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preservation screen's rules: an account the user centre does not know shows 服务异常 and a
 * retry that checks again; the page's file input, with the camera and storage refused, is answered
 * with nothing so that it can be used again.
 */
public class SsbqRulesTest extends ServiceTestSupport {

    @Test
    public void anUnknownAccountCanBeRetried() {
        JSONObject user = logIn("13800000001");
        store().users().remove(user);
        SsbqWebActivity screen = start(SsbqWebActivity.class, new Intent());
        idleUntil(() -> "服务异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_base_web_err).getVisibility());
        WebView webView = screen.findViewById(R.id.wv_base_web);
        assertNull(shadowOf(webView).getLastLoadedUrl());

        store().users().add(user);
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
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        refuse(screen);
        idleUntil(() -> "没有权限，无法使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
