/*
 * Shows either the signed-in user's profile summary or the sign-in prompts, along with the app
 * version and the image cache size, and sends taps on its entries to other screens. refreshUI
 * holds all the display logic that depends on login state. It runs at creation and again whenever
 * a LoginEvent or UserInfoChangedEvent arrives over EventBus, which this activity joins in
 * onCreate and leaves in onDestroy. One click handler serves every tappable view, and entries that
 * need an account send users without one to LoginActivity instead. Clearing the cache runs on an
 * IO thread and reports the new size back on the main thread.
 */
package com.talratix.ytnews.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.UserInfoChangedEvent;
import com.talratix.ytnews.utils.CacheUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.WebViewActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends BaseActivity {
    /**
     * Shows the cache size; refreshUI fills it, and the cache-clear flow overwrites it first with
     * a progress text and then with the new size.
     */
    @BindView(R.id.usercenter_cache_value)
    TextView cacheValue;
    /**
     * Profile block, visible only while UserUtils.getUser() returns a user; the two login layouts
     * below are shown in the opposite case.
     */
    @BindView(R.id.login_uinfolayout)
    LinearLayout loginUinfolayout;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.login_layout1)
    LinearLayout loginLayout1;
    @BindView(R.id.login_pic)
    CircleImageView loginPic;
    @BindView(R.id.login_nickname)
    TextView loginNickname;
    @BindView(R.id.login_account)
    TextView loginAccount;
    /**
     * Holds the version label, set once in onCreate.
     */
    @BindView(R.id.usercenter_about_value)
    TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);

        StatusBarUtil.setDarkMode(this);
        // Registered here and unregistered in onDestroy, so the event handlers below can fire only
        // between those two calls.
        EventBus.getDefault().register(this);

        // A version name of 2.1.0 is shown as V2.1.0.
        versionView.setText("V" + App.getInstance().getVersionName());
        refreshUI();
    }

    /**
     * Switches between the signed-in and signed-out layouts based on the user stored by UserUtils,
     * then refreshes the cache size in both cases.
     */
    private void refreshUI() {
        UserEntity obj = UserUtils.getUser();
        if (obj != null) {

            // INVISIBLE rather than GONE, so the hidden layouts keep their space and the page does
            // not shift between the two states.
            loginLayout.setVisibility(View.INVISIBLE);
            loginLayout1.setVisibility(View.INVISIBLE);
            loginUinfolayout.setVisibility(View.VISIBLE);

            // The account masking below needs an account of at least 4 characters, otherwise
            // substring throws; an 11-character account 13812345678 becomes 138****5678.
            loginNickname.setText(obj.getNickname());
            // Show only the first 3 and last 4 characters of the account
            loginAccount.setText(obj.getAccount().substring(0, 3) + "****" + obj.getAccount().substring(obj.getAccount().length() - 4));

            // The same fallback image is shown while loading and when loading fails, so a null or
            // broken picture address still leaves an image in the circle.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_picture1)
                    .error(R.mipmap.no_picture1)
                    .centerCrop();
            // Loading with the application context ties the request to the app rather than to this
            // activity.
            Glide.with(getApplicationContext()).load(obj.getPic()).apply(options).into(loginPic);
        } else {

            loginLayout.setVisibility(View.VISIBLE);
            loginLayout1.setVisibility(View.VISIBLE);
            loginUinfolayout.setVisibility(View.INVISIBLE);
        }

        cacheValue.setText(CacheUtils.getInstance().getCacheSize(this));
    }

    /**
     * Delivered on the main thread because refreshUI touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        refreshUI();
        // An empty or absent clientId in the push preferences means there is nothing to bind, so
        // App.bindClientId is called only with a stored value.
        if (!TextUtils.isEmpty(getSharedPreferences("push", Context.MODE_PRIVATE).getString("clientId", ""))) {
            App.getInstance().bindClientId(getSharedPreferences("push", Context.MODE_PRIVATE).getString("clientId", ""));
        }
    }

    /**
     * Redraws the profile block after the user's details change elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        refreshUI();
    }

    /**
     * Single click entry point for every listed view; UserCenterActivity_ViewBinding attaches a
     * listener to each view that calls this method.
     */
    @OnClick({R.id.usercenter_back, R.id.login_onekey, R.id.login_tel, R.id.login_pic, R.id.login_nickname
            , R.id.usercenter_about, R.id.usercenter_zhengce, R.id.login_account, R.id.usercenter_feedback
            , R.id.usercenter_shoucang, R.id.usercenter_pinglun, R.id.usercenter_minsheng, R.id.usercenter_ziliao
            , R.id.usercenter_yaoqing, R.id.usercenter_cache, R.id.usercenter_xieyi, R.id.usercenter_shenbian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.usercenter_back:
                finish();
                break;
            case R.id.login_onekey:
            case R.id.login_tel:
                ActivityUtils.startActivity(LoginActivity.class);
                break;

            case R.id.login_nickname:
            case R.id.login_pic:
            case R.id.login_account:
            case R.id.usercenter_ziliao:
                // These four entries open the profile editor only when a user is stored, otherwise
                // LoginActivity; the checks below follow the same rule for their own screens.
                ActivityUtils.startActivity(UserUtils.getUser() == null ? LoginActivity.class : UserInfoActivity.class);
                break;

            case R.id.usercenter_about:
                // WebViewActivity reads the page title, address and toolbar flag from these
                // extras.
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtra("title", "关于我们");
                webIntent.putExtra("url", "http://portal.example/page/aboutus.shtml?from=phone");
                webIntent.putExtra("toolbar", true);
                startActivity(webIntent);
                break;

            case R.id.usercenter_zhengce:
                // The privacy and agreement entries open the same PrivacyActivity and differ only
                // in the title extra.
                Intent intent = new Intent(this, PrivacyActivity.class);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;

            case R.id.usercenter_xieyi:
                Intent intent1 = new Intent(this, PrivacyActivity.class);
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);
                break;

            case R.id.usercenter_feedback:
                ActivityUtils.startActivity(FeedbackActivity.class);
                break;

            case R.id.usercenter_shoucang:
                ActivityUtils.startActivity(UserUtils.getUser() == null ? LoginActivity.class : MyFavorActivity.class);
                break;

            case R.id.usercenter_pinglun:
                ActivityUtils.startActivity(UserUtils.getUser() == null ? LoginActivity.class : MyCommentActivity.class);
                break;

            case R.id.usercenter_minsheng:
                ActivityUtils.startActivity(UserUtils.getUser() == null ? LoginActivity.class : MyQuestionsActivity.class);
                break;

            case R.id.usercenter_yaoqing:
                ActivityUtils.startActivity(UserUtils.getUser() == null ? LoginActivity.class : InviteActivity.class);
                break;
            case R.id.usercenter_shenbian:
                ActivityUtils.startActivity(UserUtils.getUser() == null ? LoginActivity.class : MyAroundActivity.class);
                break;

            case R.id.usercenter_cache:
                // Cache clearing runs off the main thread. bindUntilEvent disposes the stream on
                // DESTROY, so no callback touches the views of a destroyed activity.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // Clearing first and measuring afterwards means the emitted text is the
                        // size left after the clear.
                        CacheUtils.getInstance().clearImageAllCache(UserCenterActivity.this);
                        e.onNext(CacheUtils.getInstance().getCacheSize(UserCenterActivity.this));
                        e.onComplete();
                    }
                }).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Runs on the subscribing thread, which is the main thread here,
                                // before the IO work starts, so the in-progress text appears at
                                // once.
                                cacheValue.setText("清理中");
                            }

                            @Override
                            public void onNext(String s) {
                                cacheValue.setText(s);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the label falls back to the size as measured now,
                                // which may reflect a partial clear.
                                cacheValue.setText(CacheUtils.getInstance().getCacheSize(UserCenterActivity.this));
                            }

                            // Nothing to do here: onNext has already shown the final size.
                            @Override
                            public void onComplete() {

                            }
                        });
                break;

        }
    }

    /**
     * Returns true so BaseActivity treats this screen as having a translucent status bar.
     */
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default bus would keep a reference to the finished activity and keep
        // calling refreshUI on it.
        EventBus.getDefault().unregister(this);
    }
}
