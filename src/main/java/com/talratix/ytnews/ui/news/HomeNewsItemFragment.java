/*
 * Shows one news channel as a pull-to-refresh list. A refresh fetches the channel's detail JSON.
 * That starts a body request for the guide list and, when the detail says so, an anchor request
 * plus one body request per anchor. Whichever of these finishes last calls initRecyclerView. The
 * first up to three guides fill a nested header RecyclerView and the rest fill the main adapter.
 * Anchor guides are spliced into news lists at their anchor positions. A pageable last guide loads
 * 20 more items per request. Separately, header configs are parsed, their icons are cached to
 * disk, and the result is stored in AppConfigUtil; EventBus events update fav or praise state or
 * reload the channel.
 */
package com.talratix.ytnews.ui.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.widget.layout.WrapRecyclerView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.ChannelFavEvent;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jdhttp.api.NewsGuideHeaderConfigApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.NewsGuideHeaderConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.NewsGuideHeaderGroupValue;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsAnchorGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.NewsTypeUtil;
import com.talratix.ytnews.widget.MeasureHeightRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页新闻频道
 */
public final class HomeNewsItemFragment extends TitleBarFragment<AppActivity> {

    /**
     * onCreate reads both keys back from getArguments() without a null check, so this factory must
     * be the only way the fragment is created; the second argument is the detail JSON URL that
     * loadDetailJson requests.
     */
    public static HomeNewsItemFragment newInstance(String channelName,String url) {
        HomeNewsItemFragment homeNewsFragment = new HomeNewsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_name", channelName);
        bundle.putString("channel_detail_json", url);
        homeNewsFragment.setArguments(bundle);
        return homeNewsFragment;
    }

    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
    }

    /**
     * The first one to three guides of the last body response, rendered in the header; the anchor
     * callbacks also treat a non-empty list as a sign that a body response has arrived.
     */
    private List<NewsGuideJson> mHeaderGuideList;
    /**
     * Guides after the first three, rendered in the main list; the last one may be pageable, and
     * lastGuideLoadMore appends fetched items directly to its news list.
     */
    private List<NewsGuideJson> mNewsGuideList;
    /**
     * Replaced wholesale by initRecyclerView and appended to by load-more; onNewsOptionEvent scans
     * its data to update single rows.
     */
    private NewsAdapter mNewsAdapter;
    private MeasureHeightRecyclerView mHeaderRecyclerView;
    private WrapRecyclerView mRecyclerView;
    private View mHeaderView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Anchor guides with a non-empty jsonUrl from the last anchor response; each entry's body and
     * bodyLoaded flag are filled by loadAnchorBody and read by isAllAnchorLoaded.
     */
    private List<NewsAnchorGuideJson> mAnchorGuideList;
    /**
     * Set in loadDetailJson before any body or anchor request starts, which matters because
     * isAllAnchorLoaded dereferences it from every callback; the anchor paths set hasAnchor to 0
     * when no usable anchors exist.
     */
    private NewsNavJson mNewsNavJson;
    private String channelName;
    private String channelDetailJsonUrl;
    /**
     * Video players currently attached to the main list, maintained by the child attach listener
     * and used to pause or reset playback.
     */
    private List<Jzvd> jzvdList;

    private boolean channelFavEventRegisted = false;
    /**
     * Recomputed on every list build; true when any main guide carries the
     * "app_block.other.original.jyh_guanzhu" / "sys.block.jyh_guanzhu_nankai" template pair.
     */
    private boolean hasSubChannel = false;//是否有难开关注频道


    /**
     * Receives the latest dy from onScrolled, a per-event delta rather than a running offset.
     */
    private int mMainScrollY;

    /**
     * True when the last main guide's type resolves to 10001; its items are then shown as single
     * rows and paged by lastGuideLoadMore.
     */
    private boolean canLastGuideLoadMore = false;

    /**
     * The lists are created here, before initView and any request, so the network callbacks and
     * the attach listener never see null collections.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jzvdList = new ArrayList<>();

        mHeaderGuideList = new ArrayList<>();
        mNewsGuideList = new ArrayList<>();
        mAnchorGuideList = new ArrayList<>();

        channelName = getArguments().getString("channel_name");
        channelDetailJsonUrl = getArguments().getString("channel_detail_json");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_newsitem_home;
    }

    /**
     * EventBus registration happens here and is paired with unregister in onDestroyView, so each
     * created view registers exactly once.
     */
    @Override
    protected void initView() {
        //注册EventBus
        EventBus.getDefault().register(this);

        mRefreshLayout = findViewById(R.id.news_refresh);
        mRecyclerView = findViewById(R.id.news_recycler);

        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);

        // Refresh fires the detail chain and the header config request in parallel; only the
        // detail chain finishes the refresh indicator.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //底部加载更多
                lastGuideLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //加载详情页json
                loadDetailJson();
                //同时更新引导头部配置
                loadNewsGuideHeaderConfig();
            }
        });

        // At this point canLastGuideLoadMore is still false, so the footer starts in the no-more
        // state; loadBodyJson resets it to false before data arrives.
        mRefreshLayout.setNoMoreData(!canLoadMore());

    }

    /**
     * Horizontal card recyclers currently attached to the main list; the scroll listener drives
     * each of them sideways.
     */
    private List<RecyclerView> mSubRecyclerList = new ArrayList<>();
    /**
     * Both listeners are kept in fields so every rebuild can remove the previous instance before
     * adding a new one; without that, each refresh would stack another listener.
     */
    private RecyclerView.OnChildAttachStateChangeListener mAttachListener;
    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * On the first call this inflates the header, gives it its own NewsAdapter in header mode, and
     * attaches it to the main list; later calls only swap the data. In both branches, nav guides
     * are kept even without news, and other guides are kept only with a non-empty news list. For
     * example, if three header guides arrive and the second is not a nav guide with an empty list,
     * the header shows two rows.
     */
    private void initRecyclerHeader() {

        if (mRecyclerView.getHeaderViewsCount() == 0) {
            //添加新的header
            List<NewsWrapModel> headerDataList = new ArrayList<>();
            for (NewsGuideJson newsGuideJson : mHeaderGuideList) {
                if (NewsTypeUtil.isNavGuide(newsGuideJson.getTemplateType())){
                    headerDataList.add(new NewsWrapModel(1, newsGuideJson, null));
                }else if(newsGuideJson.getNewsList()!=null&&newsGuideJson.getNewsList().size()>0){
                    headerDataList.add(new NewsWrapModel(1, newsGuideJson, null));
                }
            }
            NewsAdapter headerAdapter = new NewsAdapter(getContext(), true);
            headerAdapter.setData(headerDataList);

            if (mHeaderView == null) {
                // Inflated once and reused, so a rebuild never creates a second header view.
                mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.jd_header_home, null);
            }
            mHeaderRecyclerView = mHeaderView.findViewById(R.id.header_recycler);
            mHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mHeaderRecyclerView.setAdapter(headerAdapter);

            // Guarded by getHeaderViewsCount() == 0, so repeated refreshes never add the header
            // twice.
            mRecyclerView.addHeaderView(mHeaderView);//添加头部header
        } else {
            List<NewsWrapModel> headerDataList = new ArrayList<>();
            for (NewsGuideJson newsGuideJson : mHeaderGuideList) {
                if (NewsTypeUtil.isNavGuide(newsGuideJson.getTemplateType())){
                    headerDataList.add(new NewsWrapModel(1, newsGuideJson, null));
                }else if(newsGuideJson.getNewsList()!=null&&newsGuideJson.getNewsList().size()>0){
                    headerDataList.add(new NewsWrapModel(1, newsGuideJson, null));
                }
            }
            // The cast relies on the first branch having installed a NewsAdapter on this same
            // header recycler.
            NewsAdapter headerAdapter = (NewsAdapter) mHeaderRecyclerView.getAdapter();
            headerAdapter.setData(headerDataList);
        }
    }

    /**
     * Rebuilds the whole main list from mNewsGuideList and mAnchorGuideList and is called only
     * once body and anchor data are both ready. Guides become type-1 wrappers holding a guide;
     * news items become type-5 wrappers holding one item. The method also rewires the attach and
     * scroll listeners.
     */
    private void initRecyclerView() {
        initRecyclerHeader();

        //检查最后一个引导资源是否是列表加载类型
        canLastGuideLoadMore = false;
        // Only the last guide can be pageable, and the check is reset first so a previous build's
        // result does not carry over.
        if (!mNewsGuideList.isEmpty()) {
            String templateType = mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplateType();
            String template = mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplate();
            int guideType = NewsTypeUtil.getGuideType(templateType, template);
            if (guideType == 10001) {
                canLastGuideLoadMore = true;
            }
        }

         List<NewsWrapModel> dataList = new ArrayList<>();
        hasSubChannel = false;
        // When the last guide is pageable, it is left out of this loop because its items are
        // expanded below. For example, with five guides and a pageable last one, the loop covers
        // indices 0 to 3.
        for (int i = 0; i < (canLastGuideLoadMore?mNewsGuideList.size()-1:mNewsGuideList.size());i++){
            //检测是否为视频引导，之后单独处理
            List<NewsWrapModel> videoList = checkVideoGuide(mNewsGuideList.get(i));
            if (videoList.size()>0){
                dataList.addAll(checkNewsListHasAnchor(mNewsGuideList.get(i),videoList));
            } else {
                //检测有无anchor
                List<NewsWrapModel> guideList = checkGuideHasAnchor(mNewsGuideList.get(i));
                if (guideList.size()>0){
                    dataList.addAll(guideList);
                }else{
                    dataList.add(new NewsWrapModel(1, mNewsGuideList.get(i), null));
                }
            }
            if (mNewsGuideList.get(i).getTemplateType().equals("app_block.other.original.jyh_guanzhu")&&mNewsGuideList.get(i).getTemplate().equals("sys.block.jyh_guanzhu_nankai")){
                hasSubChannel = true;
            }
        }

        //判断是否有难开频道
        if(hasSubChannel){
            if (!channelFavEventRegisted){
                channelFavEventRegisted = true;
            }
        }

        //如果最后一个可以加载更多，则单独处理
        if (canLastGuideLoadMore) {
            // Each news item of the pageable guide becomes its own type-5 row, with anchors
            // inserted between them.
            List<NewsWrapModel> list = new ArrayList<>();
            List<NewsListItemJson> newsList = mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList();
            for (NewsListItemJson json : newsList) {
                list.add(new NewsWrapModel(5, null, json));
            }
            List<NewsWrapModel> listWithAnchor = checkNewsListHasAnchor(mNewsGuideList.get(mNewsGuideList.size() - 1), list);
            dataList.addAll(listWithAnchor);

            // The first page counts as complete only at 20 items: 12 items marks no more data,
            // while 20 leaves load-more enabled.
            mRefreshLayout.setNoMoreData(
                    mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList().size() < 20);
        }
        // Final filter: single items and nav guides always stay. Other guides stay only with a
        // non-empty news list, or when they carry the "jyh_guanzhu" template pair, which is kept
        // even when empty.
        List<NewsWrapModel> finalDataList = new ArrayList<>();
        for (NewsWrapModel newsWrapModel:dataList){
            if (newsWrapModel.getModelType()==5){
                finalDataList.add(newsWrapModel);
            }else if(NewsTypeUtil.isNavGuide(newsWrapModel.getGuideJson().getTemplateType())){
                finalDataList.add(newsWrapModel);
            }else if(newsWrapModel.getModelType()==1
                    &&!NewsTypeUtil.isNavGuide(newsWrapModel.getGuideJson().getTemplateType())
                    &&newsWrapModel.getGuideJson().getNewsList()!=null
                    &&!newsWrapModel.getGuideJson().getNewsList().isEmpty()
            ){
                finalDataList.add(newsWrapModel);
            }else if (newsWrapModel.getModelType()==1
                    &&newsWrapModel.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu")
                    &&newsWrapModel.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai")){
                finalDataList.add(newsWrapModel);
            }


        }
        mNewsAdapter.setData(finalDataList);

        if (mAttachListener != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mAttachListener);
        }
        mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            // Only cards recyclers that already have a layout manager and adapter are tracked, and
            // the detach side uses the same test so additions and removals match.
            @Override
            public void onChildViewAttachedToWindow(View view) {
                //把可以滑动的mRecyclerView加入管理
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                if (jzvd != null) {
                    jzvdList.add(jzvd);
                }
                //添加子recycler
                RecyclerView cardsRecycler = view.findViewById(R.id.cards_recycler);
                if (cardsRecycler!=null&&cardsRecycler.getLayoutManager()!=null&&cardsRecycler.getAdapter()!=null){
                    mSubRecyclerList.add(cardsRecycler);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //释放jzvd
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                if (jzvd != null) {
                    jzvdList.remove(jzvd);
                }
                // If the detached row's player holds the URL currently playing, all videos are
                // released so playback stops when the row scrolls away; a fullscreen player is
                // left running.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
                //移除子Recycler
                RecyclerView cardsRecycler = view.findViewById(R.id.cards_recycler);
                if (cardsRecycler!=null&&cardsRecycler.getLayoutManager()!=null&&cardsRecycler.getAdapter()!=null) {
                    mSubRecyclerList.remove(cardsRecycler);
                }
            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);


        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        // Each vertical scroll event moves every tracked cards recycler sideways by round(dy ×
        // 0.3). For example, dy 10 gives 3 px and dy −5 gives round(−1.5) = −1 px.
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.i("dy:" + dy);
                //纵向滑动时带动子recycler横向滑动
                if(!mSubRecyclerList.isEmpty()){
                    for (RecyclerView child:mSubRecyclerList){
                        int offset = Math.round(dy*0.3f);
                        child.scrollBy(offset,0);
                    }
                }
                mMainScrollY = dy;
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * 在每个新闻引导后进行资源anchor引导添加
     */
    private List<NewsWrapModel> checkNewsListHasAnchor(NewsGuideJson newsGuideJson, List<NewsWrapModel> newsWrapModels) {
        // Inserts anchor bodies between already-wrapped rows. Only anchors for this guide whose
        // position is at most the row count are used, sorted ascending. An anchor at position p is
        // placed after p − 1 rows counted from the previous anchor's position, so p is its 1-based
        // slot in the output. For example, with six rows and anchors at 2 and 5, the output is
        // row1, A, row2, row3, B, row4 to row6, which puts A in slot 2 and B in slot 5. The input
        // list is consumed, since taken rows are removed from it.
        List<NewsWrapModel> dataList = new ArrayList<>();
        if (mAnchorGuideList != null && mAnchorGuideList.size() > 0) {
            List<NewsAnchorGuideJson> guideJsonList = new ArrayList<>();
            for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                if (anchorGuideJson.getGuideId() == newsGuideJson.getGuideId()
                        && anchorGuideJson.getAnchorPosition() <= newsWrapModels.size()
                ) {
                    guideJsonList.add(anchorGuideJson);
                }
            }
            if (guideJsonList.size() > 0) {
                Collections.sort(guideJsonList, new Comparator<NewsAnchorGuideJson>() {
                    @Override
                    public int compare(NewsAnchorGuideJson p1, NewsAnchorGuideJson p2) {
                        return p1.getAnchorPosition() - p2.getAnchorPosition();
                    }
                });
                for (int i = 0; i < guideJsonList.size(); i++) {
                    int skipPos = guideJsonList.get(i).getAnchorPosition() - (i == 0 ? 0 : guideJsonList.get(i - 1).getAnchorPosition()) - 1;
                    // Once an anchor would need more rows than remain, insertion stops and the
                    // leftover rows are appended after the loop.
                    if (skipPos<=newsWrapModels.size()) {
                        List<NewsWrapModel> subDataList = newsWrapModels.subList(0, skipPos);
                        if (subDataList.size()>0){
                            dataList.addAll(subDataList);
                            newsWrapModels.removeAll(subDataList);
                        }
                        // An anchor whose body fetch failed still splits the rows at its position
                        // but inserts nothing there.
                        if (guideJsonList.get(i).getBody() != null) {
                            dataList.add(new NewsWrapModel(1, guideJsonList.get(i).getBody(), null));
                        }
                    } else {
                        break;
                    }

                }
                if (newsWrapModels.size()>0){
                    dataList.addAll(newsWrapModels);
                }
                return dataList;
            } else {
                dataList.addAll(newsWrapModels);
            }
        } else {
            dataList.addAll(newsWrapModels);
        }
        return dataList;
    }

    /**
     * 检测引导是否有anchor
     */
    private List<NewsWrapModel> checkGuideHasAnchor(NewsGuideJson newsGuideJson) {
        // Splits one guide at its anchors into several guide copies, each holding a slice of the
        // news list, with anchor bodies between them; the slicing arithmetic matches
        // checkNewsListHasAnchor. For example, a guide with five news items and an anchor at 3
        // yields a copy with items 1 to 2, the anchor body, then a copy with items 3 to 5. The
        // result is empty when no anchor targets the guide.
        List<NewsWrapModel> dataList = new ArrayList<>();
        //检测有无对应本guideId下的anchor
        if (mAnchorGuideList != null && mAnchorGuideList.size() > 0) {
            List<NewsAnchorGuideJson> guideJsonList = new ArrayList<>();
            for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                if (anchorGuideJson.getGuideId() == newsGuideJson.getGuideId()) {
                    guideJsonList.add(anchorGuideJson);
                }
            }
            if (guideJsonList.size() > 0) {
                //根据anchorposition排序
                Collections.sort(guideJsonList, new Comparator<NewsAnchorGuideJson>() {
                    @Override
                    public int compare(NewsAnchorGuideJson p1, NewsAnchorGuideJson p2) {
                        return p1.getAnchorPosition() - p2.getAnchorPosition();
                    }
                });
                List<NewsListItemJson> subDataList = new ArrayList<>();
                //复制原始列表
                subDataList.addAll(newsGuideJson.getNewsList());
                for (int i = 0; i < guideJsonList.size(); i++) {
                    int skipPos = guideJsonList.get(i).getAnchorPosition() - (i == 0 ? 0 : guideJsonList.get(i - 1).getAnchorPosition()) - 1;
                    //索引不越界
                    if (skipPos <= subDataList.size()) {
                        List<NewsListItemJson> sub = null;
                        sub = subDataList.subList(0, guideJsonList.get(i).getAnchorPosition() - (i == 0 ? 0 : guideJsonList.get(i - 1).getAnchorPosition()) - 1);
                        if (sub.size() > 0) {
                            // The Gson round trip builds a separate NewsGuideJson, so replacing
                            // its news list leaves the original guide unchanged.
                            NewsGuideJson subGuideJson = new Gson().fromJson(new Gson().toJson(newsGuideJson), NewsGuideJson.class);
                            subGuideJson.setNewsList(new ArrayList<>());
                            subGuideJson.getNewsList().addAll(sub);
                            dataList.add(new NewsWrapModel(1, subGuideJson, null));
                            subDataList.removeAll(sub);
                        }
                        if (guideJsonList.get(i).getBody() != null) {
                            dataList.add(new NewsWrapModel(1, guideJsonList.get(i).getBody(), null));
                        }
                    } else {
                        break;
                    }
                }
                //不足的原数据直接填补上
                if (subDataList.size() > 0) {
                    NewsGuideJson subGuideJson = new Gson().fromJson(new Gson().toJson(newsGuideJson), NewsGuideJson.class);
                    subGuideJson.setNewsList(new ArrayList<>());
                    subGuideJson.getNewsList().addAll(subDataList);
                    dataList.add(new NewsWrapModel(1, subGuideJson, null));
                }
            }
        }
        return dataList;
    }

    /**
     * Only the "app_block.news" / "sys.block.news_big_video" pair is expanded: each item's list
     * style is overwritten in place and the item is wrapped as a type-5 row. Any other guide
     * yields an empty list, which sends the caller to the anchor path.
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson newsGuideJson){
        List<NewsWrapModel> dataList = new ArrayList<>();
        if (newsGuideJson.getTemplateType().equals("app_block.news")
                &&newsGuideJson.getTemplate().equals("sys.block.news_big_video")){
            for(NewsListItemJson listItemJson:newsGuideJson.getNewsList()){
                listItemJson.setListStyle("sys.block.news_live_big_image");
                dataList.add(new NewsWrapModel(5,null,listItemJson));
            }
        }
        return dataList;

    }

    /**
     * autoRefresh triggers the onRefresh listener from initView, so the first load follows the
     * same path as a manual pull.
     */
    @Override
    protected void initData() {
        //主动加载最新数据
        mRefreshLayout.autoRefresh();

    }

    /**
     * 加载入口json数据
     */
    private void loadDetailJson() {
        //配置远程json数据
        EasyHttp.get(this)
                .api(new JYJsonApi(channelDetailJsonUrl))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    // The anchor request starts before the body request, and both run
                    // concurrently. On an empty result or a failure, the refresh is finished as
                    // failed and the current list stays as it is. This chain also reruns on a
                    // ChannelFavEvent.
                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> result) {
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            mNewsNavJson = result.getResult().getData();
                            if (mNewsNavJson.getHasAnchor() == 1) {
                                //需要首先加载anchor引导的信息
                                loadAnchorJson(mNewsNavJson.getAnchorJsonUrl());
                            }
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

    /**
     * 加载body guide
     */
    private void loadBodyJson(String url) {
        // The footer is reset before reloading so a previous "no more data" state does not stick
        // after the refresh.
        mRefreshLayout.setNoMoreData(false);
        EasyHttp.get(this)
                .api(new JYJsonApi(url))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        if (result.getResult() != null
                                && result.getResult().getData() != null
                                && result.getResult().getData().size() > 0
                        ) {
                            mRefreshLayout.finishRefresh(true);
                            //截取前3个引导添加至header列表中
                            mHeaderGuideList.clear();
                            // The first three guides, or fewer if fewer arrive, go to the header.
                            // Everything after index 3 fills the main list.
                            mHeaderGuideList.addAll(result.getResult().getData().subList(0, Math.min(3, result.getResult().getData().size())));

                            mNewsGuideList.clear();
                            // The split is at index min(3, size): five guides put 0 to 2 in the
                            // header and 3 to 4 in the main list, while two guides put both in the
                            // header and leave the main list empty.
                            mNewsGuideList.addAll(result.getResult().getData().subList(Math.min(3, result.getResult().getData().size()), result.getResult().getData().size()));

                            // Body and anchor requests finish in any order, so whichever completes
                            // last builds the list. The anchor callbacks also check that
                            // mHeaderGuideList is filled before building.
                            if (isAllAnchorLoaded()) {
                                initRecyclerView();
                            }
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
     * 加载anchor引导字段
     */
    private void loadAnchorJson(String url) {
        // Anchors without a jsonUrl are dropped, and each remaining anchor gets its own body
        // request. When the response is empty, has no usable anchors, or fails, hasAnchor is set
        // to 0 so isAllAnchorLoaded returns true, and the list is built right away if body data is
        // already present.
        EasyHttp.get(this)
                .api(new JYJsonApi(url))
                .request(new HttpCallback<JYHttpData<List<NewsAnchorGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsAnchorGuideJson>> result) {
                        if (result.getResult() != null
                                && result.getResult().getData() != null
                                && result.getResult().getData().size() > 0
                        ) {
                            mAnchorGuideList.clear();

                            for (NewsAnchorGuideJson json : result.getResult().getData()) {
                                if (TextUtils.isEmpty(json.getJsonUrl())) {
                                    continue;
                                }
                                mAnchorGuideList.add(json);
                            }

                            if (mAnchorGuideList.size() > 0) {
                                for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                                    loadAnchorBody(anchorGuideJson);
                                }
                            } else {
                                mNewsNavJson.setHasAnchor(0);
                                if (isAllAnchorLoaded() && mHeaderGuideList.size() > 0) {
                                    initRecyclerView();
                                }
                            }
                        } else {
                            mNewsNavJson.setHasAnchor(0);
                            if (isAllAnchorLoaded() && mHeaderGuideList.size() > 0) {
                                initRecyclerView();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        mNewsNavJson.setHasAnchor(0);
                        if (isAllAnchorLoaded() && mHeaderGuideList.size() > 0) {
                            initRecyclerView();
                        }
                    }
                });
    }

    /**
     * 加载anchor 中引导的数据
     */
    private void loadAnchorBody(NewsAnchorGuideJson anchorGuideJson) {
        // Fetches the guide shown at one anchor. The last anchor fetch to end triggers the list
        // build, provided the body data has also arrived.
        EasyHttp.get(this)
                .api(new JYJsonApi(anchorGuideJson.getJsonUrl()))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> result) {
                        if (result.getResult() != null
                                && result.getResult().getData() != null) {
                            anchorGuideJson.setBody(result.getResult().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // A failed fetch leaves the body null, so this anchor later inserts
                        // nothing but still counts as finished.
                        anchorGuideJson.setBody(null);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // onEnd runs after success and after failure, so a failed anchor still
                        // marks itself loaded and cannot block the build.
                        anchorGuideJson.setBodyLoaded(true);
                        if (isAllAnchorLoaded() && mHeaderGuideList.size() > 0) {
                            initRecyclerView();
                        }
                    }
                });

    }

    /**
     * Returns true when the channel has no anchors. Returns false while the anchor list is still
     * empty, which means the anchor response has not been processed. Otherwise it returns true
     * only when every anchor's body fetch has ended.
     */
    private boolean isAllAnchorLoaded() {
        if (mNewsNavJson.getHasAnchor() == 0) {
            //如果没有anchor追加
            return true;
        } else {
            if (mAnchorGuideList == null || mAnchorGuideList.size() == 0) {
                //如果anchor引导未被填充
                return false;
            }
            boolean isAll = true;
            //检查anchor数据列表是否已加载完毕
            for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                if (!anchorGuideJson.isBodyLoaded()) {
                    isAll = false;
                    break;
                }
            }
            return isAll;
        }

    }

    /**
     * Depends on the flag set by the last initRecyclerView call, so it stays false until a list
     * has been built with a pageable last guide.
     */
    public boolean canLoadMore() {
        return canLastGuideLoadMore && mNewsGuideList.size() > 0;
    }

    /**
     * 在列表的最底部进行一个新的loadMore 的执行
     */
    public void lastGuideLoadMore() {

        // Pages the last guide using its guideId and the newsId of its current last item as the
        // cursor, 20 items per page. New items are appended to the guide's own list, so the next
        // call's cursor moves forward. If loading more is not possible, the footer is simply
        // marked as having no more data.
        if (canLoadMore()) {

            NewsGuideJson lastNewsGuide = mNewsGuideList.get(mNewsGuideList.size() - 1);
            long guideId = lastNewsGuide.getGuideId();
            String lastOrder = lastNewsGuide.getNewsList().get(lastNewsGuide.getNewsList().size() - 1).getNewsId();
            //提交检索
            EasyHttp.post((AppActivity) getContext())
                    .api(new NewsGuideLoadMoreApi().setGuideId(guideId).setLastOrder(lastOrder).setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> result) {
                            // The load-more indicator is finished as successful before the payload
                            // is checked, so an empty page still stops the spinner.
                            mRefreshLayout.finishLoadMore(true);
                            if (result.getResult().getData() != null
                                    && result.getResult().getData().getNewsList() != null
                            ) {
                                lastNewsGuide.getNewsList().addAll(result.getResult().getData().getNewsList());

                                List<NewsWrapModel> list = new ArrayList<>();
                                //视频列表做特殊处理
                                if (lastNewsGuide.getTemplateType().equals("app_block.news")
                                        &&lastNewsGuide.getTemplate().equals("sys.block.news_big_video")){
                                    for (NewsListItemJson newsListItemJson:result.getResult().getData().getNewsList()){
                                        newsListItemJson.setListStyle("sys.block.news_live_big_image");
                                        list.add(new NewsWrapModel(5,null,newsListItemJson));
                                    }
                                }else{
                                    for (NewsListItemJson json : result.getResult().getData().getNewsList()) {
                                        list.add(new NewsWrapModel(5, null, json));
                                    }
                                }
                                // Anchor positions are measured from the start of this page, so
                                // any anchor for this guide with a position no greater than the
                                // page size is also inserted into the page.
                                List<NewsWrapModel> listWithAnchor = checkNewsListHasAnchor(mNewsGuideList.get(mNewsGuideList.size() - 1), list);

                                mNewsAdapter.addData(listWithAnchor);
                                // Twenty is the page size requested above, so a full page suggests
                                // more may follow and a short page ends paging.
                                if (result.getResult().getData().getNewsList().size() >= 20) {
                                    //刚好加满，可继续加载更多
                                    mRefreshLayout.setNoMoreData(false);
                                } else {
                                    //不足20条，无需加载更多
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            } else {
                                //无数据，无需加载更多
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
            mRefreshLayout.setNoMoreData(true);
        }
    }

    /**
     * 获取新闻引导头部配置
     */
    private void loadNewsGuideHeaderConfig() {
        // Runs independently of the list build. On failure it only logs, and any config previously
        // stored in AppConfigUtil stays in place.
        EasyHttp.get(this)
                .api(new NewsGuideHeaderConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        if (result != null
                                && result.getData() != null
                                && result.getData().getData() != null
                                && result.getData().getData().size() > 0) {
                            if (result != null
                                    && result.getData() != null
                                    && result.getData().getData() != null
                                    && result.getData().getData().size() > 0) {
                                dealNewsGuideHeaderConfigs(result.getData().getData());
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Parses each GroupData value JSON into a config item. Any exception, such as a parse error or
     * a missing field, skips only that entry. The list is stored immediately without local icon
     * paths, then each icon is taken from the disk cache or downloaded. The list is stored again
     * once every item that has an icon URL also has a local path. An empty result clears the
     * stored configs.
     */
    private void dealNewsGuideHeaderConfigs(List<GroupData> groupDatas) {
        ArrayList<NewsGuideHeaderConfigItem> configList = new ArrayList<>();
        for (GroupData groupData : groupDatas) {
            try {
                NewsGuideHeaderGroupValue groupValue = new Gson().fromJson(groupData.getValue(), NewsGuideHeaderGroupValue.class);
                NewsGuideHeaderConfigItem configItem = new NewsGuideHeaderConfigItem();
                configItem.setId(String.valueOf(groupData.getId()));
                configItem.setTitle(groupValue.getTitle().getValue());
                configItem.setSort(groupData.getSort());
                configItem.setShowMore((groupValue.getShowMore().getValue() == 1));

                configItem.setNewsGuideId(groupValue.getNewsguideId().getValue());
                configItem.setSchemeType(groupValue.getSchemeType().getValue());
                configItem.setInappConfig(groupValue.getInappConfig().getValue());
                configItem.setWxappConfig(groupValue.getWxappConfig().getValue());
                configItem.setLinkConfig(groupValue.getLinkConfig().getValue());
                configItem.setMoreText(groupValue.getMoreText().getValue());


                // Only the first URL of the icon list is used; an empty string marks an item with
                // no icon, which the completeness check then ignores.
                if (groupValue.getIcon().getValue() != null && !groupValue.getIcon().getValue().isEmpty()) {
                    configItem.setIconUrl(groupValue.getIcon().getValue().get(0));
                } else {
                    configItem.setIconUrl("");
                }

                configList.add(configItem);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!configList.isEmpty()) {
            AppConfigUtil.getInstance().setNewsGuideHeaderConfigs(configList);

            for (NewsGuideHeaderConfigItem item : configList) {
                if (TextUtils.isEmpty(item.getIconUrl())) {
                    continue;
                }
                String imageUrl = item.getIconUrl();
                // The file name is the last "/" segment of the URL, so "a/b/icon.png" is cached as
                // "icon.png" under the newsguide directory.
                int idx = imageUrl.split("/").length - 1;
                String fileName = imageUrl.split("/")[idx];

                final File iconFile = new File(AppApplication.getConfigPath() + "/newsguide/" + fileName);
                //如果已存在
                if (iconFile.exists() && iconFile.length() > 0) {
                    item.setIconLocalPath(iconFile.getAbsolutePath());
                    if (checkNewsGuideHeaderConfigs(configList)) {
                        AppConfigUtil.getInstance().setNewsGuideHeaderConfigs(configList);
                    }

                    continue;
                }
                //下载图标并保存到本地
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getIconUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(
                                    @NonNull Bitmap resource,
                                    @Nullable Transition<? super Bitmap> transition
                            ) {
                                if (ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG)) {
                                    item.setIconLocalPath(iconFile.getAbsolutePath());
                                }
                                if (checkNewsGuideHeaderConfigs(configList)) {
                                    AppConfigUtil.getInstance().setNewsGuideHeaderConfigs(configList);
                                }
                            }
                        });
            }
        } else {
            AppConfigUtil.getInstance().clearNewsGuideHeaderConfigs();
        }
    }

    /**
     * Items without an icon URL count as done; the check fails on the first item that has a URL
     * but no local path.
     */
    private boolean checkNewsGuideHeaderConfigs(ArrayList<NewsGuideHeaderConfigItem> configList) {
        boolean allLoaded = true;
        for (NewsGuideHeaderConfigItem item : configList) {
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                if (TextUtils.isEmpty(item.getIconLocalPath())) {
                    allLoaded = false;
                    break;
                }
            }
        }
        return allLoaded;
    }

    /**
     * Reruns only the detail, body and anchor chain, not the header config request, and does so
     * for every ChannelFavEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelFavChanged(ChannelFavEvent event){
        loadDetailJson();
    }

    /**
     * Acts only when this fragment is visible and has the user-visible hint, so hidden channel
     * tabs ignore the event. The event's action is copied into favState for "fav" or zanState for
     * "praise". A single-item row match updates that row and stops. A match inside a guide row
     * updates that row and the scan continues, so the same newsId in several guide rows updates
     * all of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        if (isVisible() && getUserVisibleHint() && !TextUtils.isEmpty(event.getType()) && !TextUtils.isEmpty(event.getNewsId())) {
            if (event.getType().equals("fav")) {
                for (NewsWrapModel newsWrapModel : mNewsAdapter.getData()) {
                    if (newsWrapModel.getModelType() == 5
                            && newsWrapModel.getNewsItemJson() != null
                            && newsWrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())
                    ) {
                        newsWrapModel.getNewsItemJson().setFavState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                        // Stops at the first single-item match, so later rows with the same newsId
                        // are not updated.
                        return;
                    } else if (newsWrapModel.getModelType() == 1
                            && newsWrapModel.getGuideJson().getNewsList() != null
                            && newsWrapModel.getGuideJson().getNewsList().size() > 0
                    ) {
                        for (NewsListItemJson itemJson : newsWrapModel.getGuideJson().getNewsList()) {
                            if (itemJson.getNewsId().equals(event.getNewsId())) {
                                itemJson.setFavState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                                // This break leaves only the inner loop; the outer scan goes on
                                // through the remaining rows.
                                break;
                            }
                        }
                    }

                }
            } else if (event.getType().equals("praise")) {
                for (NewsWrapModel newsWrapModel : mNewsAdapter.getData()) {
                    if (newsWrapModel.getModelType() == 5
                            && newsWrapModel.getNewsItemJson() != null
                            && newsWrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())
                    ) {
                        newsWrapModel.getNewsItemJson().setZanState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                        return;
                    } else if (newsWrapModel.getModelType() == 1
                            && newsWrapModel.getGuideJson().getNewsList() != null
                            && newsWrapModel.getGuideJson().getNewsList().size() > 0
                    ) {
                        for (NewsListItemJson itemJson : newsWrapModel.getGuideJson().getNewsList()) {
                            if (itemJson.getNewsId().equals(event.getNewsId())) {
                                itemJson.setZanState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                                break;
                            }
                        }
                    }

                }

            }
        }
    }

    /**
     * 页面暂停时暂停正在播放的视频
     */
    @Override
    public void onPause() {
        // Only the player that is Jzvd.CURRENT_JZVD is paused; other tracked players have nothing
        // playing to pause.
        super.onPause();
        if (jzvdList != null && !jzvdList.isEmpty()) {
            for (Jzvd jzvd : jzvdList) {
                if (jzvd != null && Jzvd.CURRENT_JZVD == jzvd) {
                    Jzvd.goOnPlayOnPause();
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Resets every player still tracked by the attach listener.
        super.onDestroy();
        if (jzvdList != null && !jzvdList.isEmpty()) {
            for (Jzvd jzvd : jzvdList) {
                if (jzvd != null) {
                    jzvd.reset();
                }
            }
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called when the hosting pager hides this page; the current player is paused so a hidden
        // tab does not keep playing.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && jzvdList != null && !jzvdList.isEmpty()) {
            for (Jzvd jzvd : jzvdList) {
                if (jzvd != null && Jzvd.CURRENT_JZVD == jzvd) {
                    Jzvd.goOnPlayOnPause();
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in initView, so a rebuilt view registers
        // again without leaving a second subscription.
        super.onDestroyView();
        //反注册
        EventBus.getDefault().unregister(this);

        if (channelFavEventRegisted){
            channelFavEventRegisted = false;
        }
    }

}
