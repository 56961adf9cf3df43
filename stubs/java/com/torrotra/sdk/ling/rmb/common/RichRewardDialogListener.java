/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.RichRewardDialogListener of the bundled ad SDK, whose own class is missing from the tree.
 * The buttons of the reward activities' confirm dialog.
 */
package com.torrotra.sdk.ling.rmb.common;
public interface RichRewardDialogListener {

    void sure();

    void cancel();
}
