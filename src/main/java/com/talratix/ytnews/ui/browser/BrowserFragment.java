/*
 * Hosts a web page in a fragment. The url and a show-back flag travel in the arguments Bundle
 * built by newInstanceImpl. initView reads the flag and wires the views, and initData installs the
 * page clients and a JavaScript bridge named app, then loads the url behind a loading status. Both
 * newInstance factories are routed through LogAspect via the closure classes, and reload passes an
 * inline network check before calling mBrowserView.reload(). WebUtils exposes user, system and
 * navigation calls to page scripts; its shareTo fills the four mShare fields that showShare later
 * reads. Login changes arrive over EventBus, which is registered in initView and unregistered in
 * onDestroyView, and are passed to the page's userLoginCallback function.
 */
package com.talratix.ytnews.ui.browser;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.action.StatusAction;
import com.talratix.ytnews.aop.CheckNet;
import com.talratix.ytnews.aop.CheckNetAspect;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.LogAspect;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.manager.ActivityManager;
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

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 浏览器 Fragment
 */
public final class BrowserFragment extends AppFragment<AppActivity>
        implements  StatusAction, OnRefreshListener {
    /**
     * Bundle key for the page url, written by newInstanceImpl and looked up again in initData.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    /**
     * Bundle key for the back-button flag, written by newInstanceImpl and read in initView.
     */
    private static final String INTENT_KEY_SHOW_BACK = "showback";
    /**
     * Set from the arguments in initView; when true the round back button is shown and steps back
     * through the page history.
     */
    private boolean showBack = false; // 用来控制返回按钮

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private BrowserView mBrowserView;
    private RoundRelativeLayout mBackView;
    /**
     * Filled on the UI thread by WebUtils.shareTo; showShare refuses to share while the title or
     * link is empty, and falls back to defaults for an empty picture or description.
     */
    private String mShareLink, mShareTitle, mShareDesc, mSharePic;

    @Log
    public static BrowserFragment newInstance(String url, boolean showback) {
        try {
            // The boolean is boxed so it can sit in the join point's Object argument list.
            JoinPoint joinPoint = Factory.makeJP(newInstanceUrlShowBackJoinPoint, null, null, url, Conversions.booleanObject(showback));
            LogAspect logAspect = LogAspect.aspectOf();
            Object[] args = {url, Conversions.booleanObject(showback), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrowserFragment$AjcClosure1(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = newInstanceUrlShowBackAnnotation;
            if (annotation == null) {
                annotation = BrowserFragment.class.getDeclaredMethod("newInstance", String.class, boolean.class).getAnnotation(Log.class);
                newInstanceUrlShowBackAnnotation = annotation;
            }
            return (BrowserFragment) logAspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw is never reached; it only lets the method end
            // without a return value under Java's rules.
            throw rethrow(throwable);
        }
    }

    /**
     * Advised the same way as the two-argument form, but its closure calls newInstanceUrlImpl,
     * which calls newInstance(url, false). The log advice therefore runs twice: once for this call
     * and once for the nested call.
     */
    @Log
    public static BrowserFragment newInstance(String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(newInstanceUrlJoinPoint, null, null, url);
            LogAspect logAspect = LogAspect.aspectOf();
            Object[] args = {url, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrowserFragment$AjcClosure3(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = newInstanceUrlAnnotation;
            if (annotation == null) {
                annotation = BrowserFragment.class.getDeclaredMethod("newInstance", String.class).getAnnotation(Log.class);
                newInstanceUrlAnnotation = annotation;
            }
            return (BrowserFragment) logAspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    protected void initView() {
        // Registered before the views are bound and paired with unregister in onDestroyView.
        // getArguments() assumes the fragment came from newInstance; without arguments it is null
        // and this line throws.
        EventBus.getDefault().register(this);
        showBack = getArguments().getBoolean(INTENT_KEY_SHOW_BACK, false);

        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBackView = findViewById(R.id.webview_back);
        // The back button walks the WebView history rather than closing the fragment.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBrowserView.goBack();
            }
        });
        mBackView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mBrowserView.setLifecycleOwner(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is switched off, though the listener stays set, so onRefresh would call
        // reload if refresh were enabled.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // The clients and the bridge are installed before loadUrl, so the first page already gets
        // the callbacks and can call the @JavascriptInterface methods of WebUtils through the name
        // app.
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(mBrowserView));
        mBrowserView.addJavascriptInterface(new WebUtils(getAttachActivity()),"app");

        // Looks up the url under the same key that newInstanceImpl wrote.
        final String url = getString(INTENT_KEY_IN_URL);
        mBrowserView.loadUrl(url);

        // The loading status stays until onPageFinished calls showComplete or onReceivedError
        // replaces it with the error view.
        showLoading();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Prints every resource url the page loads to standard output.
            System.out.println(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Posted to the UI thread; the error view's retry action calls reload, so a retry goes
            // through the network check first.
            post(()->showError(listener -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends any refresh animation and hides the loading status once a page completes.
            mRefreshLayout.finishRefresh();
            showComplete();
        }

        /**
         * Returns true for every url, so this view never follows a link itself. For example, an
         * https link is handed to BrowserActivity.start, while a tel: link or a url with no scheme
         * is simply dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if(scheme == null) return true;
            // Lower-cased so a scheme such as HTTPS matches the case labels.
            switch (scheme.toLowerCase()) {
                case "http":
                case "https": {
                    BrowserActivity.start(getAttachActivity(), url);
                    return true;
                } default:
                    break;
            }
            return true;
        }
    }

    /**
     * Delivered on the main thread. A logged-in event runs javascript:userLoginCallback(1) and a
     * logged-out event runs userLoginCallback(0); the script's result is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Skips the call while the browser view has not been bound yet.
        if(mBrowserView != null) {
            mBrowserView.evaluateJavascript("javascript:userLoginCallback(" + (event.isLogin() ? 1 : 0) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    @CheckNet
    private void reload() {
        try {
            JoinPoint joinPoint = Factory.makeJP(reloadJoinPoint, this, this);
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadAnnotation;
            if (annotation == null) {
                annotation = BrowserFragment.class.getDeclaredMethod("reload").getAnnotation(CheckNet.class);
                reloadAnnotation = annotation;
            }
            reloadAdvice(this, joinPoint, checkNetAspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh goes through the same network-checked reload as the error retry.
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, login events no longer reach the page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * JavaScript bridge object. Its methods are called from a non-UI thread, so any UI work is
     * posted with ThreadUtils.runOnUiThread. Every method except isInApp returns early, or returns
     * null, unless mBrowserView.isOnOpenedHost() is true.
     */
    public class WebUtils {
        AppActivity mAppActivity;

        public WebUtils(AppActivity mAppActivity) {
            this.mAppActivity = mAppActivity;
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Returns null for a host that is not allowed or a logged-out user; otherwise it
            // returns the current user object serialized to JSON by Gson.
            if (!mBrowserView.isOnOpenedHost()) return null;
            if (!JDUCUserUtil.getInstance().isLogin()) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(JDUCUserUtil.getInstance().getUser());
        }

        @JavascriptInterface
        public void jumpToNews(String newsId, String newsJsonUrl) {
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts from whatever activity is currently on top, not from mAppActivity.
                    NewsDetailActivity.start(ActivityUtils.getTopActivity(), newsId, newsJsonUrl);
                }
            });
        }

        @JavascriptInterface
        public void goToLoginPage() {
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtil.jumpToLogin(mAppActivity, null);
                }
            });
        }

        @JavascriptInterface
        public void goToRealnamePage() {
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtil.jumpToRealnamePage(mAppActivity);
                }
            });
        }

        @JavascriptInterface
        public void shareTo(int is_set, String title, String brief, String url, String pic) {
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareLink = url;
                    mShareTitle = title;
                    mShareDesc = brief;
                    mSharePic = pic;

                    getAttachActivity().getTitleBar().setRightIcon(R.mipmap.share_white);
                    getAttachActivity().getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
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
            if (!mBrowserView.isOnOpenedHost()) return null;
            // Returns a JSON object with the single key udid, holding the value from
            // AppConfigUtil.
            Map<String, String> map = new HashMap<>();
            map.put("udid", AppConfigUtil.getInstance().getUUID());
            Gson gson = new Gson();
            return gson.toJson(map);
        }

        @JavascriptInterface
        public void jumpToWxApp(String appId, String path) {
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("0");
                    config.setSource("js_sdk");
                    config.setSchemeType("wxapp");
                    config.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    config.setInappConfig("");
                    config.setLinkConfig("");
                    Map<String, String> wxappConfig = new LinkedHashMap<>();
                    wxappConfig.put("wx_appid", appId);
                    wxappConfig.put("wx_path", path);
                    config.setWxappConfig(new Gson().toJson(wxappConfig));
                    JumpUtil.dealJump(config);
                }
            });
        }

        @JavascriptInterface
        public boolean isInApp() {
            return true;
        }
    }

    private void showShare() {
        // A missing title or link stops the share with a toast, for example when shareTo has not
        // run yet.
        if (TextUtils.isEmpty(mShareTitle) || TextUtils.isEmpty(mShareLink)) {
            toast("参数错误");
            return;
        }

        UMWeb url = new UMWeb(mShareLink);
        url.setTitle(mShareTitle);
        // Uses the page's picture when one was given, otherwise the launcher icon.
        url.setThumb(TextUtils.isEmpty(mSharePic) ? new UMImage(getAttachActivity(), R.mipmap.launcher_ic) : new UMImage(getAttachActivity(), mSharePic));
        // An empty description is replaced by the app name.
        url.setDescription(TextUtils.isEmpty(mShareDesc) ? getString(R.string.app_name) : mShareDesc);
        ShareDialog.Builder builder = new ShareDialog.Builder(getAttachActivity());
        builder.setShareLink(url).setListener(new UmengShare.OnShareListener() {
            @Override
            public void onSucceed(Platform share_media) {
                toast("分享成功");
            }

            @Override
            public void onError(Platform share_media, Throwable throwable) {
                // Shows the failure's message as the toast text.
                toast(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform share_media) {
                toast("分享取消");
            }
        }).show();
    }

    // AspectJ join point metadata for the advised methods
    private static JoinPoint.StaticPart newInstanceUrlShowBackJoinPoint;
    private static Annotation newInstanceUrlShowBackAnnotation;
    private static JoinPoint.StaticPart newInstanceUrlJoinPoint;
    private static Annotation newInstanceUrlAnnotation;
    private static JoinPoint.StaticPart reloadJoinPoint;
    private static Annotation reloadAnnotation;
    static {
        // Runs when the class loads, so the join point static parts exist before any advised
        // method can build a join point.
        initJoinPoints();
    }
    private static void initJoinPoints() {
        // Each makeSJP call records the method's kind, name, owner, parameter types and names, and
        // return type, which Factory.makeJP later combines with the runtime arguments.
        Factory factory = new Factory("BrowserFragment.java", BrowserFragment.class);
        newInstanceUrlShowBackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "newInstance", "com.talratix.ytnews.ui.browser.BrowserFragment", "java.lang.String:boolean", "url:showBack", "", "com.talratix.ytnews.ui.browser.BrowserFragment"), 74);
        newInstanceUrlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "newInstance", "com.talratix.ytnews.ui.browser.BrowserFragment", "java.lang.String", "url", "", "com.talratix.ytnews.ui.browser.BrowserFragment"), 84);
        reloadJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reload", "com.talratix.ytnews.ui.browser.BrowserFragment", "", "", "", "void"), 161);
    }

    // Original method bodies, invoked by the aspects
    static BrowserFragment newInstanceImpl(String url, boolean showBack, JoinPoint joinPoint) {
        // The join point parameter is not used here; it only matches the closure's call shape.
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_URL, url);
        bundle.putBoolean(INTENT_KEY_SHOW_BACK, showBack);
        fragment.setArguments(bundle);
        return fragment;
    }


    static BrowserFragment newInstanceUrlImpl(String url, JoinPoint joinPoint) {
        // Re-enters the advised two-argument factory with the back button hidden.
        return BrowserFragment.newInstance(url, false);
    }


    private static void reloadImpl(BrowserFragment fragment, JoinPoint joinPoint) {
        // Reloads the current page in the fragment's browser view.
        fragment.mBrowserView.reload();
    }


    /**
     * Inline network check. If the application or the ConnectivityManager is null, the check is
     * skipped and the page reloads. If there is no active network, or it is not connected, a
     * network hint toast is shown and the reload is skipped.
     */
    private static final void reloadAdvice(BrowserFragment fragment, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager systemService = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (systemService != null) {
                NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        reloadImpl(fragment, proceedingJoinPoint);
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so no check happens at runtime. Because T is
        // inferred as an unchecked type at each call site, even a checked exception leaves the
        // method without being declared.
        throw (T) thrown;
    }

}
