/*
 * Binds DeptPickActivity's toolbar views, list and empty view into its fields. It sends clicks on
 * the empty view and the toolbar commit button to onViewClicked, keeping both views so unbind can
 * remove their listeners. unbind clears all of this and throws if called a second time.
 */
package com.talratix.ytnews.ui.baoliao;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class DeptPickActivity_ViewBinding implements Unbinder {
  private DeptPickActivity target;

  private View view7f0900e1;

  private View view7f090476;

  @UiThread
  public DeptPickActivity_ViewBinding(DeptPickActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeptPickActivity_ViewBinding(final DeptPickActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.baoliaodeptRecycler = Utils.findRequiredViewAsType(source, R.id.baoliaodept_recycler, "field 'baoliaodeptRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.baoliaodept_emptyview, "field 'emptyView' and method 'onViewClicked'");
    target.emptyView = Utils.castView(view, R.id.baoliaodept_emptyview, "field 'emptyView'", TextView.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The commit button is looked up only to attach its listener; it is not stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.toolbar_commit, "method 'onViewClicked'");
    view7f090476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptPickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.baoliaodeptRecycler = null;
    target.emptyView = null;

    // Listeners are removed because each one captures the activity and would keep it reachable
    // through the view.
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f090476.setOnClickListener(null);
    view7f090476 = null;
  }
}
