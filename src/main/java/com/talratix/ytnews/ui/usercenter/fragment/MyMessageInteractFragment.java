/*
 * Shows a paged list of user-center messages requested with message type 3, with pull-to-refresh
 * and load-more. initView wires the refresh layout and the adapter. initData and the refresh
 * listener reset mCurrentPage to 0 before calling getMyMessageSystem, while load-more calls it
 * with the counter kept. On success the first page replaces the adapter's data, later pages are
 * appended, and only then does the counter advance. Tapping a row posts a read request for its
 * batch number and opens the comment screen.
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
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCMessageListApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCMessageReadApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.message.JDUCMessageListEntity;
import com.talratix.ytnews.ui.usercenter.activity.MyCommentActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

public class MyMessageInteractFragment extends AppFragment<MyMessageActivity> {

    private RecyclerView mMessageRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private MyMessageInteractAdapter mAdapter;
    /**
     * Count of pages already shown, not the page being requested. Each request asks for
     * mCurrentPage + 1, so 0 means nothing is loaded yet and the next request is page 1.
     */
    private int mCurrentPage = 0;
    /**
     * Sent as the page size on every list request.
     */
    private int mPageSize = 20;

    public static MyMessageInteractFragment newInstance() {
        Bundle args = new Bundle();
        MyMessageInteractFragment fragment = new MyMessageInteractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mMessageRecycler = findViewById(R.id.message_recycler);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reset makes onSucceed take the mCurrentPage == 0 branch, so the response
                // replaces the list instead of being appended.
                mCurrentPage = 0;
                getMyMessageSystem();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here. With two pages loaded (mCurrentPage 2), this requests page 3 and
                // its records are appended.
                getMyMessageSystem();
            }
        });
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Starts with no data and is filled by the first successful response.
        mAdapter = new MyMessageInteractAdapter(null);
        mMessageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mCurrentPage = 0;
        getMyMessageSystem();
    }

    private void getMyMessageSystem() {
        EasyHttp.get(this)
                .api(
                        new JDUCMessageListApi()
                                .setMessageType(3)
                                .setSize(mPageSize)
                                .setCurrent(mCurrentPage + 1)
                )
                .request(new HttpCallback<JDUCHttpData<JDUCMessageListEntity>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<JDUCMessageListEntity> result) {
                        // A response with null data or null records counts as a failure. Both
                        // indicators finish with false and the counter stays put, so the next
                        // load-more asks for the same page again.
                        if (result.getData() != null && result.getData().getRecords() != null) {
                            if (mCurrentPage == 0) {
                                mAdapter.setNewData(result.getData().getRecords());
                            } else {
                                mAdapter.addData(result.getData().getRecords());
                            }
                            // Advanced only after the records are in the adapter, so a failed
                            // request never skips a page.
                            mCurrentPage++;
                            // Both are finished because this one callback serves both the refresh
                            // and the load-more gesture.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh(false);
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback handles the error first; then both indicators are
                        // stopped as failed so neither spinner stays open.
                        super.onFail(e);
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * 消息已读
     */
    public void readMessage(String batchNo) {
        // Bound to an ApplicationLifecycle instead of this fragment, and every callback hook is
        // empty, so the result is ignored.
        EasyHttp.post(new ApplicationLifecycle())
                .api(new JDUCMessageReadApi().setBatchNo(batchNo))
                .request(new HttpCallback<JDUCHttpData<Void>>(null) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(JDUCHttpData<Void> result) {


                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_message_system;
    }

    /**
     * Binds each message record to a row and makes the whole row clickable.
     */
    private class MyMessageInteractAdapter extends BaseQuickAdapter<JDUCMessageListEntity.RecordsDTO, BaseViewHolder> {

        public MyMessageInteractAdapter(List<JDUCMessageListEntity.RecordsDTO> data) {
            super(R.layout.jd_item_sys_message, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, JDUCMessageListEntity.RecordsDTO bean) {
            helper.setText(R.id.item_time, bean.getMessageCreateTime());
            helper.setText(R.id.item_title, bean.getMessageTitle());
            helper.setText(R.id.item_content, bean.getMessageContent());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read request and the screen change run together; opening the comment
                    // screen does not wait for the read result.
                    readMessage(bean.getBatchNo());
                    MyCommentActivity.start(mContext);
                }
            });
            // Loads the message icon into the row's image view on every bind.
            GlideApp.with(mContext)
                    .load(bean.getIconUrl())
                    .into((ImageView)helper.getView(R.id.item_icon));
        }
    }

}
