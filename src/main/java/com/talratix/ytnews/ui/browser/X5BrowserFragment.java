/*
 * Hosts a web page in a Tencent X5 WebView inside a fragment and exposes a JavaScript bridge named
 * "app", through which the page reaches native features: login and verification pages, sharing,
 * payment, bus line data and favorites, location, in-app jumps and saving images. newInstance
 * stores the url and display flags as arguments; initView reads the flags and wires the views;
 * initData installs the clients and the bridge, then loads the url. Bridge methods that touch UI
 * hand that work to the main thread with ThreadUtils.runOnUiThread, and many of them first check
 * mBrowserView.isOnOpenedHost() and return early when it is false. Share parameters and the
 * payment callback url live in fields that bridge calls write and that showShare, onActivityResult
 * and payCallBack read later. Login changes arrive over EventBus and are forwarded to the page;
 * registration happens in initView and is undone in onDestroyView.
 */
package com.talratix.ytnews.ui.browser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.action.StatusAction;
import com.talratix.ytnews.aop.CheckNet;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.bus.DBHelper;
import com.talratix.ytnews.bus.entity.BusLine;
import com.talratix.ytnews.bus.entity.BusLineDetail;
import com.talratix.ytnews.bus.entity.PassLine;
import com.talratix.ytnews.bus.entity.Station;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.BusLineFav;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.payhttp.api.JDPayCreateOrderApi;
import com.talratix.ytnews.http.payhttp.model.JDPayHttpData;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.jifen.MyPointsActivity;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.Base64;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.widget.StatusLayout;
import com.talratix.ytnews.widget.X5BrowserView;
import com.fenrevex.sdk.FenrevexSDK;
import com.fenrevex.sdk.wxapi.IPayResultCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements StatusAction by returning mStatusLayout, which backs showLoading, showComplete and
 * showError. Implements OnRefreshListener so that a pull gesture reloads the page, although
 * initView turns pull refresh off.
 */
