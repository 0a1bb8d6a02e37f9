package com.lanbenex.standin;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_commonlib.util.ServerSetting;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The rules of the stand-in court server's own endpoints, called at the app's coded addresses through ServerSetting. */
// The server needs no part of the app: a plain Application hosts these tests.
@Config(application = Application.class)
public class CourtServerTest extends CourtTest {

    private static final String SSFW = "http://203.0.113.10/ssfw";
    private final OkHttpClient client = new OkHttpClient();

    @Test
    public void codeTablesAreFilteredByKind() throws IOException {
        JSONArray dzjfl = call("/ssfw_app/app/tsdm", form("DZJFL")).getJSONArray("data");
        assertEquals(3, dzjfl.size());
        assertEquals("电子卷宗查阅", dzjfl.getJSONObject(0).getString("mc"));
        JSONArray zjlx = call("/ssfw_app/app/bzdm", form("00015")).getJSONArray("data");
        assertEquals("居民身份证", zjlx.getJSONObject(0).getString("mc"));
        assertEquals(store().data().getJSONObject("bzdm").getJSONArray("00015").size(), zjlx.size());
        assertEquals("100", call("/ssfw_app/app/tsdm", form("NOSUCHKIND")).getString("code"));

        JSONObject zy = call("/ssfw_app/app/fydm", new FormBody.Builder().add("fydm", "320200").add("jb", "2").build())
                .getJSONObject("data").getJSONObject("zy");
        assertEquals("示例市中级人民法院", zy.getString("fymc"));
        assertEquals(4, zy.getJSONArray("jcfy").size());
        assertEquals(zy.getString("dm"), zy.getJSONArray("jcfy").getJSONObject(0).getString("fdm"));
    }

    @Test
    public void anUploadIsKeptAndDownloadable() throws IOException {
        byte[] content = "起诉状".getBytes(StandardCharsets.UTF_8);
        String clid = call("/ssfw_app/app/wjsc_new", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cid", "C_JRSFW").addFormDataPart("fydm", "320200")
                .addFormDataPart("wjnr", "qsz.pdf", RequestBody.create(MediaType.parse("application/pdf"), content))
                .build()).getJSONObject("data").getString("clid");
        assertEquals("qsz.pdf", store().file(clid).name);

        String b64 = call("/ssfw_app/app/wjxz", new FormBody.Builder().add("clid", clid).build())
                .getJSONObject("data").getString("b64Binary");
        assertArrayEquals(content, Base64.getDecoder().decode(b64));

        String wjdz = call("/ssfw_app/app/wjxz_dz", RequestBody.create(MediaType.parse("application/json"),
                "{\"clid\":\"" + clid + "\",\"clgs\":\"pdf\"}")).getString("wjdz");
        try (Response file = client.newCall(new Request.Builder().url(ServerSetting.url(SSFW + wjdz)).build()).execute()) {
            assertArrayEquals(content, file.body().bytes());
        }
        assertEquals("1", call("/ssfw_app/app/wjxz", new FormBody.Builder().add("clid", "CL999").build()).getString("code"));
    }

    private static FormBody form(String kind) {
        return new FormBody.Builder().add("cid", "C_JRSFW").add("fydm", "320200").add("kind", kind).build();
    }

    private JSONObject call(String path, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(ServerSetting.url(SSFW + path)).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
