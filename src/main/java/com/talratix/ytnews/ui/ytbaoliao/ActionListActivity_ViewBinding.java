/*
 * Binds the action list screen's title, toolbar, list and refresh container from its view tree and
 * clears all four on unbind. The one-argument constructor uses the window's decor view as the
 * root, so setContentView must have run first. Each lookup fails with an exception when the id is
 * absent or the view has another type.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionListActivity_ViewBinding implements Unbinder {
  private ActionListActivity target;

  public ActionListActivity_ViewBinding(ActionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActionListActivity_ViewBinding(ActionListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.actionlistRecycler = Utils.findRequiredViewAsType(source, R.id.actionlist_recycler, "field 'actionlistRecycler'", RecyclerView.class);
    target.actionlistRefresh = Utils.findRequiredViewAsType(source, R.id.actionlist_refresh, "field 'actionlistRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActionListActivity target = this.target;
    // Once unbind has run, target is null, so a repeat call throws instead of touching a cleared
    // screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.actionlistRecycler = null;
    target.actionlistRefresh = null;
  }
}
