/*
 * Binds the four @BindView fields of MyInviteActivity from a view tree and clears them again on
 * unbind, after which the binder cannot be reused.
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

public class MyInviteActivity_ViewBinding implements Unbinder {
  private MyInviteActivity target;

  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyInviteActivity_ViewBinding(MyInviteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myinviteRecycler = Utils.findRequiredViewAsType(source, R.id.myinvite_recycler, "field 'myinviteRecycler'", RecyclerView.class);
    target.myinviteRefreshlayout = Utils.findRequiredViewAsType(source, R.id.myinvite_refreshlayout, "field 'myinviteRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyInviteActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.myinviteRecycler = null;
    target.myinviteRefreshlayout = null;
  }
}
