/*
 * Binds the activity's list and refresh container from its view tree and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so setContentView must
 * have built the layout first. A missing view, or one of the wrong type, makes the lookup throw.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionDetailActivity_ViewBinding implements Unbinder {
  private ActionDetailActivity target;

  public ActionDetailActivity_ViewBinding(ActionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActionDetailActivity_ViewBinding(ActionDetailActivity target, View source) {
    this.target = target;

    target.actiondetailRecycler = Utils.findRequiredViewAsType(source, R.id.actiondetail_recycler, "field 'actiondetailRecycler'", RecyclerView.class);
    target.actiondetailRefresh = Utils.findRequiredViewAsType(source, R.id.actiondetail_refresh, "field 'actiondetailRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActionDetailActivity target = this.target;
    // Nulling target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actiondetailRecycler = null;
    target.actiondetailRefresh = null;
  }
}
