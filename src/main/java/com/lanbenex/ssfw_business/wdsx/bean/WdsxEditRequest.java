/*
 * Request that adds a uuid string to the fields inherited from WdsxAddRequest, with no other
 * behaviour.
 */
package com.lanbenex.ssfw_business.wdsx.bean;

/**
 * 编辑个人事项的请求对象：新增的字段加上事项的 uuid
 */
public class WdsxEditRequest extends WdsxAddRequest {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
