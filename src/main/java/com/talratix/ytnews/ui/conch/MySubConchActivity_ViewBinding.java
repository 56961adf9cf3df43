/*
 * Connects MySubConchActivity to its content view: the constructor finds the title label, toolbar,
 * list and refresh container by id and assigns them to the activity's fields, and unbind nulls
 * them so the activity stops holding the views.
 */
package com.talratix.ytnews.ui.conch;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySubConchActivity_ViewBinding implements Unbinder {
  private MySubConchActivity target;

  public MySubConchActivity_ViewBinding(MySubConchActivity target) {
    // With no root view given, the lookups search the window's decor view, so this must run after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public MySubConchActivity_ViewBinding(MySubConchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myblogRecycler = Utils.findRequiredViewAsType(source, R.id.myblog_recycler, "field 'myblogRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myblog_refreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MySubConchActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.myblogRecycler = null;
    target.smartRefreshLayout = null;
  }
}
