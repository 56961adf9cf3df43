/*
 * Connects the four annotated view fields of DeptQuestionsActivity to views looked up by id. By
 * default it searches the window's decor view, and unbind sets the fields back to null.
 */
package com.talratix.ytnews.ui.departquestions;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeptQuestionsActivity_ViewBinding implements Unbinder {
  private DeptQuestionsActivity target;

  public DeptQuestionsActivity_ViewBinding(DeptQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeptQuestionsActivity_ViewBinding(DeptQuestionsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, naming the
    // quoted field in its error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.deptQuestionsRecycler = Utils.findRequiredViewAsType(source, R.id.dept_questions_recycler, "field 'deptQuestionsRecycler'", RecyclerView.class);
    target.deptQuestionsRefresh = Utils.findRequiredViewAsType(source, R.id.dept_questions_refresh, "field 'deptQuestionsRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeptQuestionsActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.deptQuestionsRecycler = null;
    target.deptQuestionsRefresh = null;
  }
}
