/*
 * GridView that always measures itself with a large AT_MOST height bound, so it grows to show all
 * its rows, while the width spec passes through unchanged.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MeasureHeightGridView extends GridView {
    public MeasureHeightGridView(Context context) {
        super(context);
    }

    public MeasureHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the 30 bits a MeasureSpec has for size: 2147483647
        // >> 2 is 536870911.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
