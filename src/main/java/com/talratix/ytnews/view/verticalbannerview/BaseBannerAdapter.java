/*
 * Keeps its own copy of the items and tells the attached VerticalBannerView when setData replaces
 * them. The view asks for one item view through getView and refills it with setItem each time the
 * shown item changes.
 */
package com.talratix.ytnews.view.verticalbannerview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a VerticalBannerView: makes an item's view and fills it.
 */
public abstract class BaseBannerAdapter<T> {

    private final List<T> data = new ArrayList<>();
    private VerticalBannerView view;

    public BaseBannerAdapter(List<T> data) {
        if (data != null) {
            // Because the items are copied, later changes to the caller's list are not seen until
            // setData is called.
            this.data.addAll(data);
        }
    }

    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        if (view != null) {
            view.onDataChanged();
        }
    }

    /**
     * Called by VerticalBannerView.setAdapter; before that, setData only stores the items.
     */
    void setView(VerticalBannerView view) {
        this.view = view;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
