/*
 * Binds the leaderboard fragment's views by id into its fields and sends clicks on both tabs to
 * onViewClicked. References to the two tab views are kept only so unbind can remove their
 * listeners. unbind clears every field and detaches those listeners.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  private LeaderboardFragment target;

  /**
   * Held so unbind can remove the click listener from the same view.
   */
  private View huifulvView;

  private View manyiduView;

  public LeaderboardFragment_ViewBinding(final LeaderboardFragment target, View source) {
    this.target = target;

    target.huifulvImg = Utils.findRequiredViewAsType(source, R.id.huifulv_img, "field 'huifulvImg'", ImageView.class);
    target.huifulvText = Utils.findRequiredViewAsType(source, R.id.huifulv_text, "field 'huifulvText'", TextView.class);
    target.manyiduImg = Utils.findRequiredViewAsType(source, R.id.manyidu_img, "field 'manyiduImg'", ImageView.class);
    target.manyiduText = Utils.findRequiredViewAsType(source, R.id.manyidu_text, "field 'manyiduText'", TextView.class);
    target.leaderboardRecycler = Utils.findRequiredViewAsType(source, R.id.leaderboard_recycler, "field 'leaderboardRecycler'", RecyclerView.class);
    View view;
    // Looked up as a plain View first because it is used both for the field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.huifulv, "field 'huifulv' and method 'onViewClicked'");
    target.huifulv = Utils.castView(view, R.id.huifulv, "field 'huifulv'", LinearLayout.class);
    huifulvView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manyidu, "field 'manyidu' and method 'onViewClicked'");
    target.manyidu = Utils.castView(view, R.id.manyidu, "field 'manyidu'", LinearLayout.class);
    manyiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headerLiuyanshu = Utils.findRequiredViewAsType(source, R.id.header_liuyanshu, "field 'headerLiuyanshu'", TextView.class);
    target.headerYihuifu = Utils.findRequiredViewAsType(source, R.id.header_yihuifu, "field 'headerYihuifu'", TextView.class);
    target.headerHuifulv = Utils.findRequiredViewAsType(source, R.id.header_huifulv, "field 'headerHuifulv'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaderboardFragment target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure later in unbind still leaves the binding marked as
    // cleared.
    this.target = null;

    target.huifulvImg = null;
    target.huifulvText = null;
    target.manyiduImg = null;
    target.manyiduText = null;
    target.leaderboardRecycler = null;
    target.huifulv = null;
    target.manyidu = null;
    target.headerLiuyanshu = null;
    target.headerYihuifu = null;
    target.headerHuifulv = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    huifulvView.setOnClickListener(null);
    huifulvView = null;
    manyiduView.setOnClickListener(null);
    manyiduView = null;
  }
}
