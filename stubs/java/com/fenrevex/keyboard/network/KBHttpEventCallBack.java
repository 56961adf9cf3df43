/*
 * Stand-in for com.fenrevex.keyboard.network.KBHttpEventCallBack of the bank's secure keyboard
 * library, which can't be had here: told how a request to the bank goes. No request is sent.
 */
package com.fenrevex.keyboard.network;

import com.fenrevex.sdk.HttpRetId;

public interface KBHttpEventCallBack {

    void OnHttpReceived(int id, int dataLength, int totalLength);

    void onHttpFail(int id, HttpRetId ret, String message);

    void onHttpSuccess(int id, Object content);
}
