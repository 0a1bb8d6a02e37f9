package com.lanbenex.ssfw_business.wysq.fssq.bean;

import com.lanbenex.ssfw_business.wysq.sssq.bean.YssListRequest;

/**
 * One page of the user's counterclaims: the same request as the appeals' list.
 */
public class FsListRequest extends YssListRequest {
}
