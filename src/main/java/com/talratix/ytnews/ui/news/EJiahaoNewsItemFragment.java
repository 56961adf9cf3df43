/*
 * Loads one news channel page and shows it in a pull-to-refresh list backed by NewsAdapter. A
 * refresh fetches the channel detail JSON, which starts up to three parallel branches: the body
 * guides; the anchor guides, with one request per anchor body, when the detail says there are
 * anchors; and one request per followed sub-channel stored in the local database when the user is
 * logged in. Each branch ends by checking the same gate: every followed channel counted, every
 * anchor body loaded, and body guides present. Once the last outstanding part arrives,
 * initRecyclerView splices the parts into wrap models. Load-more pages extend only the last guide,
 * and EventBus events update favourite and like states or force a full reload.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.ChannelFavEvent;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsAnchorGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.util.JDUCUserUtil;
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

public final class EJiahaoNewsItemFragment extends TitleBarFragment<AppActivity> {

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    private NewsAdapter mNewsAdapter;

    /**
     * Channel detail from the last successful detail request. isAllAnchorLoaded reads its
     * hasAnchor flag, and callbacks set that flag to 0 when anchors can't be used, so the gate can
     * pass without them.
     */
    private NewsNavJson mNewsNavJson;

    /**
     * Body guides, with the followed-channel guides spliced in by initRecyclerView. It is cleared
     * on each successful detail load, and a build only runs while it is non-empty. Its last entry
     * is the guide that load-more extends.
     */
    private List<NewsGuideJson> mNewsGuideList;

    /**
     * Followed sub-channel guides: for each channel, a synthetic header guide and then that
     * channel's guides, in the order the responses arrive.
     */
    private List<NewsGuideJson> mUserGuanzhuGuideList;

    /**
     * Anchor guides that have a JSON URL. Each one carries a guide id, a 1-based position and,
     * once fetched, a body guide to insert at that position.
     */
    private List<NewsAnchorGuideJson> mAnchorGuideList;

    /**
     * Kept so that a rebuild can remove the previous listener before adding a new one.
     */
    private RecyclerView.OnChildAttachStateChangeListener mVideoDetachListener;

    private String channelDetailJsonUrl;

    private String channelName;

    private boolean channelFavEventRegisted = false;

    private boolean hasSubChannel = false;

    /**
     * True when the last guide is classified as 10001 by NewsTypeUtil. That guide is then shown
     * item by item and paged by lastGuideLoadMore.
     */
    private boolean canLastGuideLoadMore = false;

    /**
     * Group whose followed channels are read from the database. Both the fetch and the
     * isGuanzhuAllLoaded count use it, so they must agree.
     */
    private String mGroupId = "";

    /**
     * Followed-channel requests finished so far, counting both success and failure.
     * isGuanzhuAllLoaded compares it with the database count.
     */
    private int loadedGuanzhuCount = 0;

    /**
     * Stores the arguments that onCreate reads back under the same keys. A fragment created
     * without them has null arguments, and onCreate then fails.
     */
    public static EJiahaoNewsItemFragment newInstance(String channelName, String channelDetailUrl, String groupId) {
        EJiahaoNewsItemFragment fragment = new EJiahaoNewsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_name", channelName);
        bundle.putString("channel_detail_json", channelDetailUrl);
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsGuideList = new ArrayList<>();
        mAnchorGuideList = new ArrayList<>();
        mUserGuanzhuGuideList = new ArrayList<>();
        channelName = getArguments().getString("channel_name");
        channelDetailJsonUrl = getArguments().getString("channel_detail_json");
        mGroupId = getArguments().getString("groupId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_newsitem;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so the event handlers only run while
        // the view exists.
        EventBus.getDefault().register(this);
        mRefreshLayout = findViewById(R.id.news_refresh);
        mRecyclerView = findViewById(R.id.news_recycler);
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down rebuilds the page from the detail JSON; a pull-up pages the last
                // guide.
                loadDetailJson();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                lastGuideLoadMore();
            }
        });
        // No build has run yet, so canLoadMore() is false here and load-more starts marked as
        // finished. loadBodyJson re-enables it on every refresh.
        mRefreshLayout.setNoMoreData(!canLoadMore());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        loadDetailJson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Only the fragment currently visible to the user handles the event. Events without a type
        // or a news id are dropped.
        if (!isVisible() || !getUserVisibleHint() || TextUtils.isEmpty(event.getType()) || TextUtils.isEmpty(event.getNewsId()))
            return;
        if (event.getType().equals("fav")) {
            for (NewsWrapModel newsWrapModel : mNewsAdapter.getData()) {
                // A match on a single item (type 5) updates it and stops the whole scan. A match
                // inside a guide (type 1) only breaks the inner loop, so later rows are still
                // checked. indexOf finds the row to redraw.
                if (newsWrapModel.getModelType() == 5 && newsWrapModel.getNewsItemJson() != null && newsWrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                    newsWrapModel.getNewsItemJson().setFavState(event.getAction());
                    mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                    break;
                } else if (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson().getNewsList() != null && newsWrapModel.getGuideJson().getNewsList().size() > 0) {
                    for (NewsListItemJson listItemJson : newsWrapModel.getGuideJson().getNewsList()) {
                        if (listItemJson.getNewsId().equals(event.getNewsId())) {
                            listItemJson.setFavState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                            break;
                        }
                    }
                }
            }
        } else if (event.getType().equals("praise")) {
            for (NewsWrapModel newsWrapModel : mNewsAdapter.getData()) {
                if (newsWrapModel.getModelType() == 5 && newsWrapModel.getNewsItemJson() != null && newsWrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                    newsWrapModel.getNewsItemJson().setZanState(event.getAction());
                    mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                    break;
                } else if (newsWrapModel.getModelType() == 1 && newsWrapModel.getGuideJson().getNewsList() != null && newsWrapModel.getGuideJson().getNewsList().size() > 0) {
                    for (NewsListItemJson listItemJson : newsWrapModel.getGuideJson().getNewsList()) {
                        if (listItemJson.getNewsId().equals(event.getNewsId())) {
                            listItemJson.setZanState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(newsWrapModel));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the adapter rows from mNewsGuideList, mUserGuanzhuGuideList and mAnchorGuideList.
     * Callers only run it after the gate passes, so the guide list is non-empty here. Rows of type
     * 1 wrap a whole guide; rows of type 5 wrap a single news item.
     */
    private void initRecyclerView() {
        hasSubChannel = false;
        // Strips followed guides spliced in by an earlier build, so a rebuild without a fresh body
        // load does not insert them twice.
        mNewsGuideList.removeAll(mUserGuanzhuGuideList);
        int needOffSet = 0;
        // Finds the last guide that is the followed-channel block. Example: block at index 3 →
        // needOffSet 3, and the followed guides are inserted at index 4. With no block, needOffSet
        // stays 0 and they go in at index 1, after the first guide.
        for (int i = 0; i < mNewsGuideList.size(); i++) {
            if (mNewsGuideList.get(i).getTemplateType().equals("app_block.other.original.jyh_guanzhu") && mNewsGuideList.get(i).getTemplate().equals("sys.block.jyh_guanzhu_nankai")) {
                hasSubChannel = true;
                needOffSet = i;
            }
        }
        mNewsGuideList.addAll(needOffSet + 1, mUserGuanzhuGuideList);
        // Decides whether the last guide is paged. The gate guarantees a non-empty list, so the
        // get(size - 1) call has an element.
        canLastGuideLoadMore = NewsTypeUtil.getGuideType(mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplateType(), mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplate()) == 10001;
        List<NewsWrapModel> wrapModels = new ArrayList<>();
        // A pageable last guide is left out here and expanded into single items below.
        for (int i = 0; i < (canLastGuideLoadMore ? mNewsGuideList.size() - 1 : mNewsGuideList.size()); i++) {
            // Checks run in order: a big-video guide becomes single items with anchors inserted.
            // Otherwise the guide is split around its anchors. Otherwise it is kept whole as one
            // row.
            List<NewsWrapModel> tempVideos = checkVideoGuide(mNewsGuideList.get(i));
            if (tempVideos.size() > 0) {
                wrapModels.addAll(checkNewsListHasAnchor(mNewsGuideList.get(i), tempVideos));
            } else {
                List<NewsWrapModel> anchorBodyList = checkGuideHasAnchor(mNewsGuideList.get(i));
                if (anchorBodyList.size() > 0) {
                    wrapModels.addAll(anchorBodyList);
                } else {
                    wrapModels.add(new NewsWrapModel(1, mNewsGuideList.get(i), null));
                }
            }
        }
        if (hasSubChannel && !channelFavEventRegisted) {
            channelFavEventRegisted = true;
        }
        // Example: a last guide with 12 items gives 12 rows of type 5 plus any anchors. Since 12 <
        // 20, the load-more page size, no more data is set.
        if (canLastGuideLoadMore) {
            List<NewsWrapModel> listItemList = new ArrayList<>();
            for (NewsListItemJson listItemJson : mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList()) {
                listItemList.add(new NewsWrapModel(5, null, listItemJson));
            }
            wrapModels.addAll(checkNewsListHasAnchor(mNewsGuideList.get(mNewsGuideList.size() - 1), listItemList));
            mRefreshLayout.setNoMoreData(mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList().size() < 20 ? true : false);
        }
        // Keeps single items and navigation guides, other guides only when their news list is
        // non-empty, and the followed-channel block even when its list is empty.
        List<NewsWrapModel> showWrapModels = new ArrayList<>();
        for (NewsWrapModel wrapModel : wrapModels) {
            if (wrapModel.getModelType() == 5 || NewsTypeUtil.isNavGuide(wrapModel.getGuideJson().getTemplateType())) {
                showWrapModels.add(wrapModel);
            } else if (wrapModel.getModelType() == 1 && !NewsTypeUtil.isNavGuide(wrapModel.getGuideJson().getTemplateType()) && wrapModel.getGuideJson().getNewsList() != null && !wrapModel.getGuideJson().getNewsList().isEmpty()) {
                showWrapModels.add(wrapModel);
            } else if (wrapModel.getModelType() == 1 && wrapModel.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu") && wrapModel.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai")) {
                showWrapModels.add(wrapModel);
            }
        }
        mNewsAdapter.setData(showWrapModels);
        //视频播放
        if (mVideoDetachListener != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mVideoDetachListener);
        }
        mVideoDetachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                // 1: fullscreen
                if (jzvd != null && jzvd == Jzvd.CURRENT_JZVD && jzvd.screen != 1) {
                    Jzvd.releaseAllVideos();
                }
            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mVideoDetachListener);
    }

    /**
     * Inserts anchor bodies among already-wrapped items. Each anchor position is the 1-based row
     * it ends up at, counting earlier anchors. Example: items A–E with anchors X at 2 and Y at 4
     * give A, X, B, Y, C, D, E. The passed list is consumed: the items it copies out are removed
     * from it.
     */
    private List<NewsWrapModel> checkNewsListHasAnchor(NewsGuideJson guideJson, List<NewsWrapModel> wrapModelList) {
        List<NewsWrapModel> result = new ArrayList<>();
        if (mAnchorGuideList != null && mAnchorGuideList.size() > 0) {
            List<NewsAnchorGuideJson> anchorGuides = new ArrayList<>();
            for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                // Only anchors of this guide whose position falls within the item count are used.
                // Others are ignored for this list.
                if (anchorGuideJson.getGuideId() == guideJson.getGuideId() && anchorGuideJson.getAnchorPosition() <= wrapModelList.size()) {
                    anchorGuides.add(anchorGuideJson);
                }
            }
            if (anchorGuides.size() > 0) {
                // Sorting makes each gap computed below relative to the previous anchor.
                Collections.sort(anchorGuides, new Comparator<NewsAnchorGuideJson>() {
                    @Override
                    public int compare(NewsAnchorGuideJson o1, NewsAnchorGuideJson o2) {
                        return o1.getAnchorPosition() - o2.getAnchorPosition();
                    }
                });
                for (int i = 0; i < anchorGuides.size(); i++) {
                    int offSet;
                    if (i == 0) {
                        // Gap before this anchor. The first anchor gets position - 1 items; later
                        // anchors get the distance from the previous anchor minus one, for the
                        // previous anchor's own row.
                        offSet = anchorGuides.get(i).getAnchorPosition() - 1;
                    } else {
                        offSet = anchorGuides.get(i).getAnchorPosition() - anchorGuides.get(i - 1).getAnchorPosition() - 1;
                    }
                    // Stops placing anchors once the gap needs more items than remain. The
                    // remaining items are still appended after the loop.
                    if (offSet > wrapModelList.size()) {
                        break;
                    } else {
                        List<NewsWrapModel> addWrapModels = wrapModelList.subList(0, offSet);
                        if (addWrapModels.size() > 0) {
                            result.addAll(addWrapModels);
                            wrapModelList.removeAll(addWrapModels);
                        }
                        // An anchor whose body failed to load still consumes its gap, but adds no
                        // row.
                        if (anchorGuides.get(i).getBody() != null) {
                            result.add(new NewsWrapModel(1, anchorGuides.get(i).getBody(), null));
                        }
                    }
                }
                if (wrapModelList.size() > 0) {
                    result.addAll(wrapModelList);
                }
            } else {
                result.addAll(wrapModelList);
            }
        } else {
            result.addAll(wrapModelList);
        }
        return result;
    }

    /**
     * Like checkNewsListHasAnchor, but it splits one guide's news list into several copies of the
     * guide with anchor bodies between them. There is no position filter. It returns an empty list
     * when no anchor matches the guide, and initRecyclerView then keeps the guide whole.
     */
    private List<NewsWrapModel> checkGuideHasAnchor(NewsGuideJson guideJson) {
        List<NewsWrapModel> result = new ArrayList<>();
        if (mAnchorGuideList != null && mAnchorGuideList.size() > 0) {
            List<NewsAnchorGuideJson> anchorGuides = new ArrayList<>();
            for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                if (anchorGuideJson.getGuideId() == guideJson.getGuideId()) {
                    anchorGuides.add(anchorGuideJson);
                }
            }
            if (anchorGuides.size() > 0) {
                Collections.sort(anchorGuides, new Comparator<NewsAnchorGuideJson>() {
                    @Override
                    public int compare(NewsAnchorGuideJson o1, NewsAnchorGuideJson o2) {
                        return o1.getAnchorPosition() - o2.getAnchorPosition();
                    }
                });
                List<NewsListItemJson> listItemJsonList = new ArrayList<>();
                // Works on a copy, so the source guide's list is never shortened.
                listItemJsonList.addAll(guideJson.getNewsList());
                for (int i = 0; i < anchorGuides.size(); i++) {
                    int offSet;
                    if (i == 0) {
                        offSet = anchorGuides.get(i).getAnchorPosition() - 1;
                    } else {
                        offSet = anchorGuides.get(i).getAnchorPosition() - anchorGuides.get(i - 1).getAnchorPosition() - 1;
                    }
                    if (offSet > listItemJsonList.size()) {
                        break;
                    } else {
                        // End index equals the offSet computed just above: the number of items
                        // before this anchor, counted from the previous anchor.
                        List<NewsListItemJson> addItemList = listItemJsonList.subList(0, anchorGuides.get(i).getAnchorPosition() - (i == 0 ? 0 : (anchorGuides.get(i - 1).getAnchorPosition())) - 1);
                        if (addItemList.size() > 0) {
                            // Round-tripping through Gson makes an independent copy. Replacing its
                            // news list therefore leaves the original guide unchanged.
                            NewsGuideJson guideCopy = new Gson().fromJson(new Gson().toJson(guideJson), NewsGuideJson.class);
                            guideCopy.setNewsList(new ArrayList<>());
                            guideCopy.getNewsList().addAll(addItemList);
                            result.add(new NewsWrapModel(1, guideCopy, null));
                            listItemJsonList.removeAll(addItemList);
                        }
                        if (anchorGuides.get(i).getBody() != null) {
                            result.add(new NewsWrapModel(1, anchorGuides.get(i).getBody(), null));
                        }
                    }
                }
                // Items after the last placed anchor go into one final guide copy.
                if (listItemJsonList.size() > 0) {
                    NewsGuideJson guideCopy = new Gson().fromJson(new Gson().toJson(guideJson), NewsGuideJson.class);
                    guideCopy.setNewsList(new ArrayList<>());
                    guideCopy.getNewsList().addAll(listItemJsonList);
                    result.add(new NewsWrapModel(1, guideCopy, null));
                }
            }
        }
        return result;
    }

    //视频新闻
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson guideJson) {
        // Turns a big-video guide into one single-item row per news item, restyled as
        // "sys.block.news_live_big_image". The items are changed in place. Any other guide gives
        // an empty list, which tells initRecyclerView to try the anchor split instead.
        List<NewsWrapModel> result = new ArrayList<>();
        if (guideJson.getTemplateType().equals("app_block.news") && guideJson.getTemplate().equals("sys.block.news_big_video")) {
            NewsWrapModel wrapModel;
            for (NewsListItemJson listItemJson : guideJson.getNewsList()) {
                listItemJson.setListStyle("sys.block.news_live_big_image");
                wrapModel = new NewsWrapModel(5, null, listItemJson);
                result.add(wrapModel);
            }
        }
        return result;
    }

    @Override
    protected void initData() {
        // autoRefresh triggers the onRefresh listener, so the first load goes through
        // loadDetailJson like a manual pull.
        mRefreshLayout.autoRefresh();
    }

    //加载当前频道页Detail
    private void loadDetailJson() {
        // First step of every refresh. On success it clears the body guides, then starts the
        // anchor and followed-channel branches before the body. This lets the gate in each
        // callback see whether those branches are still pending.
        EasyHttp.get(EJiahaoNewsItemFragment.this)
                .api(new JYJsonApi(channelDetailJsonUrl))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> result) {
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            mNewsNavJson = result.getResult().getData();
                            // Clearing here leaves the list empty until the new body arrives, so
                            // no other callback can build the page from stale guides.
                            mNewsGuideList.clear();
                            if (mNewsNavJson.getHasAnchor() == 1) {
                                loadAnchorJson(mNewsNavJson.getAnchorJsonUrl());
                            }
                            // The followed branch only starts when the group has stored channels.
                            // Otherwise isGuanzhuAllLoaded compares 0 with the count.
                            if (JDUCUserUtil.getInstance().isLogin() && GreenDBUtils.getInstance().queryUserGuanzhuChannels(mGroupId).size() > 0) {
                                loadUserGuanZhu(mGroupId);
                            }
                            loadBodyJson(mNewsNavJson.getBodyJsonUrl());
                        } else {
                            // A missing detail ends the refresh as failed and keeps the current
                            // rows.
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    //加载当前频道Body
    private void loadBodyJson(String bodyJsonUrl) {
        // Re-enables load-more for the new page. initRecyclerView sets it again if the last guide
        // is pageable.
        mRefreshLayout.setNoMoreData(false);
        EasyHttp.get(EJiahaoNewsItemFragment.this)
                .api(new JYJsonApi(bodyJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                            // The refresh animation ends as soon as the body arrives, even if
                            // anchors or followed channels are still loading.
                            mRefreshLayout.finishRefresh(true);
                            mNewsGuideList.addAll(result.getResult().getData());
                            // Builds only if the other branches have already finished; otherwise
                            // the last of them builds.
                            if (isGuanzhuAllLoaded() && isAllAnchorLoaded() && mNewsGuideList.size() > 0) {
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

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    //加载当前频道页AnchorJson
    private void loadAnchorJson(String anchorJsonUrl) {
        // Loads the anchor list and then each anchor body. Entries without a JSON URL are dropped,
        // so they never block the gate.
        EasyHttp.get(EJiahaoNewsItemFragment.this)
                .api(new JYJsonApi(anchorJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsAnchorGuideJson>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<NewsAnchorGuideJson>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                            mAnchorGuideList.clear();
                            for (NewsAnchorGuideJson anchorGuideJson : result.getResult().getData()) {
                                if (!TextUtils.isEmpty(anchorGuideJson.getJsonUrl()))
                                    mAnchorGuideList.add(anchorGuideJson);
                            }
                            if (mAnchorGuideList.size() > 0) {
                                for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                                    loadAnchorBody(anchorGuideJson);
                                }
                            } else {
                                // With no usable anchors, hasAnchor is set to 0. This makes
                                // isAllAnchorLoaded pass, and the page builds without anchors.
                                mNewsNavJson.setHasAnchor(0);
                                if (isGuanzhuAllLoaded() && isAllAnchorLoaded() && mNewsGuideList.size() > 0)
                                    initRecyclerView();
                            }
                        } else {
                            mNewsNavJson.setHasAnchor(0);
                            if (isGuanzhuAllLoaded() && isAllAnchorLoaded() && mNewsGuideList.size() > 0)
                                initRecyclerView();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // A failed anchor list is treated like an empty one, so the page still
                        // builds.
                        mNewsNavJson.setHasAnchor(0);
                        if (isGuanzhuAllLoaded() && isAllAnchorLoaded() && mNewsGuideList.size() > 0)
                            initRecyclerView();
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    //加载当前频道页AnchorBody
    private void loadAnchorBody(NewsAnchorGuideJson anchorGuideJson) {
        // Fetches one anchor body. The body stays null on failure, and checkNewsListHasAnchor and
        // checkGuideHasAnchor then skip that anchor's row.
        EasyHttp.get(EJiahaoNewsItemFragment.this)
                .api(new JYJsonApi(anchorGuideJson.getJsonUrl()))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> result) {
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            anchorGuideJson.setBody(result.getResult().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        anchorGuideJson.setBody(null);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // onEnd follows both success and failure, so each anchor is marked loaded
                        // exactly once and the gate is rechecked. The last anchor to finish
                        // triggers the build.
                        anchorGuideJson.setBodyLoaded(true);
                        if (isGuanzhuAllLoaded() && isAllAnchorLoaded() && mNewsGuideList.size() > 0 ) {
                            initRecyclerView();
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * True when anchors are disabled, or when the anchor list is non-empty and every body has
     * finished. An empty list means the anchor JSON has not arrived yet, so it returns false.
     */
    private boolean isAllAnchorLoaded() {
        if (mNewsNavJson.getHasAnchor() == 0) {
            return true;
        } else {
            if (mAnchorGuideList == null || mAnchorGuideList.size() == 0) return false;
            boolean result = true;
            for (NewsAnchorGuideJson anchorGuideJson : mAnchorGuideList) {
                if (!anchorGuideJson.isBodyLoaded()) {
                    result = false;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * True only after a build found a pageable last guide and the guide list is non-empty.
     */
    public boolean canLoadMore() {
        return canLastGuideLoadMore && (mNewsGuideList.size() > 0);
    }

    /**
     * Requests the next 20 items of the last guide. The cursor is the news id of its last item.
     */
    public void lastGuideLoadMore() {
        if (canLoadMore()) {
            NewsGuideJson lastNewsGuide = mNewsGuideList.get(mNewsGuideList.size() - 1);
            long guideId = lastNewsGuide.getGuideId();
            // Needs at least one item in the last guide's list to build the cursor.
            String lastOrder = lastNewsGuide.getNewsList().get(lastNewsGuide.getNewsList().size() - 1).getNewsId();
            EasyHttp.post(((AppActivity) getContext()))
                    .api(new NewsGuideLoadMoreApi().setGuideId(guideId).setLastOrder(lastOrder).setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>(((AppActivity) getActivity())) {
                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> result) {
                            mRefreshLayout.finishLoadMore(true);
                            if (result.getResult().getData() == null || result.getResult().getData().getNewsList() == null) {
                                mRefreshLayout.setNoMoreData(true);
                            } else {
                                // Appending to the guide moves the cursor forward for the next
                                // page.
                                lastNewsGuide.getNewsList().addAll(result.getResult().getData().getNewsList());
                                List<NewsWrapModel> data = new ArrayList<>();
                                // Same restyling as checkVideoGuide, so paged video items look
                                // like the first page.
                                if (lastNewsGuide.getTemplateType().equals("app_block.news") && lastNewsGuide.getTemplate().equals("sys.block.news_big_video")) {
                                    for (NewsListItemJson listItemJson : result.getResult().getData().getNewsList()) {
                                        listItemJson.setListStyle("sys.block.news_live_big_image");
                                        data.add(new NewsWrapModel(5, null, listItemJson));
                                    }
                                }else {
                                    for (NewsListItemJson listItemJson : result.getResult().getData().getNewsList()) {
                                        data.add(new NewsWrapModel(5, null, listItemJson));
                                    }
                                }
                                // Anchors are applied to this batch alone: positions count from
                                // the batch's first item and are limited by the batch size.
                                List<NewsWrapModel> checkedItems = checkNewsListHasAnchor(mNewsGuideList.get(mNewsGuideList.size() - 1), data);
                                mNewsAdapter.addData(checkedItems);
                                // Example: a page of 20 items keeps load-more on; a page of 7
                                // marks no more data.
                                mRefreshLayout.setNoMoreData(result.getResult().getData().getNewsList().size() < 20);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            e.printStackTrace();
                            mRefreshLayout.finishLoadMore(false);
                        }

                        @Override
                        public void onStart(Call call) {

                        }
                    });
        } else {
            // A channel whose last guide isn't pageable ends the pull-up at once.
            mRefreshLayout.setNoMoreData(true);
        }
    }


    //加载用户关注的子频道
    private void loadUserGuanZhu(String groupId) {
        // Fetches the body of every followed channel in the group in parallel. Each response,
        // success or failure, advances loadedGuanzhuCount and rechecks the gate.
        if (!JDUCUserUtil.getInstance().isLogin()) return;
        if (TextUtils.isEmpty(groupId)) return;
        // Resetting before the requests start keeps counts from an earlier refresh from passing
        // the gate early.
        loadedGuanzhuCount = 0;
        mUserGuanzhuGuideList.clear();
        List<GuanzhuChannelEntity> channelEntities = GreenDBUtils.getInstance().queryUserGuanzhuChannels(groupId);
        if (channelEntities != null && channelEntities.size() > 0) {
            for (GuanzhuChannelEntity guanzhuChannel : channelEntities) {
                EasyHttp.get(EJiahaoNewsItemFragment.this)
                        .api(new JYJsonApi(guanzhuChannel.getBodyJsonUrl()))
                        .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                            @Override
                            public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                                // Counted before the data check, so an empty response still counts
                                // as finished.
                                loadedGuanzhuCount++;
                                if (result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                                    // A synthetic header guide marks the start of each channel's
                                    // guides and carries its channel id.
                                    NewsGuideJson newsGuideJson = new NewsGuideJson();
                                    newsGuideJson.setTemplateType("app_block.app_custom");
                                    newsGuideJson.setTemplate("sys.block.app_custom_guanzhu_header");
                                    newsGuideJson.setGuanzhuChannelid(guanzhuChannel.getChannelId());
                                    mUserGuanzhuGuideList.add(newsGuideJson);
                                    for (NewsGuideJson guideJson : result.getResult().getData()) {
                                        // Each followed guide is cut to its first 10 items before
                                        // being stored.
                                        if (guideJson.getNewsList().size() > 10) {
                                            guideJson.setNewsList(guideJson.getNewsList().subList(0, 10));
                                        }
                                    }
                                    mUserGuanzhuGuideList.addAll(result.getResult().getData());
                                }
                                if (isGuanzhuAllLoaded() && isAllAnchorLoaded() && mNewsGuideList.size() > 0)
                                    initRecyclerView();
                            }

                            @Override
                            public void onFail(Exception e) {
                                e.printStackTrace();
                                // A failure counts as finished too, so one bad channel does not
                                // stop the page from building.
                                loadedGuanzhuCount++;
                                if (isGuanzhuAllLoaded() && isAllAnchorLoaded() && mNewsGuideList.size() > 0)
                                    initRecyclerView();
                            }

                            @Override
                            public void onStart(Call call) {

                            }
                        });
            }
        }
    }

    private boolean isGuanzhuAllLoaded() {
        // Re-queries the database on each check. With no stored channels, 0 equals the count and
        // the gate passes.
        return GreenDBUtils.getInstance().queryUserGuanzhuChannels(mGroupId).size() == loadedGuanzhuCount;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelFavChanged(ChannelFavEvent event) {
        // Resets followed channels and refreshes the whole channel, which fetches them again,
        // because the followed guides are spliced into the body.
        loadedGuanzhuCount = 0;
        mUserGuanzhuGuideList.clear();
        loadDetailJson();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView. Events sent after the view is gone don't reach
        // this fragment.
        EventBus.getDefault().unregister(this);
        if (channelFavEventRegisted) {
            channelFavEventRegisted = false;
        }
    }
}
