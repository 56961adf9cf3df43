/*
 * Shows video news from one guide as a two-column grid; the guide is found through a JSON URL
 * passed in the fragment arguments. Refresh takes two steps: loadBodyJson fetches the guide list
 * and keeps its last guide, then calls loadNews(true) for that guide's news. Load-more calls
 * loadNews(false) directly, using the last item's news id as the order cursor. Each page is
 * filtered to items whose first video has a URL, shuffled, then set into or appended to the
 * adapter. Tapping an item opens TikTokJYActivity with a window of at most 40 items around it.
 */
package com.talratix.ytnews.ui.medias.shortvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.dou.NewsRandomUtil;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.medias.shortvideo.adapter.ShortVideoJYAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class ShortVideoJYFragment extends AppFragment<HomeActivity> {

    /**
     * Address of the guide list, read from the "jsonUrl" argument.
     */
    private String mJsonUrl;
    private int mInitIndex;
    /**
     * Stays null until loadBodyJson succeeds; loadNews needs it for the guide id.
     */
    private NewsGuideJson mNewsGuideJson;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShortVideoJYAdapter mAdapter;

    /**
     * initView reads these keys back from getArguments() with no null check. A fragment built
     * without this factory therefore has null arguments, and initView throws.
     */
    public static ShortVideoJYFragment newInstance(String json, int initIndex) {
        Bundle bundle = new Bundle();
        ShortVideoJYFragment fragment = new ShortVideoJYFragment();
        bundle.putString("jsonUrl", json);
        bundle.putInt("initIndex", initIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_shortvideo;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        mInitIndex = bundle.getInt("initIndex");
        mJsonUrl = bundle.getString("jsonUrl");
        mRefreshLayout = findViewById(R.id.shortvideo_refreshlayout);
        mRecyclerView = findViewById(R.id.shortvideo_recycler);
        mAdapter = new ShortVideoJYAdapter(getActivity());
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // With 40 or fewer items, the whole list is passed and index stays the tapped
                // position. With more than 40, a window is cut. Size 100 and position 10 give
                // items 0–39 at index 10. Size 100 and position 50 give items 30–69, where the
                // tapped item sits at index 20. Size 50 and position 45 give items 25–49, still at
                // index 20.
                int index = position;
                ArrayList<NewsListItemJson> list = new ArrayList<>();

                if (mAdapter.getData().size() > 40) {
                    if (position < 20) {
                        list.addAll(mAdapter.getData().subList(0, 40));
                    } else {
                        list.addAll(mAdapter.getData().subList(position - 20, Math.min(position + 20, mAdapter.getData().size())));
                        index = 20;
                    }
                } else {
                    list.addAll(mAdapter.getData());
                }
                // The guide id goes to the player along with the windowed list and the tapped
                // item's index in it.
                TikTokJYActivity.start(getActivity(), mNewsGuideJson.getGuideId(), list, index, false);
            }
        });
        // Refresh fetches the guide again before loading its news, while load-more reuses the
        // current guide.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadBodyJson();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNews(false);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        mRefreshLayout.autoRefresh();
    }

    private void loadBodyJson() {
        // Clears any earlier end-of-data state so the footer can load again after a refresh.
        mRefreshLayout.setNoMoreData(false);
        JYJsonApi jsonApi = new JYJsonApi(mJsonUrl);
        EasyHttp.get(this).api(jsonApi)
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> data) {
                        // An empty or missing guide list closes the refresh as failed and keeps
                        // the previous guide and items.
                        if (data.getResult() == null
                                || data.getResult().getData() == null
                                || data.getResult().getData().size() <= 0) {
                            mRefreshLayout.finishRefresh(false);
                            return;
                        }
                        // The last guide in the returned list is the one used.
                        mNewsGuideJson = data.getResult().getData().get(data.getResult().getData().size() - 1);
                        // The header stays open until loadNews's callback finishes the refresh.
                        loadNews(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * Without a guide, load-more closes its footer as failed and no request is made.
     */
    public void loadNews(boolean isRefresh) {
        if (mNewsGuideJson == null) {
            if (!isRefresh) mRefreshLayout.finishLoadMore(false);
            return;
        }
        long guid_id = mNewsGuideJson.getGuideId();
        String last_order_id = null;
        // The cursor is the news id of the last shown item; a refresh sends none.
        if (!isRefresh && mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            last_order_id = mAdapter.getData().get(mAdapter.getData().size() - 1).getNewsId();
        }
        EasyHttp.post(this)
                .api(new NewsGuideLoadMoreApi()
                        .setGuideId(guid_id)
                        .setLastOrder(last_order_id)
                        .setPageSize(99))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> data) {
                        if (isRefresh) {
                            // The indicator closes as success before the body is checked, so a
                            // missing news list still ends it normally.
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore(true);
                        }
                        if (data.getResult().getData() == null
                                || data.getResult().getData().getNewsList() == null) {
                            // A missing news list turns load-more off.
                            mRefreshLayout.setNoMoreData(true);
                            return;
                        }
                        List<NewsListItemJson> list = checkNewsVideo(data.getResult().getData().getNewsList());
                        // If every item fails the video check, the adapter is left unchanged, but
                        // the end-of-data flag below still uses the raw count.
                        if (!list.isEmpty()) {
                            // 随机刷新新闻顺序
                            ArrayList<NewsListItemJson> result = NewsRandomUtil.randomNewsList(list);
                            if (isRefresh) {
                                mAdapter.setData(result);
                            } else {
                                mAdapter.addData(result);
                            }
                        }
                        // A full page of 99 raw items means more may follow. For example, 99
                        // returned with 10 playable adds 10 items and keeps load-more on, while 50
                        // returned ends it.
                        mRefreshLayout.setNoMoreData(data.getResult().getData().getNewsList().size() >= 99 ? false : true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });

    }

    /**
     * Returns a new list that keeps, in their original order, the items whose first video has a
     * non-empty URL. An item that throws while being checked is logged and dropped. Empty input
     * gives an empty list.
     */
    private List<NewsListItemJson> checkNewsVideo(List<NewsListItemJson> list) {
        List<NewsListItemJson> videolist = new ArrayList<>();
        for (NewsListItemJson newsListItemJson : list) {
            try {
                if (newsListItemJson.getVideos() != null
                        && newsListItemJson.getVideos().size() > 0
                        && newsListItemJson.getVideos().get(0) != null
                        && !TextUtils.isEmpty(newsListItemJson.getVideos().get(0).getUrl())) {
                    videolist.add(newsListItemJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videolist;
    }
}
