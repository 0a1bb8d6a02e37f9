package com.lanbenex.ssfw_business.wysq.fssq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.SsHtDataRequest;

/**
 * One counterclaim by its id.
 */
public class FsHtDataRequest extends SsHtDataRequest {
}
