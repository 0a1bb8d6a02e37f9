/*
 * Holds only the download path wjdz; it does not extend CommonResponse, so it has no code or msg
 * of its own.
 */
package com.lanbenex.ssfw_commonlib.bean;

/**
 * 文件下载地址（/ssfw_app/app/wjxz_dz）返回：wjdz 为服务地址下的路径
 */
public class WjxzDzBean {

    private String wjdz;

    public String getWjdz() {
        return wjdz;
    }

    public void setWjdz(String wjdz) {
        this.wjdz = wjdz;
    }
}
