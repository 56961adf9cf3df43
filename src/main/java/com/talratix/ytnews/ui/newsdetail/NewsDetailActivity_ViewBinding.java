/*
 * Connects NewsDetailActivity's fields to views found under a root view and sends clicks on ten of
 * those views to the activity's single onViewClicked method. The one-argument constructor uses the
 * window's decor view as that root. The two-argument constructor looks up each view by id, so a
 * missing view or a view of the wrong type stops binding with an exception. Each view that gets a
 * click listener is also kept in a private field so unbind can detach the listener later. unbind
 * can run only once: it clears the activity's view fields and the listeners, and a second call
 * throws IllegalStateException.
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

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private NewsDetailActivity target;

  /**
   * This field and the nine below each keep one view that received a click listener, purely so
   * unbind can remove it. This one holds the news_detail_back view.
   */
  private View view7f0902fe;

  private View view7f09030c;

  private View view7f090308;

  private View view7f090302;

  private View view7f090306;

  private View view7f0902ff;

  private View view7f09030d;

  private View view7f090301;

  private View view7f090307;

  private View view7f09030b;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set or the required lookups will throw.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous click listeners below can capture it and call back into
   * the activity.
   */
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports everything
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.news_detail_back, "field 'newsDetailBack' and method 'onViewClicked'");
    target.newsDetailBack = Utils.castView(view, R.id.news_detail_back, "field 'newsDetailBack'", ImageView.class);
    view7f0902fe = view;
    // DebouncingOnClickListener ignores a further click until the current one has been dispatched,
    // so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here calls the same method with the clicked view, so the activity has to
        // tell the buttons apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    // newsDetailPl is only assigned and gets no listener, so no private field keeps it.
    target.newsDetailPl = Utils.findRequiredViewAsType(source, R.id.news_detail_pl, "field 'newsDetailPl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.news_detail_sc, "field 'newsDetailSc' and method 'onViewClicked'");
    target.newsDetailSc = Utils.castView(view, R.id.news_detail_sc, "field 'newsDetailSc'", ImageView.class);
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_fx, "field 'newsDetailFx' and method 'onViewClicked'");
    target.newsDetailFx = Utils.castView(view, R.id.news_detail_fx, "field 'newsDetailFx'", ImageView.class);
    view7f090308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_comment, "field 'newsDetailComment' and method 'onViewClicked'");
    target.newsDetailComment = Utils.castView(view, R.id.news_detail_comment, "field 'newsDetailComment'", RoundTextView.class);
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newsDetailBottomlayout = Utils.findRequiredViewAsType(source, R.id.news_detail_bottomlayout, "field 'newsDetailBottomlayout'", LinearLayout.class);
    // The divider is stored as a plain View, so it needs no type check or cast.
    target.newsDetailDivider = Utils.findRequiredView(source, R.id.news_detail_divider, "field 'newsDetailDivider'");
    // The web view must be an X5WebView; any other type fails the typed lookup.
    target.webView = Utils.findRequiredViewAsType(source, R.id.news_detail_webview, "field 'webView'", X5WebView.class);
    target.newsDetailWeblayout = Utils.findRequiredViewAsType(source, R.id.news_detail_weblayout, "field 'newsDetailWeblayout'", LinearLayout.class);
    target.loadingSpinkit = Utils.findRequiredViewAsType(source, R.id.loading_spinkit, "field 'loadingSpinkit'", SpinKitView.class);
    target.loadingRetry = Utils.findRequiredViewAsType(source, R.id.loading_retry, "field 'loadingRetry'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.news_detail_backbutton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.news_detail_backbutton, "field 'backButton'", ImageButton.class);
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_sharebutton, "field 'shareButton' and method 'onViewClicked'");
    target.shareButton = Utils.castView(view, R.id.news_detail_sharebutton, "field 'shareButton'", ImageButton.class);
    view7f09030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_closebutton, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = Utils.castView(view, R.id.news_detail_closebutton, "field 'closeButton'", ImageButton.class);
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // newsDetailDz and its count text are display-only; clicks come through the surrounding
    // newsDetailDzlayout bound below.
    target.newsDetailDz = Utils.findRequiredViewAsType(source, R.id.news_detail_dz, "field 'newsDetailDz'", ImageView.class);
    target.newsDetailDzcount = Utils.findRequiredViewAsType(source, R.id.news_detail_dzcount, "field 'newsDetailDzcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_detail_dzlayout, "field 'newsDetailDzlayout' and method 'onViewClicked'");
    target.newsDetailDzlayout = Utils.castView(view, R.id.news_detail_dzlayout, "field 'newsDetailDzlayout'", RelativeLayout.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newsDetailPlcount = Utils.findRequiredViewAsType(source, R.id.news_detail_plcount, "field 'newsDetailPlcount'", TextView.class);
    // news_detail_font has no matching field in the activity; the view is looked up only to attach
    // the click listener, which is why the description names only the method.
    view = Utils.findRequiredView(source, R.id.news_detail_font, "method 'onViewClicked'");
    view7f090307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // news_detail_pllayout is likewise bound only for its click listener, with no activity field.
    view = Utils.findRequiredView(source, R.id.news_detail_pllayout, "method 'onViewClicked'");
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target has
    // been nulled.
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views once binding ends.
    target.newsDetailBack = null;
    target.newsDetailPl = null;
    target.newsDetailSc = null;
    target.newsDetailFx = null;
    target.newsDetailComment = null;
    target.newsDetailBottomlayout = null;
    target.newsDetailDivider = null;
    target.webView = null;
    target.newsDetailWeblayout = null;
    target.loadingSpinkit = null;
    target.loadingRetry = null;
    target.loadingLayout = null;
    target.backButton = null;
    target.shareButton = null;
    target.closeButton = null;
    target.newsDetailDz = null;
    target.newsDetailDzcount = null;
    target.newsDetailDzlayout = null;
    target.newsDetailPlcount = null;

    // Each listener captures the activity, so removing it from its view stops the view from
    // keeping the activity reachable. Each private field is then nulled as well.
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
    view7f090301.setOnClickListener(null);
    view7f090301 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
  }
}
