/*
 * Shows a list of TV on-demand entries in a refreshable list, with a channel-name header shown or
 * hidden by a creation argument. The fragment does not fetch data itself: pull-to-refresh asks the
 * parent fragment, TelevisionJYFragment or TvNewFragment, to reload. The parent pushes results
 * back through setVodListBean or refreshFailed, which end the refresh animation. Tapping an entry
 * opens VodJYListActivity with that entry's title and body JSON URL.
 */
package com.talratix.ytnews.ui.medias.tv;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodEntity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.medias.newtv.TvNewFragment;
import com.talratix.ytnews.ui.medias.tv.adapter.TVJYVodAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 电视点播
 */
public final class TeleJYVodFragment extends AppFragment<HomeActivity> {

    private boolean mAllChannel;

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mVodRecyclerView;

    private LinearLayout mChannelNameLayout;

    private TVJYVodAdapter mVodAdapter;

    /**
     * Use this factory, since initData reads the is_all_channel argument and a fragment built
     * without arguments has none to read.
     */
    public static TeleJYVodFragment newInstance(boolean showAllChannelName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_all_channel", showAllChannelName);
        TeleJYVodFragment vodFragment = new TeleJYVodFragment();
        vodFragment.setArguments(bundle);
        return vodFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_tv_vods;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.vod_refresh);
        mVodRecyclerView = (RecyclerView) findViewById(R.id.vod_recycler);
        mChannelNameLayout = (LinearLayout) findViewById(R.id.channel_name_layout);

        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // With any other parent, or no parent, nothing finishes this refresh, and the
            // indicator stays until setVodListBean or refreshFailed is called.
            if (getParentFragment() instanceof TelevisionJYFragment) {
                ((TelevisionJYFragment) getParentFragment()).refreshVod();
            } else if (getParentFragment() instanceof TvNewFragment) {
                ((TvNewFragment) getParentFragment()).refreshVod();
            }
        });

        mVodAdapter = new TVJYVodAdapter(getContext());
        mVodAdapter.setOnItemClickListener((recyclerView, itemView, position) -> VodJYListActivity.start(getActivity(), 0, mVodAdapter.getItem(position).getVod_title(), mVodAdapter.getItem(position).getJy_body_json_url()));
        mVodRecyclerView.setAdapter(mVodAdapter);
    }

    @Override
    protected void initData() {
        mAllChannel = getArguments().getBoolean("is_all_channel");
        mChannelNameLayout.setVisibility(mAllChannel ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the adapter contents and ends the refresh as successful; it relies on initView
     * having created both the adapter and the refresh layout.
     */
    public void setVodListBean(List<VodEntity> list) {
        mVodAdapter.setData(list);
        mRefreshLayout.finishRefresh(true);
    }

    public void refreshFailed() {
        mRefreshLayout.finishRefresh(false);
    }
}
