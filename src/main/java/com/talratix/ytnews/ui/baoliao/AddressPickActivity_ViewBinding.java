/*
 * Wires AddressPickActivity's annotated fields to views found under a root view and routes clicks
 * on five views to onViewClicked. The constructor looks up each view by id, failing if one is
 * missing or of the wrong type, and keeps each clickable view so unbind can detach its listener.
 * unbind nulls every bound field and stored view and may run once; a second call throws.
 */
package com.talratix.ytnews.ui.baoliao;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.talratix.ytnews.R;

public class AddressPickActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AddressPickActivity target;

  private View backView;

  private View addressclearView;

  private View cancelView;

  private View commitView;

  private View mylocationView;

  @UiThread
  public AddressPickActivity_ViewBinding(AddressPickActivity target) {
    // Uses the window's decor view as root, so the lookups succeed only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressPickActivity_ViewBinding(final AddressPickActivity target, View source) {
    this.target = target;

    target.addresspickMapview = Utils.findRequiredViewAsType(source, R.id.addresspick_mapview, "field 'addresspickMapview'", MapView.class);
    View view;
    // Clickable views are found as plain View first so the same instance can be cast to its field
    // type and stored for unbind.
    view = Utils.findRequiredView(source, R.id.addresspick_back, "field 'addresspickBack' and method 'onViewClicked'");
    target.addresspickBack = Utils.castView(view, R.id.addresspick_back, "field 'addresspickBack'", RoundRelativeLayout.class);
    backView = view;
    // Debounced listeners forward each click to the single onViewClicked method, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addresspickAddress = Utils.findRequiredViewAsType(source, R.id.addresspick_address, "field 'addresspickAddress'", TextInputEditText.class);
    target.addresspickRecycler = Utils.findRequiredViewAsType(source, R.id.addresspick_recycler, "field 'addresspickRecycler'", RecyclerView.class);
    target.addresspickBottomlayout = Utils.findRequiredViewAsType(source, R.id.addresspick_bottomlayout, "field 'addresspickBottomlayout'", RoundLinearLayout.class);
    target.addresspickBottomarrow = Utils.findRequiredViewAsType(source, R.id.addresspick_bottomarrow, "field 'addresspickBottomarrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.addresspick_addressclear, "field 'addresspickAddressclear' and method 'onViewClicked'");
    target.addresspickAddressclear = Utils.castView(view, R.id.addresspick_addressclear, "field 'addresspickAddressclear'", ImageView.class);
    addressclearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel, commit and my-location have no field; they are stored only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.addresspick_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addresspick_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addresspick_mylocation, "method 'onViewClicked'");
    mylocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressPickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second call hits the check above.
    this.target = null;

    // Nulls the activity's view fields so they no longer reference the released views.
    target.addresspickMapview = null;
    target.addresspickBack = null;
    target.addresspickAddress = null;
    target.addresspickRecycler = null;
    target.addresspickBottomlayout = null;
    target.addresspickBottomarrow = null;
    target.addresspickAddressclear = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    addressclearView.setOnClickListener(null);
    addressclearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    mylocationView.setOnClickListener(null);
    mylocationView = null;
  }
}
