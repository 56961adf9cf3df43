/*
 * Changes only the tab text size: 18sp when selected, 15sp otherwise. The base class applies it
 * each time it restyles tabs.
 */
package com.talratix.ytnews.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选中标签文字放大的 {@link SlidingTabLayout}（新闻频道栏用）
 */
public class SlidingScaleTabLayout extends SlidingTabLayout {

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getTabTextSize(boolean selected) {
        // The base class reads this on every selection change.
        return selected ? 18 : 15;
    }
}
