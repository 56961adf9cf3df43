/*
 * Shows a vertical, one-page-at-a-time feed of short videos from a channel in a RecyclerView
 * driven by a PagerSnapHelper, playing the snapped page's video with the Jzvd player. The feed
 * starts from a list and position passed in the Intent, or else from the first server page. Each
 * settled page triggers a detail request that refreshes that item's favor state, and getting
 * within two items of the end loads the next page. The per-page favor, share and comment buttons
 * call doFavor, cancelFavor, showShare or open the comment screen. All of these work on the shared
 * news list and index field.
 */
package com.talratix.ytnews.ui.dou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.FavorEntity;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.entity.NewsBaseResponse;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.DouVideoActivityCancelFavorEvent;
import com.talratix.ytnews.event.DouVideoActivityDoFavorEvent;
import com.talratix.ytnews.event.FavorChangedEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.comment.NewsCommentActivity;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.utils.VideoImageUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseActivity supplies bindUntilEvent, displayImage and the progress HUD used below; every
 * network chain is bound to DESTROY so that its callbacks stop once the activity is destroyed.
 */
public class DouVideoActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton backButton;
    @BindView(R.id.dou_recycler)
    RecyclerView douRecycler;
    @BindView(R.id.loading_gif)
    GifView loadingGif;
    @BindView(R.id.loading_retry)
    TextView loadingRetry;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    /**
     * Created only in initRecycler, so it stays null until the first list of items is available.
     */
    DouVideoDapter douVideoDapter;

    /**
     * Holds the items the adapter shows, addressed by adapter position. Detail responses replace
     * entries in place, and later pages are appended to it.
     */
    ArrayList<News> news;
    String channelid;

    /**
     * Lets the first attached row start its video exactly once; from then on, playback starts only
     * when a scroll settles.
     */
    boolean init = true;
    LinearLayoutManager linearLayoutManager;
    PagerSnapHelper pagerSnapHelper;
    /**
     * Adapter position of the snapped page. It starts at the Intent's index, is updated whenever a
     * scroll goes idle, and is the item that the favor and cancel requests act on.
     */
    int index;
    /**
     * True while a getDouNews request is in flight.
     */
    boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are bound from this layout, so views must not be used before this
        // call.
        setContentView(R.layout.activity_dou);
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the loading overlay retries the page request. getDouNews disables this tap while
        // a request is running and enables it again on failure.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDouNews();
            }
        });

        // The caller may hand over a list it already shows, plus the tapped position, so the feed
        // opens on that item.
        channelid = getIntent().getStringExtra("channelid");
        news = (ArrayList<News>) getIntent().getSerializableExtra("news");
        index = getIntent().getIntExtra("index", 0);
        // An index inside the list opens the feed at once and fetches that item's details. For
        // example, with 5 items and index 2 it shows item 2. Without a list, the first page is
        // loaded from the server, and initRecycler runs when that page arrives.
        if (news != null && news.size() > index) {
            getNewsDetail(index,news.get(index).getNewsId());
            initRecycler();
        }else getDouNews();

    }

    private void initRecycler() {
        // Runs only once there are items, so the loading overlay is hidden here.
        loadingLayout.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(this);
        pagerSnapHelper = new PagerSnapHelper();
        douRecycler.setLayoutManager(linearLayoutManager);
        // The snap helper makes each fling stop on a single full-height row, which is what makes
        // findSnapView below return one page.
        pagerSnapHelper.attachToRecyclerView(douRecycler);
        douVideoDapter = new DouVideoDapter(news);
        douRecycler.setAdapter(douVideoDapter);

        // Playback is tied to attach and detach because RecyclerView reuses rows. The first row to
        // attach starts the first video, and a row that leaves the screen stops its video.
        douRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (init) {
                    Jzvd jzvd = view.findViewById(R.id.item_dou_video);
                    if (jzvd != null) {
                        jzvd.startVideo();
                    }
                    init = false;
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.item_dou_video);
                // Matches by URL because a reused row's player may not be the one currently
                // playing. Only a detached row whose data source holds the playing URL stops
                // playback.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl((Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
                    Jzvd currentjzvd = Jzvd.CURRENT_JZVD;
                    // Fullscreen is left alone because the player is then not showing inside the
                    // row that just detached.
                    if (currentjzvd != null && currentjzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // All per-page work happens at SCROLL_STATE_IDLE, after the snap has finished, so it runs
        // once per settled page and not on every scroll frame.
        douRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                    // The snapped view's adapter position becomes the current index that the favor
                    // buttons and getNewsDetail's icon refresh compare against.
                    index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                    Log.i(">>>>>", index + "");
                    // Fetches the details again on every settle, so the favor icon reflects the
                    // server state even for items that came from the caller's list.
                    getNewsDetail(index, news.get(index).getNewsId());
                    // Prefetch once within the last two items. With 20 items, index 18 or 19
                    // triggers it (18 > 17), and a settle there sends another request only when
                    // none is in flight.
                    if (index > news.size() - 3 && !loadingMore) {
                        getDouNews();
                    }
                    // Starts the snapped page's video. A previous video was already stopped by the
                    // detach listener when its row left the screen.
                    Jzvd jzvd = view.findViewById(R.id.item_dou_video);
                    jzvd.startVideo();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Jumps straight to the starting item. The first-attach listener above then starts that
        // item's video.
        douRecycler.scrollToPosition(index);
    }

    private void getNewsDetail(final int position, String newsid){
        // Fetches one item's full record and writes it into news at position.
        // FIRST_CACHE_THEN_REQUEST with a per-item cache key lets onNext run once with a cached
        // copy and again with the network reply, so the favor icon can update twice.
        OkGo.<BaseResponse<News>>get("https://api.talratix.net/ytnews/V15/News/getNewsInfo")
                .headers("ytsk-authorize",UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("newsid", newsid)
                .params("uid", UserUtils.getUser()==null?null:UserUtils.getUser().getUid())
                .cacheKey("jdnews_" + newsid)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new JsonConvert<BaseResponse<News>>() {})
                .adapt(new ObservableBody<BaseResponse<News>>())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<News>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<News> news_) {
                        // Only status 1 carries data; any other status shows the server's info
                        // text as a toast.
                        if (news_.status == 1){
                            News item = news_.data;
                            // Replaces the list entry without notifying the adapter, so the row's
                            // title and poster stay as they are. Only the favor icon is changed by
                            // hand below.
                            news.set(position, item);
                            // The icon is updated only if the user is still on the requested page;
                            // a late reply for a page already scrolled past only updates the list.
                            // The null check covers replies arriving before initRecycler has
                            // created the snap helper.
                            if (position==index&&pagerSnapHelper!=null){
                                View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                                if (view!=null) {
                                    ImageView collect = view.findViewById(R.id.item_dou_collect);
                                    // A favor value that is null or the text "0" means not
                                    // favored. Any other value is the favor record id that
                                    // cancelFavor later sends.
                                    collect.setImageResource(item.getFavor()!=null && !item.getFavor().equals("0") ? R.mipmap.collected : R.mipmap.collect);
                                }
                            }
                        }else {
                            ToastUtils.showLong(news_.info);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getDouNews(){
        // Loads a page of up to 20 items after the last loaded item's id, or the first page when
        // nothing is loaded yet. REQUEST_FAILED_READ_CACHE falls back to a cached reply when the
        // network request fails.
        OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.talratix.net/ytnews/V15/News/getNews")
                .headers("ytsk-authorize",UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("channelid", channelid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("last_newsid", news == null||news.size()==0 ? null : news.get(news.size()-1).getNewsId())
                .params("uid", UserUtils.getUser()==null?"":UserUtils.getUser().getUid())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>() {})
                .adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Set on subscribe and cleared in onError or onComplete, one of which ends
                        // every request, so the scroll prefetch sends at most one request at a
                        // time.
                        loadingMore = true;
                        loadingGif.setVisibility(View.VISIBLE);
                        loadingRetry.setVisibility(View.GONE);
                        // Blocks the retry tap while this request runs.
                        loadingLayout.setClickable(false);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<NewsBaseResponse> newsBaseResponse) {
                        // A status other than 1 only brings back the retry label. On that path the
                        // gif visibility set in onSubscribe is not changed here.
                        if (newsBaseResponse.status==1){
                            final List<News> news_ = newsBaseResponse.data.getNews();
                            if (news_!=null&&news_.size()>0){
                                // On the first page the list is created and the feed is built,
                                // with details for item 0. Later pages are appended to the list
                                // the adapter was built on, and every row is redrawn.
                                if (news==null||news.size()==0) {
                                    news = new ArrayList<>(news_);
                                    if (news.size() > 0) {
                                        getNewsDetail(0,news_.get(0).getNewsId());
                                        initRecycler();
                                    }
                                }else {
                                    news.addAll(news_);
                                    douRecycler.getAdapter().notifyDataSetChanged();
                                }
                            }else {
                                // An empty page shows the retry label with a no-content text and
                                // lets the user tap to try again.
                                loadingRetry.setVisibility(View.VISIBLE);
                                loadingRetry.setText("暂无内容");
                                loadingLayout.setClickable(true);
                            }
                        }else {
                            loadingRetry.setVisibility(View.VISIBLE);
                            loadingLayout.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        loadingMore = false;
                        // When nothing has loaded yet the overlay becomes a retry button. When
                        // items exist, a failed next page is reported as reaching the end of the
                        // feed.
                        if (news==null||news.size()==0) {
                            loadingRetry.setVisibility(View.VISIBLE);
                            loadingLayout.setClickable(true);
                        }else ToastUtils.showLong("已经是最后一条了");
                    }

                    @Override
                    public void onComplete() {
                        loadingMore = false;
                    }
                });
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the current Jzvd player with the activity, so a video does not keep
        // playing in the background.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the activity is destroyed.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * One row per news item, each with a video player, title, and favor, share and comment
     * buttons. It is built on the activity's news list.
     */
    class DouVideoDapter extends BaseQuickAdapter<News, BaseViewHolder> {

        public DouVideoDapter(@Nullable List<News> data) {
            super(R.layout.item_douvideo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final News item) {
            JzvdStd jzvdStd = helper.getView(R.id.item_dou_video);
            // Hides the fullscreen button and the elapsed-time label. Fullscreen is therefore
            // never entered from the row controls.
            jzvdStd.fullscreenButton.setVisibility(View.GONE);
            jzvdStd.currentTimeTextView.setVisibility(View.GONE);
            // The item's getOrgAuthor value is what the player loads as the video source, with an
            // empty title.
            jzvdStd.setUp(item.getOrgAuthor(), "", 1);
            // Without a guide image, a poster is generated from the video itself. Otherwise the
            // guide image is loaded into the poster view.
            if (TextUtils.isEmpty(item.getGuideImage()))
                VideoImageUtils.generateImage((BaseActivity) mContext, jzvdStd.posterImageView, item.getOrgAuthor());
            else displayImage(item.getGuideImage(), jzvdStd.posterImageView);
            helper.setText(R.id.item_dou_title, item.getTitle());
            // The same null-or-"0" rule as getNewsDetail picks the favored or not-favored icon.
            helper.setImageResource(R.id.item_dou_collect, item.getFavor()!=null && !item.getFavor().equals("0") ? R.mipmap.collected : R.mipmap.collect);
            helper.getView(R.id.item_dou_collect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users are sent to the login screen. Signed-in users get a favor
                    // or a cancel, depending on the current state.
                    if (UserUtils.getUser()!=null){
                        String access_token = AccessTokenUtils.getInstance().getAccessToken();
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid",item.getNewsId());
                        bundle.putString("classname", getLocalClassName());
                        bundle.putString("interface", "DouVideoActivityDoFavorEvent");
                        // The toggle direction comes from the item at index, the snapped page,
                        // rather than the bound item. The bundle's newsid is what the response
                        // handlers use to find the row to update.
                        if (news.get(index).getFavor()==null || news.get(index).getFavor().equals("0")){
                            // With a cached access token the request goes out at once. Otherwise
                            // the bundle and the event name are handed to AccessTokenUtils.
                            if (access_token!=null) {
                                DouVideoActivityDoFavorEvent event = new DouVideoActivityDoFavorEvent();
                                event.setAccessToken(access_token);
                                event.setBundle(bundle);
                                doFavor(event);
                            }else {
                                AccessTokenUtils.getInstance().requestAccessToken("DouVideoActivityDoFavorEvent", bundle);
                            }
                        }else {
                            if (access_token!=null) {
                                DouVideoActivityCancelFavorEvent event = new DouVideoActivityCancelFavorEvent();
                                event.setAccessToken(access_token);
                                event.setBundle(bundle);
                                cancelFavor(event);
                            }else {
                                AccessTokenUtils.getInstance().requestAccessToken("DouVideoActivityCancelFavorEvent", bundle);
                            }
                        }
                    }
                    else {
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                }
            });
            helper.getView(R.id.item_dou_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the item's web page, title, summary and guide image; showShare falls
                    // back to the logo URL when there is no image.
                    showShare(item.getWebUrl(), item.getTitle(), item.getAbs(), item.getGuideImage());
                }
            });
            helper.getView(R.id.item_dou_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DouVideoActivity.this, NewsCommentActivity.class);
                    intent.putExtra("newsid", item.getNewsId());
                    intent.putExtra("newstitle", item.getTitle());
                    intent.putExtra("newstype", item.getNewsType());
                    intent.putExtra("webUrl", item.getWebUrl());
                    // The channeltype value is the same type tag used for favors and in the detail
                    // cache key.
                    intent.putExtra("channeltype", "jdnews");
                    startActivity(intent);
                }
            });
        }

    }


    /**
     * 收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFavor(final DouVideoActivityDoFavorEvent event){
        // Acts on the snapped item, not on the bundle's newsid. The @Subscribe annotation also
        // marks this method as a main-thread EventBus handler for DouVideoActivityDoFavorEvent.
        final News news_ = news.get(index);
        // Clearing the content before Gson turns the item into the ext parameter leaves the
        // content field out of that JSON, because Gson skips null fields by default. This also
        // changes the item held in the list.
        news_.setContent(null);
        final UserEntity user = UserUtils.getUser();
        if(user==null)  {
            ActivityUtils.startActivity(LoginActivity.class);
        }else OkGo.<BaseResponse<FavorEntity>>post("https://api.talratix.net/ytnews/V15/Ucenter/doFavor")
                .headers("ytsk-authorize",UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", user.getUid())
                .params("favorid", news_.getNewsId())
                .params("favortitle", news_.getTitle())
                .params("type", "jdnews")
                .params("ext", new Gson().toJson(news_))
                .converter(new JsonConvert<BaseResponse<FavorEntity>>() {})
                .adapt(new ObservableBody<BaseResponse<FavorEntity>>())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<FavorEntity>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showProgressHUD("收藏中...");
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<FavorEntity> favorEntityBaseResponse) {
                        if (favorEntityBaseResponse.status==1){
                            dismissProgressHUD();
                            for (int i=0; i<news.size(); i++){
                                // Finds the favored item by the bundle's newsid. It stores the
                                // returned scalar as the favor value, which cancelFavor later
                                // sends as the id, and marks the snapped page's icon as favored.
                                if (news.get(i).getNewsId().equals(event.getBundle().getString("newsid"))) {
                                    news.get(i).setFavor(favorEntityBaseResponse.data.getScalar());
                                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                                    ImageView collect = view.findViewById(R.id.item_dou_collect);
                                    collect.setImageResource(R.mipmap.collected);
                                    break;
                                }
                            }
                            EventBus.getDefault().post(new FavorChangedEvent());
                        }else if (favorEntityBaseResponse.status==-10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("DouVideoActivityDoFavorEvent", event.getBundle());
                        }else {
                            dismissProgressHUD();
                            ToastUtils.showLong(favorEntityBaseResponse.info);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
     * 删除收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelFavor(final DouVideoActivityCancelFavorEvent event){
        // Checks the login first, because the request below uses the signed-in session headers.
        if (UserUtils.getUser()==null)  {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        // Sends the snapped item's favor value, the record id stored by doFavor or getNewsDetail,
        // as the id to delete.
        OkGo.<SimpleResponse>get("https://api.talratix.net/ytnews/V15/Ucenter/favorCancel")
                .headers("ytsk-authorize",UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("id", news.get(index).getFavor())
                .params("access_token", event.getAccessToken())
                .converter(new JsonConvert<SimpleResponse>() {})
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showProgressHUD("取消收藏...");
                    }

                    @Override
                    public void onNext(@NonNull SimpleResponse simpleResponse) {
                        if (simpleResponse.status==1){
                            dismissProgressHUD();
                            for (int i=0; i<news.size(); i++){
                                // Finds the item by the bundle's newsid and marks it not favored
                                // with "0", the same value the icon checks treat as not favored.
                                if (news.get(i).getNewsId().equals(event.getBundle().getString("newsid"))){
                                    news.get(i).setFavor("0");
                                    // Changes the icon only when the matched item is the snapped
                                    // page; otherwise the row picks up the new state when it is
                                    // bound again.
                                    if (i == index) {
                                        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                                        ImageView collect = view.findViewById(R.id.item_dou_collect);
                                        collect.setImageResource(R.mipmap.collect);
                                    }
                                    break;
                                }
                            }
                            EventBus.getDefault().post(new FavorChangedEvent());//通知收藏列表更新
                        }else if (simpleResponse.status==-10000) {
                            // As in doFavor, status -10000 asks for a new access token, passing
                            // along the original bundle.
                            AccessTokenUtils.getInstance().requestAccessToken("DouVideoActivityCancelFavorEvent", event.getBundle());
                        }else {
                            dismissProgressHUD();
                            ToastUtils.showLong(simpleResponse.info);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
     * Builds and opens the share panel with ShareSDK's OnekeyShare. Success, error and cancel
     * callbacks are left empty.
     */
    public void showShare(String url, String title, String text, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        // Removes the 11-character "?from=phone" suffix from the link. For example
        // "a/b?from=phone" becomes "a/b".
        if (url.endsWith("?from=phone"))
            url = url.substring(0, url.length() - 11);

            // Installs the per-platform tweak below before the panel is shown.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(title);
        // 标题的网络链接
        oks.setTitleUrl(url);
        // 分享文本（摘要）
        oks.setText(text);
        // 分享网络图片，无图时使用默认 logo
        oks.setImageUrl(TextUtils.isEmpty(imageUrl) ? getResources().getString(R.string.logo_url) : imageUrl);
        // 分享链接
        oks.setUrl(url);
        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Lets the share content be adjusted for each platform the user picks.
     */
    class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        public ShareContentCustomizeDemo() {
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // On WeChat the post is sent as a web-page share, so the link is shared as a page
            // rather than as text or an image.
            if (Wechat.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        }
    }

}
