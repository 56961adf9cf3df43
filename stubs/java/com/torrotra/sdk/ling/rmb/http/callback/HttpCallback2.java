/*
 * Stand-in for com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2 of the bundled ad SDK, whose own class is missing from the tree.
 * The answer to a text request.
 */
package com.torrotra.sdk.ling.rmb.http.callback;
public abstract class HttpCallback2 {

    public abstract void onSuccess(Object response);

    public abstract void onError(String msg);
}
