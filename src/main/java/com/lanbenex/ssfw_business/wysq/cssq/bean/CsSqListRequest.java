package com.lanbenex.ssfw_business.wysq.cssq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.YssListRequest;

/**
 * One page of the user's withdrawals: the same request as the appeals' list.
 */
public class CsSqListRequest extends YssListRequest {
}
