/*
 * Shows one channel's VOD programs in a pull-to-refresh list. A pull asks the parent
 * TelevisionFragment to refresh, and the parent answers through setVodListBean or refreshFailed,
 * which ends the refresh either way. Tapping a program opens VodListActivity for it.
 */
package com.talratix.ytnews.ui.medias.tv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.VodListApi;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.medias.tv.adapter.TVVodAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * @Description 电视点播
 */
public final class TeleVodFragment extends AppFragment<HomeActivity> {

    public static TeleVodFragment newInstance() {
        return new TeleVodFragment();
    }

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mVodRecyclerView;
    private TVVodAdapter mVodAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_tv_vods;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.vod_refresh);
        mVodRecyclerView = findViewById(R.id.vod_recycler);

        // Only pull-to-refresh is used, since the whole list is set at once.
        mRefreshLayout.setEnableLoadMore(false);
        // The refresh handler casts the parent to TelevisionFragment, so this fragment must be
        // hosted as that fragment's child.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((TelevisionFragment) getParentFragment()).refreshVod();
            }
        });

        mVodAdapter = new TVVodAdapter(getContext());
        mVodAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Items exist only after a non-null bean has been set, so channelBean is non-null
                // here. The tapped program is passed on with 0 and the channel name.
                VodListActivity.start(getActivity(), 0, channelBean.getChannelName(), (VodListApi.Bean.Program) mVodAdapter.getItem(position));
            }
        });

        mVodRecyclerView.setAdapter(mVodAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * The entry last passed to setVodListBean; it is null before the first call or when no channel
     * matched.
     */
    private VodListApi.Bean channelBean;

    /**
     * Needs initView to have run, since it uses the adapter and refresh layout. Replaces the list
     * and ends any refresh as a success. A null bean empties the list.
     */
    public void setVodListBean(VodListApi.Bean bean) {
        this.channelBean = bean;
        mVodAdapter.setData(this.channelBean == null ? null : this.channelBean.getProgram());
        mRefreshLayout.finishRefresh(true);
    }

    /**
     * Called when the VOD request fails, so the spinner stops and shows failure while the current
     * list stays.
     */
    public void refreshFailed() {
        mRefreshLayout.finishRefresh(false);
    }
}
