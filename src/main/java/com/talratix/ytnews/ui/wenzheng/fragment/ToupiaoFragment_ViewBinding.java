/*
 * Looks up the recycler and refresh views by id and assigns them to the fragment's fields, failing
 * if a view is missing or has the wrong type; unbind clears both fields again.
 */
package com.talratix.ytnews.ui.wenzheng.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ToupiaoFragment_ViewBinding implements Unbinder {
    private ToupiaoFragment target;

    public ToupiaoFragment_ViewBinding(ToupiaoFragment target, View source) {
        this.target = target;

        target.toupiaoRecycler = Utils.findRequiredViewAsType(source, R.id.toupiao_recycler, "field 'toupiaoRecycler'", RecyclerView.class);
        target.toupiaoRefresh = Utils.findRequiredViewAsType(source, R.id.toupiao_refresh, "field 'toupiaoRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ToupiaoFragment target = this.target;
        // The first unbind clears the target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toupiaoRecycler = null;
        target.toupiaoRefresh = null;
    }
}
