/*
 * Attaches RadioFragment's tab layout and view pager fields to the views with matching ids under
 * source, and unbind sets both fields back to null. findRequiredViewAsType fails if either view is
 * missing or of another type.
 */
package com.talratix.ytnews.ui.radio;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talratix.ytnews.R;

public class RadioFragment_ViewBinding implements Unbinder {
  private RadioFragment target;

  public RadioFragment_ViewBinding(RadioFragment target, View source) {
    this.target = target;

    target.radioTablayout = Utils.findRequiredViewAsType(source, R.id.radio_tablayout, "field 'radioTablayout'", CommonTabLayout.class);
    target.radioViewpager = Utils.findRequiredViewAsType(source, R.id.radio_viewpager, "field 'radioViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RadioFragment target = this.target;
    // Bindings can be cleared only once; target is nulled below, so a second unbind call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioTablayout = null;
    target.radioViewpager = null;
  }
}
