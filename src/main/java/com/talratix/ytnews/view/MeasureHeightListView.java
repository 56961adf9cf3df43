/*
 * ListView that ignores the height spec from its parent and measures against a very large AT_MOST
 * bound, so its height becomes the total of its rows.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决MeasureHeightListView在ScrollView中只显示一条的问题
 */
public class MeasureHeightListView extends ListView {
    public MeasureHeightListView(Context context) {
        super(context);
    }

    public MeasureHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 2147483647 >> 2 gives 536870911, which fits in the size bits of a MeasureSpec; the width
        // spec is passed on as given.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
