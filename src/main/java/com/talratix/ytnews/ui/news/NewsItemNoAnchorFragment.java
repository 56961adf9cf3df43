/*
 * Shows one news channel as a pull-to-refresh list. A refresh downloads the channel's guide blocks
 * from the address passed in the arguments and turns them into rows for NewsAdapter. When the last
 * guide qualifies, pulling up fetches more pages of that guide's items. mNewsGuideList is the
 * state both paths share, and load-more stays disabled until initRecyclerView has run after a
 * successful refresh. Attach and detach callbacks track on-screen video players and nested card
 * lists, so lifecycle hooks can pause or reset playback and vertical scrolling can shift the
 * nested lists. EventBus events patch favourite and praise state in place, or trigger a reload.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.ChannelFavEvent;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.util.NewsTypeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page fragment for a single channel; it is meant to be built through newInstance so that onCreate
 * finds its arguments.
 */
public final class NewsItemNoAnchorFragment extends TitleBarFragment<AppActivity> {

    private String channelName;
    /**
     * Read from the "channel_body_json" argument and used as the request address in loadBodyJson.
     */
    private String channelBodyJsonUrl;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    private NewsAdapter mNewsAdapter;

    /**
     * Guides from the last successful refresh. Each success replaces the whole list, and load-more
     * appends items to its last guide in place.
     */
    private List<NewsGuideJson> mNewsGuideList;

    /**
     * Video players in rows that are currently attached, kept by the attach listener and used to
     * pause or reset playback.
     */
    private List<Jzvd> jzvdList;

    /**
     * Set once a refresh finds a sub-channel guide and cleared again in onDestroyView.
     */
    boolean channelFavEventRegisted = false;

    /**
     * True when any guide shown as a block has the jyh_guanzhu template pair; it is recomputed on
     * every refresh.
     */
    boolean hasSubChannel = false;
    /**
     * Set only by initRecyclerView, when the last guide's type maps to 10001, and it gates
     * canLoadMore.
     */
    boolean canLastGuideLoadMore = false;

    /**
     * Holds the dy of the most recent scroll event, not a running total.
     */
    private int mMainScrollY;

    /**
     * Kept so that each refresh can remove the previous listener before adding a new one, instead
     * of stacking duplicates that would double-track players and nested lists.
     */
    private RecyclerView.OnChildAttachStateChangeListener mAttachListener;
    private RecyclerView.OnScrollListener mScrollListener;


    /**
     * Stores both strings under the argument keys that onCreate reads back; channelBodyJson is
     * later used as the request address.
     */
    public static NewsItemNoAnchorFragment newInstance(String channelName, String channelBodyJson) {
        NewsItemNoAnchorFragment newsItemNoAnchorFragment = new NewsItemNoAnchorFragment();
        Bundle args = new Bundle();
        args.putString("channel_name", channelName);
        args.putString("channel_body_json", channelBodyJson);
        newsItemNoAnchorFragment.setArguments(args);
        return newsItemNoAnchorFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_newsitem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before initView runs, so that canLoadMore and the listeners never see null
        // lists.
        jzvdList = new ArrayList<>();
        mNewsGuideList = new ArrayList<>();
        // Arguments are expected from newInstance; if they are absent, getArguments() returns null
        // and this throws.
        channelName = getArguments().getString("channel_name");
        channelBodyJsonUrl = getArguments().getString("channel_body_json");
    }

