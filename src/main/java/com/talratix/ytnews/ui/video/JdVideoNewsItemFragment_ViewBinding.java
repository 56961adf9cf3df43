package com.talratix.ytnews.ui.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class JdVideoNewsItemFragment_ViewBinding implements Unbinder {
  private JdVideoNewsItemFragment target;

  @UiThread
  public JdVideoNewsItemFragment_ViewBinding(JdVideoNewsItemFragment target, View source) {
    this.target = target;

    target.newsitemRecycler = Utils.findRequiredViewAsType(source, R.id.newsitem_recycler, "field 'newsitemRecycler'", RecyclerView.class);
    target.newsitemRefreshlayout = Utils.findRequiredViewAsType(source, R.id.newsitem_refreshlayout, "field 'newsitemRefreshlayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdVideoNewsItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsitemRecycler = null;
    target.newsitemRefreshlayout = null;
  }
}
