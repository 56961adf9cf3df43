/*
 * Connects UserCenterActivity to its layout. It looks up each annotated view, stores it in the
 * matching activity field, and attaches a click listener that forwards to onViewClicked. Every
 * view that received a listener is also kept in a private field, so unbind can later detach each
 * listener and drop every reference to the activity and its views. Construction must happen after
 * the layout is set, and unbind may run only once; a second call throws.
 */
package com.talratix.ytnews.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the binding between one activity and its views until unbind is called.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only until unbind; unbind also uses it to detect a second call.
     */
    private UserCenterActivity target;

    private View view2131297525;
    private View view2131296921;
    private View view2131296919;
    private View view2131296910;
    private View view2131297512;
    private View view2131297508;
    private View view2131296920;
    private View view2131296924;
    private View view2131297515;
    private View view2131297517;
    private View view2131297514;
    private View view2131297523;
    private View view2131297521;
    private View view2131297509;
    private View view2131297519;
    private View view2131297505;
    private View view2131297516;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run or
     * the lookups fail.
     */
    public UserCenterActivity_ViewBinding(UserCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns the plain view fields first. Then, for each clickable view, it finds the view,
     * stores it if it is also a field, and attaches the forwarding listener.
     */
    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; its value is copied into the matching private
        // field before the next lookup.
        View view;

        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
        // another type; the quoted text names the field in that message.
        target.cacheValue = Utils.findRequiredViewAsType(source, R.id.usercenter_cache_value, "field 'cacheValue'", TextView.class);

        target.loginUinfolayout = Utils.findRequiredViewAsType(source, R.id.login_uinfolayout, "field 'loginUinfolayout'", LinearLayout.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
        target.loginLayout1 = Utils.findRequiredViewAsType(source, R.id.login_layout1, "field 'loginLayout1'", LinearLayout.class);
        // The picture, nickname and account views are both fields and click targets, so each is
        // found once and then cast for the field.
        view = Utils.findRequiredView(source, R.id.login_pic, "field 'loginPic' and method 'onViewClicked'");
        target.loginPic = Utils.castView(view, R.id.login_pic, "field 'loginPic'", CircleImageView.class);
        view2131296921 = view;
        // The debouncing listener drops a click that arrives before the previous click's reset has
        // run, so a quick double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Nickname taps are routed the same way and reach the profile-or-login branch of
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.login_nickname, "field 'loginNickname' and method 'onViewClicked'");
        target.loginNickname = Utils.castView(view, R.id.login_nickname, "field 'loginNickname'", TextView.class);
        view2131296919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The account view follows the same find, cast, store and listen pattern.
        view = Utils.findRequiredView(source, R.id.login_account, "field 'loginAccount' and method 'onViewClicked'");
        target.loginAccount = Utils.castView(view, R.id.login_account, "field 'loginAccount'", TextView.class);
        view2131296910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The version label is display only and gets no listener.
        target.versionView = Utils.findRequiredViewAsType(source, R.id.usercenter_about_value, "field 'versionView'", TextView.class);
        // From here on the views are click targets only; they are not stored on the activity, only
        // in this class's private fields.
        view = Utils.findRequiredView(source, R.id.usercenter_zhengce, "method 'onViewClicked'");
        view2131297523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Feedback entry, which opens its screen with no login check.
        view = Utils.findRequiredView(source, R.id.usercenter_feedback, "method 'onViewClicked'");
        view2131297512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back entry; onViewClicked finishes the activity for it.
        view = Utils.findRequiredView(source, R.id.usercenter_back, "method 'onViewClicked'");
        view2131297508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both login entries, this one and the next, lead to LoginActivity.
        view = Utils.findRequiredView(source, R.id.login_onekey, "method 'onViewClicked'");
        view2131296920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tel, "method 'onViewClicked'");
        view2131296924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The comment, favourite and question entries, here and below, each check for a stored
        // user inside onViewClicked.
        view = Utils.findRequiredView(source, R.id.usercenter_pinglun, "method 'onViewClicked'");
        view2131297515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.usercenter_shoucang, "method 'onViewClicked'");
        view2131297517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.usercenter_minsheng, "method 'onViewClicked'");
        view2131297514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Profile entry, handled together with the picture, nickname and account views.
        view = Utils.findRequiredView(source, R.id.usercenter_ziliao, "method 'onViewClicked'");
        view2131297525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Invite entry, which also falls back to LoginActivity without a user.
        view = Utils.findRequiredView(source, R.id.usercenter_yaoqing, "method 'onViewClicked'");
        view2131297521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cache entry starts the background clear in onViewClicked; the debounce also keeps a
        // double tap from starting two clears at once.
        view = Utils.findRequiredView(source, R.id.usercenter_cache, "method 'onViewClicked'");
        view2131297509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Agreement entry, which shares PrivacyActivity with the privacy entry.
        view = Utils.findRequiredView(source, R.id.usercenter_xieyi, "method 'onViewClicked'");
        view2131297519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // About entry, which opens the web page screen.
        view = Utils.findRequiredView(source, R.id.usercenter_about, "method 'onViewClicked'");
        view2131297505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last clickable view; every lookup in this constructor has a matching release in unbind.
        view = Utils.findRequiredView(source, R.id.usercenter_shenbian, "method 'onViewClicked'");
        view2131297516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases the activity and its views; the activity must not use the bound fields afterwards.
     */
    @Override
    public void unbind() {
        UserCenterActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        // Nulls every bound field on the activity so it no longer holds the views.
        target.cacheValue = null;

        target.loginUinfolayout = null;
        target.loginLayout = null;
        target.loginLayout1 = null;
        target.loginPic = null;
        target.loginNickname = null;
        target.loginAccount = null;
        target.versionView = null;

        // Each listener is an inner object holding the activity, so removing it from the view
        // breaks the view-to-activity link before the stored reference is dropped.
        view2131296921.setOnClickListener(null);
        view2131296921 = null;
        view2131296919.setOnClickListener(null);
        view2131296919 = null;
        view2131296910.setOnClickListener(null);
        view2131296910 = null;
        view2131297523.setOnClickListener(null);
        view2131297523 = null;
        view2131297512.setOnClickListener(null);
        view2131297512 = null;
        view2131297508.setOnClickListener(null);
        view2131297508 = null;
        view2131296920.setOnClickListener(null);
        view2131296920 = null;
        view2131296924.setOnClickListener(null);
        view2131296924 = null;
        view2131297515.setOnClickListener(null);
        view2131297515 = null;
        view2131297517.setOnClickListener(null);
        view2131297517 = null;
        view2131297514.setOnClickListener(null);
        view2131297514 = null;
        view2131297525.setOnClickListener(null);
        view2131297525 = null;
        view2131297521.setOnClickListener(null);
        view2131297521 = null;
        view2131297509.setOnClickListener(null);
        view2131297509 = null;
        view2131297519.setOnClickListener(null);
        view2131297519 = null;
        view2131297505.setOnClickListener(null);
        view2131297505 = null;
        // Last release; after this, no field in this class refers to a view or to the activity.
        view2131297516.setOnClickListener(null);
        view2131297516 = null;
    }
}
