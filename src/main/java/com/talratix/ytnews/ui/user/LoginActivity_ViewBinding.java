/*
 * Connects LoginActivity's annotated fields and click handler to the views under a root view: each
 * field is looked up by id and cast to its declared type, and each of the seven clickable ids gets
 * a DebouncingOnClickListener that forwards to onViewClicked. The views carrying listeners are
 * kept in fields so unbind can detach them later. unbind clears the activity's fields and these
 * listeners and can run only once; a second call throws IllegalStateException.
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

import com.flyco.roundview.RoundTextView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.talratix.ytnews.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view7f090293;
    private View view7f09029b;
    private View view7f0902a4;
    private View view7f090292;
    private View view7f0902a1;
    private View view7f09029a;
    private View view7f0902a0;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the description string names the field in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // login_getcode is both a bound field and a click target, so one lookup feeds the cast
        // field and the listener.
        view = Utils.findRequiredView(source, R.id.login_getcode, "field 'loginGetcode' and method 'onViewClicked'");
        target.loginGetcode = Utils.castView(view, R.id.login_getcode, "field 'loginGetcode'", TextView.class);
        view7f090293 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after
        // the previous one, so rapid taps give a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loginTel = Utils.findRequiredViewAsType(source, R.id.login_tel, "field 'loginTel'", EditText.class);
        target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
        target.loginYaoqing = Utils.findRequiredViewAsType(source, R.id.login_yaoqing, "field 'loginYaoqing'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_submit, "field 'loginButton' and method 'onViewClicked'");
        target.loginButton = Utils.castView(view, R.id.login_submit, "field 'loginButton'", RoundTextView.class);
        view7f09029b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.agree_checkbox, "field 'checkBox'", MaterialCheckBox.class);
        // The policy, agreement and three social-login views have no field in the activity; only
        // the view holding the listener is kept here.
        view = Utils.findRequiredView(source, R.id.login_yinsizhengce, "method 'onViewClicked'");
        view7f0902a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_fuwuxieyi, "method 'onViewClicked'");
        view7f090292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wx, "method 'onViewClicked'");
        view7f0902a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_qq, "method 'onViewClicked'");
        view7f09029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wb, "method 'onViewClicked'");
        view7f0902a0 = view;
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
        LoginActivity target = this.target;
        // Clearing target right after this check is what makes a repeated unbind throw instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.loginGetcode = null;
        target.loginTel = null;
        target.loginCode = null;
        target.loginYaoqing = null;
        target.loginButton = null;
        target.checkBox = null;

        // Each listener is removed and its view reference dropped, so neither the views nor the
        // activity captured by the listeners stay reachable from this object.
        view7f090293.setOnClickListener(null);
        view7f090293 = null;
        view7f09029b.setOnClickListener(null);
        view7f09029b = null;
        view7f0902a4.setOnClickListener(null);
        view7f0902a4 = null;
        view7f090292.setOnClickListener(null);
        view7f090292 = null;
        view7f0902a1.setOnClickListener(null);
        view7f0902a1 = null;
        view7f09029a.setOnClickListener(null);
        view7f09029a = null;
        view7f0902a0.setOnClickListener(null);
        view7f0902a0 = null;
    }
}
