/*
 * Signs a user in with a phone number and SMS code, or through WeChat or NetId authorization.
 * Every click goes through onClick, then a repeat-click filter in onClickAdvice, then onClickBody,
 * which dispatches by comparing the view with the stored fields. Requesting a code either calls
 * sendVerifyCode directly or first shows a local captcha page in a WebView. That page's JS
 * interface calls sendVerifyCode, and verifyWebViewCallback then reports the outcome to the page's
 * named callback. Successful logins store the user through JDUCUserUtil, post LoginEvent(true) and
 * finish; initView must run first because it binds every view and registers with EventBus, which
 * onDestroy undoes.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.annotation.SuppressLint;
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

import cn.wh.auth.OnCallBack;
import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengClient;
import com.talratix.umeng.UmengLogin;
import com.talratix.widget.view.CountdownView;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.LogAspect;
import com.talratix.ytnews.aop.SingleClick;
import com.talratix.ytnews.aop.SingleClickAspect;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.WXLoginCodeEvent;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetVerifyCodeAliApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetVerifyCodeApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCLoginNetIdBizReqApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCLoginPhoneApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCLoginThirdApi;
import com.talratix.ytnews.http.ucenterhttp.exception.AliVerifyException;
import com.talratix.ytnews.http.ucenterhttp.exception.ThirdLoginNotBindPhoneException;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.manager.InputTextManager;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.news.NewsConstants;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.STConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Annotation;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * @desc : 手机登录/注册界面
 */
