/*
 * Stand-in for com.chinaums.pppay.unify.UnifyPayListener of the ChinaUMS unified pay SDK, which
 * can't be had here: takes the outcome of a payment.
 */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {

    void onResult(String resultCode, String resultInfo);
}
