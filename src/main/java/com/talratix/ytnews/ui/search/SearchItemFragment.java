/*
 * Shows one tab of news search results for a keyword and a search type, paging them from the
 * server into a NewsAdapter list inside a pull-to-refresh layout. newInstance stores the type and
 * keyword in the arguments, initView reads them back and wires refresh and load-more to
 * loadSearchByType, and initData starts the first refresh. Pages are fetched by cursor: a
 * load-more sends the id of the last shown item. While registered on EventBus, between initView
 * and onDestroyView, the fragment also applies favourite and praise events to matching rows.
 */
package com.talratix.ytnews.ui.search;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.SearchNewsByTypeApi;
import com.talratix.ytnews.http.jyhttp.api.SearchTypesApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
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
 * desc: 检索类型fragment
 */
public class SearchItemFragment extends AppFragment<SearchActivity> {

    private SmartRefreshLayout  mRefreshLayout;
    private RecyclerView        mRecycler;
    private NewsAdapter         mNewsAdapter;
    /**
     * Keyword and search type come only from the arguments and stay fixed for the fragment's life;
     * every request reuses them.
     */
    private String              mKeywords;
    private SearchTypesApi.Bean mSearchType;

    /**
     * The bundle keys here must match the ones initView reads back; the type bean travels as a
     * Serializable.
     */
    public static SearchItemFragment newInstance(SearchTypesApi.Bean searchType, String keywords) {
        Bundle args = new Bundle();
        args.putSerializable("search_type", searchType);
        args.putString("keywords", keywords);
        SearchItemFragment fragment = new SearchItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_news_search;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        mKeywords = getArguments().getString("keywords");
        mSearchType = (SearchTypesApi.Bean) getArguments().getSerializable("search_type");
        mRefreshLayout = findViewById(R.id.news_search_refresh);
        mRecycler = findViewById(R.id.news_search_recycler);
        // Pull-down reloads the first page and replaces the list; pull-up appends the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadSearchByType(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadSearchByType(true);
            }
        });
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecycler.setAdapter(mNewsAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Hidden tabs ignore the event, so only the tab the user is looking at updates its rows.
        if (!isVisible() || !getUserVisibleHint()) {
            return;
        }
        if (TextUtils.isEmpty(event.getType()) || TextUtils.isEmpty(event.getNewsId())) {
            return;
        }
        // For "fav" the favourite state is updated, for "praise" the zan state; any other type is
        // ignored. Type 5 rows hold one news item, and the first match ends the whole scan; type 1
        // rows hold a guide list, where break only leaves the inner loop, so later rows are still
        // checked.
        if (event.getType().equals("fav")) {
            for (NewsWrapModel wrapModel : mNewsAdapter.getData()) {
                if (wrapModel.getModelType() == 5) {
                    if (wrapModel.getNewsItemJson() != null && wrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        wrapModel.getNewsItemJson().setFavState(event.getAction());
                        // indexOf finds the row's position so only that row is rebound.
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(wrapModel));
                        break;
                    }
                } else if (wrapModel.getModelType() == 1) {
                    if (wrapModel.getGuideJson().getNewsList() != null && wrapModel.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson newsItemJson : wrapModel.getGuideJson().getNewsList()) {
                            if (newsItemJson.getNewsId().equals(event.getNewsId())) {
                                newsItemJson.setFavState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(wrapModel));
                                break;
                            }
                        }
                    }
                }
            }
        } else if (event.getType().equals("praise")) {
            // Same search as the favourite branch, setting the praise state instead.
            for (NewsWrapModel wrapModel : mNewsAdapter.getData()) {
                if (wrapModel.getModelType() == 5) {
                    if (wrapModel.getNewsItemJson() != null && wrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        wrapModel.getNewsItemJson().setZanState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(wrapModel));
                        break;
                    }
                } else if (wrapModel.getModelType() == 1) {
                    if (wrapModel.getGuideJson().getNewsList() != null && wrapModel.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson newsItemJson : wrapModel.getGuideJson().getNewsList()) {
                            if (newsItemJson.getNewsId().equals(event.getNewsId())) {
                                newsItemJson.setZanState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(wrapModel));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The first page loads as a refresh, so the adapter starts from a replaced list.
        loadSearchByType(true);
    }

    private void loadSearchByType(boolean isRefresh) {
        // An empty cursor asks for the first page. On load-more the last row's news id is the
        // cursor, which needs that row to be type 5 with a news item; every row this fragment
        // builds is type 5.
        String lastOrder = "";
        if (!isRefresh && mNewsAdapter.getCount() > 0) {
            lastOrder = mNewsAdapter.getItem(mNewsAdapter.getCount() - 1).getNewsItemJson().getNewsId();
        }
        // Page size 20 here must match the 20 used in the no-more-data check below.
        EasyHttp.post(this).api(new SearchNewsByTypeApi().setKeywords(mKeywords)
                .setShowActive(0).setPropEname(mSearchType.getItemType()).setLastOrder(lastOrder)
                .setPageSize(20)).request(new HttpCallback<JYHttpData<List<NewsListItemJson>>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(JYHttpData<List<NewsListItemJson>> result) {
                super.onSucceed(result);
                if (result.getResult() != null && result.getResult().getData() != null) {
                    List<NewsWrapModel> newsWrapModels = new ArrayList<>();
                    for (NewsListItemJson newsListItemJson : result.getResult().getData()) {
                        // Every result is wrapped as model type 5, the single-item kind that
                        // onNewsOptionEvent and the cursor lookup expect.
                        newsWrapModels.add(new NewsWrapModel(5, null, newsListItemJson));
                    }
                    if (isRefresh) {
                        mNewsAdapter.setData(newsWrapModels);
                        mRefreshLayout.finishRefresh(true);
                    } else {
                        mNewsAdapter.addData(newsWrapModels);
                        mRefreshLayout.finishLoadMore(true);
                    }
                    // A short page ends paging: 13 items back is fewer than 20, so load-more is
                    // turned off until a refresh; a full page of 20 keeps it on.
                    mRefreshLayout.setNoMoreData(newsWrapModels.size() < 20);
                } else if (isRefresh) {
                    mRefreshLayout.finishRefresh(true);
                } else {
                    mRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Failures close whichever spinner is running with a failed state; the list is
                // left as it was.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
