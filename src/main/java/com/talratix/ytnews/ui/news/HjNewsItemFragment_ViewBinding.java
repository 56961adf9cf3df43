/*
 * Binds the fragment's recycler and refresh layout by resource id from the inflated view, failing
 * if either is missing or of the wrong type, and sets both fields back to null on unbind.
 */
package com.talratix.ytnews.ui.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HjNewsItemFragment_ViewBinding implements Unbinder {
  private HjNewsItemFragment target;

  @UiThread
  public HjNewsItemFragment_ViewBinding(HjNewsItemFragment target, View source) {
    this.target = target;

    target.newsitemRecycler = Utils.findRequiredViewAsType(source, R.id.newsitem_recycler, "field 'newsitemRecycler'", RecyclerView.class);
    target.newsitemRefreshlayout = Utils.findRequiredViewAsType(source, R.id.newsitem_refreshlayout, "field 'newsitemRefreshlayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HjNewsItemFragment target = this.target;
    // unbind works once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsitemRecycler = null;
    target.newsitemRefreshlayout = null;
  }
}
