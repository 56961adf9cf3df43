/*
 * Shows a web page from a URL argument inside the X5 browser view, with an optional navigation
 * bar. The loading status appears once the load starts. It is cleared, together with the
 * pull-to-refresh spinner, when the page finishes. A load error swaps in an error status whose
 * retry reloads the page. Links clicked in the page never navigate this view: http and https links
 * open in a separate browser activity, and every other link is dropped.
 */
package com.talratix.ytnews.ui.service;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.action.StatusAction;
import com.talratix.ytnews.aop.CheckNet;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.widget.StatusLayout;
import com.talratix.ytnews.widget.X5BrowserView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;

/**
 *    desc   : 服务页面
 */
public final class ServiceFragment extends AppFragment<AppActivity> implements StatusAction, OnRefreshListener {

    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_IN_HIDE_NAV = "hideNav";

    /**
     * Read from the arguments; true hides the whole navigation bar.
     */
    private boolean mHideNav;

    private SmartRefreshLayout mRefreshLayout;
    private X5BrowserView mBrowserView;
    private TextView mTitleView;
    private StatusLayout mStatusLayout;

    @Log
    public static ServiceFragment newInstance(String url, boolean hideNav) {
        ServiceFragment frontPageFragment = new ServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_URL, url);
        bundle.putBoolean(INTENT_KEY_IN_HIDE_NAV, hideNav);
        frontPageFragment.setArguments(bundle);
        return frontPageFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_service;
    }

    @Override
    protected void initView() {
        mHideNav = getBoolean(INTENT_KEY_IN_HIDE_NAV);
        findViewById(R.id.service_nav_bar).setVisibility(mHideNav ? View.GONE : View.VISIBLE);
        mTitleView = findViewById(R.id.nav_title);
        mTitleView.setText("服务");
        // The back arrow is always hidden here, leaving only the title.
        findViewById(R.id.nav_back).setVisibility(View.GONE);
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);

        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new X5BrowserView.BrowserChromeClient(mBrowserView));

        // The loading status stays up until onPageFinished calls showComplete.
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
        showLoading();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }
    /**
     * Shared by pull-to-refresh and by the retry action of the error status.
     */
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }




    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    private class AppBrowserViewClient extends X5BrowserView.BrowserViewClient {

        /**
         * Replaces the page with the error status, and tapping its retry calls reload.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 加载网页失败时回调
            post(() -> showError(listener -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 开始加载网页时回调
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 完成加载网页时回调
            super.onPageFinished(view, url);

            // Stops any pull-to-refresh spinner and switches from the loading status back to the
            // page content.
            mRefreshLayout.finishRefresh();
            showComplete();
        }

        /**
         * Returning true tells the web view not to load the URL itself, and every branch here
         * returns true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 拦截网页 url 跳转事件
            String scheme = Uri.parse(url).getScheme();
            // A URL without a scheme is dropped.
            if (scheme == null) {
                return true;
            }
            switch (scheme.toLowerCase()) {
                case "http":
                case "https":
                    // 跳转网页
                    X5BrowserActivity.start(getAttachActivity(), url);
                    return true;
                default:
                    return true;
            }
        }
    }
}
