/*
 * Paging request for the Scyt list; all three values, including the numeric page size and offset,
 * are carried as strings.
 */
package com.lanbenex.ssfw_business.scyt.bean;

/**
 * 约谈列表的请求：证件号码 sfzhm，每页条数 pagerows，偏移 position
 */
public class ScytListRequest {
    private String sfzhm;
    /**
     * Held as a String, so callers must convert the page size and the offset before setting them.
     */
    private String pagerows;
    private String position;

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getPagerows() {
        return pagerows;
    }

    public void setPagerows(String pagerows) {
        this.pagerows = pagerows;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
