/*
 * Mutable holder for five String values (casenumber, casename, fydm, partyname and idn). Each is
 * read and written through a plain getter and setter with no checks, so any of them may be null or
 * empty until a caller sets it.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfCaseinfoRequest {


    /**
     * These field names are lower case, unlike the upper-case keys of the other beans in this
     * package, so the bean properties are casenumber, fydm and so on, and fydm is not spelled the
     * same as FYDM elsewhere.
     */
    private String casenumber;
    private String casename ;
    private String fydm ;
    private String partyname ;
    private String idn ;

    public String getCasenumber() {
        return casenumber;
    }

    public void setCasenumber(String casenumber) {
        this.casenumber = casenumber;
    }

    public String getCasename() {
        return casename;
    }

    public void setCasename(String casename) {
        this.casename = casename;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getIdn() {
        return idn;
    }

    public void setIdn(String idn) {
        this.idn = idn;
    }

}
