package com.lanbenex.ssfw_business.wysq.gxyysq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.SsHtDataRequest;

/**
 * One jurisdiction objection by its id.
 */
public class GxyyDetailsRequest extends SsHtDataRequest {
}
