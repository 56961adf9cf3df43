/*
 * Shows one channel's news feed inside ZimeitihaoDetailActivity, and drives that activity's
 * refresh layout by casting getActivity(). loadBodyJson downloads the channel's list of guides
 * into mNewsGuideList. initRecyclerView then flattens the guides into NewsWrapModel rows, where
 * model type 1 holds a whole guide and type 5 a single item, and hands the filtered rows to
 * NewsAdapter. When the last guide can page, lastGuideLoadMore fetches it 20 items at a time and
 * appends the new rows. EventBus option events patch favourite and praise state in place, and an
 * attach listener tracks video players so lifecycle and visibility changes can pause, release or
 * reset them.
 */
package com.talratix.ytnews.ui.zimeitihao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoDetailActivity;
import com.talratix.ytnews.util.NewsTypeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 资讯页
 */
public final class ZimeitihaoNewsFragment extends AppFragment<AppActivity> {

    /**
     * Video players inside rows that are currently attached to the RecyclerView. The listener set
     * in initRecyclerView fills and empties it, and onPause, setUserVisibleHint and onDestroy walk
     * it.
     */
    private List<Jzvd> jzvdList;
    /**
     * Guides from the latest successful body load, replaced as a whole on each refresh. Its last
     * entry is also the guide that lastGuideLoadMore pages and appends to.
     */
    private List<NewsGuideJson> mNewsGuideList;

    /**
     * Stores the two values under the keys that onCreate reads back. The fragment relies on being
     * built here, because onCreate dereferences getArguments() without a null check.
     */
    public static ZimeitihaoNewsFragment newInstance(String channelName, String channelBodyJsonUrl) {
        ZimeitihaoNewsFragment fragment = new ZimeitihaoNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_name", channelName);
        bundle.putString("channel_body_json", channelBodyJsonUrl);
        fragment.setArguments(bundle);
        return fragment;

    }

    private RecyclerView mRecyclerView;
    private NewsAdapter mNewsAdapter;
    private String channelName;
    private String channelBodyJsonUrl;

