/*
 * A text view that counts down whole seconds once started. start saves the current text and
 * disables the view, and run then posts itself every second to show the remaining count. stop runs
 * when the count reaches zero or when called directly, and it restores the saved text and enables
 * the view again.
 */
package com.talratix.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 验证码倒计时：开始后不可点击并显示剩余秒数，结束后恢复原来的文字
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    /** 倒计时秒数 */
    private int mTotalSecond = 60;
    /** 秒数单位文本 */
    private static final String TIME_UNIT = "S";

    /** 当前秒数 */
    private int mCurrentSecond;
    /** 开始前的文字 */
    private CharSequence mRecordText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(int totalTime) {
        mTotalSecond = totalTime;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = mTotalSecond;
        // The first tick runs at once. With 60 seconds the view shows 59 S immediately and 0 S
        // about 59 seconds later, and the next tick calls stop.
        post(this);
    }

    /**
     * 结束倒计时
     */
    public void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        // A total of 0 stops on the first tick, so the original text comes back at once.
        if (mCurrentSecond == 0) {
            stop();
        } else {
            mCurrentSecond--;
            setText(mCurrentSecond + " " + TIME_UNIT);
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped when the view leaves the window. The text and disabled state
        // stay as they were.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
