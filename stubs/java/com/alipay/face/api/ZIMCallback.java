/*
 * Stand-in for com.alipay.face.api.ZIMCallback of the Alipay (ZIM) face verification SDK, which
 * can't be had here: takes the outcome of a verification.
 */
package com.alipay.face.api;

public interface ZIMCallback {

    boolean response(ZIMResponse response);
}
