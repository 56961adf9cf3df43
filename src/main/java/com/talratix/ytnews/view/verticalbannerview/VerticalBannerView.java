/*
 * Holds one item view from its adapter and refills it every four seconds through a Runnable posted
 * on the view, wrapping back to the first item. The cycle restarts at item 0 on setAdapter and on
 * data changes. It resumes on attachment and stops on detachment.
 */
package com.talratix.ytnews.view.verticalbannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows its adapter's items one at a time, moving on to the next every few seconds.
 */
public class VerticalBannerView extends FrameLayout {

    private static final long GAP = 4000;

    private BaseBannerAdapter<?> adapter;
    private View itemView;
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one item or none, the runnable ends without posting itself again.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps round: with 3 items the positions run 0, 1, 2, 0.
                position = (position + 1) % adapter.getCount();
                bind();
                postDelayed(this, GAP);
            }
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBannerAdapter getAdapter() {
        return adapter;
    }

    /**
     * The adapter must not be null; any earlier item view is removed and a single new one is made.
     */
    public void setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setView(this);
        removeAllViews();
        itemView = adapter.getView(this);
        addView(itemView);
        onDataChanged();
    }

    void onDataChanged() {
        position = 0;
        // The pending step is removed first, so repeated data changes still leave only one cycle
        // running.
        removeCallbacks(next);
        if (adapter.getCount() > 0) {
            bind();
            postDelayed(next, GAP);
        }
    }

    /**
     * The wildcard adapter cannot accept an item, so it is cast to an Object adapter; the item
     * always comes from the same adapter.
     */
    @SuppressWarnings("unchecked")
    private void bind() {
        ((BaseBannerAdapter<Object>) adapter).setItem(itemView, adapter.getItem(position));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (adapter != null && adapter.getCount() > 1) {
            postDelayed(next, GAP);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the cycle while the view is off screen; onAttachedToWindow starts it again from
        // the current item.
        removeCallbacks(next);
    }
}
