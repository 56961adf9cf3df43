/*
 * Connects the activity's four layout-bound views. The constructor looks up each id in the given
 * view (the window's decor view by default) and stores the result in the matching field, and
 * unbind clears those fields again. A missing id or a view of the wrong type makes
 * findRequiredViewAsType throw, with the field name in the message.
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

public class BaoliaoMainActivity_ViewBinding implements Unbinder {
  private BaoliaoMainActivity target;

  public BaoliaoMainActivity_ViewBinding(BaoliaoMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaoliaoMainActivity_ViewBinding(BaoliaoMainActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ytbaoliaoMainRecycler = Utils.findRequiredViewAsType(source, R.id.ytbaoliao_main_recycler, "field 'ytbaoliaoMainRecycler'", RecyclerView.class);
    target.ytbaoliaoMainRefresh = Utils.findRequiredViewAsType(source, R.id.ytbaoliao_main_refresh, "field 'ytbaoliaoMainRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaoliaoMainActivity target = this.target;
    // A second call to unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.ytbaoliaoMainRecycler = null;
    target.ytbaoliaoMainRefresh = null;
  }
}
