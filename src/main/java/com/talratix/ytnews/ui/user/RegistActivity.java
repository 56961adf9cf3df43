/*
 * Registers a user by phone number: one button requests an SMS code and starts a 60-second
 * countdown on it, and another submits phone, code and an optional invite code. Both requests need
 * an access token from AccessTokenUtils; when none is cached, the event name and a Bundle of
 * inputs are passed to requestAccessToken instead, and getVerifyNum and doRegist are EventBus
 * subscribers for the matching event types. A server status of -10000 starts the same token
 * request again. Successful registration saves the user, posts a LoginEvent and closes the screen.
 */
package com.talratix.ytnews.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.LoginUserInfo;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.RegistActivityRegistEvent;
import com.talratix.ytnews.event.RegistActivitySendCodeEvent;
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

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity extends BaseActivity {
    @BindView(R.id.regist_text)
    TextView registText;
    @BindView(R.id.regist_getcode)
    TextView registGetcode;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.regist_tel)
    EditText registTel;
    @BindView(R.id.regist_code)
    EditText registCode;
    @BindView(R.id.regist_yaoqing)
    EditText registYaoqing;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read from the intent extra in onCreate and may stay null; doRegist sends it as JSON only
     * when present.
     */
    LoginUserInfo loginUserInfo;
    /**
     * Countdown length in seconds, and also the number of ticks startCount takes.
     */
    int yanzhengmaCount = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        StatusBarUtil.setDarkMode(this);

        initToolBar(toolbar, true, "");
        // A missing extra leaves loginUserInfo null rather than failing.
        loginUserInfo = (LoginUserInfo) getIntent().getSerializableExtra("userlogininfo");

    }

    @OnClick({R.id.regist_getcode, R.id.regist_submit})
    public void onViewClicked(View view) {
        // Both buttons reach this method through the debounced click listeners set up in the view
        // binding.
        switch (view.getId()) {
            case R.id.regist_getcode:
                // A code is requested only for a non-empty number that passes
                // RegexUtils.isMobileSimple; otherwise a toast is shown and no countdown starts.
                if (TextUtils.isEmpty(registTel.getText().toString()) || !RegexUtils.isMobileSimple(registTel.getText().toString())) {
                    ToastUtils.showLong("请输入正确的手机号");


                } else {
                    // The countdown starts before the token check, so the button is locked even if
                    // the request later fails or waits on a token.
                    startCount();
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    // classname and interface name the screen and event type for the token
                    // request; the phone number is not put in the bundle because getVerifyNum
                    // reads it from the field when it runs.
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "RegistActivitySendCodeEvent");
                    if (accessToken != null) {
                        RegistActivitySendCodeEvent registActivitySendCodeEvent = new RegistActivitySendCodeEvent();
                        registActivitySendCodeEvent.setAccessToken(accessToken);
                        registActivitySendCodeEvent.setBundle(bundle);
                        getVerifyNum(registActivitySendCodeEvent);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("RegistActivitySendCodeEvent", bundle);
                    }
                }
                break;
            case R.id.regist_submit:

                // Submit checks only that phone and code are non-empty; the number is not
                // regex-checked here, and the invite code may be blank.
                if (TextUtils.isEmpty(registTel.getText())) {
                    ToastUtils.showLong("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(registCode.getText())) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                String accessToken = AccessTokenUtils.getInstance().getAccessToken();

                // The bundle captures all three inputs at click time, and doRegist reads them from
                // the event's bundle, not from the fields.
                Bundle bundle = new Bundle();
                bundle.putString("account", registTel.getText().toString());
                bundle.putString("yzcode", registCode.getText().toString());
                bundle.putString("yaoqing", registYaoqing.getText().toString());
                bundle.putString("classname", getLocalClassName());
                bundle.putString("interface", "RegistActivityRegistEvent");

                if (accessToken != null) {
                    RegistActivityRegistEvent registActivityRegistEvent = new RegistActivityRegistEvent();
                    registActivityRegistEvent.setAccessToken(accessToken);
                    registActivityRegistEvent.setBundle(bundle);
                    doRegist(registActivityRegistEvent);
                } else {
                    AccessTokenUtils.getInstance().requestAccessToken("RegistActivityRegistEvent", bundle);
                }


                break;

            default:
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyNum(RegistActivitySendCodeEvent event) {
        // Posts the mobile number and token, parses the body into SimpleResponse on the io
        // scheduler and handles it on the main thread; the lifecycle binding ends the stream at
        // DESTROY.
        OkGo.<SimpleResponse>post("https://api.news.example/V15/Ucenter/sendCode")
                .params("mobile", registTel.getText().toString())
                .params("access_token", event.getAccessToken())
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(RegistActivity.this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The HUD is shown on subscribe and closed on success, on ordinary failure
                        // statuses and on error.
                        showProgressHUD("发送中...");
                    }

                    @Override
                    public void onNext(SimpleResponse simpleResponse) {
                        int status = simpleResponse.status;
                        if (status == 1) {

                            dismissProgressHUD();
                            ToastUtils.showLong("验证码已发送");
                        } else if (status == -10000) {
                            // Status -10000 requests a new token under the send-code event name,
                            // passing no bundle.
                            AccessTokenUtils.getInstance().requestAccessToken("RegistActivitySendCodeEvent", null);
                        } else {
                            dismissProgressHUD();
                            // Any other status shows the server's info text.
                            ToastUtils.showLong(simpleResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startCount() {

        // interval emits 0, 1, 2 … one second apart, the map turns them into 60, 59, 58 …, and
        // take(60) stops after the value 1, so the label counts 60 down to 1 over sixty seconds
        // before onComplete resets it.
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .compose(RegistActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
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


                        // The button is disabled as soon as the countdown subscribes, before the
                        // first tick a second later.
                        registGetcode.setClickable(false);
                        registGetcode.setTextColor(getResources().getColor(R.color.text_unselected));
                    }

                    @Override
                    public void onNext(Integer value) {
                        registGetcode.setText(value + "秒后重试");

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Completion also follows the DESTROY binding ending the stream early,
                        // when the bound views may already be cleared; the null check covers that
                        // case.
                        if (registGetcode != null) {
                            registGetcode.setClickable(true);
                            registGetcode.setTextColor(getResources().getColor(R.color.dark_gray));
                            registGetcode.setText("获取验证码");
                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRegist(final RegistActivityRegistEvent event) {

        // Required fields are the account, the code, the token and a fixed source of android.
        HttpParams params = new HttpParams();
        params.put("access_token", event.getAccessToken());
        params.put("source", "android");
        params.put("account", event.getBundle().getString("account"));
        params.put("yzcode", event.getBundle().getString("yzcode"));
        if (loginUserInfo != null) {
            String s = new Gson().toJson(loginUserInfo);
            params.put("loginUserInfo", s);
        }
        // invitecode is sent only when the invite field was non-empty at click time.
        if (!TextUtils.isEmpty(event.getBundle().getString("yaoqing"))) {
            params.put("invitecode", event.getBundle().getString("yaoqing"));
        }
        OkGo.<BaseResponse<UserEntity>>post("https://api.news.example/V15/Ucenter/doRegist")
                .params(params)
                .converter(new JsonConvert<BaseResponse<UserEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<UserEntity>>())
                .compose(RegistActivity.this.<BaseResponse<UserEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity> baseResponse) {
                        int status = baseResponse.status;
                        if (status == 1) {
                            // On status 1 the returned user is saved, a LoginEvent with value 1 is
                            // posted to other subscribers, and the screen closes.
                            UserUtils.saveUser(baseResponse.data);
                            EventBus.getDefault().post(new LoginEvent(1));

                            finish();
                        } else if (status == -10000) {
                            // Status -10000 re-requests a token with the same bundle, so a retry
                            // carries the same account, code and invite code.
                            AccessTokenUtils.getInstance().requestAccessToken("RegistActivityRegistEvent", event.getBundle());
                        } else {
                            ToastUtils.showLong(baseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Transport or parse failures show the generic network error string; this
                        // request shows no progress HUD.
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
