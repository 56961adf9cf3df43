/*
 * Shows short-video news as a two-column grid that loads one page at a time, with pull-to-refresh
 * and load-more. initView wires the adapter, the item click and the refresh listener, and initData
 * then starts the first load. Refresh and load-more both go through loadNews, which sends the news
 * id of the last loaded item as the paging cursor. The callback either replaces or appends the
 * adapter data and closes the matching header or footer. Tapping an item opens TikTokActivity with
 * the whole loaded list and the tapped position.
 */
package com.talratix.ytnews.ui.medias.shortvideo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.YTSKNewsListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.news.News;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.dou.TikTokActivity;
import com.talratix.ytnews.ui.medias.shortvideo.adapter.ShortVideoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class ShortVideoFragment extends AppFragment<AppActivity> {

    public static ShortVideoFragment newInstance() {
        return new ShortVideoFragment();
    }

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Holds every item loaded so far; its last item supplies the cursor for the next page.
     */
    private ShortVideoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_shortvideo;
    }


    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.shortvideo_refreshlayout);
        mRecyclerView = findViewById(R.id.shortvideo_recycler);
        mAdapter = new ShortVideoAdapter(getActivity());
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Passes the full adapter list so the player can page through all loaded items,
                // starting at the tapped one.
                TikTokActivity.start(getActivity(), (ArrayList<News>) mAdapter.getData(), position);
            }
        });
        // Refresh reloads from the newest page, and load-more appends the page after the last
        // loaded item.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNews(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNews(false);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        // autoRefresh shows the header and fires onRefresh, so the first load takes the same path
        // as a manual pull.
        mRefreshLayout.autoRefresh();
    }


    /**
     * On refresh, last_id stays null and the server returns the first page. On load-more with 20
     * items loaded, getItem(19)'s news id is sent. If the adapter is empty during load-more,
     * last_id is also null, so the first page gets appended.
     */
    private void loadNews(boolean isRefresh) {
        String last_id = null;
        if (!isRefresh && mAdapter.getCount() > 0) {
            last_id = mAdapter.getItem(mAdapter.getCount() - 1).getNewsId();
        }
        YTSKNewsListApi newsListApi = new YTSKNewsListApi()
                .setChannelid("2048000000000000") // 短视频
                .setNews_type(0)
                .setPage_count(20)
                .setLast_newsid(last_id);
        EasyHttp.get(this)
                .api(newsListApi)
                .request(new HttpCallback<JDHttpData<YTSKNewsListApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDHttpData<YTSKNewsListApi.Bean> data) {
                        // Only status 1 counts as success. Any other status closes the header or
                        // footer as failed and leaves the loaded data as it was.
                        if (data.getStatus() == 1) {
                            List<News> list = data.getData().getNews();
                            // Refresh replaces the list and load-more appends to it, each closing
                            // its own indicator.
                            if (isRefresh) {
                                mAdapter.setData(list);
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                mAdapter.addData(list);
                                mRefreshLayout.finishLoadMore(true);
                            }
                        } else if (isRefresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The indicator is closed after the base failure handling, so a failed
                        // request does not leave the header or footer spinning.
                        super.onFail(e);
                        e.printStackTrace();
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });

    }

}
