/*
 * Builds the followed-news page from a list of news guides and keeps it up to date. initView
 * registers for events and creates the adapter, then initRecyclerView turns the guides into
 * header/item pairs for the adapter; setNewsGuideList runs that step again. When the last guide
 * resolves to type 10001 it becomes pageable: canLoadMore reports this, and lastGuideLoadMore
 * fetches more items by cursor, appends them to that guide's news list and to the adapter, and
 * reports to the parent NewsGuanzhuFragment. Favourite and like events raised elsewhere update
 * matching items in place.
 */
package com.talratix.ytnews.ui.news;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.util.NewsTypeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注新闻列表
 */
public final class NewsGuanzhuPagerFragment extends TitleBarFragment<AppActivity> {
    /**
     * Guides as handed in by newInstance or setNewsGuideList, held by reference. Paging appends to
     * the last guide's own news list, so the caller's objects change too.
     */
    private List<NewsGuideJson> mNewsGuideList;
    private RecyclerView mRecyclerView;
    private NewsAdapter mNewsAdapter;
    /**
     * Set by initRecyclerView from the type of the last guide. It stays false until a non-empty
     * list has been processed.
     */
    private boolean canLastGuideLoadMore = false;

    /**
     * The list is only stored here. Nothing is shown until initView builds the adapter and calls
     * initRecyclerView.
     */
    public static NewsGuanzhuPagerFragment newInstance(List<NewsGuideJson> newsGuideList) {
        NewsGuanzhuPagerFragment newsItemFragment = new NewsGuanzhuPagerFragment();
        newsItemFragment.mNewsGuideList = newsGuideList;
        return newsItemFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_zhuantinewsitem;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.news_recycler);
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);
        initRecyclerView();
    }

    @Override
    protected void initData() {
    }

    /**
     * Must be called after initView, because initRecyclerView uses mNewsAdapter and mRecyclerView.
     * A null or empty list leaves the adapter's current data unchanged.
     */
    public void setNewsGuideList(List<NewsGuideJson> newsGuideList){
        mNewsGuideList = newsGuideList;
        initRecyclerView();
    }

    /**
     * 接收事件订阅--防止点赞和收藏等操作和新闻列表点赞等事件脱节
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Only the page that is currently visible to the user applies the event. Hidden pages are
        // skipped.
        if(!isVisible()||!getUserVisibleHint()){
            return;
        }
        if (TextUtils.isEmpty(event.getType()) || TextUtils.isEmpty(event.getNewsId())) {
            return;
        }
        // Only "fav" and "praise" are handled. Any other type leaves the list unchanged.
        if (event.getType().equals("fav")) {//收藏
            for (NewsWrapModel wrapModel : mNewsAdapter.getData()) {
                // A type 5 entry holds a single item. After the first match the method returns, so
                // later entries with the same id are not updated.
                if (wrapModel.getModelType() == 5) {
                    if (wrapModel.getNewsItemJson() == null) {
                        continue;
                    }
                    if (wrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        //匹配弄那个新闻,修改收藏状态
                        wrapModel.getNewsItemJson().setFavState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(wrapModel));
                        return;
                    }
                } else if (wrapModel.getModelType() == 1) {
                    if (wrapModel.getGuideJson().getNewsList() == null || wrapModel.getGuideJson().getNewsList().size() <= 0) {
                        continue;
                    }
                    for (NewsListItemJson item : wrapModel.getGuideJson().getNewsList()) {
                        // The row is refreshed by finding its position with indexOf on the adapter
                        // data.
                        if (item.getNewsId().equals(event.getNewsId())) {
                            //匹配弄那个新闻,修改收藏状态
                            item.setFavState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(wrapModel));
                            break;
                        }
                    }
                }
            }
        } else if (event.getType().equals("praise")) {//点赞
            // Same matching as the favourite branch above, but it sets the like state.
            for (NewsWrapModel wrapModel : mNewsAdapter.getData()) {
                if (wrapModel.getModelType() == 5) {
                    if (wrapModel.getNewsItemJson() == null) {
                        continue;
                    }
                    if (wrapModel.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        //匹配弄那个新闻,修改点赞状态
                        wrapModel.getNewsItemJson().setZanState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(wrapModel));
                        return;
                    }
                } else if (wrapModel.getModelType() == 1) {
                    if (wrapModel.getGuideJson().getNewsList() == null || wrapModel.getGuideJson().getNewsList().size() <= 0) {
                        continue;
                    }
                    for (NewsListItemJson item : wrapModel.getGuideJson().getNewsList()) {
                        if (item.getNewsId().equals(event.getNewsId())) {
                            //匹配弄那个新闻,修改点赞状态
                            item.setZanState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(wrapModel));
                            break;
                        }
                    }
                }
            }
        }
    }

    private void initRecyclerView() {
        // With no guides, the flag keeps its previous value and the adapter keeps its data.
        if (mNewsGuideList == null || mNewsGuideList.size() == 0) {
            return;
        }
        // A last guide whose type resolves to 10001 is treated as pageable. The flag is
        // recomputed on each call.
        canLastGuideLoadMore = NewsTypeUtil.getGuideType(mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplateType(),
                mNewsGuideList.get(mNewsGuideList.size() - 1).getTemplate()) == 10001;
        List<NewsWrapModel> newsWrapModels = new ArrayList<>();
        List<NewsWrapModel> mModels = new ArrayList<>();
        // A pageable last guide is left out of this loop and expanded item by item below. For
        // example, with 4 guides and a pageable last one, only indices 0 to 2 are processed here.
        for (int i = 0; i < (canLastGuideLoadMore ? mNewsGuideList.size() -1 : mNewsGuideList.size()); i++) {
            List<NewsWrapModel> models = checkVideoGuide(mNewsGuideList.get(i));
            // An empty result means checkVideoGuide did not treat the guide as a big-video guide,
            // so the whole guide is wrapped as one type 1 entry.
            if (models.size() > 0) {
                mModels.addAll(models);
            } else {
                mModels.add(new NewsWrapModel(1, mNewsGuideList.get(i),null));
            }
        }

        if(canLastGuideLoadMore){
            List<NewsWrapModel> mWrapModel = new ArrayList<>();
            // Each news item of the pageable last guide becomes its own type 5 entry.
            for (NewsListItemJson model : mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList()) {
                mWrapModel.add(new NewsWrapModel(5, null,model));
            }
            mModels.addAll(mWrapModel);
        }

        // Only type 5 entries reach the adapter. Each one is preceded by a generated header guide
        // that carries the item's channel id, so the list alternates header, item.
        for (NewsWrapModel mNewsWrapModel : mModels) {
            if (mNewsWrapModel.getModelType() == 5) {
                //新闻类型
                NewsGuideJson guideJson = new NewsGuideJson();
                guideJson.setTemplateType("app_block.app_custom");
                guideJson.setTemplate("sys.block.app_custom_guanzhu_header");
                guideJson.setGuanzhuChannelid(mNewsWrapModel.getNewsItemJson().getChannelId());
                newsWrapModels.add(new NewsWrapModel(1, guideJson,null));
                newsWrapModels.add(mNewsWrapModel);
            }
        }

        // Replaces all adapter data, so calling this again rebuilds the list rather than appending
        // to it.
        mNewsAdapter.setData(newsWrapModels);
        //对RecyclerView进行item状态监听
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row scrolls off screen and its player holds the URL of the video now
                // playing, every video is released. Playback continues only in fullscreen.
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    /**
     * 校验视频guide
     *
     * @param newsGuideJson
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson newsGuideJson) {
        List<NewsWrapModel> newsWrapModels = new ArrayList<>();
        // A guide returns an empty list, and is shown as a plain guide entry, unless its template
        // type is "app_block.news" and its template is "sys.block.news_big_video". A big-video
        // guide with no items also returns empty.
        if (!newsGuideJson.getTemplateType().equals("app_block.news")) {
            return newsWrapModels;
        }
        if (newsGuideJson.getTemplate().equals("sys.block.news_big_video")) {
            //纯视频新闻
            for (NewsListItemJson newsListItemJson : newsGuideJson.getNewsList()) {
                //修改style为视频模板--直播大图模板
                newsListItemJson.setListStyle("sys.block.news_live_big_image");
                // The list style is rewritten to the live big-image style before wrapping, so
                // every video item of this guide is shown in that layout.
                newsWrapModels.add(new NewsWrapModel(5, null,newsListItemJson));
            }
        } else {
            //非纯视频guide
            return newsWrapModels;
        }
        //返回合并后的wrapmodel
        return newsWrapModels;
    }
    /**
     * 是否可以加载更多数据
     */
    public boolean canLoadMore() {
        // Reflects only the most recent initRecyclerView run, not whether the server has more
        // data.
        return canLastGuideLoadMore ? true : false;
    }

    /**
     * 加载最后一个guide
     */
    public void lastGuideLoadMore() {
        // Either failed check takes the else branch, which reports finishLoadMore(false, true) to
        // the parent.
        if (canLoadMore() && mNewsGuideList.get(mNewsGuideList.size() - 1).getNewsList().size() > 0) {
            NewsGuideJson newsGuideJson = mNewsGuideList.get(mNewsGuideList.size() - 1);
            long guideId = newsGuideJson.getGuideId();
            // The last loaded item's id is sent as the paging cursor. An empty last guide news
            // list is handled as having no more data.
            String lastNewsId = newsGuideJson.getNewsList().get(newsGuideJson.getNewsList().size() - 1).getNewsId();

            // Requests one page of 20 items for this guide, after the cursor item.
            EasyHttp.post((AppActivity) getContext())
                    .api(new NewsGuideLoadMoreApi().setGuideId(guideId).setLastOrder(lastNewsId).setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {
                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> result) {
                            // A missing data object or a missing news list is reported as finished
                            // with no more data.
                            if (result.getResult().getData() == null || result.getResult().getData().getNewsList() == null) {
                                //完全加载完成--没有更多
                                ((NewsGuanzhuFragment) getParentFragment()).finishLoadMore(true, true);
                            } else {
                                //20一页,数据量小于20说明可以加载完成
                                newsGuideJson.getNewsList().addAll(result.getResult().getData().getNewsList());
                                List<NewsWrapModel> mModels = new ArrayList<>();

                                // Both branches build the same header and item pairs as
                                // initRecyclerView. The video branch also applies the live
                                // big-image style, as checkVideoGuide does.
                                if (newsGuideJson.getTemplateType().equals("app_block.news")
                                        && newsGuideJson.getTemplate().equals("sys.block.news_big_video")) {
                                    //视频新闻
                                    for (NewsListItemJson newsListItemJson : result.getResult().getData().getNewsList()) {

                                        NewsGuideJson guideJson = new NewsGuideJson();
                                        guideJson.setTemplateType("app_block.app_custom");
                                        guideJson.setTemplate("sys.block.app_custom_guanzhu_header");
                                        guideJson.setGuanzhuChannelid(newsListItemJson.getChannelId());
                                        mModels.add(new NewsWrapModel(1, guideJson,null));

                                        newsListItemJson.setListStyle("sys.block.news_live_big_image");
                                        mModels.add(new NewsWrapModel(5, null,newsListItemJson));
                                    }
                                } else {//非视频新闻
                                    for (NewsListItemJson newsListItemJson : result.getResult().getData().getNewsList()) {
                                        NewsGuideJson guideJson = new NewsGuideJson();
                                        guideJson.setTemplateType("app_block.app_custom");
                                        guideJson.setTemplate("sys.block.app_custom_guanzhu_header");
                                        guideJson.setGuanzhuChannelid(newsListItemJson.getChannelId());
                                        mModels.add(new NewsWrapModel(1, guideJson,null));
                                        mModels.add(new NewsWrapModel(5, null,newsListItemJson));
                                    }
                                }
                                // Appends after the existing rows instead of rebuilding, so scroll
                                // position and earlier rows are kept.
                                mNewsAdapter.addData(mModels);
                                ((NewsGuanzhuFragment) getParentFragment()).finishLoadMore(true, result.getResult().getData().getNewsList().size() < 20 ? true : false);


                            }
                        }

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onFail(Exception e) {
                            // The parent is told the load failed and that more data may still
                            // exist, so loading can be tried again.
                            super.onFail(e);
                            e.printStackTrace();
                            ((NewsGuanzhuFragment)getParentFragment()).finishLoadMore(false, false);
                        }

                    });

        } else {
            ((NewsGuanzhuFragment)getParentFragment()).finishLoadMore(false, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the event subscription tied to the view lifecycle started in initView.
        EventBus.getDefault().unregister(this);
    }
}
