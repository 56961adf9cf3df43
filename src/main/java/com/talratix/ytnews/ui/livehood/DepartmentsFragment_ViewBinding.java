/*
 * Binds the department fragment's two RecyclerViews by view id into its fields; unbind clears
 * them.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class DepartmentsFragment_ViewBinding implements Unbinder {
  private DepartmentsFragment target;

  public DepartmentsFragment_ViewBinding(DepartmentsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerView.
    target.deptLeftRecycler = Utils.findRequiredViewAsType(source, R.id.dept_left_recycler, "field 'deptLeftRecycler'", RecyclerView.class);
    target.deptRightRecycler = Utils.findRequiredViewAsType(source, R.id.dept_right_recycler, "field 'deptRightRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DepartmentsFragment target = this.target;
    // A second unbind fails loudly because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deptLeftRecycler = null;
    target.deptRightRecycler = null;
  }
}
