/*
 * Shows the news feed for one area channel, along with a weather line and, for areas that have a
 * guide id, a banner of block news. onCreate picks the starting area in this order: the saved
 * manual choice, then the host activity's current location, then the last saved location, then a
 * built-in default. Location and area-selection EventBus events can swap currentArea and call
 * getAreaChannelNews, which rebuilds the adapter, headers and listeners and then starts a refresh.
 * refreshState and lastNewsid are shared by the refresh and load-more callbacks and by the request
 * callbacks, so only one list request runs at a time and pages chain by cursor. News lists and
 * banner items are cached as JSON in SharedPreferences and shown when the server returns nothing.
 */
package com.talratix.ytnews.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.db.DBUtils;
import com.talratix.ytnews.entity.AreaChannel;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.entity.NewsBaseResponse;
import com.talratix.ytnews.entity.WeatherResponse;
import com.talratix.ytnews.event.AdmireChangedEvent;
import com.talratix.ytnews.event.AreaChangeEvent;
import com.talratix.ytnews.event.AreaSelectedEvent;
import com.talratix.ytnews.event.LocationEvent;
import com.talratix.ytnews.event.ServicePlatResponse;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;
import com.talratix.ytnews.utils.GlideImageLoader;
import com.talratix.ytnews.utils.JumpUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.banner.Banner;
import com.talratix.ytnews.view.banner.listener.OnBannerListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by MainActivity, because onCreate and the change-area click cast getActivity() to
 * it.
 */
public class AreaNewsItemFragment extends BaseFragment {


    @BindView(R.id.newsitem_recycler)
    RecyclerView newsitemRecycler;
    @BindView(R.id.newsitem_refreshlayout)
    RefreshLayout newsitemRefreshlayout;

    /**
     * onCreate always ends with this non-null, falling back to the default area built there.
     */
    AreaChannel currentArea;
    NewsAdapter adapter;

    /**
     * onLocation only acts while this is at most 0, so an area the user picked by hand (1) is not
     * overridden by later location fixes.
     */
    int locationMode = 0; //-1：默认区域，0：定位，1：手动选择
    int bannerHeight = 0;

    Banner banner;
    /**
     * Banner items. Their indexes match banner positions, which is how the banner click handler
     * finds the clicked item.
     */
    List<News> blockNews;


    /**
     * Paging cursor. It is null for the first page and otherwise holds the getEcNewsid of the last
     * item received; it is also part of the request cache key.
     */
    String lastNewsid;
    /**
     * Both gesture listeners start a request only from 0, and every request outcome sets the value
     * back to 0.
     */
    int refreshState = 0;// 0表示空闲状态  1表示下拉刷新 2表示上拉加载更多
    TextView areaWeather;
    LinearLayout changeArea;

    public AreaChannel getCurrentArea() {
        return currentArea;
    }

