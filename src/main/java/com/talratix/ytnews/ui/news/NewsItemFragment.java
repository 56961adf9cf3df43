/*
 * Shows one news channel as a list that can be refreshed and paged. A refresh fetches the channel
 * detail, which gives a body URL and, when hasAnchor is 1, an anchor URL. The body yields a list
 * of guides. Each anchor gets its own guide body, which is spliced into a host guide at a 1-based
 * position. The list is built only once the body has arrived and isAllAnchorLoaded reports every
 * anchor finished, so whichever request ends last builds it. EventBus events patch fav and praise
 * states in place or trigger a reload, while attached video players and horizontal card lists are
 * tracked for lifecycle pauses and scroll syncing.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.ChannelFavEvent;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsAnchorGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.util.NewsTypeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NewsItemFragment extends TitleBarFragment<AppActivity> {

    /**
     * The channel name and detail address travel in the argument bundle under the keys that
     * onCreate reads back, so they survive recreation of the fragment.
     */
    public static NewsItemFragment newInstance(String channelName, String channelDetailJson) {
        NewsItemFragment fragment = new NewsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_name", channelName);
        bundle.putString("channel_detail_json", channelDetailJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String channelName;
    /**
     * Address requested by loadDetailJson on every refresh.
     */
    private String channelDetailJsonUrl;
    /**
     * Video players in rows currently attached to the list. The child attach listener adds and
     * removes them, and the lifecycle callbacks use them to pause or reset playback.
     */
    private List<Jzvd> jzvdList;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private NewsAdapter mNewsAdapter;
    /**
     * Latest channel detail. Its hasAnchor is forced to 0 when anchor loading yields nothing
     * usable, which makes isAllAnchorLoaded return true.
     */
    private NewsNavJson mNewsNavJson;
    /**
     * Guides from the last body fetch, in server order. The last entry is the one that load-more
     * extends.
     */
    private List<NewsGuideJson> mNewsGuideList;
    /**
     * Anchors with a non-empty JSON URL from the last anchor fetch. Each one has its body loaded
     * and is spliced into the guide whose id matches.
     */
    private List<NewsAnchorGuideJson> mAnchorGuideList;

    private boolean channelFavEventRegisted = false;
    private boolean hasSubChannel = false;
    //标记最后一个guide是否可以加载更多(联动)
    private boolean canLastGuideLoadMore = false;
    //子recycler联动
    private List<RecyclerView> mSubRecyclerList = new ArrayList<>();
    /**
     * Holds only the dy of the most recent scroll event, not a running total.
     */
    private int mMainScrollY;
    /**
     * Stops initRecyclerView from stacking the attach and scroll listeners on every refresh.
     * onDestroyView clears it so the next view's RecyclerView gets its own listeners.
     */
    private boolean mListListenersAdded = false;

    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_newsitem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jzvdList = new ArrayList<>();
        mNewsGuideList = new ArrayList<>();
        mAnchorGuideList = new ArrayList<>();
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        channelName = getArguments().getString("channel_name");
        channelDetailJsonUrl = getArguments().getString("channel_detail_json");
    }


    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so each view lifetime registers this
        // subscriber once.
        EventBus.getDefault().register(this);
        mRefreshLayout = findViewById(R.id.news_refresh);
        mRecyclerView = findViewById(R.id.news_recycler);


        // The adapter starts empty; initRecyclerView fills it with setData and lastGuideLoadMore
        // appends to it.
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);

        // Pulling down rebuilds everything from the channel detail; pulling up pages the last
        // guide.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                lastGuideLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDetailJson();
            }
        });
        // canLastGuideLoadMore is still false at this point, so load-more starts disabled. It is
        // re-enabled by loadBodyJson and then decided by initRecyclerView.
        mRefreshLayout.setNoMoreData(!canLoadMore());

    }

    /**
     * 收藏/点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Events are ignored unless this page is the one showing, so only the visible channel
        // reacts.
        if (!this.isVisible() || !getUserVisibleHint()) return;
        if (TextUtils.isEmpty(event.getType()) || TextUtils.isEmpty(event.getNewsId()))
            return;
        // A matching type 5 card is updated and the handler returns. Inside a type 1 guide, break
        // only leaves that guide, so the scan continues and can also update the same id in later
        // entries.
        if (event.getType().equals("fav")) {
            int action = event.getAction();
            for (NewsWrapModel model : mNewsAdapter.getData()) {
                if (model.getModelType() == 5
                        && model.getNewsItemJson() != null
                        && model.getNewsItemJson().getNewsId().equals(event.getNewsId())
                ) {
                    model.getNewsItemJson().setFavState(action);
                    // notifyItemChanged at the wrapper's index redraws the whole card that holds
                    // the item, including every item of a guide.
                    mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                    return;
                }
                if (model.getModelType() == 1
                        && model.getGuideJson().getNewsList() != null
                        && model.getGuideJson().getNewsList().size() > 0
                ) {
                    for (NewsListItemJson newsListItemJson : model.getGuideJson().getNewsList()) {
                        if (newsListItemJson.getNewsId().equals(event.getNewsId())) {
                            newsListItemJson.setFavState(action);
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                            break;
                        }
                    }
                }
            }
        } else if (event.getType().equals("praise")) {
            int action = event.getAction();
            for (NewsWrapModel model : mNewsAdapter.getData()) {
                if (model.getModelType() == 5
                        && model.getNewsItemJson() != null
                        && model.getNewsItemJson().getNewsId().equals(event.getNewsId())
                ) {
                    model.getNewsItemJson().setZanState(action);
                    mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                    return;
                }
                if (model.getModelType() == 1
                        && model.getGuideJson().getNewsList() != null
                        && model.getGuideJson().getNewsList().size() > 0
                ) {
                    for (NewsListItemJson newsListItemJson : model.getGuideJson().getNewsList()) {
                        if (newsListItemJson.getNewsId().equals(event.getNewsId())) {
                            newsListItemJson.setZanState(action);
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the adapter list from mNewsGuideList and the loaded anchors. mNewsGuideList must be
     * non-empty, because the last guide is read first.
     */
    private void initRecyclerView() {
        //根据guide判断：是否可以加载更多 yes->mainnewslist
        String mainNewsListGuideType = this.mNewsGuideList.get(this.mNewsGuideList.size() - 1).getTemplateType();
        String mainNewsListTemplate = this.mNewsGuideList.get(this.mNewsGuideList.size() - 1).getTemplate();
        // The last guide takes part in paging only when getGuideType maps it to 10001. The main
        // loop then stops one guide short, and that guide is handled separately below.
        canLastGuideLoadMore = NewsTypeUtil.getGuideType(mainNewsListGuideType, mainNewsListTemplate) == 10001;

        //处理外层recyclerview:处理滚动类新闻和guide 剥离
        List<NewsWrapModel> newsWrapModelList = new ArrayList<>();
        hasSubChannel = false;
        //newsguide.size-1
        for (int i = 0; i < (canLastGuideLoadMore ? this.mNewsGuideList.size() - 1 : this.mNewsGuideList.size()); i++) {
            List<NewsWrapModel> videoWrapList = checkVideoGuide(this.mNewsGuideList.get(i));
            if (videoWrapList.size() > 0) {
                newsWrapModelList.addAll(checkNewsListHasAnchor(this.mNewsGuideList.get(i), videoWrapList));
            } else {
                List<NewsWrapModel> guideWrapList = checkGuideHasAnchor(this.mNewsGuideList.get(i));
                if (guideWrapList.size() > 0) {
                    newsWrapModelList.addAll(guideWrapList);
                } else {
                    newsWrapModelList.add(new NewsWrapModel(1, this.mNewsGuideList.get(i), null));
                }
            }
            //反正马上要遍历一次 顺便检查一下是否包含订阅频道
            if (this.mNewsGuideList.get(i).getTemplateType().equals("app_block.other.original.jyh_guanzhu")
                    && this.mNewsGuideList.get(i).getTemplate().equals("sys.block.jyh_guanzhu_nankai")) {
                hasSubChannel = true;
            }

        }

        if (hasSubChannel) {
            if (channelFavEventRegisted == false) {
                channelFavEventRegisted = true;
            }
        }

        //最后一条newsitem type==5
        if (canLastGuideLoadMore) {
            // Every item of the last guide becomes its own type 5 card, so load-more pages can
            // later be appended as further cards; anchors are spliced in by position.
            List<NewsWrapModel> lastGuideModels = new ArrayList<>();
            for (NewsListItemJson newsListItemJson : this.mNewsGuideList.get(this.mNewsGuideList.size() - 1).getNewsList()
            ) {
                lastGuideModels.add(new NewsWrapModel(5, null, newsListItemJson));
            }
            newsWrapModelList.addAll(checkNewsListHasAnchor(this.mNewsGuideList.get(this.mNewsGuideList.size() - 1), lastGuideModels));
            //是否全部加载完毕
            mRefreshLayout.setNoMoreData(this.mNewsGuideList.get(this.mNewsGuideList.size() - 1).getNewsList().size() < 20);
        }

        //面向返回的Json去处理
        List<NewsWrapModel> filteredNewsWrapModelList = new ArrayList<>();
        // Keeps type 5 cards, nav guides, and type 1 guides with at least one item. It also keeps
        // the subscription-style guide even when empty. Any other type 1 guide whose news list is
        // null or empty is dropped.
        for (NewsWrapModel wrapModel : newsWrapModelList) {
            if (wrapModel.getModelType() == 5) {
                filteredNewsWrapModelList.add(wrapModel);
                continue;
            }
            if (NewsTypeUtil.isNavGuide(wrapModel.getGuideJson().getTemplateType())) {
                filteredNewsWrapModelList.add(wrapModel);
                continue;
            }
            if (wrapModel.getModelType() == 1
                    && !NewsTypeUtil.isNavGuide(wrapModel.getGuideJson().getTemplateType())
                    && wrapModel.getGuideJson().getNewsList() != null
                    && !wrapModel.getGuideJson().getNewsList().isEmpty()) {
                filteredNewsWrapModelList.add(wrapModel);
                continue;
            }
            if (wrapModel.getModelType() == 1
                    && wrapModel.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu")
                    && wrapModel.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai")
            ) {
                filteredNewsWrapModelList.add(wrapModel);

            }
        }
        // setData replaces the whole list, so a refresh also discards every page that load-more
        // appended earlier.
        mNewsAdapter.setData(filteredNewsWrapModelList);

        // The listeners below outlive refreshes because they read the shared lists, so they are
        // attached only once per view.
        if (mListListenersAdded) return;
        mListListenersAdded = true;

        //jzvdList Add or Remove when child view attach or detach
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // findViewById returns null for rows without a player or a card list, so those
                // rows are skipped.
                Jzvd jzVideo = view.findViewById(R.id.item_news_video);
                if (jzVideo != null) {
                    jzvdList.add(jzVideo);
                }
                RecyclerView rv = view.findViewById(R.id.cards_recycler);
                if (rv != null && rv.getLayoutManager() != null && rv.getAdapter() != null) {
                    mSubRecyclerList.add(rv);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzVideo = view.findViewById(R.id.item_news_video);
                if (jzVideo != null) {
                    jzvdList.remove(jzVideo);
                }

                // When the detached row holds the video now playing, matched by URL, all playback
                // is released. This is skipped when that player is fullscreen, so fullscreen
                // playback continues while its row scrolls away.
                if (jzVideo != null && Jzvd.CURRENT_JZVD != null &&
                        jzVideo.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }

                RecyclerView rv = view.findViewById(R.id.cards_recycler);
                // The same non-null checks used on attach apply on detach, so only lists that were
                // added are removed.
                if (rv != null && rv.getLayoutManager() != null && rv.getAdapter() != null) {
                    mSubRecyclerList.remove(rv);
                }
            }
        });

        //recycler联动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.i("dy:" + dy);
                // Vertical scrolling drags every attached card list sideways by 30% of dy,
                // rounded. For example, dy 25 gives 7.5, which rounds to 8 pixels, and dy -10
                // gives -3.
                if (!mSubRecyclerList.isEmpty()) {
                    for (RecyclerView rv : mSubRecyclerList) {
                        rv.scrollBy(Math.round(dy * 0.3f), 0);
                    }
                }
                mMainScrollY = dy;
            }
        });

    }

    /**
     * Splices anchor bodies into already-wrapped entries by 1-based position, consuming
     * cutingWrapModels from the front. The caller's list is emptied as a side effect. Anchors
     * positioned past the list size are filtered out before splicing, and with no matching anchor
     * the entries are returned as they came.
     */
    private List<NewsWrapModel> checkNewsListHasAnchor(NewsGuideJson newsGuideJson, List<NewsWrapModel> cutingWrapModels) {
        List<NewsWrapModel> finalWrapList = new ArrayList<>();
        if (this.mAnchorGuideList != null && this.mAnchorGuideList.size() > 0) {
            //当前guide下面是否包含远程json
            List<NewsAnchorGuideJson> anchorsFromGuide = new ArrayList<>();
            for (NewsAnchorGuideJson anchorGuideJson : this.mAnchorGuideList) {
                if (anchorGuideJson.getGuideId() == newsGuideJson.getGuideId()
                        && anchorGuideJson.getAnchorPosition() <= cutingWrapModels.size()
                ) {
                    anchorsFromGuide.add(anchorGuideJson);
                }
            }
            if (anchorsFromGuide.size() > 0) {
                //排序
                Collections.sort(anchorsFromGuide, new Comparator<NewsAnchorGuideJson>() {
                    @Override
                    public int compare(NewsAnchorGuideJson o1, NewsAnchorGuideJson o2) {
                        // Ascending order by position is required, because each chunk length below
                        // is measured from the previous anchor.
                        return o1.getAnchorPosition() - o2.getAnchorPosition();
                    }
                });

                for (int i = 0; i < anchorsFromGuide.size(); i++) {
                    // Each chunk is the gap to the previous anchor minus one. For anchors at 3 and
                    // 6: take 2 entries, insert the first anchor so it lands 3rd, take 2 more,
                    // insert the second so it lands 6th, then append the rest.
                    int cutingSubLength = anchorsFromGuide.get(i).getAnchorPosition() - (i == 0 ? 0 : anchorsFromGuide.get(i - 1).getAnchorPosition()) - 1;
                    // Breaking here leaves the remaining anchors out; every entry not yet consumed
                    // is still appended after the loop.
                    if (cutingSubLength > cutingWrapModels.size()) {
                        break;
                    }
                    List<NewsWrapModel> subNewsListSubList = cutingWrapModels.subList(0, cutingSubLength);
                    if (subNewsListSubList.size() > 0) {
                        // The chunk is copied into the result before removeAll drops it from the
                        // source, so the next chunk again starts at the front.
                        finalWrapList.addAll(subNewsListSubList);
                        cutingWrapModels.removeAll(subNewsListSubList);
                    }
                    // An anchor whose body failed still consumes its chunk but adds no card.
                    if (anchorsFromGuide.get(i).getBody() != null)
                        finalWrapList.add(new NewsWrapModel(1, anchorsFromGuide.get(i).getBody(), null));
                }
                // Entries after the last anchor follow in their original order.
                if (cutingWrapModels.size() > 0) finalWrapList.addAll(cutingWrapModels);
            } else {
                finalWrapList.addAll(cutingWrapModels);
            }
        } else {
            finalWrapList.addAll(cutingWrapModels);
        }
        return finalWrapList;
    }


    /**
     * Works like checkNewsListHasAnchor, but on the guide's raw news items, and each chunk becomes
     * a copy of the guide holding only that chunk. An empty result, returned when no anchor
     * matches the guide, tells the caller to keep the guide whole.
     */
    private List<NewsWrapModel> checkGuideHasAnchor(NewsGuideJson newsGuideJson) {
        List<NewsWrapModel> finalWrapList = new ArrayList<>();
        if (this.mAnchorGuideList != null && this.mAnchorGuideList.size() > 0) {
            //当前guide下面是否包含远程json
            List<NewsAnchorGuideJson> anchorsFromGuide = new ArrayList<>();
            for (NewsAnchorGuideJson anchorGuideJson : this.mAnchorGuideList) {
                // Unlike checkNewsListHasAnchor, anchors are not pre-filtered by position here;
                // the size check in the loop stops splicing instead.
                if (anchorGuideJson.getGuideId() == newsGuideJson.getGuideId()) {
                    anchorsFromGuide.add(anchorGuideJson);
                }
            }
            if (anchorsFromGuide.size() > 0) {
                //排序
                Collections.sort(anchorsFromGuide, new Comparator<NewsAnchorGuideJson>() {
                    @Override
                    public int compare(NewsAnchorGuideJson o1, NewsAnchorGuideJson o2) {
                        return o1.getAnchorPosition() - o2.getAnchorPosition();
                    }
                });

                List<NewsListItemJson> cutingNewsListItem = new ArrayList<>();
                cutingNewsListItem.addAll(newsGuideJson.getNewsList());
                //顶置卡片
                for (int i = 0; i < anchorsFromGuide.size(); i++) {
                    int cutingSubLength = anchorsFromGuide.get(i).getAnchorPosition() - (i == 0 ? 0 : anchorsFromGuide.get(i - 1).getAnchorPosition()) - 1;
                    if (cutingSubLength > cutingNewsListItem.size()) {
                        break;
                    }
                    // Same length as cutingSubLength, recomputed from the sorted positions.
                    List<NewsListItemJson> subNewsListItemSubList = cutingNewsListItem.subList(0, anchorsFromGuide.get(i).getAnchorPosition() - (i == 0 ? 0 : anchorsFromGuide.get(i - 1).getAnchorPosition()) - 1);
                    if (subNewsListItemSubList.size() > 0) {
                        // A Gson round trip deep-copies the guide, so each piece keeps the guide's
                        // other fields while owning its own news list, and the source guide is not
                        // changed.
                        NewsGuideJson guideJson = new Gson().fromJson(new Gson().toJson(newsGuideJson), NewsGuideJson.class);
                        guideJson.setNewsList(new ArrayList<>());
                        guideJson.getNewsList().addAll(subNewsListItemSubList);
                        finalWrapList.add(new NewsWrapModel(1, guideJson, null));
                        cutingNewsListItem.removeAll(subNewsListItemSubList);
                    }
                    if (anchorsFromGuide.get(i).getBody() != null)
                        finalWrapList.add(new NewsWrapModel(1, anchorsFromGuide.get(i).getBody(), null));
                }

                // Items after the last spliced anchor go into one final copy of the guide.
                if (cutingNewsListItem.size() > 0) {
                    //补齐最后一个
                    NewsGuideJson guideJson = new Gson().fromJson(new Gson().toJson(newsGuideJson), NewsGuideJson.class);
                    guideJson.setNewsList(new ArrayList<>());
                    guideJson.getNewsList().addAll(cutingNewsListItem);
                    finalWrapList.add(new NewsWrapModel(1, guideJson, null));
                }
            }
        }

        return finalWrapList;
    }


    /**
     * Turns a big-video guide into one type 5 card per item, restyling each item in place. For any
     * other guide it returns an empty list, which tells initRecyclerView to try the anchor rule
     * instead.
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson newsGuideJson) {
        List<NewsWrapModel> wrapList = new ArrayList<>();
        //小视频滚动变为类型5单卡片
        if (newsGuideJson.getTemplateType().equals("app_block.news") && newsGuideJson.getTemplate().equals("sys.block.news_big_video")) {
            for (NewsListItemJson newsListItemJson : newsGuideJson.getNewsList()) {
                newsListItemJson.setListStyle("sys.block.news_live_big_image");
                wrapList.add(new NewsWrapModel(5, null, newsListItemJson));
            }
        }
        return wrapList;
    }

    @Override
    protected void initData() {
        // autoRefresh fires onRefresh, so the first load goes through loadDetailJson just like a
        // manual pull.
        mRefreshLayout.autoRefresh();
    }

    /**
     * First step of every refresh. When hasAnchor is 1, the anchor request and the body request
     * are started back to back, and the list is built by whichever finishes last.
     */
    private void loadDetailJson() {
        EasyHttp.get(this)
                .api(new JYJsonApi(channelDetailJsonUrl))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> result) {
                        // When data arrives the refresh is finished by loadBodyJson; otherwise
                        // it is finished here.
                        if (result.getResult().getData() != null) {
                            mNewsNavJson = result.getResult().getData();
                            //获取锚点
                            if (mNewsNavJson.getHasAnchor() == 1) {
                                // The anchor request is started before the body request, but their
                                // responses may arrive in either order.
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

    private void loadBodyJson(String bodyJsonUrl) {
        // Re-enables load-more before the new body decides it again in initRecyclerView.
        mRefreshLayout.setNoMoreData(false);
        EasyHttp.get(this)
                .api(new JYJsonApi(bodyJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null
                                && result.getResult().getData().size() > 0
                        ) {
                            // The refresh spinner stops as soon as the body arrives, even if
                            // anchor bodies are still loading.
                            mRefreshLayout.finishRefresh(true);

                            mNewsGuideList.clear();
                            mNewsGuideList.addAll(result.getResult().getData());
                            // If anchors are still pending, the list is built later by the anchor
                            // callback that finds everything loaded.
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

    private void loadAnchorJson(String anchorJsonUrl) {
        EasyHttp.get(this)
                .api(new JYJsonApi(anchorJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsAnchorGuideJson>>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsAnchorGuideJson>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null
                                && result.getResult().getData().size() > 0
                        ) {
                            // Anchors without a JSON URL are dropped, because there is no body to
                            // fetch for them.
                            mAnchorGuideList.clear();
                            for (NewsAnchorGuideJson anchorGuideJson : result.getResult().getData()) {
                                if (!TextUtils.isEmpty(anchorGuideJson.getJsonUrl())) {
                                    mAnchorGuideList.add(anchorGuideJson);
                                }
                            }
                            // Each loadAnchorBody checks isAllAnchorLoaded in onEnd, so the last
                            // one to finish builds the list.
                            if (mAnchorGuideList.size() > 0) {
                                for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                                    loadAnchorBody(anchorGuideJson);
                                }
                            } else {
                                // With no usable anchor, hasAnchor drops to 0 and
                                // isAllAnchorLoaded passes. The list is built here only if the
                                // body already arrived; otherwise the body callback builds it.
                                mNewsNavJson.setHasAnchor(0);
                                if (isAllAnchorLoaded()) {
                                    if (mNewsGuideList.size() > 0) {
                                        initRecyclerView();
                                    }
                                }
                            }

                        } else {
                            mNewsNavJson.setHasAnchor(0);
                            if (isAllAnchorLoaded()) {
                                if (mNewsGuideList.size() > 0) {
                                    initRecyclerView();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // A failed anchor fetch falls back to an anchor-free build, as in the
                        // empty case.
                        mNewsNavJson.setHasAnchor(0);
                        if (isAllAnchorLoaded() && mNewsGuideList.size() > 0) {
                            initRecyclerView();
                        }
                    }
                });

    }

    /**
     * Fetches one anchor's guide body. Whether it succeeds or fails, onEnd marks it loaded, and
     * the call that finds all anchors loaded with the body present builds the list.
     */
    private void loadAnchorBody(NewsAnchorGuideJson anchorGuideJson) {
        EasyHttp.get(this)
                .api(new JYJsonApi(anchorGuideJson.getJsonUrl()))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> result) {
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            anchorGuideJson.setBody(result.getResult().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // The failed anchor stays in the list without a body, so it splices
                        // nothing.
                        anchorGuideJson.setBody(null);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        anchorGuideJson.setBodyLoaded(true);
                        if (isAllAnchorLoaded()) {
                            if (mNewsGuideList.size() > 0) {
                                initRecyclerView();
                            }
                        }
                    }
                });

    }

    /**
     * 是否所有锚点部分都已经加载(不管成功失败)
     */
    private boolean isAllAnchorLoaded() {
        // mNewsNavJson must already be set, as loadDetailJson does before starting any body or
        // anchor request. With no anchors expected, the answer is true at once.
        if (mNewsNavJson.getHasAnchor() == 0) {
            return true;
        }
        // Anchors are expected but none are listed yet, meaning the anchor list request has not
        // finished.
        if (this.mAnchorGuideList == null || this.mAnchorGuideList.size() == 0) {
            return false;
        }
        boolean b = true;
        for (NewsAnchorGuideJson anchorGuideJson : this.mAnchorGuideList) {
            if (!anchorGuideJson.isBodyLoaded()) {
                b = false;
                break;
            }
        }
        return b;

    }

    public boolean canLoadMore() {
        // True only after initRecyclerView found a load-more guide and the body list is non-empty.
        return canLastGuideLoadMore && mNewsGuideList.size() > 0;
    }

    public void lastGuideLoadMore() {
        if (canLoadMore()) {
            // The page key is the last guide's id plus the news id of its last loaded item, sent
            // as lastOrder with a page size of 20.
            NewsGuideJson lastNewsGuide = mNewsGuideList.get(mNewsGuideList.size() - 1);
            long guideId = lastNewsGuide.getGuideId();
            String lastOrder = lastNewsGuide.getNewsList().get(lastNewsGuide.getNewsList().size() - 1).getNewsId();
            EasyHttp.post(((AppActivity) getContext()))
                    .api(new NewsGuideLoadMoreApi().setGuideId(guideId).setLastOrder(lastOrder).setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {
                        @Override
                        public void onStart(Call call) {
                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> result) {
                            mRefreshLayout.finishLoadMore(true);
                            if (result.getResult().getData() != null
                                    && result.getResult().getData().getNewsList() != null
                            ) {
                                // New items are appended to the guide itself, so the next page's
                                // lastOrder comes from this page.
                                lastNewsGuide.getNewsList().addAll(result.getResult().getData().getNewsList());
                                List<NewsWrapModel> loadmoreNewsWrapModels = new ArrayList<>();

                                // Big-video guides get the same restyling as in checkVideoGuide;
                                // other guides' items are wrapped unchanged.
                                if (lastNewsGuide.getTemplateType().equals("app_block.news") && lastNewsGuide.getTemplate().equals("sys.block.news_big_video")) {
                                    for (NewsListItemJson newsListItemJson : result.getResult().getData().getNewsList()) {
                                        newsListItemJson.setListStyle("sys.block.news_live_big_image");
                                        loadmoreNewsWrapModels.add(new NewsWrapModel(5, null, newsListItemJson));
                                    }
                                } else {
                                    for (NewsListItemJson newsListItemJson : result.getResult().getData().getNewsList()) {
                                        loadmoreNewsWrapModels.add(new NewsWrapModel(5, null, newsListItemJson));
                                    }
                                }
                                // Only this page's entries are passed, so anchor positions count
                                // from the start of the new page.
                                List<NewsWrapModel> loadmoreNewsWrapFinalModels = checkNewsListHasAnchor(mNewsGuideList.get(mNewsGuideList.size() - 1), loadmoreNewsWrapModels);
                                // addData appends after the existing entries, keeping earlier
                                // pages.
                                mNewsAdapter.addData(loadmoreNewsWrapFinalModels);
                                // A full page of 20 keeps load-more on; a shorter page ends it.
                                mRefreshLayout.setNoMoreData(result.getResult().getData().getNewsList().size() >= 20 ? false : true);

                            } else {
                                //全部加载完毕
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
            // Without a load-more guide or any guides, the footer is switched straight to no more
            // data.
            mRefreshLayout.setNoMoreData(true);

        }
    }

    /**
     * 频道收藏等信息变化,页面重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelFavChanged(ChannelFavEvent channelFavEvent) {
        // Any channel favourite change reloads this channel through the same path as a
        // pull-to-refresh.
        loadDetailJson();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only a tracked player that is the current one is paused, through the player library's
        // static goOnPlayOnPause.
        if (jzvdList != null && !jzvdList.isEmpty()) {
            for (Jzvd jzvd : jzvdList) {
                if (jzvd != null) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD == jzvd) {
                        Jzvd.goOnPlayOnPause();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every player still tracked is reset when the fragment is destroyed.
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
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is swiped out of view, the current tracked player is paused, as in
        // onPause.
        if (!isVisibleToUser) {
            if (jzvdList != null && !jzvdList.isEmpty()) {
                for (Jzvd jzvd : jzvdList) {
                    if (jzvd != null) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD == jzvd) {
                            Jzvd.goOnPlayOnPause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared so initRecyclerView attaches listeners to the next view's RecyclerView.
        mListListenersAdded = false;
        if (channelFavEventRegisted) {
            channelFavEventRegisted = false;
        }

    }
}
