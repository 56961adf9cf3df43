/*
 * A button that replaces its text with a drawn indicator. showProgress spins an arc, showSucceed
 * draws a check mark, and showError draws a cross that reset undoes after a delay. Every change
 * goes through enterState, which cancels any pending reset and running animation, saves the button
 * text only when leaving the plain state, and disables the button. reset restores that text and
 * enables the button again. onDraw reads mState and mStartAngle, and the animator keeps
 * mStartAngle updated.
 */
package com.talratix.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 提交按钮：提交中画转圈，成功画对勾，失败画叉并在一段时间后复原
 */
public final class SubmitButton extends AppCompatButton {

    private static final int STATE_NONE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_SUCCEED = 2;
    private static final int STATE_ERROR = 3;

    private static final int SUCCEED_COLOR = Color.parseColor("#19CC95");
    private static final int ERROR_COLOR = Color.parseColor("#FC8E34");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mState = STATE_NONE;
    /** 转圈的起始角度 */
    private float mStartAngle;
    private ValueAnimator mAnimator;
    private CharSequence mRecordText;

    /**
     * Held in a field so that removeCallbacks gets the same instance postDelayed queued. A fresh
     * method reference would not match it.
     */
    private final Runnable mResetRunnable = this::reset;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 显示提交中
     */
    public void showProgress() {
        // A second call while spinning keeps the running animator instead of restarting it.
        if (mState == STATE_PROGRESS) {
            return;
        }
        enterState(STATE_PROGRESS);
        // One full turn per second, repeated until stopAnimator cancels it. Each frame stores the
        // angle and redraws.
        mAnimator = ValueAnimator.ofFloat(0, 360);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mStartAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /**
     * 显示成功
     */
    public void showSucceed() {
        enterState(STATE_SUCCEED);
    }

    /**
     * 显示失败，一段时间后复原
     */
    public void showError() {
        showError(1000);
    }

    public void showError(long delayMillis) {
        enterState(STATE_ERROR);
        // A delay of zero or less leaves the cross showing until reset is called.
        if (delayMillis > 0) {
            postDelayed(mResetRunnable, delayMillis);
        }
    }

    /**
     * 复原成普通按钮
     */
    public void reset() {
        removeCallbacks(mResetRunnable);
        stopAnimator();
        // Text is restored only when a state was entered, so calling reset on a plain button
        // leaves its text alone.
        if (mState != STATE_NONE) {
            setText(mRecordText);
        }
        mState = STATE_NONE;
        setEnabled(true);
        invalidate();
    }

    private void enterState(int state) {
        removeCallbacks(mResetRunnable);
        stopAnimator();
        // Going from progress to success keeps the text saved on entering progress, not the empty
        // text set since then.
        if (mState == STATE_NONE) {
            mRecordText = getText();
        }
        mState = state;
        setText("");
        setEnabled(false);
        invalidate();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState == STATE_NONE) {
            return;
        }
        // The indicator fits a square half the shorter side. For a 200 x 100 button, size = 50, r
        // = 25, and the stroke is max(2, 5) = 5 px, centred at (100, 50).
        float size = Math.min(getWidth(), getHeight()) * 0.5f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f;
        mPaint.setStrokeWidth(Math.max(2f, size / 10f));
        switch (mState) {
            case STATE_PROGRESS:
                mPaint.setColor(getCurrentTextColor());
                mRect.set(cx - r, cy - r, cx + r, cy + r);
                // A 270 degree arc leaves a gap that rotates as mStartAngle moves.
                canvas.drawArc(mRect, mStartAngle, 270, false, mPaint);
                break;
            case STATE_SUCCEED:
                mPaint.setColor(SUCCEED_COLOR);
                // Screen y grows downward, so the check goes down and right to its low point, then
                // up to the top right.
                canvas.drawLine(cx - r, cy, cx - r / 3f, cy + r * 2f / 3f, mPaint);
                canvas.drawLine(cx - r / 3f, cy + r * 2f / 3f, cx + r, cy - r * 2f / 3f, mPaint);
                break;
            case STATE_ERROR:
                mPaint.setColor(ERROR_COLOR);
                canvas.drawLine(cx - r, cy - r, cx + r, cy + r, mPaint);
                canvas.drawLine(cx + r, cy - r, cx - r, cy + r, mPaint);
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling here keeps the animator and any pending reset from running after the view is
     * detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        stopAnimator();
        super.onDetachedFromWindow();
    }
}
