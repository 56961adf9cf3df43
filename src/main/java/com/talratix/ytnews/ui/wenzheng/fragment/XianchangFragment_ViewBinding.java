/*
 * ButterKnife-style binder for XianchangFragment. It fills the fragment's four view fields from
 * the inflated layout and sends clicks on the content and send views to onViewClicked. unbind
 * clears those fields and detaches both listeners, and it can run only once.
 */
package com.talratix.ytnews.ui.wenzheng.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XianchangFragment_ViewBinding implements Unbinder {
  private XianchangFragment target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View xianchangContentView;

  private View xianchangSendView;

  public XianchangFragment_ViewBinding(XianchangFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.xianchang_content, "field 'xianchangContentTextView' and method 'onViewClicked'");
    target.xianchangContentTextView = Utils.castView(view, R.id.xianchang_content, "field 'xianchangContentTextView'", TextView.class);
    xianchangContentView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before forwarding to onViewClicked,
    // so one tap sends one comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xianchangRecycler = Utils.findRequiredViewAsType(source, R.id.xianchang_recycler, "field 'xianchangRecycler'", RecyclerView.class);
    target.xianchangRefresh = Utils.findRequiredViewAsType(source, R.id.xianchang_refresh, "field 'xianchangRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.xianchang_send, "field 'xianchangSend' and method 'onViewClicked'");
    target.xianchangSend = Utils.castView(view, R.id.xianchang_send, "field 'xianchangSend'", RoundTextView.class);
    xianchangSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XianchangFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xianchangContentTextView = null;
    target.xianchangRecycler = null;
    target.xianchangRefresh = null;
    target.xianchangSend = null;

    // Detaches the listeners so the views no longer point back into the fragment.
    xianchangContentView.setOnClickListener(null);
    xianchangContentView = null;
    xianchangSendView.setOnClickListener(null);
    xianchangSendView = null;
  }
}
