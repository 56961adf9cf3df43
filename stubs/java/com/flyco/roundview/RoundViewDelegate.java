// Stands in for Flyco RoundView (com.flyco.roundview) RoundViewDelegate: keeps a view's fill and
// stroke colours, plain and pressed, and paints them as a state-list background; for a TextView
// also the pressed text colour.
package com.flyco.roundview;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor = Integer.MAX_VALUE;
    private int strokeColor;
    private int strokePressColor = Integer.MAX_VALUE;
    private int strokeWidth;
    private int textColor;
    private int textPressColor = Integer.MAX_VALUE;

    public RoundViewDelegate(View view) {
        this.view = view;
        if (view instanceof TextView) {
            textColor = ((TextView) view).getCurrentTextColor();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        setBgSelector();
    }

    /** Width in dp. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = Math.round(strokeWidth * view.getResources().getDisplayMetrics().density);
        setBgSelector();
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
        setBgSelector();
    }

    void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Shapes get no corner radius, so every background here is square; the library's delegate also
     * keeps a corner radius, from rv_cornerRadius or its setter, and rounds the shapes with it.
     */
    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(strokeWidth, stroke);
        return drawable;
    }

    void setBgSelector() {
        StateListDrawable bg = new StateListDrawable();
        if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(
                    backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor,
                    strokePressColor == Integer.MAX_VALUE ? strokeColor : strokePressColor));
        }
        bg.addState(new int[]{}, shape(backgroundColor, strokeColor));
        view.setBackground(bg);
        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            ((RoundTextView) view).setTextColorsQuietly(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{textPressColor, textColor}));
        }
    }
}
