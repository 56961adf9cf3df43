/*
 * Shows a vertically paged, snap-to-page feed of news items that carry a video, one item per
 * screen. The starting list comes from the intent and is filtered to video items. More pages are
 * fetched by guide id as the user nears the end, using the last news id as the cursor. Each time a
 * page settles, its counts and comment total are loaded, its video starts and read events are
 * reported. Replies only redraw the snapped page if it is still the current one. Like, favourite,
 * comment and share actions go through popups and the shared per-item info bean, and player
 * playback follows the activity lifecycle.
 */
package com.talratix.ytnews.ui.dou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.ChannelFavEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentSaveApi;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentTargetInfoApi;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentHttpData;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentListItemEntity;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentTargetInfoEntity;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.JYStatisticsApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.api.NewsInfoApi;
import com.talratix.ytnews.http.jyhttp.api.NewsOptionsApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.other.DoubleClickHelper;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.dou.adapter.TikTokJYAdapter;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.DirtyWordUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.UMengUtils;
import com.talratix.ytnews.widget.JDCommentListPopup;
import com.talratix.ytnews.widget.JDCommentPopup;
import com.talratix.ytnews.widget.TikTokCloseBottomPopup;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdTikTok;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subscribes to EventBus from onCreate to onDestroy, so channel-follow changes made elsewhere can
 * redraw the current page.
 */
public class TikTokJYActivity extends AppActivity {

    /**
     * Convenience overload that always turns on random shuffling of each loaded page.
     */
    public static void start(Context context, long guideId, ArrayList<NewsListItemJson> newsList, int index, boolean isSplash) {
        start(context, guideId, newsList, index, isSplash, true);
    }

