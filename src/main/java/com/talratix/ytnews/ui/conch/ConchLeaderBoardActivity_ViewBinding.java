/*
 * Connects ConchLeaderBoardActivity's four annotated view fields to views in its layout, and nulls
 * them again on unbind. The lookups need the layout to be present already, so binding has to
 * happen after setContentView.
 */
package com.talratix.ytnews.ui.conch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;

public class ConchLeaderBoardActivity_ViewBinding implements Unbinder {
  private ConchLeaderBoardActivity target;

  @UiThread
  public ConchLeaderBoardActivity_ViewBinding(ConchLeaderBoardActivity target) {
    // With no explicit root, the search starts from the activity's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConchLeaderBoardActivity_ViewBinding(ConchLeaderBoardActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.conchleaderTablayout = Utils.findRequiredViewAsType(source, R.id.conchleader_tablayout, "field 'conchleaderTablayout'", SlidingTabLayout.class);
    target.conchleaderViewpager = Utils.findRequiredViewAsType(source, R.id.conchleader_viewpager, "field 'conchleaderViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConchLeaderBoardActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.conchleaderTablayout = null;
    target.conchleaderViewpager = null;
  }
}
