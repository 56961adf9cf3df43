/*
 * Looks up LiveFragment's tab bar and pager by id and type when constructed, and sets both to null
 * on unbind. A second unbind throws because the target is cleared first.
 */
package com.talratix.ytnews.ui.live;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.talratix.ytnews.R;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;

        // A missing view or one of the wrong type fails here at bind time, not later in initData.
        target.liveTabLayout = Utils.findRequiredViewAsType(source, R.id.live_tablayout, "field 'liveTabLayout'", SegmentTabLayout.class);
        target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.liveTabLayout = null;
        target.liveViewpager = null;
    }
}
