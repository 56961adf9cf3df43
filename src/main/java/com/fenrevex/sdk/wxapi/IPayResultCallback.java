package com.fenrevex.sdk.wxapi;

/**
 * Told how a payment started through FenrevexSDK ended: 0 paid, -1 unknown error, anything else
 * cancelled.
 */
public interface IPayResultCallback {

    void onResponse(int errCode);
}
