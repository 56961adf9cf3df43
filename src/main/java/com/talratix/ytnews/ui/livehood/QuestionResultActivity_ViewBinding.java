/*
 * Connects QuestionResultActivity's view fields to views found by id under a root view, and routes
 * clicks on the clear button to its onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind sets every bound field back to null and detaches the
 * click listener. It can run only once per binding.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionResultActivity_ViewBinding implements Unbinder {
  private QuestionResultActivity target;

  private View clearButtonView;

  public QuestionResultActivity_ViewBinding(QuestionResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionResultActivity_ViewBinding(final QuestionResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.questionResultSearchedit = Utils.findRequiredViewAsType(source, R.id.question_result_searchedit, "field 'questionResultSearchedit'", EditText.class);
    target.questionResultRecycler = Utils.findRequiredViewAsType(source, R.id.question_result_recycler, "field 'questionResultRecycler'", RecyclerView.class);
    target.questionResultRefreshlayout = Utils.findRequiredViewAsType(source, R.id.question_result_refreshlayout, "field 'questionResultRefreshlayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.question_result_searchclear, "field 'clearButton' and method 'onViewClicked'");
    target.clearButton = Utils.castView(view, R.id.question_result_searchclear, "field 'clearButton'", ImageButton.class);
    // Keeps the clear button view so unbind can still remove its listener after the target's
    // fields are set to null.
    clearButtonView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so one burst of taps calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionResultActivity target = this.target;
    // target is set to null on the first call, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.questionResultSearchedit = null;
    target.questionResultRecycler = null;
    target.questionResultRefreshlayout = null;
    target.clearButton = null;

    // Removing the listener stops the button from calling onViewClicked on an activity whose
    // fields are now null.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
