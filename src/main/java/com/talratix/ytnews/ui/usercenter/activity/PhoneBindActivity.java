/*
 * Binds a phone number to a third-party login. The user types a phone number and an SMS code,
 * which are posted with the third-party type and code that came in through the launching Intent.
 * When the app config enables the Ali check, requesting an SMS code first shows a local captcha
 * page in a WebView. The page hands its result to the JavaScript bridge, which triggers the SMS
 * request, and the outcome is sent back by calling the JavaScript function the page named. A
 * successful bind stores the user, broadcasts a login event and closes this screen and the login
 * screens after staged delays.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.talratix.widget.view.CountdownView;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.SingleClick;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetVerifyCodeAliApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetVerifyCodeApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCLoginThirdBindPhoneApi;
import com.talratix.ytnews.http.ucenterhttp.exception.AliVerifyException;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.manager.InputTextManager;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.news.NewsConstants;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.STConstants;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机绑定（手机验证码）
 */
public final class PhoneBindActivity extends AppActivity implements TextView.OnEditorActionListener {

    /**
     * Intent extra keys written by start() and read back in initData(); if the keys differ, the
     * values read back fall to 0 and null.
     */
    private static final String INTENT_KEY_THIRD_APP_TYPE = "intent_key_third_app_type";
    private static final String INTENT_KEY_THIRD_CODE = "intent_key_third_app_code";
    private ImageView mBackView;
    private WebView mVerifyWebView;
    private RelativeLayout mVerifyLayout;
    private EditText mPhoneView;
    private CountdownView mCountdownView;
    private EditText mCodeView;
    private CheckBox mPrivacyCheckBox;
    private TextView mPrivacyView;

    /**
     * Filled from the Intent in initData (the type defaults to 0 when absent), then sent unchanged
     * with the bind request.
     */
    private int mThirdAppType;
    private String mThirdCode;

