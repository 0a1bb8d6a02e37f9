/*
 * Adds the id of the newly created application, sqid, to the shared reply fields inherited from
 * CommonResponse.
 */
package com.lanbenex.ssfw_business.fk.tfsq.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

/**
 * 提交申请返回实体类：sqid 申请id（司法救助申请也用它，SfjzSqResponse）
 */
public class TfTjSqResponse extends CommonResponse {

    private String sqid;

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }
}
