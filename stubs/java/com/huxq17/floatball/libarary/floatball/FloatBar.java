/*
 * Part of the stand-in for FloatBall (com.huxq17.floatball), which is not served. The ball is an
 * ImageView laid over the activity's content; the bar is a small row (icon, name, play/pause,
 * close) in an overlay window of the application. Views are built in code.
 */
package com.huxq17.floatball.libarary.floatball;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huxq17.floatball.libarary.utils.DensityUtil;

import cn.jzvd.Jzvd;

/** The bar's row: channel icon, channel name, play/pause and close. */
public class FloatBar extends LinearLayout {

    public interface OnFloatBarListener {
        void onCloseClicked();

        void onPlayClicked();
    }

    private final ImageView mIcon;
    private final TextView mName;
    private final ImageView mPlay;

    public FloatBar(Context context, OnFloatBarListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dip2px(context, 6);
        setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(DensityUtil.dip2px(context, 24));
        setBackground(background);

        int size = DensityUtil.dip2px(context, 36);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setTextColor(Color.WHITE);
        mName.setPadding(pad, 0, pad, 0);
        addView(mName);
        mPlay = new ImageView(context);
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayClicked();
            }
        });
        addView(mPlay, new LayoutParams(size, size));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClicked();
            }
        });
        addView(close, new LayoutParams(size, size));
    }

    public void setChannel(String name, int iconRes) {
        mName.setText(name);
        mIcon.setImageResource(iconRes);
    }

    /** The button offers pause while the player plays and play otherwise. */
    public void setPlayState(int state) {
        mPlay.setImageResource(state == Jzvd.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
