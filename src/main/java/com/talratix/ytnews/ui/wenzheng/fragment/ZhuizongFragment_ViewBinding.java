/*
 * Binds the fragment's list and pull-to-refresh container from a root view and clears them again
 * on unbind. The constructor looks each view up by its id and checks its type; unbind nulls both
 * fields and may only run once.
 */
package com.talratix.ytnews.ui.wenzheng.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZhuizongFragment_ViewBinding implements Unbinder {
  private ZhuizongFragment target;

  public ZhuizongFragment_ViewBinding(ZhuizongFragment target, View source) {
    this.target = target;

    target.zhuizongRecycler = Utils.findRequiredViewAsType(source, R.id.zhuizong_recycler, "field 'zhuizongRecycler'", RecyclerView.class);
    target.zhuizongRefresh = Utils.findRequiredViewAsType(source, R.id.zhuizong_refresh, "field 'zhuizongRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhuizongFragment target = this.target;
    // Because the first unbind clears target, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhuizongRecycler = null;
    target.zhuizongRefresh = null;
  }
}
