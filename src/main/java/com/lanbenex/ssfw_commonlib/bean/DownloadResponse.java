/*
 * Extends the common code and msg with one data object that holds the file content as a single
 * Base64 string.
 */
package com.lanbenex.ssfw_commonlib.bean;

/**
 * 文件下载（/ssfw_app/app/wjxz 等）返回：data.b64Binary 为文件内容的 Base64
 */
public class DownloadResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Must be Base64-decoded to get the file bytes; it stays null when data carried no such
         * field.
         */
        private String b64Binary;

        public String getB64Binary() {
            return b64Binary;
        }

        public void setB64Binary(String b64Binary) {
            this.b64Binary = b64Binary;
        }
    }
}
