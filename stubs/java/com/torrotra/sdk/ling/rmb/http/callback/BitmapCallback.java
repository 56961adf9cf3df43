/*
 * Stand-in for com.torrotra.sdk.ling.rmb.http.callback.BitmapCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The answer to a picture request.
 */
package com.torrotra.sdk.ling.rmb.http.callback;
public abstract class BitmapCallback {

    public abstract void onSuccess(Object bitmap);

    public abstract void onError(String msg);
}
