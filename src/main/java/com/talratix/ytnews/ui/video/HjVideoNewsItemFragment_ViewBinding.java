/*
 * Connects HjVideoNewsItemFragment's two bound fields to views in its inflated layout, and clears
 * them again on unbind.
 */
package com.talratix.ytnews.ui.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HjVideoNewsItemFragment_ViewBinding implements Unbinder {
  private HjVideoNewsItemFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, if the id is missing from source or the view
   * has another type.
   */
  @UiThread
  public HjVideoNewsItemFragment_ViewBinding(HjVideoNewsItemFragment target, View source) {
    this.target = target;

    target.newsitemRecycler = Utils.findRequiredViewAsType(source, R.id.newsitem_recycler, "field 'newsitemRecycler'", RecyclerView.class);
    target.newsitemRefreshlayout = Utils.findRequiredViewAsType(source, R.id.newsitem_refreshlayout, "field 'newsitemRefreshlayout'", RefreshLayout.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws; nulling the fields leaves
   * the fragment holding no views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HjVideoNewsItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsitemRecycler = null;
    target.newsitemRefreshlayout = null;
  }
}
