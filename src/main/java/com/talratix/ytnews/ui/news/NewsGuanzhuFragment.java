/*
 * Shows a news channel page that it loads in two steps: a detail JSON gives the URL of a body
 * JSON, and that body's list of guide blocks decides the layout. If the body holds the follow
 * block (matched by its template type and template), every guide up to and including it goes to a
 * collapsing header list. The guides after it feed a two-tab ViewPager of child fragments.
 * Otherwise every guide is shown in one flat RecyclerView. Pull-to-refresh reruns both requests,
 * load-more pages the last guide's news here or in the first tab, and EventBus favourite and like
 * events update matching rows in place.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.ui.news.adapter.ViewPagerAdapter;
import com.talratix.ytnews.util.NewsTypeUtil;
import com.talratix.ytnews.widget.XCollapsingToolbarLayout;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 关注版本 栏目页
 */
public final class NewsGuanzhuFragment extends TitleBarFragment<AppActivity> {

    /**
     * Stores the three values as arguments, which onCreate reads back. Android restores fragment
     * arguments when it re-creates a fragment, so use this factory rather than setting fields
     * directly.
     */
    public static NewsGuanzhuFragment newInstance(String channelName, String channelDetailJsonUrl, String groupId) {
        NewsGuanzhuFragment fragment = new NewsGuanzhuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_name", channelName);
        bundle.putString("channel_detail_json", channelDetailJsonUrl);
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * channelDetailJsonUrl is the first URL fetched by loadDetailJson on every load and refresh.
     */
    private String channelName;
    private String channelDetailJsonUrl;
    /**
     * Passed to the subscription tab when initViewPager first creates it.
     */
    private String mGroupId = "";
    /**
     * Channel group id read from the follow block's app params in loadBodyJson, and handed to the
     * subscription tab when that tab is created.
     */
    private String mGuanzhuGroupJson = "";

    private XCollapsingToolbarLayout mXCollapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;

    /**
     * Latest detail response, kept for its body JSON URL.
     */
    private NewsNavJson mNewsNavJson;
    /**
     * Guides from the body response, split at navGuideIndex: the head list takes the follow block
     * and everything before it, and the pager list takes the rest. After a load both may be
     * subList views of the same response list.
     */
    private List<NewsGuideJson> mHeadGuideList;
    private List<NewsGuideJson> mPagerGuideList;
    /**
     * Index of the follow block in the last body response, or -1 when there is none.
     * initContentView picks flat or tabbed layout from its sign.
     */
    private int navGuideIndex = -1;

    private RecyclerView mHeadRecyclerView;
    private NewsAdapter mHeadNewsAdapter;
    private RecyclerView mGuanzhuRecyclerView;
    private NewsAdapter mGuanzhuNewsAdapter;

    private int appBarLayoutVerticalOffset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created here so they are non-null before any request finishes.
        // getArguments() must be non-null, which newInstance guarantees.
        mHeadGuideList = new ArrayList<>();
        mPagerGuideList = new ArrayList<>();
        newsItemFragmentList = new ArrayList<>();
        channelName = getArguments().getString("channel_name");
        channelDetailJsonUrl = getArguments().getString("channel_detail_json");
        mGroupId = getArguments().getString("groupId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_guanzhu_newsitem;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.news_refresh);
        mHeadRecyclerView = (RecyclerView) findViewById(R.id.news_head_recycler);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.guanzhu_tablayout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.guanzhu_appbar);
        mXCollapsingToolbarLayout = (XCollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        mViewPager = (ViewPager) findViewById(R.id.guanzhu_pager);
        mGuanzhuRecyclerView = (RecyclerView) findViewById(R.id.guanzhu_recycler);
        mGuanzhuNewsAdapter = new NewsAdapter(getActivity());
        mGuanzhuRecyclerView.setAdapter(mGuanzhuNewsAdapter);
        mHeadNewsAdapter = new NewsAdapter(getActivity());
        mHeadRecyclerView.setAdapter(mHeadNewsAdapter);
        // Load-more goes to whichever list is on screen. The flat list pages its last guide here.
        // The first tab pages through its own fragment. The subscription tab has nothing to page,
        // so its footer is closed at once.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mGuanzhuRecyclerView.getVisibility() == View.VISIBLE) {
                    lastGuideLoadMore();
                } else {
                    if ((mViewPager.getCurrentItem() == 0) && (mPagerFragment != null)) {
                        mPagerFragment.lastGuideLoadMore();
                    } else if ((mViewPager.getCurrentItem() == 1) && (mMineFragment != null)) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over from the detail JSON, so the page can switch between flat
                // and tabbed layout.
                loadDetailJson();
            }
        });
        // When a header row detaches and its player holds the URL that the global current player
        // is playing, all videos are released, which stops playback once the row scrolls away. A
        // fullscreen player is left running because it is no longer shown inside the row.
        mHeadRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //每一个Item被移除的时候回调
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }

            }
        });
        // Same release rule for rows of the flat list.
        mGuanzhuRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //每一个Item被移除的时候回调
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }

            }
        });
        // mPagerAdapter is null until initViewPager builds it, and onDestroyView resets it to
        // null, so the pager starts empty after each view creation.
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Applies a favourite or like change for one news id, scanning only the flat list's rows and
     * not the header list. It acts only while the fragment is visible and marked visible to the
     * user, and it ignores events whose type or id is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent newsOption){
        if (this.isVisible() && this.getUserVisibleHint()){
            if (!TextUtils.isEmpty(newsOption.getType()) && !TextUtils.isEmpty(newsOption.getNewsId())){
                if (newsOption.getType().equals("fav")){
                    // A type 5 row holds one news item; on a match its state is set, the row is
                    // redrawn and the whole scan stops. A type 1 row holds a guide's news list;
                    // its break ends only the inner loop, so later rows are still checked. For
                    // example, an id found in guide rows 0 and 3 updates both.
                    for (NewsWrapModel wrapModel : mGuanzhuNewsAdapter.getData()) {
                        if (wrapModel.getModelType() == 5 && wrapModel.getNewsItemJson() != null
                                && wrapModel.getNewsItemJson().getNewsId().equals(newsOption.getNewsId())) {
                            wrapModel.getNewsItemJson().setFavState(newsOption.getAction());
                            mGuanzhuNewsAdapter.notifyItemChanged(mGuanzhuNewsAdapter.getData().indexOf(wrapModel));
                            break;
                        } else if (wrapModel.getModelType() == 1) {
                            if (wrapModel.getGuideJson().getNewsList() != null && wrapModel.getGuideJson().getNewsList().size() > 0) {
                                for (NewsListItemJson newsItemJson : wrapModel.getGuideJson().getNewsList()) {
                                    if (newsItemJson.getNewsId().equals(newsOption.getNewsId())) {
                                        newsItemJson.setFavState(newsOption.getAction());
                                        mGuanzhuNewsAdapter.notifyItemChanged(mGuanzhuNewsAdapter.getData().indexOf(wrapModel));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (newsOption.getType().equals("praise")){
                    // Same scan as for favourites, but it sets the like state.
                    for (NewsWrapModel wrapModel : mGuanzhuNewsAdapter.getData()) {
                        if (wrapModel.getModelType() == 5 && wrapModel.getNewsItemJson() != null
                                && wrapModel.getNewsItemJson().getNewsId().equals(newsOption.getNewsId())) {
                            wrapModel.getNewsItemJson().setZanState(newsOption.getAction());
                            mGuanzhuNewsAdapter.notifyItemChanged(mGuanzhuNewsAdapter.getData().indexOf(wrapModel));
                            break;
                        } else if (wrapModel.getModelType() == 1) {
                            if (wrapModel.getGuideJson().getNewsList() != null && wrapModel.getGuideJson().getNewsList().size() > 0) {
                                for (NewsListItemJson newsItemJson : wrapModel.getGuideJson().getNewsList()) {
                                    if (newsItemJson.getNewsId().equals(newsOption.getNewsId())) {
                                        newsItemJson.setZanState(newsOption.getAction());
                                        mGuanzhuNewsAdapter.notifyItemChanged(mGuanzhuNewsAdapter.getData().indexOf(wrapModel));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the load-more animation with the given result and sets the refresh layout's
     * no-more-data state. While that state is true, further load-more is blocked until
     * loadBodyJson clears it.
     */
    public void finishLoadMore(boolean success, boolean noMoreData) {
        mRefreshLayout.finishLoadMore(success);
        mRefreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * Builds header rows and replaces the adapter's data rather than appending. A big-video guide
     * expands into one type 5 row per news item; any other guide becomes a single type 1 row.
     */
    private void initHeadRecyclerView() {
        List<NewsWrapModel> initData = new ArrayList<>();
        for (int i = 0; i < mHeadGuideList.size(); i++) {
            List<NewsWrapModel> videoModels = checkVideoGuide(mHeadGuideList.get(i));
            if (videoModels.size() > 0) {
                initData.addAll(videoModels);
            } else {
                initData.add(new NewsWrapModel(1, mHeadGuideList.get(i), null));
            }
        }
        mHeadNewsAdapter.setData(initData);
    }

    /**
     * Flat layout: hides the tabs and pager, then builds rows from the pager guides by the same
     * rule as the header. Load-more here pages the last guide, so that guide's type is checked
     * before the rows are built.
     */
    private void initGuanzhuRecyclerView() {
        mGuanzhuRecyclerView.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        // Load-more is switched on only when the last guide resolves to type 10001; otherwise it
        // is switched off.
        canLastGuideLoadMore = false;
        // An empty guide list skips the check and leaves load-more off.
        if (mPagerGuideList.size() > 0) {
            String lastTemplateType = mPagerGuideList.get(mPagerGuideList.size() - 1).getTemplateType();
            String lastTemplate = mPagerGuideList.get(mPagerGuideList.size() - 1).getTemplate();
            if (NewsTypeUtil.getGuideType(lastTemplateType, lastTemplate) == 10001) {
                canLastGuideLoadMore = true;
            }
        }
        List<NewsWrapModel> initData = new ArrayList<>();
        for (int i = 0; i < mPagerGuideList.size(); i++) {
            List<NewsWrapModel> videoModels = checkVideoGuide(mPagerGuideList.get(i));
            if (videoModels.size() > 0) {
                initData.addAll(videoModels);
            } else {
                initData.add(new NewsWrapModel(1, mPagerGuideList.get(i), null));
            }
        }
        mGuanzhuNewsAdapter.setData(initData);
    }

    /**
     * Tabbed layout. The first call creates both tab fragments. Later calls reuse them: the first
     * tab gets the new pager guides, and the second reloads through initData.
     */
    private void initViewPager() {
        mGuanzhuRecyclerView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        if (mPagerFragment != null && mMineFragment != null) {
            mPagerFragment.setNewsGuideList(mPagerGuideList);
            mMineFragment.initData();
        } else {
            // The subscription tab receives mGroupId and mGuanzhuGroupJson as they are when it is
            // created; on later refreshes it is only asked to reload.
            mPagerFragment = NewsGuanzhuPagerFragment.newInstance(mPagerGuideList);
            mMineFragment = NewsGuanzhuMineFragment.newInstance(mGroupId, mGuanzhuGroupJson);
            List<String> titleStrList = new ArrayList<>();
            titleStrList.add("推荐");
            titleStrList.add("订阅");
            newsItemFragmentList = new ArrayList<>();
            newsItemFragmentList.add(mPagerFragment);
            newsItemFragmentList.add(mMineFragment);
            mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), newsItemFragmentList, titleStrList);
            mViewPager.setAdapter(mPagerAdapter);
            mTabLayout.setViewPager(mViewPager);
            // The limit equals the tab count (2), so neither tab fragment is torn down while the
            // other is shown.
            mViewPager.setOffscreenPageLimit(newsItemFragmentList.size());
            mTabLayout.setCurrentTab(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the first tab pages more news, so load-more is switched off on the
                    // subscription tab.
                    if (position == 0) {
                        mRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * A negative navGuideIndex means there is no follow block: the collapsing header and tabs are
     * hidden and the flat list is used. Otherwise the header shows the head guides and the pager
     * takes the rest.
     */
    private void initContentView() {
        if (navGuideIndex < 0) {
            mXCollapsingToolbarLayout.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            initGuanzhuRecyclerView();
        } else {
            mXCollapsingToolbarLayout.setVisibility(View.VISIBLE);
            initHeadRecyclerView();
            mTabLayout.setVisibility(View.VISIBLE);
            initViewPager();
        }
    }

    /**
     * For a big-video news guide, restyles each news item to the big live-image style and returns
     * one type 5 row per item. For example, a guide with 3 items gives 3 rows. Any other guide
     * gets an empty list, which callers read as "wrap the whole guide as one type 1 row".
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson guideJsonItem) {
        List<NewsWrapModel> newsItemList = new ArrayList<>();
        if (guideJsonItem.getTemplateType().equals("app_block.news") && guideJsonItem.getTemplate().equals("sys.block.news_big_video")) {
            List<NewsListItemJson> listItemJsons = guideJsonItem.getNewsList();
            for (NewsListItemJson newsItemJson : listItemJsons) {
                newsItemJson.setListStyle("sys.block.news_live_big_image");
                newsItemList.add(new NewsWrapModel(5, null, newsItemJson));
            }
        }
        return newsItemList;
    }

    /**
     * The first load runs the same chain as pull-to-refresh.
     */
    @Override
    protected void initData() {
        loadDetailJson();
    }

    /**
     * Step one of loading: on success with data, the body URL goes to loadBodyJson. Missing data
     * or a failed request closes the refresh as failed. Only loadBodyJson closes it as successful.
     */
    private void loadDetailJson() {
        EasyHttp.get(this)
                .api(new JYJsonApi(channelDetailJsonUrl))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> data) {
                        if (data.getResult().getData() != null) {
                            mNewsNavJson = data.getResult().getData();
                            loadBodyJson(mNewsNavJson.getBodyJsonUrl());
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

    private void loadBodyJson(String jsonUrl) {
        // Clears the no-more-data state so load-more can fire again after a reload.
        mRefreshLayout.setNoMoreData(false);
        EasyHttp.get(this)
                .api(new JYJsonApi(jsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> data) {
                        // A missing or empty guide list counts as failure and leaves the current
                        // content on screen.
                        if (data.getResult() != null && data.getResult().getData() != null && data.getResult().getData().size() > 0) {
                            mRefreshLayout.finishRefresh(true);
                            navGuideIndex = -1;
                            // The loop never breaks, so when several guides match, the last match
                            // sets both the index and the group id.
                            for (int i = 0; i < data.getResult().getData().size(); i++) {
                                if (data.getResult().getData().get(i).getTemplateType().equals("app_block.other.original.jyh_guanzhu")
                                        && data.getResult().getData().get(i).getTemplate().equals("sys.block.jyh_guanzhu_nankai")) {
                                    //获取南开关注的数据列表地址
                                    mGuanzhuGroupJson = data.getResult().getData().get(i).getClobs().getAppJson().getAppTmplParams().getChannelGroupId();
                                    navGuideIndex = i;
                                }
                            }
                            mPagerGuideList = new ArrayList<>();
                            // Example: with 6 guides and the follow block at index 2, the head
                            // gets guides 0 to 2 and the pager gets 3 to 5. If the follow block is
                            // last, the pager list is empty.
                            if (navGuideIndex >= 0) {
                                //有被关注的用户
                                mHeadGuideList = data.getResult().getData().subList(0, navGuideIndex + 1);
                                mPagerGuideList = data.getResult().getData().subList(navGuideIndex + 1, data.getResult().getData().size());
                            } else {
                                // With no follow block, every guide goes to the flat list and the
                                // header list is emptied.
                                mHeadGuideList.clear();
                                mPagerGuideList = data.getResult().getData();
                            }
                            initContentView();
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
     * Fetches the next page of the last pager guide. The request carries the guide id, the id of
     * its last news item as the cursor, and a page size of 20. Results are appended to the guide's
     * own news list and to the flat list's adapter.
     */
    public void lastGuideLoadMore() {
        // canLoadMore() runs first, so the pager list is known to be non-empty before its last
        // element is read.
        if (canLoadMore() && mPagerGuideList.get(mPagerGuideList.size() - 1).getNewsList().size() > 0) {
            NewsGuideJson lastGuide = mPagerGuideList.get(mPagerGuideList.size() - 1);
            long guideId = lastGuide.getGuideId();
            String lastOrder = lastGuide.getNewsList().get(lastGuide.getNewsList().size() - 1).getNewsId();
            EasyHttp.post(((AppActivity) getContext()))
                    .api(new NewsGuideLoadMoreApi()
                            .setGuideId(guideId)
                            .setLastOrder(lastOrder)
                            .setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>(((AppActivity) getActivity())) {
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> data) {
                            if (data.getResult().getData() != null && data.getResult().getData().getNewsList() != null) {
                                // Appending to the guide's own list moves the cursor, so the next
                                // call sends the new last id.
                                lastGuide.getNewsList().addAll(data.getResult().getData().getNewsList());
                                List<NewsWrapModel> appendData = new ArrayList<>();
                                // New items from a big-video guide are restyled as in
                                // checkVideoGuide. Either way, each new item becomes its own type
                                // 5 row.
                                if (lastGuide.getTemplateType().equals("app_block.news") && lastGuide.getTemplate().equals("sys.block.news_big_video")) {
                                    for (NewsListItemJson newsItemJson : data.getResult().getData().getNewsList()) {
                                        newsItemJson.setListStyle("sys.block.news_live_big_image");
                                        appendData.add(new NewsWrapModel(5, null, newsItemJson));
                                    }
                                } else {
                                    for (NewsListItemJson newsItemJson : data.getResult().getData().getNewsList()) {
                                        appendData.add(new NewsWrapModel(5, null, newsItemJson));
                                    }
                                }
                                mGuanzhuNewsAdapter.addData(appendData);
                                // A short page marks the end. For example, 20 returned items keep
                                // load-more on, while 7 set no-more-data.
                                finishLoadMore(true, data.getResult().getData().getNewsList().size() < 20);
                            } else {
                                // A response without a news list is treated as the end of the
                                // guide.
                                finishLoadMore(true, true);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            e.printStackTrace();
                            // A failed request leaves no-more-data off so the user can pull again
                            // to retry.
                            finishLoadMore(false, false);
                        }
                    });
        } else {
            // Nothing to page, so the footer is closed as failed with no more data.
            finishLoadMore(false, true);
        }
    }

    /**
     * Set only in initGuanzhuRecyclerView from the last guide's type, and read by canLoadMore.
     */
    private boolean canLastGuideLoadMore = false;
    private ViewPagerAdapter mPagerAdapter;
    /**
     * Tab fragments are created by initViewPager and cleared in onDestroyView.
     */
    private NewsGuanzhuPagerFragment mPagerFragment;
    private NewsGuanzhuMineFragment mMineFragment;
    private ArrayList<Fragment> newsItemFragmentList;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * True only when the last guide allows paging and at least one pager guide exists.
     */
    public boolean canLoadMore() {
        return canLastGuideLoadMore && mPagerGuideList.size() > 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references makes initViewPager build fresh tab fragments for the next
        // view instead of reusing ones tied to the old view.
        mPagerFragment = null;
        mMineFragment = null;
        mPagerAdapter = null;
        // Detaches the adapter from the old pager view before the view is discarded.
        mViewPager.setAdapter(null);
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
