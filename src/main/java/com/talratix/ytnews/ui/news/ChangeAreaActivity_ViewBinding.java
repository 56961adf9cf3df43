/*
 * Binds ChangeAreaActivity's four annotated view fields by resource id and clears them again on
 * unbind. Utils.findRequiredViewAsType fails if a view is missing or of another type, and names
 * the field in its message.
 */
package com.talratix.ytnews.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;

public class ChangeAreaActivity_ViewBinding implements Unbinder {
  private ChangeAreaActivity target;

  public ChangeAreaActivity_ViewBinding(ChangeAreaActivity target) {
    // The window's decor view is searched, so the activity's layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAreaActivity_ViewBinding(ChangeAreaActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.changeAreaCurrentLocation = Utils.findRequiredViewAsType(source, R.id.change_area_current_location, "field 'changeAreaCurrentLocation'", RoundTextView.class);
    target.changeAreaRecycler = Utils.findRequiredViewAsType(source, R.id.change_area_recycler, "field 'changeAreaRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeAreaActivity target = this.target;
    // unbind can run once. A second call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target and the view fields drops this object's references to the activity and
    // its views.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.changeAreaCurrentLocation = null;
    target.changeAreaRecycler = null;
  }
}
