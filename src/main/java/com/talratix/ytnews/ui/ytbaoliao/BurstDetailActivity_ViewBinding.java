/*
 * Connects BurstDetailActivity's annotated fields to views found under a root view, and routes
 * clicks on the comment, like and share rows to its onViewClicked. The constructor looks up each
 * id as required and casts the view to the field's type. It also keeps the three clickable rows so
 * that unbind can remove their listeners. unbind clears the activity's fields and those listeners,
 * and a second call throws because target is already null.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BurstDetailActivity_ViewBinding implements Unbinder {
  private BurstDetailActivity target;

  /**
   * Held only so that unbind can detach the listeners set in the constructor.
   */
  private View commentView;
  private View zanView;
  private View shareView;

  public BurstDetailActivity_ViewBinding(BurstDetailActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BurstDetailActivity_ViewBinding(final BurstDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.burstDetailRecycler = Utils.findRequiredViewAsType(source, R.id.burst_detail_recycler, "field 'burstDetailRecycler'", RecyclerView.class);
    target.burstDetailRefresh = Utils.findRequiredViewAsType(source, R.id.burst_detail_refresh, "field 'burstDetailRefresh'", SmartRefreshLayout.class);
    target.itemBurstCommentcount = Utils.findRequiredViewAsType(source, R.id.item_burst_commentcount, "field 'itemBurstCommentcount'", TextView.class);
    // One lookup serves both the field and the click binding, and the description names both for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.item_burst_comment, "field 'itemBurstComment' and method 'onViewClicked'");
    target.itemBurstComment = Utils.castView(view, R.id.item_burst_comment, "field 'itemBurstComment'", LinearLayout.class);
    commentView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on another one, then forwards
    // the view so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemBurstUpcount = Utils.findRequiredViewAsType(source, R.id.item_burst_upcount, "field 'itemBurstUpcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_burst_zan, "field 'itemBurstZan' and method 'onViewClicked'");
    target.itemBurstZan = Utils.castView(view, R.id.item_burst_zan, "field 'itemBurstZan'", LinearLayout.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemBurstReadcount = Utils.findRequiredViewAsType(source, R.id.item_burst_readcount, "field 'itemBurstReadcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_burst_share, "field 'itemBurstShare' and method 'onViewClicked'");
    target.itemBurstShare = Utils.castView(view, R.id.item_burst_share, "field 'itemBurstShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BurstDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.burstDetailRecycler = null;
    target.burstDetailRefresh = null;
    target.itemBurstCommentcount = null;
    target.itemBurstComment = null;
    target.itemBurstUpcount = null;
    target.itemBurstZan = null;
    target.itemBurstReadcount = null;
    target.itemBurstShare = null;

    // The listeners are removed before the references are dropped, so the rows no longer call into
    // the activity.
    commentView.setOnClickListener(null);
    commentView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
