/*
 * Finds the two RecyclerViews and the SmartRefreshLayout in the inflated view by id and assigns
 * them to the fragment's fields; findRequiredViewAsType fails if one is missing or of the wrong
 * type. unbind sets those fields back to null and clears the target.
 */
package com.talratix.ytnews.ui.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProgramsDanghongFragment_ViewBinding implements Unbinder {
  private ProgramsDanghongFragment target;

  public ProgramsDanghongFragment_ViewBinding(ProgramsDanghongFragment target, View source) {
    this.target = target;

    target.programLeft = Utils.findRequiredViewAsType(source, R.id.program_left, "field 'programLeft'", RecyclerView.class);
    target.programRight = Utils.findRequiredViewAsType(source, R.id.program_right, "field 'programRight'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.program_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProgramsDanghongFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.programLeft = null;
    target.programRight = null;
    target.refreshLayout = null;
  }
}
