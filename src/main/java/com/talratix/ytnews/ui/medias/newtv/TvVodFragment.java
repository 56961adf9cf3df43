/*
 * Shows the on-demand group list in a pull-to-refresh RecyclerView that fills only from outside
 * through setVodListBean. A pull goes up to whichever parent is a TelevisionJYFragment or a
 * TvNewFragment, and that parent calls setVodListBean or refreshFailed to end the refresh. Tapping
 * an item opens VodJYListActivity with that group's title and JSON url.
 */
package com.talratix.ytnews.ui.medias.newtv;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodEntity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.medias.tv.TelevisionJYFragment;
import com.talratix.ytnews.ui.medias.tv.VodJYListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class TvVodFragment extends AppFragment<HomeActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mVodRecyclerView;
    private TvVodAdapter mVodAdapter;
    private LinearLayout mChannelNameLayout;
    private boolean mAllChannel;

    public static TvVodFragment newInstance(boolean allChannel) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_all_channel", allChannel);
        TvVodFragment fragment = new TvVodFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_tv_vods;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.vod_refresh);
        mVodRecyclerView = findViewById(R.id.vod_recycler);
        mChannelNameLayout = findViewById(R.id.channel_name_layout);
        // Only pull-down refresh is used; there is no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With any other parent, or none, a pull does nothing and the refresh indicator
                // keeps spinning.
                if (getParentFragment() instanceof TelevisionJYFragment) {
                    ((TelevisionJYFragment) getParentFragment()).refreshVod();
                } else if (getParentFragment() instanceof TvNewFragment) {
                    ((TvNewFragment) getParentFragment()).refreshVod();
                }
            }
        });
        mVodAdapter = new TvVodAdapter(getContext());
        mVodAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Passes 0 along with the title and the group's JSON url taken from the tapped
                // item.
                VodJYListActivity.start(getActivity(), 0, mVodAdapter.getItem(position).getVod_title(), mVodAdapter.getItem(position).getJy_body_json_url());
            }
        });
        mVodRecyclerView.setAdapter(mVodAdapter);
    }

    @Override
    protected void initData() {
        // Read in initData, not initView, so the channel-name row is shown or hidden after the
        // views exist.
        mAllChannel = getArguments().getBoolean("is_all_channel");
        mChannelNameLayout.setVisibility(mAllChannel ? View.VISIBLE : View.GONE);
    }

    public void setVodListBean(List<VodEntity> vodListBeans) {
        // Replaces the adapter's whole data set and then marks the pending refresh as done, so one
        // call both fills the list and stops the spinner.
        mVodAdapter.setData(vodListBeans);
        mRefreshLayout.finishRefresh(true);
    }

    public void refreshFailed() {
        // Ends the refresh as failed and leaves the items that are already shown.
        mRefreshLayout.finishRefresh(false);
    }
}
