/*
 * Extends CollapsingToolbarLayout to report when its scrim is shown or hidden. It catches the
 * calls that collapsing and expanding make to setScrimsShown, keeps the last state in
 * mScrimsShown, and tells the listener only when that state flips.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 能告诉外面折叠栏渐变遮罩（scrim）显示还是隐藏的 CollapsingToolbarLayout：
 * 折叠到一定程度遮罩出现、展开后遮罩消失时回调 {@link OnScrimsListener}
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener mListener;
    /** 遮罩当前是否显示 */
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // super runs before the check, so the scrim itself is always updated even when no callback
        // fires.
        super.setScrimsShown(shown, animate);
        // Repeated calls with the same value are dropped. mScrimsShown starts false, so an initial
        // false call does not notify.
        if (mScrimsShown == shown) {
            return;
        }
        mScrimsShown = shown;
        if (mListener != null) {
            mListener.onScrimsStateChange(this, shown);
        }
    }

    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        // One listener at most; a new one replaces the old, and null stops callbacks.
        mListener = listener;
    }

    /**
     * 遮罩显示状态监听
     */
    public interface OnScrimsListener {

        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
