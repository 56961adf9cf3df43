package com.talratix.ytnews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The font-size slider: a line with five steps and a thumb; the caller moves the thumb and snaps
 * it to the nearest step.
 */
public class SliderFont extends View {

    private static final int STEPS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int parentWidth;
    private float center;

    public SliderFont(Context context) {
        super(context);
    }

    public SliderFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentWidth(int width) {
        parentWidth = width;
    }

    private float stepWidth() {
        return (float) parentWidth / (STEPS - 1);
    }

    /** Puts the thumb on the given step (0 to 4). */
    public void setIndex(int index) {
        center = index * stepWidth();
        invalidate();
    }

    /** Puts the thumb at x, within the line. */
    public void setCenter(float x) {
        center = Math.max(0, Math.min(parentWidth, x));
        invalidate();
    }

    /** Snaps the thumb to the step nearest x and gives that step. */
    public int adJustCenter(float x) {
        int index = Math.round(Math.max(0, Math.min(parentWidth, x)) / stepWidth());
        setIndex(index);
        return index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(parentWidth, (int) (24 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, y, parentWidth, y, paint);
        for (int i = 0; i < STEPS; i++) {
            canvas.drawCircle(i * stepWidth(), y, 4, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(center, y, y / 2, paint);
    }
}
