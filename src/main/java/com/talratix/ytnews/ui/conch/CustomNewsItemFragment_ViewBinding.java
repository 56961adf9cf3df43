/*
 * Wires a news-list fragment to its layout: the constructor finds a refresh container, a recycler
 * list, a loading panel and a retry label inside the given root view and assigns them to the
 * fragment's fields, and unbind clears those fields again.
 */
package com.talratix.ytnews.ui.conch;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CustomNewsItemFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared, so a second unbind
   * call throws.
   */
  private CustomNewsItemFragment target;

  public CustomNewsItemFragment_ViewBinding(CustomNewsItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found there has another type,
    // so a layout missing any of these four views cannot be bound.
    target.conchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.conch_refreshlayout, "field 'conchRefreshLayout'", RefreshLayout.class);
    target.conchRecycler = Utils.findRequiredViewAsType(source, R.id.conch_recycler, "field 'conchRecycler'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.retryView = Utils.findRequiredViewAsType(source, R.id.loading_retry, "field 'retryView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomNewsItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conchRefreshLayout = null;
    target.conchRecycler = null;
    target.loadingLayout = null;
    target.retryView = null;
  }
}
