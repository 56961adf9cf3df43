/*
 * Shows a web page inside the app in a BrowserView and gives that page a JavaScript bridge named
 * "app". start packs the address and a share flag into an intent. initView binds the views, adds
 * the optional share button and registers with EventBus, and initData installs the view and chrome
 * clients and the bridge before loading the address. The clients drive the progress bar, the title
 * and the status layout (loading, error with retry, complete). shareTo stores share fields that
 * showShare reads later, and login events are passed to the page as userLoginCallback(1) or
 * userLoginCallback(0).
 */
package com.talratix.ytnews.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.action.StatusAction;
import com.talratix.ytnews.aop.CheckNet;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.widget.BrowserView;
import com.talratix.ytnews.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    描述 : 网页界面
 */
public final class BrowserActivity extends AppActivity
        implements StatusAction, OnRefreshListener {

    /**
     * Extra key for the page address; initData passes the same key to getString to read it back.
     */
    private static final String INTENT_KEY_IN_URL = "url";

    @CheckNet
    @Log
    public static void start(Context context, String url) {
        // Delegates with canShare false, so a share button appears only if the page later calls
        // shareTo.
        BrowserActivity.start(context, url, false);
    }

    /**
     * 显示分享按钮
     *
     * @param canShare
     */
    @CheckNet
    @Log
    public static void start(Context context, String url, boolean canShare) {
        // A null or empty address starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra("can_share", canShare);
        // A non-Activity context such as the application context has no task to launch into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Inner, non-static class, so it reads mBrowserView and writes the share fields of the
     * enclosing activity. initData registers it under the name "app". Every method except isInApp
     * first asks mBrowserView.isOnOpenedHost() and returns null or does nothing when that is
     * false.
     */
    public class WebUtils {

        AppActivity mAppActivity;

        public WebUtils(AppActivity appActivity) {
            this.mAppActivity = appActivity;
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Gives null both off the opened host and when no user is logged in; otherwise the
            // user object as JSON.
            if (!mBrowserView.isOnOpenedHost()) {
                return null;
            }
            if (!JDUCUserUtil.getInstance().isLogin()) {
                return null;
            }
            return new Gson().toJson(JDUCUserUtil.getInstance().getUser());
        }

        @JavascriptInterface
        public void jumpToNews(String newid, String appurl) {
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            // Work that starts activities or touches views is posted through runOnUiThread; the
            // top activity is used as the context.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewsDetailActivity.start(ActivityUtils.getTopActivity(), newid, appurl);
                }
            });
        }

        @JavascriptInterface
        public void goToLoginPage() {
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtil.jumpToLogin(mAppActivity, null);
                }
            });
        }

        @JavascriptInterface
        public void goToRealnamePage() {
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtil.jumpToRealnamePage(mAppActivity);
                }
            });
        }

        @JavascriptInterface
        public void shareTo(int is_set, String title, String brief,
                            String link_url, String indexpic) {
            // With is_set 0 the share dialog opens at once; any other value only installs the
            // share button. Both cases first store the fields and replace any right-view click
            // listener, including the one set in initView for canShare.
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // These fields are read later by showShare, so they must be set before the
                    // dialog is shown.
                    mShareLink = link_url;
                    mShareTitle = title;
                    mShareDesc = brief;
                    mSharePic = indexpic;
                    getTitleBar().setRightIcon(R.mipmap.share_white);
                    getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShare();
                        }
                    });
                    if (is_set == 0) {
                        showShare();
                    }
                }
            });
        }

        @JavascriptInterface
        public String getSystemInfo() {
            if (!mBrowserView.isOnOpenedHost()) {
                return null;
            }
            // Result is a JSON object with the single key udid.
            Map<String, String> map = new HashMap<>();
            map.put("udid", AppConfigUtil.getInstance().getUUID());
            return new Gson().toJson(map);
        }

        @JavascriptInterface
        public void jumpToWxApp(String appId, String appPath) {
            if (!mBrowserView.isOnOpenedHost()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig ballConfig = new FloatBallConfig();
                    ballConfig.setEventType("click");
                    ballConfig.setMtlCode("0");
                    ballConfig.setSource("js_sdk");
                    ballConfig.setSchemeType("wxapp");
                    // Title falls back to a single space when the activity has no title yet.
                    ballConfig.setTitle(getTitle() == null ? " " : getTitle().toString());
                    ballConfig.setInappConfig("");
                    ballConfig.setLinkConfig("");
                    // The wxapp config is a JSON string built from appId and appPath;
                    // JumpUtil.dealJump then acts on this click config.
                    ballConfig.setWxappConfig("{\"wx_appid\":\"" + appId + "\",\"wx_path\":\"" + appPath + "\"}");
                    JumpUtil.dealJump(ballConfig);
                }
            });

        }

        @JavascriptInterface
        public boolean isInApp() {
            // Has no host check, so any loaded page gets true.
            return true;
        }
    }

    private StatusLayout mStatusLayout;
    private ProgressBar mProgressBar;
    private SmartRefreshLayout mRefreshLayout;
    private BrowserView mBrowserView;
    /**
     * Comes from the "can_share" extra set by start.
     */
    private boolean canShare = false;

    /**
     * The four share fields are written only by shareTo, on the UI thread, and stay null until
     * then.
     */
    private String mShareTitle;
    private String mShareLink;
    private String mSharePic;
    private String mShareDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; onLoginEvent receives events only while registered.
        EventBus.getDefault().register(this);
        canShare = getIntent().getBooleanExtra("can_share", false);

        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);

        // This button shares the page currently shown: its URL and title, the app icon as
        // thumbnail and the app name as description.
        if (canShare) {
            getTitleBar().setRightIcon(R.mipmap.share_white);

            getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMWeb umWeb = new UMWeb(mBrowserView.getUrl());
                    umWeb.setTitle(mBrowserView.getTitle());
                    umWeb.setThumb(new UMImage(BrowserActivity.this, R.mipmap.launcher_ic));
                    umWeb.setDescription(getString(R.string.app_name));
                    new ShareDialog.Builder(BrowserActivity.this)
                            .setShareLink(umWeb)
                            .setListener(new UmengShare.OnShareListener() {
                                @Override
                                public void onSucceed(Platform platform) {
                                    toast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, Throwable throwable) {
                                    // The error message is shown as given and may be null.
                                    toast(throwable.getMessage());
                                }

                                @Override
                                public void onCancel(Platform platform) {
                                    toast("分享取消");
                                }
                            })
                            .show();
                }
            });
        }

        mBrowserView.setLifecycleOwner(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is off, so onRefresh runs only if refresh is enabled elsewhere;
        // onPageFinished still ends any refresh in progress.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // The loading state lasts until onPageFinished calls showComplete or onReceivedError shows
        // the error view.
        showLoading();
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new AppBrowserChromeClient(mBrowserView));
        // The bridge is added before loadUrl, so scripts on the first page can already call it.
        mBrowserView.addJavascriptInterface(new WebUtils(this), "app");
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Skipped when the view has not been bound yet.
        if (mBrowserView != null) {
            // A logged-in event calls userLoginCallback(1), otherwise userLoginCallback(0); the
            // returned value is ignored.
            mBrowserView.evaluateJavascript("javascript:userLoginCallback(" + (loginEvent.isLogin() ? 1 : 0) + ")", new ValueCallback<String>() {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history; only when there is nothing to go back to does the
        // default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Posted rather than called directly, then shows the error layout whose click handler
            // reloads the page.
            post(() -> showError(listener -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar becomes visible on each page start, including redirects and back navigation.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar, stops any refresh animation and clears the status layout once a page
            // ends.
            mProgressBar.setVisibility(View.GONE);
            mRefreshLayout.finishRefresh();
            showComplete();
        }
    }

    private class AppBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private AppBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // 不用特殊处理
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title keeps the current one.
            if (title == null) {
                return;
            }
            setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView progress runs from 0 to 100 and is passed to the bar unchanged.
            mProgressBar.setProgress(newProgress);
        }
    }

    private void showShare() {
        // Title and link are required; if either is null or empty, a toast appears and no dialog
        // opens.
        if (TextUtils.isEmpty(mShareTitle) || TextUtils.isEmpty(mShareLink)) {
            toast("参数错误");
            return;
        }
        UMWeb umWeb = new UMWeb(mShareLink);
        umWeb.setTitle(mShareTitle);
        // The thumbnail is the page-supplied image address when present, else the launcher icon.
        // For example, shareTo(1, "T", "", "L", "") gives a launcher-icon thumb and the app name
        // as description.
        umWeb.setThumb(TextUtils.isEmpty(mSharePic) ? new UMImage(BrowserActivity.this, R.mipmap.launcher_ic) : new UMImage(BrowserActivity.this, mSharePic));
        umWeb.setDescription(TextUtils.isEmpty(mShareDesc) ? getString(R.string.app_name) : mShareDesc);
        new ShareDialog.Builder(BrowserActivity.this)
                .setShareLink(umWeb)
                .setListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, Throwable throwable) {
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so the destroyed activity receives no further login
        // events.
        EventBus.getDefault().unregister(this);
    }
}
