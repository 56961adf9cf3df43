/*
 * Part of the stand-in for FloatBall (com.huxq17.floatball), which is not served. The ball is an
 * ImageView laid over the activity's content; the bar is a small row (icon, name, play/pause,
 * close) in an overlay window of the application. Views are built in code.
 */
package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.utils.DensityUtil;

public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    private final Activity mActivity;
    private final FrameLayout mBall;
    private OnFloatBallClickListener mListener;

    /**
     * The ball stays where the gravity and margins put it, because this stub adds no touch
     * handling for moving it, unlike the library, whose ball the user can drag about the screen.
     */
    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        mActivity = activity;
        mBall = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setImageDrawable(cfg.icon);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFloatBallClick();
                }
            }
        });
        mBall.addView(image, new FrameLayout.LayoutParams(cfg.size, cfg.size));
        if (cfg.closeIcon != null) {
            ImageView close = new ImageView(activity);
            close.setImageDrawable(cfg.closeIcon);
            int closeSize = DensityUtil.dip2px(activity, 18);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            mBall.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize,
                    android.view.Gravity.TOP | android.view.Gravity.RIGHT));
        }
        int margin = DensityUtil.dip2px(activity, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, cfg.gravity.value);
        lp.setMargins(margin, margin, margin, DensityUtil.dip2px(activity, 80));
        mBall.setLayoutParams(lp);
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mBall.getParent() == null) {
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mBall);
        }
    }

    public void hide() {
        if (mBall.getParent() != null) {
            ((ViewGroup) mBall.getParent()).removeView(mBall);
        }
    }
}