    /**
     * All parameters travel as intent extras and are read back in initView. The list must be an
     * ArrayList so it can be put as a Serializable extra.
     */
    public static void start(Context context, long guideId, ArrayList<NewsListItemJson> newsList, int index, boolean isSplash, boolean randomSort) {
        Intent intent = new Intent(context, TikTokJYActivity.class);
        intent.putExtra("from_splash", isSplash);
        intent.putExtra("news", newsList);
        intent.putExtra("index", index);
        intent.putExtra("guideId", guideId);
        intent.putExtra("random_sort", randomSort);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires a new task, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * When true, each fetched page is shuffled before display. The paging cursor is taken before
     * shuffling, so paging order is unaffected.
     */
    private boolean randomSort = true;

    private RecyclerView rvTiktok;

    private TikTokJYAdapter mAdapter;

    private PagerSnapHelper pagerSnapHelper;

    /**
     * Set when launched from the splash flow. It swaps the back button for the close button,
     * requires a double press to exit, and allows the share guide mask.
     */
    private boolean fromSplash;

    /**
     * One-shot flag, so the initial info load and playback happen on the first child attach only;
     * later pages are handled by the scroll listener.
     */
    private boolean init = true;

    /**
     * Adapter position of the page currently snapped into view. Async callbacks compare their
     * captured index against it before touching any view.
     */
    private int mIndex;

    private LinearLayoutManager linearLayoutManager;

    private long mNewsGuideId;

    /**
     * Guards against overlapping load-more requests. It is set before the request and cleared in
     * both onSucceed and onFail.
     */
    private boolean mLoadingNews;

    /**
     * News id of the last video item of the most recently fetched page, in server order. It stays
     * null until a page has loaded successfully.
     */
    private String mLastOrder;

    /**
     * Kept so the send callback can dismiss the popup that submitted the comment.
     */
    private JDCommentPopup mCommentPopup;

    /**
     * Kept so a like or favourite toggled from inside the open list popup can push the updated
     * counts back into it.
     */
    private JDCommentListPopup mCommentListPopup;

    private RelativeLayout mShareGuideMask;
    private ImageView mMaskClose;
    private ImageView mMaskShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be registered before any ChannelFavEvent can arrive; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // Each extra falls back to a default when absent. For example, random sorting defaults to
        // on and the starting index defaults to 0.
        randomSort = getIntent().getBooleanExtra("random_sort", true);
        fromSplash = getIntent().getBooleanExtra("from_splash", false);
        mNewsGuideId = getIntent().getLongExtra("guideId", 100005204L);
        mIndex = getIntent().getIntExtra("index", 0);
        mShareGuideMask = findViewById(R.id.share_guide_mask);
        mMaskClose = findViewById(R.id.share_guide_close);
        mMaskShare = findViewById(R.id.share_guide_icon);
        // Both the close and share icons only hide the mask and persist the flag, so the mask is
        // not shown again. Neither opens the share dialog.
        mMaskClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareGuideMask.setVisibility(View.GONE);
                AppConfigUtil.getInstance().setNeedShowVideoShareGuideMask(false);
            }
        });
        mMaskShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareGuideMask.setVisibility(View.GONE);
                AppConfigUtil.getInstance().setNeedShowVideoShareGuideMask(false);
            }
        });
        // Back and close buttons are mutually exclusive: back is shown for normal entry, and close
        // is shown when coming from the splash flow.
        findViewById(R.id.douvideo_back).setVisibility(fromSplash ? View.GONE : View.VISIBLE);
        findViewById(R.id.douvideo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.douvideo_close).setVisibility(fromSplash ? View.VISIBLE : View.GONE);
        findViewById(R.id.douvideo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the home screen when either config flag says not to prompt.
                // Otherwise it shows the bottom popup at 94% of screen width and leaves the
                // decision to it.
                if (AppConfigUtil.getInstance().isTodayHasClickedNextTime() || AppConfigUtil.getInstance().getVideoAfterSplashNoAlert()) {
                    HomeActivity.start(getContext());
                    finish();
                } else {
                    new XPopup.Builder(TikTokJYActivity.this)
                            .maxWidth(Math.round(ScreenUtils.getScreenWidth() * 0.94f))
                            .asCustom(new TikTokCloseBottomPopup(TikTokJYActivity.this)).show();
                }
            }
        });
        rvTiktok = findViewById(R.id.rv_tiktok);
        mAdapter = new TikTokJYAdapter(this);
        // Like tap. sendOptions reads the first myNews entry of the item's info bean, which
        // loadNewsInfo fills in. Until that reply arrives, the tap only shows a failure toast.
        mAdapter.setOnChildClickListener(R.id.item_tiktok_zan_layout, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                if (!JDUCUserUtil.getInstance().isLogin()) {
                    JumpUtil.jumpToLogin(TikTokJYActivity.this, null);
                    return;
                }
                if (mAdapter.getItem(position).getInfoBean() != null && mAdapter.getItem(position).getInfoBean().getMyNews() != null && mAdapter.getItem(position).getInfoBean().getMyNews().size() > 0) {
                    sendOptions(position, mAdapter.getItem(position), "praise", mAdapter.getItem(position).getInfoBean());
                } else {
                    toast("查询数据失败");
                }
            }
        });
        // Favourite tap, with the same login and info-bean preconditions as the like tap.
        mAdapter.setOnChildClickListener(R.id.item_tiktok_fav_layout, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                if (!JDUCUserUtil.getInstance().isLogin()) {
                    JumpUtil.jumpToLogin(TikTokJYActivity.this, null);
                    return;
                }
                if (mAdapter.getItem(position).getInfoBean() != null && mAdapter.getItem(position).getInfoBean().getMyNews() != null && mAdapter.getItem(position).getInfoBean().getMyNews().size() > 0) {
                    sendOptions(position, mAdapter.getItem(position), "fav", mAdapter.getItem(position).getInfoBean());
                } else {
                    toast("查询数据失败");
                }
            }
        });
        // A fresh comment-list popup is built for each tap. Its listener closes over position, so
        // every action inside it targets the item that was tapped.
        mAdapter.setOnChildClickListener(R.id.item_tiktok_comment_layout, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // Overwrites the previous popup reference, so sendOptions only updates the most
                // recently opened list popup.
                mCommentListPopup = new JDCommentListPopup(TikTokJYActivity.this, mAdapter.getItem(position));
                mCommentListPopup.setOnCommentListListener(new JDCommentListPopup.OnCommentListListener() {
                    @Override
                    public void onFavClicked() {
                        if (!JDUCUserUtil.getInstance().isLogin()) {
                            JumpUtil.jumpToLogin(TikTokJYActivity.this, null);
                            return;
                        }
                        if (mAdapter.getItem(position).getInfoBean() != null && mAdapter.getItem(position).getInfoBean().getMyNews() != null && mAdapter.getItem(position).getInfoBean().getMyNews().size() > 0) {
                            sendOptions(position, mAdapter.getItem(position), "fav", mAdapter.getItem(position).getInfoBean());
                        } else {
                            toast("查询数据失败");
                        }
                    }

                    @Override
                    public void onZanClicked() {
                        if (!JDUCUserUtil.getInstance().isLogin()) {
                            JumpUtil.jumpToLogin(TikTokJYActivity.this, null);
                            return;
                        }
                        if (mAdapter.getItem(position).getInfoBean() != null && mAdapter.getItem(position).getInfoBean().getMyNews() != null && mAdapter.getItem(position).getInfoBean().getMyNews().size() > 0) {
                            sendOptions(position, mAdapter.getItem(position), "praise", mAdapter.getItem(position).getInfoBean());
                        } else {
                            toast("查询数据失败");
                        }
                    }

                    @Override
                    public void onShareClicked() {
                        showShare(mAdapter.getItem(position));
                    }

                    // The tapped comment becomes the parent of the reply; sendComment sends its id
                    // as the reply target, or "0" when it is null.
                    @Override
                    public void onCommentClicked(JDCommentListItemEntity entity) {
                        if (!JDUCUserUtil.getInstance().isLogin()) {
                            JumpUtil.jumpToLogin(TikTokJYActivity.this, null);
                            return;
                        }
                        showCommentPopup(entity, mAdapter.getItem(position));
                    }

                    @Override
                    public void onCancel() {
                        mCommentListPopup.dismiss();
                    }
                });
                // The popup slides in from the bottom; dismissal happens through onCancel.
                new XPopup.Builder(getActivity()).
                        popupAnimation(PopupAnimation.TranslateFromBottom).
                        asCustom(mCommentListPopup)
                        .show();
            }
        });
        mAdapter.setOnChildClickListener(R.id.item_tiktok_share_layout, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                showShare(mAdapter.getItem(position));
            }
        });
        // The default LinearLayoutManager is vertical, and PagerSnapHelper makes each fling settle
        // on exactly one full-screen page.
        linearLayoutManager = new LinearLayoutManager(this);
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvTiktok);
        rvTiktok.setLayoutManager(linearLayoutManager);
        rvTiktok.setAdapter(mAdapter);
        // The first child attach happens only after the adapter receives data, either from the
        // intent or from the first fetched page. At that point the info, comment count and video
        // for mIndex are started once.
        rvTiktok.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (init) {
                    loadNewsInfo(mIndex, mAdapter.getItem(mIndex));
                    loadNewsCommentsInfo(mIndex, mAdapter.getItem(mIndex));
                    init = false;
                    startVideoAtIndex(mAdapter.getItem(mIndex));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a page leaves the window and its player holds the URL currently playing,
                // all videos are released, so a scrolled-away video does not keep playing.
                JzvdStdTikTok jzvdStd = view.findViewById(R.id.videoplayer);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // keep playing when the detached player is in fullscreen
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Work is done only when scrolling comes to rest, so intermediate positions during a fling
        // trigger no loads.
        rvTiktok.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // PagerSnapHelper reports the view it would snap to, which at idle is the
                    // fully shown page; its adapter position becomes the candidate index.
                    int position = ((RecyclerView.LayoutParams) pagerSnapHelper.findSnapView(linearLayoutManager).getLayoutParams()).getViewAdapterPosition();
                    // Prefetches when the page is one of the last two. For example, with 10 items,
                    // positions 8 and 9 trigger loadNews; the loading flag stops repeated calls.
                    if (position > mAdapter.getItemCount() - 3) {
                        loadNews();
                    }
                    // mIndex is updated before the loads start, so their callbacks, which compare
                    // their index with mIndex, redraw this page.
                    if (mIndex != position) {
                        mIndex = position;
                        loadNewsInfo(position, mAdapter.getItem(mIndex));
                        loadNewsCommentsInfo(mIndex, mAdapter.getItem(mIndex));
                        startVideoAtIndex(mAdapter.getItem(mIndex));
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The extra arrives unfiltered and may contain items without a playable video.
        List<NewsListItemJson> newsFromIntent = (List<NewsListItemJson>) getIntent().getSerializableExtra("news");
        if (newsFromIntent != null && newsFromIntent.size() > 0) {
            List<NewsListItemJson> videoNews = checkNewsVideo(newsFromIntent);
            // Maps the caller's index into the filtered list by counting the video items that come
            // before it. Example: for [video, text, video, video] with index 3, the prefix holds 2
            // videos, so the new index is 2, the same item. An index on a text item lands on the
            // next video. The result is clamped to [0, size-1], and it becomes 0 when there are no
            // videos.
            mIndex = Math.max(0, Math.min(checkNewsVideo(newsFromIntent.subList(0, Math.min(mIndex, newsFromIntent.size()))).size(), videoNews.size() - 1));
            newsFromIntent = videoNews;
            mAdapter.setData(newsFromIntent);
            rvTiktok.scrollToPosition(mIndex);
            // Starting within the last two items prefetches right away. Because the adapter is
            // already non-empty, this request uses the last item's id as the cursor and appends.
            if (mIndex >= newsFromIntent.size() - 2) {
                loadNews();
            }
        } else {
            // With no starting list, the first request has a null cursor and its result replaces
            // the (empty) data.
            loadNews();
        }
        checkShowShareGuideMask();
    }

    private void checkShowShareGuideMask() {
        if (fromSplash && AppConfigUtil.getInstance().needShowVideoShareGuideMask()) {
            mShareGuideMask.setVisibility(View.VISIBLE);
        } else {
            mShareGuideMask.setVisibility(View.GONE);
        }
    }

    private void loadNews() {
        if (mAdapter == null || mLoadingNews) {
            return;
        }
        // The news id of the last item loaded, in server order before shuffling, is the paging
        // cursor. Null means the first page, which replaces the data, and any other value appends.
        // It is read before the request so the callback sees the value the request was made with.
        String lastOrder = mAdapter.getCount() > 0 ?
                (mLastOrder != null ? mLastOrder : mAdapter.getData().get(mAdapter.getCount() - 1).getNewsId())
                : null;
        // Set before the request, so scroll events arriving while it is in flight cannot start a
        // second one.
        mLoadingNews = true;
        // Each page asks for up to 99 items; the cursor is the value captured above.
        EasyHttp.post((AppActivity) getContext())
                .api(new NewsGuideLoadMoreApi()
                        .setGuideId(mNewsGuideId)
                        .setLastOrder(lastOrder)
                        .setPageSize(99))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> data) {
                        // Cleared first, so the nested loadNews call below for the first page is
                        // not blocked by this request's own flag.
                        mLoadingNews = false;
                        if (data.getResult().getData() != null
                                && data.getResult().getData().getNewsList() != null
                                && data.getResult().getData().getNewsList().size() > 0) {

                            // Non-video items are dropped before anything is stored. If a whole
                            // page has no videos, nothing changes, including the cursor.
                            List<NewsListItemJson> newsList = checkNewsVideo(data.getResult().getData().getNewsList());

                            if (!newsList.isEmpty()) {
                                // The cursor is taken from the filtered list before shuffling, so
                                // it is the last video item in server order, whatever order is
                                // displayed.
                                mLastOrder = newsList.get(newsList.size() - 1).getNewsId();
                                // 随机
                                if (randomSort) {
                                    newsList = NewsRandomUtil.randomNewsList(newsList);
                                }

                                // A non-null cursor at request time means a later page, which is
                                // appended. A null cursor means the first page, which replaces the
                                // data and restores the position.
                                if (lastOrder != null) {
                                    mAdapter.addData(newsList);
                                } else {
                                    mAdapter.setData(newsList);
                                    rvTiktok.scrollToPosition(mIndex);
                                    // Same near-end rule as in initView: if mIndex is within the
                                    // last two items of the first page, the next page is requested
                                    // at once.
                                    if (mIndex >= newsList.size() - 2) {
                                        loadNews();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Clearing the flag on failure lets the next idle scroll retry the
                        // request.
                        mLoadingNews = false;
                        super.onFail(e);
                    }
                });
    }

    private void loadNewsInfo(int index, NewsListItemJson item) {
        // A null item is skipped entirely, including the read analytics below.
        if (item == null) {
            return;
        }
        // Both parameters take a one-element JSON array string holding the news id, for example
        // ["abc"].
        String newsIds = "[\"" + item.getNewsId() + "\"]";
        EasyHttp.post(this)
                .api(new NewsInfoApi()
                        .setMyNewsIds(newsIds)
                        .setNewsIds(newsIds))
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
                        // A reply with no myNews entries is ignored, so the item keeps no info
                        // bean and like or favourite taps keep showing the failure toast.
                        if (data.getResult() != null && data.getResult().getData() != null
                                && data.getResult().getData().getMyNews() != null
                                && data.getResult().getData().getMyNews().size() > 0) {
                            // The bean is stored on the item even if the user has scrolled away,
                            // but the visible counters are redrawn only when index still equals
                            // mIndex.
                            mAdapter.getItem(index).setInfoBean(data.getResult().getData());
                            refreshNewsInfoBean(index, data.getResult().getData());
                        }
                    }

                    // An empty onFail without super keeps failures silent; the page simply shows
                    // no counts.
                    @Override
                    public void onFail(Exception e) {
                    }
                });
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsId", item.getNewsId());
            jsonObject.put("newsTitle", item.getTitle());
            // The read event is reported without waiting for the info reply, and any JSON or
            // submit exception is caught and logged.
            STConstants.getInstance().submitEvent(11, "新闻阅读", getLocalClassName(), jsonObject, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A read statistic and an analytics "read" option are sent for every call, which happens
        // once per settled page change.
        setStatistics(item.getNewsId(), "newsDetailRead");
        UMengUtils.sendNewsOptions(getContext(), item, "read", null, null);
    }

    private void loadNewsCommentsInfo(int index, NewsListItemJson item) {
        // Asks the comment service for the target's info, keyed by the news id.
        EasyHttp.post(this)
                .api(new JDCommentTargetInfoApi()
                        .setTargetId(item.getNewsId()))
                .request(new HttpCallback<JDCommentHttpData<JDCommentTargetInfoEntity>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDCommentHttpData<JDCommentTargetInfoEntity> data) {
                        super.onSucceed(data);
                        // The count is cached on the item, then drawn only if this index is still
                        // the snapped page.
                        if (data.getData() != null) {
                            mAdapter.getItem(index).setCommentCount(data.getData().getCommentsNums());
                            refreshCommentCount(index, data.getData().getCommentsNums());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Fetches the full item JSON from its jsonUrl, caches its content, and lets
     * refreshNewsDetailContent show or hide the go-to-detail link.
     */
    private void loadNewsDetail(int index, NewsListItemJson item) {
        if (item == null) {
            return;
        }
        EasyHttp.get(this)
                .api(new JYJsonApi(item.getJsonUrl()))
                .request(new HttpCallback<JYHttpData<NewsListItemJson>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsListItemJson> data) {
                        super.onSucceed(data);
                        if (data.getResult() != null && data.getResult().getData() != null) {
                            mAdapter.getItem(index).setContent(data.getResult().getData().getContent());
                            refreshNewsDetailContent(index, data.getResult().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    private void startVideoAtIndex(NewsListItemJson item) {
        // Uses the snapped view rather than the item's position to find the player, so it starts
        // whatever page is currently settled on screen.
        JzvdStdTikTok jzvdStd = pagerSnapHelper.findSnapView(linearLayoutManager).findViewById(R.id.videoplayer);
        if (jzvdStd != null) {
            // The read task and event below are sent only when a player was found.
            jzvdStd.startVideoAfterPreloading();
            Bundle bundle = new Bundle();
            bundle.putString("newsid", item.getNewsId());
            bundle.putString("action", "read");
            // Reports a task with the news id and a "read" action in a Bundle.
            JFConstants.doTask(this, "YUE_DU_PU_SHI_PIN_WEN", false, true, false, bundle);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("newsId", item.getNewsId());
                jsonObject.put("newsTitle", item.getTitle());
                STConstants.getInstance().submitEvent(11, "新闻阅读", getLocalClassName(), jsonObject, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {

    }

    private void refreshNewsDetailContent(int indexRefreshContent, NewsListItemJson newsListItemJson) {
        // A stale reply for a page that is no longer current is dropped without touching views.
        if (indexRefreshContent == mIndex) {
            View itemView = pagerSnapHelper.findSnapView(linearLayoutManager);
            TextView gotoNewsDetail = itemView.findViewById(R.id.item_tiktok_gotodetail);
            // The link is hidden when the fetched content is empty and shown otherwise; tapping it
            // opens the detail screen with the item's id and JSON URL.
            gotoNewsDetail.setVisibility(TextUtils.isEmpty(newsListItemJson.getContent()) ? View.GONE : View.VISIBLE);
            gotoNewsDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDetailActivity.start(getContext(), newsListItemJson.getNewsId(), newsListItemJson.getJsonUrl());
                }
            });
        }
    }

    private void refreshNewsInfoBean(int indexRefreshInfoBean, NewsInfoApi.Bean bean) {
        // Only the snapped page's views are updated. Other pages pick up the bean from the item
        // when they are bound again.
        if (indexRefreshInfoBean == mIndex) {
            View itemView = pagerSnapHelper.findSnapView(linearLayoutManager);

            TextView tvFavCount = itemView.findViewById(R.id.item_tiktok_fav_count);
            TextView tvZanCount = itemView.findViewById(R.id.item_tiktok_zan_count);
            TextView tvShareCount = itemView.findViewById(R.id.item_tiktok_share_count);

            ImageView favIcon = itemView.findViewById(R.id.item_tiktok_fav_icon);
            ImageView zanIcon = itemView.findViewById(R.id.item_tiktok_zan_icon);

            // Everything shown comes from the first myNews entry; callers ensure that the list is
            // non-empty.
            tvFavCount.setText(String.valueOf(bean.getMyNews().get(0).getFavCount()));
            // A flag equal to 1 selects the selected icon, and any other value selects the
            // unselected one.
            favIcon.setImageResource(bean.getMyNews().get(0).getFav() == 1 ? R.mipmap.fav_s : R.mipmap.fav_w);
            tvZanCount.setText(String.valueOf(bean.getMyNews().get(0).getPraiseCount()));
            zanIcon.setImageResource(bean.getMyNews().get(0).getPraise() == 1 ? R.mipmap.tiktok_star_selected : R.mipmap.tiktok_star_normal);
            tvShareCount.setText(String.valueOf(bean.getMyNews().get(0).getShareCount()));
        }
    }

    private void refreshCommentCount(int indexRefreshContent, int count) {
        // Drops the update when the user has moved to another page.
        if (indexRefreshContent == mIndex) {
            View itemView = pagerSnapHelper.findSnapView(linearLayoutManager);
            TextView tvCommentCount = itemView.findViewById(R.id.item_tiktok_comment_count);
            tvCommentCount.setText(String.valueOf(count));
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelFavChanged(ChannelFavEvent event) {
        // The adapter's follow list is refreshed, so pages bound later show the new state, while
        // the current page is redrawn below.
        mAdapter.refreshGuanzhuList();
        GuanzhuChannelEntity entity = GreenDBUtils.getInstance().queryGuanzhuChannel(mAdapter.getItem(mIndex).getChannelId());
        View itemView = pagerSnapHelper.findSnapView(linearLayoutManager);
        FrameLayout avatarLayout = itemView.findViewById(R.id.item_tiktok_avatar_layout);
        ImageView checkView = itemView.findViewById(R.id.item_tiktok_checkview);
        // No database row hides the avatar layout. With a row, a positive favDate shows the
        // checked icon and zero or less shows the add icon.
        avatarLayout.setVisibility(entity == null ? View.GONE : View.VISIBLE);
        checkView.setImageResource(entity == null ? R.mipmap.tiktok_add_star : entity.getFavDate() > 0 ? R.mipmap.tiktok_add_check : R.mipmap.tiktok_add_star);
    }

    private void sendComment(JDCommentListItemEntity toComment, NewsListItemJson item, String content) {
        // Comments containing blocked words are refused locally, and no request is sent.
        if (DirtyWordUtil.isDirtyWord(content)) {
            toast("评论失败：评论内容包含不文明词语！");
            return;
        }
        // Item details are packed into an extra-data object, which is sent as a Gson JSON string
        // with the comment.
        JDCommentListItemEntity.NewsExtraData extraData = new JDCommentListItemEntity.NewsExtraData();
        extraData.setNewsId(item.getNewsId());
        extraData.setTitle(item.getTitle());
        extraData.setJsonUrl(item.getJsonUrl());
        extraData.setChannelId(String.valueOf(item.getChannelId()));
        extraData.setChannelName(item.getChannelName());

        EasyHttp.post(this)
                .api(new JDCommentSaveApi()
                        .setTargetTitle(item.getTitle())
                        .setTargetId(item.getNewsId())
                        .setTargetUrl(item.getWwwUrl())
                        .setTargetType(1)
                        .setToCommentId(toComment == null ? "0" : String.valueOf(toComment.getId()))
                        .setContent(content)
                        .setExtraData(GsonFactory.getSingletonGson().toJson(extraData))
                )
                .request(new HttpCallback<JDCommentHttpData<Void>>(this) {
                    @Override
                    public void onSucceed(JDCommentHttpData<Void> result) {
                        super.onSucceed(result);
                        // The submitted comment goes into review, so neither the comment list nor
                        // the count is changed locally.
                        toast("已提交，请等待审核...");
                        // Dismisses the most recently created comment popup, which is the one that
                        // sent this comment.
                        mCommentPopup.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", item.getNewsId());
                        bundle.putString("action", "comment");
                        JFConstants.doTask(TikTokJYActivity.this, "CAN_YU_XIN_WEN_PING_LUN", false, true, false, bundle);
                        UMengUtils.sendNewsOptions(getContext(), item, "comment", null, content);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("newsId", item.getNewsId());
                            jsonObject.put("newsTitle", item.getTitle());
                            STConstants.getInstance().submitEvent(8, "新闻评论", getLocalClassName(), jsonObject, null);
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

    private void sendOptions(int index, NewsListItemJson item, String actionType, NewsInfoApi.Bean infoBean) {
        // Toggles the current flag, so 0 becomes 1 (add) and 1 becomes 0 (remove). For example,
        // favourite currently 0 sends action 1. It relies on the flag being 0 or 1.
        int action = 1 - (actionType.equals("fav") ?
                infoBean.getMyNews().get(0).getFav() : infoBean.getMyNews().get(0).getPraise());

        EasyHttp.post(this)
                .api(new NewsOptionsApi()
                        .setNewsId(item.getNewsId())
                        .setActionType(actionType)
                        .setAction(action)
                )
                .request(new HttpCallback<JYHttpData<Void>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<Void> data) {
                        super.onSucceed(data);
                        // The local bean is changed only after the server accepts. For example,
                        // favCount 5 becomes 6 when adding and 4 when removing.
                        if (actionType.equals("fav")) {
                            toast(action == 1 ? "已收藏" : "已取消收藏");
                            infoBean.getMyNews().get(0).setFav(action);
                            infoBean.getMyNews().get(0).setFavCount(infoBean.getMyNews().get(0).getFavCount() + (action == 1 ? 1 : -1));
                            // Tasks and analytics are reported only when turning the favourite on;
                            // removing it only updates the local state.
                            if (action == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("newsid", item.getNewsId());
                                bundle.putString("action", "fav");
                                JFConstants.doTask(TikTokJYActivity.this, "SHOU_CANG_XIN_WEN", false, true, false, bundle);
                                UMengUtils.sendNewsOptions(getContext(), item, "fav", null, null);
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("newsId", item.getNewsId());
                                    jsonObject.put("newsTitle", item.getTitle());
                                    STConstants.getInstance().submitEvent(7, "新闻收藏", getLocalClassName(), jsonObject, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (actionType.equals("praise")) {
                            toast(action == 1 ? "已点赞" : "已取消点赞");
                            infoBean.getMyNews().get(0).setPraise(action);
                            infoBean.getMyNews().get(0).setPraiseCount(infoBean.getMyNews().get(0).getPraiseCount() + (action == 1 ? 1 : -1));
                            // Likes report their task with the action "up" and send "like" to
                            // analytics, again only when turning it on.
                            if (action == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("newsid", item.getNewsId());
                                bundle.putString("action", "up");
                                JFConstants.doTask(TikTokJYActivity.this, "DIAN_ZAN_XIN_WEN", false, true, false, bundle);
                                UMengUtils.sendNewsOptions(getContext(), item, "like", null, null);
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("newsId", item.getNewsId());
                                    jsonObject.put("newsTitle", item.getTitle());
                                    STConstants.getInstance().submitEvent(9, "新闻点赞", getLocalClassName(), jsonObject, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Keeps an open comment-list popup in step with the new counts and flags.
                        if (mCommentListPopup != null && mCommentListPopup.isShow()) {
                            mCommentListPopup.setInfoBean(infoBean);
                        }
                        // The bean is written back and redrawn only if index is still current, the
                        // same rule used for the info reply.
                        mAdapter.getItem(index).setInfoBean(infoBean);
                        refreshNewsInfoBean(index, infoBean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failure leaves the local flag and count untouched; the toast wording
                        // depends on which direction was attempted.
                        if (actionType.equals("fav")) {
                            toast(action == 1 ? "收藏失败" : "取消收藏失败");
                        } else if (actionType.equals("praise")) {
                            toast(action == 1 ? "点赞失败" : "取消点赞失败");
                        }
                    }
                });
    }

    // <-------------------- 分享 ---------------------->

    private void showShare(NewsListItemJson item) {
        // A null item shows a toast and opens no dialog.
        if (item == null) {
            toast("分享数据加载失败");
            return;
        }
        UMWeb web = new UMWeb(item.getWwwUrl());
        // The share title prefers the item's dedicated share title and falls back to the news
        // title when that is empty.
        web.setTitle(TextUtils.isEmpty(item.getClobs().getShareTitle()) ? item.getTitle() : item.getClobs().getShareTitle());
        // Uses the item's share image URL as the thumbnail, or the launcher icon when no URL is
        // set.
        UMImage thumb = TextUtils.isEmpty(item.getShareImage()) ? new UMImage(this, R.mipmap.launcher_ic) : new UMImage(this, item.getShareImage());
        web.setThumb(thumb);  //缩略图
        // The description is always the app name.
        web.setDescription(getString(R.string.app_name));//描述
        new ShareDialog.Builder(this)
                .setShareLink(web)
                // 视频分享界面不提供分享透传开关
                .setShowSplashVideoSwitchListener(false)
                .setListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        // Only a successful share reports the task, the statistic, analytics with
                        // the platform's enum name, and the event.
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", item.getNewsId());
                        bundle.putString("action", "share");
                        JFConstants.doTask(TikTokJYActivity.this, "FEN_XIANG_XIN_WEN", false, true, false, bundle);
                        setStatistics(item.getNewsId(), "shareArticle");
                        UMengUtils.sendNewsOptions(getContext(), item, "share", platform.name(), null);
                        toast("分享成功");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("newsId", item.getNewsId());
                            jsonObject.put("newsTitle", item.getTitle());
                            STConstants.getInstance().submitEvent(10, "新闻分享", getLocalClassName(), jsonObject, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        // The error toast shows the throwable's own message.
                        toast(t.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }

    private void showCommentPopup(JDCommentListItemEntity parentComment, NewsListItemJson item) {
        // A new popup is built for each use, and the field is overwritten so sendComment dismisses
        // this instance.
        mCommentPopup = new JDCommentPopup(getActivity(), parentComment);
        mCommentPopup.setOnCommentListener(new JDCommentPopup.OnCommentListener() {
            @Override
            public void onSend(String content) {
                // Login is checked when sending rather than when opening, so text can be typed
                // before signing in.
                if (!JDUCUserUtil.getInstance().isLogin()) {
                    JumpUtil.jumpToLogin(TikTokJYActivity.this, null);
                    return;
                }
                // Input that is empty or only whitespace is refused, and the trimmed text is what
                // gets sent.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    toast("请输入评论内容");
                    return;
                }
                sendComment(parentComment, item, content.trim());
            }

            @Override
            public void onCancel() {
                mCommentPopup.dismiss();
            }
        });
        // The keyboard opens automatically as the popup slides up from the bottom.
        new XPopup.Builder(getActivity()).
                popupAnimation(PopupAnimation.TranslateFromBottom).
                autoOpenSoftInput(true).
                asCustom(mCommentPopup)
                .show();
    }

    private List<NewsListItemJson> checkNewsVideo(List<NewsListItemJson> list) {
        // Builds a new list and leaves the input untouched. Items keep their order, and an empty
        // input gives an empty result.
        List<NewsListItemJson> newsList = new ArrayList<>();
        for (NewsListItemJson item : list) {
            try {
                // Keeps an item only if its first video has a non-empty URL; later videos are not
                // checked.
                if (item.getVideos() != null
                        && item.getVideos().size() > 0
                        && !TextUtils.isEmpty(item.getVideos().get(0).getUrl())) {
                    // 判断下视频
                    newsList.add(item);
                }
            } catch (Exception e) {
                // An item that throws while being checked is logged and skipped, so one bad entry
                // cannot abort the filter.
                e.printStackTrace();
            }
        }
        return newsList;
    }

    @Override
    public void onBackPressed() {
        // The player consumes the press first, for example to leave fullscreen, and then nothing
        // else happens.
        if (Jzvd.backPress()) {
            return;
        }
        if (fromSplash) {
            // From the splash flow, the first press only shows a hint, and a second press inside
            // the helper's double-click window exits.
            if (!DoubleClickHelper.isOnDoubleClick()) {
                toast(R.string.home_exit_hint);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides the navigation bar on top of the base status bar setup for a full-screen feed.
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
    }

    @Override
    protected void onDestroy() {
        // After unregistering, all players are released and the selected playback speed is reset,
        // so the next player screen starts with the default.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
        JzvdStdTikTok.resetSelectedSpeed();
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide the ids looked up in initView, including the pager, the buttons
        // and the share guide mask.
        return R.layout.jd_activity_douvideo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the current player when the activity comes back to the foreground; onPause
        // pauses it.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    // <-------------------- 互动意愿统计 ---------------------->

    private void setStatistics(String newsId, String eventId) {
        // Sends one statistic event for a news id. The reply is ignored and failures are silent,
        // so it never affects the UI.
        EasyHttp.get(this)
                .api(new JYStatisticsApi()
                        .setfileId(newsId)
                        .setEventId(eventId)
                )
                .request(new HttpCallback<Void>(this) {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }
}
