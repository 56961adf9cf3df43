/*
 * Wires the department picker's toolbar views and its two lists into the activity's fields by
 * resource id. The one-argument constructor searches the window's decor view. unbind clears the
 * fields afterwards and may run only once per binding.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class AskDeptActivity_ViewBinding implements Unbinder {
  private AskDeptActivity target;

  public AskDeptActivity_ViewBinding(AskDeptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskDeptActivity_ViewBinding(AskDeptActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.deptLeftRecycler = Utils.findRequiredViewAsType(source, R.id.dept_left_recycler, "field 'deptLeftRecycler'", RecyclerView.class);
    target.deptRightRecycler = Utils.findRequiredViewAsType(source, R.id.dept_right_recycler, "field 'deptRightRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AskDeptActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.deptLeftRecycler = null;
    target.deptRightRecycler = null;
  }
}
