/*
 * Shows one news channel as a list with pull-to-refresh and load-more paging. initData wires the
 * gesture listeners and the adapter, then autoRefresh starts the first load. Both gestures lead
 * into getLivehoodNews, which sends lastNewsid as a cursor. On success it either replaces the list
 * (refresh) or appends to it (load more), then moves the cursor to the last item received.
 * refreshState, shared by the listeners and the response handlers, lets only one request run at a
 * time, and onFinishload closes the matching spinner and resets that state when a request fails.
 */
package com.talratix.ytnews.ui.livehood;

import android.os.Bundle;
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

public class LivehoodHotLineFragment extends BaseFragment {


    @BindView(R.id.livehood_news_recycler)
    RecyclerView livehoodNewsRecycler;
    @BindView(R.id.livehood_news_refreshlayout)
    SmartRefreshLayout livehoodNewsRefreshlayout;
    NewsAdapter livehoodNewsAdapter;

    /**
     * Paging cursor: the ecNewsid of the last item loaded, or null to ask for the first page.
     */
    String lastNewsid;

    /**
     * The cursor held before a refresh cleared it, put back if that refresh fails.
     */
    String cursorBeforeRefresh;

    /**
     * 0 means idle, 1 a refresh is running, 2 a load-more is running; set by the listeners and put
     * back to 0 whenever a response or failure is handled.
     */
    int refreshState = 0;

    public static LivehoodHotLineFragment newInstance() {
        Bundle args = new Bundle();
        LivehoodHotLineFragment fragment = new LivehoodHotLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        initRefreshLayout();
        initRecyclerView();

        // Shows the refresh header and fires onRefresh, which loads the first page; the listeners
        // and adapter must already exist, hence this call comes last.
        livehoodNewsRefreshlayout.autoRefresh();
    }

    private void initRecyclerView(){
        livehoodNewsAdapter = new NewsAdapter(null,"jdnews","民生热线");
        livehoodNewsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        livehoodNewsRecycler.setAdapter(livehoodNewsAdapter);
    }

    private void initRefreshLayout(){
        //刷新
        livehoodNewsRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // A refresh starts only when idle. Clearing the cursor makes the request ask for
                // the first page, and the old cursor is saved so that a failure can put it back.
                // If a load-more is running the new refresh is closed at once as failed; a second
                // refresh during a refresh (state 1) does nothing.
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
                // Load-more keeps the current cursor so the server returns the items after the
                // last one shown; it is refused while a refresh is running.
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
        // The cache key joins channel and cursor, so each page is cached separately; a null cursor
        // gives a key ending in the text null through Java string concatenation.
        // REQUEST_FAILED_READ_CACHE serves that cached page when the network request fails.
        // bindUntilEvent disposes the request when the view is destroyed, so no callback touches
        // views that unbind has cleared. uid is sent as an empty string when no user is logged in.
        OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.portal.example/ytnews/V15/News/getNews")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid",2041000000000000L)
                .params("last_newsid",lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser()==null?"":UserUtils.getUser().getUid())
                .cacheKey("news_2041000000000000_" + lastNewsid)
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

                        // Only status 1 counts as success; any other status goes through
                        // onFinishload like a network error.
                        if (newsBaseResponseBaseResponse.status == 1) {
                            if (refreshState == 1) {
                                livehoodNewsRefreshlayout.finishRefresh(true);
                                // A refresh replaces the whole list with the new page; null data
                                // becomes a null list.
                                livehoodNewsAdapter.setNewData(newsBaseResponseBaseResponse.data == null ? null : newsBaseResponseBaseResponse.data.getNews());

                            } else if (refreshState == 2) {
                                // Compared against the page_count of 20 sent in the request: a
                                // full page of 20 means more may follow, while a short or missing
                                // page, for example 12 items, marks the footer as having no more
                                // data and stops further load-more.
                                if (newsBaseResponseBaseResponse.data != null && newsBaseResponseBaseResponse.data.getNews().size() >= 20) {
                                    livehoodNewsRefreshlayout.finishLoadMore(true);
                                } else {
                                    livehoodNewsRefreshlayout.finishLoadMoreWithNoMoreData();
                                }

                                if (newsBaseResponseBaseResponse.data != null) {
                                    livehoodNewsAdapter.addData(newsBaseResponseBaseResponse.data.getNews());
                                }
                            }


                            // The cursor moves only when the page has items, so an empty page
                            // leaves it where it was.
                            if (newsBaseResponseBaseResponse.data != null && newsBaseResponseBaseResponse.data.getNews().size() > 0) {
                                lastNewsid = newsBaseResponseBaseResponse.data.getNews().get(newsBaseResponseBaseResponse.data.getNews().size() - 1).getEcNewsid();
                            }

                            // Reset only after the spinner is closed, so the next gesture can
                            // start a request.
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
     * Closes whichever spinner is open as failed. A failed refresh restores the saved cursor, so a
     * later load-more continues after the list that is still shown.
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
