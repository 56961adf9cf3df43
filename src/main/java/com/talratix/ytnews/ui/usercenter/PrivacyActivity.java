/*
 * Shows one of the app's fixed web pages inside a browser fragment: the caller passes a page
 * title, which both labels the navigation bar and selects the URL from NewsConstants. start adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires that flag
 * to start an activity from such a context.
 */
package com.talratix.ytnews.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.news.NewsConstants;

public class PrivacyActivity extends AppActivity {

    private TextView mTitleView;
    private ImageView mBackView;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_privacy;
    }

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.nav_title);
        mBackView = (ImageView) findViewById(R.id.nav_back);

        // The title extra must be present, because a switch on a null String throws
        // NullPointerException.
        String title = getIntent().getStringExtra("title");

        String url = null;
        // Only the three titles below map to a URL, and any other title leaves url null. That null
        // is passed to BrowserFragment as it is.
        switch (title) {
            case "用户协议":
                url = NewsConstants.getAgreementUrl();
                break;
            case "关于我们":
                url = NewsConstants.getAboutUrl();
                break;
            case "隐私政策":
                url = NewsConstants.getPrivacyUrl();
                break;
        }

        mTitleView.setText(getIntent().getStringExtra("title"));

        // Replacing rather than adding leaves a single browser fragment in the container.
        FragmentUtils.replace(getSupportFragmentManager(), BrowserFragment.newInstance(url), R.id.privacy_container);
        setOnClickListener(mBackView);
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
        }
    }
}
