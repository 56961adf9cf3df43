/*
 * Shows a titled web page inside a BrowserFragment. start() passes a title and a URL in the
 * Intent, and initView sets the title and places the fragment in the container. When the URL is
 * empty, the title picks the agreement, privacy or about URL from NewsConstants.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.news.NewsConstants;

/**
 * 打开链接
 */
public class PrivacyActivity extends AppActivity {

    private TextView mTitleView;
    private ImageView mBackView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_privacy;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mBackView = findViewById(R.id.nav_back);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // Fallback mapping by title: start(ctx, "隐私政策", null) loads the privacy URL. Any other
        // title leaves the URL as passed.
        if (TextUtils.isEmpty(url)) {
            switch (title) {
                case "用户协议":
                    url = NewsConstants.getAgreementUrl();
                    break;
                case "隐私政策":
                    url = NewsConstants.getPrivacyUrl();
                    break;
                case "关于我们":
                    url = NewsConstants.getAboutUrl();
                    break;
            }
        }

        mTitleView.setText(getIntent().getStringExtra("title"));
        // Replaces whatever is in privacy_container with a browser fragment for the resolved URL.
        FragmentUtils.replace(getSupportFragmentManager(),
                BrowserFragment.newInstance(url),
                R.id.privacy_container);

        setOnClickListener(mBackView);
    }

    /**
     * Left empty because all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == mBackView) {
            onBackPressed();
        }
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
