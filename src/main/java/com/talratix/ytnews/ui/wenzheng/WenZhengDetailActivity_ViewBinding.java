/*
 * Wires WenZhengDetailActivity's view fields to views in its layout and sends clicks on the back,
 * share, woyao and xianchang views to the activity's onViewClicked. The constructor finds each
 * view by id under a root view and casts it to the field's type. It keeps the four clickable views
 * so unbind can later detach their listeners. unbind nulls every bound field on the activity and
 * may run only once per binding.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.view.DrawableCenterTextView;
import com.talratix.ytnews.view.JzvdStdWenZheng;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WenZhengDetailActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity until unbind, and a null value afterwards marks the binding as already
   * cleared.
   */
  private WenZhengDetailActivity target;

  /**
   * This stores the back view only so unbind can remove the listener set on it.
   */
  private View view7f09052b;

  /**
   * This stores the share view for the same listener removal in unbind.
   */
  private View view7f090530;

  /**
   * This stores the woyao view for listener removal in unbind.
   */
  private View view7f090538;

  /**
   * This stores the xianchang view for listener removal in unbind.
   */
  private View view7f090539;

  /**
   * This constructor searches from the window's decor view, so the activity's content view must
   * already be set, or the required lookups fail.
   */
  public WenZhengDetailActivity_ViewBinding(WenZhengDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException when the id is missing or the view has the
   * wrong type, so one absent view stops the whole binding.
   */
  public WenZhengDetailActivity_ViewBinding(final WenZhengDetailActivity target, View source) {
    this.target = target;

    target.wenzhengdetailTopImage = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_topimage, "field 'wenzhengdetailTopImage'", ImageView.class);
    target.wenzhengdetailPlayer = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_player, "field 'wenzhengdetailPlayer'", JzvdStdWenZheng.class);
    // One local variable is reused for every clickable view: the view is found, cast into its
    // field, stored, and then given a listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.wenzhengdetail_back, "field 'wenzhengdetailBack' and method 'onViewClicked'");
    target.wenzhengdetailBack = Utils.castView(view, R.id.wenzhengdetail_back, "field 'wenzhengdetailBack'", ImageButton.class);
    view7f09052b = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread runs
    // the re-enable posted by the first. Quick double taps therefore call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share onViewClicked, which has to tell them apart by the id of
        // v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenzhengdetail_share, "field 'wenzhengdetailShare' and method 'onViewClicked'");
    target.wenzhengdetailShare = Utils.castView(view, R.id.wenzhengdetail_share, "field 'wenzhengdetailShare'", ImageButton.class);
    view7f090530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are only found and cast; no reference to them is kept here.
    target.wenzhengdetailVideolayout = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_videolayout, "field 'wenzhengdetailVideolayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wenzhengdetail_woyao, "field 'wenzhengdetailWoyao' and method 'onViewClicked'");
    target.wenzhengdetailWoyao = Utils.castView(view, R.id.wenzhengdetail_woyao, "field 'wenzhengdetailWoyao'", DrawableCenterTextView.class);
    view7f090538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenzhengdetail_xianchang, "field 'wenzhengdetailXianchang' and method 'onViewClicked'");
    target.wenzhengdetailXianchang = Utils.castView(view, R.id.wenzhengdetail_xianchang, "field 'wenzhengdetailXianchang'", DrawableCenterTextView.class);
    view7f090539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wenzhengdetailBottomlayout = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_bottomlayout, "field 'wenzhengdetailBottomlayout'", LinearLayout.class);
    target.loadingSpinkit = Utils.findRequiredViewAsType(source, R.id.loading_spinkit, "field 'loadingSpinkit'", SpinKitView.class);
    target.loadingRetry = Utils.findRequiredViewAsType(source, R.id.loading_retry, "field 'loadingRetry'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.wenzhengdetailNewsrecycler = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_newsrecycler, "field 'wenzhengdetailNewsrecycler'", RecyclerView.class);
    target.wenzhengdetailRefreshlayout = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_refreshlayout, "field 'wenzhengdetailRefreshlayout'", SmartRefreshLayout.class);
    target.wenzhengdetailTime = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_time, "field 'wenzhengdetailTime'", TextView.class);
    target.wenzhengdetailTitle = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_title, "field 'wenzhengdetailTitle'", TextView.class);
    target.wenzhengdetailVideotitlelayout = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_videotitlelayout, "field 'wenzhengdetailVideotitlelayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WenZhengDetailActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released once the activity drops its layout, instead
    // of staying reachable through these references.
    target.wenzhengdetailTopImage = null;
    target.wenzhengdetailPlayer = null;
    target.wenzhengdetailBack = null;
    target.wenzhengdetailShare = null;
    target.wenzhengdetailVideolayout = null;
    target.wenzhengdetailWoyao = null;
    target.wenzhengdetailXianchang = null;
    target.wenzhengdetailBottomlayout = null;
    target.loadingSpinkit = null;
    target.loadingRetry = null;
    target.loadingLayout = null;
    target.wenzhengdetailNewsrecycler = null;
    target.wenzhengdetailRefreshlayout = null;
    target.wenzhengdetailTime = null;
    target.wenzhengdetailTitle = null;
    target.wenzhengdetailVideotitlelayout = null;

    // The listeners are detached before the views are dropped, because each anonymous listener
    // holds target and would otherwise keep the activity reachable from the view.
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
    view7f090530.setOnClickListener(null);
    view7f090530 = null;
    view7f090538.setOnClickListener(null);
    view7f090538 = null;
    view7f090539.setOnClickListener(null);
    view7f090539 = null;
  }
}