    /**
     * 启动第三方绑定页
     */
    @Log
    public static void start(Context context, int thirdType, String code) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra(INTENT_KEY_THIRD_CODE, code);
        intent.putExtra(INTENT_KEY_THIRD_APP_TYPE, thirdType);
        // Starting an Activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Submit button whose progress, success and error states track the bind request.
     */
    SubmitButton mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_bindphone;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.nav_back);
        mPhoneView = findViewById(R.id.et_login_phone);
        mCountdownView = findViewById(R.id.cv_login_countdown);
        mCodeView = findViewById(R.id.et_login_code);
        mCommitView = findViewById(R.id.btn_login_commit);
        mPrivacyCheckBox = findViewById(R.id.login_privacy_checkbox);
        mPrivacyView = findViewById(R.id.login_privacy);

        mVerifyLayout = findViewById(R.id.verify_code_layout);
        mVerifyWebView = findViewById(R.id.verify_code_webview);

        // Registering mVerifyLayout lets a tap on the overlay around the captcha page dismiss it.
        setOnClickListener(mBackView, mCountdownView, mCommitView, mPrivacyView, mVerifyLayout);

        mCodeView.setOnEditorActionListener(this);
        InputTextManager.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
        mThirdAppType = getIntent().getIntExtra(INTENT_KEY_THIRD_APP_TYPE, 0);
        mThirdCode = getIntent().getStringExtra(INTENT_KEY_THIRD_CODE);
    }

    /**
     * 初始化阿里验证
     */
    private void initVerifyWebView() {
        // Runs on every showVerifyWebView call, so the settings are reapplied and the page reloads
        // each time a code is requested.
        WebSettings setting = mVerifyWebView.getSettings();
        // 启用 localStorage 和 sessionStorage
        setting.setDomStorageEnabled(true);
        // 启动 javascript
        setting.setJavaScriptEnabled(true);
        // 允许加载网络图片
        setting.setBlockNetworkImage(false);
        setting.setUseWideViewPort(true);
        //缩放比例 1
        setting.setLoadWithOverviewMode(true);

        mVerifyWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // No cache, so each captcha session loads the page fresh.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bridge name must match what verify.html calls; onDestroy removes it by the same
        // name.
        mVerifyWebView.addJavascriptInterface(new VerifyJsInterface(this), "verifyInterface");

        mVerifyWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the WebView itself.
                return false;
            }
        });

        mVerifyWebView.loadUrl("file:///android_asset/verify.html");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mBackView) {
            onBackPressed();
        } else if (view == mPrivacyView) {
            PrivacyActivity.start(getContext(), "隐私政策", NewsConstants.getPrivacyUrl());
        } else if (view == mCountdownView) {
            // 获取验证码
            if (TextUtils.isEmpty(mPhoneView.getText()) || !RegexUtils.isMobileExact(mPhoneView.getText().toString())) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            // With the Ali check, the SMS request waits for the captcha page. Without it, the
            // request goes out directly with null captcha parameter and callback name, since there
            // is no page to answer.
            if (AppConfigUtil.getInstance().useAliVerify()) {
                showVerifyWebView();
            } else {
                sendVerifyCode(null, null);
            }
        } else if (view == mVerifyLayout) {
            // Tapping the overlay hides both the overlay and the WebView.
            mVerifyLayout.setVisibility(View.GONE);
            mVerifyWebView.setVisibility(View.GONE);
        } else if (view == mCommitView) {
            // Each failed check below shakes or toasts, puts the button in error state for 3000 ms
            // and returns before any request.
            if (mPhoneView.getText().toString().length() != 11) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }

            if (TextUtils.isEmpty(mCodeView.getText())) {
                mCodeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_code_input_hint);
                return;
            }

            if (!mPrivacyCheckBox.isChecked()) {
                mCommitView.showError(3000);
                toast(R.string.agree_privacy_first);
                return;
            }

            // Hides the keyboard before the bind request starts.
            hideKeyboard(getCurrentFocus());

            EasyHttp.post(this).api(new JDUCLoginThirdBindPhoneApi()
                    .setThirdAppType(mThirdAppType)
                    .setCode(mThirdCode)
                    .setPhone(mPhoneView.getText().toString())
                    .setValidCode(mCodeView.getText().toString()))
                    .request(new HttpCallback<JDUCHttpData<JDUCUser>>(this) {
                        @Override
                        public void onStart(Call call) {
                            mCommitView.showProgress();
                        }

                        @Override
                        public void onSucceed(JDUCHttpData<JDUCUser> data) {
                            // Only a response carrying user data stores the user and posts the
                            // login event, tasks and tracking event. A response without data still
                            // runs the delayed success display and closes the screen.
                            if (data != null && data.getData() != null) {
                                JDUCUserUtil.getInstance().setUser(data.getData());

                                // Posted after setUser, so subscribers reacting to LoginEvent find
                                // the new user already stored.
                                EventBus.getDefault().post(new LoginEvent(true));

                                //提交登录任务
                                JFConstants.doTask(((AppActivity) getActivity()),
                                        "ZHU_CE_DENG_LU",
                                        false, false, false, null);
                                // Second score task submission; it differs from the first only in
                                // the second boolean flag.
                                JFConstants.doTask(((AppActivity) getActivity()),
                                        "MEI_RI_DENG_LU",
                                        false, true, false, null);
                                //提交登录成功埋点
                                STConstants.getInstance().submitEvent(5, "用户登录", getLocalClassName(), null, null);
                            }
                            // The success state appears 2000 ms after the response, and the screen
                            // closes 2000 ms after that, about 4 seconds in all.
                            postDelayed(() -> {
                                mCommitView.showSucceed();
                                postDelayed(() -> {
                                        // Registration opens before finish() when the bound user
                                        // has no password set. This screen, PhoneLoginActivity and
                                        // LoginActivity are then closed.
                                        if (data != null && data.getData() != null && !data.getData().isPasswordSetUp()){
                                            RegisterActivity.start(PhoneBindActivity.this, false);
                                        }
                                        finish();
                                        ActivityUtils.finishActivity(PhoneLoginActivity.class);
                                        ActivityUtils.finishActivity(LoginActivity.class);
                                }, 2000);
                            }, 2000);
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // After the base failure handling, the button shows its error state
                            // 1000 ms later and keeps it for 3000 ms.
                            postDelayed(() -> mCommitView.showError(3000), 1000);
                        }

                        // Left empty, so the base end handling does not run; the button state is
                        // left to the success and failure paths.
                        @Override
                        public void onEnd(Call call) {
                        }
                    });
        }
    }

    /**
     * 显示阿里验证码
     */
    private void showVerifyWebView() {
        // Hides the keyboard so it does not cover the captcha page.
        KeyboardUtils.hideSoftInput(this);
        initVerifyWebView();
        mVerifyLayout.setVisibility(View.VISIBLE);
        // The overlay shows at once and the WebView appears 500 ms later.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVerifyWebView != null) {
                    mVerifyWebView.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }

    /**
     * 发送验证码
     *
     * @param captchaVerifyParam 阿里验证参数
     * @param callbackName       验证页面的回调方法名
     */
    private void sendVerifyCode(String captchaVerifyParam, String callbackName) {
        IRequestApi api;
        // Reads the config again here. The Ali request also carries the captcha parameter, and
        // both requests use valid code type 1 with the typed phone.
        if (AppConfigUtil.getInstance().useAliVerify()) {
            api = new JDUCGetVerifyCodeAliApi().setCaptchaVerifyParam(captchaVerifyParam)
                    .setValidCodeType(1).setPhone(mPhoneView.getText().toString());
        } else {
            api = new JDUCGetVerifyCodeApi()
                    .setValidCodeType(1).setPhone(mPhoneView.getText().toString());
        }

        EasyHttp.post(this).api(api).request(new HttpCallback<JDUCHttpData<String>>(this) {

            @Override
            public void onSucceed(JDUCHttpData<String> data) {
                // A non-empty data value is shown as the validity in minutes: "5" gives
                // "验证码已发送，有效期5分钟". Otherwise the stock resource string is shown.
                PhoneBindActivity.this.toast(data != null && !TextUtils.isEmpty(data.getData()) ?
                        String.format("验证码已发送，有效期%s分钟", data.getData()) :
                        R.string.common_code_send_hint);
                // The resend countdown starts only after the server accepts the request.
                mCountdownView.start();
                if (AppConfigUtil.getInstance().useAliVerify()) {
                    verifyWebViewCallback(captchaVerifyParam, true, callbackName, true);
                }
            }

            @Override
            public void onFail(Exception e) {
                // AliVerifyException reports captcha false and biz false, keeps the overlay open
                // and skips the base error handling. Any other failure reports captcha true and
                // biz false after the base handling. Success reports true and true.
                if (e instanceof AliVerifyException) {
                    if (AppConfigUtil.getInstance().useAliVerify()) {
                        verifyWebViewCallback(captchaVerifyParam, false, callbackName, false);
                    }
                } else {
                    super.onFail(e);
                    if (AppConfigUtil.getInstance().useAliVerify()) {
                        verifyWebViewCallback(captchaVerifyParam, true, callbackName, false);
                    }
                }
            }
        });
    }

    /**
     * 阿里验证码回调
     *
     * @param captchaVerifyParam 阿里验证参数
     * @param captchaResult      验证是否通过
     * @param callbackName       验证页面的回调方法名
     * @param bizResult          验证码是否发送成功
     */
    private void verifyWebViewCallback(String captchaVerifyParam, boolean captchaResult,
                                       String callbackName, boolean bizResult) {
        // The two flags become a JSON object for the page. A passed captcha hides the overlay,
        // both on success and on a non-captcha failure.
        try {
            JSONObject object = new JSONObject();
            object.put("captchaResult", captchaResult);
            object.put("bizResult", bizResult);

            if (captchaResult) {
                mVerifyLayout.setVisibility(View.GONE);
                mVerifyWebView.setVisibility(View.GONE);
            }

            final String results = object.toString();
            System.out.println(results);
            // call verify.html callback method
            mVerifyWebView.post(new Runnable() {
                @Override
                public void run() {
                    mVerifyWebView.evaluateJavascript("javascript:" + callbackName + "('" + escapeJavaScriptString(results) + "')", null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Done key submits only while the commit button is enabled, and returns
        // true to consume the action.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击提交按钮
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

    @Override
    protected void onDestroy() {
        // Removes the bridge and destroys the WebView before the base teardown.
        if (mVerifyWebView != null) {
            mVerifyWebView.removeJavascriptInterface("verifyInterface");
            mVerifyWebView.destroy();;
        }
        super.onDestroy();
    }

    /**
     * Puts a backslash before single quotes, double quotes, newlines and carriage returns so the
     * JSON fits inside the single-quoted argument. For example, {"a":1} becomes {\"a\":1}.
     */
    private String escapeJavaScriptString(String jsonString) {
        String tmp = jsonString.replace("'", "\\'");
        tmp = tmp.replace("\n", "\\n");
        tmp = tmp.replace("\r", "\\r");
        tmp = tmp.replace("\"", "\\\"");
        return tmp;
    }

    public class VerifyJsInterface {

        /**
         * Used by closeWebView to hand view changes to the UI thread.
         */
        Activity mActivity;

        VerifyJsInterface(Activity activity) {
            mActivity = activity;
        }

        @JavascriptInterface
        public void getVerifyResult(String jsonString) throws JSONException {
            System.out.println(jsonString);
            try {
                // Expects a JSON object with "data" (the captcha parameter) and "callback" (the
                // page function to call back). A missing key throws and is caught and printed, so
                // no SMS request is sent.
                JSONObject jsonObject = new JSONObject(jsonString);
                String verifyParam = jsonObject.getString("data");
                String callbackName = jsonObject.getString("callback");
                sendVerifyCode(verifyParam, callbackName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void closeWebView() {
            // Skips hiding when the activity is finishing or destroyed; otherwise the views are
            // hidden on the UI thread.
            if (!PhoneBindActivity.this.isFinishing() && !PhoneBindActivity.this.isDestroyed()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVerifyLayout.setVisibility(View.GONE);
                        mVerifyWebView.setVisibility(View.GONE);
                    }
                });
            }
        }

    }
}
