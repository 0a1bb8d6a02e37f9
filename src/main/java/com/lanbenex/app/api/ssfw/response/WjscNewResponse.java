package com.lanbenex.app.api.ssfw.response;

/**
 * 文件上传返回：code "0" 为成功，data.clid 为材料 id
 */
public class WjscNewResponse {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String clid;

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }
    }
}
