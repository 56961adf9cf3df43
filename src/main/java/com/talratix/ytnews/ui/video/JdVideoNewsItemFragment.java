/*
 * Loads one channel's news page by page into LiveNewsAdapter under a pull-to-refresh layout.
 * Arguments from newInstance give the channel; initData registers refresh and load-more listeners,
 * then autoRefresh fires the first load. Both gestures go through getNewsList, and refreshState
 * lets a new request start only from state 0; the result either replaces or extends the list.
 * lastNewsid is the cursor into the next page and is rolled back when a refresh fails.
 */
package com.talratix.ytnews.ui.video;

import android.os.Bundle;
import android.view.View;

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
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class JdVideoNewsItemFragment extends BaseFragment{

    @BindView(R.id.newsitem_recycler)
    RecyclerView newsitemRecycler;
    @BindView(R.id.newsitem_refreshlayout)
    RefreshLayout newsitemRefreshlayout;


    String channelname;
    /**
     * Sent as the channelid request parameter and used in the per-page cache key.
     */
    String channelid;
    String style;
    /**
     * Cursor for the next page: ecNewsid of the last item of the latest non-empty page; null
     * requests the first page.
     */
    String lastNewsid;
    /**
     * Saved copy of the cursor taken when a refresh starts, restored by onFinishload if that
     * refresh fails.
     */
    String lastNewsidBeforeRefresh;

    LiveNewsAdapter adapter;

    /**
     * Changed only on the main thread: by the listeners and by callbacks observed on the main
     * thread.
     */
    int refreshState = 0;   // 0 正常  1 刷新  2 加载更多

    /**
     * onCreate reads its three values from this bundle; without it getArguments returns null.
     */
    public static JdVideoNewsItemFragment newInstance(String channelname, String channelid, String style) {
        Bundle args = new Bundle();
        args.putString("channelname",channelname);
        args.putString("channelid",channelid);
        args.putString("style",style);
        JdVideoNewsItemFragment fragment = new JdVideoNewsItemFragment();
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


        // Listeners and adapter must be ready before autoRefresh, since it triggers onRefresh and
        // so the first request.
        initRefreshLayout();
        initRecyclerView();
        newsitemRefreshlayout.autoRefresh();

    }


    private void initRecyclerView() {
        newsitemRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Begins with no data; getNewsList fills it through setNewData and addData.
        adapter = new LiveNewsAdapter(null);
        newsitemRecycler.setAdapter(adapter);

    }


    private void initRefreshLayout() {

        newsitemRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // From state 0 a refresh starts. During load-more it is closed at once as failed
                // so its header does not hang; during a refresh nothing happens.
                if (refreshState == 0) {
                    refreshState = 1;
                    // The cursor is cleared to ask for the first page, and the old value saved for
                    // rollback on failure.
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
                // Load-more sends the current cursor to fetch the page after the last shown item;
                // during a refresh it is closed as failed.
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

        // One page of 20 items after lastNewsid, with UserUtils tokens as headers and an empty uid
        // for a logged-out user. Channel plus cursor form the cache key, and
        // REQUEST_FAILED_READ_CACHE falls back to that page's cached body when the network fails.
        GetRequest<BaseResponse<NewsBaseResponse>> getRequest =
                OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.newsportal.example/ytnews/V15/News/getNews")
                        .headers("ytsk-authorize", UserUtils.getAuth_Token())
                        .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                        .params("channelid", channelid)
                        .params("last_newsid", lastNewsid)
                        .params("page_count", 20)
                        .params("news_type", 0)
                        .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                        .cacheKey("jdnews_"+channelid+"_"+lastNewsid)
                        .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                        .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>(){});

        // Work runs on the io scheduler and results arrive on the main thread; the subscription is
        // disposed at DESTROY_VIEW so no callback touches views that are no longer bound.
        getRequest.adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshState = 0;
                    }
                })
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<NewsBaseResponse> newsListResponse) {

                        // A status other than 1 is handled like a failure.
                        if (newsListResponse.status == 1) {


                            // Refresh replaces the list, load-more appends; null data on load-more
                            // appends nothing.
                            if (refreshState == 1) {
                                newsitemRefreshlayout.finishRefresh(true);
                                adapter.setNewData(newsListResponse.data == null ? null : newsListResponse.data.getNews());
                            } else if (refreshState == 2) {
                                newsitemRefreshlayout.finishLoadMore();
                                if (newsListResponse.data != null) adapter.addData(newsListResponse.data.getNews());
                            }

                            // Fewer than page_count items means the end: 20 items keep load-more
                            // on, 5 items or null data switch it to no-more-data.
                            if (newsListResponse.data != null && newsListResponse.data.getNews().size() >= 20) {
                                newsitemRefreshlayout.finishLoadMore(true);
                            } else {
                                newsitemRefreshlayout.finishLoadMoreWithNoMoreData();
                            }

                            // The cursor moves only on a non-empty page; after an empty one the
                            // same last_newsid is sent again.
                            if (newsListResponse.data != null && newsListResponse.data.getNews().size() > 0)
                                lastNewsid = newsListResponse.data.getNews().get(newsListResponse.data.getNews().size() - 1).getEcNewsid();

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

                    }
                });
    }


    /**
     * Failure path: marks the active indicator as failed and, for a refresh, restores the saved
     * cursor so paging resumes where it stood.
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


}
