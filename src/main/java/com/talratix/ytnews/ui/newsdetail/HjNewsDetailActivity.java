/*
 * Shows one news item in an X5 WebView and handles liking, favoriting, commenting and sharing it.
 * onCreate reads the news id, registers with EventBus, sets up the web clients and calls
 * getNewsContent, which fetches the item, fills the bottom bar and either renders the content into
 * a bundled HTML template or loads the item's page URL. Like, favorite and comment build a Bundle
 * and either call their handler with a cached access token or ask AccessTokenUtils for one. Those
 * handlers are also EventBus subscribers and share newsDetail, which stays null until the first
 * successful load.
 */
package com.talratix.ytnews.ui.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.FavorEntity;
import com.talratix.ytnews.entity.HjNews;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.AdmireChangedEvent;
import com.talratix.ytnews.event.FavorChangedEvent;
import com.talratix.ytnews.event.NewsDetailActivityCancelFavorEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoAdmireEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoCommentEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoFavorEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.comment.NewsCommentActivity;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.ImagePreviewActivity;
import com.talratix.ytnews.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HjNewsDetailActivity extends BaseActivity {

    @BindView(R.id.news_detail_backbutton)
    ImageButton backButton;
    @BindView(R.id.news_detail_sharebutton)
    ImageButton shareButton;
    @BindView(R.id.news_detail_weblayout)
    LinearLayout newsDetailWeblayout;
    @BindView(R.id.news_detail_webview)
    X5WebView webView;

    @BindView(R.id.news_detail_bottomlayout)
    LinearLayout newsDetailBottomlayout;
    @BindView(R.id.news_detail_back)
    ImageView newsDetailBack;
    @BindView(R.id.news_detail_comment)
    RoundTextView newsDetailComment;
    @BindView(R.id.news_detail_pl)
    ImageView newsDetailPl;
    @BindView(R.id.news_detail_plcount)
    TextView newsDetailPlcount;
    @BindView(R.id.news_detail_dz)
    ImageView newsDetailDz;
    @BindView(R.id.news_detail_dzcount)
    TextView newsDetailDzcount;
    @BindView(R.id.news_detail_fx)
    ImageView newsDetailFx;
    @BindView(R.id.news_detail_divider)
    View newsDetailDivider;
    @BindView(R.id.news_detail_sc)
    ImageView newsDetailSc;
    @BindView(R.id.news_detail_dzlayout)
    RelativeLayout newsDetailDzlayout;
    @BindView(R.id.loading_spinkit)
    SpinKitView loadingSpinkit;
    @BindView(R.id.loading_retry)
    TextView loadingRetry;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    /**
     * Null until the first successful response in getNewsContent; the click handlers, share and
     * the EventBus handlers all read it, and the handlers return early while it is null.
     */
    HjNews newsDetail;
    /**
     * Taken from the "newsid" intent extra; used as the request id, the cache key suffix and the
     * id written back onto newsDetail, so events are matched against it.
     */
    String newsid;

    /**
     * Created fresh on each showCommentPopup call and dismissed by sendComment on success, so it
     * refers to the most recently opened popup.
     */
    PopupWindow popWindow;
    /**
     * Serves both as the base URL passed to loadDataWithBaseURL and as the value onPageStarted
     * compares against to tell the inline article from any other page.
     */
    final String BASE_HTML = "file:///android_asset/mobile_hjnewsdetail.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.activity_newsdetail);

        // May be null when the extra is missing; getNewsContent then shows an error text and makes
        // no request.
        newsid = getIntent().getStringExtra("newsid");

        // Registered before any request so the @Subscribe handlers can receive action events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        //滚动条覆盖在内容之上
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The video parameters apply only when the X5 extension object is available; otherwise
        // this block is skipped and defaults apply.
        if (null != webView.getX5WebViewExtension()) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // Keeps every navigation inside this WebView, which lets onBackPressed walk back through
        // the pages with goBack.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loads the link in the same view and returns true so the default handling, such
                // as opening another app, is not used.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The inline article is loaded with BASE_HTML as its base URL, so a match means
                // the local article: the bottom action bar shows and the top back and share
                // buttons hide; any other page, such as content_url or a followed link, gets the
                // reverse.
                if (s.equals(BASE_HTML)) {
                    newsDetailBottomlayout.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                } else {
                    newsDetailBottomlayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, request, errorResponse);
            }

            // Cancels the load on any certificate error, so such pages are not shown.
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

        });

        WebChromeClient webChromeClient = new WebChromeClient() {

            // Left empty, so the page's request to show a custom full-screen view is neither
            // attached nor answered through the callback.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }

        };

        webView.setWebChromeClient(webChromeClient);

        getNewsContent();

    }

    /**
     * Fetches the item and renders it. With FIRST_CACHE_THEN_REQUEST OkGo can deliver two
     * responses, a cached one then the network one; the newsDetail null check in onNext makes only
     * the first successful one render. The subscription is bound to DESTROY so it is dropped when
     * the activity is destroyed.
     */
    private void getNewsContent() {
        // Without an id no request is made; only the retry text changes, and the loading layout
        // stays as it is.
        if (newsid == null) {
            loadingRetry.setText("服务器异常，未找到该新闻");
            return;
        }
        // The uid parameter is null for a logged-out reader, so the response's favor and admired
        // fields then reflect no user.
        OkGo.<BaseResponse<List<HjNews>>>get("https://api.talratix.net/ytnews/V15/HJNews/getNewsInfo")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("id", newsid)
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .cacheKey("hjnewsinfoid_" + newsid)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new JsonConvert<BaseResponse<List<HjNews>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<HjNews>>>())
                .compose(this.<BaseResponse<List<HjNews>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<HjNews>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<HjNews>> listBaseResponse) {
                        // Status 1 is success; any other status falls to the retry branch, the
                        // same as a network error.
                        if (listBaseResponse.status == 1) {
                            if (newsDetail == null) {
                                // Takes the first element of the returned list and stamps it with
                                // newsid so the id comparisons in the event handlers match it.
                                newsDetail = listBaseResponse.data.get(0);
                                newsDetail.setId(newsid);
                                // favor is "0" when the item is not favorited; otherwise it holds
                                // the value cancelFavor sends as the favorite id.
                                if (newsDetail.getFavor().equals("0"))
                                    newsDetailSc.setImageResource(R.mipmap.scc);
                                else
                                    newsDetailSc.setImageResource(R.mipmap.scc_s);

                                newsDetailPlcount.setText(newsDetail.getCommentCountString());
                                // Counts are hidden rather than shown as zero: a comment count of
                                // 0 hides the label, 3 shows it.
                                newsDetailPlcount.setVisibility(newsDetail.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
                                newsDetailDzcount.setText(newsDetail.getAdmireCountString());
                                newsDetailDzcount.setVisibility(newsDetail.getAdmire() > 0 ? View.VISIBLE : View.GONE);
                                // admired equal to 1 means this user has already liked the item
                                // and selects the filled icon.
                                newsDetailDz.setImageResource(newsDetail.getAdmired() == 1 ? R.mipmap.admire_s : R.mipmap.admire);

                                // When the item has a video URL, its content is replaced by a
                                // single video tag whose poster is the index picture, so the body
                                // text is not rendered.
                                if (newsDetail.getVideo() != null && !TextUtils.isEmpty(newsDetail.getVideo().getUrl())) {
                                    // Width in dp, because the page is laid out in CSS pixels; a
                                    // 1080 px screen at density 3 gives 360, so the video is 324
                                    // px wide.
                                    double width = SizeUtils.px2dp(ScreenUtils.getScreenWidth());
                                    newsDetail.setContent("<video style=\"width:" + (int)(width*0.9) + "px;height:auto;overflow:visible;background-color:black;position:relative;\" src=\""
                                            + newsDetail.getVideo().getUrl() + "\" controls=\"controls\" poster=\""
                                            + newsDetail.getIndexpic().getUrl() + "\"></video>");
                                }

                                // Empty content means no inline body, so the item's own page URL
                                // is loaded; onPageStarted then switches to the top bar layout.
                                if (TextUtils.isEmpty(newsDetail.getContent()))
                                    webView.loadUrl(newsDetail.getContent_url());
                                else {
                                    // The two bridges are added only for the inline template,
                                    // giving its scripts "news" for the item and "app" for this
                                    // activity's @JavascriptInterface methods.
                                    webView.addJavascriptInterface(newsDetail, "news");
                                    webView.addJavascriptInterface(HjNewsDetailActivity.this, "app");
                                    // The asset is used as a format string whose placeholders take
                                    // title, short time and content in that order; a literal
                                    // percent sign in the template must be written as %% or format
                                    // throws.
                                    String html = String.format(getFromAssets(), newsDetail.getTitle(), newsDetail.getShortTime(),
                                            newsDetail.getContent());
                                    webView.loadDataWithBaseURL(BASE_HTML, html, "text/html", "utf-8", null);
                                }

                                // The loading overlay is hidden only after a successful render;
                                // failures keep it visible with the retry text.
                                loadingLayout.setVisibility(View.GONE);
                            }
                        } else {
                            loadingSpinkit.setVisibility(View.INVISIBLE);
                            loadingRetry.setVisibility(View.VISIBLE);
                            loadingLayout.setClickable(true);
                            // Retry makes the overlay clickable once; the click disables it again,
                            // hides the retry text and repeats the request.
                            loadingLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingLayout.setClickable(false);
                                    loadingRetry.setVisibility(View.INVISIBLE);
                                    getNewsContent();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures end up here and offer the same tap-to-retry
                        // overlay as a non-success status.
                        e.printStackTrace();
                        loadingSpinkit.setVisibility(View.INVISIBLE);
                        loadingRetry.setVisibility(View.VISIBLE);
                        loadingLayout.setClickable(true);
                        loadingLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingLayout.setClickable(false);
                                loadingRetry.setVisibility(View.INVISIBLE);
                                getNewsContent();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * One handler for the bottom bar and share button. The comment-list, like, favorite and share
     * branches read newsDetail, so they expect the content to have loaded.
     */
    @OnClick({R.id.news_detail_back, R.id.news_detail_comment,R.id.news_detail_dzlayout,
            R.id.news_detail_fx, R.id.news_detail_sc,R.id.news_detail_sharebutton,
            R.id.news_detail_pllayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                this.finish();
                break;
            case R.id.news_detail_comment:
               // Opening the popup checks login itself and sends a logged-out user to
               // LoginActivity.
               showCommentPopup();
                break;
            case R.id.news_detail_pllayout:
                Intent intent = new Intent(this,NewsCommentActivity.class);
                intent.putExtra("newsid",newsid);
                intent.putExtra("newstitle",newsDetail.getTitle());
                // The comment list is opened with newstype 10000 and channeltype "hjnews", the
                // same values sendComment uses for the request and its success intent.
                intent.putExtra("newstype",10000);
                intent.putExtra("webUrl",newsDetail.getContent_url());
                intent.putExtra("channeltype","hjnews");
                startActivity(intent);
                break;
            case R.id.news_detail_dzlayout:
                // A like cannot be undone from here: once admired is 1 the tap only shows a toast.
                if (newsDetail.getAdmired() == 1){
                    ToastUtils.showLong("已点赞！");
                    return;
                }
                if (UserUtils.getUser()!= null){
                    // A cached token lets doAdmire run at once; otherwise AccessTokenUtils is
                    // given the event name and the bundle, whose "interface" and "classname" keys
                    // name the target event and this activity.
                    String access_token = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", newsDetail.getId());
                    bundle.putString("classname", this.getLocalClassName());
                    bundle.putString("interface", "NewsDetailActivityDoAdmireEvent");
                    if (access_token!= null) {
                        NewsDetailActivityDoAdmireEvent event = new NewsDetailActivityDoAdmireEvent();
                        event.setAccessToken(access_token);
                        event.setBundle(bundle);
                        doAdmire(event);
                    }else {
                        AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoAdmireEvent", bundle);
                    }
                }else {
                    // Logged-out users go to login instead of queueing the action.
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.news_detail_sc:
                if (UserUtils.getUser()!= null){
                    String access_token = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", newsDetail.getId());
                    bundle.putString("classname", this.getLocalClassName());
                    bundle.putString("interface", "NewsDetailActivityDoFavorEvent");
                    // The favor state picks the action: "0" adds a favorite, anything else cancels
                    // the existing one. Both paths reuse the same bundle, whose "interface" key
                    // reads NewsDetailActivityDoFavorEvent even for the cancel path.
                    if (newsDetail.getFavor().equals("0")) {
                        if (access_token!= null) {
                            NewsDetailActivityDoFavorEvent event = new NewsDetailActivityDoFavorEvent();
                            event.setAccessToken(access_token);
                            event.setBundle(bundle);
                            doFavor(event);
                        }else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoFavorEvent", bundle);
                        }
                    }else {
                        if (access_token!= null) {
                            NewsDetailActivityCancelFavorEvent event = new NewsDetailActivityCancelFavorEvent();
                            event.setAccessToken(access_token);
                            event.setBundle(bundle);
                            cancelFavor(event);
                        }else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityCancelFavorEvent", bundle);
                        }
                    }
                }else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.news_detail_fx:
            case R.id.news_detail_sharebutton:
                // A null platform leaves OnekeyShare to show its platform picker.
                showShare(null);
                break;
        }
    }

    /**
     * Called directly from onViewClicked and also delivered through EventBus on the main thread.
     * Events whose bundle newsid differs from the loaded item are ignored, so other registered
     * detail screens are not affected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doAdmire(final NewsDetailActivityDoAdmireEvent event){
        if (newsDetail == null || !event.getBundle().getString("newsid").equals(newsDetail.getId())) return;
        final UserEntity user = UserUtils.getUser();
        if (user == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        // Sends the token from the event, not a freshly read one, so a token delivered with the
        // event is the one used.
        OkGo.<SimpleResponse>get("https://api.talratix.net/ytnews/V15/Ucenter/doAdmire")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", user.getUid())
                .params("itemid", newsDetail.getId())
                .params("itemtype", "hjnews")
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD(null);
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status == 1) {
                            dismissProgressHUD();
                            // Toggles the local state to match the server: admire 5 with admired 0
                            // becomes admire 6 with admired 1, and admired 1 would become admire 4
                            // with admired 0.
                            newsDetail.setAdmire(newsDetail.getAdmired() == 1 ? newsDetail.getAdmire() - 1 : newsDetail.getAdmire() + 1);
                            newsDetail.setAdmired(Math.abs(newsDetail.getAdmired() - 1));
                            newsDetailDzcount.setText(newsDetail.getAdmireCountString());
                            newsDetailDzcount.setVisibility(newsDetail.getAdmire() > 0 ? View.VISIBLE : View.GONE);
                            newsDetailDz.setImageResource(newsDetail.getAdmired() ==1 ? R.mipmap.admire_s : R.mipmap.admire);
                            // Other subscribers receive the new count and state for this item id
                            // and type.
                            EventBus.getDefault().post(new AdmireChangedEvent(newsDetail.getId(),"hjnews",newsDetail.getAdmire(),newsDetail.getAdmired()));
                        } else if (response.status == -10000) {
                            // Status -10000 asks AccessTokenUtils for a token again with the
                            // original bundle so the like can be retried.
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoAdmireEvent", event.getBundle());
                        } else {
                            dismissProgressHUD();
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        // Any request failure shows the generic network error string.
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Also reachable both directly and via EventBus; the same newsid filter applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFavor(final NewsDetailActivityDoFavorEvent event) {
        if (newsDetail == null || !event.getBundle().getString("newsid").equals(newsDetail.getId())) return;
        // Clears content before newsDetail is serialized into "ext", so the HTML body is not sent;
        // Gson omits null fields by default. The WebView already holds the rendered page, so the
        // field is not needed afterwards.
        newsDetail.setContent(null);
        final UserEntity user = UserUtils.getUser();
        if (user == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        // Sent as POST with the item title and the whole item as JSON, so the favorite can
        // describe the item later.
        OkGo.<BaseResponse<FavorEntity>>post("https://api.talratix.net/ytnews/V15/Ucenter/doFavor")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", user.getUid())
                .params("favorid", newsDetail.getId())
                .params("favortitle", newsDetail.getTitle())
                .params("type", "hjnews")
                .params("ext", new Gson().toJson(newsDetail))
                .converter(new JsonConvert<BaseResponse<FavorEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<FavorEntity>>())
                .compose(this.<BaseResponse<FavorEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<FavorEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("收藏中...");
                    }

                    @Override
                    public void onNext(BaseResponse<FavorEntity> response) {
                        if (response.status == 1) {
                            dismissProgressHUD();
                            // The returned scalar becomes the favor value, which cancelFavor later
                            // sends as the favorite id; the filled icon is set without reading it.
                            newsDetail.setFavor(response.data.getScalar());
                            newsDetailSc.setImageResource(R.mipmap.scc_s);
                            // FavorChangedEvent carries no data, so subscribers must reload their
                            // own favorite state.
                            EventBus.getDefault().post(new FavorChangedEvent());
                        } else if (response.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoFavorEvent", event.getBundle());
                        } else {
                            dismissProgressHUD();
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels the favorite whose id is stored in newsDetail.favor; the newsid filter is the same
     * as the other handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelFavor(final NewsDetailActivityCancelFavorEvent event) {
        if (newsDetail == null || !event.getBundle().getString("newsid").equals(newsDetail.getId())) return;
        if (UserUtils.getUser() == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        // Unlike the other requests this one sends no authorization headers, only the favorite id
        // and the access token.
        OkGo.<SimpleResponse>get("https://api.talratix.net/ytnews/V15/Ucenter/favorCancel")
                .params("id", newsDetail.getFavor())
                .params("access_token", event.getAccessToken())
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("取消收藏...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status == 1) {
                            dismissProgressHUD();
                            // Resetting favor to "0" makes the next tap on the favorite icon add
                            // the item again.
                            newsDetail.setFavor("0");
                            newsDetailSc.setImageResource(R.mipmap.scc);
                            EventBus.getDefault().post(new FavorChangedEvent());
                        } else if (response.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityCancelFavorEvent", event.getBundle());
                        } else {
                            dismissProgressHUD();
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the comment input popup anchored at the bottom of the screen, or sends a logged-out
     * user to login instead.
     */
    private void showCommentPopup() {
        if (UserUtils.getUser() != null) {
            View popView = getLayoutInflater().inflate(R.layout.popup_comment, null);

            final EditText editText = popView.findViewById(R.id.editText);
            TextView cancelview = popView.findViewById(R.id.cancel);
            TextView sureview = popView.findViewById(R.id.sure);

            //请求获取焦点
            editText.requestFocus();

            // Created non-focusable and then made focusable, which lets the EditText receive typed
            // input.
            popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);

            popWindow.setFocusable(true);

            // A background drawable is set so the popup can be dismissed by touching outside or
            // pressing back.
            popWindow.setBackgroundDrawable(new BitmapDrawable());

            // Resize mode moves the popup above the soft keyboard instead of letting the keyboard
            // cover the input.
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popWindow.showAtLocation(newsDetailBottomlayout, Gravity.BOTTOM, 0, 0);

            final InputMethodManager imm = (InputMethodManager) editText.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // Toggles the keyboard on so typing can start without tapping the field.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            sureview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input only shows a toast and keeps the popup open.
                    if (TextUtils.isEmpty(editText.getText()))
                        ToastUtils.showLong("请输入评论内容");
                    else {
                        String access_token = AccessTokenUtils.getInstance().getAccessToken();
                        Bundle bundle = new Bundle();
                        // The typed text and title travel in the bundle, so a comment retried
                        // after a token request still has its content.
                        bundle.putString("content", editText.getText().toString());
                        bundle.putString("newsid", newsDetail.getId());
                        bundle.putString("title", newsDetail.getTitle());
                        bundle.putString("classname", HjNewsDetailActivity.this.getLocalClassName());
                        bundle.putString("interface", "NewsDetailActivityDoCommentEvent");
                        if (access_token!= null) {
                            NewsDetailActivityDoCommentEvent event = new NewsDetailActivityDoCommentEvent();
                            event.setAccessToken(access_token);
                            event.setBundle(bundle);
                            sendComment(event);
                        }else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoCommentEvent", bundle);
                        }
                    }
                }
            });

            cancelview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only dismisses; the typed text is discarded with the popup view.
                    popWindow.dismiss();
                }
            });

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Posts the comment from the bundle. user is dereferenced without a check, so this expects a
     * logged-in user, as showCommentPopup ensures before offering the send button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComment(final NewsDetailActivityDoCommentEvent event) {
        if (newsDetail == null || !event.getBundle().getString("newsid").equals(newsDetail.getId())) return;
        final UserEntity user = UserUtils.getUser();
        OkGo.<SimpleResponse>get("https://api.talratix.net/ytnews/V15/Comment/doComment")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", user.getUid())
                .params("itemid", newsid)
                .params("newstype", 10000)
                .params("itemtype", "hjnews")
                .params("parentid", null)
                .params("content", event.getBundle().getString("content"))
                .params("title", event.getBundle().getString("title"))
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status == 1) {
                            dismissProgressHUD();
                            ToastUtils.showLong("评论成功");
                            // On success the popup closes and the comment list opens with the same
                            // extras as the comment-count tap in onViewClicked.
                            popWindow.dismiss();
                            Intent intent = new Intent(HjNewsDetailActivity.this, NewsCommentActivity.class);
                            intent.putExtra("newsid", newsid);
                            intent.putExtra("newstitle", newsDetail.getTitle());
                            intent.putExtra("newstype", 10000);
                            intent.putExtra("webUrl", newsDetail.getContent_url());
                            intent.putExtra("channeltype", "hjnews");
                            HjNewsDetailActivity.this.startActivity(intent);
                        } else if (response.status == -10000) {
                            // Asks for a token again with the same bundle so the comment can be
                            // resent.
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoCommentEvent", event.getBundle());
                        } else {
                            dismissProgressHUD();
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callable from page scripts as well as from the click handler. The share link falls back from
     * shareUrl to content_url when shareUrl is empty, and the text falls back from subtitle to
     * title.
     */
    @JavascriptInterface
    public void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform!= null) {
            oks.setPlatform(platform);
        }
        // Disables SSO for the platform authorization step during sharing.
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(newsDetail.getTitle());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(TextUtils.isEmpty(newsDetail.getShareUrl())? newsDetail.getContent_url():newsDetail.getShareUrl());
        // text是分享文本
        oks.setText(TextUtils.isEmpty(newsDetail.getSubtitle())?newsDetail.getTitle():newsDetail.getSubtitle());
        // imageUrl是图片的网络路径
        oks.setImageUrl(newsDetail.getIndexpic().getUrl());
        oks.setUrl(TextUtils.isEmpty(newsDetail.getShareUrl())? newsDetail.getContent_url():newsDetail.getShareUrl());
         // The share result callbacks are empty, so success, failure and cancel all leave the
         // screen unchanged.
         oks.setCallback(new PlatformActionListener() {
             @Override
             public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

             }

             @Override
             public void onError(Platform platform, int i, Throwable throwable) {

             }

             @Override
             public void onCancel(Platform platform, int i) {

             }
         });

        // 创建快捷分享的操作页面
        oks.show(this);
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Forwarding pause and resume lets the WebView stop and restart its page activity, such as
        // video, along with the activity.
        webView.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
    @Override
    protected void onDestroy() {
        ((ViewGroup)getWindow().getDecorView()).removeAllViews();
        webView.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's own history first, for example from a followed link
        // back to the article.
        if (webView.canGoBack())
            webView.goBack();
        else {
            // When no MainActivity is in the stack, one is started before finishing so back does
            // not leave the app.
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class))
                ActivityUtils.startActivity(MainActivity.class);
            this.finish();
        }
    }

    /**
     * Reads the HTML template from assets as one string used by getNewsContent's format call. Line
     * breaks are dropped because readLine strips them, and on any read failure the method returns
     * an empty string, which renders an empty page.
     */
    public String getFromAssets(){
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("mobile_hjnewsdetail.html"));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                result.append(line);
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Exposed to page scripts so the template can size content in dp, the same unit used for the
     * video width.
     */
    @JavascriptInterface
    public int getScreenWidth(){
        return ConvertUtils.px2dp(ScreenUtils.getScreenWidth());
    }

    /**
     * JavaScript bridge calls do not arrive on the main thread, so starting the preview is posted
     * to it; the preview gets a one-item list holding the tapped image URL.
     */
    @JavascriptInterface
    public void showImage(final String imgurl){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> list = new ArrayList<>();
                list.add(imgurl);
                Intent intent = new Intent(HjNewsDetailActivity.this, ImagePreviewActivity.class);
                intent.putStringArrayListExtra("images", list);
                startActivity(intent);
            }
        });
    }
}
