package com.lanbenex.ssfw_business.wysq.hbsq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.SqBaseSelectDataRequest;

/**
 * The choices of the avoidance form: the same request as the other forms' (sent without identNo).
 */
public class HbBaseSelectDataRequest extends SqBaseSelectDataRequest {
}
