/*
 * Signs a user in by one of three routes: phone number and password, WeChat authorization, or an
 * identity check through WAuthService. The password route validates the fields, encrypts the
 * password with SM2 and posts it. The WeChat route sends an SDK request, and the returned code
 * arrives later as a WXLoginCodeEvent that triggers doWxLogin. The identity route runs
 * applyNetIdBizReq, then doAuthResult, then doNetIdLogin. On success, all three store the user,
 * post a LoginEvent, run the daily-login task, submit a statistics event and finish. The EventBus
 * registration in initView must be balanced by the unregister in onDestroy.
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

import cn.wh.auth.OnCallBack;
import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

import com.blankj.utilcode.util.RegexUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeCheckBox;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengClient;
import com.talratix.umeng.UmengLogin;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.SingleClick;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.encrypt.utils.Util;
import com.talratix.ytnews.encrypt.utils.sm2.SM2EncDecUtils;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.WXLoginCodeEvent;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCLoginNetIdBizReqApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCLoginPasswordApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCLoginThirdApi;
import com.talratix.ytnews.http.ucenterhttp.exception.ThirdLoginNotBindPhoneException;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.manager.InputTextManager;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.news.NewsConstants;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.STConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:登录界面
 */
public final class LoginActivity extends AppActivity
        implements UmengLogin.OnLoginListener,
        TextView.OnEditorActionListener {

    private EditText mAccountView;
    private EditText mPasswordView;
    private View mRegistView;
    private View mChangeTypeView;
    private View mForgetView;
    SubmitButton mCommitView;
    private ImageView mBackView;
    private View mOtherView;
    private View mQQView;
    private View mWeChatView;
    private View mNetIdView;
    private TextView mPrivacyView;
    /**
     * Only the password route checks this box; the WeChat and identity routes never read it.
     */
    private ShapeCheckBox mPrivacyCheckBox;

    /**
     * Static entry point used by other screens to open the login page.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context such as an Application or Service
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws when startActivity is called.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_login;
    }

    @Override
    protected void initView() {
        // Registering here lets onWXLoginCodeEvent receive the code that the WeChat callback
        // posts. If this line were removed, the WeChat route would leave the dialog showing and
        // never log in.
        EventBus.getDefault().register(this);

        mBackView = (ImageView) findViewById(R.id.nav_back);
        mAccountView = (EditText) findViewById(R.id.et_login_phone);
        mPasswordView = (EditText) findViewById(R.id.et_login_password);
        mRegistView = findViewById(R.id.tv_login_toregist);
        mChangeTypeView = findViewById(R.id.tv_login_changetype);
        mForgetView = findViewById(R.id.tv_login_forget);
        mCommitView = findViewById(R.id.btn_login_commit);
        mOtherView = findViewById(R.id.ll_login_other);
        mQQView = findViewById(R.id.iv_login_qq);
        mWeChatView = findViewById(R.id.iv_login_wechat);
        mNetIdView = findViewById(R.id.iv_login_netid);
        mPrivacyView = (TextView) findViewById(R.id.login_privacy);
        mPrivacyCheckBox = findViewById(R.id.login_privacy_checkbox);

        setOnClickListener(mBackView, mRegistView, mChangeTypeView,
                mForgetView, mCommitView, mQQView, mWeChatView,
                mNetIdView, mPrivacyView);

        // The Done key on the password field goes to onEditorAction, which acts like a tap on the
        // commit button.
        mPasswordView.setOnEditorActionListener(this);

        // The commit button is set as the main view for the account and password fields;
        // onEditorAction later checks whether that button is enabled.
        InputTextManager.with(this)
                .addView(mAccountView)
                .addView(mPasswordView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
        // Buttons for QQ or WeChat are hidden when that app is not installed on the device.
        if (!UmengClient.isAppInstalled(this, Platform.QQ)) {
            mQQView.setVisibility(View.GONE);
        }
        if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
            mWeChatView.setVisibility(View.GONE);
        }
        // The whole third-party row is hidden only when both the QQ and WeChat buttons are gone;
        // the identity button is not part of this check.
        if (mQQView.getVisibility() == View.GONE && mWeChatView.getVisibility() == View.GONE) {
            mOtherView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by comparing the clicked view with each stored field. Registration and the
     * change-type link both open PhoneLoginActivity and close this screen.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mBackView) {
            onBackPressed();
        } else if (view == mForgetView) {
            ForgetPasswordActivity.start(this);
            finish();
        } else if (view == mRegistView) {
            PhoneLoginActivity.start(this);
            finish();
        } else if (view == mChangeTypeView) {
            PhoneLoginActivity.start(this);
            finish();
        } else if (view == mPrivacyView) {
            PrivacyActivity.start(getContext(), "隐私政策", NewsConstants.getPrivacyUrl());
        } else if (view == mCommitView) {
            // The checks run in order: the account must be non-empty and an exact mobile number,
            // then the password must be non-empty, then the privacy box must be checked. Each
            // failure shakes or flags the button for 3000 ms, shows a toast and returns before any
            // request is made.
            if (TextUtils.isEmpty(mAccountView.getText()) || !RegexUtils.isMobileExact(mAccountView.getText().toString())) {
                mAccountView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }

            if (TextUtils.isEmpty(mPasswordView.getText())) {
                mPasswordView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(3000);
                toast(R.string.common_password_input_error);
                return;
            }

            //登录前需先勾选《隐私政策》
            if (!mPrivacyCheckBox.isChecked()) {
                mCommitView.showError(3000);
                toast(R.string.agree_privacy_first);
                return;
            }

            // The keyboard is hidden before the request so the button's progress and result states
            // stay visible.
            hideKeyboard(getCurrentFocus());

            //加密

            try {
                // The typed password bytes, using the platform default charset, are SM2-encrypted
                // with the fixed public key given in hex. The first two characters of the
                // resulting string are dropped on the next line before sending.
                String password = SM2EncDecUtils.encrypt(Util.hexToByte("046364ec663949a2af8356a6b83d72e5f4516096a9903db5f6a3ea78dd047772617edb9deb27afb8f2d4c9085babb05fc1ee0810c6926f969199862d5fa6307b7a"), mPasswordView.getText().toString().getBytes());
                password = password.substring(2);

                EasyHttp.post(this)
                        .api(new JDUCLoginPasswordApi()
                                .setAccount(mAccountView.getText().toString())
                                .setPassword(password))
                        .request(new HttpCallback<JDUCHttpData<JDUCUser>>(this) {

                            @Override
                            public void onStart(Call call) {
                                // The button shows progress from the moment the request starts.
                                mCommitView.showProgress();
                            }

                            @Override
                            public void onSucceed(JDUCHttpData<JDUCUser> data) {
                                JDUCUserUtil.getInstance().setUser(data.getData());
                                EventBus.getDefault().post(new LoginEvent(true));
                                //做任务：每日登录
                                JFConstants.doTask((AppActivity) getActivity(), "MEI_RI_DENG_LU"
                                        , false, true, false, null);
                                //数数
                                STConstants.getInstance().submitEvent(5, "用户登录", getLocalClassName(), null, null);

                                // On success the button waits 2000 ms before showing success, and
                                // after another 2000 ms the activity finishes, so the screen
                                // closes about 4 seconds after the response.
                                postDelayed(() -> {
                                    mCommitView.showSucceed();
                                    postDelayed(() -> {
                                        finish();
                                    }, 2000);
                                }, 2000);
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // The error state appears 1000 ms after a failure and lasts 3000
                                // ms.
                                postDelayed(() -> {
                                    mCommitView.showError(3000);
                                }, 1000);
                            }

                            @Override
                            public void onEnd(Call call) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                postDelayed(() -> {
                    mCommitView.showError(3000);
                }, 1000);
                toast(R.string.common_sm2_exception);
            }

        } else if (view == mWeChatView) {
            // Any earlier Umeng WeChat authorization is removed first. The dialog shown here stays
            // open until onWXLoginCodeEvent hides it.
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
            showDialog();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "ytrm_wechat_auth_login";
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.sendReq(req);
        } else if (view == mNetIdView) {
            applyNetIdBizReq();
        }
    }

    /**
     * First step of the identity route: it fetches a business request string from the server. A
     * null response or empty string shows a network error toast; otherwise the string goes to
     * doAuthResult.
     */
    private void applyNetIdBizReq() {
        EasyHttp.get(this).api(new JDUCLoginNetIdBizReqApi())
                .request(new HttpCallback<JDUCHttpData<String>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<String> data) {
                        if (data != null && !TextUtils.isEmpty(data.getData())) {
                            doAuthResult(data.getData());
                        } else toast(R.string.common_network_error);
                    }
                });
    }

    /**
     * Passes bizReq to WAuthService. A result code of "C0000000" counts as success, and its two
     * data fields go to doNetIdLogin with isCancel set to 0. Any other code is shown through a
     * string resource whose name is "netid_error_" followed by that code.
     */
    public void doAuthResult(final String bizReq) {
        WParams params = new WParams("YOUR_NETID_ORG_ID", "YOUR_NETID_APP_ID", bizReq, 0);
        WAuthService authService = new WAuthService(this, params);
        authService.getAuthResult(new OnCallBack() {
            @Override
            public void onResult(Result result) {
                System.out.println("-----------" + result.getResultCode());
                System.out.println("-----------" + result.getResultDesc());
                String code = result.getResultCode();
                String message = result.getResultDesc();
                //结果状态码
                if ("C0000000".equals(code)) {
                    String idCardAuthData = result.getResultData().getIdCardAuthData();
                    String certPwdData = result.getResultData().getCertPwdData();
                    doNetIdLogin(bizReq, 0, idCardAuthData, certPwdData);
                } else {
                    toast(getString(getResources().getIdentifier("netid_error_" + result.getResultCode(), "string", getPackageName())));
                }
            }
        });
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        // Returns early when the activity is finishing or destroyed, because the callback can
        // arrive after the screen has closed.
        if (isFinishing() || isDestroyed()) {
            // activity 已经销毁，请不要更新 UI，否则会导致程序崩溃
            return;
        }
        switch (platform) {
            case QQ:
            case WECHAT: {
                break;
            }
            default:
                break;
        }
        String name = data.getName();
        String sex = data.getSex();
        String id = data.getId();
        System.out.println("昵称：" + name + "\n性别：" + sex + "\nid：" + id);
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        toast("第三方登录出错：" + t.getMessage());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action, and only while the commit button is enabled, triggers a commit.
        // Returning true consumes the action; returning false leaves the default editor handling
        // in place.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击提交按钮
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the parent status bar settings and makes the navigation bar white.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    /**
     * MAIN thread mode makes hideDialog and toast run on the UI thread, even if the event is
     * posted from another thread. An empty code shows a failure toast instead of calling the
     * server.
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

    /**
     * Sends the WeChat code with third-party type "7". On success it does the same bookkeeping as
     * the password route but finishes at once.
     */
    private void doWxLogin(String code) {
        EasyHttp.post(this)
                .api(new JDUCLoginThirdApi()
                        .setCode(code)
                        .setThirdAppType("7"))
                .request(new HttpCallback<JDUCHttpData<JDUCUser>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<JDUCUser> data) {
                        JDUCUserUtil.getInstance().setUser(data.getData());
                        EventBus.getDefault().post(new LoginEvent(true));
                        //做任务：每日登录
                        JFConstants.doTask((AppActivity) getActivity(), "MEI_RI_DENG_LU", false, true, false, null);
                        //数数
                        STConstants.getInstance().submitEvent(5, "用户登录", getLocalClassName(), null, null);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A user who has not bound a phone number is sent to PhoneBindActivity
                        // with type 7 and the same code, so binding can finish the login.
                        if (e instanceof ThirdLoginNotBindPhoneException) {
                            PhoneBindActivity.start(getContext(), 7, code);
                        } else {
                            toast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Maps isCancel 1 to mode "R02" and any other value to "R01"; the only caller shown passes 0,
     * giving "R01". idCardAuthData is sent as the code, with third-party type "8".
     */
    private void doNetIdLogin(final String bizReq, int isCancel, final String idCardAuthData, String certPwdData) {
        String code = "";
        if (isCancel == 1) {
            code = "R02";
        } else {
            code = "R01";
        }
        EasyHttp.post(this)
                .api(new JDUCLoginThirdApi()
                        .setCode(idCardAuthData)
                        .setCertPwdData(certPwdData)
                        .setMode(code)
                        .setBizSeq(bizReq)
                        .setThirdAppType("8"))
                .request(new HttpCallback<JDUCHttpData<JDUCUser>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<JDUCUser> data) {
                        JDUCUserUtil.getInstance().setUser(data.getData());
                        EventBus.getDefault().post(new LoginEvent(true));
                        //做任务：每日登录
                        JFConstants.doTask((AppActivity) getActivity(), "MEI_RI_DENG_LU", false, true, false, null);
                        //数数
                        STConstants.getInstance().submitEvent(5, "用户登录", getLocalClassName(), null, null);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // An unbound account opens PhoneBindActivity with type 8 and
                        // idCardAuthData, the same value that was sent as the code.
                        if (e instanceof ThirdLoginNotBindPhoneException) {
                            PhoneBindActivity.start(getContext(), 8, idCardAuthData);
                        } else {
                            toast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in initView; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // 返回真表示黑色字体
        return true;
    }

}
