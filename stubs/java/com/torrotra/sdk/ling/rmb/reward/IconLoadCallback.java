/*
 * Stand-in for com.torrotra.sdk.ling.rmb.reward.IconLoadCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The answer to the reward ad's icon request; no picture comes.
 */
package com.torrotra.sdk.ling.rmb.reward;
import com.torrotra.sdk.ling.rmb.http.callback.BitmapCallback;

public class IconLoadCallback extends BitmapCallback {

    public final RewardAdView view;

    public IconLoadCallback(RewardAdView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object bitmap) {
    }

    @Override
    public void onError(String msg) {
    }
}
