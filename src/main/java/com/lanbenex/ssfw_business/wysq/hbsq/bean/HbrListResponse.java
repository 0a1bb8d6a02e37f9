/*
 * Maps the answer that feeds the avoidance form: people who may be avoided, grouped by kind, and
 * the case's parties. The grouping nests three levels: data, then one entry per kind with its code
 * and name, then the people of that kind. The two lists are independent; nothing in them links a
 * party to a kind.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.bean;

import java.util.List;

/**
 * Who may be avoided in a case, by kind (hbrlx, hbrlxmc, the people yhdm/yhmc), and the case's
 * parties (dsrxm, sfzhm), from whom a lawyer picks the applicant.
 */
public class HbrListResponse {

    private String code;
    private String msg;
    /**
     * A single object, not a list; each of its two lists stays null if absent.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Grouped by kind, so finding a person means walking the kinds and then each kind's
         * avoidablePeopleInfoDTOS.
         */
        private List<AvoidablePeopleDTOSBean> avoidablePeopleDTOS;
        private List<AvoidApplyDsrDTOSBean> avoidApplyDsrDTOS;

        public List<AvoidablePeopleDTOSBean> getAvoidablePeopleDTOS() {
            return avoidablePeopleDTOS;
        }

        public void setAvoidablePeopleDTOS(List<AvoidablePeopleDTOSBean> avoidablePeopleDTOS) {
            this.avoidablePeopleDTOS = avoidablePeopleDTOS;
        }

        public List<AvoidApplyDsrDTOSBean> getAvoidApplyDsrDTOS() {
            return avoidApplyDsrDTOS;
        }

        public void setAvoidApplyDsrDTOS(List<AvoidApplyDsrDTOSBean> avoidApplyDsrDTOS) {
            this.avoidApplyDsrDTOS = avoidApplyDsrDTOS;
        }

        public static class AvoidablePeopleDTOSBean {

            private String hbrlx;
            private String hbrlxmc;
            /**
             * The people of this kind only; nothing here removes a person who also appears under
             * another kind.
             */
            private List<AvoidablePeopleInfoDTOSBean> avoidablePeopleInfoDTOS;

            public String getHbrlx() {
                return hbrlx;
            }

            public void setHbrlx(String hbrlx) {
                this.hbrlx = hbrlx;
            }

            public String getHbrlxmc() {
                return hbrlxmc;
            }

            public void setHbrlxmc(String hbrlxmc) {
                this.hbrlxmc = hbrlxmc;
            }

            public List<AvoidablePeopleInfoDTOSBean> getAvoidablePeopleInfoDTOS() {
                return avoidablePeopleInfoDTOS;
            }

            public void setAvoidablePeopleInfoDTOS(List<AvoidablePeopleInfoDTOSBean> avoidablePeopleInfoDTOS) {
                this.avoidablePeopleInfoDTOS = avoidablePeopleInfoDTOS;
            }

            public static class AvoidablePeopleInfoDTOSBean {

                /**
                 * Name and code arrive as a pair; keep them together when a name is picked.
                 */
                private String yhmc;
                private String yhdm;

                public String getYhmc() {
                    return yhmc;
                }

                public void setYhmc(String yhmc) {
                    this.yhmc = yhmc;
                }

                public String getYhdm() {
                    return yhdm;
                }

                public void setYhdm(String yhdm) {
                    this.yhdm = yhdm;
                }
            }
        }

        public static class AvoidApplyDsrDTOSBean {

            private String dsrxm;
            /**
             * Both values are plain Strings and carry no reference to the kinds above.
             */
            private String sfzhm;

            public String getDsrxm() {
                return dsrxm;
            }

            public void setDsrxm(String dsrxm) {
                this.dsrxm = dsrxm;
            }

            public String getSfzhm() {
                return sfzhm;
            }

            public void setSfzhm(String sfzhm) {
                this.sfzhm = sfzhm;
            }
        }
    }
}
