/*
 * Fills WenZhengFragment's two annotated view fields from its inflated layout. Each view is looked
 * up by id and must exist with the right type. unbind clears both fields and may run only once.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class WenZhengFragment_ViewBinding implements Unbinder {
  private WenZhengFragment target;

  public WenZhengFragment_ViewBinding(WenZhengFragment target, View source) {
    this.target = target;

    target.newsitemRecycler = Utils.findRequiredViewAsType(source, R.id.newsitem_recycler, "field 'newsitemRecycler'", RecyclerView.class);
    target.newsitemRefreshlayout = Utils.findRequiredViewAsType(source, R.id.newsitem_refreshlayout, "field 'newsitemRefreshlayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    WenZhengFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsitemRecycler = null;
    target.newsitemRefreshlayout = null;
  }
}
