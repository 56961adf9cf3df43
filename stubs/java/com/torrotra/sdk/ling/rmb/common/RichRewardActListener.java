/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.RichRewardActListener of the bundled ad SDK, whose own class is missing from the tree.
 * What the reward activities offer the SDK.
 */
package com.torrotra.sdk.ling.rmb.common;
import android.app.Activity;

public interface RichRewardActListener {

    void finishRewoard();

    void showDialog(RichRewardDialogListener listener);

    Activity getRewardContex();
}
