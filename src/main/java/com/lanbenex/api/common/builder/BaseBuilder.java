/*
 * Holds the base address that SsfwApi appends endpoint paths to directly, stored exactly as given.
 */
package com.lanbenex.api.common.builder;

/**
 * 接口的基础配置：服务地址（以 / 结尾，如 http://host/ssfw/）
 */
public class BaseBuilder {

    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
