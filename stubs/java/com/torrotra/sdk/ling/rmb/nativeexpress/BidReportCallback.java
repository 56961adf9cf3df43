/*
 * Stand-in for com.torrotra.sdk.ling.rmb.nativeexpress.BidReportCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The answer to a lost-bid report; nothing is done with it.
 */
package com.torrotra.sdk.ling.rmb.nativeexpress;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;

public class BidReportCallback extends HttpCallback2 {

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onError(String msg) {
    }
}
