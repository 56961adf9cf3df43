/*
 * Player variant whose setUp moves the top bar down by 24dp and makes the back button finish
 * whichever activity is on top, replacing the base back behaviour.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

public class JzvdStdDou extends JzvdStd {
    public JzvdStdDou(Context context) {
        super(context);
    }

    public JzvdStdDou(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        RelativeLayout.LayoutParams topContainerlLayout = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        // The margin change takes effect only once the params are set back on the view below,
        // after the back listener is attached.
        topContainerlLayout.setMargins(0, SizeUtils.dp2px(24), 0, 0);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.getTopActivity().finish();
            }
        });
        topContainer.setLayoutParams(topContainerlLayout);
    }
}
