/*
 * Shows a live page: a pull-to-refresh list of live items, with an optional header of slow-live
 * cards above it. initData and every pull-to-refresh fetch the main JSON, and also a second JSON
 * when a slow-live URL was given. From each response only the last NewsGuideJson in the list is
 * used. mNewsGuideJson holds the guide currently shown and its growing news list. Loading more
 * posts that guide's id and the id of its last item, then appends the returned page to both the
 * list and the adapter. The slow-live header is built on the first successful slow-live load, and
 * later loads only replace its card data.
 */
package com.talratix.ytnews.ui.medias.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.talratix.widget.layout.WrapRecyclerView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.medias.live.adapter.LiveAdapter;
import com.talratix.ytnews.ui.medias.live.adapter.SlowLiveCardAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   : 直播
 */
public final class LiveJYFragment extends AppFragment<AppActivity> {

    /**
     * The arguments are stored under string keys that initView reads back. Passing a null or empty
     * slowLiveJsonUrl turns off the slow-live request and its header.
     */
    public static LiveJYFragment newInstance(String jsonUrl, String slowLiveJsonUrl, int initIndex) {
        Bundle bundle = new Bundle();
        LiveJYFragment fragment = new LiveJYFragment();
        bundle.putInt("initIndex", initIndex);
        bundle.putString("jsonUrl", jsonUrl);
        bundle.putString("slowLiveJsonUrl", slowLiveJsonUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int mInitIndex;
    private String mJsonUrl;
    private String mSlowLiveJsonUrl;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private LiveAdapter mAdapter;

    /**
     * The last guide from the slow-live response, filtered down to items with audio or video.
     * initSlowLiveHeader reads it, so it must be set before that method runs.
     */
    private NewsGuideJson mSlowLiveNewsGuideJson;
    /**
     * Stays null until the header is first built. Its nullness decides whether a slow-live result
     * creates the header or only refreshes it.
     */
    private SlowLiveCardAdapter mSlowLiveCardAdapter;
    /**
     * The guide shown in the main list. Its news list grows with each load-more page, and its last
     * item supplies the paging cursor.
     */
    private NewsGuideJson mNewsGuideJson;
    private View mHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_live;
    }

    @Override
    protected void initView() {
        // Assumes the fragment was created through newInstance, because getArguments() is read
        // without a null check.
        mInitIndex = getArguments().getInt("initIndex");
        mJsonUrl = getArguments().getString("jsonUrl");
        mSlowLiveJsonUrl = getArguments().getString("slowLiveJsonUrl");
        mRefreshLayout = findViewById(R.id.shortvideo_refreshlayout);
        mRecyclerView = findViewById(R.id.shortvideo_recycler);
        mAdapter = new LiveAdapter(getActivity());
        // A refresh reloads both feeds, while load more pages only the main feed.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                lastGuideLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBodyJson();
                // The same emptiness check as in initData, so no slow-live request goes out
                // without a URL.
                if (!TextUtils.isEmpty(mSlowLiveJsonUrl)) {
                    loadSlowLiveBodyJson();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadBodyJson();
        if (!TextUtils.isEmpty(mSlowLiveJsonUrl)) {
            loadSlowLiveBodyJson();
        }
    }

    /**
     * Requires mSlowLiveNewsGuideJson to be non-null. Because the header is inflated with a null
     * parent, the root layout params from the header XML are not applied.
     */
    private void initSlowLiveHeader() {
        mHeaderView = getLayoutInflater().inflate(R.layout.jd_header_slowlive, null);
        RecyclerView mSlowRecyclerView = mHeaderView.findViewById(R.id.slowlive_recycler);
        // The assignment inside the call sets the field first, so setData on the next line and
        // later null checks both see the new adapter.
        mSlowRecyclerView.setAdapter(mSlowLiveCardAdapter = new SlowLiveCardAdapter(getActivity()));
        mSlowLiveCardAdapter.setData(mSlowLiveNewsGuideJson.getNewsList());
        // The header is added to the wrapping RecyclerView, so the cards scroll together with the
        // live items below them.
        mRecyclerView.addHeaderView(mHeaderView);
    }

    private void loadSlowLiveBodyJson() {
        EasyHttp.get(this)
                .api(new JYJsonApi(mSlowLiveJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        // An empty or missing result leaves the current header as it is. This
                        // request never ends the refresh animation; only the main feed's callbacks
                        // do that.
                        if (result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                            // Takes the last guide in the list. For example, a response with three
                            // guides uses the one at index 2.
                            mSlowLiveNewsGuideJson = result.getResult().getData().get(result.getResult().getData().size() - 1);
                            //只保留带音视频的数据
                            List<NewsListItemJson> newsListItemJsons = new ArrayList<>();
                            for (NewsListItemJson listItemJson : mSlowLiveNewsGuideJson.getNewsList()) {
                                // An item is kept only if it has clobs with a non-empty
                                // video-or-audio value. For example, items [video, text-only,
                                // audio] become [video, audio].
                                if (listItemJson.getClobs() != null && !TextUtils.isEmpty(listItemJson.getClobs().getVideoOrAudio())) {
                                    newsListItemJsons.add(listItemJson);
                                }
                            }
                            mSlowLiveNewsGuideJson.setNewsList(newsListItemJsons);
                            // The first success builds the header. Later successes only swap the
                            // card data, so a second header is never added.
                            if (mSlowLiveCardAdapter == null) {
                                initSlowLiveHeader();
                            } else {
                                mSlowLiveCardAdapter.setData(mSlowLiveNewsGuideJson.getNewsList());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure is only logged, and the header keeps whatever it showed
                        // before.
                        e.printStackTrace();
                    }
                });
    }

    private void loadBodyJson() {
        // Clears any earlier no-more-data state so that load more is enabled again after a
        // refresh.
        mRefreshLayout.setNoMoreData(false);
        EasyHttp.get(this)
                .api(new JYJsonApi(mJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {

                        // An empty response ends the refresh as failed and keeps the old list and
                        // the old mNewsGuideJson.
                        if (result.getResult() == null || result.getResult().getData() == null || result.getResult().getData().size() <= 0) {
                            mRefreshLayout.finishRefresh(false);
                            return;
                        }

                        mRefreshLayout.finishRefresh(true);

                        // Replaces the current guide, so the next load-more continues from this
                        // guide's id and last item, not from pages loaded earlier.
                        mNewsGuideJson = result.getResult().getData().get(result.getResult().getData().size() - 1);
                        mNewsGuideJson.setNewsList(mNewsGuideJson.getNewsList());

                        mAdapter.setData(mNewsGuideJson.getNewsList());
                        mAdapter.setNewsGuideJson(mNewsGuideJson);
                        mRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // A failed refresh ends the animation and keeps the list as it is.
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * Pages by cursor rather than by page number: it sends the current guide id, the news id of
     * the last item in its list, and a page size of 20.
     */
    public void lastGuideLoadMore() {
        // 首次数据尚未加载成功时无法确定分页位置
        if (mNewsGuideJson == null || mNewsGuideJson.getNewsList() == null || mNewsGuideJson.getNewsList().isEmpty()) {
            mRefreshLayout.finishLoadMore(false);
            return;
        }
        long guideId = mNewsGuideJson.getGuideId();
        // The cursor is the last item currently held, so it moves forward after each appended
        // page.
        String lastOrderId = mNewsGuideJson.getNewsList().get(mNewsGuideJson.getNewsList().size() - 1).getNewsId();
        EasyHttp.post((AppActivity) getContext())
                .api(new NewsGuideLoadMoreApi()
                        .setGuideId(guideId)
                        .setLastOrder(lastOrderId)
                        .setPageSize(20))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> data) {
                        // A successful response ends the load even when it holds no news list.
                        // That case only sets no-more-data.
                        mRefreshLayout.finishLoadMore(true);
                        if (data.getResult() == null || data.getResult().getData() == null || data.getResult().getData().getNewsList() == null) {
                            mRefreshLayout.setNoMoreData(true);
                        } else {
                            // The page is appended to the model list as well as to the adapter, so
                            // the next call builds its cursor from the newest item.
                            mNewsGuideJson.getNewsList().addAll(data.getResult().getData().getNewsList());
                            mAdapter.addData(data.getResult().getData().getNewsList());
                            // A page with fewer than 20 items ends paging. For example, 12 items
                            // or an empty list set no-more-data, while exactly 20 items leave load
                            // more enabled.
                            mRefreshLayout.setNoMoreData(data.getResult().getData().getNewsList().size() < 20);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        // A failed load ends the animation and leaves the list unchanged, so the
                        // user can pull up again to retry.
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }
}
