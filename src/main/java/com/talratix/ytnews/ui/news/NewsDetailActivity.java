/*
 * Shows one news article in an X5 web view and wires the native toolbar around it for favourite,
 * praise, share, report and comments. The article is identified by a news id and a JSON URL, which
 * come from the launching intent or from a MobLink scene restored through onReturnSceneData.
 * loadNewsData then starts three independent requests: the article JSON through JYJsonApi, the
 * user's favourite and praise status through NewsInfoApi, and the H5 detail shell, whose address
 * carries the Base64-encoded JSON URL. The status reaches the page through sendNewsInfoToH5 only
 * after both the status response and onPageFinished have happened, whichever comes second. Each
 * confirmed user action updates the icons and reports to the points tasks, Umeng, the analytics
 * service and EventBus; the comment count is refetched on every onResume.
 */
package com.talratix.ytnews.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.roundview.RoundTextView;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentSaveApi;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentTargetInfoApi;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentHttpData;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentListItemEntity;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentTargetInfoEntity;
import com.talratix.ytnews.http.jyhttp.api.AddCommentApi;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.JYStatisticsApi;
import com.talratix.ytnews.http.jyhttp.api.NewsInfoApi;
import com.talratix.ytnews.http.jyhttp.api.NewsOptionsApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.browser.TbsPreviewActivity;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.splash.SplashActivity;
import com.talratix.ytnews.ui.usercenter.activity.ReportActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.Base64;
import com.talratix.ytnews.util.DirtyWordUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.UMengUtils;
import com.talratix.ytnews.widget.CommentPopup;
import com.talratix.ytnews.widget.X5BrowserView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements SceneRestorable so MobLink can hand a restored scene, with its newsid and jsonurl
 * params, to onReturnSceneData.
 */
public class NewsDetailActivity extends AppActivity implements SceneRestorable {

    /**
     * Found in initView, so it is null before then; onReturnSceneData and loadNewsUrl check for
     * null because they can run earlier.
     */
    private X5BrowserView mBrowserView;

    /**
     * Praise state, 1 meaning praised; the click handler sends 1 - mZanState, so the toggle only
     * works while the value is 0 or 1. It stays 0 until loadNewsInfo reports the server value.
     */
    private int mZanState;
    /**
     * Favourite state with the same 0/1 rule as mZanState; it changes only after the server
     * confirms a request or loadNewsInfo reports one.
     */
    private int mFavState;
    /**
     * Article JSON URL; besides loading the article, it is Base64-encoded into the H5 shell
     * address, the MobLink scene and the share link.
     */
    private String mNewsJsonUrl;
    private String mNewsId;
    /**
     * Parsed article, null until loadNewsDetail succeeds; the comment list, comment posting and
     * sharing refuse to go on while it is null.
     */
    private NewsListItemJson mNewsDetail;
    /**
     * MobLink id for the current share attempt; initMobId resets it first, so a failed lookup
     * shares the link without a mobid.
     */
    private String mMobId;
    /**
     * Becomes true in onPageFinished; together with mNewsInfo it decides when the status script
     * can be sent to the page.
     */
    private boolean mH5LoadComplete = false;
    /**
     * Status entry for this article from NewsInfoApi, serialised to the page by sendNewsInfoToH5;
     * null until that response and cleared when a scene switches articles.
     */
    private NewsInfoApi.Bean.NewsInfo mNewsInfo;

    private RelativeLayout mNavBar;
    private TextView mTitleView;
    private ImageView mNewsFav;
    private ImageView mNewsZan;
    private ImageView mNewsShare;
    private ImageView mMoreView;

    private RoundTextView mCommentView;
    private RoundTextView mCommentCountView;
    private RelativeLayout mCommentListView;

    /**
     * Kept in a field so onCancel and the success callbacks of the comment requests can dismiss
     * it; a new popup replaces it each time the comment box is opened.
     */
    private CommentPopup mCommentPopup;

