/*
 * Binds the news detail screen's views into HjNewsDetailActivity's fields and routes clicks on
 * seven views to its onViewClicked. The constructor runs every lookup at once. Each lookup is
 * required, so a missing id or a view of the wrong class makes ButterKnife throw
 * IllegalStateException naming the field, and the binding is never built. unbind may be called
 * only once. After it, the activity's fields are null again and the click views hold no listener.
 */
package com.talratix.ytnews.ui.newsdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.view.X5WebView;

/** The ButterKnife binding of HjNewsDetailActivity's @BindView fields and @OnClick handler. */
public class HjNewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Ids whose views forward clicks to onViewClicked. clickViews is indexed in step with this
   * array, so adding an id here is enough to wire one more view.
   */
  private static final int[] CLICKS = {R.id.news_detail_back, R.id.news_detail_comment, R.id.news_detail_dzlayout,
      R.id.news_detail_fx, R.id.news_detail_sc, R.id.news_detail_sharebutton, R.id.news_detail_pllayout};

  /**
   * Cleared by unbind and used there as its already-unbound flag.
   */
  private HjNewsDetailActivity target;
  private final View[] clickViews = new View[CLICKS.length];

  public HjNewsDetailActivity_ViewBinding(HjNewsDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // binding is created, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public HjNewsDetailActivity_ViewBinding(final HjNewsDetailActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.news_detail_backbutton, "field 'backButton'", ImageButton.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.news_detail_sharebutton, "field 'shareButton'", ImageButton.class);
    target.newsDetailWeblayout = Utils.findRequiredViewAsType(source, R.id.news_detail_weblayout, "field 'newsDetailWeblayout'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.news_detail_webview, "field 'webView'", X5WebView.class);
    target.newsDetailBottomlayout = Utils.findRequiredViewAsType(source, R.id.news_detail_bottomlayout, "field 'newsDetailBottomlayout'", LinearLayout.class);
    target.newsDetailBack = Utils.findRequiredViewAsType(source, R.id.news_detail_back, "field 'newsDetailBack'", ImageView.class);
    target.newsDetailComment = Utils.findRequiredViewAsType(source, R.id.news_detail_comment, "field 'newsDetailComment'", RoundTextView.class);
    target.newsDetailPl = Utils.findRequiredViewAsType(source, R.id.news_detail_pl, "field 'newsDetailPl'", ImageView.class);
    target.newsDetailPlcount = Utils.findRequiredViewAsType(source, R.id.news_detail_plcount, "field 'newsDetailPlcount'", TextView.class);
    target.newsDetailDz = Utils.findRequiredViewAsType(source, R.id.news_detail_dz, "field 'newsDetailDz'", ImageView.class);
    target.newsDetailDzcount = Utils.findRequiredViewAsType(source, R.id.news_detail_dzcount, "field 'newsDetailDzcount'", TextView.class);
    target.newsDetailFx = Utils.findRequiredViewAsType(source, R.id.news_detail_fx, "field 'newsDetailFx'", ImageView.class);
    // Looked up without a type, so any View subclass satisfies this field.
    target.newsDetailDivider = Utils.findRequiredView(source, R.id.news_detail_divider, "field 'newsDetailDivider'");
    target.newsDetailSc = Utils.findRequiredViewAsType(source, R.id.news_detail_sc, "field 'newsDetailSc'", ImageView.class);
    target.newsDetailDzlayout = Utils.findRequiredViewAsType(source, R.id.news_detail_dzlayout, "field 'newsDetailDzlayout'", RelativeLayout.class);
    target.loadingSpinkit = Utils.findRequiredViewAsType(source, R.id.loading_spinkit, "field 'loadingSpinkit'", SpinKitView.class);
    target.loadingRetry = Utils.findRequiredViewAsType(source, R.id.loading_retry, "field 'loadingRetry'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    // Some ids here, such as news_detail_back and news_detail_sharebutton, are also bound as
    // fields above, so the same view object is found twice. This loop only attaches the listener.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it,
      // so a quick double tap calls onViewClicked once. The clicked view is passed on so the
      // activity can tell the seven ids apart.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    HjNewsDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.shareButton = null;
    target.newsDetailWeblayout = null;
    target.webView = null;
    target.newsDetailBottomlayout = null;
    target.newsDetailBack = null;
    target.newsDetailComment = null;
    target.newsDetailPl = null;
    target.newsDetailPlcount = null;
    target.newsDetailDz = null;
    target.newsDetailDzcount = null;
    target.newsDetailFx = null;
    target.newsDetailDivider = null;
    target.newsDetailSc = null;
    target.newsDetailDzlayout = null;
    target.loadingSpinkit = null;
    target.loadingRetry = null;
    target.loadingLayout = null;

    // Each slot was filled by the constructor. Listeners are removed because each anonymous
    // listener captures the activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
