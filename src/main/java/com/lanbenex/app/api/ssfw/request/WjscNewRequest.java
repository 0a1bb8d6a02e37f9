/*
 * Carries the cid and fydm values that SsfwApi.wjscNew adds as form fields beside the file; unset
 * values stay null.
 */
package com.lanbenex.app.api.ssfw.request;

/**
 * 文件上传请求：渠道 cid 和法院代码 fydm
 */
public class WjscNewRequest {

    private String cid;
    private String fydm;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }
}
