/*
 * Binds the fragment's recycler view and refresh layout from the inflated view when constructed,
 * and sets both back to null in unbind.
 */
package com.talratix.ytnews.ui.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AreaNewsItemFragment_ViewBinding implements Unbinder {
    private AreaNewsItemFragment target;

    public AreaNewsItemFragment_ViewBinding(AreaNewsItemFragment target, View source) {
        this.target = target;

        target.newsitemRecycler = Utils.findRequiredViewAsType(source, R.id.newsitem_recycler, "field 'newsitemRecycler'", RecyclerView.class);
        target.newsitemRefreshlayout = Utils.findRequiredViewAsType(source, R.id.newsitem_refreshlayout, "field 'newsitemRefreshlayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        AreaNewsItemFragment target = this.target;
        // target is set to null right after this check, so a second unbind throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsitemRecycler = null;
        target.newsitemRefreshlayout = null;
    }
}
