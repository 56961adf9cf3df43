/*
 * Shows a paged list of messages requested from the message-list API with message type 7, in a
 * RecyclerView inside a SmartRefreshLayout. Pull-to-refresh resets the page counter to 0 and
 * reloads, and load-more asks for the next page. A successful response replaces the list when the
 * counter is 0 and appends to it otherwise, then advances the counter. Each row shows time, title,
 * content and an icon, and a tap opens the message detail screen with the record's batch number.
 */
package com.talratix.ytnews.ui.usercenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCMessageListApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.message.JDUCMessageListEntity;
import com.talratix.ytnews.ui.usercenter.activity.MessageDetailActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyMessageSystemFragment extends AppFragment<MyMessageActivity> {

    public static MyMessageSystemFragment newInstance() {
        Bundle args = new Bundle();
        MyMessageSystemFragment fragment = new MyMessageSystemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Counts pages already loaded, zero-based; the request sends mCurrentPage + 1, so the server
     * sees pages starting at 1. It only advances after a usable response, so a failed load-more
     * asks for the same page again.
     */
    private int mCurrentPage = 0;//第1页
    private int mPageSize = 20;

    private MyMessageSystemAdapter mAdapter;

    private RecyclerView mMessageRecycler;

    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_message_system;
    }

    @Override
    protected void initView() {
        mMessageRecycler = (RecyclerView) findViewById(R.id.message_recycler);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Resetting to 0 before the request makes the next success replace the list rather than
        // append to it.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 0;
                getMyMessageSystem();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMyMessageSystem();
            }
        });
        // Load-more stays off while the rows do not fill the screen, so a short first page never
        // triggers a second request on its own.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        mAdapter = new MyMessageSystemAdapter(null);
        mMessageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mCurrentPage = 0;
        getMyMessageSystem();
    }

    /**
     * Shared by initial load, refresh and load-more. For example, with mPageSize 20 and
     * mCurrentPage 2 it requests current=3, size=20, appends the records, then sets mCurrentPage
     * to 3.
     */
    private void getMyMessageSystem() {
        JDUCMessageListApi messageListApi = new JDUCMessageListApi();
        messageListApi.setMessageType(7).setSize(mPageSize).setCurrent(mCurrentPage + 1);
        EasyHttp.get(this)
                .api(messageListApi)
                .request(new HttpCallback<JDUCHttpData<JDUCMessageListEntity>>(this) {

                    @Override
                    public void onSucceed(JDUCHttpData<JDUCMessageListEntity> result) {
                        // Missing data or records end both indicators as failed and leave the list
                        // and page counter unchanged.
                        if (result.getData() == null || result.getData().getRecords() == null) {
                            mRefreshLayout.finishRefresh(false);
                            mRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        if (mCurrentPage == 0) {
                            mAdapter.setNewData(result.getData().getRecords());
                        } else {
                            mAdapter.addData(result.getData().getRecords());
                        }
                        mCurrentPage++;
                        // Both indicators are finished because the callback cannot tell whether a
                        // refresh or a load-more started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }


    /**
     * Binds each message record into the system-message row layout.
     */
    private static class MyMessageSystemAdapter extends BaseQuickAdapter<JDUCMessageListEntity.RecordsDTO, BaseViewHolder> {

        public MyMessageSystemAdapter(List<JDUCMessageListEntity.RecordsDTO> data) {
            super(R.layout.jd_item_sys_message, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, JDUCMessageListEntity.RecordsDTO bean) {
            holder.setText(R.id.item_time, bean.getMessageCreateTime());
            holder.setText(R.id.item_title, bean.getMessageTitle());
            holder.setText(R.id.item_content, bean.getMessageContent());
            // The listener is set on every bind, so a recycled row always opens the batch number
            // of the record it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDetailActivity.start(mContext, bean.getBatchNo());
                }
            });

            GlideApp.with(mContext).load(bean.getIconUrl()).into((ImageView) holder.getView(R.id.item_icon));
        }
    }

}
