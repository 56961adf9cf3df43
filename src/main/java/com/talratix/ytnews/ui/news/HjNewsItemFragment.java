/*
 * Shows one channel's news list in a pull-to-refresh recycler. The list is first filled from a
 * per-channel JSON copy in SharedPreferences, then paged from a remote endpoint 20 items at a
 * time. The refresh and load-more callbacks share refreshState, so the two never run together.
 * getNewsList reads that flag to choose the page and cache mode, and the response handler or
 * onFinishload sets it back to 0. A successful refresh replaces the adapter data and overwrites
 * the saved copy, a load-more appends to it, and admire events from the event bus update matching
 * rows in place.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.HjNews;
import com.talratix.ytnews.event.AdmireChangedEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HjNewsItemFragment extends BaseFragment {

    @BindView(R.id.newsitem_recycler)
    RecyclerView newsitemRecycler;

    @BindView(R.id.newsitem_refreshlayout)
    RefreshLayout newsitemRefreshlayout;


    /**
     * Read from the arguments in onCreate. It is sent to the server as column_id and forms the key
     * "hjnews_" + channelid, which both the preferences copy and the HTTP cache use.
     */
    Long channelid;

    /**
     * Number of pages already loaded. Load-more asks for page + 1 and refresh asks for page 1, so
     * 0 means the next request fetches page 1.
     */
    int page = 0;

   //0普通状态 1下拉刷新 2上拉加载更多
    int refreshState = 0;

   /**
    * Created in initRecyclerView. The event handler and the response handler both use it without a
    * null check, so they depend on initData having run.
    */
   HjNewsAdapter adapter;

    /**
     * Stores the channel id under "channelid" so it survives recreation. putLong takes a primitive
     * long, so a null channelid throws on unboxing.
     */
    public static HjNewsItemFragment newInstance(Long channelid) {
        Bundle args = new Bundle();
        args.putLong("channelid", channelid);
        HjNewsItemFragment fragment = new HjNewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong returns 0 when the key is absent.
        channelid = getArguments().getLong("channelid");
    }

    /**
     * Runs on the main thread so it can change adapter rows directly. It looks for the first item
     * with a matching id in an event of type "hjnews", copies the admire count and flag, and
     * redraws only that row. The loop stops at the first match, so later items with the same id
     * stay unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdmireChangedEvent(AdmireChangedEvent event) {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            for (HjNews an : adapter.getData()) {
                if (an.getId().equals(event.getNewsId()) && event.getItemtype().equals("hjnews")) {
                    an.setAdmire(event.getAdmire());
                    an.setAdmired(event.getAdmired());
                    adapter.notifyItemChanged(adapter.getData().indexOf(an));
                    break;
                }
            }

        }
    }

    @Override
    protected void initView(View mainView) {

    }

    @Override
    protected void initData() {
        // The listeners must be set before autoRefresh. autoRefresh fires onRefresh, which starts
        // the first request with refreshState 1.
        initRefreshLayout();
        initRecyclerView();
        newsitemRefreshlayout.autoRefresh();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_newsitem;
    }

    private void initRecyclerView() {
        newsitemRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shows the list saved by the last successful refresh before the network answers, or an
        // empty list if nothing was saved.
        adapter = new HjNewsAdapter(getLastCachedNewsList("hjnews_" + channelid));
        newsitemRecycler.setAdapter(adapter);
        newsitemRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            // When a row leaves the screen and its player holds the URL that the current Jzvd is
            // playing, every video is released. A player in full screen is left running.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd videoPlayer = view.findViewById(R.id.news_item_video);
                if (videoPlayer != null) {
                    // With no current player, null is the URL checked.
                    if (videoPlayer.jzDataSource.containsTheUrl((Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
                        Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                        if (currentJzvd != null && currentJzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        //下拉刷新回调
        newsitemRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A second pull during a refresh matches neither branch and does nothing. A pull
                // during load-more is closed at once as failed, so the two requests never overlap.
                if (refreshState == 0){
                    refreshState = 1;
                    getNewsList();
                }else if (refreshState == 2){
                    //正在上拉加载更多
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        //上拉加载更多回调
        newsitemRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Mirrors onRefresh: a request starts only from idle, and load-more is rejected
                // while a refresh is in progress.
                if (refreshState == 0){
                    refreshState = 2;
                    getNewsList();
                }else if (refreshState == 1){
                    //正在下拉刷新
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Parses the JSON list stored under key in the "newslist_cache" preferences file. An absent or
     * empty string gives a new empty list.
     */
    private List<HjNews> getLastCachedNewsList(String key) {
        Gson gson = new Gson();
        SPUtils sp = SPUtils.getInstance("newslist_cache");
        String lastCache = sp.getString(key);
        List<HjNews> list = new ArrayList<>();
        if (!TextUtils.isEmpty(lastCache)) {
            list = gson.fromJson(lastCache, new TypeToken<List<HjNews>>() {
            }.getType());
            return list;
        }

        return list;
    }


    private void getNewsList(){
        HttpParams params = new HttpParams();
        params.put("column_id", channelid);
        // A refresh always asks for page 1; otherwise the request is for the page after those
        // loaded, e.g. page 2 loaded gives a request for 3.
        params.put("page", refreshState == 1 ? 1 : page + 1);
        params.put("pagesize", 20);

        // The HTTP cache is read only when the request fails, and only for a refresh or the first
        // load (page 0). Later pages use NO_CACHE, so a failed load-more goes to onError. The
        // subscription ends at DESTROY_VIEW so no callback reaches views that are gone.
        OkGo.<BaseResponse<List<HjNews>>>get("https://api.talratix.net/ytnews/V15/HJNews/getNews")
                .params(params)
                .cacheKey("hjnews_" + channelid)
                .cacheMode(refreshState == 1 || page == 0 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<HjNews>>>() {
                })
                .adapt(new ObservableBody<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<HjNews>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<HjNews>> response) {
                        // Any status other than 1 closes the indicators in the same way as a
                        // network error.
                        if (response.status == 1) {
                            // A refresh resets the count to 1 and a load-more adds one, e.g. after
                            // a refresh and one load-more, page is 2.
                            page = refreshState == 1 ? 1 : page + 1;
                            if (refreshState == 1){
                                newsitemRefreshlayout.finishRefresh(true);
                                // Builds a new list from response.data, or an empty one when data
                                // is null. A non-empty page overwrites the saved copy. An empty
                                // page shows the previous saved list again instead of clearing the
                                // screen.
                                List<HjNews> cachelist = response.data == null ? new ArrayList<HjNews>() : new ArrayList<HjNews>(response.data);
                                if (cachelist.size() > 0) {
                                    Gson gson = new Gson();
                                    SPUtils sp = SPUtils.getInstance("newslist_cache");
                                    sp.put("hjnews_" + channelid, gson.toJson(cachelist));
                                } else {
                                    cachelist = getLastCachedNewsList("hjnews_" + channelid);
                                }
                                adapter.setNewData(cachelist);
                            } else if (refreshState == 2){
                                //正在上拉加载更多
                                adapter.addData(response.data);
                            }
                            // A full page of 20 keeps load-more enabled. A shorter or empty page
                            // sets the footer to no-more-data; this also runs after a refresh.
                            if (response.data != null && response.data.size() >= 20) {
                                newsitemRefreshlayout.finishLoadMore(true);
                            } else {
                                newsitemRefreshlayout.finishLoadMoreWithNoMoreData();
                            }
                            // Returning to idle last lets the next pull or load-more start a
                            // request.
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
     * Closes the indicator opened by the current request as failed and returns to idle. page is
     * left unchanged, so a retried load-more asks for the same page again.
     */
    private void onFinishload() {
        if (refreshState == 1){
            newsitemRefreshlayout.finishRefresh(false);
        }else if (refreshState == 2){
            newsitemRefreshlayout.finishLoadMore(false);
        }
        refreshState = 0;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }
}
