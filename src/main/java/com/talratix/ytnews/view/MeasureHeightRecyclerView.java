/*
 * RecyclerView whose height spec is always swapped for a large AT_MOST bound, so its layout
 * manager measures it against that bound rather than the height the parent offered.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决嵌套recyclerView只显示一条的问题
 */
public class MeasureHeightRecyclerView extends RecyclerView {
    public MeasureHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MeasureHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911, from 2147483647 >> 2, fits in the size bits of a MeasureSpec; only the height
        // is replaced, and the width spec is kept as given.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
