/*
 * Binds the invite screen's views to an InviteActivity and later releases them. The constructor
 * finds each view by resource id under a root view and stores it in the activity's fields. It also
 * attaches debounced click listeners to the submit, share, copy and count views, which all forward
 * to the activity's onViewClicked. Those four clickable views are also held in this object's own
 * fields so unbind can detach their listeners. unbind may run once per instance and clears both
 * the activity fields and the listeners.
 */
package com.talratix.ytnews.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Each view7f... field holds one clickable view whose listener unbind must remove; all four are
   * null after unbind.
   */
  private View view7f0901f8;

  private View view7f0901f7;

  private View view7f0901ed;

  private View view7f0901ee;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inviteParent = Utils.findRequiredViewAsType(source, R.id.invite_parent, "field 'inviteParent'", EditText.class);
    target.inviteDivider = Utils.findRequiredView(source, R.id.invite_divider, "field 'inviteDivider'");
    view7f0901f8 = Utils.findRequiredView(source, R.id.invite_submit, "field 'inviteSubmit' and method 'onViewClicked'");
    target.inviteSubmit = Utils.castView(view7f0901f8, R.id.invite_submit, "field 'inviteSubmit'", TextView.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit reaches the
    // activity once.
    view7f0901f8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so the activity must tell the buttons apart by
        // the view passed in, such as by its id.
        target.onViewClicked(p0);
      }
    });
    view7f0901f7 = Utils.findRequiredView(source, R.id.invite_share, "field 'inviteShare' and method 'onViewClicked'");
    target.inviteShare = Utils.castView(view7f0901f7, R.id.invite_share, "field 'inviteShare'", RoundTextView.class);
    view7f0901f7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inviteMycodeText = Utils.findRequiredViewAsType(source, R.id.invite_mycode_text, "field 'inviteMycodeText'", TextView.class);
    target.inviteMycode0 = Utils.findRequiredViewAsType(source, R.id.invite_mycode0, "field 'inviteMycode0'", RoundTextView.class);
    target.inviteMycode1 = Utils.findRequiredViewAsType(source, R.id.invite_mycode1, "field 'inviteMycode1'", RoundTextView.class);
    target.inviteMycode2 = Utils.findRequiredViewAsType(source, R.id.invite_mycode2, "field 'inviteMycode2'", RoundTextView.class);
    target.inviteMycode3 = Utils.findRequiredViewAsType(source, R.id.invite_mycode3, "field 'inviteMycode3'", RoundTextView.class);
    view7f0901ed = Utils.findRequiredView(source, R.id.invite_copy, "field 'inviteCopy' and method 'onViewClicked'");
    target.inviteCopy = Utils.castView(view7f0901ed, R.id.invite_copy, "field 'inviteCopy'", RoundTextView.class);
    view7f0901ed.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0901ee = Utils.findRequiredView(source, R.id.invite_count, "field 'inviteCount' and method 'onViewClicked'");
    target.inviteCount = Utils.castView(view7f0901ee, R.id.invite_count, "field 'inviteCount'", TextView.class);
    view7f0901ee.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inviteParentLayout = Utils.findRequiredViewAsType(source, R.id.invite_parent_layout, "field 'inviteParentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind fails here with a clear message rather than nulling fields on a target that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.inviteParent = null;
    target.inviteDivider = null;
    target.inviteSubmit = null;
    target.inviteShare = null;
    target.inviteMycodeText = null;
    target.inviteMycode0 = null;
    target.inviteMycode1 = null;
    target.inviteMycode2 = null;
    target.inviteMycode3 = null;
    target.inviteCopy = null;
    target.inviteCount = null;
    target.inviteParentLayout = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // activity reachable after unbind.
    view7f0901f8.setOnClickListener(null);
    view7f0901f8 = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
  }
}