    public static AreaNewsItemFragment newInstance() {
        Bundle args = new Bundle();
        AreaNewsItemFragment fragment = new AreaNewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both saved areas are JSON-serialized AreaChannel objects in the "news_area" preferences.
        String lastlocationArea = SPUtils.getInstance("news_area").getString("location_area", null);
        String selectedArea = SPUtils.getInstance("news_area").getString("selected_area", null);
        if (!TextUtils.isEmpty(selectedArea)) {//优先选择选择的
            locationMode = 1;
            currentArea = new Gson().fromJson(selectedArea, new TypeToken<AreaChannel>() {
            }.getType());
        } else {
            locationMode = 0;
            // 第一次进来：
            // ① 如果获取到了位置信息从当前位置获取 ，
            // ② 如果没获取到位置信息，获取上次的位置信息。
            // ③ 如果都没位置信息：显示芝罘区的频道
            String location = ((MainActivity) getActivity()).getLocationAreaName();
            if (!TextUtils.isEmpty(location)) {//当前定位不为空
                // If the location name is not found, this gives null and the code falls straight
                // to the default below; the last saved location is not tried in that case.
                currentArea = DBUtils.getInstance().queryAreaChannel(location);
            } else {
                if (!TextUtils.isEmpty(lastlocationArea)) {
                    currentArea = new Gson().fromJson(lastlocationArea, new TypeToken<AreaChannel>() {
                    }.getType());
                }
            }
        }

        // The default is saved as location_area, so later launches read it back through the
        // lastlocationArea branch. Its empty guide id means no banner header is added.
        if (currentArea == null) {
            locationMode = -1;
            currentArea = new AreaChannel();
            currentArea.setAreaname("\u829d\u7f58\u533a");
            currentArea.setChannelid(2006000000000000L);
            currentArea.setGuideid("");
            currentArea.setId(2L);
            SPUtils.getInstance("news_area").put("location_area", new Gson().toJson(currentArea));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationEvent event) {
        if (locationMode <= 0) {//未手动选择区域
            //更新指定的频道、
            locationMode = 0; //只要有定位，默认是定位状态
            AreaChannel currentlocationArea = DBUtils.getInstance().queryAreaChannel(event.getAreaName());
            // Reloads only when the located area differs by name from the current one, so repeated
            // fixes for the same area do not restart the feed.
            if (currentlocationArea != null && !currentlocationArea.getAreaname().equals(currentArea.getAreaname())) {
                // ① 如果获取到了位置信息从当前位置获取 ，
                currentArea = currentlocationArea;
                SPUtils.getInstance("news_area").put("location_area", new Gson().toJson(currentArea));
                //获取区域新闻
                getAreaChannelNews();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaSelected(AreaSelectedEvent event) {
        // Reloads when either the mode or the area name in the event differs from the current
        // state.
        if (locationMode != event.getMode() || !currentArea.getAreaname().equals(event.getAreaName())) {
            //更新指定的频道、
            locationMode = event.getMode();
            currentArea = DBUtils.getInstance().queryAreaChannel(event.getAreaName());
            // Switching back to location mode removes selected_area, so the next onCreate no
            // longer starts in manual mode. Modes other than 0 and 1 save nothing.
            if (locationMode == 0) {
                SPUtils.getInstance("news_area").put("location_area", new Gson().toJson(currentArea));
                SPUtils.getInstance("news_area").remove("selected_area");
            } else if (locationMode == 1) {
                SPUtils.getInstance("news_area").put("selected_area", new Gson().toJson(currentArea));
            }
            //获取区域新闻
            getAreaChannelNews();
        }
    }




    @Override
    protected void initView(View view) {
        // Registration is tied to the view lifecycle and is matched by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        getAreaChannelNews();
    }

    /**
     * The order matters. initRefreshLayout must set the listeners before autoRefresh fires
     * onRefresh, and initRecyclerView must create the areaWeather header before a weather response
     * tries to fill it. A new adapter is built on every call, so headers from the previous area
     * are dropped.
     */
    private void getAreaChannelNews() {
        EventBus.getDefault().post(new AreaChangeEvent(currentArea));
        initRefreshLayout();
        initRecyclerView();
        getWeather();
        newsitemRefreshlayout.autoRefresh();
    }

    /**
     * The response's data field is itself a JSON string, which is parsed a second time into
     * WeatherResponse. bindUntilEvent stops delivery once the view is destroyed, so the header
     * views are not touched afterwards.
     */
    private void getWeather() {
        OkGo.<ServicePlatResponse>post("http://product.newsplat.example/servicePlat/public/index.php/getWeatherRecord?mainPlat=jh&action=weather&type=json")
                .converter(new JsonConvert<ServicePlatResponse>() {
                })
                .adapt(new ObservableBody<ServicePlatResponse>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServicePlatResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ServicePlatResponse servicePlatResponse) {
                        if (servicePlatResponse.getCode() == 1000 && !TextUtils.isEmpty(servicePlatResponse.getData())) {
                            // A parse failure, or a null nested result or realtime object, is
                            // caught here, and the weather text keeps its previous value.
                            try {
                                WeatherResponse weather = new Gson().fromJson(servicePlatResponse.getData(), new TypeToken<WeatherResponse>() {
                                }.getType());
                                if (weather.getErrorCode() == 0) {
                                    areaWeather.setText(weather.getResult().getRealtime().getInfo() + "    " + weather.getResult().getRealtime().getTemperature() + "℃");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdmireChangedEvent(AdmireChangedEvent event) {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            for (News news : adapter.getData()) {
                // Only events for this feed's item type, "jdnews", are applied, and the loop stops
                // at the first item with a matching id.
                if (news.getNewsId().equals(event.getNewsId()) && event.getItemtype().equals("jdnews")) {
                    news.setAdmire(event.getAdmire());
                    news.setAdmired(event.getAdmired());
                    // The adapter position is shifted by one for the header layout, which holds the
                    // area switch header and, with a guide id, the banner.
                    adapter.notifyItemChanged(adapter.getData().indexOf(news) + 1);
                    break;
                }
            }
        }
    }

    /**
     * Reads the list cached under the given key in "newslist_cache". It returns an empty list when
     * nothing is stored, so callers can hand the result straight to the adapter.
     */
    private List<News> getLastCachedNewsList(String areaChannelName) {
        String jsonRecommends = SPUtils.getInstance("newslist_cache").getString(areaChannelName);
        List<News> newsList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonRecommends)) {
            newsList = new Gson().fromJson(jsonRecommends, new TypeToken<List<News>>() {
            }.getType());
        }

        return newsList;
    }

    /**
     * Same as the list cache, but reads "blocknews_cache", whose keys are guide ids.
     */
    private List<News> getLastCachedBlockNews(String areaChannelName) {
        String jsonRecommends = SPUtils.getInstance("blocknews_cache").getString(areaChannelName);
        List<News> newsList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonRecommends)) {
            newsList = new Gson().fromJson(jsonRecommends, new TypeToken<List<News>>() {
            }.getType());
        }

        return newsList;
    }

    private void initRecyclerView() {
        newsitemRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the cached list for this channel (key "jdnews_" plus the channel
        // id), so old items appear before the network reply arrives.
        adapter = new NewsAdapter(getLastCachedNewsList("jdnews_" + currentArea.getChannelid()), "jdnews", currentArea.getAreaname());
        //添加头布局
        View headerChange = getLayoutInflater().inflate(R.layout.header_change_area, null);

        areaWeather = headerChange.findViewById(R.id.area_weather);
        changeArea = headerChange.findViewById(R.id.change_area);
        // Opens the area picker with the current mode and area name. The location name is passed
        // only when the activity has one.
        changeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChangeAreaActivity.class);
                intent.putExtra("mode", locationMode);
                if (((MainActivity) getActivity()).getLocationAreaName() != null) {
                    intent.putExtra("location_area", ((MainActivity) getActivity()).getLocationAreaName());
                }

                intent.putExtra("area", currentArea.getAreaname());
                ActivityUtils.startActivity(intent);
            }
        });
        // The change-area header is added first, so the banner, when present, becomes the second
        // header.
        adapter.addHeaderView(headerChange);

        if (!TextUtils.isEmpty(currentArea.getGuideid())) {
            View bannerView = getLayoutInflater().inflate(R.layout.layout_banner_header, null);
            banner = bannerView.findViewById(R.id.news_banner);
            LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            // Gives the banner a 16:9 height from the screen width; for example, a width of 1080
            // gives 1080 * 9 / 16 = 607.
            bannerParams.height = bannerHeight = ScreenUtils.getScreenWidth() * 9 / 16;
            banner.setLayoutParams(bannerParams);

            //设置样式
            banner.setBannerStyle(4);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (!TextUtils.isEmpty(blockNews.get(position).getSnatchOrgUrl()) && blockNews.get(position).getSnatchOrgUrl().startsWith("ytnews://")) {
                        if (!JumpUtils.jumpToActivity("", blockNews.get(position).getSnatchOrgUrl().substring(9))) {
                            enterNewsDetail(blockNews.get(position));
                        }
                    } else {
                        enterNewsDetail(blockNews.get(position));
                    }
                }
            });
            adapter.addHeaderView(bannerView);
            // Shows cached banner items at once; getNewsGuide replaces them when the refresh
            // returns.
            blockNews = getLastCachedBlockNews(currentArea.getGuideid());
            refreshHeaderNews(blockNews);
        }

        newsitemRecycler.setAdapter(adapter);


        // initRecyclerView runs on every area change, so the old listener is removed first;
        // otherwise listeners would pile up on the same RecyclerView.
        newsitemRecycler.clearOnChildAttachStateChangeListeners();
        newsitemRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row whose player holds the currently playing URL scrolls off screen, all
                // videos are released, unless the current player is in full screen.
                Jzvd jzvd = view.findViewById(R.id.news_item_video);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl((Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
                    Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                    // 2 为全屏播放状态
                    if (currentJzvd != null && currentJzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }


    /**
     * News type 60000 opens ImageNewsDetailActivity and any other type opens NewsDetailActivity.
     * Both get the news id, the area name as channel name, and "jdnews" as channel type.
     */
    private void enterNewsDetail(com.talratix.ytnews.entity.News news) {
        Intent intent = new Intent();
        if (news.getNewsType() == 60000) {//图集类新闻
            intent.setClass(getActivity(), ImageNewsDetailActivity.class);
            intent.putExtra("newsid", news.getNewsId());
        } else {
            intent.setClass(getActivity(), NewsDetailActivity.class);
            intent.putExtra("newsid", news.getNewsId());
        }
        intent.putExtra("channelname", currentArea.getAreaname());
        intent.putExtra("channeltype", "jdnews");
        startActivity(intent);
    }

    /**
     * 初始化刷新组件
     */
    private void initRefreshLayout() {

        // From idle, a refresh clears the cursor so the first page is fetched, and it also reloads
        // the banner when the area has a guide id. A refresh started during load-more is ended as
        // failed at once; one started during another refresh does nothing.
        newsitemRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshState == 0) {
                    refreshState = 1;
                    lastNewsid = null;
                    getNewsList();
                    if (!TextUtils.isEmpty(currentArea.getGuideid())) {
                        getNewsGuide();
                    }
                } else if (refreshState == 2) {//说明上边在加载更多
                    refreshlayout.finishRefresh(false);
                }
            }
        });

        // Load-more continues from lastNewsid. If it starts during a refresh it is ended as
        // failed, and the refresh is left to finish.
        newsitemRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {//说明上边在刷新
                    refreshlayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Requests 20 items after lastNewsid; a uid is sent only when a user is present. Because the
     * cache key includes the cursor, each page has its own network-cache entry, which
     * REQUEST_FAILED_READ_CACHE returns when the request fails.
     */
    private void getNewsList() {
        OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.newsapp.example/ytnews/V15/News/getNews")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid", currentArea.getChannelid())
                .params("last_newsid", lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheKey("jdnews_" + currentArea.getChannelid() + "_" + lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>() {
                })
                .adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<NewsBaseResponse> response) {
                        if (response.status == 1) {
                            // A refresh replaces the list. A non-empty reply overwrites the
                            // preference cache, and an empty one falls back to the cached list so
                            // the screen is not blanked.
                            if (refreshState == 1) {
                                newsitemRefreshlayout.finishRefresh(true);
                                List<News> newsList = response.data == null ? new ArrayList<News>() : new ArrayList<>(response.data.getNews());
                                if (newsList.size() > 0) {
                                    SPUtils.getInstance("newslist_cache").put("jdnews_" + currentArea.getChannelid(), new Gson().toJson(newsList));
                                } else {
                                    newsList = getLastCachedNewsList("jdnews_" + currentArea.getChannelid());
                                }
                                adapter.setNewData(newsList);
                            } else if (refreshState == 2 && response.data != null) {
                                adapter.addData(response.data.getNews());
                            }

                            // A page shorter than page_count ends paging; for example, 12 items
                            // disables load-more until the next refresh.
                            if (response.data == null || response.data.getNews().size() < 20) {
                                newsitemRefreshlayout.finishLoadMoreWithNoMoreData();
                            } else {
                                newsitemRefreshlayout.finishLoadMore(true);
                            }
                            if (response.data != null && response.data.getNews().size() > 0) {
                                // The next load-more starts after the last item of this reply, not
                                // after the last item on screen.
                                lastNewsid = response.data.getNews().get(response.data.getNews().size() - 1).getEcNewsid();
                            }
                            refreshState = 0;
                        } else {//返回数据异常
                            // A status other than 1 is handled the same way as a network error.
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
     * Called only when the area has a guide id, which is also the only case in which the banner is
     * created. An empty reply falls back to the cached banner items; a bad status or an error
     * leaves the banner unchanged.
     */
    private void getNewsGuide() {
        OkGo.<BaseResponse<List<News>>>get("https://api.newsapp.example/ytnews/V15/News/getBlockNews")
                .params("guideid", currentArea.getGuideid())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<News>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<News>>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<News>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<List<News>> response) {
                        if (response.status == 1) {
                            blockNews = response.data;
                            if (blockNews != null && blockNews.size() > 0) {
                                SPUtils.getInstance("blocknews_cache").put(currentArea.getGuideid(), new Gson().toJson(blockNews));
                            } else {
                                blockNews = getLastCachedBlockNews(currentArea.getGuideid());
                            }
                            refreshHeaderNews(blockNews);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Builds image and title lists in the same order as the items, so banner position i matches
     * blockNews index i. Requires banner to have been created.
     */
    private void refreshHeaderNews(List<News> blockNews) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (News news : blockNews) {
            images.add(news.getGuideImage());
            titles.add(news.getTitle());
        }
        banner.setImages(images)
                .setBannerTitles(titles)
                .start();
    }

    /**
     * Ends whichever gesture is running and returns to idle. A failed refresh or load-more is
     * reported as false.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            newsitemRefreshlayout.finishRefresh(false);
            // onRefresh set the cursor to null, so after a failed refresh the cursor is restored
            // from the last item on screen; this lets the next load-more continue after the
            // visible list.
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                lastNewsid = adapter.getData().get(adapter.getData().size() - 1).getEcNewsid();
            }
        } else if (refreshState == 2) {
            newsitemRefreshlayout.finishLoadMore(false);
        }
        refreshState = 0;
    }

    @Override
    protected int setContentView() {
        // Layout holding the refresh layout and recycler view that the binding class looks up.
        return R.layout.fragment_newsitem;
    }
}
