/*
 * Holds the MSGCODE and MSG pair plus PAYLIST, a list of nested PAYLISTBean entries, each with
 * five String fields and one boolean flag. The list reference passes through the accessors
 * unchanged and is null until set, so readers must check for null before iterating.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

import java.util.List;

public class WsjfFsListResponse {

    private String MSGCODE;
    private String MSG;
    private List<PAYLISTBean> PAYLIST;

    public String getMSGCODE() {
        return MSGCODE;
    }

    public void setMSGCODE(String MSGCODE) {
        this.MSGCODE = MSGCODE;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public List<PAYLISTBean> getPAYLIST() {
        return PAYLIST;
    }

    public void setPAYLIST(List<PAYLISTBean> PAYLIST) {
        this.PAYLIST = PAYLIST;
    }

    /**
     * Static nested, so entries can be built independently with new
     * WsjfFsListResponse.PAYLISTBean() and then collected into the list given to setPAYLIST.
     */
    public static class PAYLISTBean {

        private String BANKID;
        private String PAYNAME;
        private String LOGO;
        /**
         * DEFAULT is a legal identifier because Java keywords are case-sensitive and only the
         * lower-case default is reserved.
         */
        private String DEFAULT;
        private String DYFS;

        /**
         * isCheck is exposed through isCheck() and setCheck(), so under JavaBeans naming the
         * property is called check. It starts false and, unlike the String fields, can never be
         * null.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getBANKID() {
            return BANKID;
        }

        public void setBANKID(String BANKID) {
            this.BANKID = BANKID;
        }

        public String getPAYNAME() {
            return PAYNAME;
        }

        public void setPAYNAME(String PAYNAME) {
            this.PAYNAME = PAYNAME;
        }

        public String getLOGO() {
            return LOGO;
        }

        public void setLOGO(String LOGO) {
            this.LOGO = LOGO;
        }

        public String getDEFAULT() {
            return DEFAULT;
        }

        public void setDEFAULT(String DEFAULT) {
            this.DEFAULT = DEFAULT;
        }

        public String getDYFS() {
            return DYFS;
        }

        public void setDYFS(String DYFS) {
            this.DYFS = DYFS;
        }
    }
}
