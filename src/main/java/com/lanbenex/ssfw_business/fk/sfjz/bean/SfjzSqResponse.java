package com.lanbenex.ssfw_business.fk.sfjz.bean;

import com.lanbenex.ssfw_business.fk.tfsq.bean.TfTjSqResponse;

/**
 * 司法救助申请提交返回：sqid
 */
public class SfjzSqResponse extends TfTjSqResponse {
}
