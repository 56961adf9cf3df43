/*
 * Stand-in for com.torrotra.sdk.ling.rmb.nativeexpress.NativeRelative of the bundled ad SDK, whose own class is missing from the tree.
 * The native ad's view.
 */
package com.torrotra.sdk.ling.rmb.nativeexpress;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;

public class NativeRelative extends RelativeLayout {

    public NativeRelative(Context context) {
        super(context);
    }

    public void setIvAdDownContent(AdData adData) {
    }

    public void setImageView(Bitmap bitmap, AdData adData) {
    }
}
