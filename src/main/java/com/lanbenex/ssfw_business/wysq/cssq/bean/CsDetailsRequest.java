package com.lanbenex.ssfw_business.wysq.cssq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.SsHtDataRequest;

/**
 * One withdrawal by its id.
 */
public class CsDetailsRequest extends SsHtDataRequest {
}
