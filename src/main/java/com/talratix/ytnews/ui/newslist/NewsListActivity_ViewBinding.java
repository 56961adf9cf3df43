/*
 * Assigns NewsListActivity's four view fields from views found under a root view, and clears them
 * on unbind. The one-argument constructor uses the window's decor view as that root, so the
 * content view must already be set. Each lookup throws if its view is missing or has the wrong
 * type.
 */
package com.talratix.ytnews.ui.newslist;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.newslist_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.newslistRecycler = Utils.findRequiredViewAsType(source, R.id.newslist_recycler, "field 'newslistRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is nulled first, so a second unbind call throws IllegalStateException instead of
    // clearing the fields again.
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.newslistRecycler = null;
  }
}
