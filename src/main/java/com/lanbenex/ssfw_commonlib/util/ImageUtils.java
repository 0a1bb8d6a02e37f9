/*
 * Writes a bitmap as a lossless PNG into the shared download folder. It returns the absolute path,
 * or null when compression or writing fails.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 把图片存为 tdh/name.png，返回文件路径
     */
    public static String saveImageByPng(Bitmap bitmap, String name) {
        File file = new File(FileUtils.getDownloadDir(), name + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG ignores the quality value of 100.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return null;
                }
            } finally {
                // The stream is closed in finally, including on the early null return.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
