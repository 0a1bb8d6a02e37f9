/*
 * Replacement of the GalleryPick library (com.yancy.gallerypick), written for this project: no
 * registry serves it. Only the members the app calls.
 */
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker: an invisible screen that hands the choice to the system's picture picker
 * (ACTION_GET_CONTENT), with the camera beside it when the configuration asks, and reports the
 * chosen files' paths to the configured IHandlerCallBack. A picture from a content provider is
 * copied to the cache under its own name first, so that the app gets a file path.
 */
public class GalleryPickActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    private GalleryConfig config;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GalleryPick.getInstance().getGalleryConfig();
        if (config == null) {
            finish();
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect());
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (config.isShowCamera()) {
            File dir = new File(Environment.getExternalStorageDirectory(), config.getFilePath());
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, config.getProvider(), cameraFile));
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        if (resultCode != RESULT_OK) {
            callBack.onCancel();
        } else {
            List<String> paths = new ArrayList<>();
            try {
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    // Picks beyond maxSize are dropped here only after the system picker returns;
                    // the library's own grid stops the choice at maxSize.
                    for (int i = 0; i < clip.getItemCount() && i < config.getMaxSize(); i++) {
                        paths.add(toPath(clip.getItemAt(i).getUri()));
                    }
                } else if (data != null && data.getData() != null) {
                    paths.add(toPath(data.getData()));
                } else if (cameraFile != null && cameraFile.length() > 0) {
                    paths.add(cameraFile.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                paths.clear();
            }
            if (paths.isEmpty()) {
                callBack.onError();
            } else {
                callBack.onSuccess(paths);
            }
        }
        callBack.onFinish();
        finish();
    }

    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null) {
            name = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        File dir = new File(getCacheDir(), "gallery");
        dir.mkdirs();
        File file = new File(dir, name);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }
}
