/*
 * Binds the four view fields of MyFavorActivity to views found by id, and clears them again on
 * unbind.
 */
package com.talratix.ytnews.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFavorActivity_ViewBinding implements Unbinder {
  private MyFavorActivity target;

  public MyFavorActivity_ViewBinding(MyFavorActivity target) {
    // With no explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyFavorActivity_ViewBinding(MyFavorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myfavorRecycler = Utils.findRequiredViewAsType(source, R.id.myfavor_recycler, "field 'myfavorRecycler'", RecyclerView.class);
    target.myfavorRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myfavor_refresh_layout, "field 'myfavorRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copies and nulls target first, so a second unbind finds null and throws instead of clearing
    // twice.
    MyFavorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.myfavorRecycler = null;
    target.myfavorRefreshLayout = null;
  }
}
