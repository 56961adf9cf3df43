/*
 * Shows the app settings screen. It has three switches: video after the splash, personalised
 * suggestions (shown only when logged in), and platform ads. It also shows the cache size with a
 * clear action, and rows that open push settings, the guide screen and account deletion. initView
 * sets each switch from stored config without firing its listener, then attaches the listener, so
 * only a user's toggle writes a value back. The suggestion switch is the only one saved to the
 * server, and it is flipped back silently if that request fails. The push-ID and env-data rows are
 * filled in and then hidden, so their copy branches in onClick run only when those rows are
 * visible.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.FileUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.demohttp.model.HttpData;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCSetPersonalSuggestApi;
import com.talratix.ytnews.ui.guide.GuideActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils;

public class SettingsActivity extends AppActivity {

    /**
     * A non-Activity Context gets FLAG_ACTIVITY_NEW_TASK, the same as the other screens' start
     * helpers.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ImageView mBackView;
    private TextView mTitleView;
    private SwitchButton mSplashVideoSwitch;
    private RelativeLayout mClearCacheLayout;
    private TextView mCacheValueView;
    private RelativeLayout mPushLayout;
    private RelativeLayout mDeleteLayout;
    private LinearLayout mSuggestionLayout;
    private RelativeLayout mPushIDLayout;
    private TextView mPushIdValueView;
    private RelativeLayout mWelcomeLayout;
    private RelativeLayout mEnvDataLayout;
    private TextView mEnvDataValueView;
    private SwitchButton mSuggestionSwitch;
    private View mSuggestionLine;
    private LinearLayout mPlatformAdLayout;
    private SwitchButton mPlatformAdSwitch;



    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_settings;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mBackView = findViewById(R.id.nav_back);
        mSplashVideoSwitch = findViewById(R.id.setting_item_splashvideo_switch);
        mClearCacheLayout = findViewById(R.id.setting_item_clearcache);
        mCacheValueView = findViewById(R.id.setting_item_clearcache_value);
        mPushLayout = findViewById(R.id.setting_item_pushmsg);
        mDeleteLayout = findViewById(R.id.setting_item_deleteaccount);
        mPushIDLayout = findViewById(R.id.setting_item_pushid);
        mPushIdValueView = findViewById(R.id.setting_item_pushid_value);
        mWelcomeLayout = findViewById(R.id.setting_item_welcome);
        mEnvDataLayout = findViewById(R.id.setting_item_bankenv);
        mEnvDataValueView = findViewById(R.id.setting_item_bankenv_value);
        mSuggestionLayout = findViewById(R.id.setting_item_suggestions);
        mSuggestionSwitch = findViewById(R.id.setting_item_suggestions_switch);
        mSuggestionLine = findViewById(R.id.setting_item_suggestions_line);
        mPlatformAdLayout = findViewById(R.id.setting_item_platform_ad);
        mPlatformAdSwitch = findViewById(R.id.setting_item_platform_ad_switch);


        mTitleView.setText("设置");

        // The NoEvent setter does not call the listener. The listener is attached afterwards, so
        // loading the saved value does not count as a change.
        mSplashVideoSwitch.setCheckedImmediatelyNoEvent(AppConfigUtil.getInstance().isVideoAfterSplash());
        mSplashVideoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle, in either direction, also clears the next-time marker and sets the
                // no-alert flag to true, along with saving the new choice.
                AppConfigUtil.getInstance().setVideoAfterSplash(isChecked);
                AppConfigUtil.getInstance().clearVideoAfterSplashNextTime();
                AppConfigUtil.getInstance().setVideoAfterSplashNoAlert(true);
            }
        });

        // This row reads getUser(), so it is only filled in and shown while someone is logged in.
        // When nobody is logged in, the row and its divider are hidden and no listener is
        // attached.
        if (JDUCUserUtil.getInstance().isLogin()){
            mSuggestionLayout.setVisibility(View.VISIBLE);
            mSuggestionLine.setVisibility(View.VISIBLE);
            // 设置隐私设置
            mSuggestionSwitch.setCheckedImmediatelyNoEvent(JDUCUserUtil.getInstance().getUser().isPrivacySwitch());
            mSuggestionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // By the time this runs the switch already shows the new value.
                    // setSuggestionSwitch only undoes it if the request fails.
                    setSuggestionSwitch(isChecked);
                }
            });
        } else {
            mSuggestionLayout.setVisibility(View.GONE);
            mSuggestionLine.setVisibility(View.GONE);
        }

        // The platform-ad choice is stored only in local config, and no request is sent.
        mPlatformAdSwitch.setCheckedImmediatelyNoEvent(AppConfigUtil.getInstance().isPlatfromAdEnable());
        mPlatformAdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfigUtil.getInstance().setPlatfromAdEnable(isChecked);
            }
        });


        mPushIdValueView.setText(JPushInterface.getRegistrationID(this));
        // The cache size is read once here and read again only after clearCache.
        mCacheValueView.setText(getCacheSize());
        mEnvDataValueView.setText(FENREVEXEvokeUtils.getEnvDataSdk(getContext()));

        // Both rows are filled in first and then hidden. A view set to GONE gets no clicks, so
        // their handlers stay unused while the rows are hidden.
        mPushIDLayout.setVisibility(View.GONE);
        mEnvDataLayout.setVisibility(View.GONE);

        // The delete row follows the login state as it is when the screen is built.
        if (JDUCUserUtil.getInstance().isLogin()) {
            mDeleteLayout.setVisibility(View.VISIBLE);
        } else {
            mDeleteLayout.setVisibility(View.GONE);
        }

        // The three switches are not in this list, because their own change listeners handle them.
        setOnClickListener(mBackView, mClearCacheLayout, mPushLayout, mDeleteLayout, mWelcomeLayout, mEnvDataLayout, mPushIDLayout);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }


    @Override
    public void onClick(View view) {
        if (view == mBackView) {
            onBackPressed();
        } else if (view == mClearCacheLayout) {
            clearCache();
        } else if (view == mPushLayout) {
            AppUtils.launchAppDetailsSettings();
        } else if (view == mDeleteLayout) {
            // Login is checked again when the row is tapped, not only when the row was shown.
            if (JDUCUserUtil.getInstance().isLogin()){
                DeleteAccountActivity.start(this);
            }else {
                toast("请先登录");
            }

        } else if (view == mWelcomeLayout) {
            GuideActivity.start(SettingsActivity.this,true);
        } else if (view == mEnvDataLayout) {
            // The env data is fetched again from the SDK rather than taken from the hidden text
            // view.
            ClipboardUtils.copyText(FENREVEXEvokeUtils.getEnvDataSdk(getContext()));
            toast("已复制");
        } else if (view == mPushIDLayout) {
            ClipboardUtils.copyText(mPushIdValueView.getText());
            toast("已复制");
        }
    }

    private String getCacheSize() {
        // Returns a readable size string for the whole app cache directory, including its
        // subfolders.
        return FileUtils.getSize(getCacheDir());
    }

    private void clearCache() {
        // The files are deleted at once on the calling thread. The 2000 ms dialog only waits
        // before the size is read again and shown.
        FileUtils.deleteAllInDir(getCacheDir());
        showDialog();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                mCacheValueView.setText(getCacheSize());
            }
        }, 2000);
    }

    /**
     * Sends the new suggestion setting to the server, and keeps the switch as toggled unless the
     * request fails.
     */
    private void setSuggestionSwitch(boolean isChecked){
        EasyHttp.post(this)
                .api(new JDUCSetPersonalSuggestApi()
                        .setPrivacySwitch(isChecked)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void>data) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // When the request fails, the switch goes back to !isChecked without
                        // firing an event, so undoing the change does not send another request.
                        if (mSuggestionSwitch != null){
                            mSuggestionSwitch.setCheckedNoEvent(!isChecked);
                        }
                    }

                });
    }

}
