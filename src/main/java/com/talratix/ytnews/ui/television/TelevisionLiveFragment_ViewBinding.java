/*
 * Connects TelevisionLiveFragment's player, channel tab strip and channel pager fields to views in
 * its layout, and clears them on unbind.
 */
package com.talratix.ytnews.ui.television;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.view.JzvdStdWenZheng;

public class TelevisionLiveFragment_ViewBinding implements Unbinder {
  private TelevisionLiveFragment target;

  @UiThread
  public TelevisionLiveFragment_ViewBinding(TelevisionLiveFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // string names the field in that message.
    target.televisionVideo = Utils.findRequiredViewAsType(source, R.id.television_video, "field 'televisionVideo'", JzvdStdWenZheng.class);
    target.channelTabLayout = Utils.findRequiredViewAsType(source, R.id.television_channeltab, "field 'channelTabLayout'", SlidingTabLayout.class);
    target.channelViewPager = Utils.findRequiredViewAsType(source, R.id.television_channelpager, "field 'channelViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelevisionLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing again.
    this.target = null;

    target.televisionVideo = null;
    target.channelTabLayout = null;
    target.channelViewPager = null;
  }
}
