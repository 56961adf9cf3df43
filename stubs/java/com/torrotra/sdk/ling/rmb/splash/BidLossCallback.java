/*
 * Stand-in for com.torrotra.sdk.ling.rmb.splash.BidLossCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The answer to a lost-bid report; nothing is done with it.
 */
package com.torrotra.sdk.ling.rmb.splash;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;

public class BidLossCallback extends HttpCallback2 {

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onError(String msg) {
    }
}
