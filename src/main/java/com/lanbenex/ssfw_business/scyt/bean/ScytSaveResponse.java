package com.lanbenex.ssfw_business.scyt.bean;

/**
 * 保存约谈的返回对象：成功时 data 为新约谈的申请编号
 */
public class ScytSaveResponse extends BaseScytResponse<String> {
}
