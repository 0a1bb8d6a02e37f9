/*
 * Keeps file helpers around one external storage folder and its temp subfolder; both are created
 * by mkdirs on each lookup. Files are written, opened and deleted by name inside that folder.
 * Content URIs come from FileProvider under AUTHORITY, so a provider with that authority must be
 * declared for getUri and the view intents to work. getViewIntent is shared with OpenFile, which
 * starts the intent directly.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具。下载的文件放在外部存储的 tdh 目录下（“下载管理”列出该目录），临时文件在 tdh/temp
 */
public class FileUtils {

    /**
     * Must equal the authority of the app's registered FileProvider, because getUriForFile looks
     * the provider up by this string.
     */
    public static final String AUTHORITY = "com.lanbenex.provider";

    public static File getDownloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "tdh");
        // The mkdirs result is ignored. An existing folder is fine, and a failure surfaces later
        // as an IOException on write.
        dir.mkdirs();
        return dir;
    }

    private static File getTempDir() {
        File dir = new File(getDownloadDir(), "temp");
        dir.mkdirs();
        return dir;
    }

    /**
     * 把数据写到 tdh/fileName，返回文件路径；写入失败时返回 null
     */
    public static String createFileWithByte(byte[] bytes, String fileName) {
        File file = new File(getDownloadDir(), fileName);
        try {
            // An existing file with the same name is overwritten.
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 打开 tdh 目录下的文件，没有能打开它的应用时返回 null
     */
    public static Intent openFile(Context context, String fileName) {
        File file = new File(getDownloadDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        Intent intent = getViewIntent(context, file);
        // Returns null to tell the caller that no installed app handles the type, instead of an
        // ActivityNotFoundException when the intent starts.
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }

    static Intent getViewIntent(Context context, File file) {
        // The extension is lowercased before the MIME lookup, so upper- and lower-case extensions
        // map to the same type.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the intent. The read grant lets the viewer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(context, file.getAbsolutePath()), type == null ? "*/*" : type);
        return intent;
    }

    public static void deleteFile(String fileName) {
        new File(getDownloadDir(), fileName).delete();
    }

    /**
     * 复制到临时目录（上传前用），返回副本路径；复制失败时返回原路径
     */
    public static String copyTemp(String path) {
        File src = new File(path);
        // The copy keeps the source's file name, so a later copy of a file with the same name
        // replaces the earlier one in temp.
        File dest = new File(getTempDir(), src.getName());
        try {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning the original path lets the caller carry on with the source file.
            return path;
        }
    }

    public static void cleanTemp() {
        File[] files = getTempDir().listFiles();
        if (files != null) {
            for (File f : files) {
                // Only direct entries are deleted; a subfolder that is not empty stays.
                f.delete();
            }
        }
    }

    public static Uri getUri(Context context, String path) {
        return FileProvider.getUriForFile(context, AUTHORITY, new File(path));
    }

    /**
     * 文件内容的 Base64
     */
    public static String fileToStr(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Reads the whole file into one array sized from length(). The loop repeats because a
            // single read may return fewer bytes, and it stops at the end of the stream.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return Base64Helper.encode(data);
        } finally {
            in.close();
        }
    }
}
