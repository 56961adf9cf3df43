/*
 * Stand-in for com.alipay.face.api.ZIMResponse of the Alipay (ZIM) face verification SDK, which
 * can't be had here: the outcome of a face verification.
 */
package com.alipay.face.api;

public class ZIMResponse {

    /** 1000 passed, 1001 system error, 1003 interrupted, 2002 network error. */
    public int code;

    public String reason;
}
