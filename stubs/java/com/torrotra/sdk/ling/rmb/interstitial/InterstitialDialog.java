/*
 * Stand-in for com.torrotra.sdk.ling.rmb.interstitial.InterstitialDialog of the bundled ad SDK, whose own class is missing from the tree.
 * The dialog an interstitial ad is shown in; no ad comes, so it stays empty.
 */
package com.torrotra.sdk.ling.rmb.interstitial;
import android.app.Activity;
import android.app.Dialog;

import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;

public class InterstitialDialog extends Dialog {

    public InterstitialDialog(Activity activity, AdLoadCallback callback) {
        super(activity);
    }
}
