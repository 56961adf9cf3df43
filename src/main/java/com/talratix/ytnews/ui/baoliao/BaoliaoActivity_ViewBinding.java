/*
 * Binds the views of a BaoliaoActivity into its fields and sends clicks on eleven of them to its
 * single onViewClicked method, then undoes all of that in unbind. The constructor looks up each
 * view by id in a source view tree and assigns the typed ones to the activity's fields. It keeps
 * each clickable view in a private field so unbind can remove that view's listener later. Every
 * listener passes the clicked view on unchanged, so the activity must tell clicks apart by view
 * id. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.talratix.ytnews.ui.baoliao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.talratix.ytnews.R;

public class BaoliaoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private BaoliaoActivity target;

  /**
   * This field and the ten View fields after it each hold one view that was given a click
   * listener. They exist only so unbind can detach those listeners.
   */
  private View view7f0900d6;

  private View view7f0900d7;

  private View view7f0900df;

  private View view7f0900e0;

  private View view7f0900cf;

  private View view7f0900db;

  private View view7f0900d0;

  private View view7f0900d4;

  private View view7f0900d2;

  private View view7f090478;

  private View view7f0900d8;

  @UiThread
  public BaoliaoActivity_ViewBinding(BaoliaoActivity target) {
    // Binds against the activity's whole window. The decor view is the root searched for every id,
    // so the activity's content view must already be set before this runs, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoliaoActivity_ViewBinding(final BaoliaoActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view, from its lookup, through its cast into the field, to
    // its listener registration.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.baoliaoBottomlayout = Utils.findRequiredViewAsType(source, R.id.baoliao_bottomlayout, "field 'baoliaoBottomlayout'", LinearLayout.class);
    target.baoliaoTitle = Utils.findRequiredViewAsType(source, R.id.baoliao_title, "field 'baoliaoTitle'", TextInputEditText.class);
    target.baoliaoContent = Utils.findRequiredViewAsType(source, R.id.baoliao_content, "field 'baoliaoContent'", TextInputEditText.class);
    // Clickable views are found untyped first so the same reference can be cast into the field and
    // also kept for unbind. The description string names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.baoliao_image_pick, "field 'baoliaoImagePick' and method 'onViewClicked'");
    target.baoliaoImagePick = Utils.castView(view, R.id.baoliao_image_pick, "field 'baoliaoImagePick'", RoundLinearLayout.class);
    view7f0900d6 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // re-enabled clicks after the previous one. A fast double tap therefore reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoliao_image_selected, "field 'baoliaoImageSelected' and method 'onViewClicked'");
    target.baoliaoImageSelected = Utils.castView(view, R.id.baoliao_image_selected, "field 'baoliaoImageSelected'", ImageView.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The image and video count badges are bound as plain fields with no listener.
    target.baoliaoImageNumber = Utils.findRequiredViewAsType(source, R.id.baoliao_image_number, "field 'baoliaoImageNumber'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.baoliao_video_pick, "field 'baoliaoVideoPick' and method 'onViewClicked'");
    target.baoliaoVideoPick = Utils.castView(view, R.id.baoliao_video_pick, "field 'baoliaoVideoPick'", RoundLinearLayout.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoliao_video_selected, "field 'baoliaoVideoSelected' and method 'onViewClicked'");
    target.baoliaoVideoSelected = Utils.castView(view, R.id.baoliao_video_selected, "field 'baoliaoVideoSelected'", ImageView.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.baoliaoVideoNumber = Utils.findRequiredViewAsType(source, R.id.baoliao_video_number, "field 'baoliaoVideoNumber'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.baoliao_address, "field 'baoliaoAddress' and method 'onViewClicked'");
    target.baoliaoAddress = Utils.castView(view, R.id.baoliao_address, "field 'baoliaoAddress'", TextView.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoliao_time, "field 'baoliaoTime' and method 'onViewClicked'");
    target.baoliaoTime = Utils.castView(view, R.id.baoliao_time, "field 'baoliaoTime'", TextView.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.baoliaoTel = Utils.findRequiredViewAsType(source, R.id.baoliao_tel, "field 'baoliaoTel'", TextInputEditText.class);
    target.baoliaoUsername = Utils.findRequiredViewAsType(source, R.id.baoliao_username, "field 'baoliaoUsername'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.baoliao_area, "field 'baoliaoArea' and method 'onViewClicked'");
    target.baoliaoArea = Utils.castView(view, R.id.baoliao_area, "field 'baoliaoArea'", TextView.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoliao_dept, "field 'baoliaoDept' and method 'onViewClicked'");
    target.baoliaoDept = Utils.castView(view, R.id.baoliao_dept, "field 'baoliaoDept'", TextView.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoliao_channel, "field 'baoliaoChannel' and method 'onViewClicked'");
    target.baoliaoChannel = Utils.castView(view, R.id.baoliao_channel, "field 'baoliaoChannel'", TextView.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The toolbar share icon routes to the same onViewClicked, so that method also receives
    // toolbar_share clicks.
    view = Utils.findRequiredView(source, R.id.toolbar_share, "field 'shareButton' and method 'onViewClicked'");
    target.shareButton = Utils.castView(view, R.id.toolbar_share, "field 'shareButton'", ImageView.class);
    view7f090478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.remindTel = Utils.findRequiredViewAsType(source, R.id.baoliao_tel_remind, "field 'remindTel'", TextView.class);
    // The submit view is not stored in an activity field, so view7f0900d8 is the only reference
    // this class keeps to it.
    view = Utils.findRequiredView(source, R.id.baoliao_submit, "method 'onViewClicked'");
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears everything the constructor set. target is nulled first, so a repeated call throws
   * instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaoliaoActivity target = this.target;
    // A second call lands here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds the views after unbinding.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.baoliaoBottomlayout = null;
    target.baoliaoTitle = null;
    target.baoliaoContent = null;
    target.baoliaoImagePick = null;
    target.baoliaoImageSelected = null;
    target.baoliaoImageNumber = null;
    target.baoliaoVideoPick = null;
    target.baoliaoVideoSelected = null;
    target.baoliaoVideoNumber = null;
    target.baoliaoAddress = null;
    target.baoliaoTime = null;
    target.baoliaoTel = null;
    target.baoliaoUsername = null;
    target.baoliaoArea = null;
    target.baoliaoDept = null;
    target.baoliaoChannel = null;
    target.shareButton = null;
    target.remindTel = null;

    // Each listener is detached before its reference is dropped. Each anonymous listener captures
    // the activity, so a listener left on a view would keep the activity reachable through that
    // view.
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f090478.setOnClickListener(null);
    view7f090478 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
  }
}
