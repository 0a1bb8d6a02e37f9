/*
 * Extends CommonResponse with three option lists. Every option type reuses KhyhlistBean from
 * TfDsrZhXxResponse as its base. Only the aid-type option nests a further list of reasons.
 */
package com.lanbenex.ssfw_business.fk.sfjz.bean;

import com.lanbenex.ssfw_business.fk.tfsq.bean.TfDsrZhXxResponse;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

import java.util.List;

/**
 * 司法救助选项（getsfjz.do）：jzlx 救助类型及其救助原因，jzajlx 救助案件类型，jjdx 救助对象；各项为 {id, value}
 */
public class SfjzSqSelectListResponse extends CommonResponse {

    private List<JzlxBean> jzlx;
    private List<JzajlxBean> jzajlx;
    private List<JjdxBean> jjdx;

    public List<JzlxBean> getJzlx() {
        return jzlx;
    }

    public void setJzlx(List<JzlxBean> jzlx) {
        this.jzlx = jzlx;
    }

    public List<JzajlxBean> getJzajlx() {
        return jzajlx;
    }

    public void setJzajlx(List<JzajlxBean> jzajlx) {
        this.jzajlx = jzajlx;
    }

    public List<JjdxBean> getJjdx() {
        return jjdx;
    }

    public void setJjdx(List<JjdxBean> jjdx) {
        this.jjdx = jjdx;
    }

    /**
     * Declares no fields of its own besides jzyy, so changes to KhyhlistBean change every option
     * type here.
     */
    public static class JzlxBean extends TfDsrZhXxResponse.KhyhlistBean {

        /**
         * Reasons are nested under their aid type, so the chosen type decides which reason list
         * applies.
         */
        private List<JzyyBean> jzyy;

        public List<JzyyBean> getJzyy() {
            return jzyy;
        }

        public void setJzyy(List<JzyyBean> jzyy) {
            this.jzyy = jzyy;
        }

        public static class JzyyBean extends TfDsrZhXxResponse.KhyhlistBean {
        }
    }

    /**
     * Empty subclasses only give each option list its own type name.
     */
    public static class JzajlxBean extends TfDsrZhXxResponse.KhyhlistBean {
    }

    public static class JjdxBean extends TfDsrZhXxResponse.KhyhlistBean {
    }
}
