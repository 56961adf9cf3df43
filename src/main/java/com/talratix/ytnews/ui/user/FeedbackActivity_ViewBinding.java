/*
 * Fills FeedbackActivity's view fields by looking up ids in a source view, and routes taps on the
 * submit button to its onClick(). unbind() reverses this and may run only once. The one-argument
 * constructor searches the window's decor view, so it must run after setContentView. Otherwise the
 * required-view lookups find nothing and throw.
 */
package com.talratix.ytnews.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the submit view.
   */
  private View view7f09019d;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    target.feedbackContentLength = Utils.findRequiredViewAsType(source, R.id.feedback_content_length, "field 'feedbackContentLength'", TextView.class);
    // One lookup serves both the field assignment and the click wiring. The description names both
    // so a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.feedback_submit, "field 'feedbackSubmit' and method 'onClick'");
    target.feedbackSubmit = Utils.castView(view, R.id.feedback_submit, "field 'feedbackSubmit'", RoundTextView.class);
    view7f09019d = view;
    // The debouncing listener drops repeated taps that arrive before the previous one has been
    // handled. This limits duplicate submit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A cleared target marks the binding as already released, so a second unbind() throws instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.feedbackContent = null;
    target.feedbackContentLength = null;
    target.feedbackSubmit = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
  }
}
