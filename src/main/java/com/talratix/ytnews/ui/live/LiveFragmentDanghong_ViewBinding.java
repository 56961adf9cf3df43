/*
 * Connects LiveFragmentDanghong's four view fields to views in its inflated layout. The
 * constructor looks up each view by id and type and fails at once if one is missing or has the
 * wrong type. unbind sets every field back to null and clears its own target first, so a second
 * call throws.
 */
package com.talratix.ytnews.ui.live;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveFragmentDanghong_ViewBinding implements Unbinder {
    private LiveFragmentDanghong target;

    public LiveFragmentDanghong_ViewBinding(LiveFragmentDanghong target, View source) {
        // The target is kept only so that unbind can clear the same fields later.
        this.target = target;

        target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", LinearLayout.class);
        target.televisionChannelRecycler = Utils.findRequiredViewAsType(source, R.id.television_channel_recycler, "field 'televisionChannelRecycler'", RecyclerView.class);
        target.televisionProgramRecycler = Utils.findRequiredViewAsType(source, R.id.television_program_recycler, "field 'televisionProgramRecycler'", RecyclerView.class);
        target.televisionProgramRefresh = Utils.findRequiredViewAsType(source, R.id.television_program_refresh, "field 'televisionProgramRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LiveFragmentDanghong target = this.target;
        // A null target means unbind has already run, so a second call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.liveLayout = null;
        target.televisionChannelRecycler = null;
        target.televisionProgramRecycler = null;
        target.televisionProgramRefresh = null;
    }
}
