/*
 * Shows one channel's news page, built from a detail JSON fetched from the URL given to
 * newInstance and fetched again on pull-to-refresh. loadDetailJson looks for the first guide of
 * guide type 10017. Without one, every guide becomes rows of a single list. With one, the guides
 * before it fill a header list, and the later guides named in its comma-separated guide list
 * become ViewPager tabs, each shown by a NewsZhuantiGuideFragment. Pull-up load-more either pages
 * the last guide of the single list or is passed to the current tab's fragment, and it ends in
 * finishLoadMore. Favourite and praise events patch rows of the single list, and video rows
 * leaving either list stop playback unless it is fullscreen.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsZhuantiJson;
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
 * desc   : 新闻专题列表Fragment
 */

public final class NewsZhuantiFragment extends TitleBarFragment<AppActivity>{

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mHeadRecyclerView;
    private SlidingTabLayout mTabLayout;
    private AppBarLayout mAppBarLayout;
    private XCollapsingToolbarLayout mXCollapsingToolbarLayout;
    private ViewPager mViewPager;
    private RecyclerView mZhuantiRecyclerView;

    private NewsAdapter mZhuantiNewsAdapter;
    private NewsAdapter mHeadNewsAdapter;

    private String channelName;
    /**
     * Both values come from the arguments that newInstance stores and onCreate reads.
     */
    private  String channelDetailJsonUrl;
    /**
     * Data of the last successful detail response; it is replaced only when the response carries
     * data.
     */
    private NewsZhuantiJson mNewsNavJson;
    /**
     * In tab mode mTabs and mPagerGuideList run in parallel: entry i of mTabs is the title of
     * guide i, which is pager page i. In single-list mode mTabs is empty, and mPagerGuideList is
     * the response's own guide list.
     */
    private List<String> mTabs;
    private List<NewsGuideJson> mPagerGuideList;
    private List<NewsGuideJson> mHeadGuideList;
    /**
     * Position of the first type 10017 guide in the response's guides, or -1 when there is none;
     * initContentView picks the layout from it.
     */
    private int navGuideIndex = -1;

    private ViewPagerAdapter mPagerAdapter;
    /**
     * Rebuilt by each initViewPager call; its index matches the pager position that onLoadMore
     * uses to find the child fragment.
     */
    private ArrayList<Fragment> newsItemFragmentList;
    /**
     * Kept so the previous listener can be removed before a new one is added on refresh.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private int appBarLayoutVerticalOffset = 0;
    /**
     * Set true only by initZhuantiRecyclerView, and only when the last guide is type 10001; that
     * call resets it first.
     */
    private boolean canLastGuideLoadMore = false; //上拉加载是否可以更新


