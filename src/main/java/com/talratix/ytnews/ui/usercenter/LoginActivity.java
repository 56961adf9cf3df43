/*
 * Runs a phone-number login screen with three steps: fetch and type an image code, request an SMS
 * code, then log in with phone, image code and SMS code checked together. The request id from the
 * latest image-code fetch ties all three server calls together, so each picture refresh starts a
 * new round. Clicks reach onClickBody only through the single-click throttle in onClickAdvice, and
 * start reaches startBody only through LogAspect via LoginActivity$StartClosure. A keyboard
 * listener slides the form up and shrinks the logo while the soft keyboard is open, and QQ or
 * WeChat login is offered only when that app is installed.
 */
package com.talratix.ytnews.ui.usercenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeCheckBox;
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
import com.talratix.ytnews.http.jyhttp.api.CheckMessageCodeApi;
import com.talratix.ytnews.http.jyhttp.api.MessageCodeApi;
import com.talratix.ytnews.http.jyhttp.api.PicCodeApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.user.User;
import com.talratix.ytnews.manager.InputTextManager;
import com.talratix.ytnews.other.KeyboardWatcher;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.UserUtil;
import com.talratix.ytnews.wxapi.WXEntryActivity;

import java.lang.annotation.Annotation;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 登录
 */
public final class LoginActivity extends AppActivity implements UmengLogin.OnLoginListener, KeyboardWatcher.SoftKeyboardStateListener, TextView.OnEditorActionListener{

