/*
 * Draws the page indicator for a banner as one shape per page, laid out left to right, with the
 * current page in the selected width and colour and the others in the normal ones. A shape is a
 * circle when its width equals the configured height and a rounded bar otherwise, so a wider
 * selected item shows as a line among dots. onMeasure sizes the view to fit every shape and sets
 * the vertical centre that onDraw then uses.
 */
package com.talratix.ytnews.ui.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * 圆点和线条的指示器
 */

public class CircleAndLineIndicator extends BaseIndicator {
    /**
     * Half of the normal and selected widths, used as circle radii and as the corner radii of
     * bars.
     */
    private int mNormalRadius;
    private int mSelectedRadius;
    /**
     * Larger of the two radii, set in onMeasure; onDraw centres every shape vertically on this y
     * value.
     */
    private int maxRadius;

    public CircleAndLineIndicator(Context context) {
        this(context, null);
    }

    public CircleAndLineIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAndLineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With one page or none no indicator is drawn, so the size measured by the base class is
        // kept.
        int count = config.getIndicatorSize();
        if (count <= 1)
            return;

        //View宽度取决于圆点和总数量
        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
        maxRadius = Math.max(mSelectedRadius, mNormalRadius);
        int normalMargin = (count - 1) * config.getIndicatorSpace();
        // Example: 4 pages, selected width 30, normal width 10 and space 8 give 30 + 3*10 + 3*8 =
        // 84.
        int width = config.getSelectedWidth() + (count - 1) * config.getNormalWidth() + normalMargin;
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int itemCount = config.getIndicatorSize();
        if (itemCount <= 1)
            return;

        float left = 0;

        for (int i = 0; i < itemCount; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int margin = config.getCurrentPosition() == i ?  config.getSelectedWidth() : config.getNormalWidth();
            // A shape is a circle only if its width equals the height; for example, width 30 with
            // height 10 gives a 30 by 10 bar centred on maxRadius.
            if (margin == config.getHeight()) {
                int radius = config.getCurrentPosition() == i ? mSelectedRadius : mNormalRadius;
                canvas.drawCircle(left + radius, this.maxRadius, radius, mPaint);
            } else {
                int radius = config.getCurrentPosition() == i ? mSelectedRadius : mNormalRadius;
                RectF rectF = new RectF(left,
                        this.maxRadius - config.getHeight() / 2,
                        left + margin,
                        this.maxRadius + config.getHeight() / 2);
                canvas.drawRoundRect(rectF, radius, radius, mPaint);
            }
            // Each shape advances the x position by its own width plus the space, which matches
            // the width sum in onMeasure.
            left += margin + config.getIndicatorSpace();
        }
    }
}
