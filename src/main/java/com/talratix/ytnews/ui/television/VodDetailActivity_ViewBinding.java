/*
 * Looks up each of the activity's bound views by id under a root view and assigns it to the
 * matching field, failing at once if a required view is absent or of another type. `unbind`
 * reverses this by clearing every field and forgetting the activity, and it can run only once.
 */
package com.talratix.ytnews.ui.television;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.talratix.ytnews.view.JzvdStdVod;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VodDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and `unbind`; null afterwards marks the bindings as cleared.
     */
    private VodDetailActivity target;

    /**
     * Binds against the activity window's decor view, so every id must exist somewhere in the
     * inflated content.
     */
    public VodDetailActivity_ViewBinding(VodDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VodDetailActivity_ViewBinding(VodDetailActivity target, View source) {
        this.target = target;

        // A missing view or wrong type throws here, and the quoted field name in the message
        // identifies which binding failed.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vodDetailPlayer = Utils.findRequiredViewAsType(source, R.id.vod_detail_player, "field 'vodDetailPlayer'", JzvdStdVod.class);
        target.vodDetailCurtitle = Utils.findRequiredViewAsType(source, R.id.vod_detail_curtitle, "field 'vodDetailCurtitle'", TextView.class);
        target.vodDetailCurtime = Utils.findRequiredViewAsType(source, R.id.vod_detail_curtime, "field 'vodDetailCurtime'", TextView.class);
        target.vodDetailCurchannel = Utils.findRequiredViewAsType(source, R.id.vod_detail_curchannel, "field 'vodDetailCurchannel'", TextView.class);
        target.vodDetailRecycler = Utils.findRequiredViewAsType(source, R.id.vod_detail_recycler, "field 'vodDetailRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.vod_detail_refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.vodDetailNocontent = Utils.findRequiredViewAsType(source, R.id.vod_detail_nocontent, "field 'vodDetailNocontent'", TextView.class);
    }

    @Override
    public void unbind() {
        VodDetailActivity target = this.target;
        // A second `unbind` throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the activity is no longer referenced by this
        // binder.
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.vodDetailPlayer = null;
        target.vodDetailCurtitle = null;
        target.vodDetailCurtime = null;
        target.vodDetailCurchannel = null;
        target.vodDetailRecycler = null;
        target.refreshLayout = null;
        target.vodDetailNocontent = null;
    }
}
