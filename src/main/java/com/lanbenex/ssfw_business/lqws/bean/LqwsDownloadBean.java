/*
 * Adds one string, wjdz, the returned file path, to the shared reply fields inherited from
 * CommonResponse.
 */
package com.lanbenex.ssfw_business.lqws.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

/**
 * 领取文书下载地址返回对象：wjdz 为服务地址下的文件路径
 */
public class LqwsDownloadBean extends CommonResponse {

    private String wjdz;

    public String getWjdz() {
        return wjdz;
    }

    public void setWjdz(String wjdz) {
        this.wjdz = wjdz;
    }
}
