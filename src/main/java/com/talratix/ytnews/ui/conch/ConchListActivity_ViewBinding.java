/*
 * Connects ConchListActivity's title, toolbar and two recycler fields to views in its layout, and
 * nulls all four again on unbind.
 */
package com.talratix.ytnews.ui.conch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class ConchListActivity_ViewBinding implements Unbinder {
  private ConchListActivity target;

  @UiThread
  public ConchListActivity_ViewBinding(ConchListActivity target) {
    // The one-argument form searches from the window's decor view, so it has to run after
    // setContentView has placed the layout there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConchListActivity_ViewBinding(ConchListActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different type throws an exception whose message names the
    // field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.conchlistLeftRecycler = Utils.findRequiredViewAsType(source, R.id.conchlist_left_recycler, "field 'conchlistLeftRecycler'", RecyclerView.class);
    target.conchlistRightRecycler = Utils.findRequiredViewAsType(source, R.id.conchlist_right_recycler, "field 'conchlistRightRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConchListActivity target = this.target;
    // Clearing target before the fields are nulled makes any second unbind throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.conchlistLeftRecycler = null;
    target.conchlistRightRecycler = null;
  }
}
