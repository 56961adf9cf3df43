/*
 * Connects XianChangActivity's view fields and click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view by id under the given root, failing
 * with the field description if a view is missing or of the wrong type, and routes clicks on the
 * birth and submit views to onViewClicked. Those two views are kept so unbind can remove their
 * listeners; unbind clears every field it set.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class XianChangActivity_ViewBinding implements Unbinder {
  private XianChangActivity target;

  private View xianchangBirthView;

  private View xianchangSubmitView;

  /**
   * Uses the window's decor view as root, so ids are looked up across the whole window; the
   * content view must already be set or the required lookups fail.
   */
  public XianChangActivity_ViewBinding(XianChangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XianChangActivity_ViewBinding(final XianChangActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.xianchangName = Utils.findRequiredViewAsType(source, R.id.xianchang_name, "field 'xianchangName'", EditText.class);
    target.xianchangMale = Utils.findRequiredViewAsType(source, R.id.xianchang_male, "field 'xianchangMale'", RadioButton.class);
    target.xianchangFemale = Utils.findRequiredViewAsType(source, R.id.xianchang_female, "field 'xianchangFemale'", RadioButton.class);
    target.xianchangSexGroup = Utils.findRequiredViewAsType(source, R.id.xianchang_sex_group, "field 'xianchangSexGroup'", RadioGroup.class);
    // The view is fetched untyped first because it serves both as the TextView field and as the
    // click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.xianchang_birth, "field 'xianchangBirth' and method 'onViewClicked'");
    target.xianchangBirth = Utils.castView(view, R.id.xianchang_birth, "field 'xianchangBirth'", TextView.class);
    xianchangBirthView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // does not run the handler twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xianchangAddress = Utils.findRequiredViewAsType(source, R.id.xianchang_address, "field 'xianchangAddress'", EditText.class);
    target.xianchangWork = Utils.findRequiredViewAsType(source, R.id.xianchang_work, "field 'xianchangWork'", EditText.class);
    target.xianchangEducation = Utils.findRequiredViewAsType(source, R.id.xianchang_education, "field 'xianchangEducation'", EditText.class);
    target.xianchangMobile = Utils.findRequiredViewAsType(source, R.id.xianchang_mobile, "field 'xianchangMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xianchang_submit, "field 'xianchangSubmit' and method 'onViewClicked'");
    target.xianchangSubmit = Utils.castView(view, R.id.xianchang_submit, "field 'xianchangSubmit'", Button.class);
    xianchangSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XianChangActivity target = this.target;
    // The target reference doubles as the bound flag and is cleared first, so a second unbind
    // throws here instead of calling setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.xianchangName = null;
    target.xianchangMale = null;
    target.xianchangFemale = null;
    target.xianchangSexGroup = null;
    target.xianchangBirth = null;
    target.xianchangAddress = null;
    target.xianchangWork = null;
    target.xianchangEducation = null;
    target.xianchangMobile = null;
    target.xianchangSubmit = null;

    xianchangBirthView.setOnClickListener(null);
    xianchangBirthView = null;
    xianchangSubmitView.setOnClickListener(null);
    xianchangSubmitView = null;
  }
}
