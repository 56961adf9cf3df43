/*
 * Stand-in for com.torrotra.sdk.ling.rmb.reward.ImageCloseConfirmListener of the bundled ad SDK, whose own class is missing from the tree.
 * The buttons of the reward ad's close dialog; they do nothing.
 */
package com.torrotra.sdk.ling.rmb.reward;
import com.torrotra.sdk.ling.rmb.util.ConfirmDialog;

public class ImageCloseConfirmListener implements ConfirmDialog.SureDialogCallback {

    public final RewardAdView view;

    public ImageCloseConfirmListener(RewardAdView view) {
        this.view = view;
    }

    @Override
    public void onSure() {
    }

    @Override
    public void onCancel() {
    }
}
