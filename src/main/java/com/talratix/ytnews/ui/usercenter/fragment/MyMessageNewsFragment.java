/*
 * Shows pushed news grouped by push date, loaded in two stages. getMyMessageNews fetches the list
 * of date entries in one response; each entry's news items are fetched from its JSON URL only when
 * its row attaches to the window, and are stored on that entry. mPushDateList is the same list the
 * adapter shows, so refreshTopDate and the attach hook read it by adapter position. A header text
 * view mirrors the date of the first visible row and is updated on every scroll and after each
 * load.
 */
package com.talratix.ytnews.ui.usercenter.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.MyMessageNewsListApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;
import com.talratix.ytnews.widget.MeasureHeightRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyMessageNewsFragment extends AppFragment<MyMessageActivity> {

    private TextView mTopDateView;
    private RecyclerView mMessageRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private MyMessageNewsAdapter mAdapter;
    /**
     * Holds the same instance that is passed to the adapter, so adapter positions index straight
     * into it. Replaced on each successful refresh.
     */
    private List<MyMessageNewsListApi.Bean> mPushDateList;

    public static MyMessageNewsFragment newInstance() {
        Bundle args = new Bundle();
        MyMessageNewsFragment fragment = new MyMessageNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mTopDateView = findViewById(R.id.item_date);
        mMessageRecycler = findViewById(R.id.message_recycler);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMyMessageNews();
            }
        });
        // The whole date list arrives in one response, so only refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new MyMessageNewsAdapter(null);
        mMessageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageRecycler.setAdapter(mAdapter);
        mMessageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the header date in step with whichever row is now at the top.
                refreshTopDate();
            }
        });
    }

    @Override
    protected void initData() {
        getMyMessageNews();
    }

    /**
     * Reads the first visible adapter position and shows that entry's date. With three entries and
     * row 1 at the top, the header shows entry 1's date; a position of -1 (no rows laid out) or
     * one past the list end leaves the header unchanged.
     */
    private void refreshTopDate() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mMessageRecycler.getLayoutManager();
        int firstIdx = layoutManager.findFirstVisibleItemPosition();
        if (firstIdx >= 0 && firstIdx < mPushDateList.size() && mTopDateView != null) {
            mTopDateView.setText(mPushDateList.get(firstIdx).getDate());
        }
    }

    private void getMyMessageNews() {
        EasyHttp.get(this)
                .api(
                        new MyMessageNewsListApi()
                )
                .request(new HttpCallback<JYHttpData<List<MyMessageNewsListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<MyMessageNewsListApi.Bean>> result) {
                        super.onSucceed(result);
                        // Finished before the data check, so the spinner stops even when the
                        // response carries no data.
                        mRefreshLayout.finishRefresh();
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            mPushDateList = result.getResult().getData();
                            mAdapter.setNewData(mPushDateList);
                            // Sets the header right away instead of waiting for the first scroll.
                            refreshTopDate();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Fetches the news items for one date entry from that entry's JSON URL, then stores them on
     * the entry and redraws its row.
     */
    private void getNewsList(MyMessageNewsListApi.Bean pushDate) {
        EasyHttp.get(this)
                .api(
                        new JYJsonApi(pushDate.getJsonUrl())
                )
                .request(new HttpCallback<JYHttpData<List<NewsListItemJson>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<NewsListItemJson>> result) {
                        super.onSucceed(result);
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            // Stored on the entry itself, so the next convert of that row builds
                            // its inner list from it.
                            pushDate.setNewsList(result.getResult().getData());
                            // Looks the entry up again because a refresh may have replaced
                            // mPushDateList while the request was running. If no match is found,
                            // indexOf gives -1 and no row is notified.
                            int position = mPushDateList.indexOf(pushDate);
                            if (position >= 0) {
                                // Re-runs convert for that row only, which rebuilds the inner
                                // adapter from the stored news list.
                                mAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_message_news;
    }

    /**
     * Each row shows one push date and a nested list of that date's news.
     */
    private class MyMessageNewsAdapter extends BaseQuickAdapter<MyMessageNewsListApi.Bean, BaseViewHolder> {

        public MyMessageNewsAdapter(List<MyMessageNewsListApi.Bean> data) {
            super(R.layout.jd_item_push_message_news, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MyMessageNewsListApi.Bean bean) {
            helper.setText(R.id.item_date, bean.getDate());
            MeasureHeightRecyclerView newsRecycler = (MeasureHeightRecyclerView) helper.getView(R.id.item_news_recycler);
            // Each news item is wrapped one-to-one, with the fixed value 5 and null as the first
            // two constructor arguments. While the entry's news list is null, the nested list
            // stays empty.
            List<NewsWrapModel> dataList = new ArrayList<>();
            if (bean.getNewsList() != null) {
                for (int i = 0; i < bean.getNewsList().size(); i++) {
                    dataList.add(new NewsWrapModel(5, null, bean.getNewsList().get(i)));
                }
            }
            // A new NewsAdapter is built on every bind, so a rebound row always shows the entry's
            // current news list.
            NewsAdapter newsAdapter = new NewsAdapter(mContext);
            newsAdapter.setData(dataList);
            newsRecycler.setAdapter(newsAdapter);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Triggers the lazy fetch when a row becomes visible and its entry has no news yet. An
            // entry whose fetched list is empty is requested again each time its row reattaches.
            if (mPushDateList.get(holder.getLayoutPosition()).getNewsList() == null ||
                    mPushDateList.get(holder.getLayoutPosition()).getNewsList().isEmpty()) {
                getNewsList(mPushDateList.get(holder.getLayoutPosition()));
            }
        }
    }

}