public final class X5BrowserFragment extends AppFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    /**
     * Argument keys. newInstance writes them and initView and initData read them, so a renamed key
     * must change on both sides.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_TITLE = "title";
    private static final String INTENT_KEY_SHOW_BACK = "showback";

    private static final String INTENT_KEY_SHOW_TITLE_BAR = "showtitlebar";

    /**
     * Returned by getStatusLayout. It shows the loading state from initData and payCallBack until
     * onPageFinished clears it, and the error state from onReceivedError.
     */
    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private X5BrowserView mBrowserView;

    private ImageView mNavBack;
    private TextView mNavTitleView;

    /**
     * Floating back button. It is visible only when the showBack argument is true, and a click
     * steps back in web history.
     */
    private RoundRelativeLayout mBackView;

    /**
     * Last share type the page passed to shareTo. It starts as "web".
     */
    private String mShareType = "web";

    private RelativeLayout mTitleBarLayout;

    /**
     * Mini program share fields, filled by shareTo and read by the "miniapp" branch of showShare.
     */
    private String mShareUsername,mSharePath,mShareThumbImage,mShareHdThumbImage,mShareDescription;

    /**
     * Web share fields, filled by shareTo and read by the "web" branch of showShare. The "miniapp"
     * branch also reuses mShareLink and mShareTitle.
     */
    private String mShareLink,mShareTitle,mShareDesc,mSharePic;

    /**
     * Written by loadPayUrl only after its login and verification checks pass, just before the
     * cashier opens. callback_url is loaded later by onActivityResult and payCallBack; until a
     * payment has started it is still null.
     */
    private String pay_seq_num, callback_url;

    /**
     * Copied from the arguments in initView so that it decides the back button's visibility.
     */
    private boolean showBack = false;

    /**
     * Full factory that every other newInstance overload funnels into. For example
     * newInstance(url) becomes newInstance(url, false) and then newInstance(url, false, false,
     * ""), which gives no back button, a hidden title bar and an empty title.
     */
    public static X5BrowserFragment newInstance(String url,
                                                boolean showBack,
                                                boolean showTitleBar,
                                                String title) {
        X5BrowserFragment mFragment = new X5BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_URL, url);
        bundle.putBoolean(INTENT_KEY_SHOW_BACK, showBack);
        bundle.putString(INTENT_KEY_TITLE, title);
        bundle.putBoolean(INTENT_KEY_SHOW_TITLE_BAR, showTitleBar);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Shortest form: no floating back button and no title bar.
     */
    @Log
    public static X5BrowserFragment newInstance(String url) {
        return newInstance(url, false);
    }

    /**
     * Keeps the title bar hidden and passes an empty title.
     */
    @Log
    public static X5BrowserFragment newInstance(String url, boolean showBack) {
        return newInstance(url, showBack, false, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x5browser_fragment;
    }

    /**
     * Reads the arguments without a null check, so the fragment must be built through newInstance.
     * It registers with EventBus first so that login events can reach the page for as long as the
     * view lives.
     */
    @Override
    protected void initView() {

        EventBus.getDefault().register(this);

        showBack = getArguments().getBoolean(INTENT_KEY_SHOW_BACK, false);

        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBackView = findViewById(R.id.webview_back);
        mTitleBarLayout = findViewById(R.id.nav_layout);
        mNavTitleView = findViewById(R.id.nav_title);
        mNavBack = findViewById(R.id.nav_back);

        // A missing flag counts as false, so the title bar is hidden unless the caller asked for
        // it.
        mTitleBarLayout.setVisibility(getArguments().getBoolean(INTENT_KEY_SHOW_TITLE_BAR, false) ? View.VISIBLE : View.GONE);

        mNavTitleView.setText(getArguments().getString(INTENT_KEY_TITLE));
        // Both back buttons step back in the page history only; neither closes the fragment. The
        // fragment-level goBack() below reports whether such a step was possible.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBrowserView.goBack();
            }
        });
        mBackView.setVisibility(showBack ? View.VISIBLE : View.GONE);

        mNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBrowserView.goBack();
            }
        });

        // Hands the view this fragment as its lifecycle owner, so it follows the fragment rather
        // than the activity.
        mBrowserView.setLifecycleOwner(this);
        // Pull refresh starts disabled, so onRefresh runs only if some other code enables it
        // again.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // Client, chrome client and bridge are installed before loadUrl, so the first page load
        // already gets the page callbacks and can call window.app. showLoading comes after
        // loadUrl; onPageFinished clears it and onReceivedError replaces it with the error view.
        mBrowserView.setBrowserViewClient(new X5AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new X5BrowserView.BrowserChromeClient(mBrowserView));
        // The page calls these methods as app.methodName(...). The activity captured here is the
        // one WebUtils later uses for login and task center jumps.
        mBrowserView.addJavascriptInterface(new WebUtils(getAttachActivity()), "app");
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
        showLoading();
    }

    // Tells the page about login state changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // The null check covers events that arrive before initView has bound the view. A login
        // sends userLoginCallback(1) and a logout sends userLoginCallback(0); the script result is
        // ignored.
        if (mBrowserView != null)
            mBrowserView.evaluateJavascript("javascript:userLoginCallback("+ (event.isLogin() ? 1 : 0) +")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
    }



    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    /**
     * Extends the shared browser client with two additions: it clears the loading and refresh
     * state when a page finishes, and it triggers points tasks when certain pages open.
     */
    private class X5AppBrowserViewClient extends X5BrowserView.BrowserViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, redirects included, so a refresh spinner or loading
            // view never outlives a load.
            mRefreshLayout.finishRefresh();
            showComplete();

            // Opening the shop or community pages counts as a points task
            if (JDUCUserUtil.getInstance().isLogin()
                    && !TextUtils.isEmpty(url)
                    && url.startsWith("https://h5.portal.example/module-mall")
                    && SPUtils.getInstance().getBoolean((JDUCUserUtil.getInstance().getUser().getId() + "is_first_open_shop"), true)) {
                // Reached when the user is logged in, the url starts with the mall prefix and the
                // per-user flag is true. The flag key is the user id followed by
                // "is_first_open_shop", for example "42is_first_open_shop" for user 42, and it
                // defaults to true when unset. This method only reads the flag.
                JFConstants.doTask(X5BrowserFragment.this, "DA_KAI_HAI_E_GOU", false, false, null);
            } else if (JDUCUserUtil.getInstance().isLogin()
                    && !TextUtils.isEmpty(url)
                    && url.startsWith("https://h5.portal.example/bbs")
                    && SPUtils.getInstance().getBoolean((JDUCUserUtil.getInstance().getUser().getId() + "is_first_open_shequ"), true)) {
                // Checked only when the mall branch did not match. It uses the community prefix
                // and the "is_first_open_shequ" flag for the same user in the same way.
                JFConstants.doTask(X5BrowserFragment.this, "DA_KAI_BO_LOU_DAO", false, false, null);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the page with the error layout. Its retry action calls reload(), which
            // reloads the current url in place rather than the original one.
            post(() -> showError(layout -> reload()));
        }
    }

    /**
     * Shared by the error view's retry action and onRefresh.
     */
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * Builds a share from the fields that shareTo stored. The type decides the path: "web" opens
     * the share dialog, "miniapp" shares straight to WeChat, and any other value does nothing.
     */
    private void showShare(String type) {

            // A null or empty type returns without any message.
            if (TextUtils.isEmpty(type)) return;

        if (type.equals("web")) {
            // A web share needs both a title and a link. For example, title "A" with an empty link
            // shows the error toast and no dialog opens. The picture and description are optional.
            if (TextUtils.isEmpty(mShareTitle) || TextUtils.isEmpty(mShareLink)){
                toast("\u53c2\u6570\u9519\u8bef");
                return;
            }

            UMWeb web = new UMWeb(mShareLink);
            web.setTitle(mShareTitle);
            // Without a picture url the launcher icon is used, and without a description the app
            // name is used.
            web.setThumb( TextUtils.isEmpty(mSharePic) ? new UMImage(getContext(), R.mipmap.launcher_ic) : new UMImage(getContext(), mSharePic));
            web.setDescription(TextUtils.isEmpty(mShareDesc) ? getString(R.string.app_name) : mShareDesc);

            ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
            builder.setShareLink(web)
                    .setListener(new UmengShare.OnShareListener() {
                        @Override
                        public void onSucceed(Platform platform) {
                            toast("\u5206\u4eab\u6210\u529f");
                        }

                        @Override
                        public void onError(Platform platform, Throwable t) {
                            toast(t.getMessage());
                        }

                        @Override
                        public void onCancel(Platform platform) {
                            toast("\u5206\u4eab\u53d6\u6d88");
                        }
                    }).show();

        } else if (type.equals("miniapp")) {
            // Only the mini program user name is required here. Title, link, path and description
            // pass through even when they are null.
            if (TextUtils.isEmpty(mShareUsername)) {
                toast("\u53c2\u6570\u9519\u8bef");
                return;
            }
            UMMin min = new UMMin(mShareLink);
            min.setTitle(mShareTitle);
            min.setThumb(TextUtils.isEmpty(mShareThumbImage) ? new UMImage(getContext(), R.mipmap.launcher_ic) : new UMImage(getContext(), mShareThumbImage));
            min.setDescription(mShareDescription);
            min.setUserName(mShareUsername);
            min.setPath(mSharePath);
            // No dialog is shown on this path. Every result is only logged, so the page gets no
            // feedback.
            new ShareAction(getActivity()).withMedia(min)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            LogUtils.w("onStart", share_media);
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            LogUtils.w("onResult", share_media);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable t) {
                            LogUtils.w("onError", share_media);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            LogUtils.w("onCancel", share_media);
                        }
                    })
                    .share();
        }
    }

    /**
     * Object bound as the "app" bridge. Its methods read and write the enclosing fragment's fields
     * and views, so it is only valid while the fragment's view exists.
     */
    public class WebUtils {

        AppActivity mAppActivity;
        public WebUtils(AppActivity activity) {
            mAppActivity = activity;
        }

        /**
         * Lets the page know it runs inside the app.
         */
        @JavascriptInterface
        public boolean isInApp() {
            // Always true, so a page can test for the bridge before calling anything else.
            return true;
        }
        @JavascriptInterface
        public String getUserInfo() {
            // Returns null when the page has left the opened host or the user is logged out.
            // Otherwise it returns Gson's JSON of the whole user object, so every serializable
            // field of the user class reaches the page.
            if (!mBrowserView.isOnOpenedHost()) return null;
            if (!JDUCUserUtil.getInstance().isLogin()) return null;

            return new Gson().toJson(JDUCUserUtil.getInstance().getUser());
        }

        /**
         * Opens a news detail page.
         * @param newsId news id
         */
        @JavascriptInterface
        public void jumpToNews(final String newsId, final String newsJsonUrl) {
            // Opens the detail page from the current top activity rather than this fragment's
            // activity.
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewsDetailActivity.start(ActivityUtils.getTopActivity(), newsId, newsJsonUrl);
                }
            });
        }

        /**
         * Opens the login page.
         */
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

        /**
         * Opens the real-name verification page.
         * @return -1 not logged in (or the page has left the opened host), 0 not yet verified, -2 already verified
         */
        @JavascriptInterface
        public int goToRealnamePage() {
            // The number is returned at once, before the login or verification page opens on the
            // main thread. It therefore reflects the state at the moment of the call.
            if (!mBrowserView.isOnOpenedHost()) return -1;
            if (!JDUCUserUtil.getInstance().isLogin()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpUtil.jumpToLogin(mAppActivity, null);
                    }
                });
                return -1;
            }

            // Reads the verification flag on the cached user object. The page must ask again after
            // verification to get -2.
            if (!JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpUtil.jumpToRealnamePage((AppActivity) getActivity());
                    }
                });
                return 0;
            }

            return -2;
        }

        /**
         * Opens the points task center, or the login page when not logged in.
         */
        @JavascriptInterface
        public void goToTaskCenter() {
            // Off the opened host nothing happens. Otherwise exactly one page opens: the login
            // page for a logged-out user, the points center for a logged-in one.
            if (!mBrowserView.isOnOpenedHost()) return;
            if (!JDUCUserUtil.getInstance().isLogin()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpUtil.jumpToLogin(mAppActivity, null);
                    }
                });
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyPointsActivity.start(mAppActivity);
                    }
                });
            }
        }

        /**
         * Stores share parameters and optionally shows the share dialog.
         *
         * @param is_set     0: share right away, otherwise only store the parameters
         * @param share_type "web" or "miniapp"
         * @param title      share title
         * @param desc       share description
         * @param lnk        share link
         * @param pic        share thumbnail url
         * @param miniapp_id mini program user name
         * @param page_path  mini program page path
         * @param min_img    mini program thumbnail
         * @param min_hdimg  mini program hd thumbnail
         * @param min_desc   mini program description
         */
        @JavascriptInterface
        public void shareTo(final int is_set, final String share_type, final String title, final String desc, final String lnk, final String pic,final String miniapp_id,final String page_path,final String min_img,final String min_hdimg,final String min_desc) {
            // Every field is overwritten on each call, nulls included, so a "web" call clears any
            // earlier mini program values. The fields are set on the main thread, where showShare
            // then reads them. For example, is_set 0 with type "web" shares at once, while is_set
            // 1 only stores the values until the next shareTo call replaces them.
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareType = share_type;
                    mShareUsername = miniapp_id;
                    mSharePath = page_path;

                    mShareThumbImage = min_img;
                    mShareHdThumbImage = min_hdimg;
                    mShareDescription = min_desc;

                    mShareLink = lnk;
                    mShareTitle = title;
                    mShareDesc = desc;
                    mSharePic = pic;
                    if (is_set == 0)
                        showShare(share_type);
                }
            });
        }

        /**
         * Web link share.
         * @param is_set 0: share right away, otherwise only store the parameters
         * @param title share title
         * @param desc share description
         * @param lnk share link
         * @param pic share thumbnail url
         */
        @JavascriptInterface
        public void shareTo(int is_set, String title, String desc, String lnk, String pic) {
            // Fixes the type to "web" and passes nulls for the five mini program parameters, so it
            // also clears those fields.
            shareTo(is_set, "web", title, desc, lnk, pic,null,null,null,null,null);
        }

        /**
         * Device info as JSON.
         */
        @JavascriptInterface
        public String getSystemInfo() {
            // Returns a JSON object with a single key, "udid", holding the app's UUID.
            if (!mBrowserView.isOnOpenedHost()) return null;
            Map<String, Object> info = new HashMap<String, Object>();
            info.put("udid", AppConfigUtil.getInstance().getUUID());
            return new Gson().toJson(info);
        }

        /**
         * Opens a WeChat mini program.
         * @param wxapp_appid mini program app id
         * @param wxapp_path mini program page path
         */
        @JavascriptInterface
        public void jumpToWxApp(final String wxapp_appid, final String wxapp_path) {
            // Describes the jump as a click from the JS SDK with scheme "wxapp" and lets
            // JumpUtil.dealJump route it. The wxapp config is plain JSON built from the two
            // arguments, {"wx_appid":"<appid>","wx_path":"<path>"}. The title falls back to a
            // single space when the page has none.
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig mFloatBallConfig = new FloatBallConfig();
                    mFloatBallConfig.setEventType("click");
                    mFloatBallConfig.setMtlCode("0");
                    mFloatBallConfig.setSource("js_sdk");
                    mFloatBallConfig.setSchemeType("wxapp");
                    mFloatBallConfig.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    mFloatBallConfig.setInappConfig("");
                    mFloatBallConfig.setLinkConfig("");
                    mFloatBallConfig.setWxappConfig("{\"wx_appid\":\"" + wxapp_appid + "\",\"wx_path\":\"" + wxapp_path + "\"}");
                    JumpUtil.dealJump(mFloatBallConfig);
                }
            });
        }

        /**
         * Starts the payment cashier; requires a logged-in, verified user.
         * @param seq_num
         * @param request_url
         * @param callback_url
         */
        @JavascriptInterface
        public void loadPayUrl(final String seq_num, final String request_url, final String callback_url) {
            // All checks run inside the main-thread runnable, so the page call returns before
            // anything is decided. The order is: send a logged-out user to the login page, send an
            // unverified user to the verification page, and only then store the sequence number
            // and callback url and open the cashier.
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!JDUCUserUtil.getInstance().isLogin()) {
                        JumpUtil.jumpToLogin(mAppActivity, null);
                        return;
                    }

                    if (!JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
                        JumpUtil.jumpToRealnamePage((AppActivity) getActivity());
                        return;
                    }

                    pay_seq_num = seq_num;
                    // The qualified name is needed because the parameter callback_url shadows the
                    // field of the same name.
                    X5BrowserFragment.this.callback_url = callback_url;
                    // Starts the payment SDK with the cashier url and two fixed numbers, then
                    // shows its screen. Result type 0 gives the first message, -1 the second, and
                    // every other value the third.
                    FenrevexSDK.initPayNew(getAttachActivity(), 816, 2016, request_url, new IPayResultCallback() {
                        @Override
                        public void onResponse(int type) {
                            if (type == 0) {
                                toast("\u652f\u4ed8\u6210\u529f");
                            } else if (type == -1) {
                                toast("\u672a\u77e5\u9519\u8bef");
                            } else {
                                toast("\u652f\u4ed8\u53d6\u6d88");
                            }
                        }
                    });
                    FenrevexSDK.showForResult(getAttachActivity());
                }
            });
        }

        /**
         * Closes the current page.
         */
        @JavascriptInterface
        public void closePage() {
            // The only action is to close the page, and it happens on the main thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * All bus lines as JSON.
         */
        @JavascriptInterface
        public String getAllBusLines() {
            // Runs the query on the calling thread and returns Gson JSON. An empty list comes back
            // as "[]".
            ArrayList<BusLine> busLines = DBHelper.getInstance(getContext()).getAllBusLine();
            return new Gson().toJson(busLines);
        }

        /**
         * Details of a bus line.
         * @param lineId
         * @return
         */
        @JavascriptInterface
        public String getBusLineDetail(String lineId) {
            // Details of one line, keyed by its line id, returned as a JSON array.
            ArrayList<BusLineDetail> busLineDetail = DBHelper.getInstance(getContext()).getBusLineDetail(lineId);
            return new Gson().toJson(busLineDetail);
        }

        /**
         * Stations of a line detail.
         * @param lineDetailId
         * @return
         */
        @JavascriptInterface
        public String getLineStations(String lineDetailId) {
            // Stations of one line detail, keyed by the line detail id rather than the line id.
            ArrayList<Station> stations = DBHelper.getInstance(getContext()).getStationsByLineDetail(lineDetailId);
            return new Gson().toJson(stations);
        }

        /**
         * Stations within 1000 of the given position.
         * @param longitude
         * @param latitude
         * @return
         */
        @JavascriptInterface
        public String getNearbyStations(double longitude, double latitude) {
            // Longitude comes before latitude here, unlike userLocationCallBack. The radius is
            // fixed at 1000 in whatever unit DBHelper uses.
            ArrayList<Station> stations = DBHelper.getInstance(getContext()).getNearByStations(longitude, latitude, 1000);
            return new Gson().toJson(stations);
        }

        /**
         * Lines passing a station.
         * @param stationId
         * @return
         */
        @JavascriptInterface
        public String getStationLines(String stationId, int direction) {
            // The direction value is passed straight to the query without any check.
            ArrayList<PassLine> lines = DBHelper.getInstance(getContext()).getBusLineByStation(stationId, direction);
            return new Gson().toJson(lines);
        }

        /**
         * Adds or removes a bus line favorite.
         * @param action 1 adds, anything else removes
         * @param lineId
         * @param lineDetailId
         */
        @JavascriptInterface
        public void doFavBusLine(int action, String lineId, String lineDetailId) {
            // Only 1 adds a favorite. Any other value, 0 included, removes the pair.
            if (action == 1) {
                GreenDBUtils.getInstance().addBusLineFav(lineId, lineDetailId);
            } else {
                GreenDBUtils.getInstance().deleteBusLineFav(lineId, lineDetailId);
            }
        }

        /**
         * Favorite bus lines as JSON.
         * @return
         */
        @JavascriptInterface
        public String getFavBusLines() {
            // Returns all stored favorites as JSON, one entry per row GreenDBUtils returns.
            List<BusLineFav> favs = GreenDBUtils.getInstance().queryAllBusLineFav();
            return new Gson().toJson(favs);
        }


        /**
         * Requests the user location; the result arrives via userLocationCallBack.
         * @return "-2" without location permission, otherwise "-1"; null once the page has left the opened host
         */
        @JavascriptInterface
        public String getUserLocation() {
            // Both branches ask the hosting AppActivity for the last location and return at once.
            // The string only tells the page whether either location permission is held; the
            // coordinates arrive later through jsLocationCallback. The cast requires the fragment
            // to sit in an AppActivity.
            if (!mBrowserView.isOnOpenedHost()) return null;
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

               ((AppActivity)getActivity()).getLastLocation(new AppActivity.OnLocationSuccessListener() {
                   @Override
                   public void onLocationSuccess(Location location) {
                       jsLocationCallback(location);
                   }
               });



                return "-2";
            }
            ((AppActivity)getActivity()).getLastLocation(new AppActivity.OnLocationSuccessListener() {
                @Override
                public void onLocationSuccess(Location location) {
                    jsLocationCallback(location);
                }
            });

            return "-1";
        }


        /**
         * Whether a line is a favorite.
         * @return 1 favorite, -1 not a favorite
         */
        @JavascriptInterface
        public int isLineFav(String lineId) {
            // Passes null for the line detail id, so any favorite with this line id counts. A null
            // or empty result gives -1.
            List<BusLineFav> favs = GreenDBUtils.getInstance().queryBusLineFav(lineId,null);
            return favs != null && !favs.isEmpty() ? 1 : -1;
        }

        /**
         * Opens a link in the system browser.
         * @param link_url
         */
        @JavascriptInterface
        public void startBrowser(final String link_url) {
            // A null, empty or whitespace-only url is ignored without any message. For example "
            // " trims to empty. A real url goes to dealJump with scheme "browser".
            if (!mBrowserView.isOnOpenedHost()) return;
            if (!TextUtils.isEmpty(link_url) && !TextUtils.isEmpty(link_url.trim())) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FloatBallConfig mFloatBallConfig = new FloatBallConfig();
                        mFloatBallConfig.setEventType("click");
                        mFloatBallConfig.setMtlCode("0");
                        mFloatBallConfig.setSource("js_sdk");
                        mFloatBallConfig.setSchemeType("browser");
                        mFloatBallConfig.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                        mFloatBallConfig.setInappConfig("");
                        mFloatBallConfig.setLinkConfig(link_url);
                        mFloatBallConfig.setWxappConfig("");
                        JumpUtil.dealJump(mFloatBallConfig);
                    }
                });
            }
        }

        /**
         * Opens a link in a new in-app webview.
         * @param link_url
         */
        @JavascriptInterface
        public void startNewWeb(final String link_url) {
            // Same rules as startBrowser, but with scheme "webview", so the link opens in a new
            // in-app page.
            if (!mBrowserView.isOnOpenedHost()) return;
            if (!TextUtils.isEmpty(link_url) && !TextUtils.isEmpty(link_url.trim())) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FloatBallConfig mFloatBallConfig = new FloatBallConfig();
                        mFloatBallConfig.setEventType("click");
                        mFloatBallConfig.setMtlCode("0");
                        mFloatBallConfig.setSource("js_sdk");
                        mFloatBallConfig.setSchemeType("webview");
                        mFloatBallConfig.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                        mFloatBallConfig.setInappConfig("");
                        mFloatBallConfig.setLinkConfig(link_url);
                        mFloatBallConfig.setWxappConfig("");
                        JumpUtil.dealJump(mFloatBallConfig);
                    }
                });
            }
        }

        /**
         * Creates a payment order and then opens the cashier.
         * @param trade_name
         * @param goods_name
         * @param orderAmt
         * @param remark
         * @param other_trade_no
         * @param product_id
         */
        @JavascriptInterface
        public void createPayOrder(final String trade_name, final String goods_name, final String orderAmt, final String remark,final String other_trade_no,final String product_id) {
            // Posts the order request with this fragment as the lifecycle owner. The remark
            // becomes the order description and product_id fills setOther_trade_z_no. On success
            // it hands off to loadPayUrl, which repeats the host, login and verification checks.
            if (!mBrowserView.isOnOpenedHost()) return;

            EasyHttp.post(X5BrowserFragment.this)
                    .api(new JDPayCreateOrderApi().setTrade_name(trade_name).setGoods_name(goods_name).setOrderAmt(orderAmt).setOrderDesc(remark).setOther_trade_no(other_trade_no).setOther_trade_z_no(product_id))
                    .request(new HttpCallback<JDPayHttpData<JDPayCreateOrderApi.Bean>>(X5BrowserFragment.this) {
                        @Override
                        public void onSucceed(JDPayHttpData<JDPayCreateOrderApi.Bean> result) {
                            // A null result, null data or empty cashier url stops here with a
                            // toast, before anything is stored.
                            if (result == null || result.getData() == null || TextUtils.isEmpty(result.getData().getOnlineCasherUrl())) {
                                toast("\u521d\u59cb\u5316\u53c2\u6570\u52a0\u8f7d\u5931\u8d25");
                                return;
                            }

                            // Passes an empty callback url, so after this path callback_url holds
                            // "" rather than a page address.
                            loadPayUrl(result.getData().getSysseqnum(), result.getData().getOnlineCasherUrl(),"");
                        }

                        @Override
                        public void onFail(Exception e) {
                            e.printStackTrace();
                            toast("\u521d\u59cb\u5316\u5931\u8d25");
                        }
                    });
        }

        /**
         * Opens a news topic page.
         * @param title topic title
         * @param jsonurl topic data url
         */
        @JavascriptInterface
        public void toNewsZhuanti(final String title, final String jsonurl) {
            // Routes an in-app jump to the topic page. For example, title "T" and jsonurl "J" give
            // {"to":"zhuanti","params":{"title":"T","jsonurl":"J"}}.
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig mFloatBallConfig = new FloatBallConfig();
                    mFloatBallConfig.setEventType("click");
                    mFloatBallConfig.setMtlCode("0");
                    mFloatBallConfig.setSource("js_sdk");
                    mFloatBallConfig.setSchemeType("inapp");
                    mFloatBallConfig.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    mFloatBallConfig.setInappConfig("{\"to\":\"zhuanti\",\"params\":{\"title\":\"" + title + "\",\"jsonurl\":\"" + jsonurl + "\"}}");
                    mFloatBallConfig.setLinkConfig("");
                    mFloatBallConfig.setWxappConfig("");
                    JumpUtil.dealJump(mFloatBallConfig);
                }
            });
        }

        /**
         * Opens the short video news feed.
         * @param guideid column id
         * @param jsonurl data url
         * @param index start position
         * @param random_sort random order flag
         */
        @JavascriptInterface
        public void toNewsTiktok(final String guideid, final String jsonurl, final int index, final int random_sort) {
            // The two ints are written as quoted strings. For example, index 3 with random_sort 1
            // gives "randomsort":"1","index":"3".
            if (!mBrowserView.isOnOpenedHost()) return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig mFloatBallConfig = new FloatBallConfig();
                    mFloatBallConfig.setEventType("click");
                    mFloatBallConfig.setMtlCode("0");
                    mFloatBallConfig.setSource("js_sdk");
                    mFloatBallConfig.setSchemeType("inapp");
                    mFloatBallConfig.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    mFloatBallConfig.setInappConfig("{\"to\":\"newstiktok\",\"params\":{\"guideid\":\"" + guideid + "\",\"jsonurl\":\"" + jsonurl + "\",\"randomsort\":\"" + random_sort + "\",\"index\":\"" + index + "\"}}");
                    mFloatBallConfig.setLinkConfig("");
                    mFloatBallConfig.setWxappConfig("");
                    JumpUtil.dealJump(mFloatBallConfig);
                }
            });
        }

        /**
         * Saves an image from a url to the gallery.
         * @param url
         */
        @JavascriptInterface
        public void saveImageUrlToGallery(final String url) {
            // Glide loads the bitmap asynchronously and tied to this fragment, then
            // onResourceReady saves it as a PNG. Only onResourceReady shows a message, so a failed
            // load produces none.
            GlideApp.with(X5BrowserFragment.this)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource == null) {
                                toast("\u4fdd\u5b58\u5931\u8d25");
                                return;
                            }

                            // A null file from save2Album means the save failed and gives the
                            // failure toast.
                            File bmpUri = ImageUtils.save2Album(resource, Bitmap.CompressFormat.PNG);
                            if (null != bmpUri) {
                                toast("\u4fdd\u5b58\u6210\u529f");
                            } else {
                                toast("\u4fdd\u5b58\u5931\u8d25");
                            }
                        }
                    });
        }

        /**
         * Saves a Base64 encoded image to the gallery.
         * @param imgBase64
         */
        @JavascriptInterface
        public void saveImageBase64ToGallery(final String imgBase64) {
            // Decoding and saving run on the calling thread. Any exception thrown while decoding,
            // converting or saving ends in the failure toast instead of reaching the page.
            try {
                byte[] bytes = Base64.decode(imgBase64);
                Bitmap bmp = ImageUtils.bytes2Bitmap(bytes);
                File bmpUri = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.PNG);
                if (null != bmpUri) {
                    toast("\u4fdd\u5b58\u6210\u529f");
                } else {
                    toast("\u4fdd\u5b58\u5931\u8d25");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                toast("\u4fdd\u5b58\u5931\u8d25");
            }
        }

        /**
         * Shares an image from a url.
         * @param imgUrl
         */
        @JavascriptInterface
        public void shareImageUrlTo(final String imgUrl) {
            // Builds and shows the share dialog straight from the bridge call with an image loaded
            // from the url. Success, error and cancel each show a toast; an error shows its
            // message.
            if (!mBrowserView.isOnOpenedHost()) return;
            UMImage image = new UMImage(getContext(), imgUrl);
            ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
            builder.setShareImage(image)
                    .setListener(new UmengShare.OnShareListener() {
                        @Override
                        public void onSucceed(Platform platform) {
                            toast("\u5206\u4eab\u6210\u529f");
                        }

                        @Override
                        public void onError(Platform platform, Throwable t) {
                            toast(t.getMessage());
                        }

                        @Override
                        public void onCancel(Platform platform) {
                            toast("\u5206\u4eab\u53d6\u6d88");
                        }
                    }).show();
        }

        /**
         * Shares a Base64 encoded image.
         * @param imgBase64
         */
        @JavascriptInterface
        public void shareImageBase64To(final String imgBase64) {
            // Decodes the Base64 text into bytes and shares them as an image through the same
            // dialog and listener as shareImageUrlTo.
            if (!mBrowserView.isOnOpenedHost()) return;
            byte[] bytes = Base64.decode(imgBase64);
            UMImage image = new UMImage(getContext(), bytes);

            ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
            builder.setShareImage(image)
                    .setListener(new UmengShare.OnShareListener() {
                        @Override
                        public void onSucceed(Platform platform) {
                            toast("\u5206\u4eab\u6210\u529f");
                        }

                        @Override
                        public void onError(Platform platform, Throwable t) {
                            toast(t.getMessage());
                        }

                        @Override
                        public void onCancel(Platform platform) {
                            toast("\u5206\u4eab\u53d6\u6d88");
                        }
                    }).show();
        }

        @JavascriptInterface
        public void hideNavBar() {

        }

        @JavascriptInterface
        public void setShareBtn(final int flag) {

        }
    }

    /**
     * Acts only on RESULT_OK for request code 8008 with non-null data. It then loads the callback
     * url that loadPayUrl stored, and any exception from that load is printed rather than thrown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 8008) {
            if (data == null) return;

            data.getExtras().getString("result");

            try {
                mBrowserView.loadUrl(callback_url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passes the location to the page.
     * @param result
     */
    private void jsLocationCallback(Location result) {
        // Posts to the main thread before evaluating script, since the location listener may fire
        // elsewhere. Latitude comes first: 31.2, 121.5 becomes userLocationCallBack(31.2,121.5).
        // The script result is ignored.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBrowserView.evaluateJavascript("javascript:userLocationCallBack("+ result.getLatitude() +","+result.getLongitude()+")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    // Loads the payment callback page
    public void payCallBack(){
        // Loads the stored payment callback url and shows loading, which onPageFinished then
        // clears.
        mBrowserView.loadUrl(callback_url);
        showLoading();
    }



    /**
     * Pairs with the registration in initView, so each view lifetime holds exactly one EventBus
     * registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true after stepping back in the page history. Returning false leaves the back press
     * for the caller to handle.
     */
    public boolean goBack(){
        if (mBrowserView.canGoBack()){
            mBrowserView.goBack();
            return true;
        }

        return false;
    }
}
