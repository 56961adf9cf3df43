/*
 * Binds RegistActivity's toolbar, labels, divider and three input fields from its decor view. It
 * wires the get-code and submit buttons to onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which ignores a rapid repeat click. The two clickable views are kept
 * in fields so that unbind can remove their listeners as well as null the activity's fields.
 */
package com.talratix.ytnews.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View view7f0903c5;

  private View view7f0903c6;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.registText = Utils.findRequiredViewAsType(source, R.id.regist_text, "field 'registText'", TextView.class);
    // The get-code view is both a bound field and a click source, so it is looked up once as a
    // plain View and then cast, and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.regist_getcode, "field 'registGetcode' and method 'onViewClicked'");
    target.registGetcode = Utils.castView(view, R.id.regist_getcode, "field 'registGetcode'", TextView.class);
    view7f0903c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.registTel = Utils.findRequiredViewAsType(source, R.id.regist_tel, "field 'registTel'", EditText.class);
    target.registCode = Utils.findRequiredViewAsType(source, R.id.regist_code, "field 'registCode'", EditText.class);
    target.registYaoqing = Utils.findRequiredViewAsType(source, R.id.regist_yaoqing, "field 'registYaoqing'", EditText.class);
    // The submit button is only a click source, so it gets no field on the activity; its only
    // reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.regist_submit, "method 'onViewClicked'");
    view7f0903c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.registText = null;
    target.registGetcode = null;
    target.divider = null;
    target.registTel = null;
    target.registCode = null;
    target.registYaoqing = null;

    // Removing the listeners means later clicks on these views no longer call into the released
    // activity.
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
    view7f0903c6.setOnClickListener(null);
    view7f0903c6 = null;
  }
}