    /**
     * Recomputed from the last guide on each refresh.
     */
    boolean canLastGuideLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jzvdList = new ArrayList<>();
        mNewsGuideList = new ArrayList<>();
        channelName = getArguments().getString("channel_name");
        channelBodyJsonUrl = getArguments().getString("channel_body_json");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_wenzhengnews;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.news_recycler);
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Returns unless the fragment is both visible and marked visible to the user, so instances
        // of this fragment that are not on screen ignore the event.
        if (!isVisible() || !getUserVisibleHint()) return;
        //收藏新闻
        if (TextUtils.isEmpty(event.getType()) || TextUtils.isEmpty(event.getNewsId())) {
            return;
        }
        // Types other than fav and praise fall through with no change. The event's action value is
        // stored as the new state as it is.
        if (event.getType().equals("fav")) {
            //收藏，通过ID
            for (NewsWrapModel item : mNewsAdapter.getData()) {
                // A single-item row (type 5) is matched on its own item and ends the handler at
                // once. A whole-guide row (type 1) is searched item by item, and a match there
                // only breaks the inner loop, so the scan goes on and later rows holding the same
                // ID are updated too.
                if (item.getModelType() == 5) {
                    if (item.getNewsItemJson() != null) {
                        if (item.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                            item.getNewsItemJson().setFavState(event.getAction());
                            // indexOf gives this row's position, so only this row rebinds rather
                            // than the whole list.
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(item));
                            return;
                        }
                    }
                } else if (item.getModelType() == 1) {
                    if (item.getGuideJson().getNewsList() != null && item.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson news : item.getGuideJson().getNewsList()) {
                            if (news.getNewsId().equals(event.getNewsId())) {
                                news.setFavState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(item));
                                break;
                            }
                        }
                    }
                }
            }
        } else if (event.getType().equals("praise")) {
            //点赞，通过ID
            for (NewsWrapModel item : mNewsAdapter.getData()) {
                // Same matching as for fav, but this branch sets the praise state.
                if (item.getModelType() == 5) {
                    if (item.getNewsItemJson() != null) {
                        if (item.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                            item.getNewsItemJson().setZanState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(item));
                            return;
                        }
                    }
                } else if (item.getModelType() == 1) {
                    if (item.getGuideJson().getNewsList() != null && item.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson news : item.getGuideJson().getNewsList()) {
                            if (news.getNewsId().equals(event.getNewsId())) {
                                news.setZanState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(item));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    private void initRecyclerView() {
        // Requires a non-empty mNewsGuideList. The only caller, loadBodyJson, checks this before
        // calling. When the last guide's getGuideType is 10001, that guide is split into single
        // items and can page. Otherwise the flag is set back to false.
        canLastGuideLoadMore = NewsTypeUtil.getGuideType(
                mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplateType(),
                mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplate()) == 10001;

        List<NewsWrapModel> wrapModels = new ArrayList<>();
        // When the last guide can page, this loop skips it and it is expanded below. For example,
        // with 4 guides and canLastGuideLoadMore true, indices 0 to 2 are handled here and guide 3
        // after the loop.
        for (int i = 0; i < (canLastGuideLoadMore ? mNewsGuideList.size() - 1 : mNewsGuideList.size()); i++) {
            // Big-video guides become one type-5 row per item, and every other guide stays one
            // type-1 row. checkVideoGuide runs again for the add, rebuilding the same rows.
            if (checkVideoGuide(mNewsGuideList.get(i)).size() > 0) {
                wrapModels.addAll(checkVideoGuide(mNewsGuideList.get(i)));
            } else {
                wrapModels.add(new NewsWrapModel(1, mNewsGuideList.get(i), null));
            }
        }
        if (canLastGuideLoadMore) {
            List<NewsWrapModel> newsWrapModels = checkVideoGuide(mNewsGuideList.get(mNewsGuideList.size() - 1));
            if (newsWrapModels.size() > 0) {
                wrapModels.addAll(newsWrapModels);
            } else {
                // A pageable guide that is not a big-video guide is also split into one type-5 row
                // per item, so pages appended later line up as single rows.
                for (NewsListItemJson newsListItemJson : mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList()) {
                    wrapModels.add(new NewsWrapModel(5, mNewsGuideList.get(mNewsGuideList.size() - 1), newsListItemJson));
                }
            }
            // A full page is 20 items, matching the page size in lastGuideLoadMore. With 12 items
            // the footer shows no more data; with 20 it lets the user pull for more.
            if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().setNoMoreData(
                        mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList().size() < 20);
            }
        }

        //只保留单条资讯、导航、有内容的引导以及关注引导
        List<NewsWrapModel> filterWrapModels = new ArrayList<>();
        for (NewsWrapModel wrapModel : wrapModels) {
            // Keeps every single-item row, any row whose guide is a navigation guide, whole-guide
            // rows with at least one item, and whole-guide rows of the one listed template type
            // and template pair even when empty. Other whole-guide rows with a null or empty list
            // are dropped.
            if (wrapModel.getModelType() == 5 ||
                    NewsTypeUtil.isNavGuide(wrapModel.getGuideJson().getTemplateType()) ||
                    (wrapModel.getModelType() == 1) && !NewsTypeUtil.isNavGuide(wrapModel.getGuideJson().getTemplateType()) && wrapModel.getGuideJson().getNewsList() != null && !wrapModel.getGuideJson().getNewsList().isEmpty() ||
                    (wrapModel.getModelType() == 1 && wrapModel.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu") && wrapModel.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai"))) {
                filterWrapModels.add(wrapModel);
            }
        }

        mNewsAdapter.setData(filterWrapModels);
        // Cleared first because initRecyclerView runs on every successful refresh. Without it,
        // each refresh would add another listener, and players would be added to jzvdList once per
        // listener.
        mRecyclerView.clearOnChildAttachStateChangeListeners();
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows without a player view return null and are ignored.
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                if (jzvd != null) {
                    jzvdList.add(jzvd);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                if (jzvd != null) {
                    jzvdList.remove(jzvd);
                }
                // If the row scrolling off holds the video that is currently playing, all playback
                // is released. A fullscreen video is the exception and keeps playing while its row
                // leaves the screen.
                if (jzvd != null &&
                        Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    /**
     * Only for the big-video template pair, returns one type-5 row per item after setting each
     * item's list style. For any other guide the list is empty, which callers read as not a video
     * guide. The items are changed in place, so the style stays on the guide's own items.
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson newsGuideJson) {
        List<NewsWrapModel> newsWrapModels = new ArrayList<>();
        if (newsGuideJson.getTemplateType().equals("app_block.news") && newsGuideJson.getTemplate().equals("sys.block.news_big_video")) {
            for (NewsListItemJson news : newsGuideJson.getNewsList()) {
                news.setListStyle("sys.block.news_live_big_image");
                newsWrapModels.add(new NewsWrapModel(5, newsGuideJson, news));
            }
        }
        return newsWrapModels;
    }

    @Override
    protected void initData() {
        loadBodyJson();
    }

    public void loadBodyJson() {

        EasyHttp.get(this)
                .api(new JYJsonApi(channelBodyJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> listJYHttpData) {
                        // Only a result with at least one guide replaces the list and rebuilds the
                        // rows. A null or empty result ends the refresh as failed and leaves the
                        // rows already shown untouched.
                        if (listJYHttpData.getResult() != null && listJYHttpData.getResult().getData() != null && listJYHttpData.getResult().getData().size() > 0) {
                            if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                                ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().finishRefresh(true);
                            }
                            // The list is replaced, not merged, so pages appended to the old last
                            // guide are dropped on refresh.
                            mNewsGuideList.clear();
                            mNewsGuideList.addAll(listJYHttpData.getResult().getData());
                            initRecyclerView();
                        } else {
                            if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                                ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    // A failed request also ends the refresh as failed and keeps the current rows.
                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                            ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * True only after a refresh found a pageable last guide. The size check keeps
     * lastGuideLoadMore from indexing an empty list.
     */
    public boolean canLoadMore() {
        return canLastGuideLoadMore && mNewsGuideList.size() > 0;
    }

    public void lastGuideLoadMore() {
        if (canLoadMore()) {
            NewsGuideJson newsGuideJson = mNewsGuideList.get(mNewsGuideList.size() - 1);

            long guideId = newsGuideJson.getGuideId();
            // The cursor is the ID of the last item the last guide holds. Each page's items are
            // added to that same list below, so the next call continues from the newest item. The
            // guide's list must hold at least one item here.
            String lastOrder = newsGuideJson.getNewsList().get(newsGuideJson.getNewsList().size() - 1).getNewsId();
            int requestSize = 20;

            // Unlike loadBodyJson, the request and its callback are tied to the host activity,
            // cast from getContext() and getActivity().
            EasyHttp.post(((AppActivity)getContext()))
                    .api(new NewsGuideLoadMoreApi().setGuideId(guideId).setLastOrder(lastOrder).setPageSize(requestSize))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity)getActivity()) {

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> listJYHttpData) {
                            // The load-more state ends as succeeded before the body is checked,
                            // even when the body then reports no more data.
                            if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                                ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().finishLoadMore(true);
                            }
                            if (listJYHttpData.getResult().getData() == null || listJYHttpData.getResult().getData().getNewsList() == null) {
                                if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                                    ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().setNoMoreData(true);
                                }
                            } else {
                                // Appending to the guide's own list keeps mNewsGuideList in step
                                // with the adapter and moves the cursor for the next call.
                                newsGuideJson.getNewsList().addAll(listJYHttpData.getResult().getData().getNewsList());
                                List<NewsWrapModel> wrapModels = new ArrayList<>();
                                // Same split as in initRecyclerView: big-video items get the
                                // big-image list style, others are added as they are, each as a
                                // type-5 row.
                                if (newsGuideJson.getTemplateType().equals("app_block.news") && newsGuideJson.getTemplate().equals("sys.block.news_big_video")) {
                                    for (NewsListItemJson newsListItemJson : listJYHttpData.getResult().getData().getNewsList()) {
                                        newsListItemJson.setListStyle("sys.block.news_live_big_image");
                                        wrapModels.add(new NewsWrapModel(5, newsGuideJson, newsListItemJson));
                                    }
                                } else {
                                    for (NewsListItemJson newsListItemJson : listJYHttpData.getResult().getData().getNewsList()) {
                                        wrapModels.add(new NewsWrapModel(5, newsGuideJson, newsListItemJson));
                                    }
                                }

                                mNewsAdapter.addData(wrapModels);

                                // A short page ends paging. For example, 20 returned items allow
                                // another request, while 7 show no more data.
                                if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                                    ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().setNoMoreData(listJYHttpData.getResult().getData()
                                            .getNewsList().size() < 20);
                                }
                            }
                        }

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onFail(Exception e) {
                            // Failure ends the load-more state as failed and leaves the shown rows
                            // and the cursor unchanged.
                            super.onFail(e);
                            e.printStackTrace();
                            if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                                ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().finishLoadMore(false);
                            }

                        }
                    });
        } else {
            // With no pageable guide, the footer switches to no more data at once, without sending
            // a request.
            if (((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout() != null) {
                ((ZimeitihaoDetailActivity) getActivity()).getRefreshLayout().setNoMoreData(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the player that is currently playing is paused; the others in the list are left
        // alone.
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
        // Resets each player whose row is still attached when the fragment is destroyed.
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
        // Leaving view in a pager pauses the current video the same way onPause does. Becoming
        // visible resumes nothing here.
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
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
