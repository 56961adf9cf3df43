/*
 * Binds MainActivity's bottom-centre image, bottom tab bar and fragment container fields from a
 * view tree using ButterKnife's required-view lookups, and clears those fields in unbind.
 */
package com.talratix.ytnews.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talratix.ytnews.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainBottomCenter = Utils.findRequiredViewAsType(source, R.id.main_bottom_center, "field 'mainBottomCenter'", ImageView.class);
    target.mainBottomtab = Utils.findRequiredViewAsType(source, R.id.main_bottomtab, "field 'mainBottomtab'", CommonTabLayout.class);
    target.mainFragmentlayout = Utils.findRequiredViewAsType(source, R.id.main_fragmentlayout, "field 'mainFragmentlayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBottomCenter = null;
    target.mainBottomtab = null;
    target.mainFragmentlayout = null;
  }
}
