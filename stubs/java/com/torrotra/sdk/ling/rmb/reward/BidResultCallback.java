/*
 * Stand-in for com.torrotra.sdk.ling.rmb.reward.BidResultCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The answer to a report request; nothing is done with it.
 */
package com.torrotra.sdk.ling.rmb.reward;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;

public class BidResultCallback extends HttpCallback2 {

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onError(String msg) {
    }
}
