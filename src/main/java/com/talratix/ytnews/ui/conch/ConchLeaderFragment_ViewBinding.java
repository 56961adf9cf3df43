/*
 * Connects ConchLeaderFragment's recycler field to the view with id conchleader_recycler inside
 * the given source view. unbind nulls the field so the fragment stops holding the view.
 */
package com.talratix.ytnews.ui.conch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class ConchLeaderFragment_ViewBinding implements Unbinder {
  private ConchLeaderFragment target;

  @UiThread
  public ConchLeaderFragment_ViewBinding(ConchLeaderFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view is not a RecyclerView.
    target.conchleaderRecycler = Utils.findRequiredViewAsType(source, R.id.conchleader_recycler, "field 'conchleaderRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConchLeaderFragment target = this.target;
    // The first unbind clears target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conchleaderRecycler = null;
  }
}
