package com.lanbenex.ssfw_business.wysq.sssq.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

/**
 * The answer to a new appeal: code and msg.
 */
public class SsSqResponse extends CommonResponse {
}