    @Log//集成到LogAspect
    public static void start(Context context) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context);
            LogAspect aspect = LogAspect.aspectOf();
            ProceedingJoinPoint closureJoinPoint = new LoginActivity$StartClosure(new Object[]{context, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = LoginActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(Log.class);
                startAnnotation = annotation;
            }
            // The aspect decides when, or whether, to proceed; nothing comes back because start is
            // void.
            aspect.aroundJoinPoint(closureJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or the reflection lookup is passed on unchanged,
            // checked ones included, rather than wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Logo scale while the soft keyboard is open; closing animates from this value back to 1.
     */
    private final float mLogoScale = 0.7f;

    private ImageView mLogoView;

    private LinearLayout mBodyLayout;

    private EditText mPhoneEditView;

    //图形验证码
    private EditText mImageCodeEditView;
    private ImageView mImageCodeView;
    /**
     * Id sent with the image-code fetch and reused by the SMS request and the login check, so the
     * server can match the typed image code to the picture shown. It is replaced on every
     * getImageCodePic call.
     */
    private String mRequestId;

    private EditText mPhoneCodeEditView;
    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_login;
    }
    CountdownView mCountdownView;
    SubmitButton mCommitView;

    private View mOtherView;
    private View mQQView;
    private View mWeChatView;
    private ShapeCheckBox mPrivacyCheckbox;
    private TextView mPrivacyView;

    /**
     * Duration in milliseconds of every keyboard slide and logo animation.
     */
    private final int mAnimTime = 300;

    @Override
    protected void initView() {
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mLogoView = findViewById(R.id.iv_login_logo);
        mBodyLayout = findViewById(R.id.ll_login_body);
        mPhoneEditView = findViewById(R.id.et_login_phone);
        mImageCodeEditView = findViewById(R.id.et_login_imagecode);
        mImageCodeView = findViewById(R.id.iv_image_code);
        mPhoneCodeEditView = findViewById(R.id.et_login_code);
        mCountdownView = findViewById(R.id.cv_login_countdown);
        mPrivacyCheckbox = findViewById(R.id.login_privacy_checkbox);
        mCommitView = findViewById(R.id.btn_login_commit);
        mOtherView = findViewById(R.id.ll_login_other);
        mQQView = findViewById(R.id.iv_login_qq);
        mWeChatView = findViewById(R.id.iv_login_wechat);
        mPrivacyView = findViewById(R.id.login_privacy);
        // All these views are handled by onClick, so every one of them goes through the
        // single-click throttle.
        setOnClickListener(mCountdownView, mImageCodeView, mCommitView, mQQView, mWeChatView, mPrivacyView);

        // Pressing Done on the SMS code field submits the form the same way the commit button does
        // (see onEditorAction).
        mPhoneCodeEditView.setOnEditorActionListener(this);

        InputTextManager.with(this)
                .addView(mPhoneEditView)
                .addView(mImageCodeEditView)
                .addView(mPhoneCodeEditView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
        // Keyboard callbacks only begin after this 500 ms delay, so onSoftKeyboardOpened cannot
        // run before then.
        postDelayed(() -> {
            KeyboardWatcher.with(LoginActivity.this)
                    .setListener(LoginActivity.this);
        }, 500);

        if (!UmengClient.isAppInstalled(this, Platform.QQ)) {
            mQQView.setVisibility(View.GONE);
        }
        if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
            mWeChatView.setVisibility(View.GONE);
        }
        // The row holding both buttons is hidden only when neither app is installed.
        if (mQQView.getVisibility() == View.GONE &&
            mWeChatView.getVisibility() == View.GONE) {
            mOtherView.setVisibility(View.GONE);
        }

        // First image-code fetch; it also sets mRequestId, which the SMS and login requests need.
        getImageCodePic();
    }

    /**
     * Takes a fresh request id, asks the server for an image code under it, and shows the answer,
     * a Base64 string, by decoding it to bytes for Glide. Because the id is replaced before the
     * request is sent, an image code typed for an older picture no longer matches.
     */
    final void getImageCodePic(){
        mRequestId = AppConfigUtil.getInstance().getUUID();
        EasyHttp.post(this)
                .api(new PicCodeApi()
                        .setRequestId(mRequestId))
                .request(new HttpCallback<JYHttpData<String>>(LoginActivity.this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(JYHttpData<String> data) {
                        super.onSucceed(data);
                        // A null result or an empty string is treated like a failure: the image
                        // view is given an empty source.
                        if(data.getResult() != null && !TextUtils.isEmpty(data.getResult().getData())){
                            byte[] decode = Base64.decode(data.getResult().getData(), Base64.DEFAULT);
                            Glide.with(LoginActivity.this).load(decode).into(mImageCodeView);
                        } else {
                            Glide.with(LoginActivity.this).load("").into(mImageCodeView);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        Glide.with(LoginActivity.this).load("").into(mImageCodeView);
                    }
                });
    }

    @Override
    @SingleClick
    public void onClick(android.view.View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = LoginActivity.class.getDeclaredMethod("onClick", android.view.View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        // Glide.with on a destroyed activity throws, so a callback arriving after the screen has
        // closed must stop here.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        switch (platform) {
            case QQ: {
                break;
            }
            case WECHAT: {
                break;
            }
            default:
                break;
        }

        // Shows the third-party avatar in the logo slot and the returned profile fields in a
        // toast; this method stores nothing and sends nothing to the server.
        Glide.with(this).load(data.getAvatar())
                .circleCrop()
                .into(mLogoView);

        toast("昵称：" + data.getName() +
                "\n性别：" + data.getSex() +
                "\nid：" + data.getId() +
                "\ntoken：" + data.getToken());
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        toast("第三方登录出错：" + t.getMessage());
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // Moves the form up by the commit button's height; for example, a 120 px button animates
        // translationY from 0 to -120.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0, -mCommitView.getHeight());
        translationY.setDuration(mAnimTime);
        translationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translationY.start();

        // With the pivot at bottom centre, the logo shrinks toward its lower edge rather than its
        // middle.
        mLogoView.setPivotX(mLogoView.getWidth() / 2f);
        mLogoView.setPivotY(mLogoView.getHeight());

        AnimatorSet animatorSetBg = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLogoView, "scaleX", 1f, mLogoScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLogoView, "scaleY", 1f, mLogoScale);
        // 如果不限制软键盘的弹出，而是让 ActivityContent 布局不能被压缩，这里可以用 translationY 来实现布局上移
        ObjectAnimator animTranY  = ObjectAnimator.ofFloat(mLogoView, "translationY", 0, -mCommitView.getHeight());
        // Both calls are keyed on animTranY, so the move and both scales start together and share
        // mAnimTime.
        animatorSetBg.play(animTranY).with(scaleX);
        animatorSetBg.play(animTranY).with(scaleY);

        animatorSetBg.setDuration(mAnimTime);
        animatorSetBg.start();
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Starts from the current offset rather than from minus the button height, so closing the
        // keyboard mid-animation does not make the form jump.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.getTranslationY(), 0);
        translationY.setDuration(mAnimTime);
        translationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translationY.start();

        // If the logo never moved there is nothing to undo; running the set anyway would snap the
        // logo to scale 0.7 before growing it back.
        if (mLogoView.getTranslationY() == 0) {
            return;
        }

        mLogoView.setPivotX(mLogoView.getWidth() / 2f);
        mLogoView.setPivotY(mLogoView.getHeight());

        AnimatorSet animatorSetBg = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLogoView, "scaleX", mLogoScale, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLogoView, "scaleY", mLogoScale, 1f);
        // 如果不限制软键盘的弹出，而是让 ActivityContent 布局不能被压缩，这里可以用 translationY 来实现布局上移
        ObjectAnimator animTranY  = ObjectAnimator.ofFloat(mLogoView, "translationY", mLogoView.getTranslationY(), 0);
        animatorSetBg.play(animTranY).with(scaleX);
        animatorSetBg.play(animTranY).with(scaleY);

        animatorSetBg.setDuration(mAnimTime);
        animatorSetBg.start();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits only when the button is enabled, and the call goes through onClick, so it is
        // throttled like a tap. Returning false lets the keyboard handle any other action itself.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Static descriptions of the start and onClick calls, plus cached annotations; initJoinPoints
     * fills the first two, and the first call of each method fills the matching annotation.
     */
    private static JoinPoint.StaticPart startJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static Annotation startAnnotation;
    private static Annotation onClickAnnotation;

    static {
        // Must run before start or onClick is used, since both pass these static parts to
        // Factory.makeJP.
        initJoinPoints();
    }

    /**
     * Performs the actual launch and is reached only when LogAspect proceeds through
     * LoginActivity$StartClosure. Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
     * started from a context that is not an Activity, such as an Application or Service.
     */
    static final void startBody(Context context , org.aspectj.lang.JoinPoint joinPoint) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void initJoinPoints(){
        // Each static part records the kind of join point and the method signature (name,
        // declaring type, parameter type and name, return type), which aspects read back through
        // getSignature.
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);

        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.talratix.ytnews.ui.usercenter.LoginActivity", "android.content.Context", "context", "", "void"), 67);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talratix.ytnews.ui.usercenter.LoginActivity", "android.view.View", "view", "", "void"), 202);
    }

    /**
     * Throttles repeated clicks on the same view. The tag is built from the declaring class, the
     * method name and the arguments, as in LoginActivity.onClick(<the view's toString>), so clicks
     * on different views get different tags and are never throttled against each other. A click is
     * dropped when its tag equals the one stored in SingleClickAspect and fewer than
     * singleClick.value() ms have passed. For example, with value 1000 and the same view accepted
     * 400 ms ago, 400 < 1000, so the click is dropped.
     */
    private static final void onClickAdvice(LoginActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // 获取代码上下文的签名
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
        // 类名 + 方法名
        String className = codeSignature.getDeclaringType().getName();
        String methodName = codeSignature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0, length = args.length; i < length; i++) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ").append(arg);
            }
        }
        builder.append(")");
        String tag = builder.toString();

        // 获取用户是否快速点击了
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value() &&
                tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTag(aspect))) {

            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Only accepted clicks update the stored time and tag, so the window always counts from
        // the last accepted click.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTag(aspect, tag);

        onClickBody(activity, view, joinPoint);
    }

    /**
     * Dispatches on which view was clicked: the image view refreshes the picture, the countdown
     * view requests an SMS code, the commit view logs in, and the QQ and WeChat views start
     * third-party login.
     */
    private static final void onClickBody(LoginActivity activity, View view, JoinPoint joinPoint) {
        if (view == activity.mImageCodeView) {
            activity.getImageCodePic();
            return;
        }if (view == activity.mPrivacyView) {
            PrivacyActivity.start(activity, "隐私政策");
            return;
        }
        else if (view == activity.mCountdownView) {

            // A phone number is accepted only if it starts with 1 and has exactly 11 characters. A
            // 1 followed by ten digits passes; ten digits in all, or a leading 2, fails.
            if(TextUtils.isEmpty(activity.mPhoneEditView.getText()) ||
                !activity.mPhoneEditView.getText().toString().startsWith("1") ||
                activity.mPhoneEditView.getText().toString().length() != 11){
                activity.mPhoneEditView.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.toast(R.string.common_phone_input_error);
            } else {
                if(TextUtils.isEmpty(activity.mImageCodeEditView.getText())){
                    //"图形验证码不能为空"
                    activity.mImageCodeEditView.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.toast(R.string.common_imagecode_input_hint);
                } else {
                    // The SMS request carries the current request id and the typed image code, so
                    // the server can check the image code before sending.
                    EasyHttp.post(activity)
                            .api(new MessageCodeApi()
                                    .setRequestId(activity.mRequestId)
                                    .setPicCode(activity.mImageCodeEditView.getText().toString())
                                    .setPhone(activity.mPhoneEditView.getText().toString()))
                            .request(new HttpCallback<JYHttpData<Void>>(activity) {

                                @Override
                                public void onSucceed(JYHttpData<Void> data) {
                                    activity.toast(R.string.common_code_send_hint);
                                    // The countdown starts only after the server accepts the
                                    // request; a failure never starts it.
                                    activity.mCountdownView.start();
                                }

                                @Override
                                public void onFail(Exception e) {
                                    super.onFail(e);

                                    //错误码 -10000 时刷新图形验证码
                                    if(e instanceof ResultException){
                                        // The cast assumes the exception's data is a JYHttpData.
                                        // On -10000, the new picture also brings a new mRequestId,
                                        // so the user must type the new image code.
                                        JYHttpData jydata = (JYHttpData) ((ResultException) e).getData();
                                        if(jydata.getCode() == -10000){
                                            activity.getImageCodePic();
                                        }
                                    }
                                }
                            });
                }
            }
        }
        else if (view == activity.mCommitView) {

            // Checks run in order and stop at the first problem: phone format, image code, SMS
            // code, then the privacy checkbox. Each failure calls showError(2000) and shows a
            // toast, and no request is sent.
            if(!activity.mPhoneEditView.getText().toString().startsWith("1") ||
                    activity.mPhoneEditView.getText().toString().length() != 11){
                activity.mPhoneEditView.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.mCommitView.showError(2000);
                activity.toast(R.string.common_phone_input_error);
                return;
            }else if (TextUtils.isEmpty(activity.mImageCodeEditView.getText())) {
                //"图形验证码不能为空"
                activity.mImageCodeEditView.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.mCommitView.showError(2000);
                activity.toast(R.string.common_imagecode_input_hint);
                return;
            }else if (TextUtils.isEmpty(activity.mPhoneCodeEditView.getText())) {
                //"验证码不能为空"
                activity.mPhoneCodeEditView.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.mCommitView.showError(2000);
                activity.toast(R.string.common_imagecode_input_hint);
                return;
            }else if(!activity.mPrivacyCheckbox.isChecked()){
                activity.mCommitView.showError(2000);
                activity.toast(R.string.agree_privacy_first);
                return;
            }


            // 隐藏软键盘
            activity.hideKeyboard(activity.getCurrentFocus());

            // Phone, image code and SMS code are sent together with the request id that produced
            // the picture on screen; the server decides the login from all of them.
            EasyHttp.post(activity)
                    .api(new CheckMessageCodeApi()
                            .setRequestId(activity.mRequestId)
                            .setPhone(activity.mPhoneEditView.getText().toString())
                            .setPicCode(activity.mImageCodeEditView.getText().toString())
                            .setMsgCode(activity.mPhoneCodeEditView.getText().toString()))
                    .request(new HttpCallback<JYHttpData<User>>(activity) {

                        @Override
                        public void onStart(Call call) {
                            // The button shows its progress state while the request is in flight.
                            activity.mCommitView.showProgress();
                        }

                        @Override
                        public void onSucceed(JYHttpData<User> data) {
                            // Login counts only when user data comes back. Otherwise the server
                            // message is shown and the button shows the error state.
                            if (data.getResult().getData() != null) {
                                // The user is stored before the two tasks are reported and before
                                // LoginEvent(true) is posted.
                                UserUtil.getInstance().setUser(data.getResult().getData());

                                JFConstants.doTask(activity, "ZHU_CE_DENG_LU", false, false, false, null);
                                JFConstants.doTask(activity, "MEI_RI_DENG_LU", false, false, false, null);

                                EventBus.getDefault().post(new LoginEvent(true));

                                activity.mCommitView.showSucceed();
                                // The screen closes 1000 ms after the success state is shown,
                                // which leaves that state visible.
                                activity.postDelayed(()-> {activity.finish();}, 1000);
                            }else{
                                activity.toast(data.getResult().getMsg());
                                activity.mCommitView.showError(2000);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // After a network or server failure, the error state appears after the
                            // same 1000 ms delay as the success path.
                            activity.postDelayed(()-> {activity.mCommitView.showError(2000);}, 1000);
                        }

                        // With onEnd empty, nothing here resets the button when the request ends;
                        // the success and failure branches set its final state.
                        @Override
                        public void onEnd(Call call) {
                        }
                    });
        }
        else if (view == activity.mQQView || view == activity.mWeChatView) {
            activity.toast("记得改好第三方 AppID 和 Secret，否则会调不起来哦");

            Platform platform;
            if (view == activity.mQQView) {
                platform = Platform.QQ;
            } else {
                if (view == activity.mWeChatView) {
                    platform = Platform.WECHAT;
                    activity.toast("也别忘了改微信 " + WXEntryActivity.class.getSimpleName() + " 类所在的包名哦");
                } else {
                    throw new IllegalStateException("are you ok?");
                }
            }
            // The result arrives in onSucceed or onError, because this activity is passed as the
            // listener.
            UmengClient.login(activity, platform, activity);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
