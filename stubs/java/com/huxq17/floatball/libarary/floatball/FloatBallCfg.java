/*
 * Part of the stand-in for FloatBall (com.huxq17.floatball), which is not served. The ball is an
 * ImageView laid over the activity's content; the bar is a small row (icon, name, play/pause,
 * close) in an overlay window of the application. Views are built in code.
 */
package com.huxq17.floatball.libarary.floatball;

import android.graphics.drawable.Drawable;

public class FloatBallCfg {

    public enum Gravity {
        RIGHT_BOTTOM(android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    public final int size;
    public final Drawable icon;
    public final Gravity gravity;
    public Drawable closeIcon;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
    }

    /** A close mark on the ball's corner that hides the ball; null for none. */
    public void setCloseIcon(Drawable closeIcon) {
        this.closeIcon = closeIcon;
    }

    /**
     * The original can tuck the ball half off the edge after a while. The app turns that off, and
     * this stand-in never tucks it, so there is nothing to keep.
     */
    public void setHideHalfLater(boolean hideHalfLater) {
    }
}
