/*
 * Shows one channel's video news as a paged list, fetched over HTTP and rendered by
 * VideoNewsAdapter inside a pull-to-refresh layout. newInstance packs the channel values into
 * arguments and onCreate reads them back. initData wires the refresh and load-more listeners, then
 * calls autoRefresh, which starts the first fetch. Both listeners funnel into getNewsList, and the
 * shared refreshState field keeps them apart, so a new request starts only from state 0 and its
 * result is applied according to the gesture that started it. lastNewsid carries the paging cursor
 * between requests, and Jzvd playback is released on each fetch, on hide, and when the playing row
 * is detached.
 */
package com.talratix.ytnews.ui.video;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.NewsBaseResponse;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HjVideoNewsItemFragment extends BaseFragment {

    @BindView(R.id.newsitem_recycler)
    RecyclerView newsitemRecycler;
    @BindView(R.id.newsitem_refreshlayout)
    RefreshLayout newsitemRefreshlayout;

    String channelname;
    /**
     * Sent as the channelid request parameter and used as part of the cache key.
     */
    String channelid;
    String style;
    /**
     * Paging cursor: the ecNewsid of the last item of the latest non-empty page, sent as
     * last_newsid; null asks for the first page.
     */
    String lastNewsid;
    /**
     * Holds the cursor from before a refresh, so a failed refresh can restore it and load-more
     * still continues after the old list's end.
     */
    String lastNewsidBeforeRefresh;

    VideoNewsAdapter adapter;

    /**
     * Read and written only on the main thread, by the gesture listeners and by the request
     * callbacks, which observe on the main thread.
     */
    int refreshState = 0;   // 0 正常  1 刷新  2 加载更多


    /**
     * onCreate reads its values from the arguments set here; a fragment built with the bare
     * constructor has no arguments bundle.
     */
    public static HjVideoNewsItemFragment newInstance(String channelname, String channelid, String style) {
        Bundle args = new Bundle();
        args.putString("channelname", channelname);
        args.putString("channelid", channelid);
        args.putString("style", style);
        HjVideoNewsItemFragment fragment = new HjVideoNewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelid = getArguments().getString("channelid");
        channelname = getArguments().getString("channelname");
        style = getArguments().getString("style");
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_videonewsitem;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

        // Listeners must be set before autoRefresh, which triggers onRefresh to load the first
        // page, and the adapter must exist before that response arrives.
        initRefreshLayout();
        initRecyclerView();
        newsitemRefreshlayout.autoRefresh();
    }


    private void initRecyclerView() {
        newsitemRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; rows arrive through setNewData and addData in getNewsList.
        adapter = new VideoNewsAdapter(null);
        newsitemRecycler.setAdapter(adapter);

        newsitemRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {


            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Rows without a player give null and are skipped. Playback is released only when
                // the detached row's data source holds the URL of the current global player, so
                // scrolling other video rows away leaves playback alone.
                Jzvd jzvd = view.findViewById(R.id.news_item_video);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl((Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {

                    Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                    // 2: fullscreen playback keeps running
                    if (currentJzvd != null && currentJzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }


    private void initRefreshLayout() {

        newsitemRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshState == 0) {
                    refreshState = 1;
                    // A refresh restarts from the first page: the cursor is cleared and the old
                    // one kept for rollback.
                    lastNewsidBeforeRefresh = lastNewsid;
                    lastNewsid = null;
                    Jzvd.releaseAllVideos();
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshlayout.finishRefresh(false);
                }
            }
        });
        newsitemRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current cursor so the next page follows the last shown item;
                // a load-more during a refresh is closed as failed.
                if (refreshState == 0) {
                    refreshState = 2;
                    Jzvd.releaseAllVideos();
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshlayout.finishLoadMore(false);
                }
            }
        });
    }


    private void getNewsList() {

        // Requests 20 items after lastNewsid, with UserUtils tokens as headers and an empty uid
        // when no user is logged in. The cache key joins channel and cursor, so each page is
        // cached apart, and REQUEST_FAILED_READ_CACHE serves that page's cached body when the
        // network call fails.
        GetRequest<BaseResponse<NewsBaseResponse>> getRequest =
                OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.newsportal.example/ytnews/V15/News/getNews")
                        .headers("ytsk-authorize", UserUtils.getAuth_Token())
                        .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                        .params("channelid", channelid)
                        .params("last_newsid", lastNewsid)
                        .params("page_count", 20)
                        .params("news_type", 0)
                        .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                        .cacheKey("jdnews_" + channelid + "_" + lastNewsid)
                        .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                        .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>(){});

        // The request runs on the io scheduler and results return on the main thread, where views
        // and refreshState are touched; the binding disposes the subscription at DESTROY_VIEW so
        // no callback reaches views that are no longer bound.
        getRequest.adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<NewsBaseResponse> newsListResponse) {

                        // Any status other than 1 takes the same path as a network error.
                        if (newsListResponse.status == 1) {


                            // A refresh replaces the list and load-more appends to it; null data
                            // on load-more adds nothing.
                            if (refreshState == 1) {
                                newsitemRefreshlayout.finishRefresh(true);
                                adapter.setNewData(newsListResponse.data == null ? null : newsListResponse.data.getNews());
                            } else if (refreshState == 2) {
                                newsitemRefreshlayout.finishLoadMore();
                                if (newsListResponse.data != null)
                                    adapter.addData(newsListResponse.data.getNews());
                            }

                            // A full page means more may follow: with page_count 20, a reply of 20
                            // items keeps load-more enabled, while 12 items or null data mark the
                            // list as ended.
                            if (newsListResponse.data != null && newsListResponse.data.getNews().size() >= 20) {
                                newsitemRefreshlayout.finishLoadMore(true);
                            } else {
                                newsitemRefreshlayout.finishLoadMoreWithNoMoreData();
                            }

                            // An empty page leaves the cursor as it was, so the next load-more
                            // asks for the same position again.
                            if (newsListResponse.data != null && newsListResponse.data.getNews().size() > 0)
                                lastNewsid = newsListResponse.data.getNews().get(newsListResponse.data.getNews().size() - 1).getEcNewsid();

                            // Going back to 0 lets the next gesture start a request.
                            refreshState = 0;

                        } else {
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
                        refreshState = 0;
                    }
                });
    }


    /**
     * Shared failure path: marks the active indicator as failed and, for a refresh, puts back the
     * saved cursor, so a failed pull-to-refresh leaves paging where it was.
     */
    private void onFinishload() {

        if (refreshState == 1) {
            newsitemRefreshlayout.finishRefresh(false);
            lastNewsid = lastNewsidBeforeRefresh;
        } else if (refreshState == 2) {
            newsitemRefreshlayout.finishLoadMore(false);
        }
        refreshState = 0;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops Jzvd playback when BaseFragment reports this page invisible.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onVisible() {
        super.onVisible();

    }
}
