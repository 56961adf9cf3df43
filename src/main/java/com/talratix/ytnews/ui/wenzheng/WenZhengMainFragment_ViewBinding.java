/*
 * Fills WenZhengMainFragment's three annotated view fields from its inflated layout. Each lookup
 * by id fails if the view is missing or has a different type. unbind nulls all three fields and
 * drops the reference to the fragment, so the binding cannot be used again.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;

public class WenZhengMainFragment_ViewBinding implements Unbinder {
  private WenZhengMainFragment target;

  public WenZhengMainFragment_ViewBinding(WenZhengMainFragment target, View source) {
    this.target = target;

    target.wenzhengmainTablayout = Utils.findRequiredViewAsType(source, R.id.wenzhengmain_tablayout, "field 'wenzhengmainTablayout'", SlidingTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.wenzhengmainViewpager = Utils.findRequiredViewAsType(source, R.id.wenzhengmain_viewpager, "field 'wenzhengmainViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WenZhengMainFragment target = this.target;
    // Calling unbind again after the reference has been cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wenzhengmainTablayout = null;
    target.toolbar = null;
    target.wenzhengmainViewpager = null;
  }
}
