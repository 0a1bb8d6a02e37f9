package com.lanbenex.ssfw_business.wysq.hbsq.bean;

/**
 * The materials of one avoidance application, by its id.
 */
public class HbClListRequest {

    private String hbsqid;

    public String getHbsqid() {
        return hbsqid;
    }

    public void setHbsqid(String hbsqid) {
        this.hbsqid = hbsqid;
    }
}
