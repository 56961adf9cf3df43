/*
 * Binds LaunchActivity's skip countdown and ad image to their views and routes skip clicks to
 * onViewClicked. Unbind undoes all of it, including removing the click listener so the view stops
 * calling into the activity.
 */
package com.talratix.ytnews.ui.launcher;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.talratix.ytnews.view.CountDownView;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view after the target's fields are
   * nulled.
   */
  private View skipView;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", CountDownView.class);
    skipView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers a single navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.adv = Utils.findRequiredViewAsType(source, R.id.adv, "field 'adv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.adv = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
