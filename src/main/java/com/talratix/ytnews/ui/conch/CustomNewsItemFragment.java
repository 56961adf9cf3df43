/*
 * Shows a feed tab as one RecyclerView whose adapter holds three header views above a paged news
 * feed: entry buttons, the user's subscribed-blog news list, and a news section header.
 * Pull-to-refresh and load-more share the refreshState flag, so only one request runs at a time. A
 * refresh by a logged-in user zips the feed request and the subscription request together.
 * Logged-out refreshes and every load-more fetch only the feed. Both paths end in onLoadFinish or
 * onLoadError, which settle the refresh widget, move the lastNewsid cursor and set the flag back
 * to 0, while EventBus events reload the subscription list, the whole tab, or one item's admire
 * data.
 */
package com.talratix.ytnews.ui.conch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.BlogNewsEntity;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.event.AdmireChangedEvent;
import com.talratix.ytnews.event.BlogSubEvent;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.NewsBlogSubEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.news.NewsAdapter;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.MeasureHeightRecyclerView;
import com.talratix.ytnews.view.WebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomNewsItemFragment extends BaseFragment {
    @BindView(R.id.conch_refreshlayout)
    RefreshLayout conchRefreshLayout;
    @BindView(R.id.conch_recycler)
    RecyclerView conchRecycler;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.loading_retry)
    TextView retryView;
    /**
     * Paging cursor sent as last_newsid and used in the cache key. Null asks for the first page.
     * Otherwise it holds getEcNewsid of the last feed item loaded.
     */
    String lastNewsid;

    /**
     * Empty-state view inside the second header. It is shown whenever the flattened subscription
     * list has zero items.
     */
    LinearLayout noSubLayout;
    /**
     * Lists the news of subscribed blogs inside the second header, fed by favorAdapter.
     */
    MeasureHeightRecyclerView mySubRecycler;

    NewsAdapter newsAdapter;//新闻列表adapter
    NewsAdapter favorAdapter;//订阅列表adapter

    String channelType = "jdnews";
    String channelName = "海螺号";
    /**
     * A new request starts only from state 0. onLoadFinish and onLoadError always put the flag
     * back to 0.
     */
    int refreshState = 0;//0-默认，1-刷新，2-加载更多

    public static CustomNewsItemFragment newInstance() {
        Bundle bundle = new Bundle();
        CustomNewsItemFragment customNewsItemFragment = new CustomNewsItemFragment();
        customNewsItemFragment.setArguments(bundle);
        return customNewsItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscribers below receive events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only the subscription list. The paged feed and its cursor are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlogSubChanged(BlogSubEvent blogSubEvent) {
        //订阅或取消订阅成功
        getFavorList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsBlogSubChanged(NewsBlogSubEvent newsBlogSubEvent) {
        //订阅或取消订阅成功
        getFavorList();
    }

    /**
     * Goes through autoRefresh, so the refresh listener chooses getNewsList or getAllList by
     * whether a user is present at that time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LoginEvent loginEvent) {
        conchRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdmireChangedEvent(AdmireChangedEvent admireChangedEvent) {
        // Updates the first feed item whose id matches, and only when the event's item type equals
        // channelType. Only that row is redrawn. Its adapter position is the data index plus the
        // header count, so index 4 with the three headers becomes position 7.
        if (newsAdapter.getData() != null && newsAdapter.getData().size() > 0) {
            for (News news : newsAdapter.getData()) {
                if (news.getNewsId().equals(admireChangedEvent.getNewsId()) && admireChangedEvent.getItemtype().equals(channelType)) {
                    news.setAdmire(admireChangedEvent.getAdmire());
                    news.setAdmired(admireChangedEvent.getAdmired());
                    newsAdapter.notifyItemChanged(newsAdapter.getData().indexOf(news) + newsAdapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    /**
     * Nothing happens here. All view setup runs in initData.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_customnewsitem;
    }

    @Override
    protected void initData() {
        // The listeners are installed before autoRefresh, so the refresh it triggers reaches
        // onRefresh while refreshState is still 0.
        initRefreshLayout();
        initRecyclerView();

        conchRefreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        conchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with null data. Items arrive through setNewData and addData in onLoadFinish.
        newsAdapter = new NewsAdapter(null, channelType, channelName);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_conch, null);
        // The subscribe entry sends a logged-out user to the login screen instead of the blog
        // list.
        headerView.findViewById(R.id.conch_subbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getUser() == null) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(ConchListActivity.class);
                }
            }
        });
        headerView.findViewById(R.id.conch_mysubbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getUser() == null) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(MySubConchActivity.class);
                }
            }
        });
        headerView.findViewById(R.id.conch_leaderbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ConchLeaderBoardActivity.class);
            }
        });
        // Opens the join page in WebViewActivity, passing its title and address as the "title" and
        // "url" extras.
        headerView.findViewById(R.id.conch_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "申请入驻");
                intent.putExtra("url", "http://www.portal.example/ytsk/joinhlh.shtml?from=phone");
                startActivity(intent);
            }
        });
        headerView.findViewById(R.id.conch_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ConchLeaderBoardActivity.class);
            }
        });
        // Holds the subscription list and its empty-state layout. Both are kept in fields so later
        // loads can update them.
        View headerView2 = LayoutInflater.from(getActivity()).inflate(R.layout.header_conch_sub, null);
        headerView2.findViewById(R.id.conch_nosubbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getUser() == null) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(ConchListActivity.class);
                }
            }
        });
        noSubLayout = headerView2.findViewById(R.id.conch_nosublayout);
        mySubRecycler = headerView2.findViewById(R.id.myconch_recycler);
        mySubRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        favorAdapter = new NewsAdapter(null, channelType, channelName);
        mySubRecycler.setAdapter(favorAdapter);

        View headerView3 = LayoutInflater.from(getActivity()).inflate(R.layout.header_conch_news, null);

        // Headers are added in this order, so header views take adapter positions 0 to 2 and feed
        // item i sits at position i + 3.
        newsAdapter.addHeaderView(headerView);
        newsAdapter.addHeaderView(headerView2);
        newsAdapter.addHeaderView(headerView3);

        conchRecycler.setAdapter(newsAdapter);

        conchRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Runs as a row scrolls out of the list. It stops playback only when the detached
            // row's player holds the URL that the current player is playing, and only when that
            // player is not fullscreen, so a fullscreen video keeps playing.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.news_item_video);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl((Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
                    Jzvd jzvdPlaying = Jzvd.CURRENT_JZVD;
                    if (jzvdPlaying != null && jzvdPlaying.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        conchRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts a refresh only from idle. While a load-more runs, the refresh is ended at
                // once as failed. A repeated refresh during a refresh is ignored.
                if (refreshState == 0) {
                    refreshState = 1;
                    // Clears the cursor so the request fetches the first page.
                    lastNewsid = null;
                    if (UserUtils.getUser() == null) {
                        getNewsList();
                    } else {
                        getAllList();
                    }
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        conchRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Mirrors the refresh guard: load-more starts only from idle and is ended as
                // failed while a refresh runs. Load-more always uses the feed-only request.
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
     * Requests one feed page of up to 20 items after lastNewsid. The uid is empty when no user is
     * logged in. If the request fails, OkGo falls back to the cached response stored under the
     * cursor's key, so the first page uses "blogline_null". The subscription is dropped when the
     * fragment's view is destroyed.
     */
    private void getNewsList() {
        OkGo.<BaseResponse<List<News>>>get("https://api.portal.example/ytnews/V15/Blog/getLine")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("last_newsid", lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheKey("blogline_" + lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<News>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<News>>>())
                .compose(this.<BaseResponse<List<News>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<News>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<News>> listBaseResponse) {
                        // The result carries no favor list. A logged-out refresh through this path
                        // therefore empties the subscription list and shows the empty-state
                        // layout.
                        if (listBaseResponse.status == 1) {
                            ConchHomeData homeData = new ConchHomeData();
                            homeData.setNewsList(listBaseResponse.data);
                            onLoadFinish(homeData);
                        } else {
                            onLoadError(listBaseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onLoadError(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reloads the subscription list alone, with no cache. It reads the uid from
     * UserUtils.getUser() directly, so it expects a logged-in user.
     */
    private void getFavorList() {
        OkGo.<BaseResponse<List<BlogNewsEntity>>>get("https://api.portal.example/ytnews/V15/Blog/getFavorLine")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BlogNewsEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<BlogNewsEntity>>>())
                .compose(this.<BaseResponse<List<BlogNewsEntity>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<BlogNewsEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<BlogNewsEntity>> blogNewsBaseResponse) {
                        if (blogNewsBaseResponse.status == 1) {
                            // Flattens each blog's news into one list and stamps every item with
                            // its blog's channel id, id, logo, name and favor flag 1. For example,
                            // two blogs with 3 and 2 news give 5 items.
                            List<News> favorList = new ArrayList<>();
                            if (blogNewsBaseResponse.data != null && blogNewsBaseResponse.data.size() > 0) {
                                for (BlogNewsEntity blogNewsEntity : blogNewsBaseResponse.data) {
                                    for (News news : blogNewsEntity.getNews()) {
                                        news.setBlogChannelid(blogNewsEntity.getChannelid());
                                        news.setBlogId(blogNewsEntity.getId());
                                        news.setBlogLogo(blogNewsEntity.getLogo());
                                        news.setBlogName(blogNewsEntity.getBlogname());
                                        news.setBlogFavor(1);
                                        favorList.add(news);
                                    }
                                }
                            }

                            // Replaces the whole list each time and then switches the empty-state
                            // layout to match.
                            favorAdapter.setNewData(favorList);

                            if (favorList.size() == 0) {
                                noSubLayout.setVisibility(View.VISIBLE);
                            } else {
                                noSubLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // A status other than 1 shows the server's info text, and the current
                            // list is kept.
                            ToastUtils.showLong(blogNewsBaseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds both requests without subscribing. The zip below subscribes to both and pairs their
     * responses into one ConchHomeData, so the feed and subscriptions refresh together. It is
     * called only when a user is present.
     */
    private void getAllList() {
        Observable<BaseResponse<List<News>>> newsObserable = OkGo.<BaseResponse<List<News>>>get("https://api.portal.example/ytnews/V15/Blog/getLine")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("last_newsid", lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser().getUid())
                .cacheKey("blogline_" + lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<News>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<News>>>());
        Observable<BaseResponse<List<BlogNewsEntity>>> favorObservable = OkGo.<BaseResponse<List<BlogNewsEntity>>>get("https://api.portal.example/ytnews/V15/Blog/getFavorLine")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BlogNewsEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<BlogNewsEntity>>>());

        Observable.zip(newsObserable, favorObservable, new BiFunction<BaseResponse<List<News>>, BaseResponse<List<BlogNewsEntity>>, ConchHomeData>() {

            @Override
            public ConchHomeData apply(BaseResponse<List<News>> listBaseResponse, BaseResponse<List<BlogNewsEntity>> listBaseResponse2) {
                // Stays null unless both statuses are 1. Any other status from either response
                // ends in the network error message rather than the server's info text.
                ConchHomeData homeData = null;
                if (listBaseResponse.status == 1 && listBaseResponse2.status == 1) {
                    homeData = new ConchHomeData();
                    homeData.setNewsList(listBaseResponse.data);
                    homeData.setFavorList(listBaseResponse2.data);
                }
                return homeData;
            }
        })
                .compose(this.<ConchHomeData>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConchHomeData>() {
                    @Override
                    public void accept(ConchHomeData data) throws Exception {
                        if (data != null) {
                            onLoadFinish(data);
                        } else {
                            onLoadError(getString(R.string.network_error));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadError(getString(R.string.network_error));
                    }
                });
    }

    /**
     * Handles every successful load. It hides the first-load overlay, flattens subscriptions the
     * same way getFavorList does, and applies the result according to refreshState.
     */
    private void onLoadFinish(ConchHomeData data) {
        loadingLayout.setVisibility(View.GONE);
        List<News> favorList = new ArrayList<>();
        if (data.getFavorList() != null && data.getFavorList().size() > 0) {
            for (BlogNewsEntity blogNewsEntity : data.getFavorList()) {
                for (News news : blogNewsEntity.getNews()) {
                    news.setBlogChannelid(blogNewsEntity.getChannelid());
                    news.setBlogId(blogNewsEntity.getId());
                    news.setBlogLogo(blogNewsEntity.getLogo());
                    news.setBlogName(blogNewsEntity.getBlogname());
                    news.setBlogFavor(1);
                    favorList.add(news);
                }
            }
        }

        // A refresh replaces both the feed and the subscription list. A load-more only appends to
        // the feed, because its result never has a favor list.
        if (refreshState == 1) {
            conchRefreshLayout.finishRefresh(true);
            newsAdapter.setNewData(data.getNewsList());
            favorAdapter.setNewData(favorList);
            if (favorList.size() == 0) {
                noSubLayout.setVisibility(View.VISIBLE);
            } else {
                noSubLayout.setVisibility(View.GONE);
            }
        } else if (refreshState == 2) {
            newsAdapter.addData(data.getNewsList());
        }

        // A full page of 20 or more leaves load-more enabled. A page of 13, or an empty or null
        // page, marks the feed as having no more data.
        if (data.getNewsList() != null && data.getNewsList().size() >= 20) {
            conchRefreshLayout.finishLoadMore(true);
        } else {
            conchRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The cursor moves only when the page has items, so an empty page keeps the previous
        // cursor.
        if (data.getNewsList() != null && data.getNewsList().size() > 0) {
            lastNewsid = data.getNewsList().get(data.getNewsList().size() - 1).getEcNewsid();
        }
        refreshState = 0;
    }

    /**
     * Handles every failed load. While the loading overlay is still visible, nothing has loaded
     * yet, so it turns into a retry button instead of showing a toast.
     */
    private void onLoadError(String info) {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            retryView.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
            loadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the overlay unclickable before restarting, so one tap triggers only
                    // one autoRefresh.
                    loadingLayout.setClickable(false);
                    conchRefreshLayout.autoRefresh();
                }
            });
        } else {
            ToastUtils.showLong(info);
        }
        if (refreshState == 1) {
            conchRefreshLayout.finishRefresh(false);
            if (newsAdapter.getData() != null && newsAdapter.getData().size() > 0) {
                // The refresh had set the cursor to null. It is restored from the last item still
                // shown, so the next load-more continues after the visible feed instead of
                // returning the first page.
                lastNewsid = newsAdapter.getData().get(newsAdapter.getData().size() - 1).getEcNewsid();
            }
        } else if (refreshState == 2) {
            conchRefreshLayout.finishLoadMore(false);
        }
        refreshState = 0;
    }

    /**
     * Carries one load's results to onLoadFinish. favorList is set only by getAllList and stays
     * null for feed-only loads.
     */
    class ConchHomeData {
        private List<News> newsList;
        private List<BlogNewsEntity> favorList;

        public List<News> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<News> newsList) {
            this.newsList = newsList;
        }

        public List<BlogNewsEntity> getFavorList() {
            return favorList;
        }

        public void setFavorList(List<BlogNewsEntity> favorList) {
            this.favorList = favorList;
        }
    }
}
