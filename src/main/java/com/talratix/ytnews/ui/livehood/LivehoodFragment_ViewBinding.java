/*
 * Connects the two views that LivehoodFragment marks with BindView to their layout ids, and clears
 * them again. The constructor looks each view up under the given root and fails if one is missing
 * or has the wrong type. unbind nulls both fields and may run only once; a second call throws.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;

public class LivehoodFragment_ViewBinding implements Unbinder {
  private LivehoodFragment target;

  public LivehoodFragment_ViewBinding(LivehoodFragment target, View source) {
    this.target = target;

    target.livehoodTablayout = Utils.findRequiredViewAsType(source, R.id.livehood_tablayout, "field 'livehoodTablayout'", SlidingTabLayout.class);
    target.livehoodViewpager = Utils.findRequiredViewAsType(source, R.id.livehood_viewpager, "field 'livehoodViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LivehoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livehoodTablayout = null;
    target.livehoodViewpager = null;
  }
}
