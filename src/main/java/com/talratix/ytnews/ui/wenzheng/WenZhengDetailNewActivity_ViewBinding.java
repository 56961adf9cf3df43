/*
 * Connects the activity's annotated view fields and click handler to the inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id under the given root. If a
 * required view is missing or has the wrong type, it throws an exception that names the field. The
 * back and share buttons get listeners that forward to onViewClicked. unbind clears every field
 * and both listeners, and may run only once.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.view.JzvdStdWenZheng;

public class WenZhengDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private WenZhengDetailNewActivity target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View backView;

  private View shareView;

  public WenZhengDetailNewActivity_ViewBinding(WenZhengDetailNewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WenZhengDetailNewActivity_ViewBinding(final WenZhengDetailNewActivity target, View source) {
    this.target = target;

    target.wenzhengdetailTopImage = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_topimage, "field 'wenzhengdetailTopImage'", ImageView.class);
    target.wenzhengdetailPlayer = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_player, "field 'wenzhengdetailPlayer'", JzvdStdWenZheng.class);
    View view;
    // Fetched as a plain View so it can be stored for unbind, then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.wenzhengdetail_back, "field 'wenzhengdetailBack' and method 'onViewClicked'");
    target.wenzhengdetailBack = Utils.castView(view, R.id.wenzhengdetail_back, "field 'wenzhengdetailBack'", ImageButton.class);
    backView = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenzhengdetail_share, "field 'wenzhengdetailShare' and method 'onViewClicked'");
    target.wenzhengdetailShare = Utils.castView(view, R.id.wenzhengdetail_share, "field 'wenzhengdetailShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wenzhengdetailVideolayout = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_videolayout, "field 'wenzhengdetailVideolayout'", RelativeLayout.class);
    target.loadingSpinkit = Utils.findRequiredViewAsType(source, R.id.loading_spinkit, "field 'loadingSpinkit'", SpinKitView.class);
    target.loadingRetry = Utils.findRequiredViewAsType(source, R.id.loading_retry, "field 'loadingRetry'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.wenzhengdetailTime = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_time, "field 'wenzhengdetailTime'", TextView.class);
    target.wenzhengdetailTitle = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_title, "field 'wenzhengdetailTitle'", TextView.class);
    target.wenzhengdetailVideotitlelayout = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_videotitlelayout, "field 'wenzhengdetailVideotitlelayout'", RelativeLayout.class);
    target.wenzhengdetailTablayout = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_tablayout, "field 'wenzhengdetailTablayout'", SlidingTabLayout.class);
    target.wenzhengdetailViewpager = Utils.findRequiredViewAsType(source, R.id.wenzhengdetail_viewpager, "field 'wenzhengdetailViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WenZhengDetailNewActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wenzhengdetailTopImage = null;
    target.wenzhengdetailPlayer = null;
    target.wenzhengdetailBack = null;
    target.wenzhengdetailShare = null;
    target.wenzhengdetailVideolayout = null;
    target.loadingSpinkit = null;
    target.loadingRetry = null;
    target.loadingLayout = null;
    target.wenzhengdetailTime = null;
    target.wenzhengdetailTitle = null;
    target.wenzhengdetailVideotitlelayout = null;
    target.wenzhengdetailTablayout = null;
    target.wenzhengdetailViewpager = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
