/*
 * Lets a user set a login password by typing it twice. Each click on the commit button runs local
 * checks in a fixed order. The first check that fails shakes the field, flashes an error on the
 * button and shows a toast. Once all checks pass, both entries are SM2-encrypted with a fixed
 * public key and posted through JDUCSetPasswordApi, and the button shows progress, success or
 * error to match the request. The showBack extra, set by start, decides both whether the back
 * arrow is visible and whether the back key may leave the screen.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.SingleClick;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.encrypt.utils.Util;
import com.talratix.ytnews.encrypt.utils.sm2.SM2EncDecUtils;
import com.talratix.ytnews.http.jyhttp.model.user.User;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCSetPasswordApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.manager.InputTextManager;
import com.talratix.ytnews.util.StringCheckUtils;

import okhttp3.Call;

public final class RegisterActivity extends AppActivity
        implements TextView.OnEditorActionListener {

    private EditText mFirstPassword;
    private EditText mSecondPassword;
    /**
     * Button that shows the result of both validation and the network request through its
     * progress, succeed and error states.
     */
    SubmitButton    mCommitView;
    private ImageView mBackView;

    /**
     * A Context that is not an Activity has no task to start into, so Android requires
     * FLAG_ACTIVITY_NEW_TASK. showBack travels as an extra and is read again in initView and
     * onBackPressed.
     */
    @Log
    public static void start(Context context, boolean showBack) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("showBack", showBack);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_register;
    }

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.nav_back);
        mFirstPassword = findViewById(R.id.et_register_password1);
        mSecondPassword = findViewById(R.id.et_register_password2);
        mCommitView = findViewById(R.id.btn_register_commit);
        // A missing extra defaults to false. The arrow then becomes INVISIBLE, so it keeps its
        // layout space, and onBackPressed blocks leaving the screen.
        mBackView.setVisibility(getIntent().getBooleanExtra("showBack", false) ? View.VISIBLE  : View.INVISIBLE);
        setOnClickListener(mBackView, mCommitView);
        // Sends the keyboard's Done action on the second field through onEditorAction, so it can
        // submit without a tap on the button.
        mSecondPassword.setOnEditorActionListener(this);
        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));
        // Links both password fields to the commit button. onEditorAction only submits while this
        // button is enabled.
        InputTextManager.with(this)
                .addView(mFirstPassword)
                .addView(mSecondPassword)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view ==  mBackView) {
            onBackPressed();
        } else if (view == mCommitView) {
            // Checks stop at the first failure, so each click shows at most one toast. For
            // example, a filled first field and an empty second field give
            // common_password2_input_error and nothing else.
            if (TextUtils.isEmpty(mFirstPassword.getText())) {
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_password_input_error);
                return;
            }

            if (TextUtils.isEmpty(mSecondPassword.getText())) {
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_password2_input_error);
                return;
            }

            // Equality is checked before the rule checks, so the later checks only need the first
            // field's text. Both fields shake because either one could hold the typo.
            if (!mFirstPassword.getText().toString().equals(mSecondPassword.getText().toString())) {
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_password_input_unlike);
                return;
            }

            if (!StringCheckUtils.isPasswordRule(mFirstPassword.getText().toString())) {
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.password_rule);
                return;
            }

            // A password can pass isPasswordRule and still be rejected here if it consists only of
            // digits.
            if (StringCheckUtils.isNumericOnly(mFirstPassword.getText().toString())) {
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.password_only_number);
                return;
            }

            // Closes the soft keyboard before the request starts, so the button's progress and
            // result states stay visible.
            hideKeyboard(getCurrentFocus());

            // Any exception thrown while encrypting or building the request lands in the catch.
            // There it becomes an error state and an SM2 toast instead of crashing the activity.
            try {
                String pubKey = "0463647df521eb34de24d5c2d503bb0806b90b4e52527adf9219651503bd60614b3af6249850e79943e800ff92372cb9b1ac51814e2b76c212e3b949b3f1fe5ff6";
                // Each entry is encrypted separately from getBytes() of its text, which uses the
                // platform default charset. The first two characters of each encrypted string are
                // dropped before the value is sent.
                String password1 = SM2EncDecUtils.encrypt(Util.hexToByte(pubKey),
                        mFirstPassword.getText().toString().getBytes()).substring(2);
                String password2 = SM2EncDecUtils.encrypt(Util.hexToByte(pubKey),
                        mSecondPassword.getText().toString().getBytes()).substring(2);

                EasyHttp.post(this)
                        .api(new JDUCSetPasswordApi()
                                .setPassword(password1)
                                .setConfirmPassword(password2))
                        .request(new HttpCallback<JDUCHttpData<User>>(this) {
                            @Override
                            public void onStart(Call call) {
                                mCommitView.showProgress();
                            }

                            @Override
                            public void onSucceed(JDUCHttpData<User> result) {
                                if (result != null) {
                                    User user = result.getData();
                                }
                                // On success the code waits 1000 ms, shows the success state, then
                                // finishes after another 1000 ms, so the screen closes about 2 s
                                // after the response.
                                postDelayed(() -> {
                                    mCommitView.showSucceed();
                                    postDelayed(() -> finish(), 1000);
                                }, 1000);
                            }

                            @Override
                            public void onFail(Exception e) {
                                // Keeps the base callback's failure handling. The button turns to
                                // its error state 1000 ms later and holds it for 3000 ms, leaving
                                // the form open for another try.
                                super.onFail(e);
                                postDelayed(() -> {
                                    mCommitView.showError(3000);
                                }, 1000);
                            }

                            @Override
                            public void onEnd(Call call) {

                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
                // Uses the same 1000 ms delay and 3000 ms error state as a failed request, so a
                // local encryption failure looks the same on the button.
                postDelayed(() -> {
                    mCommitView.showError(3000);
                }, 1000);
                toast(R.string.common_sm2_exception);
            }
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
                .keyboardEnable(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE with an enabled button counts as a submit. Returning true consumes
        // the action; returning false lets the editor's default behaviour run.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击提交按钮
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Without showBack the back key is swallowed and a toast asks the user to set a login
        // password. The screen is then left only through the finish that follows a successful
        // request.
        if (getIntent().getBooleanExtra("showBack", false)) {
            super.onBackPressed();
        } else {
            toast("请设置登录密码");
        }
    }
}
