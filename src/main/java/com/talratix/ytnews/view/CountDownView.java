/*
 * Shows a three-second countdown as "跳过 N" text, driven by a CountDownTimer that start() creates.
 * The listener hears onStartCount before the timer runs and onFinishCount when it reaches zero.
 * Detaching the view cancels the timer, so no finish is reported after that.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The launch ad's skip button: counts the seconds left ("跳过 3") and tells its listener when the
 * count starts and ends.
 */
public class CountDownView extends AppCompatTextView {

    private static final int SECONDS = 3;

    public interface CountDownTimerListener {
        void onStartCount();

        void onFinishCount();
    }

    private CountDownTimerListener listener;
    private CountDownTimer timer;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        setText("跳过 " + SECONDS);
        if (listener != null) {
            listener.onStartCount();
        }
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the time left up to whole seconds, so 2990 ms left shows 3 and 1 ms left
                // shows 1; the final 0 is set only by onFinish.
                setText("跳过 " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                setText("跳过 0");
                if (listener != null) {
                    listener.onFinishCount();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops further ticks and onFinishCount once the view leaves the window;
        // timer is still null if start() was never called.
        if (timer != null) {
            timer.cancel();
        }
    }
}
