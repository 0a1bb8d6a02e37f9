package com.lanbenex.ssfw_business.wysq.gxyysq.bean;

import com.lanbenex.ssfw_business.wysq.cssq.bean.CsrListResponse;

/**
 * The parties of a case who may object: the same answer as the withdrawing parties'.
 */
public class GxyySqrListResponse extends CsrListResponse {
}
