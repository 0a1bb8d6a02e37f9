// Stand-in for the court's servers: file upload and download of the stand-in court server (stubs/server).
package com.lanbenex.standin.area;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Reply;
import com.lanbenex.standin.Request;
import com.lanbenex.standin.Store;

import java.util.Base64;

/**
 * Files: /ssfw_app/app/wjsc_new keeps the multipart file "wjnr" and answers its clid (UploadResponse,
 * WjscNewResponse: data.clid); /wjxz answers a file's bytes in Base64 (DownloadResponse: data.b64Binary);
 * /wjxz_dz answers a path (WjxzDzBean, LqwsDownloadBean: wjdz) that the app appends to B_SERVICE_URL
 * and GETs: /ssfw/files/&lt;clid&gt;.&lt;ext&gt;, served here too.
 */
public class FilesApi implements CourtServer.Area {

    static final String FILES = "/ssfw/files/";

    @Override
    public void register(CourtServer server) {
        Store store = server.store();
        server.on("/ssfw/ssfw_app/app/wjsc_new", req -> {
            Request.Part part = req.file("wjnr");
            if (part == null) {
                return Reply.fail("1", "没有上传文件");
            }
            JSONObject data = new JSONObject();
            data.put("clid", store.putFile(part.filename, part.bytes));
            JSONObject answer = Reply.ok(data);
            answer.put("msg", "上传成功");
            return answer;
        });
        server.on("/ssfw/ssfw_app/app/wjxz", req -> {
            Store.StoredFile file = store.file(req.param("clid"));
            if (file == null) {
                return Reply.fail("1", "文件不存在");
            }
            JSONObject data = new JSONObject();
            data.put("b64Binary", Base64.getEncoder().encodeToString(file.bytes));
            return Reply.ok(data);
        });
        server.on("/ssfw/ssfw_app/app/wjxz_dz", req -> {
            Store.StoredFile file = store.file(req.param("clid"));
            if (file == null) {
                return Reply.fail("1", "文件不存在");
            }
            JSONObject answer = Reply.ok();
            answer.put("wjdz", "/files/" + file.clid + "." + req.param("clgs", file.extension()));
            return answer;
        });
        server.onPrefix(FILES, download(store, FILES));
    }

    /** Serves the stored files under the prefix: &lt;prefix&gt;&lt;clid&gt;.&lt;ext&gt; answers the file's bytes. */
    static CourtServer.Handler download(Store store, String prefix) {
        return req -> {
            String name = req.path.substring(prefix.length());
            int dot = name.indexOf('.');
            Store.StoredFile file = store.file(dot < 0 ? name : name.substring(0, dot));
            if (file == null) {
                return Reply.status(404, Reply.fail("404", "文件不存在"));
            }
            return file.bytes;
        };
    }
}
