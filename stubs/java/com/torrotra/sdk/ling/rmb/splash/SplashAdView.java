/*
 * Stand-in for com.torrotra.sdk.ling.rmb.splash.SplashAdView of the bundled ad SDK, whose own class is missing from the tree.
 * The splash ad's picture.
 */
package com.torrotra.sdk.ling.rmb.splash;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class SplashAdView extends ImageView {

    public SplashAdView(Context context) {
        super(context);
    }

    public void setImageView(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
