/*
 * Loads H5 pages in an X5 WebView with JavaScript and DOM storage on, and tracks whether the
 * current page is still on the host the app opened. loadUrl clears the opened host. The nested
 * client's onPageStarted then records each page's host, and takes it as the opened host whenever
 * none is set. isOnOpenedHost compares the two values. Host tracking needs a BrowserViewClient set
 * through setBrowserViewClient, or a subclass that calls super. Lifecycle-driven pause, resume and
 * destroy start only after setLifecycleOwner.
 */
package com.talratix.ytnews.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 加载 H5 页面的腾讯 X5 WebView：打开 JavaScript 和 DOM 存储，跟随界面的生命周期暂停、恢复和销毁
 */
public class X5BrowserView extends WebView implements LifecycleEventObserver {

    /** 应用自己打开（loadUrl）的页面落地的 host 和当前页面的 host，在页面开始加载时记下（JS 接口在后台线程调用，不能在那里调 getUrl） */
    private volatile String mOpenedHost, mPageHost;

    public X5BrowserView(Context context) {
        this(context, null);
    }

    public X5BrowserView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so no theme WebView style is applied.
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5BrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 跟随这个界面的生命周期
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * 当前页面是否还在应用打开的站点上（和应用 loadUrl 后第一个页面的 host 相同）：JS 接口只回答这个站点的页面
     */
    public boolean isOnOpenedHost() {
        // TextUtils.equals treats two nulls as equal. Example: opened "a.com" and current "a.com"
        // gives true, while current "b.com" gives false.
        return TextUtils.equals(mPageHost, mOpenedHost);
    }

    @Override
    public void loadUrl(String url) {
        // Clearing lets the next page start set the opened host afresh.
        mOpenedHost = null;
        super.loadUrl(url);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            // Only the view's own onResume and onPause are called here; no timer calls are made.
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                // Removing the observer first keeps later events away from the destroyed view.
                source.getLifecycle().removeObserver(this);
                stopLoading();
                // The view is detached before destroy, so its parent drops it.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                destroy();
                break;
            default:
                break;
        }
    }

    /**
     * 页面事件：http / https 链接在本页加载，其他协议（电话、应用跳转等）交给系统打开；
     * 页面开始加载时记下它的 host，子类重写 onPageStarted 时要调用 super
     */
    public static class BrowserViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null scheme (no "scheme:" prefix) is loaded in the page like http.
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return false;
            }
            try {
                // NEW_TASK is set because the view's Context may not be an Activity.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // 没有能打开这个协议的应用
            }
            // True is returned whether or not an app handled the URL, so the X5 view never loads
            // it.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The cast fails with ClassCastException if this client is used on another WebView
            // type.
            X5BrowserView browserView = (X5BrowserView) view;
            // A host-less URL gives null here, leaving the opened host unset until a page with a
            // host starts.
            browserView.mPageHost = Uri.parse(url).getHost();
            if (browserView.mOpenedHost == null) {
                browserView.mOpenedHost = browserView.mPageHost;
            }
        }
    }

    /**
     * 浏览器事件（标题、进度、图标），由子类处理
     */
    public static class BrowserChromeClient extends WebChromeClient {

        /**
         * @param view 设置这个客户端的 X5BrowserView
         */
        public BrowserChromeClient(X5BrowserView view) {
        }
    }
}
