/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.listener.SimpleAdListener of the bundled ad SDK, whose own class is missing from the tree.
 * A download's progress; nothing is downloaded.
 */
package com.torrotra.sdk.ling.rmb.helper.listener;
public interface SimpleAdListener {

    void onStart();

    void onProgress(int progress);

    void onError(String error);

    void onFinish();
}
