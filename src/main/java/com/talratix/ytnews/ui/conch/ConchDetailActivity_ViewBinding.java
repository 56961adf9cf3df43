/*
 * Looks up seven view fields of ConchDetailActivity by id in a source view and assigns them, and
 * unbind sets them back to null. The one-argument constructor uses the window's decor view as the
 * source. unbind works once; a second call throws IllegalStateException because target has already
 * been cleared.
 */
package com.talratix.ytnews.ui.conch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConchDetailActivity_ViewBinding implements Unbinder {
    private ConchDetailActivity target;

    public ConchDetailActivity_ViewBinding(ConchDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConchDetailActivity_ViewBinding(ConchDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // string names the field in that error.
        target.conchDetailButtonbar = Utils.findRequiredViewAsType(source, R.id.conch_detail_buttonbar, "field 'conchDetailButtonbar'", ButtonBarLayout.class);
        target.conchDetailRecycler = Utils.findRequiredViewAsType(source, R.id.conch_detail_recycler, "field 'conchDetailRecycler'", RecyclerView.class);
        target.conchDetailRefreshlayout = Utils.findRequiredViewAsType(source, R.id.conch_detail_refreshlayout, "field 'conchDetailRefreshlayout'", SmartRefreshLayout.class);
        target.conchDetailIconSmall = Utils.findRequiredViewAsType(source, R.id.conch_detail_icon_small, "field 'conchDetailIconSmall'", CircleImageView.class);
        target.conchDetailTitleSmall = Utils.findRequiredViewAsType(source, R.id.conch_detail_title_small, "field 'conchDetailTitleSmall'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.conchDetailParallax = Utils.findRequiredViewAsType(source, R.id.conch_detail_parallax, "field 'conchDetailParallax'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConchDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any repeat call fail the check above.
        this.target = null;

        target.conchDetailButtonbar = null;
        target.conchDetailRecycler = null;
        target.conchDetailRefreshlayout = null;
        target.conchDetailIconSmall = null;
        target.conchDetailTitleSmall = null;
        target.toolbar = null;
        target.conchDetailParallax = null;
    }
}
