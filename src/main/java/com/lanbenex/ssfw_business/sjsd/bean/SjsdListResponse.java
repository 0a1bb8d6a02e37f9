/*
 * Response bean for the list call, holding a status code, two separate message fields and a Data
 * block. Data carries TOTALCOUNT and TOTALPAGE as ints, DQSL and YQSL as strings, and the AJLIST
 * rows. Each AJLIST row is a flat set of string fields plus a boolean select flag with its own
 * accessors. Every accessor only stores or returns its field.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import java.util.List;

public class SjsdListResponse {
    /**
     * code is a String, so a value such as "000" keeps its leading zeros, which an int field would
     * lose.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * msg and message are independent fields, and neither getter falls back to the other. A caller
     * reading only one gets null whenever the server fills just the other.
     */
    private String msg;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Null when the response has no data block, so callers check it before reaching AJLIST or the
     * totals.
     */
    private Data data;

    public SjsdListResponse() {

    }

    public static class Data {
        /**
         * TOTALCOUNT and TOTALPAGE are primitives, so an absent value reads as 0 rather than null,
         * and a missing total cannot be told apart from a real zero.
         */
        private int TOTALCOUNT;

        public List<AJLIST> getAJLIST() {
            return AJLIST;
        }

        public void setAJLIST(List<AJLIST> AJLIST) {
            this.AJLIST = AJLIST;
        }

        /**
         * Holds null, not an empty list, when no rows were set.
         */
        private List<AJLIST> AJLIST;
        private int TOTALPAGE;

        public int getTOTALCOUNT() {
            return TOTALCOUNT;
        }

        public int getTOTALPAGE() {
            return TOTALPAGE;
        }

        public void setTOTALCOUNT(int TOTALCOUNT) {
            this.TOTALCOUNT = TOTALCOUNT;
        }

        public void setTOTALPAGE(int TOTALPAGE) {
            this.TOTALPAGE = TOTALPAGE;
        }

        public String getDQSL() {
            return DQSL;
        }

        public String getYQSL() {
            return YQSL;
        }

        public void setDQSL(String DQSL) {
            this.DQSL = DQSL;
        }

        public void setYQSL(String YQSL) {
            this.YQSL = YQSL;
        }

        /**
         * DQSL and YQSL stay Strings, unlike the int totals above, so any arithmetic on them needs
         * parsing first.
         */
        private String DQSL;

        private String YQSL;


    }

    /**
     * Every string field starts as null and stays null unless its setter is called.
     */
    public static class AJLIST {//案件列表
        private String SDPC;//送达批次
        private String JZRQ;
        private String RWZT;//任务状态
        private String SFZHM;//身份证号
        private String CBBM;
        private String CLFS;//处理方式
        private String SDCLQD;//处理渠道
        private String SDJLID;//送达记录id
        private String JZXH;
        private String FYDM;//法院代码
        private String SDID;//送达id
        private String AH;//案号
        private String ZXRWID;
        private String CBR;//承办人姓名
        private String SFYJ;
        private String YJFWID;
        /**
         * Defaults to false for every new row; isSelect and setSelect use boolean property naming,
         * unlike the upper-case string accessors.
         */
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getSDPC() {
            return SDPC;
        }

        public String getJZRQ() {
            return JZRQ;
        }

        public String getRWZT() {
            return RWZT;
        }

        public String getSFZHM() {
            return SFZHM;
        }

        public String getCBBM() {
            return CBBM;
        }

        public String getCLFS() {
            return CLFS;
        }

        public String getSDCLQD() {
            return SDCLQD;
        }

        public String getSDJLID() {
            return SDJLID;
        }

        public String getJZXH() {
            return JZXH;
        }

        public String getFYDM() {
            return FYDM;
        }

        public String getSDID() {
            return SDID;
        }

        public String getAH() {
            return AH;
        }

        public String getZXRWID() {
            return ZXRWID;
        }

        public String getCBR() {
            return CBR;
        }

        public void setSDPC(String SDPC) {
            this.SDPC = SDPC;
        }

        public void setJZRQ(String JZRQ) {
            this.JZRQ = JZRQ;
        }

        public void setRWZT(String RWZT) {
            this.RWZT = RWZT;
        }

        public void setSFZHM(String SFZHM) {
            this.SFZHM = SFZHM;
        }

        public void setCBBM(String CBBM) {
            this.CBBM = CBBM;
        }

        public void setCLFS(String CLFS) {
            this.CLFS = CLFS;
        }

        public void setSDCLQD(String SDCLQD) {
            this.SDCLQD = SDCLQD;
        }

        public void setSDJLID(String SDJLID) {
            this.SDJLID = SDJLID;
        }

        public void setJZXH(String JZXH) {
            this.JZXH = JZXH;
        }

        public void setFYDM(String FYDM) {
            this.FYDM = FYDM;
        }

        public void setSDID(String SDID) {
            this.SDID = SDID;
        }

        public void setAH(String AH) {
            this.AH = AH;
        }

        public void setZXRWID(String ZXRWID) {
            this.ZXRWID = ZXRWID;
        }

        public void setCBR(String CBR) {
            this.CBR = CBR;
        }

        public String getSFYJ() {
            return SFYJ;
        }

        public void setSFYJ(String SFYJ) {
            this.SFYJ = SFYJ;
        }

        public String getYJFWID() {
            return YJFWID;
        }

        public void setYJFWID(String YJFWID) {
            this.YJFWID = YJFWID;
        }
    }
}
