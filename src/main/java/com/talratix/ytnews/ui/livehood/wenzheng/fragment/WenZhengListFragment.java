/*
 * Shows a paged list of entries from the list API in a refresh layout, 20 items per request, and
 * opens the detail screen for a tapped item. `page` is the state shared by the refresh listener
 * and the request callbacks. A refresh sets it to 0 and requests server page 1, and a load-more
 * requests the page after the last one that loaded. Each successful response either replaces the
 * adapter data or appends to it, and then advances `page`. `initData` only triggers the first
 * refresh.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengEntity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengDetailActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengListActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.adapter.WenZhengAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class WenZhengListFragment extends AppFragment<WenZhengListActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private WenZhengAdapter mWenZhengAdapter;

    /**
     * Count of pages loaded so far; 0 means the next response replaces the list. After two
     * successful loads it is 2, so the next request asks for p=3.
     */
    int page = 0;

    public static WenZhengListFragment newInstance() {
        Bundle args = new Bundle();
        WenZhengListFragment fragment = new WenZhengListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_wenzhenglist;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.wenzheng_refresh);
        mRecyclerView = findViewById(R.id.wenzheng_recycler);
        mWenZhengAdapter = new WenZhengAdapter(getActivity());
        mWenZhengAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Passes the tapped item's id and its two other identifying fields to the detail
                // screen.
                WenZhengDetailActivity.start(getActivity(),
                        mWenZhengAdapter.getItem(position).getId(),
                        mWenZhengAdapter.getItem(position).getEnorth_pre_newsid(),
                        mWenZhengAdapter.getItem(position).getEnorth_block_id());
            }
        });
        mRecyclerView.setAdapter(mWenZhengAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading so the response takes the replace path, and clear
                // no-more-data so load-more works again after a short last page.
                page = 0;
                mRefreshLayout.setNoMoreData(false);
                loadWenzhengList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses `page` unchanged, which after N loaded pages requests page N+1.
                loadWenzhengList();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts a refresh through the listener above, so the first page goes through the same
        // `page` = 0 path as a pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }

    private void loadWenzhengList() {
        EasyHttp.get(this)
                .api(new YTSKWenZhengListApi()
                        .setP(page + 1)
                        .setPageSize(20))
                .request(new HttpCallback<JDHttpData<List<WenZhengEntity>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDHttpData<List<WenZhengEntity>> data) {
                        super.onSucceed(data);
                        // A null list is treated as a failure, and `page` is not advanced, so the
                        // next attempt asks for the same page.
                        if (data.getData() != null) {
                            // `page` is still 0 here only for the response to a refresh.
                            if (page == 0) {
                                mRefreshLayout.finishRefresh(true);
                                mWenZhengAdapter.setData(data.getData());
                            } else {
                                mRefreshLayout.finishLoadMore(true);
                                mWenZhengAdapter.addData(data.getData());
                            }
                            // A response shorter than the page size marks the end; for example, 13
                            // items disables load-more. A full last page of exactly 20 allows one
                            // more request.
                            mRefreshLayout.setNoMoreData(data.getData().size() < 20);
                            // Advanced only after data arrives, never on failure.
                            page++;
                        } else {
                            if (page == 0) {
                                mRefreshLayout.finishRefresh(false);
                            } else {
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        // Ends whichever indicator is running, chosen by whether this was the
                        // first page.
                        if (page == 0) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });

    }
}
