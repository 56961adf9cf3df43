/*
 * Binds VideoNewsFragment's tab strip and pager fields to views found by id in the given root
 * view, failing at binding time if a view is missing or of the wrong type. unbind nulls those
 * fields and clears the target, so a second unbind throws IllegalStateException.
 */
package com.talratix.ytnews.ui.video;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.talratix.ytnews.R;

public class VideoNewsFragment_ViewBinding implements Unbinder {
  private VideoNewsFragment target;

  public VideoNewsFragment_ViewBinding(VideoNewsFragment target, View source) {
    this.target = target;

    target.newsitemTablayout = Utils.findRequiredViewAsType(source, R.id.newsitem_tablayout, "field 'newsitemTablayout'", SegmentTabLayout.class);
    target.videoViewpager = Utils.findRequiredViewAsType(source, R.id.video_viewpager, "field 'videoViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VideoNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsitemTablayout = null;
    target.videoViewpager = null;
  }
}
