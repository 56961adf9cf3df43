package com.talratix.ytnews.ui.livehood;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills the fragment's list and refresh views from the layout. findRequiredViewAsType throws if
 * either id is missing or the view has the wrong type.
 */
public class LivehoodHotLineFragment_ViewBinding implements Unbinder {
  private LivehoodHotLineFragment target;

  public LivehoodHotLineFragment_ViewBinding(LivehoodHotLineFragment target, View source) {
    this.target = target;

    target.livehoodNewsRecycler = Utils.findRequiredViewAsType(source, R.id.livehood_news_recycler, "field 'livehoodNewsRecycler'", RecyclerView.class);
    target.livehoodNewsRefreshlayout = Utils.findRequiredViewAsType(source, R.id.livehood_news_refreshlayout, "field 'livehoodNewsRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LivehoodHotLineFragment target = this.target;
    // Unbinding is allowed once. A second call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livehoodNewsRecycler = null;
    target.livehoodNewsRefreshlayout = null;
  }
}
