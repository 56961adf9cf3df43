/*
 * Catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown by the base pager
 * while it decides whether to intercept a touch. In those cases it returns false, so the event is
 * not intercepted and stays with the child view.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talratix.widget.layout.NestedViewPager;

public final class PhotoViewPager extends NestedViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Swallow pointer index errors raised during multi-touch zooming
            return false;
        }
    }
}
