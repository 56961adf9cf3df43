/*
 * Drives phone-number and social sign-in: the user requests an SMS code, enters it, and the screen
 * posts a login request, moving on to registration when the server answers that the account is
 * unknown. Each network step needs an access token; if AccessTokenUtils already has one, the event
 * object is built and passed straight to the matching @Subscribe method, otherwise
 * requestAccessToken receives the event name and a Bundle holding the request inputs. WeChat, QQ
 * and Weibo sign-in fetch the platform profile through ShareSDK and hand it to
 * platformInfoHandler, which enters the same doLogin path with a LoginUserInfo in the bundle. A
 * successful login or registration stores the user, posts LoginEvent(1) and finishes. EventBus
 * registration in onCreate is paired with unregister in onDestroy, and every request stream is
 * disposed on DESTROY.
 */
package com.talratix.ytnews.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.LoginUserInfo;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.LoginActivityLoginEvent;
import com.talratix.ytnews.event.LoginActivityRegistEvent;
import com.talratix.ytnews.event.LoginActivitySendCodeEvent;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * LoginActivity_ViewBinding fills in the bound views below and sets them back to null in its
     * unbind, which is why the countdown callbacks null-check loginGetcode.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.login_getcode)
    TextView loginGetcode;
    @BindView(R.id.login_tel)
    EditText loginTel;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_yaoqing)
    EditText loginYaoqing;
    @BindView(R.id.login_submit)
    RoundTextView loginButton;
    @BindView(R.id.agree_checkbox)
    MaterialCheckBox checkBox;
    /**
     * Fully qualified name of an Activity to open after a successful login, read from the "target"
     * extra; null or empty means the screen just finishes.
     */
    String targetClass;
    /**
     * Countdown length in seconds; startCount uses it both as the first number shown and as the
     * number of ticks, so changing it changes both.
     */
    int yanzhengmaCount = 60;

    /**
     * Returns false for the BaseActivity hook; the status bar is adjusted through StatusBarUtil in
     * onCreate instead.
     */
    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registration lets the three @Subscribe methods receive events posted on the bus; it must
        // stay matched by the unregister in onDestroy, or EventBus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);
        initToolBar(toolbar, true, "");
        // Null when the caller passed no target; doLogin checks it with TextUtils.isEmpty before
        // using it.
        targetClass = getIntent().getStringExtra("target");
    }

    /**
     * One handler for all seven clickable views, dispatched by view id; each validation failure
     * shows a toast and returns before any request or countdown starts.
     */
    @OnClick({R.id.login_yinsizhengce, R.id.login_getcode, R.id.login_wx, R.id.login_fuwuxieyi, R.id.login_submit, R.id.login_qq, R.id.login_wb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_yinsizhengce:
                //隐私政策
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.login_getcode:
                //获取验证码
                if (TextUtils.isEmpty(loginTel.getText()) || !RegexUtils.isMobileSimple(loginTel.getText())) {
                    ToastUtils.showLong("请输入正确的手机号");
                    return;
                }
                // The countdown starts before the token check, so the button is locked whether the
                // code request is sent at once or waits for requestAccessToken.
                startCount();
                String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                Bundle bundle = new Bundle();
                bundle.putString("classname", getLocalClassName());
                bundle.putString("interface", "LoginActivitySendCodeEvent");
                // With a cached token the event is built here and getVerifyNum is called directly;
                // otherwise the bundle naming this class and the event type goes to
                // requestAccessToken.
                if (accessToken != null) {
                    //发起请求
                    LoginActivitySendCodeEvent changeUserInfoEvent = new LoginActivitySendCodeEvent();
                    changeUserInfoEvent.setAccessToken(accessToken);
                    changeUserInfoEvent.setBundle(bundle);
                    getVerifyNum(changeUserInfoEvent);
                } else {
                    AccessTokenUtils.getInstance().requestAccessToken("LoginActivitySendCodeEvent", bundle);
                }
                break;
            case R.id.login_wx:
                //微信登录
                platformLogin(Wechat.NAME);
                break;
            case R.id.login_qq:
                //QQ登录
                platformLogin(QQ.NAME);
                break;
            case R.id.login_wb:
                //微博登录
                platformLogin(SinaWeibo.NAME);
                break;
            case R.id.login_fuwuxieyi:
                //服务协议
                Intent intent1 = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);
                break;
            case R.id.login_submit:
                //登录
                if (TextUtils.isEmpty(loginTel.getText())) {
                    ToastUtils.showLong("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(loginCode.getText())) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                if (!checkBox.isChecked()) {
                    ToastUtils.showLong("请先阅读并同意隐私政策及用户协议");
                    return;
                }
                String accessToken2 = AccessTokenUtils.getInstance().getAccessToken();
                Bundle bundle2 = new Bundle();
                bundle2.putString("account", loginTel.getText().toString());
                bundle2.putString("yzcode", loginCode.getText().toString());
                // The invitation code travels with the login bundle because doLogin copies it into
                // the registration bundle when the server reports an unknown account.
                bundle2.putString("yaoqing", loginYaoqing.getText().toString());
                bundle2.putString("classname", getLocalClassName());
                bundle2.putString("interface", "LoginActivityLoginEvent");
                if (accessToken2 != null) {
                    //发起请求
                    LoginActivityLoginEvent changeUserInfoEvent = new LoginActivityLoginEvent();
                    changeUserInfoEvent.setAccessToken(accessToken2);
                    changeUserInfoEvent.setBundle(bundle2);
                    doLogin(changeUserInfoEvent);
                } else {
                    AccessTokenUtils.getInstance().requestAccessToken("LoginActivityLoginEvent", bundle2);
                }
                break;
        }
    }

    /**
     * Called directly from onViewClicked and also an EventBus subscriber on the main thread; the
     * mobile number is read from the text field at call time, not from the event's bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyNum(LoginActivitySendCodeEvent event) {
        OkGo.<SimpleResponse>post("https://api.newsportal.example/ytnews/V15/Ucenter/sendCode")
                .params("mobile", loginTel.getText().toString())
                .params("access_token", event.getAccessToken())
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("发送中...");
                    }

                    @Override
                    public void onNext(SimpleResponse simpleResponse) {
                        // Status 1 means the code was sent, -10000 means the access token is no
                        // longer valid and a new one is requested, and any other status shows the
                        // server's info text.
                        if (simpleResponse.status == 1) {
                            dismissProgressHUD();
                            ToastUtils.showLong("验证码已发送");
                        } else if (simpleResponse.status == -10000) {
                            //token失效，重新获取
                            AccessTokenUtils.getInstance().requestAccessToken("LoginActivitySendCodeEvent", null);
                        } else {
                            dismissProgressHUD();
                            ToastUtils.showLong(simpleResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Counts down on the get-code button once per second: interval emits 0, 1, 2, … starting after
     * one second, map turns tick n into yanzhengmaCount - n, and take stops after yanzhengmaCount
     * values. With 60 the button reads 60 after one second and 1 after sixty seconds, then
     * onComplete restores it.
     */
    private void startCount() {
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) {
                        return yanzhengmaCount - aLong.intValue();
                    }
                })
                .take(yanzhengmaCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disabling the button in onSubscribe stops a second tap from starting an
                        // overlapping timer while this one is still running.
                        loginGetcode.setClickable(false);
                        loginGetcode.setTextColor(getResources().getColor(R.color.text_unselected));
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // loginGetcode is null once the view binding has been cleared, and the
                        // check skips the update then.
                        if (loginGetcode != null) {
                            loginGetcode.setText(integer + "秒后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (loginGetcode != null) {
                            loginGetcode.setClickable(true);
                            loginGetcode.setTextColor(getResources().getColor(R.color.dark_gray));
                            loginGetcode.setText("获取验证码");
                        }

                    }
                });
    }

    /**
     * Social sign-in is refused until the agreement box is checked, the same rule the phone login
     * path applies.
     */
    private void platformLogin(String platformName) {
        if (!checkBox.isChecked()) {
            ToastUtils.showLong("请先阅读并同意隐私政策及用户协议");
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener turns ShareSDK results into messages for platformInfoHandler: what 0 with a
        // LoginUserInfo on success, -1 with the platform name on error, -2 with no payload on
        // cancel.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Only the ACTION_USER_INFOR result, which the showUser call below asks for, is
                // turned into a login.
                if (action == Platform.ACTION_USER_INFOR) {
                    //其他平台登陆成功
                    LoginUserInfo loginUserInfo = new LoginUserInfo();
                    PlatformDb db = platform.getDb();
                    // Gender maps "m" to "1"; "f", null and any other value all end up as "0".
                    String sex = "0";
                    if ("m".equals(db.getUserGender())) {
                        sex = "1";
                    } else if ("f".equals(db.getUserGender())) {
                        sex = "0";
                    }
                    loginUserInfo.setSex(sex);
                    loginUserInfo.setPic(db.getUserIcon());//返回用户的头像地址
                    loginUserInfo.setLoginUserId(db.getUserId());//唯一标示
                    loginUserInfo.setNickname(db.getUserName());
                    loginUserInfo.setPlatform(platformName);
                    Message message = platformInfoHandler.obtainMessage(0);
                    message.obj = loginUserInfo;
                    message.sendToTarget();
                    // removeAccount runs only after every value has been copied out of the
                    // PlatformDb into loginUserInfo.
                    platform.removeAccount(true);

                }

            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                t.printStackTrace();
                Message message = platformInfoHandler.obtainMessage(-1);
                message.obj = platformName;
                message.sendToTarget();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                platformInfoHandler.sendEmptyMessage(-2);
            }
        });
        // This HUD is dismissed at the start of platformInfoHandler's callback, whichever of the
        // three outcomes arrives.
        showProgressHUD("验证中...");
        //获取用户资料
        platform.showUser(null);
    }

    /**
     * Created in a field initializer, so it is tied to the looper of the thread that constructs
     * the activity, and the social login continues on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler platformInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissing before the switch covers every message, including what -2 from a cancel,
            // which has no case of its own.
            dismissProgressHUD();
            switch (msg.what) {
                case 0:
                    LoginUserInfo loginUserInfo = (LoginUserInfo) msg.obj;
                    String accessToken2 = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle2 = new Bundle();
                    // This bundle carries the LoginUserInfo but no account or yzcode, so doLogin
                    // finds those keys empty on this path and adds platform and loginUserId
                    // instead.
                    bundle2.putSerializable("loginUserInfo", loginUserInfo);
                    bundle2.putString("classname", getLocalClassName());
                    bundle2.putString("interface", "LoginActivityLoginEvent");
                    if (accessToken2 != null) {
                        //发起请求
                        LoginActivityLoginEvent changeUserInfoEvent = new LoginActivityLoginEvent();
                        changeUserInfoEvent.setAccessToken(accessToken2);
                        changeUserInfoEvent.setBundle(bundle2);
                        doLogin(changeUserInfoEvent);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("LoginActivityLoginEvent", bundle2);
                    }
                    break;
                case -1:
                    ToastUtils.showLong((String) msg.obj + "验证失败");
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Builds the login parameters from the event's bundle; a LoginUserInfo in the bundle marks a
     * social sign-in and adds the platform name and the platform user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doLogin(LoginActivityLoginEvent event) {
        HttpParams params = new HttpParams();
        params.put("access_token", event.getAccessToken());
        params.put("account", event.getBundle().getString("account"));
        params.put("yzcode", event.getBundle().getString("yzcode"));
        // The observer below captures loginUserInfo to pick the registration route when the server
        // reports an unknown account.
        LoginUserInfo loginUserInfo = (LoginUserInfo) event.getBundle().getSerializable("loginUserInfo");
        if (loginUserInfo != null) {
            params.put("platform", loginUserInfo.getPlatform());
            params.put("loginUserId", loginUserInfo.getLoginUserId());
        }
        OkGo.<BaseResponse<UserEntity>>post("https://api.newsportal.example/ytnews/V15/Ucenter/doLogin")
                .params(params)
                .converter(new JsonConvert<BaseResponse<UserEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<UserEntity>>())
                .compose(this.<BaseResponse<UserEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("验证中...");
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity> userEntityBaseResponse) {
                        dismissProgressHUD();
                        if (userEntityBaseResponse.status == 1) {
                            UserUtils.saveUser(userEntityBaseResponse.data);
                            EventBus.getDefault().post(new LoginEvent(1));
                            finish();
                            // finish() comes before starting the target, so the login screen is
                            // not left under it; a name that Class.forName cannot resolve is only
                            // logged.
                            if (!TextUtils.isEmpty(targetClass)) {
                                try {
                                    ActivityUtils.startActivity((Class<? extends Activity>) Class.forName(targetClass));
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (userEntityBaseResponse.status == -1) {
                            if (loginUserInfo != null) {
                                Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                                intent.putExtra("userlogininfo", loginUserInfo);
                                startActivity(intent);
                            } else {
                                String accessToken2 = AccessTokenUtils.getInstance().getAccessToken();
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("account", event.getBundle().getString("account"));
                                bundle2.putString("yzcode", event.getBundle().getString("yzcode"));
                                bundle2.putString("yaoqing", event.getBundle().getString("yaoqing"));
                                bundle2.putString("classname", getLocalClassName());
                                bundle2.putString("interface", "LoginActivityRegistEvent");
                                if (accessToken2 != null) {
                                    //发起请求
                                    LoginActivityRegistEvent changeUserInfoEvent = new LoginActivityRegistEvent();
                                    changeUserInfoEvent.setAccessToken(accessToken2);
                                    changeUserInfoEvent.setBundle(bundle2);
                                    doRegist(changeUserInfoEvent);
                                } else {
                                    AccessTokenUtils.getInstance().requestAccessToken("LoginActivityRegistEvent", bundle2);
                                }
                            }
                        } else if (userEntityBaseResponse.status == -10000) {
                            //token失效，重新获取
                            AccessTokenUtils.getInstance().requestAccessToken("LoginActivityLoginEvent", event.getBundle());
                        } else {
                            ToastUtils.showLong(userEntityBaseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers a phone account from the bundle's account and code; the invitation code is sent as
     * invitecode only when it is non-empty, and source is always "android".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRegist(LoginActivityRegistEvent event) {
        HttpParams params = new HttpParams();
        params.put("access_token", event.getAccessToken());
        params.put("account", event.getBundle().getString("account"));
        params.put("yzcode", event.getBundle().getString("yzcode"));
        params.put("source", "android");
        if (!TextUtils.isEmpty(event.getBundle().getString("yaoqing"))) {
            params.put("invitecode", event.getBundle().getString("yaoqing"));
        }

        OkGo.<BaseResponse<UserEntity>>post("https://api.newsportal.example/ytnews/V15/Ucenter/doRegist")
                .params(params)
                .converter(new JsonConvert<BaseResponse<UserEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<UserEntity>>())
                .compose(this.<BaseResponse<UserEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("验证中...");
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity> userEntityBaseResponse) {
                        dismissProgressHUD();
                        // Success is handled as in doLogin except that no target activity is
                        // opened after finish.
                        if (userEntityBaseResponse.status == 1) {
                            UserUtils.saveUser(userEntityBaseResponse.data);
                            EventBus.getDefault().post(new LoginEvent(1));
                            finish();
                        } else if (userEntityBaseResponse.status == -10000) {
                            //token失效，重新获取
                            AccessTokenUtils.getInstance().requestAccessToken("LoginActivityRegistEvent", event.getBundle());
                        } else {
                            ToastUtils.showLong(userEntityBaseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
