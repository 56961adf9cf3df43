/*
 * Lets the user change their password: it checks the old password and the new one typed twice on
 * the device, encrypts each value with SM2 under a fixed public key, and posts them to the
 * reset-password API. initView registers the three fields with InputTextManager, with the submit
 * button as the main view. The keyboard Done action on the last field goes through the same
 * onClick path as a tap. onClick runs its checks in a fixed order and stops at the first failure.
 * The request callback moves the button through progress, success or error, and the screen closes
 * about two seconds after a successful response.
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
import com.talratix.ytnews.http.ucenterhttp.api.JDUCResetPasswordApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.manager.InputTextManager;
import com.talratix.ytnews.util.StringCheckUtils;

import okhttp3.Call;

/**
 *  重置密码Activity
 */
public final class ResetPasswordActivity extends AppActivity implements TextView.OnEditorActionListener {

    /** SM2 公钥（十六进制） */
    private static final String PUBLIC_KEY_STR = "0463647df521eb34de24d5c2d503bb0806b90b4e52527adf9219651503bd60614b3af6249850e79943e800ff92372cb9b1ac51814e2b76c212e3b949b3f1fe5ff6";

    /**
     * Opens the screen from any Context, including a service or the application context.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that is
        // not an Activity, because that Context has no task to put the new screen in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ImageView mBackView;
    private EditText mOriginView;
    private EditText mFirstPassword;
    private EditText mSecondPassword;
    SubmitButton mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_reset_password;
    }

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.nav_back);
        mOriginView = findViewById(R.id.et_resetpassword_origin);
        mFirstPassword = findViewById(R.id.et_resetpassword_password1);
        mSecondPassword = findViewById(R.id.et_resetpassword_password2);
        mCommitView = findViewById(R.id.btn_resetpassword_commit);

        // Both views send their clicks to onClick, which compares the view reference to decide
        // what to do.
        setOnClickListener(mBackView, mCommitView);

        // 设置输入法完成键盘监听
        mSecondPassword.setOnEditorActionListener(this);
        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_resetpassword_title));

        // The three password fields are registered in the same order they are checked, and the
        // submit button is set as the main view.
        InputTextManager.with(this)
                .addView(mOriginView)
                .addView(mFirstPassword)
                .addView(mSecondPassword)
                .setMain(mCommitView).build();
    }

    @Override
    protected void initData() { }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // keyboardEnable(true) lets the immersive layout make room when the soft keyboard opens,
        // so the fields and the button stay visible while typing.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
                .keyboardEnable(true);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mBackView) {
            onBackPressed();
        } else if (view == mCommitView) {
            // 校验密码
            if (TextUtils.isEmpty(mOriginView.getText().toString())) {
                // Every failed check does the same three things: it shakes the offending field,
                // shows the button's error state for 3000 ms, and shows a toast that explains the
                // problem.
                mOriginView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.password_reset_origin);
                return;
            }
            // TextUtils.isEmpty only checks for zero length, and nothing is trimmed, so a value
            // made of spaces passes this check.
            if (TextUtils.isEmpty(mFirstPassword.getText())) {
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_new_password_input_error);
                return;
            }

            if (TextUtils.isEmpty(mSecondPassword.getText())) {
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_new_password2_input_error);
                return;
            }
            // The strings are compared exactly. For example, "abc1" and "abc1 " count as different
            // and both fields shake.
            if (!mFirstPassword.getText().toString().equals(mSecondPassword.getText().toString())) {
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_password_input_unlike);
                return;
            }
            // Only the first field is checked against the rule here, because the step above has
            // already made it equal to the second field.
            if (!StringCheckUtils.isPasswordRule(mFirstPassword.getText().toString())){
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.password_rule);
                return;
            }
            // A password made only of digits, such as "12345678", is rejected here even if it
            // passed the rule check above.
            if (StringCheckUtils.isNumericOnly(mFirstPassword.getText().toString())){
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.password_only_number);
                return;
            }
            // The keyboard is hidden before encryption and the request, so the button's progress
            // state can be seen.
            hideKeyboard(getCurrentFocus());
            // 验证成功
            try {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                // substring(2) drops the first two characters of each encrypted string before it
                // is sent. The confirm value is encrypted from the second field on its own, not
                // copied from the first.
                String originPassword = SM2EncDecUtils.encrypt(Util.hexToByte(PUBLIC_KEY_STR), mOriginView.getText().toString().getBytes()).substring(2);
                String newPassword = SM2EncDecUtils.encrypt(Util.hexToByte(PUBLIC_KEY_STR), mFirstPassword.getText().toString().getBytes()).substring(2);
                String confirmPassword = SM2EncDecUtils.encrypt(Util.hexToByte(PUBLIC_KEY_STR), mSecondPassword.getText().toString().getBytes()).substring(2);

                // The activity is passed as the request's owner, so the request is tied to this
                // screen.
                EasyHttp.post(this)
                        .api(new JDUCResetPasswordApi()
                                .setOriginPassword(originPassword)
                                .setNewPassword(newPassword)
                                .setConfirmPassword(confirmPassword)
                        )
                        .request(new HttpCallback<JDUCHttpData<User>>(this) {

                            @Override
                            public void onStart(Call call) {
                                // The button shows progress from the moment the request starts.
                                mCommitView.showProgress();
                            }

                            @Override
                            public void onSucceed(JDUCHttpData<User> result) {
                                if (result != null) {
                                    result.getData();
                                }
                                // The success state appears 1000 ms after the response, and
                                // finish() runs 1000 ms after that, about 2000 ms in all.
                                postDelayed(() -> {
                                    mCommitView.showSucceed();
                                    postDelayed(() -> {
                                        finish();
                                    }, 1000);
                                }, 1000);
                             }

                            @Override
                            public void onFail(Exception e) {
                                // The base callback is still called first, and then the button
                                // shows its error state for 3000 ms, starting after a 1000 ms
                                // delay.
                                super.onFail(e);
                                postDelayed(() -> {
                                    mCommitView.showError(3000);
                                }, 1000);
                            }

                            @Override
                            public void onEnd(Call call) {
                            }
                        });
            } catch (Exception e) {
                // If encryption or building the request throws, no request is sent. The user gets
                // the same delayed error state as for a network failure, plus a toast.
                e.printStackTrace();
                postDelayed(() -> {
                    mCommitView.showError(3000);
                }, 1000);
                toast(R.string.common_sm2_exception);
            }


        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done submits the form only while the button is enabled. Otherwise this returns false, so
        // the keyboard's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击提交按钮
            onClick(mCommitView);
            return true;
        }
        return false;
    }
}
