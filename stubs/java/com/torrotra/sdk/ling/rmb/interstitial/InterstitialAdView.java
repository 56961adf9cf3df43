/*
 * Stand-in for com.torrotra.sdk.ling.rmb.interstitial.InterstitialAdView of the bundled ad SDK, whose own class is missing from the tree.
 * The interstitial ad's picture.
 */
package com.torrotra.sdk.ling.rmb.interstitial;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;

public class InterstitialAdView extends ImageView {

    public InterstitialAdView(Context context) {
        super(context);
    }

    public void setIvAdDownContent(AdData adData) {
    }

    public void setImageView(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
