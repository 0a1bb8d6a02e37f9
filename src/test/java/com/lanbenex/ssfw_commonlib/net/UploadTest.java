/*
 * Checks the file upload path against the court server that CourtTest provides. Before each test,
 * a small UTF-8 text file is written to a fresh temp directory. The file is then sent either
 * through CommonHttp.upload, with its path under wjnr, or through SsfwApi.wjscNew. Each test
 * checks the returned clid against the record in store(), and the first test also fetches the
 * bytes back through the wjxz call. The callbacks run asynchronously, so each result is collected
 * in a list and the test waits on that list with idleUntil before it asserts anything.
 */
package com.lanbenex.ssfw_commonlib.net;

import android.os.Looper;

import com.lanbenex.api.common.callback.CommonCallback;
import com.lanbenex.app.api.ssfw.SsfwApi;
import com.lanbenex.app.api.ssfw.request.WjscNewRequest;
import com.lanbenex.app.api.ssfw.response.WjscNewResponse;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_commonlib.bean.DownloadResponse;
import com.lanbenex.ssfw_commonlib.bean.UploadResponse;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class UploadTest extends CourtTest {

    /**
     * These are the expected contents. Both tests compare them byte for byte with what the server
     * stored or returned, so the same UTF-8 encoding must be used when writing and comparing.
     */
    private final byte[] bytes = "起诉状内容".getBytes(StandardCharsets.UTF_8);
    private File file;

    @Before
    public void writeFile() throws IOException {
        // A new temp directory per test lets the file keep the exact name qsz.txt, which the first
        // test expects as the stored name.
        file = new File(Files.createTempDirectory("upload").toFile(), "qsz.txt");
        Files.write(file.toPath(), bytes);
    }

    @Test
    public void uploadSendsTheFileUnderWjnrAndWjxzGivesItBack() {
        // One list carries both results in order: index 0 is the clid string from the upload
        // callback and index 1 is the decoded download bytes, so the casts below depend on that
        // order.
        List<Object> got = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        // Only the absolute path is passed, and CommonHttp.upload reads the file from it; the
        // server record keeps the file's own name.
        map.put("wjnr", file.getAbsolutePath());
        CommonHttp.upload(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjsc_new", map, new CommonHttpRequestCallback<UploadResponse>() {
            @Override
            public void onHttpSuccess(UploadResponse response) {
                got.add(response.getData().getClid());
            }

            @Override
            public void onHttpFail(int code, String msg) {
                fail(msg);
            }
        });
        // Without this wait, get(0) would throw, because the upload callback has not yet added the
        // clid.
        idleUntil(() -> got.size() == 1);
        String clid = (String) got.get(0);
        assertEquals("qsz.txt", store().file(clid).name);

        Map<String, String> params = new HashMap<>();
        params.put("clid", clid);
        // The download goes through call with just the clid; the response carries the content as
        // Base64 in b64Binary, which is decoded before it is added.
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjxz", params, new CommonHttpRequestCallback<DownloadResponse>() {
            @Override
            public void onHttpSuccess(DownloadResponse response) {
                got.add(Base64Helper.decodeToByte(response.getData().getB64Binary()));
            }

            @Override
            public void onHttpFail(int code, String msg) {
                fail(msg);
            }
        });
        // A size of 2 means the download callback has added its bytes after the upload's clid.
        idleUntil(() -> got.size() == 2);
        assertArrayEquals(bytes, (byte[]) got.get(1));
    }

    @Test
    public void wjscNewUploadsTheFileAndAnswersOnTheMainThread() {
        List<String> clids = new ArrayList<>();
        WjscNewRequest request = new WjscNewRequest();
        request.setCid(BusinessInit.B_CID);
        request.setFydm(BusinessInit.B_FYDM);
        // wjscNew takes the file path as a separate argument, while the request carries only cid
        // and fydm.
        SsfwApi.getInstance().wjscNew(request, file.getAbsolutePath(), new CommonCallback.ReqCallback<WjscNewResponse>() {
            @Override
            public void onSuccess(WjscNewResponse response) {
                // The callback must run on the main looper; an assertion failure here would
                // surface inside the callback rather than in the test thread's flow.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                clids.add(response.getData().getClid());
            }

            @Override
            public void onFail(Throwable e) {
                fail(e.toString());
            }
        });
        idleUntil(() -> !clids.isEmpty());
        // The stored bytes must equal the written bytes, which proves the whole file was sent
        // unchanged.
        assertArrayEquals(bytes, store().file(clids.get(0)).bytes);
    }
}
