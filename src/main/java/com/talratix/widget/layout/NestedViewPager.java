/*
 * A ViewPager that lets an inner ViewPager with several pages take a horizontal drag while it
 * still has a page in the drag direction, and turns its own page otherwise.
 */
package com.talratix.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 可嵌套的 ViewPager：里面的子 View 还能横向滑动时，先让子 View 滑动
 */
public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A positive dx means the finger moves right, toward earlier pages, so an inner pager on
        // page 0 of 3 gets false and this pager turns instead. Pagers with one page or none, and
        // all other views, use the default test.
        if (v != this && v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                int currentItem = pager.getCurrentItem();
                // 内层还能往手指方向翻页时交给内层
                return (dx > 0 && currentItem > 0)
                        || (dx < 0 && currentItem < pager.getAdapter().getCount() - 1);
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
