package com.lanbenex.ssfw_business.fk.tfsq.bean;

/**
 * 提交当事人账户信息返回实体类：与查询返回同形，读 dsrzhid
 */
public class TfDsrZhHdResponse extends TfDsrZhXxResponse {
}
