package com.lanbenex.ssfw_business.cpws.bean;

/**
 * 文书下载地址（/ssfw_app/app/cpwsxz_new）：与 CpwsXzResponse 同形，url 为服务地址下的路径，wjgs 为文件格式。
 */
public class CpwsXzNewResponse extends CpwsXzResponse {
}
