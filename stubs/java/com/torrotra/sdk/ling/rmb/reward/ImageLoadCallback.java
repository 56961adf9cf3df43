/*
 * Stand-in for com.torrotra.sdk.ling.rmb.reward.ImageLoadCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The answer to the reward ad's picture request; no picture comes.
 */
package com.torrotra.sdk.ling.rmb.reward;
import com.torrotra.sdk.ling.rmb.http.callback.BitmapCallback;

public class ImageLoadCallback extends BitmapCallback {

    public final RewardAdView view;

    public ImageLoadCallback(RewardAdView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object bitmap) {
    }

    @Override
    public void onError(String msg) {
    }
}
