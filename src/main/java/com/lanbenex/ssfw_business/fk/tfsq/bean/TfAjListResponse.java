/*
 * Adds the party's case list to the common reply fields. Each entry names the case and the party
 * and gives three money amounts, all as plain strings filled by field name from JSON.
 */
package com.lanbenex.ssfw_business.fk.tfsq.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

import java.util.List;

/**
 * 当事人案件列表返回实体类（ajxxlist.do），司法救助申请的案件选择也用它（SfjzAjListResponse）
 */
public class TfAjListResponse extends CommonResponse {

    /**
     * Null when the reply omits ajxxlist.
     */
    private List<AjxxlistBean> ajxxlist;

    public List<AjxxlistBean> getAjxxlist() {
        return ajxxlist;
    }

    public void setAjxxlist(List<AjxxlistBean> ajxxlist) {
        this.ajxxlist = ajxxlist;
    }

    /**
     * jnje : 缴纳金额
     * cpfdje : 裁判负担金额
     * tfje : 退费金额
     * dsr : 当事人
     */
    public static class AjxxlistBean {

        private String ah;
        private String fydm;
        private String ahdm;
        private String dsrxh;
        private String dsr;
        /**
         * Amounts arrive as strings, so parse them before any arithmetic; for example, "100.50"
         * must become a decimal, and a null or empty value needs its own handling.
         */
        private String jnje;
        private String cpfdje;
        /**
         * Nothing here relates tfje to jnje or cpfdje; any rule linking them is applied elsewhere.
         */
        private String tfje;

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getFydm() {
            return fydm;
        }

        public void setFydm(String fydm) {
            this.fydm = fydm;
        }

        public String getAhdm() {
            return ahdm;
        }

        public void setAhdm(String ahdm) {
            this.ahdm = ahdm;
        }

        public String getDsrxh() {
            return dsrxh;
        }

        public void setDsrxh(String dsrxh) {
            this.dsrxh = dsrxh;
        }

        public String getDsr() {
            return dsr;
        }

        public void setDsr(String dsr) {
            this.dsr = dsr;
        }

        public String getJnje() {
            return jnje;
        }

        public void setJnje(String jnje) {
            this.jnje = jnje;
        }

        public String getCpfdje() {
            return cpfdje;
        }

        public void setCpfdje(String cpfdje) {
            this.cpfdje = cpfdje;
        }

        public String getTfje() {
            return tfje;
        }

        public void setTfje(String tfje) {
            this.tfje = tfje;
        }
    }
}
