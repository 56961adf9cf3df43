/*
 * Connects TelevisionVodFragment's two lists and its refresh layout to views in its layout, and
 * nulls them again on unbind.
 */
package com.talratix.ytnews.ui.television;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TelevisionVodFragment_ViewBinding implements Unbinder {
  private TelevisionVodFragment target;

  @UiThread
  public TelevisionVodFragment_ViewBinding(TelevisionVodFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // exception message.
    target.vodLeftRecycler = Utils.findRequiredViewAsType(source, R.id.vod_left_recycler, "field 'vodLeftRecycler'", RecyclerView.class);
    target.vodRightRecycler = Utils.findRequiredViewAsType(source, R.id.vod_right_recycler, "field 'vodRightRecycler'", RecyclerView.class);
    target.vodRefreshlayout = Utils.findRequiredViewAsType(source, R.id.vod_refreshlayout, "field 'vodRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelevisionVodFragment target = this.target;
    // After the first unbind target is null, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no references to its views after unbind.
    target.vodLeftRecycler = null;
    target.vodRightRecycler = null;
    target.vodRefreshlayout = null;
  }
}
