package com.lanbenex.ssfw_business.fk.sfjz.bean;

import com.lanbenex.ssfw_business.fk.tfsq.bean.TfAjListResponse;

/**
 * 案件选择列表（与退费申请同一接口 ajxxlist.do）
 */
public class SfjzAjListResponse extends TfAjListResponse {
}
