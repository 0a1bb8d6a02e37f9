/*
 * Holds a party's bank account details together with a list of selectable banks, all as plain
 * String fields with getters and setters. The nested KhyhlistBean gives the shape of each entry in
 * that list, and no method here parses, checks or links the values.
 */
package com.lanbenex.ssfw_business.fk.tfsq.bean;

import java.util.List;

/**
 *Describe:查询当事人账户信息返回实体类
 */

public class TfDsrZhXxResponse {
    /**
     * lxdh : 联系电话
     * dsrzhid : 当事人账号ID
     * khzh : 开户账号
     * lhh : 联行号
     * khyh : 开户银行
     * khyhlist : 开户银行列表
     */

    private String msg;
    private String khmc;
    private String sfzzmxh;
    private String lxdh;
    private String sfzbmxh;
    private String code;
    private String dsrzhid;
    private String khzh;
    private String lhh;
    private String khyh;
    /**
     * Stays null until setKhyhlist is called, so code that loops over getKhyhlist must check for
     * null first.
     */
    private List<KhyhlistBean> khyhlist;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getKhmc() {
        return khmc;
    }

    public void setKhmc(String khmc) {
        this.khmc = khmc;
    }

    public String getSfzzmxh() {
        return sfzzmxh;
    }

    public void setSfzzmxh(String sfzzmxh) {
        this.sfzzmxh = sfzzmxh;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getSfzbmxh() {
        return sfzbmxh;
    }

    public void setSfzbmxh(String sfzbmxh) {
        this.sfzbmxh = sfzbmxh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDsrzhid() {
        return dsrzhid;
    }

    public void setDsrzhid(String dsrzhid) {
        this.dsrzhid = dsrzhid;
    }

    public String getKhzh() {
        return khzh;
    }

    public void setKhzh(String khzh) {
        this.khzh = khzh;
    }

    public String getLhh() {
        return lhh;
    }

    public void setLhh(String lhh) {
        this.lhh = lhh;
    }

    public String getKhyh() {
        return khyh;
    }

    public void setKhyh(String khyh) {
        this.khyh = khyh;
    }

    public List<KhyhlistBean> getKhyhlist() {
        return khyhlist;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list are seen
     * through getKhyhlist and the reverse.
     */
    public void setKhyhlist(List<KhyhlistBean> khyhlist) {
        this.khyhlist = khyhlist;
    }

    /**
     * Each element of khyhlist is one id and value pair, both plain Strings that are stored
     * exactly as given.
     */
    public static class KhyhlistBean {

        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
