/*
 * Request body that carries only the sqid of one record.
 */
package com.lanbenex.ssfw_business.scyt.bean;

/**
 * 约谈详情的请求：申请编号 sqid
 */
public class ScytDetailRequest {
    private String sqid;

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }
}
