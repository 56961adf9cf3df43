/*
 * Connects LivehoodNewsFragment's list and refresh layout to their layout ids and clears them
 * again. The constructor finds each view under the given root and fails when a view is missing or
 * of another type. unbind sets both fields to null and may be called only once, throwing on a
 * repeat.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LivehoodNewsFragment_ViewBinding implements Unbinder {
  private LivehoodNewsFragment target;

  public LivehoodNewsFragment_ViewBinding(LivehoodNewsFragment target, View source) {
    this.target = target;

    target.livehoodNewsRecycler = Utils.findRequiredViewAsType(source, R.id.livehood_news_recycler, "field 'livehoodNewsRecycler'", RecyclerView.class);
    target.livehoodNewsRefreshlayout = Utils.findRequiredViewAsType(source, R.id.livehood_news_refreshlayout, "field 'livehoodNewsRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LivehoodNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livehoodNewsRecycler = null;
    target.livehoodNewsRefreshlayout = null;
  }
}
