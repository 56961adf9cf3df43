/*
 * Connects ProgramsFragment to its layout. The constructor finds the two lists and the refresh
 * layout in the inflated view and assigns them to the fragment's fields. unbind clears those
 * fields and the target, so a second call throws.
 */
package com.talratix.ytnews.ui.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProgramsFragment_ViewBinding implements Unbinder {
    private ProgramsFragment target;

    public ProgramsFragment_ViewBinding(ProgramsFragment target, View source) {
        this.target = target;

        // The required lookup throws if the layout has no view with this id or the view has the
        // wrong type.
        target.programLeft = Utils.findRequiredViewAsType(source, R.id.program_left, "field 'programLeft'", RecyclerView.class);
        target.programRight = Utils.findRequiredViewAsType(source, R.id.program_right, "field 'programRight'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.program_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ProgramsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.programLeft = null;
        target.programRight = null;
        target.refreshLayout = null;
    }
}
