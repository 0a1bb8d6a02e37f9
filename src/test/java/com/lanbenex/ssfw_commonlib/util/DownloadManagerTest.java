/*
 * Serves a small byte file through store() under /files/<clid>.png and downloads it with
 * DownloadManager into tdh/temp under external storage. The test then checks that the success
 * callback received the saved file's absolute path and that the file holds the same bytes.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.app.Activity;
import android.os.Environment;

import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class DownloadManagerTest extends CourtTest {

    @Test
    public void downloadsIntoTheSavePathAndHandsThePathOn() throws IOException {
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        String clid = store().putFile("sfzzm.png", bytes);
        List<String> paths = new ArrayList<>();
        DownloadManager manager = new DownloadManager(Robolectric.buildActivity(Activity.class).setup().get(),
                BusinessInit.B_SERVICE_URL + "/files/" + clid + ".png", "zm.png", false);
        manager.setIsNotShowAnyThing(true);
        // The save path is taken relative to external storage, so tdh/temp with zm.png ends up as
        // <external storage>/tdh/temp/zm.png, the file checked below.
        manager.setSavePathName("tdh/temp");
        manager.setOnDownSuccessCallback(paths::add);
        manager.showDownloadDialog("get");
        // The callback adds the path asynchronously, so the test waits for it before reading
        // paths.get(0).
        idleUntil(() -> !paths.isEmpty());
        File saved = new File(Environment.getExternalStorageDirectory(), "tdh/temp/zm.png");
        assertEquals(saved.getAbsolutePath(), paths.get(0));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }
}
