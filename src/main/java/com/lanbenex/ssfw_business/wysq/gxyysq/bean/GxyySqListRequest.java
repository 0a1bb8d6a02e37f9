package com.lanbenex.ssfw_business.wysq.gxyysq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.YssListRequest;

/**
 * One page of the user's jurisdiction objections: the same request as the appeals' list.
 */
public class GxyySqListRequest extends YssListRequest {
}