    /**
     * Registers with EventBus once per view; onDestroyView unregisters, so each register is
     * matched by an unregister.
     */
    @Override
    protected void initView() {
        // 注册eventbus
        EventBus.getDefault().register(this);
        // 下拉刷新控件
        mRefreshLayout = findViewById(R.id.news_refresh);
        // 列表控件
        mRecyclerView = findViewById(R.id.news_recycler);
        // bindingadapter
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);
        // 设置刷新监听
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A pull-up gesture goes straight to lastGuideLoadMore, which itself checks
                // whether paging is allowed.
                lastGuideLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both pull-to-refresh and autoRefresh land here.
                loadBodyJson();
            }
        });
        // No guides are loaded yet, so canLoadMore is false and the footer starts in the no-more
        // state until a refresh opens it.
        mRefreshLayout.setNoMoreData(!canLoadMore());
    }

    @Override
    protected void initData() {
        // Triggers the first load through onRefresh, which calls loadBodyJson.
        mRefreshLayout.autoRefresh();
    }

    private void loadBodyJson() {
        // Reopens the footer for this refresh; initRecyclerView may close it again depending on
        // how many items the last guide has.
        mRefreshLayout.setNoMoreData(false);
        EasyHttp.get(this).api(new JYJsonApi(channelBodyJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        // Only a non-empty guide list counts as success. An empty or null result
                        // marks the refresh as failed and leaves the old guides and rows on
                        // screen.
                        if (result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                            mRefreshLayout.finishRefresh(true);
                            mNewsGuideList.clear();
                            mNewsGuideList.addAll(result.getResult().getData());
                            // Rebuilds all rows from the new guides and recomputes
                            // canLastGuideLoadMore.
                            initRecyclerView();
                        } else {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * 是否可以加载更多
     */
    public boolean canLoadMore() {
        // Both conditions must hold, so paging stays off until a refresh whose last guide
        // qualified.
        return canLastGuideLoadMore && mNewsGuideList.size() > 0;
    }

    /**
     * 默认仅仅支持最后一个guide滚动加载更多
     */
    public void lastGuideLoadMore() {
        if (canLoadMore()) {
            NewsGuideJson lastNewsGuide = mNewsGuideList.get(mNewsGuideList.size() - 1);
            long guideId = lastNewsGuide.getGuideId();
            // The paging cursor is the id of the last item in the last guide. Because the response
            // is appended to this same list, the next call continues from the newest item. This
            // assumes the guide has at least one item.
            String lastOrder = lastNewsGuide.getNewsList().get(lastNewsGuide.getNewsList().size() - 1).getNewsId();

            // Asks for pages of 20 items, and that size is also the threshold used below to decide
            // whether more data exists.
            EasyHttp.post(((AppActivity) getContext())).api(new NewsGuideLoadMoreApi()
                            .setGuideId(guideId)
                            .setLastOrder(lastOrder)
                            .setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>(((AppActivity) getActivity())) {
                        @Override
                        public void onStart(Call call) {
                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> result) {
                            // The footer spinner stops first, whatever the response holds.
                            mRefreshLayout.finishLoadMore(true);
                            if (result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().getNewsList() != null) {
                                // Appending keeps mNewsGuideList in step with the adapter rows, so
                                // the next cursor is correct.
                                lastNewsGuide.getNewsList().addAll(result.getResult().getData().getNewsList());
                                List<NewsWrapModel> list = new ArrayList<>();
                                // Same big-video template pair as in checkVideoGuide: new items
                                // are restyled as big images before being wrapped as type-5 rows.
                                if (lastNewsGuide.getTemplateType().equals("app_block.news") && lastNewsGuide.getTemplate().equals("sys.block.news_big_video")) {
                                    for (NewsListItemJson newsListItemJson : result.getResult().getData().getNewsList()) {
                                        newsListItemJson.setListStyle("sys.block.news_live_big_image");
                                        list.add(new NewsWrapModel(5, null, newsListItemJson));
                                    }
                                } else {
                                    for (NewsListItemJson newsListItemJson : result.getResult().getData().getNewsList()) {
                                        list.add(new NewsWrapModel(5, null, newsListItemJson));
                                    }
                                }
                                mNewsAdapter.addData(list);

                                // A full page keeps paging open, for example 20 items means more
                                // and 7 items means no more.
                                mRefreshLayout.setNoMoreData(result.getResult().getData().getNewsList().size() >= 20 ? false : true);
                            } else {
                                mRefreshLayout.setNoMoreData(true);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            e.printStackTrace();
                            mRefreshLayout.finishLoadMore(false);
                        }
                    });
        } else {
            // Without a qualifying last guide, the footer only shows that there is no more data.
            mRefreshLayout.setNoMoreData(true);
        }
    }

    /**
     * 生成数据，初始化列表
     */
    private void initRecyclerView() {
        // 判断是否为返回子频道
        String bottomGudieTemplateType = mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplateType();
        String bottomGudieTemplate = mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplate();
        canLastGuideLoadMore = false;
        // When the last guide maps to type 10001, it is not shown as a block; its items become
        // individual rows that later pages extend.
        if (NewsTypeUtil.getGuideType(bottomGudieTemplateType, bottomGudieTemplate) == 10001) {
            // 最后一个guide属于导航-返回子频道。直接加载更多
            canLastGuideLoadMore = true;
        }
        // 列表数据
        List<NewsWrapModel> newsWrapModelList = new ArrayList<>();
        hasSubChannel = false;
        // The loop skips the last guide when it is the paging guide. For example, with 5 guides
        // and a paging guide at the end, indexes 0 to 3 become rows here and index 4 is expanded
        // below.
        for (int i = 0; i < (canLastGuideLoadMore ? mNewsGuideList.size() - 1 : mNewsGuideList.size()); i++) {
            // guide的视频子项处理
            if (checkVideoGuide((mNewsGuideList.get(i))).size() > 0) {
                // A big-video guide becomes one type-5 row per item; any other guide becomes a
                // single type-1 block row.
                newsWrapModelList.addAll(checkVideoGuide((mNewsGuideList.get(i))));
            } else {
                // guide处理
                newsWrapModelList.add(new NewsWrapModel(1, mNewsGuideList.get(i), null));
            }
            if (mNewsGuideList.get(i).getTemplateType().equals("app_block.other.original.jyh_guanzhu") && mNewsGuideList.get(i).getTemplate().equals("sys.block.jyh_guanzhu_nankai")) {
                // This template pair marks a sub-channel follow block.
                hasSubChannel = true;
            }

        }

        if (hasSubChannel && !channelFavEventRegisted) {
            channelFavEventRegisted = true;
        }

        // 底部导航兼容
        if (canLastGuideLoadMore) {
            // 最后一个guide属于导航-返回子频道。直接加载更多
            // 判断最后的guide里面是否有视频，有视频，替换原来的item
            List<NewsWrapModel> lastVideoGuide = checkVideoGuide((mNewsGuideList.get(mNewsGuideList.size() - 1)));
            // The paging guide always ends up as type-5 rows, so rows appended by load-more follow
            // on directly.
            if (lastVideoGuide.size() > 0) {
                newsWrapModelList.addAll(lastVideoGuide);
            } else {
                for (NewsListItemJson newsListItemJson : mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList()) {
                    newsWrapModelList.add(new NewsWrapModel(5, null, newsListItemJson));
                }
            }
            // Same 20-item threshold as load-more, applied to the first page of the paging guide.
            mRefreshLayout.setNoMoreData(mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList().size() < 20 ? true : false);
        }

        // 过滤为新集合
        List<NewsWrapModel> filterNewsWrapModelList = new ArrayList<>();
        for (NewsWrapModel newsWrapModel : newsWrapModelList) {
            // Type-5 rows are always kept, and that check must come first because their guide is
            // null. Block rows are kept if they are navigation guides, have news, or are the
            // follow block.
            if (newsWrapModel.getModelType() == 5
                    || NewsTypeUtil.isNavGuide(newsWrapModel.getGuideJson().getTemplateType())
                    || (newsWrapModel.getModelType() == 1 && !NewsTypeUtil.isNavGuide(newsWrapModel.getGuideJson().getTemplateType()) && (newsWrapModel.getGuideJson().getNewsList() != null && !newsWrapModel.getGuideJson().getNewsList().isEmpty()))
                    || (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu") && newsWrapModel.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai"))) {
                filterNewsWrapModelList.add(newsWrapModel);
            }
        }
        // Replaces all adapter rows, so any rows added earlier by load-more are discarded.
        mNewsAdapter.setData(filterNewsWrapModelList);
        // Removing the old listener stops listeners from piling up across refreshes.
        if (mAttachListener != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mAttachListener);
        }
        mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // 将视频控件添加到视频列表
                Jzvd newsVideo = view.findViewById(R.id.item_news_video);
                if (newsVideo != null) {
                    jzvdList.add(newsVideo);
                }

                // 将子RecyclerView添加至管理列表
                RecyclerView subReccyclerView = view.findViewById(R.id.cards_recycler);

                // A nested list is tracked only if it has a layout manager and an adapter, because
                // scrollBy needs a layout manager to move.
                if ((subReccyclerView != null) && (subReccyclerView.getLayoutManager() != null) && (subReccyclerView.getAdapter() != null)) {
                    mSubRecyclerList.add(subReccyclerView);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd newsVideo = view.findViewById(R.id.item_news_video);
                if (newsVideo != null) {
                    jzvdList.remove(newsVideo);
                }
                // Playback is released only if the detached row holds the currently playing URL
                // and that player is not fullscreen, so fullscreen video survives scrolling.
                if (newsVideo != null && Jzvd.CURRENT_JZVD != null && newsVideo.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()) && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                    Jzvd.releaseAllVideos();
                }

                // 将子RecyclerView移除
                RecyclerView subReccyclerView = view.findViewById(R.id.cards_recycler);
                if (subReccyclerView != null && subReccyclerView.getLayoutManager() != null && subReccyclerView.getAdapter() != null) {
                    mSubRecyclerList.remove(subReccyclerView);
                }
            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
        // Same replace-before-add rule as for the attach listener.
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.i("dy:" + dy);
                if (!mSubRecyclerList.isEmpty()) {
                    for (RecyclerView subRecycler : mSubRecyclerList) {
                        // Each tracked nested list moves sideways by 30% of the vertical delta,
                        // rounded. For example, dy 10 gives 3 px and dy -7 gives round(-2.1),
                        // which is -2.
                        subRecycler.scrollBy(Math.round(1 * dy * 0.3f), 0);
                    }
                }

                mMainScrollY = dy;
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * 判断ntf的guide是否为视频样式
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson newsGuideJson) {
        // An empty list means the guide is not a video guide, and callers use that emptiness as
        // the test.
        List<NewsWrapModel> list = new ArrayList<>();
        if (newsGuideJson.getTemplateType().equals("app_block.news") && newsGuideJson.getTemplate().equals("sys.block.news_big_video")) {
            for (NewsListItemJson newsListItemJson : newsGuideJson.getNewsList()) {
                // The style is set on the shared item object, so the change persists in
                // mNewsGuideList.
                newsListItemJson.setListStyle("sys.block.news_live_big_image");
                list.add(new NewsWrapModel(5, null, newsListItemJson));
            }
            return list;
        } else {
            return list;
        }
    }

    // 新闻操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent newsOptionEvent) {
        // Only the fragment the user can see handles the event, and both type and news id must be
        // non-empty.
        if (isVisible() && getUserVisibleHint() && !TextUtils.isEmpty(newsOptionEvent.getType()) && !TextUtils.isEmpty(newsOptionEvent.getNewsId())) {
            if (newsOptionEvent.getType().equals("fav")) {
                for (NewsWrapModel newsWrapModel : mNewsAdapter.getData()) {
                    // A matching type-5 row is updated and ends the whole scan. In block rows,
                    // break only leaves the inner loop, so every block holding that id is updated.
                    if (newsWrapModel.getModelType() == 5 && newsWrapModel.getNewsItemJson() != null && newsWrapModel.getNewsItemJson().getNewsId().equals(newsOptionEvent.getNewsId())) {
                        newsWrapModel.getNewsItemJson().setFavState(newsOptionEvent.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                        break;
                    }
                    if (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson().getNewsList() != null && newsWrapModel.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson newsListItemJson : newsWrapModel.getGuideJson().getNewsList()) {
                            if (newsListItemJson.getNewsId().equals(newsOptionEvent.getNewsId())) {
                                newsListItemJson.setFavState(newsOptionEvent.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                                break;
                            }
                        }
                    }
                }
            } else if (newsOptionEvent.getType().equals("praise")) {
                // Same matching rules as "fav", but the praise state is updated instead.
                for (NewsWrapModel newsWrapModel : mNewsAdapter.getData()) {
                    if (newsWrapModel.getModelType() == 5 && newsWrapModel.getNewsItemJson() != null && newsWrapModel.getNewsItemJson().getNewsId().equals(newsOptionEvent.getNewsId())) {
                        newsWrapModel.getNewsItemJson().setZanState(newsOptionEvent.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                        break;
                    }
                    if (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson().getNewsList() != null && newsWrapModel.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson newsListItemJson : newsWrapModel.getGuideJson().getNewsList()) {
                            if (newsListItemJson.getNewsId().equals(newsOptionEvent.getNewsId())) {
                                newsListItemJson.setZanState(newsOptionEvent.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    // 频道关注变化后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelFavChanged(ChannelFavEvent channelFavEvent) {
        // Any channel follow change reloads the whole channel.
        loadBodyJson();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the tracked player that is currently active is paused, so playback can resume
        // later.
        if (jzvdList != null && !jzvdList.isEmpty()) {
            for (Jzvd jzvd : jzvdList) {
                if (jzvd != null && Jzvd.CURRENT_JZVD == jzvd) {
                    Jzvd.goOnPlayOnPause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every tracked player is reset when the fragment is destroyed.
        if (jzvdList != null && !jzvdList.isEmpty()) {
            for (Jzvd jzvd : jzvdList) {
                if (jzvd != null) {
                    jzvd.reset();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page, for example when swiping away in a pager, pauses the active player just
        // as onPause does.
        if (!isVisibleToUser) {
            if (jzvdList != null && !jzvdList.isEmpty()) {
                for (Jzvd jzvd : jzvdList) {
                    if (jzvd != null && Jzvd.CURRENT_JZVD == jzvd) {
                        Jzvd.goOnPlayOnPause();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        if (channelFavEventRegisted) {
            channelFavEventRegisted = false;
        }
    }

    /**
     * Nested card lists whose rows are attached; the attach listener fills it and the scroll
     * listener reads it. The field initializer runs at construction, before any listener uses it.
     */
    private List<RecyclerView> mSubRecyclerList = new ArrayList<>();
}
