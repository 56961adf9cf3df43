/*
 * Binds four views of MyQuestionsActivity's layout to its fields: the toolbar title, the toolbar,
 * a RecyclerView and the SmartRefreshLayout around it. The one-argument constructor searches the
 * activity window's decor view, so it must run after the layout has been set. unbind then nulls
 * the same fields and may be called only once.
 */
package com.talratix.ytnews.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyQuestionsActivity_ViewBinding implements Unbinder {
  private MyQuestionsActivity target;

  @UiThread
  public MyQuestionsActivity_ViewBinding(MyQuestionsActivity target) {
    // The window's whole decor view is the search root, so ids are looked up across the entire
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionsActivity_ViewBinding(MyQuestionsActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.deptQuestionsRecycler = Utils.findRequiredViewAsType(source, R.id.dept_questions_recycler, "field 'deptQuestionsRecycler'", RecyclerView.class);
    target.deptQuestionsRefresh = Utils.findRequiredViewAsType(source, R.id.dept_questions_refresh, "field 'deptQuestionsRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionsActivity target = this.target;
    // A second unbind finds target already null and throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.deptQuestionsRecycler = null;
    target.deptQuestionsRefresh = null;
  }
}
