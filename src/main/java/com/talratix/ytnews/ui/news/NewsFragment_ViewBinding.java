/*
 * Binds NewsFragment's header, tab strip, pager, banner, brief and search views by resource id,
 * each lookup failing if the view is missing or of the wrong type. Three views route clicks to the
 * fragment's onViewClicked through debouncing listeners: the channel add button, the user button
 * and the search bar. These three views are also held in private fields so unbind can remove their
 * listeners. unbind sets every bound fragment field to null and may run only once.
 */
package com.talratix.ytnews.ui.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.view.verticalbannerview.VerticalBannerView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment's own field has
   * been cleared.
   */
  private View newsChannelAddView;

  private View userBtnView;

  private View newsSearchBarView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView fetches it untyped, castView checks its
    // type for the fragment field, and the same instance then gets the listener.
    View view;
    target.newsChannelLayout = Utils.findRequiredViewAsType(source, R.id.news_channel, "field 'newsChannelLayout'", RelativeLayout.class);
    target.topbgView = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'topbgView'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.newsTablayout = Utils.findRequiredViewAsType(source, R.id.news_tablayout, "field 'newsTablayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.news_channel_add, "field 'newsChannel' and method 'onViewClicked'");
    target.newsChannel = Utils.castView(view, R.id.news_channel_add, "field 'newsChannel'", ImageButton.class);
    newsChannelAddView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the last one, so a burst
    // of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no type check is made.
    target.newsChannelDot = Utils.findRequiredView(source, R.id.news_channel_dot, "field 'newsChannelDot'");
    target.newsViewpager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'newsViewpager'", ViewPager.class);
    target.verticalBannerView = Utils.findRequiredViewAsType(source, R.id.vertical_banner, "field 'verticalBannerView'", VerticalBannerView.class);
    target.newsBriefLayout = Utils.findRequiredViewAsType(source, R.id.news_brief_layout, "field 'newsBriefLayout'", LinearLayout.class);
    target.newsBrief = Utils.findRequiredViewAsType(source, R.id.news_brief, "field 'newsBrief'", LinearLayout.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.main_logo, "field 'logoView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_userbtn, "field 'userView' and method 'onViewClicked'");
    target.userView = Utils.castView(view, R.id.main_userbtn, "field 'userView'", ImageView.class);
    userBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_search_bar, "field 'newsSearchBar' and method 'onViewClicked'");
    target.newsSearchBar = Utils.castView(view, R.id.news_search_bar, "field 'newsSearchBar'", RoundLinearLayout.class);
    newsSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newsSearchBarIcon = Utils.findRequiredViewAsType(source, R.id.news_search_bar_icon, "field 'newsSearchBarIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsChannelLayout = null;
    target.topbgView = null;
    target.appBarLayout = null;
    target.newsTablayout = null;
    target.newsChannel = null;
    target.newsChannelDot = null;
    target.newsViewpager = null;
    target.verticalBannerView = null;
    target.newsBriefLayout = null;
    target.newsBrief = null;
    target.logoView = null;
    target.userView = null;
    target.newsSearchBar = null;
    target.newsSearchBarIcon = null;

    // The fragment's fields are already null by now, so the listeners are removed through the
    // saved View references.
    newsChannelAddView.setOnClickListener(null);
    newsChannelAddView = null;
    userBtnView.setOnClickListener(null);
    userBtnView = null;
    newsSearchBarView.setOnClickListener(null);
    newsSearchBarView = null;
  }
}
