/*
 * A FrameLayout whose measured size follows a width:height ratio set with setSizeRatio. onMeasure
 * works out one side from the other and then measures the children into that exact box. With no
 * ratio set it measures like a plain FrameLayout.
 */
package com.talratix.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按宽高比决定高度（或宽度）的 FrameLayout
 */
public final class RatioFrameLayout extends FrameLayout {

    /** 宽高比，0 表示不限制 */
    private float mWidthRatio;
    private float mHeightRatio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置宽高比，例如 16:9 传 16, 9
     */
    public void setSizeRatio(float widthRatio, float heightRatio) {
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
        // A new ratio changes the measured size, so a fresh measure pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both parts must be positive. A zero from the default fields, or a negative value, turns
        // the ratio off.
        if (mWidthRatio > 0 && mHeightRatio > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Height is derived unless only the height is exact. At 16:9 with an exact width of
            // 320 px, height = 320 / 16 * 9 = 180. With an exact height of 90 and a loose width,
            // width = 90 / 9 * 16 = 160.
            if (widthMode == MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
                // 宽度确定，按比例算高度
                height = (int) (width / mWidthRatio * mHeightRatio);
            } else {
                width = (int) (height / mHeightRatio * mWidthRatio);
            }
            // Both specs become EXACTLY, so the children are measured into the computed box
            // whatever the parent's original modes were.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
