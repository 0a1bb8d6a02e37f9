package com.lanbenex.ssfw_business.wysq.fssq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.SsrListResponse;

/**
 * The parties of a case who may counterclaim: the same answer as the appellants'.
 */
public class FsSqrListResponse extends SsrListResponse {
}
