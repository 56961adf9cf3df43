/*
 * Binds the image-news detail screen's views into ImageNewsDetailActivity and forwards clicks on
 * six views to its onViewClicked. Plain field views are found first with a type check. Each
 * clickable view is then found once, cast to its field type where it has a field, kept in a field
 * here, and given a debouncing listener. Every lookup is required, so a missing id or a wrong view
 * class throws IllegalStateException from the constructor. unbind clears the activity's fields,
 * then removes each listener, and may run only once.
 */
package com.talratix.ytnews.ui.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.talratix.ytnews.R;

/** The ButterKnife binding of ImageNewsDetailActivity's @BindView fields and @OnClick handler. */
public class ImageNewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already cleared.
   */
  private ImageNewsDetailActivity target;
  /**
   * Each View field below keeps one clickable view so unbind can remove its listener. These stay
   * set until unbind.
   */
  private View newsDetailBackView;
  private View newsDetailCommentView;
  private View newsDetailDzlayoutView;
  private View newsDetailScView;
  private View newsDetailPllayoutView;
  private View newsDetailFxView;

  public ImageNewsDetailActivity_ViewBinding(ImageNewsDetailActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ImageNewsDetailActivity_ViewBinding(final ImageNewsDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the view just found while that view's field and
    // listener are set.
    View view;
    target.newsDetailPlcount = Utils.findRequiredViewAsType(source, R.id.news_detail_plcount, "field 'newsDetailPlcount'", TextView.class);
    target.newsDetailPl = Utils.findRequiredViewAsType(source, R.id.news_detail_pl, "field 'newsDetailPl'", ImageView.class);
    target.newsDetailDzcount = Utils.findRequiredViewAsType(source, R.id.news_detail_dzcount, "field 'newsDetailDzcount'", TextView.class);
    target.newsDetailDz = Utils.findRequiredViewAsType(source, R.id.news_detail_dz, "field 'newsDetailDz'", ImageView.class);
    target.imagenewsDescription = Utils.findRequiredViewAsType(source, R.id.imagenews_description, "field 'imagenewsDescription'", TextView.class);
    target.imagenewsBottomlayout = Utils.findRequiredViewAsType(source, R.id.imagenews_bottomlayout, "field 'imagenewsBottomlayout'", RelativeLayout.class);
    target.imagenewsTitle = Utils.findRequiredViewAsType(source, R.id.imagenews_title, "field 'imagenewsTitle'", TextView.class);
    target.imagenewsCount = Utils.findRequiredViewAsType(source, R.id.imagenews_count, "field 'imagenewsCount'", TextView.class);
    target.newsDetailBottomlayout = Utils.findRequiredViewAsType(source, R.id.news_detail_bottomlayout, "field 'newsDetailBottomlayout'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.loadingSpinkit = Utils.findRequiredViewAsType(source, R.id.loading_spinkit, "field 'loadingSpinkit'", SpinKitView.class);
    target.loadingRetry = Utils.findRequiredViewAsType(source, R.id.loading_retry, "field 'loadingRetry'", TextView.class);
    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.imagenews_imageviewpager, "field 'imageViewPager'", ViewPager.class);
    // The description names both the field and the method, so a failure message points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.news_detail_back, "field 'newsDetailBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws IllegalStateException on a
    // mismatch, instead of a later ClassCastException.
    target.newsDetailBack = Utils.castView(view, R.id.news_detail_back, "field 'newsDetailBack'", ImageView.class);
    newsDetailBackView = view;
    // Debounced so a rapid repeat tap does not call onViewClicked twice. The view passed in lets
    // the activity tell the six views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_comment, "field 'newsDetailComment' and method 'onViewClicked'");
    target.newsDetailComment = Utils.castView(view, R.id.news_detail_comment, "field 'newsDetailComment'", RoundTextView.class);
    newsDetailCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_dzlayout, "field 'newsDetailDzlayout' and method 'onViewClicked'");
    target.newsDetailDzlayout = Utils.castView(view, R.id.news_detail_dzlayout, "field 'newsDetailDzlayout'", RelativeLayout.class);
    newsDetailDzlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_sc, "field 'newsDetailSc' and method 'onViewClicked'");
    target.newsDetailSc = Utils.castView(view, R.id.news_detail_sc, "field 'newsDetailSc'", ImageView.class);
    newsDetailScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // news_detail_pllayout has no field in the activity, so it is only found and given a listener,
    // with no castView step.
    view = Utils.findRequiredView(source, R.id.news_detail_pllayout, "method 'onViewClicked'");
    newsDetailPllayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_fx, "field 'newsDetailFx' and method 'onViewClicked'");
    target.newsDetailFx = Utils.castView(view, R.id.news_detail_fx, "field 'newsDetailFx'", ImageView.class);
    newsDetailFxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageNewsDetailActivity target = this.target;
    // Throws on a second call because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity holds no views after unbind and must not use these fields unless it binds
    // again.
    target.newsDetailBack = null;
    target.newsDetailComment = null;
    target.newsDetailPlcount = null;
    target.newsDetailPl = null;
    target.newsDetailDzcount = null;
    target.newsDetailDz = null;
    target.newsDetailSc = null;
    target.newsDetailFx = null;
    target.imagenewsDescription = null;
    target.imagenewsBottomlayout = null;
    target.imagenewsTitle = null;
    target.imagenewsCount = null;
    target.newsDetailBottomlayout = null;
    target.newsDetailDzlayout = null;
    target.loadingLayout = null;
    target.loadingSpinkit = null;
    target.loadingRetry = null;
    target.imageViewPager = null;

    // Each listener captures the activity, so it is removed before the stored view reference is
    // dropped. All six are non-null here because the constructor either set them all or threw.
    newsDetailBackView.setOnClickListener(null);
    newsDetailBackView = null;
    newsDetailCommentView.setOnClickListener(null);
    newsDetailCommentView = null;
    newsDetailDzlayoutView.setOnClickListener(null);
    newsDetailDzlayoutView = null;
    newsDetailScView.setOnClickListener(null);
    newsDetailScView = null;
    newsDetailPllayoutView.setOnClickListener(null);
    newsDetailPllayoutView = null;
    newsDetailFxView.setOnClickListener(null);
    newsDetailFxView = null;
  }
}
