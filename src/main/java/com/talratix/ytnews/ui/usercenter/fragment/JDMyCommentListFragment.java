/*
 * Shows a paged list of comments fetched from JDCommentMyListApi in a pull-to-refresh
 * RecyclerView. initView wires the refresh and load-more gestures to loadCommentList, and initData
 * starts the first refresh. Each successful response either replaces or extends the adapter data,
 * while mPage records the last page number that loaded successfully so the next load-more can ask
 * for the page after it.
 */
package com.talratix.ytnews.ui.usercenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentMyListApi;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentHttpData;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentMyListEntity;
import com.talratix.ytnews.ui.news.adapter.JDCommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

public class JDMyCommentListFragment extends AppFragment<AppActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView      mRecyclerView;
    private View              mEmptyView;
    private LinearLayout      mBottomLayout;
    /**
     * Last page that loaded successfully. It starts at 1, so the first load-more after the initial
     * refresh asks for page 2.
     */
    private int               mPage        = 1;
    private JDCommentAdapter mCommentAdapter;


    public static JDMyCommentListFragment newInstance() {
        Bundle bundle = new Bundle();
        JDMyCommentListFragment fragment = new JDMyCommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_comments;
    }

    @Override
    protected void initView() {
        mEmptyView = findViewById(R.id.empty_view);
        mRefreshLayout  = findViewById(R.id.comment_refresh);
        mRecyclerView   = findViewById(R.id.comment_recycler);
        mBottomLayout   = findViewById(R.id.comment_bottom_layout);
        // The comments layout includes a bottom bar that this list does not use, so it is hidden.
        mBottomLayout.setVisibility(View.GONE);
        mCommentAdapter = new JDCommentAdapter(getActivity(), 1, true);
        mRecyclerView.setAdapter(mCommentAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCommentList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCommentList(true);
            }
        });
    }

    @Override
    protected void initData() {
        // autoRefresh fires onRefresh, so the first page loads through the same
        // loadCommentList(true) path as a pull gesture.
        mRefreshLayout.autoRefresh();
    }


    /**
     * 拉取我的跟帖列表
     */
    private void loadCommentList(boolean refresh) {
        // The next page is derived from mPage, but mPage only advances in onSucceed, so a failed
        // load-more retries the same number. For example, once page 2 has loaded, mPage is 2 and
        // the next load-more requests page 3.
        int page = mPage + 1;
        if (refresh) {
            //刷新时请求第一页
            page = 1;
        }
        EasyHttp.post(this)
                .api(new JDCommentMyListApi().setPageSize(20).setPage(page))
                .request(new HttpCallback<JDCommentHttpData<JDCommentMyListEntity>>(this) {
                    @Override
                    public void onSucceed(JDCommentHttpData<JDCommentMyListEntity> result) {
                        // A response without a data list leaves the adapter and mPage untouched
                        // and only stops the indicator with a failure state.
                        if (null != result.getData() && null != result.getData().getData()) {
                            // A refresh resets the counter to 1, and a load-more adds one, which
                            // matches the page that was requested.
                            mPage = refresh ? 1 : mPage + 1;
                            if (refresh) {
                                mCommentAdapter.setData(result.getData().getData());
                                mRefreshLayout.finishRefresh(true);
                                mEmptyView.setVisibility(mCommentAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
                            } else {
                                mCommentAdapter.addData(result.getData().getData());
                                mRefreshLayout.finishLoadMore(true);
                                mEmptyView.setVisibility(mCommentAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
                            }
                            // Fewer rows than the requested page size of 20 marks the list as
                            // exhausted. A full page of exactly 20 leaves load-more enabled, so
                            // the following request may return an empty page.
                            mRefreshLayout.setNoMoreData(result.getData().getData().size() < 20);
                        } else {
                            if (refresh) {
                                mRefreshLayout.finishRefresh(false);
                            } else {
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }
                    }

                    // Empty override, so the base callback's start handling is not run for this
                    // request.
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        // After the base failure handling, the indicator that started this request
                        // is stopped as failed, and mPage keeps its value.
                        super.onFail(e);
                        if (refresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }


                });
    }

}
