package com.lanbenex.standin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_commonlib.util.ServerSetting;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

// The server needs no part of the app: a plain Application hosts these tests.
@Config(application = Application.class)
public class CourtServerTest extends CourtTest {

    private final OkHttpClient client = new OkHttpClient();

    @Test
    public void codeTablesAreFilteredByKind() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(ServerSetting.url("http://203.0.113.10/ssfw/ssfw_app/app/tsdm"))
                .post(new FormBody.Builder().add("cid", "C_JRSFW").add("fydm", "320200").add("kind", "DZJFL").build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        main.post(() -> answer.set(e.toString()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        main.post(() -> answer.set(body));
                    }
                });
        idleUntil(() -> answer.get() != null);
        JSONObject tsdm = JSON.parseObject(answer.get());
        assertEquals("0", tsdm.getString("code"));
        assertEquals(3, tsdm.getJSONArray("data").size());
        assertEquals("电子卷宗查阅", tsdm.getJSONArray("data").getJSONObject(0).getString("mc"));
    }
}
