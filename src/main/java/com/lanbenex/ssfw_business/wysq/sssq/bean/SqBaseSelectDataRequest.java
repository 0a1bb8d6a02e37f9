/*
 * Request body bean holding identNo, originating and type. Its accessors read and write fields
 * with no validation, so any field never set stays null.
 */
package com.lanbenex.ssfw_business.wysq.sssq.bean;

public class SqBaseSelectDataRequest {
    private String identNo;
    private String originating;
    private String type;

    public String getOriginating() {
        return originating;
    }

    public void setOriginating(String originating) {
        this.originating = originating;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentNo() {
        return identNo;
    }

    public void setIdentNo(String identNo) {
        this.identNo = identNo;
    }
}