    /**
     * Both extras are required, because loadNewsData requests nothing if either is empty. A
     * context that is not an Activity, such as an application context, needs
     * FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     */
    public static void start(Context context, String newsId, String jsonUrl) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("news_json_url", jsonUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start; the third argument goes under the news_json_url key, so it
     * is loaded through JYJsonApi like any article JSON URL.
     */
    public static void startJumpNews(Context context, String newsId, String newsUrl) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("news_json_url", newsUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_newsdetail;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }


    @Override
    protected void initView() {
        mNavBar = findViewById(R.id.nav_layout);
        mNavBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The intent is read only when the id or URL is still empty, so values already placed by
        // onReturnSceneData before the views existed are kept.
        if (TextUtils.isEmpty(mNewsId) || TextUtils.isEmpty(mNewsJsonUrl)) {
            mNewsId = getIntent().getStringExtra("news_id");
            mNewsJsonUrl = getIntent().getStringExtra("news_json_url");
        }
        mTitleView = findViewById(R.id.nav_title);
        mNewsFav = findViewById(R.id.news_fav);
        mNewsZan = findViewById(R.id.news_zan);
        mNewsShare = findViewById(R.id.news_share);
        mCommentView = findViewById(R.id.news_comment);
        mCommentListView = findViewById(R.id.news_comment_btn_layout);
        mCommentCountView = findViewById(R.id.news_comment_count);
        mMoreView = findViewById(R.id.nav_more);
        mMoreView.setVisibility(View.VISIBLE);

        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mNewsFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state: with mFavState 0 it asks for 1 (add),
                // with 1 it asks for 0 (remove). The field itself changes only in the success
                // callback.
                sendOptions("fav", 1 - mFavState);
            }
        });

        mNewsZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle rule as favourites, using mZanState and the "praise" action type.
                sendOptions("praise", 1 - mZanState);
            }
        });

        mNewsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing first fetches a MobLink id; the share dialog is opened from that
                // callback, whether it succeeds or fails.
                initMobId();
            }
        });

        mCommentListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment list screen needs the parsed article, so taps before loadNewsDetail
                // succeeds only show a wait message.
                if (mNewsDetail == null) {
                    toast("数据加载中，请稍后...");
                    return;
                }
                NewsCommentActivity.start(NewsDetailActivity.this, mNewsDetail);
            }
        });

        mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of seeing the input box.
                if (!JDUCUserUtil.getInstance().isLogin()) {
                    JumpUtil.jumpToLogin(NewsDetailActivity.this, null);
                    return;
                }
                mCommentPopup = new CommentPopup(getActivity(), null);
                mCommentPopup.setOnCommentListener(new CommentPopup.OnCommentListener() {
                    @Override
                    public void onSend(String comment) {
                        // Login is checked again at send time as well as when the box opens.
                        if (!JDUCUserUtil.getInstance().isLogin()) {
                            JumpUtil.jumpToLogin(NewsDetailActivity.this, null);
                            return;
                        }
                        // Whitespace-only input is rejected; otherwise the trimmed text is sent,
                        // so "  hello " posts "hello".
                        if (!TextUtils.isEmpty(comment) && !TextUtils.isEmpty(comment.trim())) {
                            sendJDComment(comment.trim());
                        } else {
                            toast("请输入评论内容");
                        }
                    }

                    @Override
                    public void onCancel() {
                        mCommentPopup.dismiss();
                    }
                });
                // The box slides up from the bottom and raises the soft keyboard by itself.
                new XPopup.Builder(getActivity())
                        .popupAnimation(PopupAnimation.TranslateFromBottom)
                        .autoOpenSoftInput(true).asCustom(mCommentPopup).show();
            }
        });

        mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getActivity())
                        .atView(v)
                        .hasShadowBg(false)
                        .asAttachList(new String[]{"分享", "举报"},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The menu items are matched by their text, so the labels
                                        // in the array above and these case labels must stay
                                        // identical.
                                        switch (text) {
                                            case "分享":
                                                initMobId();
                                                break;
                                            case "举报":
                                                // The report screen receives only the news id.
                                                ReportActivity.start(getActivity(), mNewsId);
                                                break;
                                        }
                                    }
                                })
                        .show();
            }
        });

        mBrowserView = findViewById(R.id.news_browser_view);

        mBrowserView.setBrowserViewClient(new X5BrowserView.BrowserViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is set before the call so sendNewsInfoToH5 can pass its load check if
                // the status has already arrived.
                mH5LoadComplete = true;
                sendNewsInfoToH5();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Timber.i("WebView shouldOverrideUrlLoading：%s", url);
                Uri uri = Uri.parse(url);
                // Links without a scheme are left to the web view, since returning false lets it
                // load them itself.
                if (uri.getScheme() == null) {
                    return false;
                }

                // Only the H5 detail shell navigates inside this view; every other link is opened
                // elsewhere and true is returned so this view stays on the article.
                if (url.startsWith("https://h5.news-app.example/h5/index.html#/detail")) {
                    // 加载新闻详情，走默认逻辑
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    // Office and PDF documents go to the in-app preview. The match is on the URL
                    // suffix, so a document URL followed by a query string falls through to the
                    // browser branch.
                    if (url.endsWith(".doc") || url.endsWith(".docx")
                            || url.endsWith(".pdf") || url.endsWith(".xls")
                            || url.endsWith(".xlsx")) {
                        TbsPreviewActivity.start(NewsDetailActivity.this, url);
                    } else if (url.endsWith(".zip") || url.endsWith(".rar")) {
                        // Archives are handed to the system with ACTION_VIEW so another installed
                        // app can handle them.
                        final Uri extraUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, extraUri);
                        ActivityUtils.startActivity(intent);
                    } else {
                        // Other links open in the in-app browser; whether sharing is allowed is
                        // decided per URL by AppConfigUtil, and the title and share image fall
                        // back to null while the article is not loaded.
                        X5BrowserActivity.start(NewsDetailActivity.this, url,
                                AppConfigUtil.getInstance().isUrlCanShare(url),
                                mNewsDetail != null ? mNewsDetail.getTitle() : null,
                                getString(R.string.app_name),
                                mNewsDetail != null ? mNewsDetail.getShareImage() : null, null);
                    }
                    return true;
                }
            }
        });
        // The chrome client gets the browser view itself.
        mBrowserView.setBrowserChromeClient(new X5BrowserView.BrowserChromeClient(mBrowserView));

        // 不使用缓存
        mBrowserView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Loading starts last, so all listeners and the web view client are in place before any
        // response can arrive.
        loadNewsData();
    }

    private void loadNewsData() {
        // Both id and URL are needed; with either empty nothing is requested and the page stays
        // blank. The three requests below are independent and their responses may arrive in any
        // order.
        if (TextUtils.isEmpty(mNewsJsonUrl) || TextUtils.isEmpty(mNewsId)) {
            // 加载失败
            return;
        } else {
            // 加载新闻详情数据
            loadNewsDetail();
            // 加载新闻状态
            loadNewsInfo();
            // 加载H5地址
            loadNewsUrl();
        }
    }

    /**
     * Loads the H5 detail shell and records one read for the statistics and points services.
     */
    private void loadNewsUrl() {
        // Guards the call made through onReturnSceneData before initView.
        if (mBrowserView == null) return;

        // The raw JSON URL is Base64-encoded and passed to the page as its url parameter.
        String url = "https://h5.news-app.example/h5/index.html#/detail?url="
                + Base64.encode(mNewsJsonUrl.getBytes());

        mBrowserView.loadUrl(url);

        // 阅读新闻，发送统计数据
        setStatistics("newsDetailRead");

        // The points task bundle always carries the news id and an action name; the same shape is
        // used for comment, fav, praise and share.
        Bundle bundle = new Bundle();
        bundle.putString("newsid", mNewsId);
        bundle.putString("action", "read");
        JFConstants.doTask(this, "YUE_DU_PU_TONG_XIN_WEN",
                false, true, false, bundle);
    }

    /**
     * 生成MobId
     */
    private void initMobId() {
        // Cleared first so a failed lookup cannot reuse the id from an earlier share.
        mMobId = null;

        HashMap<String, Object> params = new HashMap<>();
        params.put("newsid", mNewsId);
        // These keys and the Base64 encoding are what onReturnSceneData reads and decodes when the
        // link is opened.
        params.put("jsonurl", Base64.encode(mNewsJsonUrl.getBytes()));

        Scene scene = new Scene();
        scene.path = "/news/detail";
        scene.params = params;

        // Both callbacks lead to showShare; on error mMobId stays null and the link goes out
        // without a mobid.
        MobLink.getMobID(scene, new ActionListener<String>() {
            @Override
            public void onResult(String s) {
                mMobId = s;
                showShare();
            }

            @Override
            public void onError(Throwable throwable) {
                showShare();
            }
        });
    }

    @Override
    public void onReturnSceneData(Scene scene) {

        // With no params there is nothing to open. Otherwise both newsid and jsonurl must be
        // present, non-null and non-empty as strings; anything else is handled as an unusable
        // scene by the else branch.
        if (scene == null || scene.params == null) {
            return;
        }

        // newsid，String类型
        // jsonurl，String类型，需要用Base64.decode()解码
        if (scene.params.containsKey("newsid")
                && scene.params.containsKey("jsonurl")
                && scene.params.get("newsid") != null
                && scene.params.get("jsonurl") != null
                && !TextUtils.isEmpty(String.valueOf(scene.params.get("newsid")))
                && !TextUtils.isEmpty(String.valueOf(scene.params.get("jsonurl")))) {
            // mobid直接打开新闻详情
            mNewsId = String.valueOf(scene.params.get("newsid"));
            // jsonurl was Base64-encoded by initMobId, so it is decoded back to the raw JSON URL
            // here, while newsid is used as it stands.
            mNewsJsonUrl = new String(Base64.decode((String) scene.params.get("jsonurl")));
            // Views exist only after initView, which loads the first scene itself.
            if (mBrowserView != null) {
                // The old article and status are cleared before reloading so toolbar actions and
                // sendNewsInfoToH5 cannot use the previous article's data while the new responses
                // are pending.
                mNewsDetail = null;
                mNewsInfo = null;
                loadNewsData();
            }
        } else {
            // For an unusable scene: if the home screen is in the stack, every other activity,
            // this one included, is finished to return there; otherwise the app restarts from the
            // splash screen and this activity closes.
            if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                ActivityUtils.finishOtherActivities(HomeActivity.class);
            } else {
                ActivityUtils.startActivity(SplashActivity.class);
                finish();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getIntent returns the new intent, which is then passed to
        // MobLink so a scene it carries can reach onReturnSceneData.
        setIntent(intent);
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, for example after returning from the comment list, so the
        // count shown stays current.
        loadNewsCommentsInfo();
    }

    @Override
    public void onBackPressed() {
        // When the home screen is not in the stack, as when the article was opened from a link,
        // back opens the home screen instead of leaving the app.
        if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            HomeActivity.start(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载新闻详情
     */
    private void loadNewsDetail() {
        // The article JSON is fetched from mNewsJsonUrl; the result arrives asynchronously,
        // independent of the page load.
        EasyHttp.get(this)
                .api(new JYJsonApi(mNewsJsonUrl))
                .request(new HttpCallback<JYHttpData<NewsListItemJson>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsListItemJson> data) {
                        super.onSucceed(data);
                        // An empty result leaves mNewsDetail null, so the actions that need it
                        // keep showing their wait or failure messages.
                        if (data.getResult() != null && data.getResult().getData() != null) {
                            mNewsDetail = data.getResult().getData();
                            // 阅读新闻
                            UMengUtils.sendNewsOptions(getContext(), mNewsDetail, "read", null, null);
                            try {
                                // The analytics event is sent only when the detail has arrived,
                                // because it needs the title.
                                if (mNewsId != null && mNewsDetail != null) {
                                    JSONObject object = new JSONObject();
                                    object.put("newsId", mNewsId);
                                    object.put("newsTitle", mNewsDetail.getTitle());
                                    STConstants.getInstance().submitEvent(11,
                                            "新闻阅读", getLocalClassName(), object, null);
                                }
                            } catch (Exception e) {
                                // A failure building or submitting the analytics event is only
                                // printed and does not affect the page.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 获取新闻状态
     */
    private void loadNewsInfo() {
        // Builds a one-element JSON array string, so id abc becomes ["abc"]; the same string is
        // sent for both setMyNewsIds and setNewsIds.
        StringBuilder str = new StringBuilder();
        str.append("[");
        str.append("\"" + mNewsId + "\"");
        str.append("]");
        EasyHttp.post(this)
                .api(new NewsInfoApi()
                        .setMyNewsIds(str.toString())
                        .setNewsIds(str.toString()))
                .request(new HttpCallback<JYHttpData<NewsInfoApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsInfoApi.Bean> data) {
                        super.onSucceed(data);

                        // Only the first myNews entry is used, since the request holds a single
                        // id; a missing or empty list leaves both states at 0 and the icons
                        // unchanged.
                        if (data.getResult() != null
                                && data.getResult().getData() != null
                                && data.getResult().getData().getMyNews() != null
                                && data.getResult().getData().getMyNews().size() > 0) {
                            mZanState = data.getResult().getData().getMyNews().get(0).getPraise();
                            mFavState = data.getResult().getData().getMyNews().get(0).getFav();

                            // A state of 1 shows the selected icon; any other value shows the
                            // normal one.
                            mNewsFav.setImageResource(mFavState == 1 ? R.mipmap.fav_s : R.mipmap.fav);
                            mNewsZan.setImageResource(mZanState == 1 ? R.mipmap.zan_s : R.mipmap.zan);

                            mNewsInfo = data.getResult().getData().getMyNews().get(0);
                            // Sends the status at once if the page has already finished; otherwise
                            // onPageFinished sends it later.
                            sendNewsInfoToH5();
                        }
                    }

                    // A failed status request is ignored, so the icons keep their default look and
                    // the page receives no status.
                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * 获取新闻评论信息
     */
    private void loadNewsCommentsInfo() {
        // Only the comment count from the target info is used, keyed by the news id.
        EasyHttp.post(this)
                .api(new JDCommentTargetInfoApi().setTargetId(mNewsId))
                .request(new HttpCallback<JDCommentHttpData<JDCommentTargetInfoEntity>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDCommentHttpData<JDCommentTargetInfoEntity> data) {
                        super.onSucceed(data);
                        // Without data the count view keeps its previous text.
                        if (data.getData() != null) {
                            mCommentCountView.setText(String.valueOf(data.getData().getCommentsNums()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 向H5传递新闻状态
     */
    private void sendNewsInfoToH5() {
        // Both conditions must hold. For example, if the status arrives first, this call returns
        // at the load check and the later onPageFinished call sends it.
        if (mNewsInfo == null) return;
        if (!mH5LoadComplete) return;
        // The status object is serialised with Gson and passed as a literal argument to the page
        // function showNewsInfo; the script result is not read.
        String gsonData = GsonFactory.getSingletonGson().toJson(mNewsInfo);
        String jsScript = "showNewsInfo(" + gsonData + ")";
        mBrowserView.evaluateJavascript(jsScript, null);
    }

    /**
     * 发表评论
     */
    private void sendComment(String comment) {
        // The dirty-word check runs before any network call, so rejected text never leaves the
        // device.
        if (DirtyWordUtil.isDirtyWord(comment)) {
            toast("评论失败：评论内容包含不文明词语！");
            return;
        }

        EasyHttp.post(this)
                .api(new AddCommentApi()
                        .setNewsId(mNewsId)
                        .setContent(comment))
                .request(new HttpCallback<JYHttpData<Void>>(this) {

                    @Override
                    public void onSucceed(JYHttpData<Void> data) {
                        super.onSucceed(data);
                        // Success only means the comment was submitted; the popup is then closed
                        // and the points, Umeng and analytics reports follow.
                        toast("已提交，请等待审核...");
                        mCommentPopup.dismiss();

                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", mNewsId);
                        bundle.putString("action", "comment");
                        JFConstants.doTask(NewsDetailActivity.this, "CAN_YU_XIN_WEN_PING_LUN",
                                false, true, false, bundle);
                        // 评论新闻
                        UMengUtils.sendNewsOptions(getContext(), mNewsDetail,
                                "comment", null, comment);
                        try {
                            JSONObject object = new JSONObject();
                            object.put("newsId", mNewsId);
                            object.put("newsTitle", mNewsDetail.getTitle());
                            STConstants.getInstance().submitEvent(8,
                                    "新闻评论", getLocalClassName(), object, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 发表评论
     */
    private void sendJDComment(String comment) {
        // Posting needs the article's title, channel and web URL, so it waits until loadNewsDetail
        // has succeeded.
        if (mNewsDetail == null) {
            toast("数据加载中，请稍后...");
            return;
        }
        // Same local dirty-word check as sendComment, done before the request is built.
        if (DirtyWordUtil.isDirtyWord(comment)) {
            toast("评论失败：评论内容包含不文明词语！");
            return;
        }

        // The extra data bundles news id, title, JSON URL and channel, and is serialised with Gson
        // into one string field of the save request.
        JDCommentListItemEntity.NewsExtraData extraData = new JDCommentListItemEntity.NewsExtraData();
        extraData.setNewsId(mNewsId);
        extraData.setTitle(mNewsDetail.getTitle());
        extraData.setJsonUrl(mNewsJsonUrl);
        extraData.setChannelId(String.valueOf(mNewsDetail.getChannelId()));
        extraData.setChannelName(mNewsDetail.getChannelName());

        // The comment target is identified by the news id, with the article's web URL and title
        // sent alongside.
        EasyHttp.post(this)
                .api(new JDCommentSaveApi()
                        .setTargetId(mNewsId)
                        .setTargetUrl(mNewsDetail.getWwwUrl())
                        .setTargetTitle(mNewsDetail.getTitle())
                        .setTargetType(1)
                        .setContent(comment)
                        .setExtraData(GsonFactory.getSingletonGson().toJson(extraData)))
                .request(new HttpCallback<JDCommentHttpData<Void>>(this) {

                    @Override
                    public void onSucceed(JDCommentHttpData<Void> data) {
                        super.onSucceed(data);
                        // The popup is dismissed only on success, so after a failure the typed
                        // text stays in the open box.
                        toast("已提交，请等待审核...");
                        mCommentPopup.dismiss();

                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", mNewsId);
                        bundle.putString("action", "comment");
                        JFConstants.doTask(NewsDetailActivity.this, "CAN_YU_XIN_WEN_PING_LUN",
                                false, true, false, bundle);
                        // 评论新闻
                        UMengUtils.sendNewsOptions(getContext(), mNewsDetail,
                                "comment", null, comment);
                        try {
                            JSONObject object = new JSONObject();
                            object.put("newsId", mNewsId);
                            object.put("newsTitle", mNewsDetail.getTitle());
                            STConstants.getInstance().submitEvent(8,
                                    "新闻评论", getLocalClassName(), object, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 收藏，点赞
     */
    private void sendOptions(String actionType, int action) {
        // Favourite and praise both need a login; logged-out users go to the login screen and no
        // request is sent.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            JumpUtil.jumpToLogin(this, null);
            return;
        }

        EasyHttp.post(this)
                .api(new NewsOptionsApi()
                        .setNewsId(mNewsId)
                        .setActionType(actionType)
                        .setAction(action))
                .request(new HttpCallback<JYHttpData<Void>>(this) {

                    @Override
                    public void onSucceed(JYHttpData<Void> data) {
                        super.onSucceed(data);

                        // The state field and icon change only here, after the server accepted the
                        // request, so mFavState and mZanState stay in step with the server.
                        if (actionType.equals("fav")) {
                            toast(action == 1 ? "已收藏" : "已取消收藏");
                            mFavState = action;
                            mNewsFav.setImageResource(action == 1 ? R.mipmap.fav_s : R.mipmap.fav);

                            // Points, Umeng and analytics reports are sent only when adding a
                            // favourite, not when removing one.
                            if (action == 1) {
                                // 收藏
                                Bundle bundle = new Bundle();
                                bundle.putString("newsid", mNewsId);
                                bundle.putString("action", "fav");
                                JFConstants.doTask(NewsDetailActivity.this, "SHOU_CANG_XIN_WEN",
                                        false, true, false, bundle);
                                UMengUtils.sendNewsOptions(getContext(), mNewsDetail,
                                        "fav", null, null);

                                try {
                                    if (mNewsId != null && mNewsDetail != null) {
                                        JSONObject object = new JSONObject();
                                        object.put("newsId", mNewsId);
                                        object.put("newsTitle", mNewsDetail.getTitle());
                                        STConstants.getInstance().submitEvent(7,
                                                "新闻收藏", getLocalClassName(), object, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (actionType.equals("praise")) {
                            toast(action == 1 ? "已点赞" : "已取消点赞");
                            mZanState = action;
                            mNewsZan.setImageResource(action == 1 ? R.mipmap.zan_s : R.mipmap.zan);

                            // As with favourites, reports go out only when praising, not when the
                            // praise is withdrawn.
                            if (action == 1) {
                                // 点赞
                                Bundle bundle = new Bundle();
                                bundle.putString("newsid", mNewsId);
                                bundle.putString("action", "up");
                                JFConstants.doTask(NewsDetailActivity.this, "DIAN_ZAN_XIN_WEN",
                                        false, true, false, bundle);
                                UMengUtils.sendNewsOptions(getContext(), mNewsDetail,
                                        "like", null, null);

                                try {
                                    if (mNewsId != null && mNewsDetail != null) {
                                        JSONObject object = new JSONObject();
                                        object.put("newsId", mNewsId);
                                        object.put("newsTitle", mNewsDetail.getTitle());
                                        STConstants.getInstance().submitEvent(9,
                                                "新闻点赞", getLocalClassName(), object, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Posted to the default EventBus for both adding and removing, carrying
                        // the news id, action type and new value.
                        NewsOptionEvent event = new NewsOptionEvent(mNewsId, actionType, action);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure the icon is redrawn from the unchanged state field, showing
                        // the last confirmed state.
                        if (actionType.equals("fav")) {
                            toast(action == 1 ? "收藏失败" : "取消收藏失败");
                            mNewsFav.setImageResource(mFavState == 1 ? R.mipmap.fav_s : R.mipmap.fav);
                        } else if (actionType.equals("praise")) {
                            toast(action == 1 ? "点赞失败" : "取消点赞失败");
                            mNewsZan.setImageResource(mZanState == 1 ? R.mipmap.zan_s : R.mipmap.zan);
                        }
                    }
                });
    }

    private void showShare() {

        // Sharing needs the article's web URL, title and image.
        if (mNewsDetail == null) {
            toast("分享数据加载失败");
            return;
        }

        // 处理URL参数
        String url = mNewsDetail.getWwwUrl();
        String shareUrl = url;
        // Parameters are joined with & when the URL already has a query, otherwise with ?;
        // page.html?a=1 becomes page.html?a=1&newsid=..., while page.html becomes
        // page.html?newsid=....
        if (url.contains("?")) {
            shareUrl = url + "&newsid=" + mNewsId + "&jsonurl=" + Base64.encode(mNewsJsonUrl.getBytes());
        } else {
            shareUrl = url + "?newsid=" + mNewsId + "&jsonurl=" + Base64.encode(mNewsJsonUrl.getBytes());
        }

        // 是否含有mobid参数
        if (!TextUtils.isEmpty(mMobId)) {
            // After the step above shareUrl always contains '?', so in practice the mobid is
            // appended with &.
            if (shareUrl.contains("?")) {
                shareUrl += "&mobid=" + mMobId;
            } else {
                shareUrl += "?mobid=" + mMobId;
            }
        }

        // 分享链接
        UMWeb umWeb = new UMWeb(shareUrl);
        // The share title from the clobs is preferred; when it is empty the article title is used
        // instead.
        umWeb.setTitle(TextUtils.isEmpty(mNewsDetail.getClobs().getShareTitle()) ?
                mNewsDetail.getTitle() : mNewsDetail.getClobs().getShareTitle());
        // Without a share image the launcher icon is used as the thumbnail.
        UMImage thumb = TextUtils.isEmpty(mNewsDetail.getShareImage()) ?
                new UMImage(this, R.mipmap.launcher_ic) : new UMImage(this, mNewsDetail.getShareImage());
        umWeb.setThumb(thumb);
        umWeb.setDescription(getString(R.string.app_name));

        new ShareDialog.Builder(this)
                .setShareLink(umWeb)
                .setListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        // A confirmed share records the points task, the shareArticle statistic,
                        // the Umeng share with the platform name, a toast and the analytics event.
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", mNewsId);
                        bundle.putString("action", "share");
                        JFConstants.doTask(NewsDetailActivity.this, "FEN_XIANG_XIN_WEN",
                                false, true, false, bundle);
                        // 分享新闻成功
                        setStatistics("shareArticle");
                        UMengUtils.sendNewsOptions(getContext(), mNewsDetail,
                                "share", platform.name(), null);
                        toast("分享成功");

                        try {
                            if (mNewsId != null && mNewsDetail != null) {
                                JSONObject object = new JSONObject();
                                object.put("newsId", mNewsId);
                                object.put("newsTitle", mNewsDetail.getTitle());
                                STConstants.getInstance().submitEvent(10,
                                        "新闻分享", getLocalClassName(), object, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Platform platform, Throwable throwable) {
                        // The error's own message is shown as the toast text.
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }

    /**
     * 向服务器发送浏览统计的信息
     */
    private void setStatistics(String eventId) {
        // The statistics call is sent with the news id and event name; every callback is empty, so
        // its outcome is never shown and failures are silent.
        EasyHttp.get(this)
                .api(new JYStatisticsApi()
                        .setfileId(mNewsId)
                        .setEventId(eventId))
                .request(new HttpCallback<Void>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }
}
