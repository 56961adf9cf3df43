/*
 * ButterKnife view binding for RadioVodFragment: it fills the four annotated view fields from the
 * inflated layout and nulls them again on unbind.
 */
package com.talratix.ytnews.ui.radio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RadioVodFragment_ViewBinding implements Unbinder {
  private RadioVodFragment target;

  public RadioVodFragment_ViewBinding(RadioVodFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, so layout changes fail at bind time.
    target.vodLeftRecycler = Utils.findRequiredViewAsType(source, R.id.vod_left_recycler, "field 'vodLeftRecycler'", RecyclerView.class);
    target.vodRightRecycler = Utils.findRequiredViewAsType(source, R.id.vod_right_recycler, "field 'vodRightRecycler'", RecyclerView.class);
    target.vodRefreshlayout = Utils.findRequiredViewAsType(source, R.id.vod_refreshlayout, "field 'vodRefreshlayout'", SmartRefreshLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.vod_radio_player, "field 'videoPlayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    RadioVodFragment target = this.target;
    // Unbind can run once per binding. Clearing target makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vodLeftRecycler = null;
    target.vodRightRecycler = null;
    target.vodRefreshlayout = null;
    target.videoPlayer = null;
  }
}
