/*
 * Connects ToupiaoDetailActivity's view fields to the views with matching ids under a source view,
 * and attaches click listeners to the approve layout, disapprove layout and back button, each
 * forwarding to onViewClicked. The constructor looks every view up at once, so it needs the
 * activity's content view to be set first. unbind reverses all of it and can run only once.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.view.MeasureHeightRecyclerView;

public class ToupiaoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ToupiaoDetailActivity target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View view2131297417;

  private View view2131297412;

  private View view2131297419;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public ToupiaoDetailActivity_ViewBinding(ToupiaoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToupiaoDetailActivity_ViewBinding(final ToupiaoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.toupiaodetailTitle = Utils.findRequiredViewAsType(source, R.id.toupiaodetail_title, "field 'toupiaodetailTitle'", TextView.class);
    target.vodDetailPlayer = Utils.findRequiredViewAsType(source, R.id.vod_detail_player, "field 'vodDetailPlayer'", JzvdStd.class);
    target.zanCount = Utils.findRequiredViewAsType(source, R.id.zan_count, "field 'zanCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toupiao_zanlayout, "field 'toupiaoZanlayout' and method 'onViewClicked'");
    target.toupiaoZanlayout = Utils.castView(view, R.id.toupiao_zanlayout, "field 'toupiaoZanlayout'", LinearLayout.class);
    view2131297417 = view;
    // The debouncing listener ignores a click that closely follows another, so a quick double tap
    // does not send two votes or two back presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.caiCount = Utils.findRequiredViewAsType(source, R.id.cai_count, "field 'caiCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toupiao_cailayout, "field 'toupiaoCailayout' and method 'onViewClicked'");
    target.toupiaoCailayout = Utils.castView(view, R.id.toupiao_cailayout, "field 'toupiaoCailayout'", LinearLayout.class);
    view2131297412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toupiaoZanbar = Utils.findRequiredViewAsType(source, R.id.toupiao_zanbar, "field 'toupiaoZanbar'", RoundTextView.class);
    target.toupiaoCaibar = Utils.findRequiredViewAsType(source, R.id.toupiao_caibar, "field 'toupiaoCaibar'", RoundTextView.class);
    target.toupiaodetailContent = Utils.findRequiredViewAsType(source, R.id.toupiaodetail_content, "field 'toupiaodetailContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toupiaodetail_backbutton, "field 'toupiaodetailBackbutton' and method 'onViewClicked'");
    target.toupiaodetailBackbutton = Utils.castView(view, R.id.toupiaodetail_backbutton, "field 'toupiaodetailBackbutton'", ImageButton.class);
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toupiaodetailRecycler = Utils.findRequiredViewAsType(source, R.id.toupiaodetail_recycler, "field 'toupiaodetailRecycler'", MeasureHeightRecyclerView.class);
    target.zanImage = Utils.findRequiredViewAsType(source, R.id.zan_image, "field 'zanImage'", ImageView.class);
    target.caiImage = Utils.findRequiredViewAsType(source, R.id.cai_image, "field 'caiImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToupiaoDetailActivity target = this.target;
    // A second unbind fails here instead of acting on a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toupiaodetailTitle = null;
    target.vodDetailPlayer = null;
    target.zanCount = null;
    target.toupiaoZanlayout = null;
    target.caiCount = null;
    target.toupiaoCailayout = null;
    target.toupiaoZanbar = null;
    target.toupiaoCaibar = null;
    target.toupiaodetailContent = null;
    target.toupiaodetailBackbutton = null;
    target.toupiaodetailRecycler = null;
    target.zanImage = null;
    target.caiImage = null;

    // Listeners are removed so the views no longer reference the activity through them.
    view2131297417.setOnClickListener(null);
    view2131297417 = null;
    view2131297412.setOnClickListener(null);
    view2131297412 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
  }
}
