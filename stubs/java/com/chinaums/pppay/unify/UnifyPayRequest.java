/*
 * Stand-in for com.chinaums.pppay.unify.UnifyPayRequest of the ChinaUMS unified pay SDK, which
 * can't be had here: a payment request.
 */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;

    public String payData;
}
