/*
 * Holds a two-level result: the MSGCODE and MSG pair, then two groups, SSFINFOS and ZXKINFOS, each
 * of type SSFINFOSBean. Each group holds three lists (WJLIST, DZFLIST and YJLIST) of the same
 * WJLISTBean item type. Every group and every list starts null, so a reader must check each one
 * before iterating. The outer class and both nested classes implement Serializable, and their
 * fields are only Strings, doubles, booleans, lists and nested beans. Java serialization therefore
 * succeeds only when the List instances placed in them are themselves serializable, as ArrayList
 * is.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

import java.io.Serializable;
import java.util.List;

public class WsjfListResponse implements Serializable {


    private String MSGCODE;
    private String MSG;
    /**
     * SSFINFOS and ZXKINFOS are independent references. Setting one leaves the other untouched,
     * and both may point at the same SSFINFOSBean if a caller passes it twice.
     */
    private SSFINFOSBean SSFINFOS;
    /**
     * ZXKINFOS reuses the SSFINFOSBean type, so both groups expose identical list and item shapes
     * and a single method can process either one.
     */
    private SSFINFOSBean ZXKINFOS;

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

    public SSFINFOSBean getSSFINFOS() {
        return SSFINFOS;
    }

    public void setSSFINFOS(SSFINFOSBean SSFINFOS) {
        this.SSFINFOS = SSFINFOS;
    }

    public SSFINFOSBean getZXKINFOS() {
        return ZXKINFOS;
    }

    public void setZXKINFOS(SSFINFOSBean ZXKINFOS) {
        this.ZXKINFOS = ZXKINFOS;
    }

    /**
     * Static nested and Serializable. It adds no behaviour, only three list references that are
     * each set and read separately and may be null, empty or shared with the caller.
     */
    public static class SSFINFOSBean implements Serializable{
        /**
         * Nothing here ties an item's presence in one list to its absence from another, so the
         * same WJLISTBean instance may appear in WJLIST, DZFLIST and YJLIST at once.
         */
        private List<WJLISTBean> WJLIST;
        private List<WJLISTBean> DZFLIST;
        private List<WJLISTBean> YJLIST;

        public List<WJLISTBean> getWJLIST() {
            return WJLIST;
        }

        public void setWJLIST(List<WJLISTBean> WJLIST) {
            this.WJLIST = WJLIST;
        }

        public List<WJLISTBean> getDZFLIST() {
            return DZFLIST;
        }

        public void setDZFLIST(List<WJLISTBean> DZFLIST) {
            this.DZFLIST = DZFLIST;
        }

        public List<WJLISTBean> getYJLIST() {
            return YJLIST;
        }

        public void setYJLIST(List<WJLISTBean> YJLIST) {
            this.YJLIST = YJLIST;
        }

        /**
         * Shares its simple name with WsjfDdhRequest.WJLISTBean but is a separate type. Both hold
         * an LSH String, yet an instance of one cannot be assigned to a variable of the other.
         */
        public static class WJLISTBean implements Serializable {


            private String AH;
            private String FYDM;
            private String FYMC;
            private String DDH;
            /**
             * AMOUNT is a primitive double, so an item whose amount was never set reads as 0.0,
             * and that cannot be told apart from a real zero amount.
             */
            private double AMOUNT;
            private String YXQX;
            private String URL;
            private String WCSJ;
            private String ZFFS;

            /**
             * JE is also a primitive double with the same 0.0 default. It is a field separate from
             * AMOUNT, and nothing here keeps the two in step.
             */
            private double JE;
            private String JFR;
            private String JKR;
            private String LSH;
            private String JZRQ;
            private String FYLB;

            /**
             * Exposed as the bean property check through isCheck() and setCheck(). Like the
             * doubles, it cannot be null and starts at its default, false.
             */
            private boolean isCheck;

            public String getLSH() {
                return LSH;
            }

            public void setLSH(String LSH) {
                this.LSH = LSH;
            }

            public String getJFR() {
                return JFR;
            }

            public void setJFR(String JFR) {
                this.JFR = JFR;
            }

            public String getJKR() {
                return JKR;
            }

            public void setJKR(String JKR) {
                this.JKR = JKR;
            }

            public double getJE() {
                return JE;
            }

            public void setJE(double JE) {
                this.JE = JE;
            }

            public String getFYLB() {
                return FYLB;
            }

            public void setFYLB(String FYLB) {
                this.FYLB = FYLB;
            }

            public String getJZRQ() {
                return JZRQ;
            }

            public void setJZRQ(String JZRQ) {
                this.JZRQ = JZRQ;
            }

            public String getAH() {
                return AH;
            }

            public void setAH(String AH) {
                this.AH = AH;
            }

            public String getFYDM() {
                return FYDM;
            }

            public void setFYDM(String FYDM) {
                this.FYDM = FYDM;
            }

            public String getFYMC() {
                return FYMC;
            }

            public void setFYMC(String FYMC) {
                this.FYMC = FYMC;
            }

            public String getDDH() {
                return DDH;
            }

            public void setDDH(String DDH) {
                this.DDH = DDH;
            }

            public double getAMOUNT() {
                return AMOUNT;
            }

            public void setAMOUNT(double AMOUNT) {
                this.AMOUNT = AMOUNT;
            }

            public String getYXQX() {
                return YXQX;
            }

            public void setYXQX(String YXQX) {
                this.YXQX = YXQX;
            }

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            public String getWCSJ() {
                return WCSJ;
            }

            public void setWCSJ(String WCSJ) {
                this.WCSJ = WCSJ;
            }

            public String getZFFS() {
                return ZFFS;
            }

            public void setZFFS(String ZFFS) {
                this.ZFFS = ZFFS;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }
}