    /**
     * The bundle keys must match the ones onCreate reads.
     */
    public static NewsZhuantiFragment newInstance(String channelName,String channelDetailJsonUrl) {
        NewsZhuantiFragment fragment = new NewsZhuantiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_name",channelName);
        bundle.putString("channel_detail_json",channelDetailJsonUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_zhuanti_newsitem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabs = new ArrayList<>();
        mHeadGuideList = new ArrayList<>();
        mPagerGuideList = new ArrayList<>();
        this.newsItemFragmentList = new ArrayList<>();
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance.
        this.channelName = getArguments().getString("channel_name");
        this.channelDetailJsonUrl = getArguments().getString("channel_detail_json");

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so each view lifetime registers once;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.news_refresh);
        mHeadRecyclerView = (RecyclerView) findViewById(R.id.news_head_recycler);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.zhuanti_tablayout);
        mAppBarLayout = (AppBarLayout)findViewById(R.id.zhuanti_appbar);
        mXCollapsingToolbarLayout = (XCollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        mViewPager = (ViewPager) findViewById(R.id.zhuanti_pager);
        mZhuantiRecyclerView = (RecyclerView) findViewById(R.id.zhuanti_recycler);
        mZhuantiNewsAdapter = new NewsAdapter(getActivity());
        mZhuantiRecyclerView.setAdapter(mZhuantiNewsAdapter);
        mHeadNewsAdapter = new NewsAdapter(getActivity());
        mHeadRecyclerView.setAdapter(mHeadNewsAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The visibility of the single list shows which layout is active. It pages here;
                // in tab mode the current child fragment pages its own guide.
                if(mZhuantiRecyclerView.getVisibility() == View.VISIBLE){
                    lastGuideLoadMore();
                }else if (mViewPager.getCurrentItem() < newsItemFragmentList.size()) {
                    ((NewsZhuantiGuideFragment)newsItemFragmentList.get(mViewPager.getCurrentItem())).lastGuideLoadMore();
                }else {
                    // A pager position with no fragment behind it, such as an empty pager, ends
                    // load-more in the no-more-data state.
                    finishLoadMore(false,true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh fetches the whole detail JSON again and rebuilds whichever layout it
                // calls for.
                loadDetailJson();
            }
        });

        mHeadRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A row leaving the header list stops playback only if its player holds the URL
                // now playing. A fullscreen player is left alone, because it stays on screen after
                // its row scrolls away.
                Jzvd videoJz = view.findViewById(R.id.item_news_video);
                if (videoJz != null && Jzvd.CURRENT_JZVD != null && videoJz.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        mZhuantiRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Same rule as the header list: the detached row's player must hold the current
                // URL, and fullscreen is exempt.
                Jzvd videoJz = view.findViewById(R.id.item_news_video);
                if (videoJz != null && Jzvd.CURRENT_JZVD != null && videoJz.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Only a fragment that is visible and shown to the user reacts, and events with an empty
        // type or news id are ignored.
        if (isVisible() && getUserVisibleHint() && !TextUtils.isEmpty(event.getType()) && !TextUtils.isEmpty(event.getNewsId())) {
            if (event.getType().equals("fav")) {
                for (NewsWrapModel model : mZhuantiNewsAdapter.getData()) {
                    // Type 5 rows hold one news item and are matched directly; a match there ends
                    // the whole scan. Type 1 rows hold a guide, whose news list is searched, and a
                    // match there ends only that inner loop.
                    if (model.getModelType()==5 && model.getNewsItemJson() != null && model.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        model.getNewsItemJson().setFavState(event.getAction());
                        mZhuantiNewsAdapter.notifyItemChanged(mZhuantiNewsAdapter.getData().indexOf(model));
                        break;
                    }else
                    if (model.getModelType()==1)
                        if (model.getGuideJson().getNewsList() != null && model.getGuideJson().getNewsList().size() > 0)
                            for (NewsListItemJson itemJson : model.getGuideJson().getNewsList())
                                if (itemJson.getNewsId().equals(event.getNewsId())) {
                                    itemJson.setFavState(event.getAction());
                                    // The whole guide row is redrawn, because the changed item
                                    // sits inside that row.
                                    mZhuantiNewsAdapter.notifyItemChanged(mZhuantiNewsAdapter.getData().indexOf(model));
                                    break;
                                }
                }
            } else if (event.getType().equals("praise")) {
                // Same walk as for favourites, but it sets the praise state.
                for (NewsWrapModel model : mZhuantiNewsAdapter.getData()) {
                    if (model.getModelType()==5 && model.getNewsItemJson() != null && model.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        model.getNewsItemJson().setZanState(event.getAction());
                        mZhuantiNewsAdapter.notifyItemChanged(mZhuantiNewsAdapter.getData().indexOf(model));
                        break;
                    }else
                    if (model.getModelType()==1)
                        if (model.getGuideJson().getNewsList() != null && model.getGuideJson().getNewsList().size() > 0)
                            for (NewsListItemJson itemJson : model.getGuideJson().getNewsList())
                                if (itemJson.getNewsId().equals(event.getNewsId())) {
                                    itemJson.setZanState(event.getAction());
                                    mZhuantiNewsAdapter.notifyItemChanged(mZhuantiNewsAdapter.getData().indexOf(model));
                                    break;
                                }
                }
            }
        }
    }

    /**
     * Ends the footer animation with the given result. noMoreData true puts the footer in its end
     * state until something clears it, as onPageSelected does.
     */
    public void finishLoadMore(boolean success, boolean noMoreData) {
        mRefreshLayout.finishLoadMore(success);
        mRefreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * 初始化head
     */
    private void initHeadRecyclerView() {
        List<NewsWrapModel> itemList = new ArrayList<>();
        // Each guide adds either one type 5 row per news item, if checkVideoGuide matches it, or
        // one type 1 row for the whole guide. A video guide with 3 items adds 3 rows; any other
        // guide adds 1.
        for (int i=0;i<mHeadGuideList.size();i++) {
            List<NewsWrapModel> videoModelList = checkVideoGuide(mHeadGuideList.get(i));
            if(videoModelList.size()>0){
                itemList.addAll(videoModelList);
            }else {
                itemList.add(new NewsWrapModel(1, mHeadGuideList.get(i), null));
            }
        }
        mHeadNewsAdapter.setData(itemList);
    }

    /**
     * 初始化没有长导航的内容
     */
    private void initZhuantiRecyclerView(){
        mZhuantiRecyclerView.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);

        // Reset first so a refresh that drops the type 10001 last guide turns load-more off again.
        canLastGuideLoadMore = false;
        if(mPagerGuideList.size()>0) {
            // Only the last guide decides, because lastGuideLoadMore only ever pages the last
            // guide.
            String templateType = mPagerGuideList.get(mPagerGuideList.size()-1).getTemplateType();
            String template = mPagerGuideList.get(mPagerGuideList.size()-1).getTemplate();
            if(NewsTypeUtil.getGuideType(templateType, template) == 10001){
                canLastGuideLoadMore = true;
            }
        }

        List<NewsWrapModel> itemList = new ArrayList<>();
        for (int i=0;i<mPagerGuideList.size();i++) {
            List<NewsWrapModel> videoModelList = checkVideoGuide(mPagerGuideList.get(i));
            if(videoModelList.size()>0){
                itemList.addAll(videoModelList);
            }else {
                itemList.add(new NewsWrapModel(1, mPagerGuideList.get(i), null));
            }
        }
        mZhuantiNewsAdapter.setData(itemList);
    }

    /**
     * 初始化有长导航的内容
     */
    private void initViewPager(){
        // A new list on each call; an existing adapter gets it through setFragments instead of
        // being recreated.
        newsItemFragmentList = new ArrayList<>();
        mZhuantiRecyclerView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);

        for(NewsGuideJson newsGuideJson:this.mPagerGuideList){
            newsItemFragmentList.add(NewsZhuantiGuideFragment.newInstance(newsGuideJson));
        }
        int currentPage;
        // The first call builds the adapter and starts at page 0. A refresh keeps the adapter and
        // restores the page the user was on.
        if (mPagerAdapter == null) {
            currentPage = 0;
            mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), newsItemFragmentList,mTabs);
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            currentPage = mViewPager.getCurrentItem();
            mPagerAdapter.setFragments(newsItemFragmentList,mTabs);
            mViewPager.setCurrentItem(currentPage);
        }

