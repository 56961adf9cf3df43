/*
 * Binds QuestionsFragment's view fields from a layout root and routes clicks on its two buttons to
 * onViewClicked, using ButterKnife lookup helpers that throw if a required view is missing or has
 * the wrong type. The constructor fills the fields; unbind reverses this once, nulling the fields
 * and detaching the click listeners.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionsFragment_ViewBinding implements Unbinder {
  private QuestionsFragment target;

  /**
   * The button views are kept so that unbind can remove the click listeners set on them.
   */
  private View questionAskView;
  private View questionQueryView;

  public QuestionsFragment_ViewBinding(final QuestionsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.question_ask, "field 'questionAsk' and method 'onViewClicked'");
    target.questionAsk = Utils.castView(view, R.id.question_ask, "field 'questionAsk'", Button.class);
    questionAskView = view;
    // The debouncing listener calls doClick, which passes on the clicked view so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_query, "field 'questionQuery' and method 'onViewClicked'");
    target.questionQuery = Utils.castView(view, R.id.question_query, "field 'questionQuery'", Button.class);
    questionQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no click handling, so no reference is kept beyond the fragment's
    // fields.
    target.questionsRecycler = Utils.findRequiredViewAsType(source, R.id.questions_recycler, "field 'questionsRecycler'", RecyclerView.class);
    target.questionsRefresh = Utils.findRequiredViewAsType(source, R.id.questions_refresh, "field 'questionsRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuestionsFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionAsk = null;
    target.questionQuery = null;
    target.questionsRecycler = null;
    target.questionsRefresh = null;

    questionAskView.setOnClickListener(null);
    questionAskView = null;
    questionQueryView.setOnClickListener(null);
    questionQueryView = null;
  }
}
