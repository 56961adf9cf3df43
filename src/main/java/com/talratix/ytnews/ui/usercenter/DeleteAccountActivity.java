/*
 * Runs the account-deletion screen in two stages: a notice with a confirm button that stays
 * disabled while a one-second timer counts down, then a form asking for phone number, image code
 * and SMS code. Pressing confirm reveals the form and fetches an image code under a freshly
 * generated request id. That id is shared state: the SMS request and the delete request both send
 * it with the typed codes, so they must follow a successful image-code fetch. After a successful
 * delete, the stored user is cleared, an auto-login runs, and the screen closes.
 */
package com.talratix.ytnews.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.talratix.widget.view.CountdownView;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.AutoLoginApi;
import com.talratix.ytnews.http.jyhttp.api.DeleteUserApi;
import com.talratix.ytnews.http.jyhttp.api.MessageCodeApi;
import com.talratix.ytnews.http.jyhttp.api.PicCodeApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.user.User;
import com.talratix.ytnews.manager.InputTextManager;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.ThemeColorUtil;
import com.talratix.ytnews.util.UserUtil;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class DeleteAccountActivity extends AppActivity implements TextView.OnEditorActionListener {
    private TextView mTitleView;
    private ImageView mBackView;
    private RoundTextView mDeleteConfirm;
    private RelativeLayout mDeleteContentLayout;
    private LinearLayout mBodyLayout;
    private EditText mPhoneEditView;
    private EditText mPhoneCodeEditView;
    private EditText mImageCodeEditView;
    private ImageView mImageCodeView;
    private CountdownView mCountdownView;
    private SubmitButton mCommitView;
    /**
     * Request id of the image code on screen; replaced on each getImageCodePic call and null until
     * the first one.
     */
    private String mRequestId;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because starting an activity
     * from a non-Activity context needs a task to run in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeleteAccountActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Timer timer;
    final int TOTAL_SEC = 10;
    /**
     * Seconds still shown on the confirm button; initTimer decrements it once per tick, down to 0.
     */
    int countingLeft = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_deleteaccount;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mBackView = findViewById(R.id.nav_back);
        mDeleteConfirm = findViewById(R.id.delete_confirm);
        mDeleteContentLayout = findViewById(R.id.delete_text);
        mBodyLayout = findViewById(R.id.ll_deleteuser_body);
        mPhoneEditView = findViewById(R.id.et_deleteuser_phone);
        mImageCodeEditView = findViewById(R.id.et_deleteuser_imagecode);
        mImageCodeView = findViewById(R.id.iv_image_code);
        mPhoneCodeEditView = findViewById(R.id.et_deleteuser_code);
        mCountdownView = findViewById(R.id.cv_deleteuser_countdown);
        mCommitView = findViewById(R.id.btn_deleteuser_commit);

        mTitleView.setText("注销须知");

        // 倒计时结束前禁用确认按钮
        initTimer();

        setOnClickListener(mBackView, mDeleteConfirm, mCountdownView, mImageCodeView, mCommitView);
        mPhoneCodeEditView.setOnEditorActionListener(this);

        // Registers the three inputs with the commit button as main view; onEditorAction later
        // relies on that button's enabled state.
        InputTextManager.with(this)
                .addView(mPhoneEditView)
                .addView(mImageCodeEditView)
                .addView(mPhoneCodeEditView)
                .setMain(mCommitView)
                .build();
    }

    /**
     * Schedules a task at once and then every 1000 ms, hopping to the UI thread to touch views.
     * With countingLeft at 10, ticks one to ten show 10 down to 1, and the eleventh tick, about
     * ten seconds in, enables the button. The null check keeps a second call from starting another
     * timer.
     */
    private void initTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once the count hits zero, each later tick reapplies the enabled text
                            // and primary theme colours.
                            if (countingLeft <= 0) {
                                mDeleteConfirm.setText("已阅读，确认注销");
                                mDeleteConfirm.setEnabled(true);
                                mDeleteConfirm.getDelegate().setBackgroundColor(ThemeColorUtil.getColor(DeleteAccountActivity.this, R.attr.colorPrimary));
                                mDeleteConfirm.getDelegate().setBackgroundPressColor(ThemeColorUtil.getColor(DeleteAccountActivity.this, R.attr.colorPrimaryDark));
                            } else {
                                mDeleteConfirm.setEnabled(false);
                                // Post-decrement shows the current value before lowering it, so
                                // the first tick shows 10, not 9.
                                mDeleteConfirm.setText("请先阅读须知内容 (" + (countingLeft--) + ")秒");
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // All clickable views share this handler and are told apart by identity.
        if (view == mBackView) {
            onBackPressed();
        } else if (view == mDeleteConfirm) {
            // Hides the notice and shows the form, then loads the first image code so mRequestId
            // is set before any SMS or delete request.
            mDeleteContentLayout.setVisibility(View.GONE);
            mBodyLayout.setVisibility(View.VISIBLE);
            getImageCodePic();
        } else if (view == mImageCodeView) {
            getImageCodePic();
        } else if (view == mCountdownView) {
            // Accepts only 11 characters starting with "1"; on failure the field shakes, a toast
            // appears and no request is sent.
            if (TextUtils.isEmpty(mPhoneEditView.getText()) ||
                    !mPhoneEditView.getText().toString().startsWith("1") ||
                    mPhoneEditView.getText().toString().length() != 11) {
                mPhoneEditView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            if (TextUtils.isEmpty(mImageCodeEditView.getText())) {
                mImageCodeEditView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_imagecode_input_hint);
                return;
            }
            // Requests the SMS code with the current request id and typed image code; the
            // countdown view starts only after the server accepts it.
            EasyHttp.post(this)
                    .api(new MessageCodeApi()
                            .setRequestId(mRequestId)
                            .setPicCode(mImageCodeEditView.getText().toString())
                            .setPhone(mPhoneEditView.getText().toString()))
                    .request(new HttpCallback<JYHttpData<Void>>(this) {
                        @Override
                        public void onSucceed(JYHttpData<Void> result) {
                            toast(R.string.common_code_send_hint);
                            mCountdownView.start();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // When the server's error data has code -10000, a new image code is
                            // loaded, which also replaces mRequestId.
                            if (e instanceof ResultException && ((JYHttpData) ((ResultException) e).getData()).getCode() == -10000) {
                                getImageCodePic();
                            }
                        }
                    });
        } else if (view == mCommitView) {
            // No separate empty check is needed, since an empty field fails the length-11 test.
            // Each failed check shakes its field, shows the button's error state for 2000 ms and
            // toasts.
            if (!mPhoneEditView.getText().toString().startsWith("1") ||
                    mPhoneEditView.getText().toString().length() != 11) {
                mPhoneEditView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(2000);
                toast(R.string.common_phone_input_error);
                return;
            }
            if (TextUtils.isEmpty(mImageCodeEditView.getText())) {
                mImageCodeEditView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(2000);
                toast(R.string.common_imagecode_input_hint);
                return;
            }
            if (TextUtils.isEmpty(mPhoneCodeEditView.getText())) {
                mPhoneCodeEditView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(2000);
                toast(R.string.common_code_input_hint);
                return;
            }

            // Hides the keyboard before the request so the button's progress and result states
            // stay visible.
            hideKeyboard(getCurrentFocus());
            // Sends the same request id and image code as the SMS step plus the SMS code, so they
            // must match what the server issued.
            EasyHttp.post(this)
                    .api(new DeleteUserApi()
                            .setRequestId(mRequestId)
                            .setPhone(mPhoneEditView.getText().toString())
                            .setPicCode(mImageCodeEditView.getText().toString())
                            .setMsgCode(mPhoneCodeEditView.getText().toString()))
                    .request(new HttpCallback<JYHttpData<Void>>(this) {
                        @Override
                        public void onStart(Call call) {
                            // Overridden without calling super, so only the button's progress
                            // state shows while the request runs.
                            mCommitView.showProgress();
                        }

                        @Override
                        public void onSucceed(JYHttpData<Void> result) {
                            // Non-null data counts as success: the stored user is cleared before
                            // auto-login sets a new one; otherwise the server's message is
                            // toasted.
                            if (result.getResult().getData() != null) {
                                //清除用户信息
                                UserUtil.getInstance().clearUser();
                                //自动登录功能
                                autoLogin();
                            } else toast(result.getResult().getMsg());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Error state waits 1000 ms after the base failure handling runs.
                            postDelayed(() -> mCommitView.showError(2000), 1000);
                        }

                        // Left empty, so the base callback's end handling does not run.
                        @Override
                        public void onEnd(Call call) {
                        }
                    });
        }
    }

    /**
     * 自动登录功能
     *
     */
    private void autoLogin() {
        // Logs in again with AppConfigUtil's UUID as uid and stores the returned user; success
        // shows the button's success state and closes the screen after 1000 ms.
        EasyHttp.post(this)
                .api(new AutoLoginApi().setUid(AppConfigUtil.getInstance().getUUID()))
                .request(new HttpCallback<JYHttpData<User>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<User> result) {
                        // A null result or inner result counts as failure and shows the error
                        // state after 1000 ms, like a network failure.
                        if (result != null && result.getResult() != null) {
                            toast("账号注销成功");
                            UserUtil.getInstance().setUser(result.getResult().getData());

                            mCommitView.showSucceed();
                            postDelayed(() -> finish(), 1000);

                        } else {
                            postDelayed(() -> mCommitView.showError(2000), 1000);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> mCommitView.showError(2000), 1000);

                    }
                });

    }

    /**
     * Each call makes a new request id, so any image code typed for an earlier picture no longer
     * matches.
     */
    private void getImageCodePic() {
        mRequestId = AppConfigUtil.getInstance().getUUID();
        EasyHttp.post(this)
                .api(new PicCodeApi()
                        .setRequestId(mRequestId))
                .request(new HttpCallback<JYHttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(JYHttpData<String> result) {
                        super.onSucceed(result);
                        if (result.getResult() != null && !TextUtils.isEmpty(result.getResult().getData())) {
                            // The server sends the picture as Base64 text; the decoded bytes go
                            // straight to Glide.
                            byte[] bytes = Base64.decode(result.getResult().getData(), Base64.DEFAULT);
                            Glide.with(DeleteAccountActivity.this).load(bytes).into(mImageCodeView);
                        } else {
                            // Empty data takes the same path as a failed request.
                            Glide.with(DeleteAccountActivity.this).load("").into(mImageCodeView);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        Glide.with(DeleteAccountActivity.this).load("").into(mImageCodeView);
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done on the SMS code field acts as a commit click, but only while the commit button is
        // enabled; otherwise the event is passed on.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }


    /**
     * Cancels the timer so its task stops posting updates to views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
