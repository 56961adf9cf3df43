/*
 * Shows one channel's news feed in a RecyclerView. The channel's block list is fetched as JSON,
 * flattened into NewsWrapModel rows (type 1 for a whole guide block, type 5 for a single news
 * item), and filtered before it goes to the adapter. A follow-up request then fills in each item's
 * praise and favourite state, and EventBus events keep those states in step with changes made
 * elsewhere. Only the last block can page in more items, and this is driven through the parent
 * fragment's refresh layout. mNewsGuideList is the shared source for the row build, for
 * canLoadMore and for the load-more cursor.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.api.NewsInfoApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.util.NewsTypeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WenZhengNewsFragment extends AppFragment<AppActivity> {
    private RecyclerView mRecyclerView;
    private NewsAdapter mNewsAdapter;
    /**
     * Raw guide blocks from the last successful body load; load-more appends new items to the news
     * list of its last entry, so that entry grows over time.
     */
    private List<NewsGuideJson> mNewsGuideList;
    /**
     * Read from the "channel_body_json" argument and used as the request URL for JYJsonApi.
     */
    private String channelBodyJsonUrl;
    private String channelName;

    /**
     * Supplies the refresh layout that every load result is reported to; most callbacks call
     * getRefreshLayout() on it without a null check, so it must be set before any request returns.
     */
    private WenZhengNewsChannelsFragment parentFragment;

    /**
     * Kept so that each rebuild can remove the previous listener before it adds a new one.
     */
    private RecyclerView.OnChildAttachStateChangeListener mAttachStateListener;

    /**
     * The parent reference is set directly on the instance because a Bundle cannot carry a
     * fragment; onCreate restores it from getParentFragment() when the fragment is recreated
     * without going through this factory.
     */
    public static WenZhengNewsFragment newInstance(String channelName,
                                                   String channelBodyJson,
                                                   WenZhengNewsChannelsFragment parentFragment) {
        WenZhengNewsFragment fragment = new WenZhengNewsFragment();
        Bundle bundle = new Bundle();
        fragment.parentFragment = parentFragment;
        bundle.putString("channel_name", channelName);
        bundle.putString("channel_body_json", channelBodyJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_wenzhengnews;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so each view creation registers exactly
        // once.
        EventBus.getDefault().register(this);
        mRecyclerView = findViewById(R.id.news_recycler);
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Only the fragment currently on screen reacts, so the sibling channel fragments that
        // receive the same event leave their rows alone.
        if (!isVisible()) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        if (TextUtils.isEmpty(event.getType())) {
            return;
        }
        if (TextUtils.isEmpty(event.getNewsId())) {
            return;
        }

        // Searches the adapter rows for the news id. A type-5 row holds one item; a type-1 row
        // holds a guide whose news list is scanned item by item.
        if (event.getType().equals("fav")) {
            for (NewsWrapModel data : mNewsAdapter.getData()) {
                if (data.getModelType() == 5) {
                    if (data.getNewsItemJson() != null) {
                        // A standalone item is unique enough to stop the whole search at the first
                        // match.
                        if (data.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                            data.getNewsItemJson().setFavState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(data));
                            return;
                        }
                    }
                } else if (data.getModelType() == 1) {
                    // For a guide row, the break below ends only this guide's scan, so later rows
                    // are still checked and each matching guide is refreshed.
                    if (data.getGuideJson().getNewsList() != null && data.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson newsItem : data.getGuideJson().getNewsList()) {
                            if (newsItem.getNewsId().equals(event.getNewsId())) {
                                newsItem.setFavState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(data));
                                break;
                            }
                        }
                    }
                }
            }
        } else if (event.getType().equals("praise")) {
            // Same search as the "fav" branch, but writes the praise action into zanState instead.
            for (NewsWrapModel data : mNewsAdapter.getData()) {
                if (data.getModelType() == 5) {
                    if (data.getNewsItemJson() != null) {
                        if (data.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                            data.getNewsItemJson().setZanState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(data));
                            return;
                        }
                    }
                } else if (data.getModelType() == 1) {
                    if (data.getGuideJson().getNewsList() != null && data.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson newsItem : data.getGuideJson().getNewsList()) {
                            if (newsItem.getNewsId().equals(event.getNewsId())) {
                                newsItem.setZanState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(data));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsGuideList = new ArrayList<>();
        // Covers recreation by the system, where newInstance was not used and the field starts out
        // null.
        if (parentFragment == null && getParentFragment() instanceof WenZhengNewsChannelsFragment) {
            parentFragment = (WenZhengNewsChannelsFragment) getParentFragment();
        }
        channelName = getArguments().getString("channel_name");
        channelBodyJsonUrl = getArguments().getString("channel_body_json");
    }

    private void initRecyclerView() {
        List<NewsWrapModel> list = new ArrayList<>();
        // Every guide except the last one is handled here: a big-video guide expands into
        // single-item rows, and any other guide stays as one type-1 row.
        for (int i = 0; i < mNewsGuideList.size() - 1; i++) {
            if (checkVideoGuide(mNewsGuideList.get(i)).size() > 0) {
                list.addAll(checkVideoGuide(mNewsGuideList.get(i)));
            } else {
                list.add(new NewsWrapModel(1, mNewsGuideList.get(i), null));
            }
        }

        // The last guide is always flattened into type-5 rows, so that load-more can append items
        // after it. For guides A (nav), B (big video with 2 items) and C (15 items), the result is
        // A as type 1, then 2 rows, then 15 rows. mNewsGuideList is non-empty here because
        // loadBodyJson only calls this method after a non-empty response.
        List<NewsWrapModel> lastAdd = checkVideoGuide(mNewsGuideList.get(mNewsGuideList.size() - 1));
        if (lastAdd.size() > 0) {
            list.addAll(lastAdd);
        } else {
            for (NewsListItemJson newsItem : mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList()) {
                list.add(new NewsWrapModel(5, null, newsItem));
            }
        }
        if (parentFragment.getRefreshLayout() != null) {
            // A block with fewer than 20 items is taken as the final page; with 15 items,
            // noMoreData becomes true.
            parentFragment.getRefreshLayout().setNoMoreData(mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList().size() < 20);
        }

        List<NewsWrapModel> newLis = new ArrayList<>();

        // Keeps type-5 rows, nav guides, and other type-1 guides whose news list is non-empty,
        // plus one specific guide template. A non-nav guide with an empty or null list that is not
        // that template is dropped, so it cannot render as an empty block.
        for (NewsWrapModel model : list) {
            if (model.getModelType() == 5) {
                newLis.add(model);
            } else if (NewsTypeUtil.isNavGuide(model.getGuideJson().getTemplateType())) {
                newLis.add(model);
            }
            // 解决新闻样式特殊出现的空块情况
            else if (model.getModelType() == 1 &&
                    !NewsTypeUtil.isNavGuide(model.getGuideJson().getTemplateType()) &&
                    (model.getGuideJson().getNewsList() != null && !model.getGuideJson().getNewsList().isEmpty())) {
                newLis.add(model);
            } else if (model.getModelType() == 1 &&
                    model.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu") &&
                    model.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai")) {
                newLis.add(model);
            }

        }

        // The state request is asynchronous, so its callback runs after setData below; that is why
        // it can find these rows in the adapter and notify them.
        loadNewsInfo(newLis);

        mNewsAdapter.setData(newLis);

        // 获取当前视频播放
        if (mAttachStateListener != null) {
            // Each refresh rebuilds the list, and without this removal the listeners would pile up
            // and each detach would be handled several times.
            mRecyclerView.removeOnChildAttachStateChangeListener(mAttachStateListener);
        }
        mAttachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // When a row scrolls out, playback is released only if that row's player holds the URL
            // that is currently playing and the player is not in fullscreen; playback continues if
            // the user has gone fullscreen.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //获取当前需要销毁的view
                Jzvd jzvdStd = view.findViewById(R.id.item_news_video);
                //获取当前正在播放的view
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    //对比当前将被销毁的view和正在播放的view
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachStateListener);
    }

    /**
     * Returns an empty list unless the guide is an "app_block.news" block with the big-video
     * template. In that case each item is restyled as a big image and wrapped as a type-5 row;
     * this changes the guide's own items in place.
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson guideJson) {
        List<NewsWrapModel> list = new ArrayList<>();
        if (guideJson.getTemplateType().equals("app_block.news") &&
                guideJson.getTemplate().equals("sys.block.news_big_video")) {
            for (NewsListItemJson newsItem : guideJson.getNewsList()) {
                newsItem.setListStyle("sys.block.news_live_big_image");
                list.add(new NewsWrapModel(5, null, newsItem));
            }
        }
        return list;
    }

    private void loadNewsInfo(List<NewsWrapModel> newsWrapModelList) {
        if (newsWrapModelList == null) {
            return;
        }
        if (newsWrapModelList.size() == 0) {
            return;
        }
        // Collects ids from standalone items and from every item inside guide rows; an empty or
        // null input returns before any request is sent.
        List<String> list = new ArrayList<>();
        for (NewsWrapModel model : newsWrapModelList) {
            if (model.getModelType() == 5) {
                if (model.getNewsItemJson() != null) {
                    list.add(model.getNewsItemJson().getNewsId());
                }
            } else if (model.getModelType() == 1) {
                if (model.getGuideJson() != null) {
                    if (model.getGuideJson().getNewsList() != null
                            && model.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson newsItem : model.getGuideJson().getNewsList()) {
                            list.add(newsItem.getNewsId());
                        }
                    }
                }
            }
        }

        // The ids are sent as a JSON array string, and the same string fills both request fields.
        String jsonStr = new Gson().toJson(list);
        NewsInfoApi newsInfoApi = new NewsInfoApi();
        newsInfoApi.setMyNewsIds(jsonStr).setNewsIds(jsonStr);
        EasyHttp.post((AppActivity) getContext())
                .api(newsInfoApi)
                .request(new HttpCallback<JYHttpData<NewsInfoApi.Bean>>((AppActivity) getContext()) {
                    @Override
                    public void onSucceed(JYHttpData<NewsInfoApi.Bean> result) {
                        super.onSucceed(result);
                        if (result.getResult() != null) {
                            if (result.getResult().getData() != null) {
                                if (result.getResult().getData().getMyNews() != null
                                        && result.getResult().getData().getMyNews().size() > 0) {
                                    // Matches each returned entry to the rows of the list passed
                                    // in, not the whole adapter, so a load-more call only
                                    // refreshes the rows it added.
                                    for (NewsWrapModel model : newsWrapModelList) {
                                        if (model.getModelType() == 5) {
                                            if (model.getNewsItemJson() != null) {
                                                for (NewsInfoApi.Bean.NewsInfo newsInfo :
                                                        result.getResult().getData().getMyNews()) {
                                                    if (model.getNewsItemJson().getNewsId()
                                                            .equals(newsInfo.getNewsId())) {
                                                        // Both states are written together and the row is
                                                        // redrawn only when at least one of them differs,
                                                        // which avoids needless rebinds.
                                                        if (newsInfo.getPraise() != model.getNewsItemJson().getZanState() ||
                                                                newsInfo.getFav() != model.getNewsItemJson().getFavState()) {
                                                            model.getNewsItemJson().setZanState(newsInfo.getPraise());
                                                            model.getNewsItemJson().setFavState(newsInfo.getFav());
                                                            // Guards notifyItemChanged against rows that are not
                                                            // in the adapter, for example rows dropped by a
                                                            // later refresh.
                                                            if (mNewsAdapter.getData().contains(model)) {
                                                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (model.getModelType() == 1) {
                                            if (model.getGuideJson() != null) {
                                                if (model.getGuideJson().getNewsList() != null
                                                        && model.getGuideJson().getNewsList().size() > 0) {
                                                    for (NewsListItemJson newsItem : model.getGuideJson().getNewsList()) {
                                                        for (NewsInfoApi.Bean.NewsInfo newsInfo :
                                                                result.getResult().getData().getMyNews()) {
                                                            if (newsItem.getNewsId().equals(newsInfo.getNewsId())) {
                                                                if (newsInfo.getPraise() != newsItem.getZanState() ||
                                                                        newsInfo.getFav() != newsItem.getFavState()) {
                                                                    newsItem.setZanState(newsInfo.getPraise());
                                                                    newsItem.setFavState(newsInfo.getFav());
                                                                    if (mNewsAdapter.getData().contains(model)) {
                                                                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed state lookup leaves the rows with the states they were built
                        // with.
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    @Override
    protected void initData() {
        // initView has already created the adapter, so the response can be bound right away.
        loadBodyJson();
    }

    /**
     * Public so the parent can call it on pull-to-refresh; it reports success or failure to the
     * parent's refresh layout.
     */
    public void loadBodyJson() {
        JYJsonApi api = new JYJsonApi(channelBodyJsonUrl);
        EasyHttp.get(this)
                .api(api)
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        // An empty or missing data list counts as a failed refresh, and the rows
                        // already shown are kept.
                        if (result.getResult() != null && result.getResult().getData() != null &&
                                result.getResult().getData().size() > 0) {
                            if (parentFragment.getRefreshLayout() != null) {
                                parentFragment.getRefreshLayout().finishRefresh(true);
                            }
                            // The list is replaced rather than merged, so items appended by
                            // earlier load-more calls are dropped on refresh.
                            mNewsGuideList.clear();
                            mNewsGuideList.addAll(result.getResult().getData());
                            initRecyclerView();
                        } else {
                            if (parentFragment.getRefreshLayout() != null) {
                                parentFragment.getRefreshLayout().finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // The network failure ends the refresh spinner with a failure state and
                        // leaves the current rows in place.
                        if (parentFragment.getRefreshLayout() != null) {
                            parentFragment.getRefreshLayout().finishRefresh(false);
                        }
                    }
                });
    }


    /**
     * Only a last block of type "app_block.news" with the list-style template supports paging; an
     * empty guide list returns false.
     */
    public boolean canLoadMore() {
        if (mNewsGuideList.size() > 0) {
            if (mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplateType().equals("app_block.news")) {
                if (mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplate().equals("sys.block.news_use_list_style")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When paging is not supported, the layout is told there is no more data, so it stops asking.
     */
    public void lastGuideLoadMore() {
        if (canLoadMore()) {
            NewsGuideJson lastNewsGuide = mNewsGuideList.get(mNewsGuideList.size() - 1);
            long guideId = lastNewsGuide.getGuideId();
            // The cursor is the news id of the last item already held, so the last guide must
            // contain at least one item at this point.
            String lastOrder = lastNewsGuide.getNewsList().get(lastNewsGuide.getNewsList().size() - 1).getNewsId();
            NewsGuideLoadMoreApi loadMoreApi = new NewsGuideLoadMoreApi();
            loadMoreApi.setGuideId(guideId)
                    .setLastOrder(lastOrder)
                    .setPageSize(20);
            EasyHttp.post((AppActivity) getContext())
                    .api(loadMoreApi)
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> result) {
                            if (parentFragment.getRefreshLayout() != null) {
                                // The load-more spinner is closed as soon as any response arrives,
                                // before the payload is checked.
                                parentFragment.getRefreshLayout().finishLoadMore(true);
                            }
                            if (result.getResult() != null && result.getResult().getData() != null) {
                                if (result.getResult().getData().getNewsList() != null) {
                                    // Appending to the stored guide moves the cursor forward for
                                    // the next call.
                                    lastNewsGuide.getNewsList().addAll(result.getResult().getData().getNewsList());

                                    // Each returned item becomes a type-5 row, which matches how
                                    // initRecyclerView flattened the last guide.
                                    List<NewsWrapModel> newWrapModels = new ArrayList<>();

                                    if (lastNewsGuide.getTemplateType().equals("app_block.news") &&
                                            lastNewsGuide.getTemplateType().equals("sys.block.news_big_video")) {
                                        for (NewsListItemJson newsItem : result.getResult().getData().getNewsList()) {
                                            newsItem.setListStyle("sys.block.news_live_big_image");
                                            newWrapModels.add(new NewsWrapModel(5, null, newsItem));
                                        }
                                    } else {
                                        for (NewsListItemJson newsItem : result.getResult().getData().getNewsList()) {
                                            newWrapModels.add(new NewsWrapModel(5, null, newsItem));
                                        }
                                    }

                                    // The new rows are added after the state lookup is started;
                                    // its callback runs later, when the rows are already in the
                                    // adapter.
                                    loadNewsInfo(newWrapModels);
                                    mNewsAdapter.addData(newWrapModels);
                                    if (parentFragment.getRefreshLayout() != null) {
                                        // A full page of 20 or more allows another load; for
                                        // example, 12 returned items set noMoreData.
                                        parentFragment.getRefreshLayout().setNoMoreData(result.getResult().getData().getNewsList().size() >= 20 ? false : true);
                                    }
                                } else {
                                    // A missing news list or a missing result both end paging.
                                    if (parentFragment.getRefreshLayout() != null) {
                                        parentFragment.getRefreshLayout().setNoMoreData(true);
                                    }
                                }
                            } else {
                                if (parentFragment.getRefreshLayout() != null) {
                                    parentFragment.getRefreshLayout().setNoMoreData(true);
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            e.printStackTrace();
                            if (parentFragment.getRefreshLayout() != null) {
                                parentFragment.getRefreshLayout().finishLoadMore(false);
                            }
                        }
                    });
        } else {
            // This is the path taken when canLoadMore is false.
            if (parentFragment.getRefreshLayout() != null) {
                parentFragment.getRefreshLayout().setNoMoreData(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Done in onDestroyView so that events do not reach a fragment whose RecyclerView is gone.
        EventBus.getDefault().unregister(this);
    }
}
