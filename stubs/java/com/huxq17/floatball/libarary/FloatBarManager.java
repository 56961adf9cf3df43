/*
 * Part of the stand-in for FloatBall (com.huxq17.floatball), which is not served. The ball is an
 * ImageView laid over the activity's content; the bar is a small row (icon, name, play/pause,
 * close) in an overlay window of the application. Views are built in code.
 */
package com.huxq17.floatball.libarary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.huxq17.floatball.libarary.floatball.FloatBar;
import com.huxq17.floatball.libarary.utils.DensityUtil;

/** Shows the bar in an overlay window; the caller checks the overlay permission first. */
public class FloatBarManager {

    private final WindowManager mWindowManager;
    private final FloatBar mBar;
    private final WindowManager.LayoutParams mParams;
    private boolean mShown;

    public FloatBarManager(Context context, int iconRes, String channelName, FloatBar.OnFloatBarListener listener) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mBar = new FloatBar(context, listener);
        mBar.setChannel(channelName, iconRes);
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mParams.x = DensityUtil.dip2px(context, 12);
        mParams.y = DensityUtil.dip2px(context, 80);
    }

    public void show() {
        if (!mShown) {
            mWindowManager.addView(mBar, mParams);
            mShown = true;
        }
    }

    public void hide() {
        if (mShown) {
            mWindowManager.removeView(mBar);
            mShown = false;
        }
    }

    public void updateChannel(String channelName, int iconRes) {
        mBar.setChannel(channelName, iconRes);
    }

    public void setPlayState(int state) {
        mBar.setPlayState(state);
    }
}
