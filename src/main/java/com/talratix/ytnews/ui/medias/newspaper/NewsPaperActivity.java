/*
 * Hosts a web page in an in-app browser, showing load progress, page title and error or retry
 * state around it. It also exposes a JavaScript bridge named "app" that lets the page read user
 * and device data, open native screens and configure sharing. The share fields start from the
 * launch intent, gain fallbacks when a page finishes loading, and can be overwritten later by the
 * page through shareTo; showShare reads whatever values they hold at click time. Login changes
 * arrive over EventBus and are passed back into the page, so registration in initView is paired
 * with unregistration in onDestroy.
 */
package com.talratix.ytnews.ui.medias.newspaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.action.StatusAction;
import com.talratix.ytnews.aop.CheckNet;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.widget.StatusLayout;
import com.talratix.ytnews.widget.X5BrowserView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NewsPaperActivity extends AppActivity implements StatusAction, OnRefreshListener {
    /**
     * Extra key for the page address; start writes the URL under it and initView reads the same
     * key back as the initial share link.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    private StatusLayout mStatusLayout;
    private ProgressBar mProgressBar;
    private SmartRefreshLayout mRefreshLayout;
    private X5BrowserView mBrowserView;
    /**
     * Only when true does onPageFinished add the share icon and fill share fallbacks; shareTo from
     * the page adds the icon regardless of this flag.
     */
    private boolean canShare = false;
    /**
     * Null when the launcher passed no value, because start only puts non-null share extras and
     * getStringExtra then returns null.
     */
    private String mShareTitle;
    private String mShareDesc;
    private String mSharePic;
    private String mShareLink;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_newspaper;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        canShare = getIntent().getBooleanExtra("can_share", false);
        mShareTitle = getIntent().getStringExtra("share_title");
        mShareDesc = getIntent().getStringExtra("share_desc");
        mSharePic = getIntent().getStringExtra("share_pic");
        mShareLink = getIntent().getStringExtra("url");
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is switched off here, so onRefresh runs only if something enables it
        // later.
        mRefreshLayout.setEnableRefresh(false);
    }
    @Override
    protected void initData() {
        showLoading();
        mBrowserView.setBrowserViewClient(new X5AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new X5AppBrowserChromeClient(mBrowserView));
        mBrowserView.addJavascriptInterface(new WebUtils(this), "app");
        // Passes the extra key rather than a resource id, so the address loaded is the one start
        // stored under that key.
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if(mBrowserView != null) {
            // Tells the page the new login state as 1 for logged in and 0 otherwise; the page's
            // return value is ignored.
            mBrowserView.evaluateJavascript("javascript:userLoginCallback(" + (event.isLogin() ? 1 : 0) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }
    @Override
    public void onLeftClick(View view) {
        finish();
    }
    private class X5AppBrowserViewClient extends X5BrowserView.BrowserViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error view's retry action reloads the current page in place instead of reopening
            // the activity.
            post(() -> showError(listener -> reload()));
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // 隐藏进度条
            mProgressBar.setVisibility(View.GONE);
            mRefreshLayout.finishRefresh();
            // Fallbacks only replace empty values, so after the first finished page they stick: if
            // page A sets the title to its own, navigating to page B keeps A's title.
            if (canShare) {
                if (TextUtils.isEmpty(mShareTitle)) {
                    mShareTitle = mBrowserView.getTitle();
                }
                if (TextUtils.isEmpty(mShareDesc)) {
                    mShareDesc = getString(R.string.app_name);
                }
                if (TextUtils.isEmpty(mSharePic)) {
                    // Keeps an empty picture empty; showShare treats empty as "use the launcher
                    // icon".
                    mSharePic = "";
                }
                if (TextUtils.isEmpty(mShareLink)) {
                    mShareLink = mBrowserView.getUrl();
                }
                // The icon and listener are installed again on every finished page, each time
                // replacing the previous click listener.
                getTitleBar().setRightIcon(R.mipmap.share_white);
                getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShare();
                    }
                });
            }
            showComplete();
        }
    }
    private class X5AppBrowserChromeClient extends X5BrowserView.BrowserChromeClient {
        private X5AppBrowserChromeClient(X5BrowserView browserView) {
            super(browserView);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Null titles are skipped so the bar keeps the last title instead of being cleared.
            if (title == null) {
                return;
            }
            setTitle(title);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }
        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        }
    }
    /**
     * Bridge object registered as "app"; every method except isInApp first checks isOnOpenedHost
     * and does nothing, or returns null, when the page has left the originally opened host.
     */
    public class WebUtils {
        AppActivity mAppActivity;
        public WebUtils(AppActivity appActivity) {
            mAppActivity = appActivity;
        }
        /**
         * 获取当前登录用户信息，未登录或当前页面已离开打开的站点时返回 null
         */
        @JavascriptInterface
        public String getUserInfo() {
            if (!mBrowserView.isOnOpenedHost()) {
                return null;
            }
            if (!JDUCUserUtil.getInstance().isLogin()) {
                return null;
            }

            return new Gson().toJson(JDUCUserUtil.getInstance().getUser());
        }
        /**
         * 供 H5 获取设备信息
         */
        @JavascriptInterface
        public String getSystemInfo() {
            if (!mBrowserView.isOnOpenedHost()) {
                return null;
            }
            // Only the device UUID is sent, under the key "udid", as a one-entry JSON object.
            Map<String, Object> map = new HashMap<>();
            map.put("udid", AppConfigUtil.getInstance().getUUID());
            return new Gson().toJson(map);
        }
        @JavascriptInterface
        public void jumpToNews(String id, String url) {
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            // Bridge calls are not made on the main thread, so starting screens and touching views
            // is posted onto it.
            NewsPaperActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the article from whichever activity is on top at run time, not
                    // necessarily this one.
                    NewsDetailActivity.start(ActivityUtils.getTopActivity(), id, url);
                }
            });
        }
        @JavascriptInterface
        public void goToLoginPage() {
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            NewsPaperActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtil.jumpToLogin(mAppActivity, null);
                }
            });

        }
        @JavascriptInterface
        public boolean isInApp() {
            // Answers true without the host check so any page can detect it is running inside the
            // app.
            return true;
        }
        @JavascriptInterface
        public void shareTo(int isSet, String title, String description, String link, String img) {
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            NewsPaperActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareLink = link;
                    mShareTitle = title;
                    mShareDesc = description;
                    mSharePic = img;
                    getTitleBar().setRightIcon(R.mipmap.share_white);
                    getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShare();
                        }
                    });
                    if (isSet == 0) {
                        showShare();
                    }
                }
            });

        }
        @JavascriptInterface
        public void jumpToWxApp(String appId, String path) {
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            NewsPaperActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig floatBallConfig = new FloatBallConfig();
                    floatBallConfig.setEventType("click");
                    floatBallConfig.setMtlCode("0");
                    floatBallConfig.setSource("js_sdk");
                    floatBallConfig.setSchemeType("wxapp");
                    // A missing page title becomes a single space so the config never carries a
                    // null title.
                    floatBallConfig.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    floatBallConfig.setInappConfig("");
                    floatBallConfig.setLinkConfig("");
                    // Builds the mini-program target as a JSON string by concatenating the page's
                    // appId and path into the wx_appid and wx_path fields.
                    floatBallConfig.setWxappConfig("{\"wx_appid\":\"" + appId + "\",\"wx_path\":\"" + path + "\"}");
                    // The config is tagged as a click from the JS SDK with scheme type wxapp, so
                    // the shared jump handler routes it as a mini-program launch.
                    JumpUtil.dealJump(floatBallConfig);
                }
            });

        }
    }
    /**
     * Back on either paper layout prefix closes the screen outright; otherwise back steps through
     * browser history, and only with no history left does the default handling finish the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 在报纸版面页按返回键直接退出
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.getUrl() != null && (mBrowserView.getUrl().startsWith("https://www.paper.example/szb/ytrb/paper/pad/layout/") || mBrowserView.getUrl().startsWith("https://www.paper.example/szb/ytwb/paper/pad/layout/"))) {
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckNet
    private void reload() {
        // 刷新当前页面
        mBrowserView.reload();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * 显示分享面板
     */
    private void showShare() {
        // Title and link are the minimum for a web share; missing either shows an error toast and
        // no dialog.
        if (TextUtils.isEmpty(mShareTitle) || TextUtils.isEmpty(mShareLink)) {
            toast("参数错误");
            return;
        }
        UMWeb umWeb = new UMWeb(mShareLink);
        umWeb.setTitle(mShareTitle);
        if (TextUtils.isEmpty(mSharePic)) {
            // Without a picture the app launcher icon is used as the thumbnail; otherwise the
            // stored picture string is handed to UMImage as its source.
            umWeb.setThumb(new UMImage(this, R.mipmap.launcher_ic));
        } else {
            umWeb.setThumb(new UMImage(this, mSharePic));
        }
        if (TextUtils.isEmpty(mShareDesc)) {
            // A blank description falls back to the app name, the same fallback onPageFinished
            // applies.
            umWeb.setDescription(getString(R.string.app_name));
        } else {
            umWeb.setDescription(mShareDesc);
        }
        new ShareDialog.Builder(this)
                .setShareLink(umWeb)
                .setListener(new UmengShare.OnShareListener() {

                    @Override
                    public void onSucceed(Platform platform) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, Throwable throwable) {
                        // The failure's message is shown directly as the toast text.
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops login events from reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }


    @CheckNet
    public static void start(Context context, String url) {
        // Plain launch with sharing off and no preset share values.
        NewsPaperActivity.start(context, url, null, null, null, false);
    }


    @CheckNet
    public static void start(Context context, String url, boolean canShare) {
        // Share values stay null here, so with canShare true they come from the page title and URL
        // once it loads.
        NewsPaperActivity.start(context, url, null, null, null, canShare);
    }

    @CheckNet
    public static void start(Context context, String url, String shareTitle,String shareDesc,String sharePic, boolean canShare) {
        // An empty or null URL starts nothing and gives the caller no signal.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, NewsPaperActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra("can_share", canShare);
        if (shareTitle != null) {
            intent.putExtra("share_title", shareTitle);
        }
        if (shareDesc != null) {
            intent.putExtra("share_desc", shareDesc);
        }
        if (sharePic != null) {
            intent.putExtra("share_pic", sharePic);
        }
        // 如果不是 Activity 的context，则需要添加任务栈的标记
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, so, for example,
            // launching from an application context gets this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
