/*
 * Hosts a web page in an X5 browser view and bridges it to native features: sharing, login and
 * real-name checks, payments, bus-line data, favourites, location, audio recording and saving
 * images. The static start methods pack the URL and share settings into an intent, and initView
 * reads them back and wires the navigation bar. initData installs the view client, the chrome
 * client and the WebUtils bridge, then loads the URL. Page scripts call WebUtils under the name
 * "app", and results go back to the page through evaluateJavascript calls to functions such as
 * userLoginCallback, userLocationCallBack and startRecordCallBack. Share fields, the payment
 * callback URL and the recording state are activity fields shared by bridge calls, client
 * callbacks and popups.
 */
package com.talratix.ytnews.ui.browser;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talratix.base.BaseDialog;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.action.StatusAction;
import com.talratix.ytnews.aop.CheckNet;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppApplication;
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
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.jifen.MyPointsActivity;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.ui.splash.SplashActivity;
import com.talratix.ytnews.ui.unionpay.UnionPayResultActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.StringCheckUtils;
import com.talratix.ytnews.util.ThemeColorUtil;
import com.talratix.ytnews.util.UnionPayUtils;
import com.talratix.ytnews.widget.JDRecordAudioPopup;
import com.talratix.ytnews.widget.JDRecordPopup;
import com.talratix.ytnews.widget.StatusLayout;
import com.talratix.ytnews.widget.X5BrowserView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements StatusAction for the loading, error and complete overlay through getStatusLayout. It
 * implements OnRefreshListener so a refresh gesture reloads the page, and SceneRestorable so scene
 * data arrives in onReturnSceneData.
 */
public final class X5BrowserActivity extends AppActivity implements StatusAction, OnRefreshListener, SceneRestorable {

    /**
     * Intent extra key for the page URL. start writes it, and initView, initData and checkHideNav
     * read it back by the same key.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    /**
     * Request code sent with the audio and storage permission request in showRecordPopup.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * URL to load after a payment. loadPayUrl and loadUnionPay write it and onActivityResult reads
     * it, so it holds the value from the most recent payment call.
     */
    private String callback_url;

    /**
     * Whether sharing is allowed comes from AppConfigUtil for this URL. No share texts or page
     * title are passed, so onPageFinished later fills the share fields from the loaded page.
     */
    @CheckNet
    public static void start(Context context, String url) {
        start(context, url, AppConfigUtil.getInstance().isUrlCanShare(url), null, null, null, null);
    }

    /**
     * Same as the single-URL form but with a fixed navigation title, which then overrides any
     * title the page reports.
     */
    @CheckNet
    public static void start(Context context, String url, String title) {
        start(context, url, AppConfigUtil.getInstance().isUrlCanShare(url), null, null, null, title);
    }

    /**
     * Share title, description and picture go into extras only when non-null. initView then reads
     * null for the omitted ones and onPageFinished puts page-derived defaults in their place.
     */
    @CheckNet
    public static void start(Context context, String url, boolean canShare, String shareTitle, String shareDesc, String sharePic, String title) {
        // A null or empty URL starts nothing, so the caller gets no page and no error.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, X5BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra("can_share", canShare);
        intent.putExtra("page_title", title);
        if (shareTitle != null) {
            intent.putExtra("share_title", shareTitle);
        }
        if (shareDesc != null) {
            intent.putExtra("share_desc", shareDesc);
        }
        if (sharePic != null) {
            intent.putExtra("share_pic", sharePic);
        }
        // Starting an activity from a context that is not an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private StatusLayout mStatusLayout;
    private ProgressBar mProgressBar;
    private SmartRefreshLayout mRefreshLayout;
    private X5BrowserView mBrowserView;

    private TextView mNavLeftView;
    private TextView mNavLeft2View;
    private TextView mNavRightView;
    private TextView mNavRight2View;
    private TextView mNavTitleView;
    private LinearLayout mNavLayout;
    private LinearLayout mNarBarLayout;

    private int mKeyboardScrollY;
    /**
     * Last soft-keyboard height reported above the 10-pixel threshold, set back to 0 when the
     * keyboard hides.
     */
    private int mKeypadHeight;

    /**
     * The five fields from here to mShareDescription are filled only by the bridge shareTo call.
     * showShare's miniapp branch reads the user name, path, thumb image and description.
     */
    private String mShareUsername;// 分享到第三方的appid（原始ID）
    private String mSharePath;// 分享小程序的路径
    private String mShareThumbImage;// 分享图片
    private String mShareHdThumbImage;// 分享到第三方的高清图标
    private String mShareDescription; // 分享到第三方的描述
    /**
     * The four fields from here to mShareLink drive the web share. Start-time extras fill them
     * first, onPageFinished fills any that are empty from the page, and shareTo overwrites all
     * four.
     */
    private String mShareTitle;// 分享标题
    private String mShareDesc;// 分享内容
    private String mSharePic;// 分享图片
    private String mShareLink;// 分享链接
    /**
     * Set from the can_share extra, with true when the extra is missing. When false it hides the
     * share button at startup and keeps shareTo from showing it.
     */
    private boolean canShare = true;
    /**
     * Assigned only here, so initView always shows and wires the close button.
     */
    private boolean canClose = true;
    /**
     * Stored by both payment bridge methods together with callback_url.
     */
    private String pay_seq_num;
    /**
     * Chooses the showShare branch when the share button is pressed. It is "web" until a shareTo
     * call replaces it, and any type other than "web" or "miniapp" makes the button do nothing.
     */
    private String mShareType = "web";
    private String mPageTitle; // 页面标题
    /**
     * Holds a scene URL that arrived before the browser view existed. initData loads it only when
     * the intent carries no URL.
     */
    private String mSceneBackUrl; // 口令跳转的url

    // 是否隐藏导航栏
    private boolean mHideNavBar = false;
    /**
     * Set from the current time in milliseconds when recording starts, so it also names the file.
     * It is cleared on failure, on cancel and after a send.
     */
    private String mCurrentRecordId; // 当前录音的ID
    private JDRecordPopup mRecordPopup; // 录音弹窗
    /**
     * Created in startAudioRecording, then released and set to null by a stop or a cancel.
     */
    private MediaRecorder mMediaRecorder; // 录音器
    /**
     * Guards stop and cancel: both return at once unless this is true and the recorder exists.
     */
    private boolean isRecording; // 是否正在录音
    /**
     * Absolute path of the current output file, inside AppApplication's temporary record
     * directory.
     */
    private String recordFilePath; // 录音文件路径

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, including the one on the next
        // line, see the new intent rather than the one the activity was created with.
        setIntent(intent);
        // Hands the new intent to MobLink so scene data it carries can be delivered to
        // onReturnSceneData.
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x5browser_activity;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; onLoginEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
        mShareTitle = getIntent().getStringExtra("share_title");
        mShareDesc = getIntent().getStringExtra("share_desc");
        mSharePic = getIntent().getStringExtra("share_pic");
        mShareLink = getIntent().getStringExtra(INTENT_KEY_IN_URL);
        mPageTitle = getIntent().getStringExtra("page_title");
        // Defaults to true when the extra is missing, for example when the activity is started by
        // an intent not built by start.
        canShare = getIntent().getBooleanExtra("can_share", true);
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);

