/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.animations.ViewAnimator of the bundled ad SDK, whose own class is missing from the tree.
 * Holds the view an animation runs on.
 */
package com.torrotra.sdk.ling.rmb.helper.animations;
import android.view.View;

public class ViewAnimator {

    public final View view;

    public ViewAnimator(View view) {
        this.view = view;
    }
}
