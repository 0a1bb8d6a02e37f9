/*
 * Hands out a File with the given name in the download folder, first deleting any existing file of
 * that name. Nothing new is created on disk.
 */
package com.lanbenex.ssfw_commonlib.util;

import java.io.File;

/**
 * 本地文件的 IO 操作
 */
public class LocalIOUitl {

    /**
     * 下载目录 tdh 下的新文件（已有同名文件时先删除）
     */
    public File newPdfFile(String fileName) {
        File file = new File(FileUtils.getDownloadDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }
}
