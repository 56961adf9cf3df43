/*
 * Shows one news item and handles the reader's actions on it. getNewsContent fetches the item
 * (cached copy first, then network) and the first successful response fills newsDetail. That
 * response either loads the item's own web URL or fills a bundled HTML template, which runs in the
 * X5 web view and calls back through the "app", "news" and "blog" JavaScript objects. Admire,
 * favor and comment first look for an access token: with one, the handler runs directly; without
 * one, a token request is made, carrying a bundle that names the handler's event. The same
 * handlers are EventBus subscribers that drop events whose newsid differs from the loaded item.
 * The activity also reads the item aloud with a shared speech synthesizer, shows fullscreen video
 * and reloads when MobLink returns scene data.
 */
package com.talratix.ytnews.ui.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.entity.FavorEntity;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.AdmireChangedEvent;
import com.talratix.ytnews.event.BlogSubEvent;
import com.talratix.ytnews.event.FavorChangedEvent;
import com.talratix.ytnews.event.NewsBlogSubEvent;
import com.talratix.ytnews.event.NewsDetailActivityCancelFavorEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoAdmireEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoCommentEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoFavorEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.comment.NewsCommentActivity;
import com.talratix.ytnews.ui.conch.ConchDetailActivity;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.ImagePreviewActivity;
import com.talratix.ytnews.view.SliderFont;
import com.talratix.ytnews.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SceneRestorable so MobLink can hand a scene to onReturnSceneData, which switches the
 * page to another news id.
 */
