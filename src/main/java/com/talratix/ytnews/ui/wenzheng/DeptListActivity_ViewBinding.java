/*
 * Binds DeptListActivity's toolbar, title, list and refresh layout fields to views found by id,
 * failing at once if any is missing or of the wrong type. unbind nulls the fields and the stored
 * target, so calling it twice throws IllegalStateException.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeptListActivity_ViewBinding implements Unbinder {
  private DeptListActivity target;

  public DeptListActivity_ViewBinding(DeptListActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DeptListActivity_ViewBinding(DeptListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.deptlistRecycler = Utils.findRequiredViewAsType(source, R.id.deptlist_recycler, "field 'deptlistRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.deptlist_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.deptlistRecycler = null;
    target.refreshLayout = null;
  }
}
