/*
 * Models a code table response as the common code and msg plus a list of rows. Each row pairs a
 * display name mc with its code. Callers can use isSuccessful before reading the list.
 */
package com.lanbenex.ssfw_commonlib.bean;

import java.util.List;

/**
 * 代码表（/ssfw_app/app/tsdm、/bzdm 等）：每项一个名称 mc 和代码 code
 */
public class TsdmResponse extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The text to show; the row's code is what gets sent back.
         */
        private String mc;
        private String code;

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
