/*
 * Settings screen with a switch for playing a video after the splash screen and a cache-size row
 * that clears the app cache. Other rows open the system app-details page for push settings, the
 * account-deletion screen and the guide. The switch reads and writes AppConfigUtil, and the cache
 * label is recomputed from getCacheDir after each clear.
 */
package com.talratix.ytnews.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.guide.GuideActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingsActivity extends AppActivity {

    private TextView mTitleView;
    private ImageView mBackView;

    private SwitchButton mSplashVideoSwitch;

    private RelativeLayout mClearCacheLayout;
    private TextView mCacheValueView;

    private RelativeLayout mPushLayout;
    private RelativeLayout mDeleteLayout;

    private RelativeLayout mPushIDLayout;
    private TextView mPushIdValueView;
    private RelativeLayout mWelcomeLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_settings;
    }

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.nav_title);
        mBackView = (ImageView) findViewById(R.id.nav_back);
        mSplashVideoSwitch = (SwitchButton) findViewById(R.id.setting_item_splashvideo_switch);
        mClearCacheLayout = (RelativeLayout) findViewById(R.id.setting_item_clearcache);
        mCacheValueView = (TextView) findViewById(R.id.setting_item_clearcache_value);
        mPushLayout = (RelativeLayout) findViewById(R.id.setting_item_pushmsg);
        mDeleteLayout = (RelativeLayout) findViewById(R.id.setting_item_deleteaccount);
        mPushIDLayout = (RelativeLayout) findViewById(R.id.setting_item_pushid);
        mPushIdValueView = (TextView) findViewById(R.id.setting_item_pushid_value);
        mWelcomeLayout = (RelativeLayout) findViewById(R.id.setting_item_welcome);

        mTitleView.setText("设置");

        // Setting the starting state without an event keeps the listener below from firing and
        // rewriting the config just because the screen opened.
        mSplashVideoSwitch.setCheckedImmediatelyNoEvent(AppConfigUtil.getInstance().isVideoAfterSplash());

        mSplashVideoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Every user toggle stores the new choice, clears the next-time flag and sets the
                // no-alert flag to true, each through AppConfigUtil.
                AppConfigUtil.getInstance().setVideoAfterSplash(b);
                AppConfigUtil.getInstance().clearVideoAfterSplashNextTime();
                AppConfigUtil.getInstance().setVideoAfterSplashNoAlert(true);
            }
        });

        // The push registration id is filled in even though its row is hidden just below.
        mPushIdValueView.setText(JPushInterface.getRegistrationID(this));
        mCacheValueView.setText(getCacheSize());

        mPushIDLayout.setVisibility(View.GONE);

        setOnClickListener(mBackView, mClearCacheLayout, mPushLayout, mDeleteLayout, mWelcomeLayout);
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
        if (view == mBackView) {
            onBackPressed();
        } else if (view == mClearCacheLayout) {
            clearCache();
        } else if (view == mPushLayout) {
            // Push settings are handled by opening this app's details page in the system settings.
            AppUtils.launchAppDetailsSettings();
        } else if (view == mDeleteLayout) {
            DeleteAccountActivity.start(this);
        } else if (view == mWelcomeLayout) {
            GuideActivity.start(this, true);
        }
    }

    private String getCacheSize() {
        // Returns the formatted total size of the app's internal cache directory, which is the
        // text the cache row shows.
        return FileUtils.getSize(getCacheDir());
    }

    private void clearCache() {
        // Removes the directory's contents but keeps the directory itself. It then shows the
        // dialog and refreshes the label 2000 ms later.
        FileUtils.deleteAllInDir(getCacheDir());

        showDialog();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();

                // Re-reading the size after the delay shows the value measured after the deletion.
                mCacheValueView.setText(getCacheSize());
            }
        }, 2000);

    }
}
