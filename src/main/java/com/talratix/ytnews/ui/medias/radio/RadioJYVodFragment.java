/*
 * Shows the on-demand list in a recycler with pull-to-refresh and no load-more. A refresh asks the
 * parent RadioJYFragment to reload, and the parent answers through setVodListBean or
 * refreshFailed, which end the refresh indicator. Tapping an item opens VodJYListActivity with
 * that item's title and body JSON URL.
 */
package com.talratix.ytnews.ui.medias.radio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodEntity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.medias.tv.VodJYListActivity;
import com.talratix.ytnews.ui.medias.tv.adapter.TVJYVodAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@SuppressWarnings("ALL")
public final class RadioJYVodFragment
        extends AppFragment<HomeActivity> {
	
	private SmartRefreshLayout mRefreshLayout;
	private RecyclerView mVodRecyclerView;
	
	private TVJYVodAdapter mVodAdapter;
	
	public static RadioJYVodFragment newInstance() {
		return new RadioJYVodFragment();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.jd_fragment_radio_vods;
	}
	
	@Override
	protected void initView() {
		this.mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.vod_refresh);
		this.mVodRecyclerView = (RecyclerView) findViewById(R.id.radio_vod_recycler);
		mRefreshLayout.setEnableLoadMore(false);
		// The cast assumes this fragment is a child of RadioJYFragment, as that parent's pager
		// sets it up.
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				((RadioJYFragment) getParentFragment()).refreshVod();
			}
		});
		//点播列表
		mVodAdapter = new TVJYVodAdapter(getContext());
		mVodAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
				//打开点播节目列表
				VodJYListActivity.start(getActivity(),
				                         1,
				                         mVodAdapter.getItem(position).getVod_title(),
				                         mVodAdapter.getItem(position).getJy_body_json_url());
			}
		});
		mVodRecyclerView.setAdapter(mVodAdapter);
		
	}
	
	@Override
	protected void initData() {
	
	}
	
	/**
	 * Replaces the whole list and ends the refresh as successful; also used for the first load,
	 * when no refresh is running.
	 */
	public void setVodListBean(List<VodEntity> vodFragmentList) {
		mVodAdapter.setData(vodFragmentList);
		mRefreshLayout.finishRefresh(true);
	}
	
	public void refreshFailed() {
		mRefreshLayout.finishRefresh(false);
	}
}
