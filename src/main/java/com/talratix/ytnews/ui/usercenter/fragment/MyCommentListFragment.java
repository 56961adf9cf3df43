/*
 * Shows comments from MyCommentListApi with pull-to-refresh and load-more, paging by cursor
 * instead of page number. Each load-more sends the comment id of the last loaded item, and a
 * refresh sends 0 to start from the top. initView connects the gestures to loadCommentList and
 * initData triggers the first refresh.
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
import com.talratix.ytnews.http.jyhttp.api.MyCommentListApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.comment.CommentModel;
import com.talratix.ytnews.ui.news.adapter.CommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class MyCommentListFragment extends AppFragment<AppActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView      mRecyclerView;
    private View              mEmptyView;
    private LinearLayout      mBottomLayout;
    private CommentAdapter mCommentAdapter;


    public static MyCommentListFragment newInstance() {
        Bundle bundle = new Bundle();
        MyCommentListFragment fragment = new MyCommentListFragment();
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
        // The shared comments layout's bottom bar is not used by this list and is hidden.
        mBottomLayout.setVisibility(View.GONE);
        mCommentAdapter = new CommentAdapter(getActivity(), 1, true);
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
        // autoRefresh fires onRefresh, so the first load runs through loadCommentList(true).
        mRefreshLayout.autoRefresh();
    }


    /**
     * 拉取跟帖列表
     */
    private void loadCommentList(boolean refresh) {
        // Cursor for the request: 0 on refresh or when the adapter is empty, otherwise the last
        // item's comment id. For example, if the last loaded comment has id 310, load-more sends
        // lastOrder 310.
        int seriaNo = 0;
        // The count check keeps getItem from being called with index -1 when the list is empty.
        if (!refresh && mCommentAdapter.getCount() > 0) {
            seriaNo = mCommentAdapter.getItem(mCommentAdapter.getCount() - 1).getCommentId();
        }

        EasyHttp.post(this)
                .api(new MyCommentListApi()
                        .setPageSize(20)
                        .setShowActive(1)
                        .setLastOrder(seriaNo))
                .request(new HttpCallback<JYHttpData<List<CommentModel>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<CommentModel>> result) {
                        // When the result or its list is null, this branch leaves both the adapter
                        // and the refresh indicator as they are.
                        if (null != result.getResult() && null != result.getResult().getData()) {
                            if (refresh) {
                                mCommentAdapter.setData(result.getResult().getData());
                                mRefreshLayout.finishRefresh(true);
                                mEmptyView.setVisibility(mCommentAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
                            } else {
                                mCommentAdapter.addData(result.getResult().getData());
                                mRefreshLayout.finishLoadMore(true);
                                mEmptyView.setVisibility(mCommentAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
                            }
                            // Fewer rows than the page size of 20 means no more data. The next
                            // refresh evaluates the same test again and can clear the flag.
                            mRefreshLayout.setNoMoreData(result.getResult().getData().size() < 20);
                        }
                    }

                    // Empty override, so the base callback's start handling is skipped.
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Stops whichever indicator started this request, marking it failed. The
                        // adapter keeps its current rows.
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
