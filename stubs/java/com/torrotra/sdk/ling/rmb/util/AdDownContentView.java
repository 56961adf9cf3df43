/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.AdDownContentView of the bundled ad SDK, whose own class is missing from the tree.
 * The app-download bar of the reward ad; it shows nothing.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torrotra.sdk.ling.rmb.entity.AdResponse;

public class AdDownContentView extends LinearLayout {

    public AdDownContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(AdResponse.AdData adData) {
    }
}
