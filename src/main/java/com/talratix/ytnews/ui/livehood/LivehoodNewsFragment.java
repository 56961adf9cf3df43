/*
 * Lists a second news channel with pull-to-refresh and load-more, the same way as
 * LivehoodHotLineFragment but with its own channel id, cache keys and adapter label. initData sets
 * the gesture listeners and the adapter before autoRefresh triggers the first load.
 * getLivehoodNews pages through the channel with lastNewsid as the cursor, replacing the list on
 * refresh and appending on load-more. refreshState keeps a single request in flight, and
 * onFinishload cleans up after a failure.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LivehoodNewsFragment extends BaseFragment {

    @BindView(R.id.livehood_news_recycler)
    RecyclerView livehoodNewsRecycler;
    @BindView(R.id.livehood_news_refreshlayout)
    SmartRefreshLayout livehoodNewsRefreshlayout;
    NewsAdapter livehoodNewsAdapter;

    /**
     * ecNewsid of the last item shown, sent as last_newsid; null requests the newest page.
     */
    String lastNewsid;

    /**
     * The cursor held before a refresh cleared it, put back if that refresh fails.
     */
    String cursorBeforeRefresh;

    /**
     * Request phase shared by listeners and callbacks: 0 idle, 1 refreshing, 2 loading more; every
     * handled response or failure returns it to 0.
     */
    int refreshState = 0;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        initRefreshLayout();
        initRecyclerView();

        // Fires the refresh listener, so it must run after initRefreshLayout and initRecyclerView
        // have set the listener and adapter.
        livehoodNewsRefreshlayout.autoRefresh();
    }

    private void initRecyclerView(){
        livehoodNewsAdapter = new NewsAdapter(null,"jdnews","网上民声");
        livehoodNewsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        livehoodNewsRecycler.setAdapter(livehoodNewsAdapter);
    }

    private void initRefreshLayout(){
        //刷新
        livehoodNewsRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Starting from idle, the cursor is saved and then cleared so the request fetches
                // the first page. If a load-more is in flight, this refresh is ended at once as
                // failed; during another refresh, nothing happens.
                if (refreshState == 0) {
                    refreshState = 1;
                    cursorBeforeRefresh = lastNewsid;
                    lastNewsid = null;

                    getLivehoodNews();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        //加载更多
        livehoodNewsRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the cursor as it stands, so the next page follows the last item shown;
                // refused while a refresh is running.
                if (refreshState == 0) {
                    refreshState = 2;
                    getLivehoodNews();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void getLivehoodNews(){
        // Each page is cached under a key made from the channel and the cursor; the first page,
        // with a null cursor, uses a key ending in null. When the network request fails, OkGo
        // returns that cached page instead. The subscription ends when the fragment's view is
        // destroyed, so callbacks cannot reach views that have been unbound. An empty uid is sent
        // when nobody is logged in.
        OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.portal.example/ytnews/V15/News/getNews")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid",2013000000000000L)
                .params("last_newsid",lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser()==null?"":UserUtils.getUser().getUid())
                .cacheKey("news_2013000000000000_" + lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>() {
                })
                .adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>())
                .compose(this.<BaseResponse<NewsBaseResponse>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<NewsBaseResponse> newsBaseResponseBaseResponse) {

                        // A status other than 1 is treated as failure and goes through
                        // onFinishload.
                        if (newsBaseResponseBaseResponse.status == 1) {
                            if (refreshState == 1) {
                                livehoodNewsRefreshlayout.finishRefresh(true);
                                // On refresh the new page replaces everything shown; null data
                                // clears the list.
                                livehoodNewsAdapter.setNewData(newsBaseResponseBaseResponse.data == null ? null : newsBaseResponseBaseResponse.data.getNews());

                            } else if (refreshState == 2) {
                                // The 20 here matches page_count: a full page of 20 items keeps
                                // load-more enabled, while a short page, such as 5 items, or no
                                // data at all shows the no-more-data footer.
                                if (newsBaseResponseBaseResponse.data != null && newsBaseResponseBaseResponse.data.getNews().size() >= 20) {
                                    livehoodNewsRefreshlayout.finishLoadMore(true);
                                } else {
                                    livehoodNewsRefreshlayout.finishLoadMoreWithNoMoreData();
                                }

                                if (newsBaseResponseBaseResponse.data != null) {
                                    livehoodNewsAdapter.addData(newsBaseResponseBaseResponse.data.getNews());
                                }
                            }

                            // Only a non-empty page moves the cursor to its last item's ecNewsid.
                            if (newsBaseResponseBaseResponse.data != null && newsBaseResponseBaseResponse.data.getNews().size() > 0) {
                                lastNewsid = newsBaseResponseBaseResponse.data.getNews().get(newsBaseResponseBaseResponse.data.getNews().size() - 1).getEcNewsid();
                            }

                            // Back to idle once the spinner is closed, so the next gesture is
                            // accepted.
                            refreshState = 0;
                        }else {
                            onFinishload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onFinishload();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Ends the open spinner as failed and returns to idle; after a failed refresh the old cursor
     * is restored so that paging resumes below the list still on screen.
     */
    private void onFinishload(){
        if (refreshState == 1) {
            livehoodNewsRefreshlayout.finishRefresh(false);
            lastNewsid = cursorBeforeRefresh;
        } else if (refreshState == 2) {
            livehoodNewsRefreshlayout.finishLoadMore(false);
        }
        refreshState = 0;
    }
    @Override
    protected int setContentView() {
        return R.layout.fragment_livehoodnews;
    }
}
