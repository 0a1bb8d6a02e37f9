package com.lanbenex.ssfw_business.wysq.sssq.bean;

/**
 * One application by its id (for editing it or listing its materials).
 */
public class SsHtDataRequest {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
