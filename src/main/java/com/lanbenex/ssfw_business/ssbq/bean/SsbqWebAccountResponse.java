/*
 * Adds a string data field to CommonResponse for the account check reply; data only has meaning
 * when the check succeeds.
 */
package com.lanbenex.ssfw_business.ssbq.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

/**
 * 诉讼保全账号检查（/pUser/checkAccountExist）：成功时 data 为打开保全页面的令牌
 */
public class SsbqWebAccountResponse extends CommonResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
