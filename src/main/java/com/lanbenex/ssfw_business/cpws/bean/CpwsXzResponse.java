/*
 * Bean for the document-view reply. CpwsXzNewResponse extends it without adding fields, so both
 * replies read the same four values.
 */
package com.lanbenex.ssfw_business.cpws.bean;

/**
 * 文书查看地址（/ssfw_app/jxfj/cpwsxz）：url 为服务地址下的路径。
 */
public class CpwsXzResponse {
    private String code;
    private String msg;
    /**
     * Not a full address on its own; it must be joined to the service base before it is opened.
     */
    private String url;
    private String wjgs;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWjgs() {
        return wjgs;
    }

    public void setWjgs(String wjgs) {
        this.wjgs = wjgs;
    }
}