public class NewsDetailActivity extends BaseActivity implements SceneRestorable {
    @BindView(R.id.news_detail_back)
    ImageView newsDetailBack;
    @BindView(R.id.news_detail_sharebutton)
    ImageButton shareButton;
    @BindView(R.id.news_detail_webview)
    X5WebView webView;
    @BindView(R.id.news_detail_backbutton)
    ImageButton backButton;
    @BindView(R.id.news_detail_closebutton)
    ImageButton closeButton;
    @BindView(R.id.news_detail_dz)
    ImageView newsDetailDz;
    @BindView(R.id.news_detail_dzcount)
    TextView newsDetailDzcount;
    @BindView(R.id.news_detail_dzlayout)
    RelativeLayout newsDetailDzlayout;
    @BindView(R.id.news_detail_pl)
    ImageView newsDetailPl;
    @BindView(R.id.news_detail_plcount)
    TextView newsDetailPlcount;
    @BindView(R.id.news_detail_bottomlayout)
    LinearLayout newsDetailBottomlayout;
    @BindView(R.id.news_detail_fx)
    ImageView newsDetailFx;
    @BindView(R.id.news_detail_sc)
    ImageView newsDetailSc;
    @BindView(R.id.news_detail_weblayout)
    LinearLayout newsDetailWeblayout;
    @BindView(R.id.loading_spinkit)
    SpinKitView loadingSpinkit;
    @BindView(R.id.loading_retry)
    TextView loadingRetry;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.news_detail_divider)
    View newsDetailDivider;
    @BindView(R.id.news_detail_comment)
    RoundTextView newsDetailComment;
    /**
     * Base URL for templated content, so relative references inside the template resolve against
     * the app's assets folder rather than a blank origin.
     */
    final String BASE_HTML = "file:///android_asset/mobile_jdnewsdetail.html";
    /**
     * Null until the first successful detail response. onNext uses the null state to accept only
     * one response, and onReturnSceneData sets it back to null to let a different item load.
     */
    News newsDetail;
    /**
     * Comes from the "newsid" extra, and is replaced by the xgscheme URI query in onCreate or by
     * scene data in onReturnSceneData.
     */
    String newsid = null;
    String channeltype = null;
    String channelname = null;
    /**
     * Filled by the getMobId callback; when non-empty, showShare appends it to the shared URL as a
     * mobId query parameter.
     */
    String mobID = null;

    /**
     * The font popup and the comment popup are kept exclusive: each show method dismisses the
     * other before opening.
     */
    PopupWindow fontWindow;
    PopupWindow popWindow;
    /**
     * Index into webFontSize, persisted under "fontIndex" in the "news_font" preferences with a
     * default of 2, so a fresh install starts at a 1.2 scale. It must stay within 0..6, because
     * webFontSize has seven entries.
     */
    int mFontIndex = 0;
    /**
     * Scale factors sent to the page's setFontSize. For example, index 4 sends 1.4 and index 5
     * sends 1.6; the jump from 1.4 to 1.6 skips 1.5.
     */
    private float[] webFontSize = new float[]{1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.6f, 1.7f};
    /**
     * Kept from showCustomView so hideCustomView can tell the web view that fullscreen video has
     * closed.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * True from speak begin or resume until pause or the last segment's completion. voicePlay
     * reads it to choose between pausing and resuming.
     */
    boolean playing = false;
    /**
     * Whether this page started the synthesizer session, so a session left by another page is
     * not resumed here.
     */
    boolean voiceStarted = false;
    /**
     * Index into newsDetail.getVoiceContents() of the segment being spoken. voicePlay resets it to
     * 0 and onCompleted advances it.
     */
    int currentVoiceItem = 0;
    /**
     * This initial instance is replaced in onCreate by the "blogbean" extra, which may be null. It
     * is rebuilt for the "海螺号" channel and whenever the response carries a blog name.
     */
    BlogEntity.BlogsBean blogsBean = new BlogEntity.BlogsBean();


    /**
     * The init result code is ignored; voicePlay only checks whether the synthesizer object is
     * null.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    /**
     * Mirrors the synthesizer state into the playing flag and tells the page through its
     * onVoiceStart and onVoiceStop functions. The evaluateJavascript results are not used.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            playing = true;
            webView.evaluateJavascript("javascript:onVoiceStart()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }

        @Override
        public void onSpeakPaused() {
            playing = false;
            webView.evaluateJavascript("javascript:onVoiceStop()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }

        @Override
        public void onSpeakResumed() {
            playing = true;
            webView.evaluateJavascript("javascript:onVoiceStart()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }

        // Buffer and speak progress are only logged; nothing on screen follows them.
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            Log.i("YTNews", "onBufferProgress:" + percent + "，info:" + info);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            Log.i("YTNews", "onSpeakProgress:" + percent + "，beginPos:" + beginPos + ",endPos:" + endPos);
        }

        // Plays the segments of one item in sequence. For three segments, completion of 0 starts 1
        // and completion of 1 starts 2. When 2 completes, 2 < 3 - 1 is false, so the page is told
        // playback stopped.
        @Override
        public void onCompleted(SpeechError speechError) {
            //如果一段新闻有多个音频，则全部按顺序播放完毕才提示播放结束
            if (speechError == null) {
                if (currentVoiceItem < newsDetail.getVoiceContents().size() - 1) {
                    currentVoiceItem++;
                    // Uses the process-wide synthesizer returned by getSynthesizer, the same one
                    // voicePlay created or reused, with this listener again so the chain
                    // continues.
                    SpeechSynthesizer.getSynthesizer().startSpeaking(newsDetail.getVoiceContents().get(currentVoiceItem), mTtsListener);
                } else {
                    playing = false;
                    webView.evaluateJavascript("javascript:onVoiceStop()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            } else if (speechError != null) {
                // A synthesis error shows the error description and does not advance to the next
                // segment.
                ToastUtils.showLong(speechError.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            //当设置tts_data_notify为1时，抛出buf数据
            if (21001 == eventType) {
                // Only logged; the audio bytes delivered with this event are not otherwise used.
                byte[] buf = bundle.getByteArray("buffer");
                Log.e("MscSpeechLog", "buf is =" + buf);
            }
        }
    };

    /**
     * Reads the saved font index and the intent extras before wiring the web view, so the page's
     * first getWebFontSize call sees the stored value. EventBus registration happens before any
     * request, so events posted during the token flow reach the handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_newsdetail);
        mFontIndex = SPUtils.getInstance("news_font").getInt("fontIndex", 2);
        // getSerializableExtra yields null when the extra is missing, which replaces the default
        // instance assigned in the field declaration.
        blogsBean = (BlogEntity.BlogsBean) getIntent().getSerializableExtra("blogbean");
        newsid = getIntent().getStringExtra("newsid");
        channeltype = getIntent().getStringExtra("channeltype");
        channelname = getIntent().getStringExtra("channelname");
        // For the "海螺号" channel, blogsBean is never null before the detail response arrives.
        if (channelname != null && channelname.equals("海螺号")) {
            if (blogsBean == null) {
                blogsBean = new BlogEntity.BlogsBean();
            }
        }
        EventBus.getDefault().register(this);
        webView.setNewsDetailActivity(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The video settings are only applied when getX5WebViewExtension returns non-null;
        // otherwise the web view keeps its defaults.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // With no scheme, the item is loaded from the extras. With scheme xgscheme, the URI's
        // newsid and channeltype query values replace the extras; for example,
        // newsid=123&channeltype=northnews selects the North endpoint. Any other scheme loads
        // nothing here.
        if (getIntent().getScheme() != null) {
            if (getIntent().getScheme().equals("xgscheme")) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    newsid = uri.getQueryParameter("newsid");
                    channeltype = uri.getQueryParameter("channeltype");
                }
                getNewsContent();
            }
        } else {
            getNewsContent();
        }
    }

    /**
     * Called from page script on a non-UI thread, so the work is posted to the UI thread. The
     * synthesizer is a process-wide singleton, which is why voiceStarted tracks whether this page
     * owns the current session.
     */
    @JavascriptInterface
    public void voicePlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizer mTts;

                if (SpeechSynthesizer.getSynthesizer() == null) {
                    // 1.创建SpeechSynthesizer对象
                    mTts = SpeechSynthesizer.createSynthesizer(NewsDetailActivity.this, mTtsInitListener);
                } else {
                    mTts = SpeechSynthesizer.getSynthesizer();
                }

                // createSynthesizer can return null, for example when the speech module fails to
                // initialise; the user then gets a toast and nothing plays.
                if (mTts == null) {
                    ToastUtils.showLong("语音模块初始化失败！");
                    return;
                }

                // When nothing is speaking, or the session was started by another page, a fresh
                // run starts from segment 0 with all parameters reset. When this page's session is
                // speaking, the button toggles between pause and resume.
                if (!mTts.isSpeaking() || !voiceStarted) {
                    // 2.合成参数设置
                    mTts.setParameter("params", null);// 清空参数
                    mTts.setParameter("engine_type", "cloud");
                    mTts.setParameter("tts_data_notify", "1");
                    mTts.setParameter("voice_name", "xiaoyan");
                    mTts.setParameter("speed", 50 + "");// 设置语速
                    mTts.setParameter("pitch", 50 + "");// 设置音调
                    mTts.setParameter("volume", 70 + "");// 设置音量
                    mTts.setParameter("stream_type", "3");// 设置播放器音频流类型
                    mTts.setParameter("request_audio_focus", "true");
                    mTts.setParameter("audio_format", "wav");
                    // Synthesized audio is written to the cache path under msc/, named by news id,
                    // so replaying the same item writes the same file name.
                    mTts.setParameter("tts_audio_path", App.getCachePath() + "/msc/" + newsid + ".wav");
                    //3.播放
                    currentVoiceItem = 0;
                    // With no voice segments nothing starts, and playing and voiceStarted stay
                    // false, so the next tap comes back to this branch.
                    if (newsDetail.getVoiceContents().size() > 0) {
                        mTts.startSpeaking(newsDetail.getVoiceContents().get(currentVoiceItem), mTtsListener);
                        // Set at once instead of waiting for onSpeakBegin, so a second tap
                        // arriving before that callback takes the pause branch.
                        playing = true;
                        voiceStarted = true;
                        webView.evaluateJavascript("javascript:onVoiceStart()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                } else if (playing) {
                    // Pause and resume only flip the synthesizer. playing is updated later by
                    // onSpeakPaused and onSpeakResumed.
                    mTts.pauseSpeaking();
                } else {
                    mTts.resumeSpeaking();
                }
            }
        });
    }

    /**
     * Picks an endpoint, sends one GET with the auth headers, and handles up to two emissions: the
     * cached copy and then the network copy. Only the first successful emission is applied.
     * Failures set up a tap-to-retry on the loading layout that calls this method again.
     */
    private void getNewsContent() {
        // With no id, only the retry text changes; no request is made and no retry handler is
        // attached.
        if (newsid == null) {
            loadingRetry.setText("服务器异常，未找到该新闻");
            return;
        }

        String url;
        // A channel name of "海螺号" takes precedence over channeltype. Otherwise "northnews" selects
        // the North endpoint, and anything else, including null, selects the general News
        // endpoint.
        if (channelname != null && channelname.equals("海螺号")) {
            url = "https://api.newsportal.example/ytnews/V15/Blog/blogNewsDetail";
        } else {
            if (channeltype != null && channeltype.equals("northnews")) {
                url = "https://api.newsportal.example/ytnews/V15/North/getNewsInfo";
            } else {
                url = "https://api.newsportal.example/ytnews/V15/News/getNewsInfo";
            }
        }

        // uid is sent as null when no user is logged in. The cache key joins channeltype and
        // newsid, so channeltype "northnews" with id 123 gives "northnews_123", and a null
        // channeltype gives "null_123". FIRST_CACHE_THEN_REQUEST can produce two onNext calls for
        // one subscription.
        Observable<BaseResponse<News>> observable = OkGo.<BaseResponse<News>>get(url)
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("newsid", newsid)
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .cacheKey(channeltype + "_" + newsid)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new JsonConvert<BaseResponse<News>>() {
                })
                .adapt(new ObservableBody<BaseResponse<News>>());

        // bindUntilEvent disposes the request when the activity is destroyed. Observing on the
        // main thread lets onNext and onError touch views directly.
        observable
                .compose(this.<BaseResponse<News>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<News>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<News> response) {
                        // Status 1 is success; any other status shows the retry state.
                        if (response.status == 1) {
                            // Once newsDetail is set, any later response is dropped. A shared link
                            // for another id clears it first, so that item's response is shown.
                            if (newsDetail == null) {// 如果存在缓存，后面会返回一次网络连接，忽略。
                                // The id is copied into the detail because doAdmire, doFavor,
                                // cancelFavor and sendComment compare the event bundle's newsid
                                // with getNewsId().
                                newsDetail = response.data;
                                newsDetail.setNewsId(newsid);
                                //收藏
                                if (newsDetail.getFavor().equals("0")) {
                                    newsDetailSc.setImageResource(R.mipmap.scc);
                                } else {
                                    newsDetailSc.setImageResource(R.mipmap.scc_s);
                                }
                                //评论
                                newsDetailPlcount.setText(newsDetail.getCommentCountString());
                                // Each count label is shown only when its count is above zero. The
                                // admire icon is filled only when admired equals 1.
                                newsDetailPlcount.setVisibility(newsDetail.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
                                //点赞
                                newsDetailDzcount.setText(newsDetail.getAdmireCountString());
                                newsDetailDzcount.setVisibility(newsDetail.getAdmire() > 0 ? View.VISIBLE : View.GONE);
                                newsDetailDz.setImageResource(newsDetail.getAdmired() == 1 ? R.mipmap.admire_s : R.mipmap.admire);

                                // News types 20000 and 50000 load the item's web URL; every other
                                // type renders the bundled template. In both paths, either the
                                // bottom bar is shown or the back, share and close buttons are,
                                // never both. For URL items, the bottom bar appears only when
                                // source is "评论". For templated items, it is hidden only when
                                // source is "no评".
                                if (newsDetail.getNewsType() == 20000 || newsDetail.getNewsType() == 50000) {
                                    if (newsDetail.getSource() != null && newsDetail.getSource().equals("评论")) {
                                        newsDetailBottomlayout.setVisibility(View.VISIBLE);
                                        backButton.setVisibility(View.GONE);
                                        shareButton.setVisibility(View.GONE);
                                        closeButton.setVisibility(View.GONE);
                                    } else {
                                        newsDetailBottomlayout.setVisibility(View.GONE);
                                        backButton.setVisibility(View.VISIBLE);
                                        shareButton.setVisibility(View.VISIBLE);
                                        closeButton.setVisibility(View.VISIBLE);
                                    }
                                    // Inserts from=phone as the first query parameter. "page?a=1"
                                    // becomes "page?from=phone&a=1". A URL without "?" gets it
                                    // appended, so "page" becomes "page?from=phone". When "?" is
                                    // the last character, the else branch gives
                                    // "page??from=phone".
                                    if (newsDetail.getWebUrl().indexOf("?") > 0 && newsDetail.getWebUrl().indexOf("?") < newsDetail.getWebUrl().length() - 1) {
                                        String url = newsDetail.getWebUrl().substring(0, newsDetail.getWebUrl().indexOf("?")) + "?from=phone&" + newsDetail.getWebUrl().substring(newsDetail.getWebUrl().indexOf("?") + 1);
                                        webView.loadUrl(url);
                                    } else {
                                        webView.loadUrl(newsDetail.getWebUrl() + "?from=phone");
                                    }
                                } else {
                                    // Blog fields are copied into blogsBean and exposed as "blog"
                                    // only when the item names a blog. Otherwise the page gets no
                                    // "blog" object, even if one came from the intent.
                                    if (!TextUtils.isEmpty(newsDetail.getBlogName())) {
                                        if (blogsBean == null) {
                                            blogsBean = new BlogEntity.BlogsBean();
                                        }
                                        blogsBean.setId(newsDetail.getBlogId());
                                        blogsBean.setIsfavor(newsDetail.getBlogFavor());
                                        blogsBean.setChannelid(newsDetail.getBlogChannelid());
                                        blogsBean.setLogo(newsDetail.getBlogLogo());
                                        blogsBean.setBlogname(newsDetail.getBlogName());
                                        webView.addJavascriptInterface(blogsBean, "blog");
                                    }
                                    // Registered before the content load below, since objects
                                    // added with addJavascriptInterface become visible to the page
                                    // on its next load.
                                    webView.addJavascriptInterface(newsDetail, "news");
                                    webView.addJavascriptInterface(NewsDetailActivity.this, "app");
                                    if (newsDetail.getSource() != null && newsDetail.getSource().equals("no评")) {
                                        newsDetailBottomlayout.setVisibility(View.GONE);
                                        backButton.setVisibility(View.VISIBLE);
                                        shareButton.setVisibility(View.VISIBLE);
                                        closeButton.setVisibility(View.VISIBLE);
                                    } else {
                                        newsDetailBottomlayout.setVisibility(View.VISIBLE);
                                        backButton.setVisibility(View.GONE);
                                        shareButton.setVisibility(View.GONE);
                                        closeButton.setVisibility(View.GONE);
                                    }
                                    // The template's placeholders are filled in order with title,
                                    // short time and content. If getFromAssets returned an empty
                                    // string, the result is empty and a blank page loads.
                                    String content = String.format(getFromAssets(), response.data.getTitle(), response.data.getShortTime(), response.data.getContent());
                                    // Removes target="_blank" attributes so links in the content
                                    // do not ask for a new window.
                                    content = content.replace("target=\"_blank\"", "");
                                    Log.i(">>>>", content);
                                    webView.loadDataWithBaseURL(BASE_HTML, content, "text/html", "utf-8", null);
                                }
                                // Only the accepted response hides the loading layout. A later
                                // duplicate skips this block entirely.
                                loadingLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // If the item is already shown from cache, loadingLayout is GONE, so
                            // these retry changes stay hidden even when the network copy fails.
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
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Page script reads the starting scale here. With the default index 2 it returns 1.2.
     */
    @JavascriptInterface
    public float getWebFontSize() {
        return webFontSize[mFontIndex];
    }

    /**
     * A second tap on the font button closes the popup. Opening it first closes the comment popup.
     */
    private void showFontPopup() {
        if (fontWindow != null && fontWindow.isShowing()) {
            fontWindow.dismiss();
            return;
        } else {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
        View popView = getLayoutInflater().inflate(R.layout.popup_font, null);

        SliderFont sliderFont = (SliderFont) popView.findViewById(R.id.font_slider);
        // The slider spans the screen width minus 120dp, and it starts at the current index.
        sliderFont.setParentWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(120));
        sliderFont.setIndex(mFontIndex);
        // DOWN only moves the thumb. MOVE and UP snap to an index, store it and apply it right
        // away, so each move event writes the preference and calls the page. Returning true keeps
        // the touch in the slider.
        sliderFont.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                float x = ev.getX();
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    mFontIndex = sliderFont.adJustCenter(x);
                    setWebFont();
                } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    sliderFont.setCenter(x);
                    sliderFont.invalidate();
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    mFontIndex = sliderFont.adJustCenter(x);
                    setWebFont();
                }
                return true;
            }
        });

        // OK and cancel both only close the popup. A size applied while dragging stays applied and
        // saved either way.
        popView.findViewById(R.id.font_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontWindow.dismiss();
            }
        });

        popView.findViewById(R.id.font_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontWindow.dismiss();
            }
        });
        // Placed 44dp above the bottom of the window. newsDetailBottomlayout only supplies the
        // window to attach to.
        fontWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        fontWindow.setFocusable(false);
        fontWindow.setBackgroundDrawable(new BitmapDrawable());
        fontWindow.showAtLocation(newsDetailBottomlayout, Gravity.BOTTOM, 0, ConvertUtils.dp2px(44));
    }

    /**
     * Saves the index, then calls the page; for example, index 5 runs
     * "javascript:setFontSize(1.6)".
     */
    public void setWebFont() {
        SPUtils.getInstance("news_font").put("fontIndex", mFontIndex);
        webView.evaluateJavascript("javascript:setFontSize(" + webFontSize[mFontIndex] + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    @OnClick({R.id.news_detail_back, R.id.news_detail_sharebutton, R.id.news_detail_pllayout, R.id.news_detail_backbutton,
            R.id.news_detail_comment, R.id.news_detail_closebutton, R.id.news_detail_dzlayout, R.id.news_detail_font, R.id.news_detail_fx, R.id.news_detail_sc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
            case R.id.news_detail_sharebutton:
                // The top share button shares the URL and title currently in the web view, which
                // may be a page navigated to from the item. The image falls back to the logo_url
                // string when the item has no guide image.
                if (TextUtils.isEmpty(webView.getUrl())) {
                    ToastUtils.showLong("页面加载中，请稍后");
                    return;
                }
                showShare(null, webView.getUrl(), webView.getTitle(), webView.getWebTitle(), TextUtils.isEmpty(newsDetail.getGuideImage()) ? getString(R.string.logo_url) : newsDetail.getGuideImage());
                break;
            case R.id.news_detail_pllayout:
                Intent intent = new Intent(NewsDetailActivity.this, NewsCommentActivity.class);
                intent.putExtra("newsid", newsid);
                intent.putExtra("newstitle", newsDetail.getTitle());
                intent.putExtra("newstype", newsDetail.getNewsType());
                intent.putExtra("webUrl", newsDetail.getWebUrl());
                intent.putExtra("channeltype", channeltype);
                startActivity(intent);
                break;
            // Goes through onBackPressed so web history is walked before the activity closes.
            case R.id.news_detail_backbutton:
                onBackPressed();
                break;
            case R.id.news_detail_comment:
                showCommentPopup();
                break;
            case R.id.news_detail_closebutton:
                finish();
                break;
            // An admire cannot be undone from this button; once admired, the tap only shows a
            // toast. Without a user the login screen opens. Without a token, requestAccessToken
            // receives the event name and a bundle holding newsid, class name and interface name.
            case R.id.news_detail_dzlayout:
                if (newsDetail.getAdmired() == 1) {
                    ToastUtils.showLong("已点赞！");
                } else {
                    if (UserUtils.getUser() != null) {
                        String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", newsDetail.getNewsId());
                        bundle.putString("classname", getLocalClassName());
                        bundle.putString("interface", "NewsDetailActivityDoAdmireEvent");
                        if (accessToken != null) {
                            NewsDetailActivityDoAdmireEvent event = new NewsDetailActivityDoAdmireEvent();
                            event.setAccessToken(accessToken);
                            event.setBundle(bundle);
                            doAdmire(event);
                        } else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoAdmireEvent", bundle);
                        }
                    } else {
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                }
                break;
            case R.id.news_detail_font:
                showFontPopup();
                break;
            // Sharing from the bottom bar first asks MobLink for an id, so the shared link can
            // carry mobId.
            case R.id.news_detail_fx:
                getMobId();
                break;
            // The stored favor value chooses the action: "0" adds a favorite, anything else
            // cancels it. Each path takes the same direct-or-request token step as admire.
            case R.id.news_detail_sc:
                if (UserUtils.getUser() != null) {
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", newsDetail.getNewsId());
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "NewsDetailActivityDoFavorEvent");
                    if (newsDetail.getFavor().equals("0")) {
                        if (accessToken != null) {
                            NewsDetailActivityDoFavorEvent event = new NewsDetailActivityDoFavorEvent();
                            event.setAccessToken(accessToken);
                            event.setBundle(bundle);
                            doFavor(event);
                        } else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoFavorEvent", bundle);
                        }
                    } else {
                        if (accessToken != null) {
                            NewsDetailActivityCancelFavorEvent event = new NewsDetailActivityCancelFavorEvent();
                            event.setAccessToken(accessToken);
                            event.setBundle(bundle);
                            cancelFavor(event);
                        } else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityCancelFavorEvent", bundle);
                        }
                    }
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps this page's blog subscription state in step with a change made elsewhere for the same
     * blog id. The page then re-reads it through getConch().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubEvent(BlogSubEvent event) {
        if (blogsBean != null && blogsBean.getId() == event.getBlogsBean().getId()) {
            blogsBean.setIsfavor(event.getBlogsBean().getIsfavor());
            webView.evaluateJavascript("javascript:getConch()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    /**
     * doBlogFavor posts this event after updating its own state. The page that posted it is on top
     * and skips it, while other detail pages in the stack for the same blog update themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsDetailSubEvent(NewsBlogSubEvent event) {
        if (ActivityUtils.getTopActivity() == this) {//(当前页为最上层页面，与之相同的页面都会响应该事件)
            Log.i(">>>>>>>>", "isTopActivity");
        } else {
            if (blogsBean != null && blogsBean.getId() == event.getBlogsBean().getId()) {
                blogsBean.setIsfavor(event.getBlogsBean().getIsfavor());
                webView.evaluateJavascript("javascript:getConch()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }
    }

    /**
     * Reached directly from the admire button or as an EventBus event. Events for another news id,
     * or arriving before the detail has loaded, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doAdmire(NewsDetailActivityDoAdmireEvent event) {
        if (newsDetail == null || !event.getBundle().getString("newsid").equals(newsDetail.getNewsId())) {
            return;
        }

        UserEntity user = UserUtils.getUser();
        if (user == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }

        OkGo.<SimpleResponse>get("https://api.newsportal.example/ytnews/V15/Ucenter/doAdmire")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", user.getUid())
                .params("itemid", newsDetail.getNewsId())
                .params("itemtype", channeltype)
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
                            // The count is changed using the old admired flag, then the flag is
                            // flipped with |x - 1|, so this order matters. For example, admire 5
                            // with admired 0 becomes admire 6 with admired 1.
                            newsDetail.setAdmire(newsDetail.getAdmired() == 1 ? newsDetail.getAdmire() - 1 : newsDetail.getAdmire() + 1);
                            newsDetail.setAdmired(Math.abs(newsDetail.getAdmired() - 1));
                            newsDetailDzcount.setText(newsDetail.getAdmireCountString());
                            newsDetailDzcount.setVisibility(newsDetail.getAdmire() > 0 ? View.VISIBLE : View.GONE);
                            newsDetailDz.setImageResource(newsDetail.getAdmired() == 1 ? R.mipmap.admire_s : R.mipmap.admire);
                            // Tells other screens the new count and flag for this id, with
                            // "jdnews" as the type label.
                            EventBus.getDefault().post(new AdmireChangedEvent(newsDetail.getNewsId(), "jdnews", newsDetail.getAdmire(), newsDetail.getAdmired()));
                        } else if (response.status == -10000) {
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
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFavor(NewsDetailActivityDoFavorEvent event) {
        if (newsDetail == null || !event.getBundle().getString("newsid").equals(newsDetail.getNewsId())) {
            return;
        }

        newsDetail.setContent(null);
        UserEntity user = UserUtils.getUser();
        if (user == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }

        OkGo.<BaseResponse<FavorEntity>>post("https://api.newsportal.example/ytnews/V15/Ucenter/doFavor")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", user.getUid())
                .params("favorid", newsDetail.getNewsId())
                .params("favortitle", newsDetail.getTitle())
                .params("type", channeltype)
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
                            // The server's scalar becomes the favor value. cancelFavor later sends
                            // it as the id to remove.
                            newsDetail.setFavor(response.data.getScalar());
                            newsDetailSc.setImageResource(R.mipmap.scc_s);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelFavor(NewsDetailActivityCancelFavorEvent event) {
        if (newsDetail == null || !event.getBundle().getString("newsid").equals(newsDetail.getNewsId())) {
            return;
        }

        if (UserUtils.getUser() == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }

        OkGo.<SimpleResponse>get("https://api.newsportal.example/ytnews/V15/Ucenter/favorCancel")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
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
                            // Resetting to "0" makes the next tap on the favor button add a
                            // favorite again.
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
     * A second tap closes the popup, and opening it closes the font popup. Logged-out users are
     * sent to login instead.
     */
    private void showCommentPopup() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        } else {
            if (fontWindow != null && fontWindow.isShowing()) {
                fontWindow.dismiss();
            }
        }

        if (UserUtils.getUser() != null) {
            View popView = getLayoutInflater().inflate(R.layout.popup_comment, null);
            EditText editText = (EditText) popView.findViewById(R.id.editText);
            TextView cancel = (TextView) popView.findViewById(R.id.cancel);
            TextView sure = (TextView) popView.findViewById(R.id.sure);
            editText.requestFocus();
            // The window is focusable so the EditText can take keyboard input. ADJUST_RESIZE and
            // the toggleSoftInput call bring the keyboard up with the popup resized above it.
            popWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            popWindow.setFocusable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.showAtLocation(newsDetailBottomlayout, Gravity.BOTTOM, 0, 0);
            ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty text is rejected before any token work.
                    if (TextUtils.isEmpty(editText.getText())) {
                        ToastUtils.showLong("请输入评论内容");
                        return;
                    }
                    // The comment text and title travel in the bundle, so they survive a token
                    // request and reach sendComment through EventBus.
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("content", editText.getText().toString());
                    bundle.putString("newsid", newsDetail.getNewsId());
                    bundle.putString("title", newsDetail.getTitle());
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "NewsDetailActivityDoCommentEvent");
                    if (accessToken != null) {
                        NewsDetailActivityDoCommentEvent event = new NewsDetailActivityDoCommentEvent();
                        event.setAccessToken(accessToken);
                        event.setBundle(bundle);
                        sendComment(event);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoCommentEvent", bundle);
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Posts the comment, then on success closes the popup and opens the comment list for this
     * item. itemid comes from the newsid field rather than from the bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComment(NewsDetailActivityDoCommentEvent event) {
        if (newsDetail == null || !event.getBundle().getString("newsid").equals(newsDetail.getNewsId())) {
            return;
        }
        UserEntity user = UserUtils.getUser();

        OkGo.<SimpleResponse>get("https://api.newsportal.example/ytnews/V15/Comment/doComment")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", user.getUid())
                .params("itemid", newsid)
                .params("newstype", newsDetail.getNewsType())
                .params("itemtype", channeltype)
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
                            popWindow.dismiss();
                            Intent intent = new Intent(NewsDetailActivity.this, NewsCommentActivity.class);
                            intent.putExtra("newsid", newsid);
                            intent.putExtra("newstitle", newsDetail.getTitle());
                            intent.putExtra("newstype", newsDetail.getNewsType());
                            intent.putExtra("webUrl", newsDetail.getWebUrl());
                            intent.putExtra("channeltype", channeltype);
                            startActivity(intent);
                        } else if (response.status == -10000) {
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
     * Opens the blog's detail screen using the id held in blogsBean.
     */
    @JavascriptInterface
    public void toBlogDetail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(NewsDetailActivity.this, ConchDetailActivity.class);
                intent.putExtra("conchId", blogsBean.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Opens another detail page for a related item, with the same channeltype and an empty channel
     * name, so the general or North endpoint is used. A non-numeric newstype throws
     * NumberFormatException from Integer.parseInt on the UI thread.
     */
    @JavascriptInterface
    public void toRelative(String newsid, String newstype) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("newsid", newsid);
                intent.putExtra("newstype", Integer.parseInt(newstype));
                intent.putExtra("channeltype", channeltype);
                intent.putExtra("channelname", "");
                startActivity(intent);
            }
        });
    }

    /**
     * The cmd argument is ignored. The item's own web URL is shared, with the abstract as text, or
     * the title when the abstract is empty.
     */
    @JavascriptInterface
    public void showShare(String cmd) {
        showShare(null, newsDetail.getWebUrl(), newsDetail.getTitle(), TextUtils.isEmpty(newsDetail.getAbs()) ? newsDetail.getTitle() : newsDetail.getAbs(), TextUtils.isEmpty(newsDetail.getGuideImage()) ? getString(R.string.logo_url) : newsDetail.getGuideImage());
    }

    // 分享
    public void showShare(String platform, String url, String title, String text, String imageUrl) {
        // Needs a URL, a title and a text; if any is empty, only a toast is shown.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            ToastUtils.showLong("页面加载中，请稍后");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // "?from=phone" is 11 characters, so it is removed only when it ends the URL.
        // "page?from=phone" becomes "page", but "page?from=phone&a=1" keeps it.
        if (url.endsWith("?from=phone")) {
            url = url.substring(0, url.length() - 11);
        }
        // The mobId joins an existing query with "&" or starts one with "?". With mobID "m1",
        // "page" becomes "page?mobId=m1" and "page?a=1" becomes "page?a=1&mobId=m1".
        if (!TextUtils.isEmpty(mobID)) {
            url = url + (url.contains("?") ? "&" : "?") + "mobId=" + mobID;
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        // imageUrl是图片的网络路径
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        // Share results are not acted on; all three callbacks are empty.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(NewsDetailActivity.this);
    }

    /**
     * The web view and the shared synthesizer are paused when the page leaves the foreground.
     * onResume restarts the web view but not the speech.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        if (SpeechSynthesizer.getSynthesizer() != null) {
            SpeechSynthesizer.getSynthesizer().pauseSpeaking();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Views are removed from the decor before the web view is destroyed. stopSpeaking acts on the
     * process-wide synthesizer, whichever page started it.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        webView.destroy();
        if (SpeechSynthesizer.getSynthesizer() != null) {
            SpeechSynthesizer.getSynthesizer().stopSpeaking();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Web history is walked first. When it is exhausted, MainActivity is started if it is not
     * already in the stack, for example after opening from a link, so closing does not leave the
     * app.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                ActivityUtils.startActivity(MainActivity.class);
            }
            finish();
        }
    }

    /**
     * Lines are joined without line breaks. On any read error the result is an empty string, which
     * makes the formatted page empty.
     */
    public String getFromAssets() {
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("mobile_jdnewsdetail.html"));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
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
     * Toggles the blog subscription on the server. On success the local flag flips with |x - 1|,
     * and a NewsBlogSubEvent syncs other detail pages, then the page re-reads the state through
     * getConch().
     */
    @JavascriptInterface
    public void doBlogFavor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserUtils.getUser() == null) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                OkGo.<SimpleResponse>get("https://api.newsportal.example/ytnews/V15/Blog/doFavor")
                        .headers("ytsk-authorize", UserUtils.getAuth_Token())
                        .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                        .params("blogid", blogsBean.getId())
                        .params("uid", UserUtils.getUser().getUid())
                        .converter(new JsonConvert<SimpleResponse>() {
                        })
                        .adapt(new ObservableBody<SimpleResponse>())
                        .compose(NewsDetailActivity.this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SimpleResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                showProgressHUD("加载中...");
                            }

                            @Override
                            public void onNext(SimpleResponse response) {
                                // The progress HUD is closed before the status is checked, so both
                                // success and failure end with it gone.
                                dismissProgressHUD();
                                if (response.status == 1) {
                                    blogsBean.setIsfavor(Math.abs(blogsBean.getIsfavor() - 1));
                                    NewsBlogSubEvent event = new NewsBlogSubEvent(blogsBean);
                                    EventBus.getDefault().post(event);
                                    webView.evaluateJavascript("javascript:getConch()", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                } else {
                                    ToastUtils.showLong(response.info);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                dismissProgressHUD();
                                ToastUtils.showLong(getString(R.string.network_error));
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    /**
     * Screen width in dp, for page script that lays out by width.
     */
    @JavascriptInterface
    public int getScreenWidth() {
        return ConvertUtils.px2dp(ScreenUtils.getScreenWidth());
    }

    /**
     * Opens the preview screen with a one-element list holding the tapped image.
     */
    @JavascriptInterface
    public void showImage(String imgurl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> images = new ArrayList<>();
                images.add(imgurl);
                Intent intent = new Intent(NewsDetailActivity.this, ImagePreviewActivity.class);
                intent.putStringArrayListExtra("images", images);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a MobLink scene at /news/detail carrying newsid and channeltype, then shares whether
     * or not an id comes back. On error, mobID keeps its earlier value, so a previous id or none
     * is used.
     */
    @JavascriptInterface
    public void getMobId() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("newsid", newsid);
                params.put("channeltype", channeltype);
                Scene scene = new Scene();
                scene.path = "/news/detail";
                scene.params = params;
                MobLink.getMobID(scene, new ActionListener<String>() {
                    @Override
                    public void onResult(String data) {
                        mobID = data;
                        showShare(null, newsDetail.getWebUrl(), newsDetail.getTitle(), TextUtils.isEmpty(newsDetail.getAbs()) ? newsDetail.getTitle() : newsDetail.getAbs(), TextUtils.isEmpty(newsDetail.getGuideImage()) ? getString(R.string.logo_url) : newsDetail.getGuideImage());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showShare(null, newsDetail.getWebUrl(), newsDetail.getTitle(), TextUtils.isEmpty(newsDetail.getAbs()) ? newsDetail.getTitle() : newsDetail.getAbs(), TextUtils.isEmpty(newsDetail.getGuideImage()) ? getString(R.string.logo_url) : newsDetail.getGuideImage());
                    }
                });
            }
        });
    }

    /**
     * Switching items needs newsDetail set to null first; otherwise onNext would drop the new
     * item's response. The loading layout is shown again while it loads.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene != null && scene.params != null && scene.params.containsKey("newsid")) {
            String snewsid = null;
            if (scene.params.containsKey("newsid")) {
                snewsid = String.valueOf(scene.params.get("newsid"));
            }
            if (!TextUtils.isEmpty(snewsid)) {
                newsid = snewsid;
                newsDetail = null;
                loadingLayout.setVisibility(View.VISIBLE);
                getNewsContent();
            }
        }
    }

    /**
     * For the Wechat platform only, forces share type 4. Other platforms keep the parameters set
     * in showShare.
     */
    class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
            if (Wechat.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(4);
            }
        }
    }

    /**
     * setIntent makes later getIntent calls see the new intent. MobLink receives it together with
     * this SceneRestorable, and a returned scene reaches onReturnSceneData. The item itself is not
     * reloaded here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MobLink.updateNewIntent(intent, this);
    }

    /**
     * One shared parameter object, used both to place the video in its holder and to place the
     * holder over the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private View customView;
    private FrameLayout fullscreenContainer;

    /**
     * A second request while a video is already fullscreen is refused by calling its callback's
     * onCustomViewHidden at once. Otherwise the view is wrapped in a black FullscreenHolder over
     * the whole decor, and the status bar is hidden.
     */
    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 隐藏视频全屏
     */
    public void hideCustomView() {
        // Reverses showCustomView: restores the status bar, removes the holder and clears both
        // references before telling the stored callback.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch so touches on the fullscreen video do not reach the web page drawn
         * beneath it in the decor.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    // 视频全屏参数
    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask: passing 0 clears it, and passing the flag sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Back first leaves fullscreen video. Returning true there skips the default back handling, so
     * onBackPressed does not also navigate or finish.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }

        if (customView != null) {
            hideCustomView();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
