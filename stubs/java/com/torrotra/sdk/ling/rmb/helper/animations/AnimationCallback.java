/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.animations.AnimationCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The listener of the reward view's fade-in; it does nothing.
 */
package com.torrotra.sdk.ling.rmb.helper.animations;
import android.view.animation.Animation;

public class AnimationCallback implements Animation.AnimationListener {

    public final ViewAnimator animator;

    public AnimationCallback(ViewAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
