/*
 * Builds a news screen with two parts: a header filled from the first entry of a paged list
 * request, and a feed built from a JSON list of guides. initView registers for EventBus events,
 * binds the header and sets the refresh and load-more handlers; initData and pull-to-refresh both
 * start loadWenzhengList and loadBodyJson. loadBodyJson replaces mNewsGuideList and calls
 * initRecyclerView, which turns the guides into NewsWrapModel rows (type 1 for a whole guide
 * block, type 5 for a single news item) and gives them to the adapter. loadNewsInfo then patches
 * praise and fav states on those rows when its response arrives. Load-more pages only the last
 * guide, and fav or praise events update matching rows in place.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengEntity;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.api.NewsInfoApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengBaoMingActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengDetailActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengListActivity;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.NewsTypeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class WenZhengFragment extends AppFragment<HomeActivity> {
    private RecyclerView mRecyclerView;
    private NewsAdapter mNewsAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Created in onCreate, so it outlives view recreation. It is replaced as a whole on each
     * successful body load, and the news list of its last element grows in place on load-more,
     * which keeps the paging cursor current.
     */
    private List<NewsGuideJson> mNewsGuideList;
    /**
     * Kept so initRecyclerView can remove the previous listener before adding a new one; without
     * this, every refresh would stack another detach handler on the same RecyclerView.
     */
    private RecyclerView.OnChildAttachStateChangeListener mDetachListener;

    // 头部View
    private LinearLayout mHeaderWenzhengLayout;
    private ImageView headerImageView;
    private TextView headerTitleView, headerAuthorView, headerTimeView;
    private RelativeLayout headerDescLayout;
    /**
     * First entry from the last successful list request. It is null until then, and header clicks
     * do nothing while it is null.
     */
    private WenZhengEntity topWenzhengEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_wenzheng;
    }

    /**
     * Passes an empty Bundle; the fragment reads no arguments and fetches all of its data itself.
     */
    public static WenZhengFragment newInstance() {
        Bundle args = new Bundle();
        WenZhengFragment fragment = new WenZhengFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allocated before initView and initData run, so canLoadMore and the load callbacks can
        // always read it, even before the first response.
        mNewsGuideList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        initHeaderView();
        mRefreshLayout = findViewById(R.id.wenzheng_refresh);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the next page to the last guide only; see lastGuideLoadMore.
                lastGuideLoadMore();
            }

            // The refresh spinner is closed only by the loadBodyJson callback, so the header
            // request succeeding or failing does not affect it.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 重新加载问政列表数据
                loadWenzhengList();
                // 重新加载新闻列表
                loadBodyJson();
            }
        });


        mRecyclerView = findViewById(R.id.wenzheng_recycler);
        // The adapter starts empty; rows arrive only after the body JSON loads and
        // initRecyclerView calls setData.
        mNewsAdapter = new NewsAdapter(getActivity());

        mRecyclerView.setAdapter(mNewsAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Ignores events while this fragment is hidden or not shown to the user, so only the
        // visible screen reacts.
        if (!isVisible() || !getUserVisibleHint()) {
            return;
        }
        // Both the event type and the news id must be non-empty to match a row.
        if (TextUtils.isEmpty(event.getType()) || TextUtils.isEmpty(event.getNewsId())) {
            return;
        }

        // For a type 5 row, the first match sets favState from the event action and returns. For a
        // type 1 guide row, break only stops scanning that guide, so the same id can be updated in
        // several guides until a type 5 match ends the loop.
        if (event.getType().equals("fav")) {
            for (NewsWrapModel newsWrapModel : mNewsAdapter.getData()) {
                if (newsWrapModel.getModelType() == 5 && newsWrapModel.getNewsItemJson() != null) {
                    if (newsWrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        newsWrapModel.getNewsItemJson().setFavState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                        return;
                    }
                } else if (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson().getNewsList() != null
                        && newsWrapModel.getGuideJson().getNewsList().size() > 0) {
                    for (NewsListItemJson newsListItemJson : newsWrapModel.getGuideJson().getNewsList()) {
                        if (newsListItemJson.getNewsId().equals(event.getNewsId())) {
                            newsListItemJson.setFavState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                            break;
                        }
                    }
                }
            }
        } else if (event.getType().equals("praise")) {
            for (NewsWrapModel newsWrapModel : mNewsAdapter.getData()) {
                if (newsWrapModel.getModelType() == 5 && newsWrapModel.getNewsItemJson() != null) {
                    if (newsWrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        newsWrapModel.getNewsItemJson().setZanState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                        return;
                    }
                } else if (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson().getNewsList() != null
                        && newsWrapModel.getGuideJson().getNewsList().size() > 0) {
                    for (NewsListItemJson newsListItemJson : newsWrapModel.getGuideJson().getNewsList()) {
                        if (newsListItemJson.getNewsId().equals(event.getNewsId())) {
                            newsListItemJson.setZanState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects mNewsGuideList to be non-empty; loadBodyJson calls this only after its size check.
     * Example with guides A, B, C: A and B each become either video rows or one type 1 row, while
     * C is split into one type 5 row per item, so later pages can be appended as matching rows.
     */
    private void initRecyclerView() {
        // 构造数据
        List<NewsWrapModel> newsDataList = new ArrayList<>();
        // 不管是什么类型 都转成  NewsWrapModel
        for (int i = 0; i < mNewsGuideList.size() - 1; i++) {
            // A non-empty result means a big-video guide whose items have already been expanded
            // into type 5 rows.
            List<NewsWrapModel> handledList = checkVideoGuide(mNewsGuideList.get(i));
            if (handledList.size() > 0) {
                newsDataList.addAll(handledList);
            } else {
                newsDataList.add(new NewsWrapModel(1,
                        mNewsGuideList.get(i), null));
            }
        }

        // 最后一个Guide 要单独构造
        List<NewsWrapModel> handledList =
                checkVideoGuide(mNewsGuideList.get(mNewsGuideList.size() - 1));
        if (handledList.size() > 0) {
            newsDataList.addAll(handledList);
        } else {
            for (NewsListItemJson newsListItemJson :
                    mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList()) {
                newsDataList.add(new NewsWrapModel(5, null, newsListItemJson));
            }
        }
        // Matches the page size of 20 used in lastGuideLoadMore. With 15 items no further load is
        // offered; with 20 items load-more stays enabled.
        if (mRefreshLayout != null) {
            mRefreshLayout.setNoMoreData(
                    mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList().size() < 20);
        }

        // Keeps type 5 rows, navigation guides, type 1 guides with a non-empty news list, and the
        // jyh_guanzhu template pair even when its list is empty. Type 5 rows short-circuit on the
        // first test, so getGuideJson is only reached for guide rows.
        List<NewsWrapModel> neededModels = new ArrayList<>();
        for (NewsWrapModel newsWrapModel : newsDataList) {
            if (newsWrapModel.getModelType() == 5 ||
                    NewsTypeUtil.isNavGuide(
                            newsWrapModel.getGuideJson().getTemplateType()) ||
                    (newsWrapModel.getModelType() == 1 &&
                            !NewsTypeUtil.isNavGuide(
                                    newsWrapModel.getGuideJson().getTemplateType()) &&
                            newsWrapModel.getGuideJson().getNewsList() != null &&
                            !newsWrapModel.getGuideJson().getNewsList().isEmpty()) ||
                    (newsWrapModel.getModelType() == 1 &&
                            newsWrapModel.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu")
                    && newsWrapModel.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai"))
            ) {
                neededModels.add(newsWrapModel);
            }
        }

        // Starts the state request before setData. Its callback runs later and checks that each
        // row is still in the adapter before notifying.
        loadNewsInfo(neededModels);
        mNewsAdapter.setData(neededModels);

        // Removes the listener from an earlier refresh so only one detach handler is active.
        if (mDetachListener != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mDetachListener);
        }
        mDetachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a detached row holds the video that is currently playing, checked by
                // comparing URLs, all videos are released unless playback is fullscreen, so a
                // full-screen video keeps playing after its row scrolls away.
                Jzvd jzVideo = (Jzvd) view.findViewById(R.id.item_news_video);
                if (jzVideo != null && Jzvd.CURRENT_JZVD != null &&
                        jzVideo.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mDetachListener);
    }


    /**
     * Binds the header views. initView calls this before initData, so the loadWenzhengList
     * callback always finds these fields set.
     */
    private void initHeaderView() {
        mHeaderWenzhengLayout = findViewById(R.id.wenzheng_top_layout);
        headerDescLayout = findViewById(R.id.wenzheng_top_desclayout);
        headerTitleView = findViewById(R.id.wenzheng_top_title);
        headerImageView = findViewById(R.id.wenzheng_top_thumb);
        headerAuthorView = findViewById(R.id.item_news_author);
        headerTimeView = findViewById(R.id.item_news_time);
        mHeaderWenzhengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the entry id and its two enorth fields taken from
                // the cached top entry.
                if (topWenzhengEntity != null) {
                    WenZhengDetailActivity.start(getActivity(), topWenzhengEntity.getId(),
                            topWenzhengEntity.getEnorth_pre_newsid(), topWenzhengEntity.getEnorth_block_id());
                }
            }
        });

        findViewById(R.id.wenzheng_woyaowenzheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Describes a click-triggered jump with the wxapp scheme and hands it to
                // JumpUtil.dealJump, which picks the target from these fields; the inapp and link
                // configs are left empty.
                FloatBallConfig floatBallConfig = new FloatBallConfig();
                floatBallConfig.setEventType("click");
                floatBallConfig.setMtlCode("0");
                floatBallConfig.setSource("app_function");
                floatBallConfig.setSchemeType("wxapp");
                floatBallConfig.setTitle("我要爆料");
                floatBallConfig.setInappConfig("");
                floatBallConfig.setLinkConfig("");
                floatBallConfig.setWxappConfig("{\"wx_appid\":\"YOUR_WX_APP_ID\",\"wx_path\":\"\"}");
                JumpUtil.dealJump(floatBallConfig);
            }
        });

        findViewById(R.id.wenzheng_wenzhengxianchang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WenZhengListActivity.start(getActivity());
            }
        });
        findViewById(R.id.wenzheng_xianchangbaoming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WenZhengBaoMingActivity.start(getActivity());
            }
        });
    }

    /**
     * Only a guide whose template type is app_block.news and whose template is
     * sys.block.news_big_video gets expanded: each item's list style is rewritten to
     * news_live_big_image and the item is wrapped as a type 5 row. Other guides yield an empty
     * list, which callers treat as "not a video guide"; a video guide with no items also yields
     * empty and falls back to normal handling.
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson guideJson) {
        List<NewsWrapModel> handledList = new ArrayList<>();
        if (guideJson.getTemplateType().equals("app_block.news")
                && guideJson.getTemplate().equals("sys.block.news_big_video")) {
            for (NewsListItemJson newsListItemJson : guideJson.getNewsList()) {
                newsListItemJson.setListStyle("sys.block.news_live_big_image");
                handledList.add(new NewsWrapModel(5, null, newsListItemJson));
            }
        }
        return handledList;
    }

    /**
     * Gathers the news ids from type 5 rows and from the items inside type 1 guides, and requests
     * their praise and fav states in one call. A null or empty input returns without any request.
     */
    private void loadNewsInfo(List<NewsWrapModel> newsWrapModelList) {
        if (newsWrapModelList == null || newsWrapModelList.size() == 0) {
            return;
        }
        List<String> newsIds = new ArrayList<>();
        for (NewsWrapModel newsWrapModel : newsWrapModelList) {
            if (newsWrapModel.getModelType() == 5 && newsWrapModel.getNewsItemJson() != null) {
                newsIds.add(newsWrapModel.getNewsItemJson().getNewsId());
            } else if (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson() != null
                    && newsWrapModel.getGuideJson().getNewsList() != null
                    && newsWrapModel.getGuideJson().getNewsList().size() > 0) {
                for (NewsListItemJson newsListItemJson : newsWrapModel.getGuideJson().getNewsList()) {
                    newsIds.add(newsListItemJson.getNewsId());
                }
            }
        }
        // A list of ids serializes to a JSON array string, for example ["a","b"], which is sent as
        // both request parameters.
        String newsIdList = new Gson().toJson(newsIds);

        // Casts the context to AppActivity, so the host activity must be an AppActivity for this
        // request to be built.
        EasyHttp.post((AppActivity) getContext())
                .api(new NewsInfoApi()
                        .setMyNewsIds(newsIdList)
                        .setNewsIds(newsIdList))
                .request(new HttpCallback<JYHttpData<NewsInfoApi.Bean>>((AppActivity) getContext()) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsInfoApi.Bean> result) {
                        super.onSucceed(result);
                        if (result.getResult() != null && result.getResult().getData() != null &&
                                result.getResult().getData().getMyNews() != null &&
                                result.getResult().getData().getMyNews().size() > 0) {

                            for (NewsWrapModel newsWrapModel : newsWrapModelList) {
                                if (newsWrapModel.getModelType() == 5 && newsWrapModel.getNewsItemJson() != null) {
                                    for (NewsInfoApi.Bean.NewsInfo newsInfo : result.getResult().getData().getMyNews()) {
                                        if (newsWrapModel.getNewsItemJson().getNewsId().equals(newsInfo.getNewsId())) {
                                            // Only a state that differs from the feed value is
                                            // written, which limits notifyItemChanged calls to
                                            // rows that really changed.
                                            if (newsInfo.getPraise() != newsWrapModel.getNewsItemJson().getZanState() ||
                                                    newsInfo.getFav() != newsWrapModel.getNewsItemJson().getFavState()) {
                                                newsWrapModel.getNewsItemJson().setZanState(newsInfo.getPraise());
                                                newsWrapModel.getNewsItemJson().setFavState(newsInfo.getFav());
                                                // A refresh may have replaced the adapter data
                                                // before this response arrives. Stale rows still
                                                // have their models updated but are not notified.
                                                if (mNewsAdapter.getData().contains(newsWrapModel)) {
                                                    mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                                                }
                                            }
                                        }
                                    }
                                } else if (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson() != null
                                        && newsWrapModel.getGuideJson().getNewsList() != null
                                        && newsWrapModel.getGuideJson().getNewsList().size() > 0) {
                                    for (NewsListItemJson newsListItemJson : newsWrapModel.getGuideJson().getNewsList()) {

                                        for (NewsInfoApi.Bean.NewsInfo newsInfo : result.getResult().getData().getMyNews()) {
                                            if (newsListItemJson.getNewsId().equals(newsInfo.getNewsId())) {
                                                if (newsInfo.getPraise() != newsListItemJson.getZanState() ||
                                                        newsInfo.getFav() != newsListItemJson.getFavState()) {
                                                    newsListItemJson.setZanState(newsInfo.getPraise());
                                                    newsListItemJson.setFavState(newsInfo.getFav());
                                                    // A guide row is notified once for each of its items
                                                    // whose state changed, so one guide can be redrawn
                                                    // several times.
                                                    if (mNewsAdapter.getData().contains(newsWrapModel)) {
                                                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure is only logged; rows keep the states that came with the feed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    @Override
    protected void initData() {
        // 加载问政列表数据
        loadWenzhengList();
        // 加载新闻列表
        loadBodyJson();
    }

    /**
     * Requests page 1 with 10 entries, but only the first entry is used to fill the header.
     */
    private void loadWenzhengList() {
        EasyHttp.get(this)
                .api(new YTSKWenZhengListApi()
                        .setP(1)
                        .setPageSize(10))
                .request(new HttpCallback<JDHttpData<List<WenZhengEntity>>>(this) {
                    @Override
                    public void onSucceed(JDHttpData<List<WenZhengEntity>> result) {
                        super.onSucceed(result);
                        if (result.getData() != null && result.getData().size() > 0) {
                            headerTitleView.setVisibility(View.VISIBLE);
                            headerDescLayout.setVisibility(View.VISIBLE);
                            // 设置数据
                            topWenzhengEntity = result.getData().get(0);
                            headerTitleView.setText(topWenzhengEntity.getTitle());
                            // starttime is in seconds; multiplying by 1000L keeps the arithmetic
                            // in long before the Date constructor takes milliseconds. The result
                            // is shown as local time in yyyy-MM-dd HH:mm format.
                            headerTimeView.setText(LocalDateTime.fromDateFields(new Date(topWenzhengEntity.getStarttime() * 1000L)).toString("yyyy-MM-dd HH:mm"));
                            headerAuthorView.setText("问政烟台");
                            // Prefers guideimagetop and falls back to guideimage when
                            // guideimagetop is empty.
                            Glide.with(WenZhengFragment.this)
                                    .load(TextUtils.isEmpty(topWenzhengEntity.getGuideimagetop())
                                            ? topWenzhengEntity.getGuideimage()
                                            : topWenzhengEntity.getGuideimagetop())
                                    .into(headerImageView);
                        } else {
                            // An empty result hides the title and description and shows the
                            // bundled image. topWenzhengEntity keeps any earlier value, so a
                            // header click still opens the previously loaded entry.
                            headerTitleView.setVisibility(View.GONE);
                            headerDescLayout.setVisibility(View.GONE);
                            headerImageView.setImageResource(R.mipmap.wenzheng_header);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure leaves the header exactly as it was.
                        super.onFail(e);
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Fetches the guide JSON from a fixed address. Only a non-empty result replaces the feed; an
     * empty or failed result ends the refresh as unsuccessful and keeps the current rows.
     */
    public void loadBodyJson() {
        EasyHttp.get(WenZhengFragment.this)
                .api(new JYJsonApi("https://app.news.example/cms_mob/v200/cms_chan/news/000003/003/001/000/000/000003003001000000000_7e044bb9.json"))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null
                                && result.getResult().getData().size() > 0) {
                            mRefreshLayout.finishRefresh(true);
                            // Clears the old guides first so initRecyclerView rebuilds from the
                            // new guides only. The size check above satisfies its non-empty
                            // requirement.
                            mNewsGuideList.clear();
                            mNewsGuideList.addAll(result.getResult().getData());
                            initRecyclerView();
                        } else {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * Returns true only when the last guide is app_block.news with template
     * sys.block.news_use_list_style; an empty guide list returns false.
     */
    public boolean canLoadMore() {
        if (mNewsGuideList.size() > 0) {
            if (mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplateType().equals("app_block.news")
                    && mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplate().equals("sys.block.news_use_list_style")) {
                return true;
            }
        }
        return false;
    }

    // 如果最后一个Guide是列表样式的新闻Guide，则改为分页加载
    public void lastGuideLoadMore() {
        if (canLoadMore()) {
            NewsGuideJson newsGuideJson = mNewsGuideList.get(mNewsGuideList.size() - 1);
            long guideId = newsGuideJson.getGuideId();
            // The id of the last loaded item is sent as the lastOrder cursor, so the last guide's
            // news list must hold at least one item at this point.
            String lastNewsId =
                    newsGuideJson.getNewsList().get(newsGuideJson.getNewsList().size() - 1).getNewsId();
            EasyHttp.post((AppActivity) getContext())
                    .api(new NewsGuideLoadMoreApi()
                            .setGuideId(guideId)
                            .setLastOrder(lastNewsId)
                            .setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>(((AppActivity) getActivity())) {
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> result) {
                            // Ends the load-more animation as successful before the payload is
                            // checked, so an empty payload still counts as a finished load.
                            mRefreshLayout.finishLoadMore(true);
                            if (result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().getNewsList() != null) {
                                // Appending to the guide model moves the cursor forward, so the
                                // next call resumes after these items.
                                newsGuideJson.getNewsList().addAll(result.getResult().getData().getNewsList());
                                // New items become type 5 rows at the end of the adapter, matching
                                // how initRecyclerView expanded the last guide.
                                List<NewsWrapModel> appendNewsModels = new ArrayList<>();
                                if (newsGuideJson.getTemplateType().equals("app_block.news") &&
                                        newsGuideJson.getTemplateType().equals("sys.block.news_big_video")) {
                                    for (NewsListItemJson newsListItemJson : result.getResult().getData().getNewsList()) {
                                        newsListItemJson.setListStyle("sys.block.news_live_big_image");
                                        appendNewsModels.add(new NewsWrapModel(5,
                                                null, newsListItemJson));
                                    }
                                } else {
                                    for (NewsListItemJson newsListItemJson : result.getResult().getData().getNewsList()) {
                                        appendNewsModels.add(new NewsWrapModel(5,
                                                null, newsListItemJson));
                                    }
                                }
                                // States are requested before the rows are added; the callback's
                                // contains check finds them once addData has run.
                                loadNewsInfo(appendNewsModels);
                                mNewsAdapter.addData(appendNewsModels);
                                // 如果不足20条，就判定为加载到底了
                                mRefreshLayout.setNoMoreData(result.getResult().getData()
                                        .getNewsList().size() < 20);
                            } else {
                                // A missing payload is treated as the end of the list.
                                mRefreshLayout.setNoMoreData(true);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            e.printStackTrace();
                            mRefreshLayout.finishLoadMore(false);
                        }
                    });
        } else {
            // A last guide that is not list-style is never paged, so load-more is turned off.
            mRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initView, so a recreated view can register again without
        // conflict.
        EventBus.getDefault().unregister(this);
    }
}
