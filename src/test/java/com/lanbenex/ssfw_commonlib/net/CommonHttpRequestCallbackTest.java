/*
 * Calls CommonHttp.call and checks how CommonHttpRequestCallback delivers answers. With map
 * parameters the body is parsed into the callback's type argument. A String callback gets the raw
 * body of a JSON post. Failed requests go to onHttpFail with a code, and a toast appears only when
 * a non-empty fail tip is given. Answers arrive asynchronously, so each test waits with idleUntil
 * on what the callback collected.
 */
package com.lanbenex.ssfw_commonlib.net;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CommonHttpRequestCallbackTest extends CourtTest {

    /**
     * The code-table endpoint used by the first two tests, built on the business service URL.
     */
    private static final String TSDM = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/tsdm";

    @Test
    public void parsesTheBodyIntoTAndShowsTheDialogUntilTheAnswer() {
        Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
        List<TsdmResponse> got = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("kind", "DZJFL");
        CommonHttp.call(TSDM, params, new CommonHttpRequestCallback<TsdmResponse>(dialog) {
            @Override
            public void onHttpSuccess(TsdmResponse response) {
                got.add(response);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                fail(msg);
            }
        });
        // The dialog is already showing when call returns, before any answer.
        assertTrue(dialog.isShowing());
        idleUntil(() -> !got.isEmpty());
        // The body was parsed into TsdmResponse, whose data list holds items with mc.
        assertEquals("电子卷宗查阅", got.get(0).getData().get(0).getMc());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aStringCallbackGetsTheRawBodyOfAJsonPost() {
        List<String> got = new ArrayList<>();
        // A string second argument sends a JSON body, and the String type argument yields the body
        // unparsed.
        CommonHttp.call(TSDM, "{\"kind\":\"DZJFL\"}", new CommonHttpRequestCallback<String>() {
            @Override
            public void onHttpSuccess(String body) {
                got.add(body);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                fail(msg);
            }
        });
        idleUntil(() -> !got.isEmpty());
        assertEquals("02", JSON.parseObject(got.get(0)).getJSONArray("data").getJSONObject(1).getString("code"));
    }

    @Test
    public void aFailedRequestCallsOnHttpFailAndToastsOnlyANonEmptyFailTip() {
        List<Integer> fails = new ArrayList<>();
        // The stored file is served with non-JSON content, so parsing it into CommonResponse
        // fails.
        String notJson = BusinessInit.B_SERVICE_URL + "/files/" + store().putFile("a.txt", "not json".getBytes()) + ".txt";
        String[] urls = {BusinessInit.B_SERVICE_URL + "/no_such_path", notJson, notJson};
        // The tips pair with the URLs by index: null, empty, and then a real tip.
        String[] tips = {null, "", "获取失败"};
        for (int i = 0; i < urls.length; i++) {
            CommonHttp.call(urls[i], new HashMap<String, String>(), new CommonHttpRequestCallback<CommonResponse>(tips[i]) {
                @Override
                public void onHttpSuccess(CommonResponse response) {
                    fail("success on " + response.getCode());
                }

                @Override
                public void onHttpFail(int code, String msg) {
                    fails.add(code);
                }
            });
            // n is a final copy for the lambda; waiting after each call keeps the fail codes in
            // call order.
            int n = i + 1;
            idleUntil(() -> fails.size() == n);
        }
        // The missing path answers 404.
        assertEquals(404, (int) fails.get(0));
        // Only one toast appeared in total: the null and empty tips show none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
    }
}
