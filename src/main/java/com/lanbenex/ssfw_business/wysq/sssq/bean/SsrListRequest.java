/*
 * Request body of identNo, caseCode and originating. Accessors pass values through untouched, so
 * any field never set is null when the bean is serialized.
 */
package com.lanbenex.ssfw_business.wysq.sssq.bean;

public class SsrListRequest {
    private String identNo;
    private String caseCode;
    private String originating;

    public String getOriginating() {
        return originating;
    }

    public void setOriginating(String originating) {
        this.originating = originating;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getIdentNo() {
        return identNo;
    }

    public void setIdentNo(String identNo) {
        this.identNo = identNo;
    }

}
