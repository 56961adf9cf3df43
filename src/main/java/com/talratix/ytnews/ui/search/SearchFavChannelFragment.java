/*
 * Shows one search-result page of locally stored channels whose data matches the query, for one of
 * two group ids passed in by the search screen. The list is read from GreenDBUtils on first load
 * and again on each pull-to-refresh. Tapping a row opens the channel detail screen with that row's
 * ids and URLs and then calls finish.
 */
package com.talratix.ytnews.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoDetailActivity;
import com.talratix.ytnews.ui.zimeitihao.adapter.ZimeitiSearchAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SearchFavChannelFragment extends AppFragment<SearchActivity> {

    /**
     * The group id and query travel in the arguments bundle instead of fields, so they are still
     * there when the fragment is recreated.
     */
    public static SearchFavChannelFragment newInstance(String groupId, String keywords) {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putString("keywords", keywords);
        SearchFavChannelFragment searchNewsFragment = new SearchFavChannelFragment();
        searchNewsFragment.setArguments(bundle);
        return searchNewsFragment;
    }

    private ZimeitiSearchAdapter mAdapter;
    private SmartRefreshLayout mNewsSearchRefresh;
    private RecyclerView mNewsSearchRecycler;
    private String mKeywords;
    private String mGroupId;
    private List<GuanzhuChannelEntity> mGuanzhuChannelList;

    @Override
    protected void initView() {
        mAdapter = new ZimeitiSearchAdapter(getActivity(), false);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The tapped row's group id, name and two JSON URLs are read from the adapter's
                // current data at the clicked position.
                ZimeitihaoDetailActivity.start(getContext(),
                        mAdapter.getData().get(position).getGroupId(),
                        mAdapter.getData().get(position).getChannelName(),
                        mAdapter.getData().get(position).getJsonUrl(),
                        mAdapter.getData().get(position).getBodyJsonUrl()
                );
                finish();
            }
        });
        mNewsSearchRefresh = findViewById(R.id.news_search_refresh);
        mNewsSearchRecycler = findViewById(R.id.news_search_recycler);
        // Load-more is off because each refresh returns the whole result of one local query.
        mNewsSearchRefresh.setEnableLoadMore(false);
        mNewsSearchRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        mNewsSearchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewsSearchRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mKeywords = getArguments().getString("keywords");
        mGroupId = getArguments().getString("group_id");
        refreshData();
    }

    private void refreshData() {
        // Only the two group ids used by SearchActivity select a query; any other value leaves the
        // list as it was, which is null on the first load.
        if (mGroupId.equals("yanhaixinwen")) {
            mGuanzhuChannelList = GreenDBUtils.getInstance().queryGuanzhuChannels(mKeywords);
        } else if (mGroupId.equals("ejiahao")) {
            mGuanzhuChannelList = GreenDBUtils.getInstance().queryEjiahaoChannels(mKeywords);
        }
        mAdapter.setData(mGuanzhuChannelList);
        // Also called on the first load, when no refresh is running; it ends the pull-to-refresh
        // indicator after the new data is set.
        mNewsSearchRefresh.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_news_search;
    }
}
