/*
 * Immutable event that carries the single code string handed to its constructor.
 */
package com.talratix.ytnews.event;

/**
 * 微信授权登录返回的 code
 */
public class WXLoginCodeEvent {

    private String code;

    public WXLoginCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
