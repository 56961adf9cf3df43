/*
 * Attaches RadioLiveFragment's player, sliding tab layout and channel pager fields to the views
 * with matching ids under source, and unbind sets all three fields back to null.
 * findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.talratix.ytnews.ui.radio;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.view.JzvdStdMp3;

public class RadioLiveFragment_ViewBinding implements Unbinder {
  private RadioLiveFragment target;

  public RadioLiveFragment_ViewBinding(RadioLiveFragment target, View source) {
    this.target = target;

    target.radioMp3 = Utils.findRequiredViewAsType(source, R.id.radio_mp3, "field 'radioMp3'", JzvdStdMp3.class);
    target.channelTabLayout = Utils.findRequiredViewAsType(source, R.id.radio_channeltab, "field 'channelTabLayout'", SlidingTabLayout.class);
    target.channelViewPager = Utils.findRequiredViewAsType(source, R.id.radio_channelpager, "field 'channelViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RadioLiveFragment target = this.target;
    // target is nulled right after this check, so unbinding twice throws rather than clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioMp3 = null;
    target.channelTabLayout = null;
    target.channelViewPager = null;
  }
}
