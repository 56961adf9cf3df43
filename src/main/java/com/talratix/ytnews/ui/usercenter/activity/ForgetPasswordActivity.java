/*
 * Runs a password-reset screen: the user enters a phone number, requests an SMS code, types the
 * new password twice and submits. If AppConfigUtil reports useAliVerify, tapping the countdown
 * first opens a local HTML captcha in a WebView. The page's JavaScript calls back through
 * VerifyJsInterface into sendVerifyCode. sendVerifyCode then reports the captcha and request
 * outcome to the page through verifyWebViewCallback, which calls a page function whose name the
 * page supplied. The submit path checks all four fields, SM2-encrypts both passwords, posts them
 * with the phone and code, and finishes the activity about two seconds after success.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.talratix.ytnews.encrypt.utils.Util;
import com.talratix.ytnews.encrypt.utils.sm2.SM2EncDecUtils;
import com.talratix.ytnews.http.jyhttp.model.user.User;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCForgetPasswordApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetVerifyCodeAliApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetVerifyCodeApi;
import com.talratix.ytnews.http.ucenterhttp.exception.AliVerifyException;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.manager.InputTextManager;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.StringCheckUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc   : 重置密码
 */
public final class ForgetPasswordActivity extends AppActivity implements TextView.OnEditorActionListener {
    /**
     * Bridge exposed to the captcha page under the name verifyInterface. WebView calls its methods
     * on its own background thread, not the UI thread, so view changes must be posted.
     */
    public class VerifyJsInterface {
        /**
         * Kept so closeWebView can post view changes to the UI thread.
         */
        Activity mActivity = null;
        VerifyJsInterface(Activity activity){
            mActivity = activity;
        }
        @JavascriptInterface
        public void getVerifyResult(String result) throws JSONException {
            System.out.println(result);
            try {
                JSONObject flicker = new JSONObject(result);
                String jsonData = flicker.getString("data");
                String callback = flicker.getString("callback");
                sendVerifyCode(jsonData,callback);
            }
            catch (Exception exception){
                exception.printStackTrace();
            }
        }
        @JavascriptInterface
        public void closeWebView(){
            // Returns early once the activity is finishing or destroyed, so the views are not
            // touched after onDestroy has run.
            if(isFinishing() || isDestroyed()) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVerifyLayout.setVisibility(View.GONE);
                    mVerifyWebView.setVisibility(View.GONE);
                }
            });
        }
    }
    private ImageView mBackView;
    private EditText mPhoneView;

    private CountdownView mCountdownView;

    private EditText mCodeView;

    private EditText mFirstPassword;

    private EditText mSecondPassword;

    SubmitButton mCommitView;

    /**
     * Overlay that holds the captcha WebView; it is clickable, and a tap on it closes the captcha.
     */
    private RelativeLayout mVerifyLayout;

    /**
     * Configured and reloaded on every captcha request by initVerifyWebView, and destroyed in
     * onDestroy.
     */
    private WebView mVerifyWebView;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        // A non-Activity context, such as the application context, has no task to launch into, so
        // FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_forget_password;
    }

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.nav_back);
        mPhoneView = findViewById(R.id.et_login_phone);
        mCountdownView = findViewById(R.id.cv_login_countdown);
        mCodeView = findViewById(R.id.et_login_code);
        mFirstPassword = findViewById(R.id.et_forget_password1);
        mSecondPassword = findViewById(R.id.et_forget_password2);
        mCommitView = findViewById(R.id.btn_forget_commit);
        mVerifyLayout = findViewById(R.id.verify_code_layout);
        mVerifyWebView = findViewById(R.id.verify_code_webview);
        // Registering the overlay lets onClick treat a tap outside the page as cancelling the
        // captcha.
        setOnClickListener(mBackView, mCountdownView, mCommitView, mVerifyLayout);
        // Pressing the keyboard's done key on the second password field submits through
        // onEditorAction.
        mSecondPassword.setOnEditorActionListener(this);
        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_forget_title));
        InputTextManager.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .addView(mFirstPassword)
                .addView(mSecondPassword)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {

    }
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
                .keyboardEnable(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 模拟点击提交按钮
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // Submits only on IME_ACTION_DONE while the button is enabled. Returning false in
            // every other case leaves the action to the default handling.
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if(mVerifyWebView != null) {
            // The bridge is detached before the WebView is destroyed. The null check covers an
            // onDestroy that runs before initView assigned the view.
            mVerifyWebView.removeJavascriptInterface("verifyInterface");
            mVerifyWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mBackView) {
            onBackPressed();
            return;
        }

        if (view == mCountdownView) {
            // A code is requested only for a number that RegexUtils accepts as an exact mobile
            // number. Otherwise the field shakes, a toast appears and nothing is sent.
            if (TextUtils.isEmpty(mPhoneView.getText()) || !RegexUtils.isMobileExact(mPhoneView.getText().toString())) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // With useAliVerify, the request waits until the captcha page returns a result through
            // getVerifyResult. Otherwise it goes out at once with null captcha data and callback.
            if(AppConfigUtil.getInstance().useAliVerify()) {
                showVerifyWebView();
            }else{
                sendVerifyCode(null,null);
            }
            return;
        }
        if (view == mVerifyLayout) {
            // Cancels the captcha without sending any request.
            mVerifyLayout.setVisibility(View.GONE);
            mVerifyWebView.setVisibility(View.GONE);
            return;
        }
        if (view == mCommitView) {
            // Checks run in a fixed order and stop at the first failure: phone has 11 characters,
            // code present, both passwords present, passwords equal, isPasswordRule passes, and
            // not digits only. Each failure shakes the field(s), shows the button error for 3000
            // ms and toasts. Unlike the code request, this check tests only the length of the
            // phone text.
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
            // For example, "12345678" typed in both fields is rejected here if it has passed the
            // earlier checks.
            if (StringCheckUtils.isNumericOnly(mFirstPassword.getText().toString())) {
                mFirstPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mSecondPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.password_only_number);
                return;
            }
            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());
            try {
                // The two fields are encrypted separately with the same embedded hex key. Any
                // exception from the encryption lands in the catch below, so no request is sent.
                String password = SM2EncDecUtils.encrypt(Util.hexToByte("046364ec663949a2af8356a6b83d72e5f4516096a9903db5f6a3ea78dd047772617edb9deb27afb8f2d4c9085babb05fc1ee0810c6926f969199862d5fa6307b7a"),mFirstPassword.getText().toString().getBytes());
                String confirmPassword = SM2EncDecUtils.encrypt(Util.hexToByte("046364ec663949a2af8356a6b83d72e5f4516096a9903db5f6a3ea78dd047772617edb9deb27afb8f2d4c9085babb05fc1ee0810c6926f969199862d5fa6307b7a"),mSecondPassword.getText().toString().getBytes());
                // Both ciphertext strings have their first two characters removed in the same way
                // before they are sent.
                password = password.substring(2);
                confirmPassword = confirmPassword.substring(2);
                EasyHttp.post(this).api(new JDUCForgetPasswordApi()
                        .setPhone(mPhoneView.getText().toString())
                        .setValidCode(mCodeView.getText().toString())
                        .setPassword(password)
                        .setConfirmPassword(confirmPassword))
                        .request(new HttpCallback<JDUCHttpData<User>>(this) {
                            @Override
                            public void onStart(Call call) {
                                // The button stays in its progress state until a success or error
                                // state replaces it.
                                mCommitView.showProgress();
                            }

                            @Override
                            public void onSucceed(JDUCHttpData<User> data) {
                                if(data != null ) {
                                    data.getData();
                                }
                                // Success is shown 1000 ms after the response, and finish runs
                                // 1000 ms after that, about 2 s in total.
                                postDelayed(() -> {
                                    mCommitView.showSucceed();

                                    postDelayed(() -> {
                                        finish();
                                    }, 1000);
                                }, 1000);
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // The base callback's failure handling runs first; the button
                                // error appears 1000 ms later and lasts 3000 ms.
                                postDelayed(() -> mCommitView.showError(3000), 1000);
                            }

                            @Override
                            public void onEnd(Call call) {
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
                // The delay matches the network failure path so the error shows the same way
                // either way.
                postDelayed(() -> mCommitView.showError(3000), 1000);
                toast(R.string.common_sm2_exception);
            }
        }
    }
    /**
     * Hides the keyboard, reloads the captcha page and shows the overlay at once, then shows the
     * WebView 500 ms later. The null check guards the delayed run.
     */
    private void showVerifyWebView(){
        KeyboardUtils.hideSoftInput(this);
        initVerifyWebView();
        mVerifyLayout.setVisibility(View.VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mVerifyWebView != null) {
                    mVerifyWebView.setVisibility(View.VISIBLE);
                }
            }
        },500);
    }

    /**
     * Runs on every captcha request, so the settings, the bridge and the load of verify.html from
     * assets, with caching off, are all redone each time.
     */
    private void initVerifyWebView(){
        WebSettings webSettings = mVerifyWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mVerifyWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mVerifyWebView.addJavascriptInterface(new VerifyJsInterface(this), "verifyInterface");
        // Returns false so touches still reach the WebView's own handling.
        mVerifyWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mVerifyWebView.loadUrl("file:///android_asset/verify.html");
    }
    /**
     * Builds the code request with validCodeType 2; in the useAliVerify case it also carries the
     * captcha payload. jsonData and callback are null on the path without the captcha, and they
     * are used only when useAliVerify is true.
     */
    private void sendVerifyCode(String jsonData, String callback){
        IRequestApi api = AppConfigUtil.getInstance().useAliVerify()?new JDUCGetVerifyCodeAliApi()
                .setCaptchaVerifyParam(jsonData)
                .setValidCodeType(2) //修改密码等于2
                .setPhone(mPhoneView.getText().toString()):new JDUCGetVerifyCodeApi()
                .setValidCodeType(2) //修改密码等于2
                .setPhone(mPhoneView.getText().toString());
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<JDUCHttpData<String>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<String> data) {
                        // An empty data value gives the stock hint. Otherwise data is taken as the
                        // validity in minutes: "5" shows the sent message with 5 inserted. The
                        // countdown starts only on success.
                        toast(TextUtils.isEmpty(data.getData()) ? (Object)R.string.common_code_send_hint : (Object) String.format("验证码已发送，有效期%s分钟",data.getData()));
                        mCountdownView.start();
                        if(AppConfigUtil.getInstance().useAliVerify()) {
                            // Tells the page that the captcha passed and the request succeeded,
                            // which also hides the overlay.
                            verifyWebViewCallback(jsonData,true,callback,true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // AliVerifyException is handled without the base failure handling. The
                        // page gets captchaResult false and the overlay stays open for another
                        // attempt.
                        if(e instanceof AliVerifyException) {
                            if(AppConfigUtil.getInstance().useAliVerify()) {
                                verifyWebViewCallback(jsonData,false,callback,false);
                            }
                        }else {
                            // Any other failure runs the base handling and reports captchaResult
                            // true with bizResult false, which closes the overlay.
                            super.onFail(e);
                            if(AppConfigUtil.getInstance().useAliVerify()) {
                                verifyWebViewCallback(jsonData,true,callback,false);
                            }
                        }
                    }
                });
    }
    /**
     * Builds {"captchaResult":valid,"bizResult":success}; for example, valid true and success
     * false give {"captchaResult":true,"bizResult":false}. Only a valid captcha hides the overlay.
     * Any exception, including from put, is printed and the page is not called.
     */
    private void verifyWebViewCallback(String verifyString,boolean valid,String callback,boolean success){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("captchaResult", valid);
            jsonObject.put("bizResult", success);
            if (valid) {
                mVerifyLayout.setVisibility(View.GONE);
                mVerifyWebView.setVisibility(View.GONE);
            }
            String param = jsonObject.toString();
            System.out.println(param);
            // Posted to the WebView's queue so evaluateJavascript runs on the UI thread even when
            // the HTTP callback does not.
            mVerifyWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page function named by callback, passing the escaped JSON as a
                    // single-quoted string argument.
                    mVerifyWebView.evaluateJavascript("javascript:" + callback + "('" + escapeJavaScriptString(param) + "')", null);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Escapes single quotes, newlines, carriage returns and double quotes so the JSON fits inside
     * the single-quoted literal; for example, it's becomes it\'s.
     */
    private String escapeJavaScriptString(String str) {
        return str.replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\"", "\\\"");
    }
}
