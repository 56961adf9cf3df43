/*
 * Shows one channel's news in a pull-to-refresh list. onCreate reads the title and channelid
 * extras, sets up the refresh layout and the recycler, then starts a refresh. Both refresh and
 * load-more fetch through getNewsList, and refreshState keeps them from running at once. It moves
 * from 0 to 1 or 2 when a request starts, and every handled response or error sets it back to 0.
 * lastNewsid is the paging cursor: a refresh resets it to null, and each successful non-empty page
 * sets it to that page's last item id.
 */
package com.talratix.ytnews.ui.newslist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.News;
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
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NewsListActivity extends BaseActivity {

    @BindView(R.id.newslist_recycler)
    RecyclerView newslistRecycler;

    @BindView(R.id.newslist_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    NewsAdapter adapter;

    /**
     * Id of the last loaded item, sent as last_newsid so the next page continues after it. null
     * asks for the first page.
     */
    String lastNewsid;
    // 0 = idle, 1 = refreshing, 2 = loading more
    int refreshState = 0;
    /**
     * Channel from the "channelid" extra. It is sent as a request parameter and is also part of
     * the cache key.
     */
    String channelid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        initToolBar(toolbar, true, "");
        // The title must be set before initRecyclerView runs, because the adapter is built from
        // this text.
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        channelid = getIntent().getStringExtra("channelid");

        // The listeners have to be registered before autoRefresh, so that the refresh it starts
        // reaches getNewsList.
        initRefreshLayout();
        initRecyclerView();
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        newslistRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first successful refresh supplies the list.
        adapter = new NewsAdapter(null, "jdnews",  toolbarTitle.getText().toString());
        newslistRecycler.setAdapter(adapter);
        newslistRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row without a video player returns null and is skipped.
                Jzvd jzvd = view.findViewById(R.id.news_item_video);
                // Acts only when the detached row's player holds the URL that is currently
                // playing. When no player is current, null is the URL checked.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl((Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
                    Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                    // keep playing when the current player is in fullscreen (screen mode 2)
                    if (currentJzvd != null && currentJzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                        // Stops playback when its row leaves the screen. A player in fullscreen is
                        // left alone, because its row scrolling away does not hide it.
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts only when idle. During a load-more, the refresh gesture is
                // ended as failed, so only one request is in flight. A refresh already running is
                // left as is.
                if (refreshState == 0) {
                    refreshState = 1;
                    // Resetting the cursor makes the request fetch the first page, which then
                    // replaces the whole list.
                    lastNewsid = null;
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps lastNewsid, so the request continues after the last item already
                // shown.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Fetches one page and applies it according to refreshState. Results arrive on the main
     * thread, and the subscription is disposed when the activity is destroyed, so no callback
     * touches destroyed views.
     */
    private void getNewsList() {
        // Sends both tokens as headers and asks for 20 items; uid is empty when no user is signed
        // in. The cache key joins channel and cursor: channel "5" on its first page gives
        // "news_5_null". With REQUEST_FAILED_READ_CACHE, a failed network request falls back to
        // that cached page.
        OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.newsportal.example/ytnews/V15/News/getNews")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid", channelid)
                .params("last_newsid", lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheKey("news_" + channelid + "_" + lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>(){})
                .adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<NewsBaseResponse> response) {
                        // Only status 1 counts as success. Any other status ends the gesture as
                        // failed, just like a network error.
                        if (response.status == 1) {
                            if (refreshState == 1) {
                                refreshLayout.finishRefresh(true);
                                // A refresh replaces the adapter data with a copy of the page. A
                                // null data field yields an empty list.
                                ArrayList<News> newsList = response.data == null ? new ArrayList<News>() : new ArrayList<News>(response.data.getNews());
                                adapter.setNewData(newsList);
                            } else if (refreshState == 2) {
                                // A full page of 20, matching page_count, means more items may
                                // exist. A shorter page, for example 12 items, puts the footer
                                // into its no-more-data state.
                                if (response.data != null && response.data.getNews().size() >= 20) {
                                    refreshLayout.finishLoadMore(true);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                if (response.data != null) {
                                    adapter.addData(response.data.getNews());
                                }
                            }
                            // The cursor advances only on a non-empty page, so an empty page
                            // leaves the previous cursor in place.
                            if (response.data != null && response.data.getNews().size() > 0) {
                                lastNewsid = response.data.getNews().get(response.data.getNews().size() - 1).getEcNewsid();
                            }
                            // Back to idle so the next gesture can start a request.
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
     * Ends whichever gesture is active as failed and returns to idle. lastNewsid is unchanged, so
     * a retry asks for the same page again.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            refreshLayout.finishRefresh(false);
        } else if (refreshState == 2) {
            refreshLayout.finishLoadMore(false);
        }
        refreshState = 0;
    }
}