public final class PhoneLoginActivity extends AppActivity
    implements UmengLogin.OnLoginListener, TextView.OnEditorActionListener {

    private ImageView mBackView;
    private View mRegistView;
    private EditText mPhoneView;
    private CountdownView mCountdownView;
    private EditText mCodeView;
    private View mChangeTypeView;
    /**
     * Main view of InputTextManager; onEditorAction reads its enabled state, and login feedback
     * (progress, succeed, error) is shown on it.
     */
    SubmitButton mCommitView;
    private View mOtherView;
    private View mQQView;
    private View mWeChatView;
    private View mNetIdView;
    private CheckBox mPrivacyCheckBox;
    private TextView mPrivacyView;

    /**
     * Overlay around the captcha WebView; tapping it hides both it and the WebView, as does a
     * successful captcha result.
     */
    private RelativeLayout mVerifyLayout;
    private WebView mVerifyWebView;

    private static Annotation ajc$anno$0;

    /**
     * Static description of start's execution, set in ajc$preClinit and used to build each call's
     * join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Static description of onClick's execution, set in ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_1;

    private static Annotation ajc$anno$1;

    /**
     * Launches this screen through LogAspect's around advice, which receives a StartAroundClosure
     * whose run calls startBody.
     */
    @Log
    public static void start(Context context) {
        try {
            // This and target are null because start is static; the context is recorded as the
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, (Object)null, (Object)null, context);
            LogAspect aspect = LogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StartAroundClosure(new Object[]{context, joinPoint})
                .linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // Reflection runs once; later calls reuse the annotation stored in ajc$anno$0.
            if (annotation == null) {
                annotation = PhoneLoginActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(Log.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log)annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice, checked or not, leave start without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Does the real launch; the join point is accepted but not read.
     */
    final static void startBody(Context context, JoinPoint joinPoint) {
        final Intent intent = new Intent(context, PhoneLoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static {
        // Must run before start or onClick, since both read ajc$tjp_0 and ajc$tjp_1.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PhoneLoginActivity.java", PhoneLoginActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.talratix.ytnews.ui.usercenter.activity.PhoneLoginActivity", "android.content.Context", "context", "", "void"), 84);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talratix.ytnews.ui.usercenter.activity.PhoneLoginActivity", "android.view.View", "view", "", "void"), 194);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_phonelogin;
    }

    @Override
    protected void initView() {
        // Needed to receive WXLoginCodeEvent after WeChat authorization; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        mBackView = findViewById(R.id.nav_back);
        mRegistView = findViewById(R.id.tv_login_toregist);
        mPhoneView = findViewById(R.id.et_login_phone);
        mCountdownView = findViewById(R.id.cv_login_countdown);
        mCodeView = findViewById(R.id.et_login_code);
        mChangeTypeView = findViewById(R.id.tv_login_changetype);
        mCommitView = findViewById(R.id.btn_login_commit);
        mOtherView = findViewById(R.id.ll_login_other);
        mQQView = findViewById(R.id.iv_login_qq);
        mWeChatView = findViewById(R.id.iv_login_wechat);
        mNetIdView = findViewById(R.id.iv_login_netid);
        mPrivacyCheckBox = findViewById(R.id.login_privacy_checkbox);
        mPrivacyView = findViewById(R.id.login_privacy);
        mVerifyLayout = findViewById(R.id.verify_code_layout);
        mVerifyWebView = findViewById(R.id.verify_code_webview);

        // mVerifyLayout is registered so that tapping outside the captcha dismisses it.
        setOnClickListener(mBackView, mRegistView, mCountdownView, mChangeTypeView, mCommitView, mQQView, mWeChatView,
            mNetIdView, mPrivacyView, mVerifyLayout);
        mCodeView.setOnEditorActionListener(this);
        // Links both input fields to mCommitView, whose enabled state onEditorAction checks before
        // submitting from the keyboard.
        InputTextManager.with(this).addView(mPhoneView).addView(mCodeView).setMain(mCommitView).build();
    }

    @Override
    protected void initData() {
        // Buttons for apps that are not installed are hidden so their login cannot be started.
        if (!UmengClient.isAppInstalled(this, Platform.QQ)) {
            mQQView.setVisibility(View.GONE);
        }
        if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
            mWeChatView.setVisibility(View.GONE);
        }
        // The whole third-party row is hidden only when both QQ and WeChat buttons are gone.
        if (mQQView.getVisibility() == View.GONE && mWeChatView.getVisibility() == View.GONE) {
            mOtherView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every showVerifyWebView call, so the interface is added again and the page reloads
     * from scratch each time a code is requested.
     */
    private void initVerifyWebView() {
        WebSettings webSettings = mVerifyWebView.getSettings();

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mVerifyWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //注入 JS 接口
        mVerifyWebView.addJavascriptInterface(new VerifyJsInterface(this), "verifyInterface");
        // Returning false leaves touch handling to the WebView itself.
        mVerifyWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The local page is expected to call verifyInterface.getVerifyResult with JSON holding
        // "data" and "callback" fields.
        mVerifyWebView.loadUrl("file:///android_asset/verify.html");
    }

    /**
     * Builds a join point for this click and passes it to onClickAdvice with the SingleClickAspect
     * singleton.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = PhoneLoginActivity.class.getDeclaredMethod("onClick", View.class)
                    .getAnnotation(SingleClick.class);
                ajc$anno$1 = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick)annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 过滤短时间内对同一方法的重复点击
    private static void onClickAdvice(PhoneLoginActivity phoneLoginActivity, View view, JoinPoint joinPoint,
        SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Builds a tag "declaring class.onClick(arg)" from the signature and the view's toString,
        // so distinct views give distinct tags.
        CodeSignature codeSignature = (CodeSignature)proceedingJoinPoint.getSignature();
        String className = codeSignature.getDeclaringType().getName();
        String methodName = codeSignature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] parameterValues = proceedingJoinPoint.getArgs();
        for (int i = 0; i < parameterValues.length; i++) {
            Object arg = parameterValues[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ").append(arg);
            }
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A click is dropped only when it is the same tag and within singleClick.value() ms of the
        // last accepted click. Example: value 1000, same view tapped 400 ms later is dropped, and
        // mLastTime is not updated, so the window still runs from the first tap.
        if (currentTimeMillis
            - SingleClickAspect.ajc$inlineAccessFieldGet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTime(aspect)
            < singleClick.value()
            && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag live on the aspect singleton, so they are shared with every other
        // @SingleClick method.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTime(aspect,
            currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTag(aspect,
            tag);
        onClickBody(phoneLoginActivity, view, proceedingJoinPoint);
    }

    /**
     * Dispatches by identity against the stored view fields; a view matching none does nothing.
     */
    private static void onClickBody(PhoneLoginActivity phoneLoginActivity, View view, JoinPoint joinPoint) {
        if (view == phoneLoginActivity.mBackView) {
            phoneLoginActivity.onBackPressed();
            return;
        }
        if (view == phoneLoginActivity.mRegistView) {
            // This view only shows a toast; registration happens through the normal code login.
            phoneLoginActivity.toast("未注册的手机号验证通过后将自动注册账号");
            return;
        }
        if (view == phoneLoginActivity.mPrivacyView) {
            PrivacyActivity.start(phoneLoginActivity.getContext(), "隐私政策", NewsConstants.getPrivacyUrl());
            return;
        }
        if (view == phoneLoginActivity.mChangeTypeView) {
            // Switches to LoginActivity and closes this screen.
            LoginActivity.start(phoneLoginActivity);
            phoneLoginActivity.finish();
        } else if (view == phoneLoginActivity.mCountdownView) {
            // A code is requested only when RegexUtils.isMobileExact accepts the number; otherwise
            // the field shakes and a toast is shown.
            if (TextUtils.isEmpty(phoneLoginActivity.mPhoneView.getText()) || !RegexUtils.isMobileExact(
                phoneLoginActivity.mPhoneView.getText().toString())) {
                phoneLoginActivity.mPhoneView.startAnimation(
                    AnimationUtils.loadAnimation(phoneLoginActivity.getContext(), R.anim.shake_anim));
                phoneLoginActivity.toast(R.string.common_phone_input_error);
                return;
            }

            // With the captcha enabled, the request waits until the page passes the check and
            // calls getVerifyResult; otherwise it is sent at once with null data and callback.
            if (AppConfigUtil.getInstance().useAliVerify()) {
                phoneLoginActivity.showVerifyWebView();
            } else {
                phoneLoginActivity.sendVerifyCode(null, null);
            }
            return;
        } else if (view == phoneLoginActivity.mVerifyLayout) {
            phoneLoginActivity.mVerifyLayout.setVisibility(View.GONE);
            phoneLoginActivity.mVerifyWebView.setVisibility(View.GONE);
        } else if (view == phoneLoginActivity.mCommitView) {
            // Login checks only that the number has 11 characters, not the isMobileExact check
            // used when requesting a code.
            if (phoneLoginActivity.mPhoneView.getText().toString().length() != 11) {
                phoneLoginActivity.mPhoneView.startAnimation(
                    AnimationUtils.loadAnimation(phoneLoginActivity.getContext(), R.anim.shake_anim));
                phoneLoginActivity.mCommitView.showError(3000);
                phoneLoginActivity.toast(R.string.common_phone_input_error);
                return;
            }

            if (TextUtils.isEmpty(phoneLoginActivity.mCodeView.getText())) {
                phoneLoginActivity.mCodeView.startAnimation(
                    AnimationUtils.loadAnimation(phoneLoginActivity.getContext(), R.anim.shake_anim));
                phoneLoginActivity.mCommitView.showError(3000);
                phoneLoginActivity.toast(R.string.common_code_input_hint);
                return;
            }

            // Agreement to the privacy policy is required only for login, not for requesting a
            // code.
            if (!phoneLoginActivity.mPrivacyCheckBox.isChecked()) {
                phoneLoginActivity.mCommitView.showError(3000);
                phoneLoginActivity.toast(R.string.agree_privacy_first);
                return;
            }

            phoneLoginActivity.hideKeyboard(phoneLoginActivity.getCurrentFocus());
            EasyHttp.post(phoneLoginActivity)
                .api(new JDUCLoginPhoneApi().setPhone(phoneLoginActivity.mPhoneView.getText().toString()).setValidCode(
                    phoneLoginActivity.mCodeView.getText().toString()))
                .request(new HttpCallback<JDUCHttpData<JDUCUser>>(phoneLoginActivity) {
                    @Override
                    public void onStart(Call call) {
                        // onEnd is empty, so the progress state stays until onSucceed or onFail
                        // replaces it.
                        phoneLoginActivity.mCommitView.showProgress();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(JDUCHttpData<JDUCUser> result) {
                        // The user, events and tasks are recorded only when data is present, but
                        // the success animation and finish below run either way.
                        if (result != null && result.getData() != null) {
                            JDUCUserUtil.getInstance().setUser(result.getData());
                            EventBus.getDefault().post(new LoginEvent(true));
                            // Runs two point tasks, ZHU_CE_DENG_LU and then MEI_RI_DENG_LU, with
                            // different flags.
                            JFConstants.doTask((AppActivity)phoneLoginActivity.getActivity(), "ZHU_CE_DENG_LU", false,
                                false, false, null);
                            JFConstants.doTask((AppActivity)phoneLoginActivity.getActivity(), "MEI_RI_DENG_LU",
                                false, true, false, null);
                            STConstants.getInstance()
                                .submitEvent(5, "用户登录",
                                    phoneLoginActivity.getLocalClassName(), null, null);
                        }
                        // Success shows 2000 ms after the response and the screen closes 2000 ms
                        // after that, about 4 s in total.
                        phoneLoginActivity.postDelayed(() -> {
                            phoneLoginActivity.mCommitView.showSucceed();
                            phoneLoginActivity.postDelayed(() -> {
                                phoneLoginActivity.finish();
                            }, 2000);
                        }, 2000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error state appears after 1000 ms and lasts 3000 ms.
                        phoneLoginActivity.postDelayed(() -> phoneLoginActivity.mCommitView.showError(3000), 1000);
                    }
                });
        } else if (view == phoneLoginActivity.mWeChatView) {
            // Clears any earlier Umeng WeChat authorization before a new request.
            UMShareAPI.get(phoneLoginActivity).deleteOauth(phoneLoginActivity, SHARE_MEDIA.WEIXIN, null);
            // The dialog stays up until onWXLoginCodeEvent hides it when the code event arrives
            // through EventBus.
            phoneLoginActivity.showDialog();
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "ytrm_wechat_auth_login";
            final IWXAPI api = WXAPIFactory.createWXAPI(phoneLoginActivity, "YOUR_WECHAT_APP_ID", true);
            api.sendReq(req);
        } else if (view == phoneLoginActivity.mNetIdView) {
            phoneLoginActivity.applyNetIdBizReq();
        }
    }

    /**
     * Fetches a bizReq string from the server and hands it to doAuthResult; empty data shows a
     * network error toast.
     */
    private void applyNetIdBizReq() {
        EasyHttp.get(this).api(new JDUCLoginNetIdBizReqApi()).request(new HttpCallback<JDUCHttpData<String>>(this) {
            @Override
            public void onSucceed(JDUCHttpData<String> result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    doAuthResult(result.getData());
                } else {
                    toast(R.string.common_network_error);
                }
            }
        });
    }

    /**
     * Runs WAuthService with bizReq. Result code "C0000000" passes the ID-card and cert-password
     * data to doNetIdLogin with risk level 0. Any other code shows the string resource named
     * "netid_error_" plus the code, e.g. code "X" looks up netid_error_X.
     */
    public void doAuthResult(final String bizReq) {
        WParams params = new WParams(
            "YOUR_ISV_ID", "YOUR_APP_ID", bizReq, 0);
        WAuthService authService = new WAuthService(this, params);
        authService.getAuthResult(new OnCallBack() {
            @Override
            public void onResult(Result result) {
                System.out.println("-----------" + result.getResultCode());
                System.out.println("-----------" + result.getResultDesc());
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                if ("C0000000".equals(result.getResultCode())) {
                    String resultData = result.getResultData().getIdCardAuthData();
                    String resultData2 = result.getResultData().getCertPwdData();
                    doNetIdLogin(bizReq, 0, resultData, resultData2);
                } else {
                    toast(getString(getResources()
                        .getIdentifier("netid_error_" + result.getResultCode(), "string", getPackageName())));
                }
            }
        });
    }

    /**
     * Exposed to the captcha page as verifyInterface; its methods run on the WebView's bridge
     * thread rather than the UI thread, which is why closeWebView posts its view changes with
     * runOnUiThread.
     */
    public class VerifyJsInterface {

        Activity mActivity;

        VerifyJsInterface(Activity activity) {
            mActivity = activity;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void getVerifyResult(String result) throws JSONException {
            System.out.println(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("data");
                String callback = jsonObject.getString("callback");
                sendVerifyCode(data, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void closeWebView() {
            // Skips hiding views once the activity is finishing or destroyed.
            if (PhoneLoginActivity.this.isFinishing() || PhoneLoginActivity.this.isDestroyed()) {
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


    // 显示阿里云防止登录验证码
    private void showVerifyWebView() {
        // Hides the keyboard so it does not cover the captcha overlay.
        KeyboardUtils.hideSoftInput(this);
        initVerifyWebView();
        mVerifyLayout.setVisibility(View.VISIBLE);
        // The overlay appears at once and the WebView 500 ms later; the null check covers the
        // delay.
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
     * data and callback are read only when the captcha is enabled; on the direct path both are
     * null.
     */
    private void sendVerifyCode(String data, String callback) {

        IRequestApi api;
        if (AppConfigUtil.getInstance().useAliVerify()) {
            api = new JDUCGetVerifyCodeAliApi().setCaptchaVerifyParam(data)
                .setValidCodeType(1).setPhone(mPhoneView.getText().toString());
        } else {
            api = new JDUCGetVerifyCodeApi().setValidCodeType(1).setPhone(mPhoneView.getText().toString());
        }

        EasyHttp.post(this).api(api)
            .request(new HttpCallback<JDUCHttpData<String>>(this) {
                @Override
                public void onSucceed(JDUCHttpData<String> result) {
                    // Shows the validity in minutes when the server returns it, otherwise a
                    // default hint.
                    toast(result != null && !TextUtils.isEmpty(result.getData()) ?
                        String.format("验证码已发送，有效期%s分钟", result.getData()) : R.string.common_code_send_hint);
                    // The countdown starts only after a successful send.
                    mCountdownView.start();

                    if (AppConfigUtil.getInstance().useAliVerify()) {
                        verifyWebViewCallback(data, true, callback, true);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // An AliVerifyException reports a failed captcha, leaving the overlay open.
                    // Any other failure shows the default error, reports the captcha as passed but
                    // the send as failed, and closes the overlay.
                    if (e instanceof AliVerifyException) {
                        // 验证码错误 重置阿里云滑块
                        if (AppConfigUtil.getInstance().useAliVerify()) {
                            verifyWebViewCallback(data, false, callback, false);
                        }
                    } else {
                        super.onFail(e);
                        if (AppConfigUtil.getInstance().useAliVerify()) {
                            verifyWebViewCallback(data, true, callback, false);
                        }
                    }
                }
            });
    }

    /**
     * Sends {"captchaResult": isBizSucceed, "bizResult": sendResult} to the page, so the first
     * flag fills captchaResult; the overlay is hidden whenever that flag is true.
     */
    private void verifyWebViewCallback(String data, boolean isBizSucceed, String callback, boolean sendResult) {

        try {
            final JSONObject object = new JSONObject();
            object.put("captchaResult", isBizSucceed);
            object.put("bizResult", sendResult);
            if (isBizSucceed) {
                mVerifyLayout.setVisibility(View.GONE);
                mVerifyWebView.setVisibility(View.GONE);
            }
            final String jsonString = object.toString();
            System.out.println(jsonString);
            // Posted to the WebView because evaluateJavascript must run on its UI thread. Example:
            // callback "cb" runs cb('{\"captchaResult\":true,\"bizResult\":true}').
            mVerifyWebView.post(new Runnable() {
                @Override
                public void run() {
                    mVerifyWebView.evaluateJavascript("javascript:" + callback + "('" + escapeJavaScriptString(jsonString) + "')", null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Umeng login callback; every platform case is a no-op and the result is only shown in a
     * toast.
     */
    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        switch (platform) {
            case QQ:
                break;
            case WECHAT:
                break;
            default:
                break;
        }

        toast("昵称：" + data.getName() + "\n" +
            "性别：" + data.getSex() + "\n" +
            "id：" + data.getId() + "\n" +
            "token：" + data.getToken());
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        toast("第三方登录出错：" + t.getMessage());
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The Done key on the code field submits through onClick, so it also passes the
        // repeat-click filter; it submits only when mCommitView is enabled, otherwise false leaves
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mCommitView.isEnabled()) {
                onClick(mCommitView);
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
            // 指定导航栏背景颜色
            .navigationBarColor(R.color.white);
    }

    @Override
    protected void onDestroy() {
        // Removes the JS interface and destroys the WebView before the activity goes away, then
        // unregisters from EventBus; super runs last.
        if (mVerifyWebView != null) {
            mVerifyWebView.removeJavascriptInterface("verifyInterface");
            mVerifyWebView.destroy();
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private String escapeJavaScriptString(String str) {
        // Escapes single quotes, newlines and double quotes so the JSON fits inside the
        // single-quoted JS literal. Example: {"a":1} becomes {\"a\":1}.
        return str.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\"", "\\\"");
    }

    /**
     * Runs on the main thread and hides the dialog shown by the WeChat click; an empty code shows
     * a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginCodeEvent(WXLoginCodeEvent event) {
        hideDialog();
        if (!TextUtils.isEmpty(event.getCode())) {
            doWxLogin(event.getCode());
        } else {
            toast("获取微信授权失败");
        }
    }

    private void doWxLogin(String code) {
        // thirdAppType "7" marks WeChat; the same code is passed to PhoneBindActivity if the
        // account has no bound phone.
        EasyHttp.post(this)
            .api(new JDUCLoginThirdApi().setCode(code).setThirdAppType("7"))
            .request(new HttpCallback<JDUCHttpData<JDUCUser>>(this) {
                @Override
                public void onSucceed(JDUCHttpData<JDUCUser> result) {
                    JDUCUserUtil.getInstance().setUser(result.getData());
                    EventBus.getDefault().post(new LoginEvent(true));
                    JFConstants.doTask((AppActivity)getActivity(), "MEI_RI_DENG_LU", false, true, false, null);
                    STConstants.getInstance()
                        .submitEvent(5, "用户登录", getLocalClassName(), null, null);

                    finish();
                }

                @Override
                public void onFail(Exception e) {
                    // super.onFail runs first in both branches, before the bind screen or message
                    // toast.
                    super.onFail(e);
                    if (e instanceof ThirdLoginNotBindPhoneException) {
                        PhoneBindActivity.start(getContext(), 7, code);
                    } else {
                        toast(e.getMessage());
                    }
                }
            });
    }

    private void doNetIdLogin(String bizReq, int riskLevel, String resultData, String resultData2) {
        // Risk level 1 selects "R02" and any other value "R01"; doAuthResult always passes 0, so
        // it uses "R01".
        String appId = riskLevel == 1 ? "R02" : "R01";
        // thirdAppType "8" marks NetId; the ID-card data goes in as the code and is passed on to
        // PhoneBindActivity if no phone is bound.
        EasyHttp.post(this).api(new JDUCLoginThirdApi()
                .setCode(resultData)
                .setCertPwdData(resultData2)
                .setMode(appId)
                .setBizSeq(bizReq)
                .setThirdAppType("8"))
            .request(new HttpCallback<JDUCHttpData<JDUCUser>>(this) {
                @Override
                public void onSucceed(JDUCHttpData<JDUCUser> result) {
                    JDUCUserUtil.getInstance().setUser(result.getData());
                    EventBus.getDefault().post(new LoginEvent(true));
                    JFConstants.doTask((AppActivity)getActivity(), "MEI_RI_DENG_LU", false, true, false, null);
                    STConstants.getInstance()
                        .submitEvent(5, "用户登录", getLocalClassName(), null, null);

                    finish();
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    if (e instanceof ThirdLoginNotBindPhoneException) {
                        PhoneBindActivity.start(getContext(), 8, resultData);
                    } else {
                        toast(e.getMessage());
                    }
                }
            });
    }

    // 原样抛出任意异常（包括受检异常），无需在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T)thrown;
    }
}
