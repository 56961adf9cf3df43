package com.talratix.ytnews.event;

/**
 * 服务平台接口的返回：code 为 1000 时成功，data 是一段 JSON 文本
 */
public class ServicePlatResponse {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
