/*
 * Extends the common code and msg with one data object holding the material id of the uploaded
 * file.
 */
package com.lanbenex.ssfw_commonlib.bean;

/**
 * 文件上传（/ssfw_app/app/wjsc_new）返回：data.clid 为材料 id
 */
public class UploadResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null unless the response carried a data object with this field.
         */
        private String clid;

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }
    }
}
