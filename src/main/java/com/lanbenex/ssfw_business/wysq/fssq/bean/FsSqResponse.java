package com.lanbenex.ssfw_business.wysq.fssq.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

/**
 * The answer to a new counterclaim: code and msg.
 */
public class FsSqResponse extends CommonResponse {
}