        mTabLayout.setViewPager(mViewPager);
        // The limit equals the page count, so with 4 tabs every page stays alive and none is
        // rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(newsItemFragmentList.size());
        mTabLayout.setCurrentTab(currentPage);

        // Without this removal, each refresh would stack another listener.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A new page starts with load-more enabled, even if the previous page had reached
                // its end.
                mRefreshLayout.setNoMoreData(false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    private void initContentView(){
        // No type 10017 guide: header and tabs are hidden, and all guides go into the single list.
        if(navGuideIndex<0){
            mXCollapsingToolbarLayout.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            initZhuantiRecyclerView();
        }else {
            // If the nav guide is first (index 0), no guides come before it, so the collapsing
            // area that holds the header list is hidden.
            mXCollapsingToolbarLayout.setVisibility(navGuideIndex == 0 ?  View.GONE: View.VISIBLE);
            initHeadRecyclerView();
            // Tabs are hidden when the nav guide names no guide that follows it.
            mTabLayout.setVisibility(mTabs.size()>0?View.VISIBLE: View.GONE);
            initViewPager();
        }
    }


    /**
     * Returns an empty list for any guide that is not the big-video template, which tells callers
     * to add the guide as one type 1 row.
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson newsGuideJson){
        List<NewsWrapModel> itemList = new ArrayList<>();
        if (newsGuideJson.getTemplateType().equals("app_block.news") && newsGuideJson.getTemplate().equals("sys.block.news_big_video")) {
            List<NewsListItemJson> newsList = newsGuideJson.getNewsList();
            for (NewsListItemJson itemJson : newsList) {
                // Each video item is restyled in place on the shared NewsListItemJson before it is
                // wrapped.
                itemJson.setListStyle("sys.block.news_live_big_image");
                itemList.add(new NewsWrapModel(5, null, itemJson));
            }
        }
        return itemList;
    }


    @Override
    protected void initData() {
        loadDetailJson();
    }


    private void loadDetailJson(){
        EasyHttp.get(this)
                .api(new JYJsonApi(channelDetailJsonUrl))
                .request(new HttpCallback<JYHttpData<NewsZhuantiJson>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsZhuantiJson> data) {
                        // The refresh counts as successful only when the response carries data.
                        mRefreshLayout.finishRefresh(data.getResult().getData()!=null);

                        if (data.getResult().getData() != null) {
                            mNewsNavJson = data.getResult().getData();
                            navGuideIndex = -1;
                            // Only the first type 10017 guide counts; any later ones are handled
                            // like ordinary guides.
                            for (NewsGuideJson guideJson : mNewsNavJson.getGuides()) {
                                if (NewsTypeUtil.getGuideType(guideJson.getTemplateType(), guideJson.getTemplate()) == 10017) {
                                    navGuideIndex = mNewsNavJson.getGuides().indexOf(guideJson);
                                    break;
                                }
                            }

                            // New lists rather than clearing the old ones, so the lists handed to
                            // adapters on earlier calls are not changed under them.
                            mTabs = new ArrayList<>();
                            mPagerGuideList = new ArrayList<>();
                            if(navGuideIndex>=0) {
                                // subList is a view of the response's list, covering positions 0
                                // to navGuideIndex-1; with the nav guide at 2, guides 0 and 1 form
                                // the header.
                                mHeadGuideList = mNewsNavJson.getGuides().subList(0,navGuideIndex);

                                NewsGuideJson navGuide = mNewsNavJson.getGuides().get(navGuideIndex);
                                if(navGuide.getGuideList()!=null && navGuide.getGuideList().length()>0) {
                                    // Ids are compared as strings against String.valueOf(guideId).
                                    // With "12,15", later guides with id 12 or 15 become tabs, in
                                    // response order, not in the order of the string.
                                    String guideNames[] = navGuide.getGuideList().split(",");
                                    List<String> guideIdList = new ArrayList<>();

                                    for (int i = 0; i < guideNames.length; i++) {
                                        guideIdList.add(guideNames[i]);
                                    }

                                    // Skips the scan when the nav guide is the last guide, since
                                    // no guides follow it.
                                    if (navGuideIndex + 1 < mNewsNavJson.getGuides().size()) {
                                        for (NewsGuideJson guideJson : mNewsNavJson.getGuides().subList(navGuideIndex + 1, mNewsNavJson.getGuides().size())) {
                                            if (guideIdList.contains(String.valueOf(guideJson.getGuideId()))) {
                                                mTabs.add(guideJson.getGuideCname());
                                                mPagerGuideList.add(guideJson);
                                            }
                                        }
                                    }
                                }
                            }else{
                                // All guides, including the last one that load-more pages, go to
                                // the single list.
                                mPagerGuideList = mNewsNavJson.getGuides();
                            }

                            // Reached only with data; a response without data leaves the previous
                            // content on screen.
                            initContentView();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // A failed request still ends the refresh animation, marked as failed.
                        mRefreshLayout.finishRefresh(false);
                    }

                });
    }


    public void lastGuideLoadMore(){
        // Needs the single-list type 10001 condition, and a last guide with at least one item to
        // act as the cursor.
        if(canLoadMore() && mPagerGuideList.get(mPagerGuideList.size()-1).getNewsList().size()>0) {
            NewsGuideJson lastGuideJson = mPagerGuideList.get(mPagerGuideList.size()-1);
            long guideId = lastGuideJson.getGuideId();
            // The cursor is the newsId of the last item already loaded. An empty last guide
            // newsList is handled as having no more data.
            String lastOrder = lastGuideJson.getNewsList().get(lastGuideJson.getNewsList().size()-1).getNewsId();
            // Asks for up to 20 items of the last guide after the cursor.
            EasyHttp.post((AppActivity) getContext())
                    .api(new NewsGuideLoadMoreApi().setGuideId(guideId).setLastOrder(lastOrder).setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> data) {
                            if(data.getResult().getData()!=null && data.getResult().getData().getNewsList()!=null){
                                // Appending to the guide's own list moves the cursor: the next
                                // call uses the newest item's id.
                                lastGuideJson.getNewsList().addAll(data.getResult().getData().getNewsList());

                                List<NewsWrapModel> itemList = new ArrayList<>();
                                // The big-video template gets the same restyle as checkVideoGuide.
                                // For other templates, new items are added as separate type 5
                                // rows, not merged into the existing type 1 guide row.
                                if (lastGuideJson.getTemplateType().equals("app_block.news") && lastGuideJson.getTemplate().equals("sys.block.news_big_video")) {
                                    for (NewsListItemJson itemJson : data.getResult().getData().getNewsList()) {
                                        itemJson.setListStyle("sys.block.news_live_big_image");
                                        itemList.add(new NewsWrapModel(5, null, itemJson));
                                    }
                                } else {
                                    for (NewsListItemJson itemJson : data.getResult().getData().getNewsList()) {
                                        itemList.add(new NewsWrapModel(5, null, itemJson));
                                    }
                                }

                                mZhuantiNewsAdapter.addData(itemList);

                                // A full page of 20 leaves load-more open; 7 items marks no more
                                // data.
                                finishLoadMore(true,data.getResult().getData().getNewsList().size()<20);
                            }else {
                                // A response without a news list counts as success, but load-more
                                // ends.
                                finishLoadMore(true,true);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            e.printStackTrace();
                            // A failed request leaves load-more enabled so the user can try again.
                            finishLoadMore(false,false);
                        }
                    });
        }else {
            // When paging is not possible, the footer ends in the no-more-data state.
            finishLoadMore(false,true);
        }
    }

    public boolean canLoadMore(){
        // The size check also guards the last-element lookups in lastGuideLoadMore against an
        // empty list.
        return canLastGuideLoadMore && mPagerGuideList.size()>0;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView, so no events reach this fragment after its view is
        // gone.
        EventBus.getDefault().unregister(this);
    }



}