        mNavLeftView = findViewById(R.id.nav_left);
        mNavLeft2View = findViewById(R.id.nav_left2);
        mNavRightView = findViewById(R.id.nav_right);
        mNavRight2View = findViewById(R.id.nav_right2);
        mNavTitleView = findViewById(R.id.nav_title);
        mNavLayout = findViewById(R.id.nav_layout);
        mNarBarLayout = findViewById(R.id.nav_bar_layout);

        mBrowserView.setLifecycleOwner(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is switched off here, even though the line above registers this activity
        // as its listener.
        mRefreshLayout.setEnableRefresh(false);

        // INVISIBLE hides the share button but keeps its layout space.
        mNavRight2View.setVisibility(canShare ? View.VISIBLE : View.INVISIBLE);

        // The back arrow steps back through the page history first and leaves the activity only
        // when there is no history left, the same as onKeyDown.
        mNavLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBrowserView.canGoBack()) {
                    mBrowserView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });

        // The close button skips the page history and leaves through finishPage.
        mNavRightView.setVisibility(canClose ? View.VISIBLE : View.INVISIBLE);
        if (canClose) {
            mNavRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishPage();
                }
            });
        }

        // A page_title extra wins. Otherwise the browser's current title is shown, or the loading
        // text if it has none, until onReceivedTitle replaces it.
        if (!TextUtils.isEmpty(mPageTitle)) {
            mNavTitleView.setText(mPageTitle);
        } else {
            mNavTitleView.setText(TextUtils.isEmpty(mBrowserView.getTitle()) ? getString(R.string.common_loading) : mBrowserView.getTitle());
        }

        // Reads the starting URL by the same key start used and applies its hideNavBar flag before
        // any page loads.
        mHideNavBar = checkHideNav(getString(INTENT_KEY_IN_URL));

        // 用于监听虚拟键盘
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {

                // Heights of 10 or less count as a hidden keyboard. While the keyboard is shown
                // the browser gets a bottom margin equal to its height, so a report of 800 sets a
                // bottom margin of 800 and content above the keyboard stays visible. The margin
                // goes back to 0 when the keyboard hides.
                if (height > 10) {// 有虚拟键盘弹出
                    mKeypadHeight = height;
                    // The cast needs the browser view's parent to be a LinearLayout; any other
                    // parent type makes it throw ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBrowserView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, height);
                    mBrowserView.setLayoutParams(layoutParams);
                } else {// 虚拟键盘隐藏
                    mKeypadHeight = 0;
                    //恢复原来的状态
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBrowserView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    mBrowserView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The status overlay shows loading until onPageFinished calls showComplete or
        // onReceivedError shows the error view.
        showLoading();

        // The clients and the bridge are installed before any loadUrl, so the first page already
        // gets the callbacks and can see the app object.
        mBrowserView.setBrowserViewClient(new X5AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new X5AppBrowserChromeClient(mBrowserView));
        // Scripts reach WebUtils as the global app object, for example app.getUserInfo().
        mBrowserView.addJavascriptInterface(new WebUtils(this), "app");

        // Order of choice: the intent URL first, then a URL stored from scene data, otherwise a
        // dialog whose only button closes the page through finishPage.
        if (!TextUtils.isEmpty(getString(INTENT_KEY_IN_URL))) {
            mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
        } else if (!TextUtils.isEmpty(mSceneBackUrl)) {
            // 加载口令内容
            mBrowserView.loadUrl(mSceneBackUrl);
        } else {
            // 未找到要跳转页面的URL，则弹窗提示
            new MessageDialog.Builder(getContext())
                    .setTitle("加载失败")
                    .setMessage("未找到您要加载的内容")
                    .setCancel(null)
                    .setConfirm("返回")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            dialog.dismiss();
                            finishPage();
                        }
                    })
                    .show();
        }
    }

    /**
     * 是否隐藏导航栏
     */
    private boolean checkHideNav(String url) {
        // Returns true only when the query has hideNavBar equal to "1"; a missing or null value
        // returns false and leaves the bar as it is. For a URL ending in ?hideNavBar=1 the bar is
        // hidden, the status bar font turns dark and the bar strip turns white. For hideNavBar=0
        // the bar is shown on the theme's primary colour.
        boolean b = false;
        Map<String, String> params = StringCheckUtils.getQueryParams(url);
        if (params != null && params.containsKey("hideNavBar") && params.get("hideNavBar") != null) {
            b = params.get("hideNavBar").equals("1");
            // When the layout has not been found yet the view changes are skipped, but the flag is
            // still returned.
            if (mNavLayout != null) {
                // 隐藏导航栏
                mNavLayout.setVisibility(b ? View.GONE : View.VISIBLE);
                getStatusBarConfig().statusBarDarkFont(b);
                if (b) {
                    mNarBarLayout.setBackgroundColor(Color.WHITE);
                } else {
                    mNarBarLayout.setBackgroundColor(ThemeColorUtil.getColor(this, R.attr.colorPrimary));
                }
            }
        }
        return b;
    }

    /**
     * Delivered on the main thread, where evaluateJavascript has to run. The page's
     * userLoginCallback gets 1 after login and 0 after logout, and its return value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // 处理登录或者退出逻辑
        if (mBrowserView != null) {
            mBrowserView.evaluateJavascript("javascript:userLoginCallback(" + (loginEvent.isLogin() ? 1 : 0) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * Supplies StatusAction with the status layout found in initView.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    /**
     * Closes through finishPage without stepping back through the page history, unlike the
     * nav_left click handler.
     */
    @Override
    public void onLeftClick(View v) {
        finishPage();
    }

    /**
     * Each back key press takes one history step while the page can go back. Only when no history
     * is left does the key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * A refresh gesture reloads the current page, and onPageFinished ends the refresh animation.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * View client that keeps the navigation bar in step with each URL's hideNavBar flag, shows the
     * error view, drives the progress bar and fills share defaults when a page finishes.
     */
    private class X5AppBrowserViewClient extends X5BrowserView.BrowserViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 判断是否需要隐藏导航栏
            Map<String, String> params = StringCheckUtils.getQueryParams(url);
            // A URL without the hideNavBar parameter leaves the bar and mHideNavBar as they are.
            if (params.containsKey("hideNavBar")) {
                boolean b = params.get("hideNavBar").equals("1");
                // The two clauses together mean b differs from mHideNavBar, so the views change
                // only when the flag flips. For example, a hidden bar followed by a link with
                // hideNavBar=0 shows the bar again, while a second link with hideNavBar=1 does no
                // view work.
                if ((!mHideNavBar && b) || (mHideNavBar && !b)) {
                    mHideNavBar = b;
                    if (mNavLayout != null) {
                        // 隐藏掉导航栏
                        mNavLayout.setVisibility(mHideNavBar ? View.GONE : View.VISIBLE);
                        getStatusBarConfig().statusBarDarkFont(mHideNavBar);
                        if (mHideNavBar) {
                            mNarBarLayout.setBackgroundColor(Color.WHITE);
                        } else {
                            mNarBarLayout.setBackgroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
                        }
                    }
                }
            }
            // The base client still makes the loading decision; this flag check does not block
            // navigation by itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // post queues the overlay change on the view's message queue; the retry action reloads
            // the same page.
            post(() -> showError(v -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar shows each time a page starts and hides again in onPageFinished.
            mProgressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // 判断url是否为商城或者社区，满足条件时执行积分任务
            if (JDUCUserUtil.getInstance().isLogin() && !TextUtils.isEmpty(url) && url.startsWith("https://yantai.y-h5.iyunxh.com/module-mall") && SPUtils.getInstance().getBoolean(JDUCUserUtil.getInstance().getUser().getId() + "is_first_open_shop", true)) {
                JFConstants.doTask(X5BrowserActivity.this, "DA_KAI_HAI_E_GOU", false, true, false, null);
            } else if (JDUCUserUtil.getInstance().isLogin() && !TextUtils.isEmpty(url) && url.startsWith("https://yantai.y-h5.iyunxh.com/bbs") && SPUtils.getInstance().getBoolean(JDUCUserUtil.getInstance().getUser().getId() + "is_first_open_shequ", true)) {
                JFConstants.doTask(X5BrowserActivity.this, "DA_KAI_BO_LOU_DAO", false, true, false, null);
            }

            mProgressBar.setVisibility(View.GONE);
            // Ends the refresh animation if onRefresh started one.
            mRefreshLayout.finishRefresh();

            // Share defaults are filled only when empty, so values from start or an earlier
            // shareTo call survive later pages. With no share_title extra, the first finished
            // page's title becomes the share title and stays for later pages.
            if (TextUtils.isEmpty(mShareTitle)) {
                mShareTitle = mBrowserView.getTitle();
            }
            if (TextUtils.isEmpty(mShareDesc)) {
                mShareDesc = getString(R.string.app_name);
            }
            if (TextUtils.isEmpty(mSharePic)) {
                mSharePic = "";
            }
            if (TextUtils.isEmpty(mShareLink)) {
                mShareLink = mBrowserView.getUrl();
            }
            // The share button is rewired on each finished page; it reads mShareType when tapped,
            // not when it is wired.
            mNavRight2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare(mShareType);
                }
            });
            // Replaces the loading overlay set in initData with the page content.
            showComplete();
        }
    }

    /**
     * Chrome client that sets the navigation title from the page and feeds load progress to the
     * progress bar.
     */
    private class X5AppBrowserChromeClient extends X5BrowserView.BrowserChromeClient {

        private X5AppBrowserChromeClient(X5BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title is ignored and the current text stays.
            if (title == null) {
                return;
            }
            // A page_title extra always wins. A title that is empty, equal to the URL or contained
            // in the URL is shown as blank, so a page at .../list.html titled list.html shows no
            // title.
            if (!TextUtils.isEmpty(mPageTitle)) {
                mNavTitleView.setText(mPageTitle);
            } else if (TextUtils.isEmpty(title) || title.equals(mBrowserView.getUrl()) || (mBrowserView.getUrl() != null && mBrowserView.getUrl().contains(title))) {
                mNavTitleView.setText("");
            } else {
                mNavTitleView.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and goes straight to the bar.
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
        }
    }

    private void showShare(String shareStr) {
        // An empty type does nothing. Only "web" and "miniapp" have branches; other values are
        // ignored.
        if (TextUtils.isEmpty(shareStr)) return;
        if (shareStr.equals("web")) {
            // A web share needs both a title and a link. onPageFinished fills both when empty, so
            // this check mostly stops a share before the first page finishes or after shareTo
            // passed empty values.
            if (TextUtils.isEmpty(mShareTitle) || TextUtils.isEmpty(mShareLink)) {
                toast("参数错误");
                return;
            }
            UMWeb web = new UMWeb(mShareLink);
            web.setTitle(mShareTitle);
            // Falls back to the launcher icon when no picture is set, including the empty picture
            // onPageFinished stores.
            UMImage thumb = TextUtils.isEmpty(mSharePic) ? new UMImage(this, R.mipmap.launcher_ic) : new UMImage(this, mSharePic);
            web.setThumb(thumb);  //缩略图
            web.setDescription(TextUtils.isEmpty(mShareDesc) ? getString(R.string.app_name) : mShareDesc);//描述
            // The dialog lets the user pick a platform; its callbacks only toast the outcome.
            new ShareDialog.Builder(this)
                    .setShareLink(web)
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
        } else if (shareStr.equals("miniapp")) {
            // A miniapp share needs the user name from shareTo; path, thumb and description may be
            // null.
            if (TextUtils.isEmpty(mShareUsername)) {
                toast("参数错误");
                return;
            }
            UMMin umMin = new UMMin(mShareLink);
            // 兼容低版本的网页连接
            umMin.setTitle(mShareTitle);
            UMImage thumb = TextUtils.isEmpty(mShareThumbImage) ? new UMImage(this, R.mipmap.launcher_ic) : new UMImage(this, mShareThumbImage);
            umMin.setThumb(thumb);
            umMin.setDescription(mShareDescription);
            // 小程序原始ID
            umMin.setUserName(mShareUsername);
            // 小程序页面路径
            umMin.setPath(mSharePath);
            // Shares straight to WEIXIN with no platform dialog, and the callbacks only log.
            new ShareAction(this)
                    .withMedia(umMin)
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
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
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

    public class WebUtils {
        /**
         * The activity passed in at construction, used as the context for login redirects.
         */
        AppActivity mAppActivity;

        public WebUtils(AppActivity mAppActivity) {
            this.mAppActivity = mAppActivity;
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Returns the logged-in user serialized by Gson. It returns null both off the opened
            // host and when logged out, so the page cannot tell those two cases apart.
            if (!mBrowserView.isOnOpenedHost()) return null;
            if (!JDUCUserUtil.getInstance().isLogin()) {
                return null;
            }
            return new Gson().toJson(JDUCUserUtil.getInstance().getUser());
        }

        @JavascriptInterface
        public void jumpToNews(final String uuid, final String jsonurl) {
            if (!mBrowserView.isOnOpenedHost()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the news page from whatever activity is on top of the stack.
                    NewsDetailActivity.start(ActivityUtils.getTopActivity(), uuid, jsonurl);
                }
            });
        }

        @JavascriptInterface
        public void goToLoginPage() {
            if (!mBrowserView.isOnOpenedHost()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtil.jumpToLogin(mAppActivity, null);
                }
            });
        }

        @JavascriptInterface
        public int goToRealnamePage() {
            // Return codes: -1 when off the host or not logged in (the login page opens in the
            // second case), 0 when real-name verification is still needed and that page opens, and
            // -2 when the user is already verified and nothing opens.
            if (!mBrowserView.isOnOpenedHost()) return -1;
            if (!JDUCUserUtil.getInstance().isLogin()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpUtil.jumpToLogin(mAppActivity, null);
                    }
                });
                return -1;
            } else {
                if (!JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JumpUtil.jumpToRealnamePage((AppActivity) getActivity());
                        }
                    });
                    return 0;
                } else {
                    return -2;
                }
            }
        }

        @JavascriptInterface
        public void shareTo(final int is_set, final String type, final String title, final String brief, final String link_url, final String indexpic, final String userName, final String path, final String thumbImage, final String hdThumbImage, final String description) {
            if (!mBrowserView.isOnOpenedHost()) return;
            // All fields are written on the main thread, where showShare and the button listener
            // read them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareType = type;
                    // 用于小程序分享的原始id
                    mShareUsername = userName;
                    // 小程序分享路径
                    mSharePath = path;
                    // 小程序分享图片
                    mShareThumbImage = thumbImage;
                    // 小程序分享高清图
                    mShareHdThumbImage = hdThumbImage;
                    // 小程序分享描述
                    mShareDescription = description;
                    mShareLink = link_url;
                    mShareTitle = title;
                    mShareDesc = brief;
                    mSharePic = indexpic;
                    // The button shows only while canShare is true and the title is non-empty.
                    // With canShare false the fields still change but the button is left alone.
                    if (canShare) {
                        mNavRight2View.setVisibility(TextUtils.isEmpty(mShareTitle) ? View.INVISIBLE : View.VISIBLE);
                        mNavRight2View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showShare(mShareType);
                            }
                        });
                    }
                    // is_set 0 opens the share at once; any other value only stores the data for
                    // the button.
                    if (is_set == 0) {
                        showShare(type);
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareTo(final int is_set, final String title, final String brief, final String link_url, final String indexpic) {
            // Five-argument form that is always a web share with no mini-program fields.
            shareTo(is_set, "web", title, brief, link_url, indexpic, null, null, null, null, null);
        }

        @JavascriptInterface
        public String getSystemInfo() {
            if (!mBrowserView.isOnOpenedHost()) return null;
            // The result is a JSON object holding only the udid entry.
            Map<String, String> info = new HashMap<>();
            info.put("udid", AppConfigUtil.getInstance().getUUID());
            return new Gson().toJson(info);
        }

        @JavascriptInterface
        public void jumpToWxApp(String wx_appid, String wx_path) {
            if (!mBrowserView.isOnOpenedHost()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // JumpUtil.dealJump routes this config; schemeType wxapp with an app id and
                    // path packed as JSON, so a and p give {"wx_appid":"a","wx_path":"p"}.
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("0");
                    config.setSource("js_sdk");
                    config.setSchemeType("wxapp");
                    // A null page title becomes a single space.
                    config.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    config.setInappConfig("wxapp");
                    config.setLinkConfig("");
                    config.setWxappConfig("{\"wx_appid\":\"" + wx_appid + "\",\"wx_path\":\"" + wx_path + "\"}");
                    JumpUtil.dealJump(config);
                }
            });
        }

        @JavascriptInterface
        public void loadPayUrl(String pay_seq_num, String pay_url, String callback_url) {
            if (!mBrowserView.isOnOpenedHost()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Login is checked first, then real-name verification; if either is missing
                    // the user is redirected and the payment stops.
                    if (!JDUCUserUtil.getInstance().isLogin()) {
                        JumpUtil.jumpToLogin(mAppActivity, null);
                        return;
                    }
                    if (!JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
                        JumpUtil.jumpToRealnamePage((AppActivity) getActivity());
                        return;
                    }
                    // Stored before the SDK starts so onActivityResult can later load
                    // callback_url.
                    X5BrowserActivity.this.pay_seq_num = pay_seq_num;
                    X5BrowserActivity.this.callback_url = callback_url;
                    // errCode 0 toasts success, -1 toasts an unknown error, and any other value
                    // toasts a cancel.
                    FenrevexSDK.initPayNew(X5BrowserActivity.this, 816, 2016, pay_url, new IPayResultCallback() {
                        @Override
                        public void onResponse(int errCode) {
                            if (errCode == 0) {
                                toast("支付成功");
                            } else if (errCode == -1) {
                                toast("未知错误");
                            } else {
                                toast("支付取消");
                            }
                        }
                    });
                    // onActivityResult loads callback_url for an OK result with request code 8008.
                    FenrevexSDK.showForResult(X5BrowserActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void loadUnionPay(String pay_seq_num, String pay_way, String pay_form, String callback_url) {
            if (!mBrowserView.isOnOpenedHost()) return;
            // An empty pay_form is ignored before any field is stored.
            if (TextUtils.isEmpty(pay_form)) {
                return;
            }
            X5BrowserActivity.this.pay_seq_num = pay_seq_num;
            X5BrowserActivity.this.callback_url = callback_url;

            // Branches on pay_way. An unknown value stores the payment fields and does nothing
            // else.
            if (pay_way.equals("wxpay")) {
                UnionPayUtils.payWX(X5BrowserActivity.this, pay_form);
            } else if (pay_way.equals("alipay_mini")) {
                UnionPayUtils.payAliMini(X5BrowserActivity.this, pay_form);
            } else if (pay_way.equals("alipay")) {
                UnionPayUtils.payAli(X5BrowserActivity.this, pay_form);

                // For alipay, a non-empty callback_url opens at once in a new browser and this one
                // finishes, without waiting for onActivityResult.
                if (!TextUtils.isEmpty(callback_url)) {
                    X5BrowserActivity.start(X5BrowserActivity.this, callback_url);
                    finish();
                }
            } else if (pay_way.equals("unionpay")) {
                try {
                    // The unionpay form is a JSON object whose tn field is passed with
                    // callback_url to UnionPayResultActivity. An empty tn or a form that cannot be
                    // parsed toasts an order error and keeps the page.
                    JSONObject jo = new JSONObject(pay_form);
                    if (!TextUtils.isEmpty(jo.optString("tn"))) {
                        UnionPayResultActivity.start(X5BrowserActivity.this, jo.optString("tn"), callback_url);
                        finish();
                    } else {
                        toast("订单号异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("订单号异常");
                }
            }
        }

        @JavascriptInterface
        public void goToWallet() {
            if (!mBrowserView.isOnOpenedHost()) return;
            runOnUiThread(new Runnable() {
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
                    // schemeType inapp with {"to":"mywallet"} routes to the wallet; needLogin is 1
                    // here and 0 in JumpYtBankApp.
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("9999");
                    config.setSource("js_sdk");
                    config.setSchemeType("inapp");
                    config.setTitle("我的钱包");
                    config.setInappConfig("{\"to\":\"mywallet\"}");
                    config.setNeedLogin(1);
                    JumpUtil.dealJump(config);
                }
            });
        }

        @JavascriptInterface
        public void goToTaskCenter() {
            if (!mBrowserView.isOnOpenedHost()) return;
            // Checks login on the bridge thread, then posts either the login page or the points
            // page.
            if (!JDUCUserUtil.getInstance().isLogin()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpUtil.jumpToLogin(mAppActivity, null);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyPointsActivity.start(mAppActivity);
                    }
                });
            }
        }

        @JavascriptInterface
        public void closePage() {

            // Runs finishPage on the main thread, so closing from script also opens HomeActivity
            // when none is in the stack.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishPage();
                }
            });
        }

        @JavascriptInterface
        public void hideNavBar() {

            // Hides only the bar and leaves mHideNavBar, the status bar font and the background
            // alone. A later link with hideNavBar=0 therefore finds the flag already false and
            // does not show the bar again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mNavLayout != null) {
                        mNavLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public String getAllBusLines() {
            // Each bus method returns a DBHelper query result as a JSON array string built by
            // Gson.
            ArrayList<BusLine> allBusLines = DBHelper.getInstance(getContext()).getAllBusLine();
            return new Gson().toJson(allBusLines);
        }

        @JavascriptInterface
        public String getBusLineDetail(String lineId) {
            ArrayList<BusLineDetail> busLineDetail = DBHelper.getInstance(getContext()).getBusLineDetail(lineId);
            return new Gson().toJson(busLineDetail);
        }

        @JavascriptInterface
        public String getLineStations(String lineDetailId) {
            ArrayList<Station> stationsByLineDetail = DBHelper.getInstance(getContext()).getStationsByLineDetail(lineDetailId);
            return new Gson().toJson(stationsByLineDetail);
        }

        @JavascriptInterface
        public String getNearbyStations(double latitude, double longitude) {
            // Passes 1000.0 as the distance argument of the nearby-station query.
            ArrayList<Station> stations = DBHelper.getInstance(getContext()).getNearByStations(latitude, longitude, 1000.0);
            return new Gson().toJson(stations);
        }

        @JavascriptInterface
        public String getStationLines(String stationId, int otherUserCity) {
            ArrayList<PassLine> stations = DBHelper.getInstance(getContext()).getBusLineByStation(stationId, otherUserCity);
            return new Gson().toJson(stations);
        }

        @JavascriptInterface
        public void doFavBusLine(int Fav, String linecode, String linetype) {
            // 1 adds the favourite; any other value removes it.
            if (Fav == 1) {
                GreenDBUtils.getInstance().addBusLineFav(linecode, linetype);
            } else {
                GreenDBUtils.getInstance().deleteBusLineFav(linecode, linetype);
            }
        }

        @JavascriptInterface
        public String getFavBusLines() {
            List<BusLineFav> busLineFavs = GreenDBUtils.getInstance().queryAllBusLineFav();
            return new Gson().toJson(busLineFavs);
        }

        @JavascriptInterface
        public String getUserLocation() {
            if (!mBrowserView.isOnOpenedHost()) return null;
            // Returns "-2" when neither fine nor coarse location permission is granted and "-1"
            // otherwise. Either way getLastLocation is asked, and any location it delivers reaches
            // the page later through jsLocationCallback, not through this return value.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                getLastLocation(new OnLocationSuccessListener() {
                    @Override
                    public void onLocationSuccess(Location location) {
                        jsLocationCallback(location);
                    }
                });
                return "-2";
            } else {
                getLastLocation(new OnLocationSuccessListener() {
                    @Override
                    public void onLocationSuccess(Location location) {
                        jsLocationCallback(location);
                    }
                });
                return "-1";
            }
        }

        @JavascriptInterface
        public int isLineFav(String linecode) {
            // Looks up by line code with a null type; returns 1 when any favourite matches and -1
            // when none does.
            List<BusLineFav> busLineFavs = GreenDBUtils.getInstance().queryBusLineFav(linecode, null);
            if (busLineFavs == null || busLineFavs.isEmpty()) {
                return -1;
            }
            return 1;
        }

        @JavascriptInterface
        public boolean isInApp() {
            // Always true, so a page can tell that it is running inside this app.
            return true;
        }

        @JavascriptInterface
        public void startBrowser(String url) {
            if (!mBrowserView.isOnOpenedHost()) return;
            // A null, empty or whitespace-only URL is ignored.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("0");
                    config.setSource("js_sdk");
                    // The browser scheme type; startNewWeb builds the same config except that it
                    // uses webview.
                    config.setSchemeType("browser");
                    config.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    config.setInappConfig("");
                    config.setLinkConfig(url);
                    config.setWxappConfig("");
                    JumpUtil.dealJump(config);
                }
            });
        }

        @JavascriptInterface
        public void startNewWeb(String url) {
            if (!mBrowserView.isOnOpenedHost()) return;
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("0");
                    config.setSource("js_sdk");
                    config.setSchemeType("webview");
                    config.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    config.setInappConfig("");
                    config.setLinkConfig(url);
                    config.setWxappConfig("");
                    JumpUtil.dealJump(config);
                }
            });
        }

        @JavascriptInterface
        public void setShareBtn(final int defaultShow) {
            // 1 shows the share button and any other value hides it; canShare is not checked here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mNavRight2View != null) {
                        mNavRight2View.setVisibility(defaultShow == 1 ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void JumpYtBankApp(String title, String shareparam) {
            // Builds the bank jump on the bridge thread. The mtl code is YTBank_ plus shareparam,
            // and the same shareparam is put into a fixed bank page address.
            if (!mBrowserView.isOnOpenedHost()) return;

            FloatBallConfig config = new FloatBallConfig();
            config.setEventType("click");
            config.setMtlCode("YTBank_" + shareparam);
            config.setSource("ytbank_app");
            config.setSchemeType("browser");
            config.setTitle(title);
            config.setLinkConfig("https://ebank.yantaibank.net/mbank/wap/index.html?shareparam=" + shareparam + "#Schema/Index/Index");
            config.setNeedLogin(0);
            JumpUtil.dealJump(config);
        }

        @JavascriptInterface
        public void toNewsZhuanti(final String title, final String jsonurl) {
            if (!mBrowserView.isOnOpenedHost()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("0");
                    config.setSource("js_sdk");
                    config.setSchemeType("inapp");
                    config.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    // The in-app JSON is built by string concatenation, so title T and jsonurl J
                    // give {"to":"zhuanti","params":{"title":"T","jsonurl":"J"}}.
                    config.setInappConfig("{\"to\":\"zhuanti\",\"params\":{\"title\":\"" + title + "\",\"jsonurl\":\"" + jsonurl + "\"}}");
                    config.setLinkConfig("");
                    config.setWxappConfig("");
                    JumpUtil.dealJump(config);
                }
            });
        }

        @JavascriptInterface
        public void toNewsTiktok(final String uuid, final String guidejsonurl, final int selectindex, final int randomsort) {
            if (!mBrowserView.isOnOpenedHost()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("0");
                    config.setSource("js_sdk");
                    config.setSchemeType("inapp");
                    config.setTitle(mBrowserView.getTitle() == null ? " " : mBrowserView.getTitle().toString());
                    // Numbers go in as quoted strings, so index 2 and randomsort 1 give
                    // "index":"2" and "randomsort":"1".
                    config.setInappConfig("{\"to\":\"newstiktok\",\"params\":{\"guideid\":\"" + uuid + "\",\"jsonurl\":\"" + guidejsonurl + "\",\"randomsort\":\"" + randomsort + "\",\"index\":\"" + selectindex + "\"}}");
                    config.setLinkConfig("");
                    config.setWxappConfig("");
                    JumpUtil.dealJump(config);
                }
            });
        }

        /**
         * 开始录音
         */
        @JavascriptInterface
        public void startRecord() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only opens the send popup; the recording id and path arrive later through
                    // the popup's onRecordSend callback.
                    showRecordSendPopup();
                }
            });
        }

        /**
         * 结束录音
         */
        @JavascriptInterface
        public void stopRecord(String callback) {

            // Stops the recorder started by startAudioRecording. If stop fails, the page gets a
            // startRecordCallBack call with no argument.
            stopAudioRecording();
        }

        /**
         * 取消录音
         */
        @JavascriptInterface
        public void cancelRecord(String callback) {

            // Discards the current recording and notifies the page with cancelRecordCallBack when
            // a recording was active.
            cancelAudioRecording();
        }

        /**
         * 保存图片url到相册
         */
        @JavascriptInterface
        public void saveImageUrlToGallery(String imageUrl) {
            // Glide is started on the main thread and delivers the bitmap asynchronously to
            // onResourceReady. There it is saved to the album as PNG, and a toast reports whether
            // a file came back.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 使用Glide加载图片并保存到相册
                    GlideApp.with(X5BrowserActivity.this)
                            .asBitmap()
                            .load(imageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (resource != null) {
                                        File file = ImageUtils.save2Album(resource, Bitmap.CompressFormat.PNG);
                                        if (file != null) {
                                            toast("保存成功");
                                        } else {
                                            toast("保存失败");
                                        }
                                    } else {
                                        toast("保存失败");
                                    }
                                }
                            });
                }
            });
        }

        /**
         * 保存base64图片到相册
         */
        @JavascriptInterface
        public void saveImageBase64ToGallery(String base64) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception from decoding, building the bitmap or saving ends in the same
                    // failure toast.
                    try {
                        // 将base64转换为byte数组
                        byte[] imageBytes = com.talratix.ytnews.util.Base64.decode(base64);

                        // 将byte数组转换为Bitmap
                        Bitmap bitmap = ImageUtils.bytes2Bitmap(imageBytes);

                        // 保存Bitmap到相册
                        File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                        if (file != null) {
                            toast("保存成功");
                        } else {
                            toast("保存失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("保存失败");
                    }
                }
            });
        }

        /**
         * 分享图片url到聊天
         */
        @JavascriptInterface
        public void shareImageUrlTo(String imageUrl) {
            if (!mBrowserView.isOnOpenedHost()) return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The image URL string goes straight into UMImage; any exception while
                        // building the dialog toasts a share failure.
                        UMImage umImage = new UMImage(getContext(), imageUrl);
                        new ShareDialog.Builder(getActivity())
                                .setShareImage(umImage)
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
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("分享失败");
                    }
                }
            });
        }

        /**
         * 分享base64图片到聊天
         */
        @JavascriptInterface
        public void shareImageBase64To(String base64Image) {
            if (!mBrowserView.isOnOpenedHost()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 将base64转换为byte数组
                        byte[] imageBytes = com.talratix.ytnews.util.Base64.decode(base64Image);

                        // 将byte数组转换为Bitmap
                        Bitmap bitmap = ImageUtils.bytes2Bitmap(imageBytes);
                        // The decoded image is first saved to the album so UMImage can be built
                        // from a file; the share dialog then offers that file.
                        File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                        UMImage umImage = new UMImage(getContext(), file);
                        new ShareDialog.Builder(getActivity())
                                .setShareImage(umImage)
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
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("分享失败");
                    }
                }
            });
        }
    }

    /**
     * 显示录音弹窗
     */
    private void showRecordSendPopup() {

        // The popup cannot be closed by an outside touch, the back key or auto-dismiss, so it
        // closes only through its own controls. It is destroyed on dismiss, so each call builds a
        // new one.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new JDRecordAudioPopup(this, new JDRecordAudioPopup.OnRecordListener() {
                    @Override
                    public void onRecordSend(String recordId, String recordPath) {

                        // A missing id or path sends nothing to the page.
                        if (TextUtils.isEmpty(recordId) || TextUtils.isEmpty(recordPath)) {
                            return;
                        }
                        // 将录音文件转为base64
                        String base64 = convertAudioToBase64(recordPath);
                        if (base64 != null) {
                            // The escapes put a JSON text inside a JavaScript string literal. For
                            // id 123 and path /p.mp4 the script is
                            // startRecordCallBack("{\"recordId\":\"123\",\"audioPath\":\"/p.mp4\",\"base64\":\"...\"}"),
                            // so the page receives the JSON as a string to parse.
                            String voiceResult = "{\\\"recordId\\\":\\\"" + recordId + "\\\",\\\"audioPath\\\":\\\"" + recordPath + "\\\",\\\"base64\\\":\\\"" + base64 + "\\\"}";
                            String js = "javascript:startRecordCallBack(\"" + voiceResult + "\")";
                            mBrowserView.evaluateJavascript(js, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        } else {
                            // 如果转换失败，仍然返回文件路径
                            String voiceResult = "{\\\"recordId\\\":\\\"" + recordId + "\\\",\\\"audioPath\\\":\\\"" + recordPath + "\\\"}";
                            // Without base64 the same call carries only recordId and audioPath.
                            String js = "javascript:startRecordCallBack(\"" + voiceResult + "\")";
                            mBrowserView.evaluateJavascript(js, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                    }
                }))
                .show();
    }

    /**
     * 显示录音弹窗
     */
    private void showRecordPopup() {

        // 检查录音权限
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 请求录音权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_RECORD_AUDIO_PERMISSION
            );
            // Requests both permissions with REQUEST_RECORD_AUDIO_PERMISSION and returns without
            // showing the popup this time.
            return;
        }

        // The popup's callbacks drive the recorder: start, cancel and finish map to the three
        // recording methods, and send posts the finished file to the page.
        mRecordPopup = (JDRecordPopup) new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new JDRecordPopup(ActivityUtils.getTopActivity(), new JDRecordPopup.OnRecordListener() {
                    @Override
                    public void onRecordStart() {
                        startAudioRecording();
                    }

                    @Override
                    public void onRecordCancel() {
                        cancelAudioRecording();
                    }

                    @Override
                    public void onRecordFinish() {
                        stopAudioRecording();
                    }

                    @Override
                    public void onRecordSend() {

                        // A send needs a finished recording, so both the id and the path must
                        // still be set.
                        if (TextUtils.isEmpty(mCurrentRecordId) || TextUtils.isEmpty(recordFilePath)) {
                            return;
                        }
                        // 将录音文件转为base64
                        String base64 = convertAudioToBase64(recordFilePath);
                        if (base64 != null) {
                            String voiceResult = "{\\\"recordId\\\":\\\"" + mCurrentRecordId + "\\\",\\\"audioPath\\\":\\\"" + recordFilePath + "\\\",\\\"base64\\\":\\\"" + base64 + "\\\"}";
                            String js = "javascript:startRecordCallBack(\"" + voiceResult + "\")";
                            mBrowserView.evaluateJavascript(js, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        } else {
                            // 如果转换失败，仍然返回文件路径
                            String voiceResult = "{\\\"recordId\\\":\\\"" + mCurrentRecordId + "\\\",\\\"audioPath\\\":\\\"" + recordFilePath + "\\\"}";
                            String js = "javascript:startRecordCallBack(\"" + voiceResult + "\")";
                            mBrowserView.evaluateJavascript(js, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                        // 重置状态
                        isRecording = false;
                        // Clearing the id and path after a send makes a second send return early
                        // instead of posting the same file again.
                        mCurrentRecordId = null;
                        recordFilePath = null;
                    }
                }))
                .show();
    }

    /**
     * 开始录音
     */
    private void startAudioRecording() {

        try {
            // MediaRecorder needs this order: audio source, then output format, then encoder, then
            // output file, then prepare and start. A call out of order throws
            // IllegalStateException.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // 生成录音文件路径
            mCurrentRecordId = String.valueOf(System.currentTimeMillis());
            String fileName = "audio_record_" + mCurrentRecordId + ".mp4";
            File recordDir = new File(AppApplication.getTmpRecordPath());
            // Creates the temporary record directory the first time it is needed.
            if (!recordDir.exists()) {
                recordDir.mkdirs();
            }
            File recordFile = new File(recordDir, fileName);
            recordFilePath = recordFile.getAbsolutePath();

            mMediaRecorder.setOutputFile(recordFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            isRecording = true;

        } catch (Exception e) {
            // A setup failure notifies the page with a startRecordCallBack call that has no
            // argument, the same call used when stopping fails.
            e.printStackTrace();
            // 错误回调
            Map<String, String> errorResult = new java.util.HashMap<>();
            errorResult.put("recordId", mCurrentRecordId);
            String js = "javascript:startRecordCallBack()";
            mBrowserView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * 结束录音
     */
    private void stopAudioRecording() {
        // There is nothing to stop unless a recording is running.
        if (mMediaRecorder == null || !isRecording) {
            return;
        }
        try {
            // stop throws RuntimeException when no valid audio was captured, for example when it
            // follows start too closely. The catch below then releases the recorder, deletes the
            // partial file and sends an empty startRecordCallBack.
            mMediaRecorder.stop();
            mMediaRecorder.release();
            // After a successful stop the id and file path are kept so onRecordSend can read them.
            mMediaRecorder = null;
        } catch (RuntimeException e) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // 录音太短，清理资源
            isRecording = false;
            mCurrentRecordId = null;
            // 删除录音文件
            if (recordFilePath != null) {
                File file = new File(recordFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            recordFilePath = null;

            // 通知录音失败
            String js = "javascript:startRecordCallBack()";
            mBrowserView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * 取消录音
     */
    private void cancelAudioRecording() {
        // Cancel does nothing unless a recording is running.
        if (mMediaRecorder == null || !isRecording) {
            return;
        }

        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // 录音太短，清理资源
            isRecording = false;
            mCurrentRecordId = null;
            // 删除录音文件
            if (recordFilePath != null) {
                File file = new File(recordFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            recordFilePath = null;
        } finally {
            // This finally block runs whether or not stop threw. It releases the recorder, deletes
            // the file, clears the state and calls cancelRecordCallBack, while the catch above
            // does part of the same cleanup first.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // 清理录音文件
            isRecording = false;
            mCurrentRecordId = null;
            if (recordFilePath != null) {
                File file = new File(recordFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            recordFilePath = null;

            // 通知录音取消
            String js = "javascript:cancelRecordCallBack()";
            mBrowserView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * 将录音文件转为base64
     *
     * @param audioPath 录音文件路径
     * @return base64字符串
     */
    private String convertAudioToBase64(String audioPath) {
        // A null or empty path and a missing file both return null. Callers then send only the id
        // and path, without base64.
        if (TextUtils.isEmpty(audioPath)) {
            return null;
        }
        File audioFile = new File(audioPath);
        if (!audioFile.exists()) {
            LogUtils.e("录音文件不存在: " + audioPath);
            return null;
        }
        try {
            // The buffer is sized from the file length cast to int and filled by a single read.
            byte[] audioBytes = new byte[(int) audioFile.length()];
            FileInputStream fis = new FileInputStream(audioFile);
            fis.read(audioBytes);
            fis.close();

            // NO_WRAP leaves out line breaks. The result is placed inside a JavaScript string
            // literal, where a raw newline would end the literal and break the script.
            return Base64.encodeToString(audioBytes, Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e("录音文件转Base64失败", e);
            return null;
        }
    }

    /**
     * 把定位结果回传给网页
     */
    private void jsLocationCallback(Location location) {
        // The location callback may arrive on another thread, so the script call is posted to the
        // main thread. The page gets userLocationCallBack(latitude,longitude), for example
        // userLocationCallBack(1.5,2.5).
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBrowserView.evaluateJavascript("javascript:userLocationCallBack(" + location.getLatitude() + "," + location.getLongitude() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 8008 and non-null data loads the callback_url stored
        // by loadPayUrl or loadUnionPay; any other result leaves the page as it is.
        if (resultCode == RESULT_OK && requestCode == 8008) {
            if (data != null) {
                String msg = data.getExtras().getString("result");
                try {
                    mBrowserView.loadUrl(callback_url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initView, so the bus holds no reference to
        // a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        // A null scene, or a scene with null params, does nothing.
        if (scene == null) {
            return;
        }
        //获取app_content_url 的数据
        if (scene.params != null) {
            // A non-empty app_content_url is decoded with the project's Base64 into the URL to
            // show. It loads at once when the browser view exists; otherwise it is kept for
            // initData.
            if (scene.params.containsKey("app_content_url") && scene.params.get("app_content_url") != null && !TextUtils.isEmpty(String.valueOf(scene.params.get("app_content_url")))) {
                String url = new String(com.talratix.ytnews.util.Base64.decode(String.valueOf(scene.params.get("app_content_url"))));
                if (mBrowserView != null) {
                    mBrowserView.loadUrl(url);
                } else {
                    mSceneBackUrl = url;
                }
            } else {
                // 返回首页
                if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                    // Without that parameter the user goes home. If HomeActivity is in the stack,
                    // every other activity, this one included, finishes; otherwise the splash
                    // screen starts and this page finishes.
                    ActivityUtils.finishOtherActivities(HomeActivity.class);
                } else {
                    ActivityUtils.startActivity(SplashActivity.class);
                    finish();
                }
            }
        }
    }

    /**
     * 关闭页面
     */
    private void finishPage() {
        // Opens HomeActivity when none is in the stack, so closing the browser does not leave the
        // app without its home page, then finishes this page.
        if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            HomeActivity.start(getContext());
        }
        finish();
    }
}
