package com.talratix.ytnews.ui.ytbaoliao;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects TypeListActivity's four view fields to views found by id, and disconnects them again.
 * Each lookup uses findRequiredViewAsType, which throws if the id is absent or the view has
 * another type, and names the field in the message. unbind nulls the fields and may run only once.
 */
public class TypeListActivity_ViewBinding implements Unbinder {
  private TypeListActivity target;

  public TypeListActivity_ViewBinding(TypeListActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TypeListActivity_ViewBinding(TypeListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ytbaoliaoMainRecycler = Utils.findRequiredViewAsType(source, R.id.ytbaoliao_main_recycler, "field 'ytbaoliaoMainRecycler'", RecyclerView.class);
    target.ytbaoliaoMainRefresh = Utils.findRequiredViewAsType(source, R.id.ytbaoliao_main_refresh, "field 'ytbaoliaoMainRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TypeListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.ytbaoliaoMainRecycler = null;
    target.ytbaoliaoMainRefresh = null;
  }
}
