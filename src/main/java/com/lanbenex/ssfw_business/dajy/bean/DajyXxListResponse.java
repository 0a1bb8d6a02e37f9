/*
 * Holds a reply listing messages: code and msg carry the status, and FkxxInfo holds one
 * FkxxInfoBean per message. SFLL on each bean is a text flag whose two named values are the
 * constants SFLL_WD and SFLL_YD. isCheck is a per-bean boolean that starts false.
 */
package com.lanbenex.ssfw_business.dajy.bean;

import java.util.List;

/**
 * 消息
 */
public class DajyXxListResponse {
    //未读
    public static final String SFLL_WD = "0";
    //已读
    public static final String SFLL_YD = "1";

    private String code;
    private String msg;
    private List<FkxxInfoBean> FkxxInfo;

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

    public List<FkxxInfoBean> getFkxxInfo() {
        return FkxxInfo;
    }

    public void setFkxxInfo(List<FkxxInfoBean> FkxxInfo) {
        this.FkxxInfo = FkxxInfo;
    }

    public static class FkxxInfoBean {

        private String FKRR;
        private String FKXX;
        private String FKSJ;
        private String SFLL;
        private String LLSJ;
        /**
         * Lower-case, unlike its siblings; with no annotations, a name-based mapper must see
         * exactly wjlsh, so changing the case changes which key fills it.
         */
        private String wjlsh;
        private String DHDM;
        private String SFFK; //是否已反馈

        public String getFKRR() {
            return FKRR;
        }

        public void setFKRR(String FKRR) {
            this.FKRR = FKRR;
        }

        public String getFKXX() {
            return FKXX;
        }

        public void setFKXX(String FKXX) {
            this.FKXX = FKXX;
        }

        public String getFKSJ() {
            return FKSJ;
        }

        public void setFKSJ(String FKSJ) {
            this.FKSJ = FKSJ;
        }

        public String getSFLL() {
            return SFLL;
        }

        public void setSFLL(String SFLL) {
            this.SFLL = SFLL;
        }

        public String getLLSJ() {
            return LLSJ;
        }

        public void setLLSJ(String LLSJ) {
            this.LLSJ = LLSJ;
        }

        public String getWjlsh() {
            return wjlsh;
        }

        public void setWjlsh(String wjlsh) {
            this.wjlsh = wjlsh;
        }

        public String getDHDM() {
            return DHDM;
        }

        public void setDHDM(String DHDM) {
            this.DHDM = DHDM;
        }

        public String getSFFK() {
            return SFFK;
        }

        public void setSFFK(String SFFK) {
            this.SFFK = SFFK;
        }

        /**
         * Declared after the accessors but still an ordinary instance field; it starts false for
         * every bean and is exposed as property check through isCheck/setCheck.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
