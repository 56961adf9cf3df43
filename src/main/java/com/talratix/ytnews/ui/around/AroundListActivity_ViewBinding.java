/*
 * Looks up each view the around-list screen needs inside a root view and stores it on the
 * activity's fields. It also routes the close button and the add button to the activity's single
 * onViewClicked handler. Each lookup throws if the id is missing or the view has the wrong type,
 * so binding must happen after the layout is in place. unbind reverses the work: it clears the
 * activity's view fields and both click listeners, and it may run only once.
 */
package com.talratix.ytnews.ui.around;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AroundListActivity_ViewBinding implements Unbinder {
  private AroundListActivity target;

  private View view7f090087;

  private View view7f090080;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public AroundListActivity_ViewBinding(AroundListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AroundListActivity_ViewBinding(final AroundListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aroundSearchbarItem = Utils.findRequiredViewAsType(source, R.id.around_searchbar_item, "field 'aroundSearchbarItem'", TextView.class);
    // The close button is fetched untyped first. The same view can then be cast for the field and
    // also kept so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.around_searchbar_close, "field 'aroundSearchbarClose' and method 'onViewClicked'");
    target.aroundSearchbarClose = Utils.castView(view, R.id.around_searchbar_close, "field 'aroundSearchbarClose'", ImageButton.class);
    view7f090087 = view;
    // The debouncing listener suppresses rapid repeat clicks. Both buttons share onViewClicked,
    // which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aroundSearchbar = Utils.findRequiredViewAsType(source, R.id.around_searchbar, "field 'aroundSearchbar'", RelativeLayout.class);
    target.aroundListview = Utils.findRequiredViewAsType(source, R.id.around_listview, "field 'aroundListview'", RecyclerView.class);
    target.aroundRefreshlayout = Utils.findRequiredViewAsType(source, R.id.around_refreshlayout, "field 'aroundRefreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.around_add, "field 'aroundAdd' and method 'onViewClicked'");
    target.aroundAdd = Utils.castView(view, R.id.around_add, "field 'aroundAdd'", ImageButton.class);
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AroundListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.aroundSearchbarItem = null;
    target.aroundSearchbarClose = null;
    target.aroundSearchbar = null;
    target.aroundListview = null;
    target.aroundRefreshlayout = null;
    target.aroundAdd = null;

    // Listeners are removed from the retained views so they no longer reach the activity after
    // unbinding.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
