package com.lanbenex.ssfw_business.wysq.hbsq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.SqBaseSelectDataResponse;

/**
 * The choices of the avoidance form: its material categories, as the other forms get them.
 */
public class HbBaseSelectDataResponse extends SqBaseSelectDataResponse {
}
