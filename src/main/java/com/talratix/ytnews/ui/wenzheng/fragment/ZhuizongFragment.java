/*
 * Shows a paged news list for a channel id and reloads it when the id changes. Paging uses a
 * cursor: each request sends the id of the last item received, and a refresh clears that cursor to
 * start from the top. refreshState is shared by the two listeners, the response observer and
 * onFinishload. It lets one refresh or load-more start only while idle and tells the observer
 * whether to replace or append the list. A failed refresh puts back the cursor saved when it
 * started.
 */
package com.talratix.ytnews.ui.wenzheng.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.NewsBaseResponse;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.news.NewsAdapter;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ZhuizongFragment extends BaseFragment {

    @BindView(R.id.zhuizong_recycler)
    RecyclerView zhuizongRecycler;
    @BindView(R.id.zhuizong_refresh)
    SmartRefreshLayout zhuizongRefresh;

    /**
     * Can be set by setChannelId before onCreate runs. onCreate fills it from the arguments only
     * when it is still empty.
     */
    String channelId;

    @Override
    protected int setContentView() {
        return R.layout.fragment_zhuizong;
    }

    public static ZhuizongFragment newInstance(String channelId) {
        Bundle args = new Bundle();
        args.putString("channelid",channelId);
        ZhuizongFragment fragment = new ZhuizongFragment();
        fragment.setTitle("问政追踪");
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a channel id that setChannelId stored earlier instead of overwriting it with the
        // argument.
        if (TextUtils.isEmpty(channelId)) {
            channelId = getArguments().getString("channelid");
        }

        }

    /**
     * Once the view exists, a new id triggers an immediate refresh. Before that, initView starts
     * the first load when the id is non-empty.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        if (zhuizongRefresh!=null){
            zhuizongRefresh.autoRefresh();
        }
    }

    @Override
    protected void initView(View view) {
        zhuizongRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter(null, "jdnews", "海螺号");
        zhuizongRecycler.setAdapter(newsAdapter);
        zhuizongRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more starts only when idle (state 0). While a refresh runs (state 1) it
                // finishes at once as failed.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadMore(false);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts only when idle. While a load-more runs (state 2) the refresh
                // finishes at once as failed.
                if (refreshState == 0) {
                    refreshState = 1;
                    // The old cursor is saved so onFinishload can restore it if the refresh fails.
                    // Setting the cursor to null makes the request fetch from the top.
                    lastNewsidBeforeRefresh = lastNewsid;
                    lastNewsid = null;
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        if (!TextUtils.isEmpty(channelId)){
            zhuizongRefresh.autoRefresh();
        }
    }

    @Override
    protected void initData() {

    }

    NewsAdapter newsAdapter;

    /**
     * The id of the last item received, sent as last_newsid. It is null before the first load and
     * after a refresh starts.
     */
    String lastNewsid;
    String lastNewsidBeforeRefresh;
    /**
     * 0 idle, 1 refreshing, 2 loading more. It returns to 0 after every response, error or
     * completion.
     */
    int refreshState = 0;//刷新状态 0:静止 1:刷新 2:加载更多

    /**
     * 获取新闻列表
     */
    private void getNewsList() {
        // The cache key combines the channel and the cursor, so each page is cached on its own.
        // With REQUEST_FAILED_READ_CACHE a failed request falls back to the cached response for
        // that same page.
        Observable<BaseResponse<NewsBaseResponse>> newsBaseResponseObservable = OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.news-portal.example/ytnews/V15/News/getNews")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid", channelId)
                .params("last_newsid",lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())


                .cacheKey("jdnews_"+channelId+"_"+lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>() {
                })
                .adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>());

        newsBaseResponseObservable.compose(this.<BaseResponse<NewsBaseResponse>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<NewsBaseResponse> response) {
                        if (response.status == 1) {
                            // 获取成功
                            if (refreshState == 1) {
                                zhuizongRefresh.finishRefresh(true);
                                // A refresh replaces the whole list. Null data clears it.
                                newsAdapter.setNewData(response.data != null ? response.data.getNews() : null);
                            } else if (refreshState == 2) {
                                // A page shorter than the requested 20 marks the end. For example,
                                // 12 items calls finishLoadMoreWithNoMoreData, while 20 items
                                // leaves load-more enabled.
                                if (response.data != null && response.data.getNews().size() >= 20) {
                                    zhuizongRefresh.finishLoadMore(true);
                                } else {
                                    zhuizongRefresh.finishLoadMoreWithNoMoreData();
                                }
                                if (response.data != null) {
                                    newsAdapter.addData(response.data.getNews());
                                }
                            }
                            // Moves the cursor to the last item's id. For a page of 20 this is
                            // item index 19. An empty page leaves the cursor unchanged.
                            if (response.data != null && response.data.getNews().size() > 0) {
                                lastNewsid = response.data.getNews().get(response.data.getNews().size() - 1).getEcNewsid();
                            }
                            refreshState = 0;
                        } else {
                            // A non-1 status is handled like a network failure, but without a
                            // toast.
                            onFinishload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(getString(R.string.network_error));
                        onFinishload();
                    }

                    @Override
                    public void onComplete() {
                        // Also resets the state after onNext, so the listeners are idle once the
                        // stream ends.
                        refreshState = 0;
                    }
                });

    }

    /**
     * Ends whichever indicator is active as failed and returns the state to idle.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            zhuizongRefresh.finishRefresh(false);
            // Restores the cursor that onRefresh cleared, so the next load-more continues from the
            // list still on screen.
            lastNewsid = lastNewsidBeforeRefresh;
        } else if (refreshState == 2) {
            zhuizongRefresh.finishLoadMore(false);
        }
        refreshState = 0;
    }


}
