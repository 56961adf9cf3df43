/*
 * Connects TelevisionFragment's tab bar and pager fields to views in its layout, and clears them
 * again on unbind.
 */
package com.talratix.ytnews.ui.television;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talratix.ytnews.R;

public class TelevisionFragment_ViewBinding implements Unbinder {
  private TelevisionFragment target;

  @UiThread
  public TelevisionFragment_ViewBinding(TelevisionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.televisionTablayout = Utils.findRequiredViewAsType(source, R.id.television_tablayout, "field 'televisionTablayout'", CommonTabLayout.class);
    target.televisionViewpager = Utils.findRequiredViewAsType(source, R.id.television_viewpager, "field 'televisionViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelevisionFragment target = this.target;
    // The first unbind nulls target, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.televisionTablayout = null;
    target.televisionViewpager = null;
  }
}
