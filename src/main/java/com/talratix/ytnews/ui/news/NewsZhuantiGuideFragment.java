/*
 * Shows one guide (a block of news) as a list. At build time the guide is either split into one
 * big-video row per news item or kept as a single guide row, and rows that would show nothing are
 * dropped before they reach the adapter. Paging is driven from outside through canLoadMore and
 * lastGuideLoadMore, and each outcome is reported back through the parent fragment's
 * finishLoadMore. Favourite and praise events from the event bus update the matching item in place
 * while this fragment is visible. The guide must be given through newInstance before initView
 * runs, because initRecyclerView reads it at once.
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
 *    desc   : 新闻模块fragment
 */
public final class NewsZhuantiGuideFragment extends TitleBarFragment<AppActivity> {

    /**
     * Stores the guide directly on the instance. initRecyclerView dereferences it with no null
     * check, so a non-null guide is a precondition.
     */
    public static NewsZhuantiGuideFragment newInstance(NewsGuideJson newsGuideJson) {
        NewsZhuantiGuideFragment fragment = new NewsZhuantiGuideFragment();
        fragment.mNewsGuideJson = newsGuideJson;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_zhuantinewsitem;
    }

    private RecyclerView mRecyclerView;

    private NewsAdapter mNewsAdapter;

    /**
     * Load-more appends fetched items to this guide's own news list, so the list's last id always
     * belongs to the newest page held.
     */
    private NewsGuideJson mNewsGuideJson;
    /**
     * Set only in initRecyclerView, when the guide type helper returns 10001. It is never cleared
     * afterwards.
     */
    private boolean canLastGuideLoadMore = false;

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        mRecyclerView = findViewById(R.id.news_recycler);
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);
        initRecyclerView();
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // TextUtils.isEmpty also covers null, so the equals calls below never see a null type or
        // id. Events that arrive while the fragment is hidden or not the user-visible page are
        // dropped.
        if (!isVisible() || !getUserVisibleHint() ||
                TextUtils.isEmpty(event.getType()) ||
                TextUtils.isEmpty(event.getNewsId())) {
            return;
        }
        // Type-5 rows hold a single news item and are matched by its id; the whole loop stops at
        // the first such match. Type-1 rows hold a guide whose nested list is scanned, and the
        // whole row is redrawn. After a nested match only the inner loop ends, so later rows are
        // still scanned.
        if (event.getType().equals("fav")) {
            for (NewsWrapModel model : mNewsAdapter.getData()) {
                if (model.getModelType() == 5) {
                    if (model.getNewsItemJson() != null && model.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        model.getNewsItemJson().setFavState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                        break;
                    }
                } else {
                    if (model.getModelType() == 1) {
                        if (model.getGuideJson().getNewsList() != null && model.getGuideJson().getNewsList().size() > 0) {
                            for (NewsListItemJson itemJson : model.getGuideJson().getNewsList()) {
                                if (itemJson.getNewsId().equals(event.getNewsId())) {
                                    itemJson.setFavState(event.getAction());
                                    mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else if (event.getType().equals("praise")) {
            for (NewsWrapModel model : mNewsAdapter.getData()) {
                if (model.getModelType() == 5) {
                    if (model.getNewsItemJson() != null && model.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        model.getNewsItemJson().setZanState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                        break;
                    }
                } else {
                    if (model.getModelType() == 1) {
                        if (model.getGuideJson().getNewsList() != null && model.getGuideJson().getNewsList().size() > 0) {
                            for (NewsListItemJson itemJson : model.getGuideJson().getNewsList()) {
                                if (itemJson.getNewsId().equals(event.getNewsId())) {
                                    itemJson.setZanState(event.getAction());
                                    mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void initRecyclerView() {
        if (NewsTypeUtil.getGuideType(mNewsGuideJson.getTemplateType(), mNewsGuideJson.getTemplate()) == 10001) {
            canLastGuideLoadMore = true;
        }

        List<NewsWrapModel> modelList = new ArrayList<>();
        // A big-video guide yields one type-5 row per news item. Any other guide yields an empty
        // list and is wrapped whole as one type-1 row.
        List<NewsWrapModel> checkList = checkVideoGuide(mNewsGuideJson);
        if (checkList.size() > 0) {
            modelList.addAll(checkList);
        } else {
            modelList.add(new NewsWrapModel(1,
                    mNewsGuideJson, null));
        }
        // keep video items, nav guides, non-empty guides and the follow guide
        List<NewsWrapModel> newModelList = new ArrayList<>();
        for (NewsWrapModel model : modelList) {
            // Type-5 rows are built with a null guide, so the type check must come first; the
            // short-circuit keeps getGuideJson from being read for them.
            if (model.getModelType() == 5 ||
                    NewsTypeUtil.isNavGuide(model.getGuideJson().getTemplateType())) {
                newModelList.add(model);
            } else if (model.getModelType() == 1) {
                if (model.getGuideJson().getNewsList() != null && !model.getGuideJson().getNewsList().isEmpty()) {
                    newModelList.add(model);
                } else if (model.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu") &&
                        model.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai")) {
                    newModelList.add(model);
                }
            }
        }
        mNewsAdapter.setData(newModelList);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Runs when a row leaves the window. Rows without a video view give null and are
            // ignored. If the row's player holds the URL now playing, all videos are released,
            // unless the current player's screen value is 1.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd videoJz = view.findViewById(R.id.item_news_video);
                if (videoJz != null && Jzvd.CURRENT_JZVD != null &&
                        videoJz.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    /**
     * Changes the guide's own items in place by setting their list style, so the same objects in
     * mNewsGuideJson carry the new style. An empty result tells the caller to keep the guide as
     * one row.
     */
    private List<NewsWrapModel> checkVideoGuide(NewsGuideJson newsGuideJson) {
        List<NewsWrapModel> result = new ArrayList<>();
        if (newsGuideJson.getTemplateType().equals("app_block.news") &&
                newsGuideJson.getTemplate().equals("sys.block.news_big_video")) {
            for (NewsListItemJson newsItemJson : newsGuideJson.getNewsList()) {
                newsItemJson.setListStyle("sys.block.news_live_big_image");
                result.add(new NewsWrapModel(5, null, newsItemJson));
            }
        }
        return result;
    }

    public boolean canLoadMore() {
        if (canLastGuideLoadMore) {
            return true;
        }
        return false;
    }

    /**
     * Requests up to 20 items after the last held id and appends them both to the guide's list and
     * to the adapter as type-5 rows. The outcome goes to the parent: 12 items gives
     * finishLoadMore(true, true), and 20 gives (true, false). Without the flag, or with an empty
     * list, it reports (false, true) at once.
     */
    public void lastGuideLoadMore() {
        if (canLoadMore() && mNewsGuideJson.getNewsList().size() > 0) {
            // Captured so the callback appends to the same guide the request was built from.
            final NewsGuideJson mNewsGuide = mNewsGuideJson;
            final long mGuideId = mNewsGuide.getGuideId();
            // The next page is keyed on the id of the last item already held. An empty news list
            // is handled as having no more data.
            final String mLastOrder =
                    mNewsGuide.getNewsList().get(mNewsGuide.getNewsList().size() - 1).getNewsId();
            EasyHttp.post(((AppActivity) getContext()))
                    .api(new NewsGuideLoadMoreApi()
                            .setGuideId(mGuideId)
                            .setLastOrder(mLastOrder)
                            .setPageSize(20))
                    .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {
                        @Override
                        public void onStart(Call call) {
                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideJson> data) {
                            // A null page or a null list is reported as a successful load with no
                            // more data.
                            if (data.getResult().getData() != null &&
                                    data.getResult().getData().getNewsList() != null) {
                                // Appending here first means the next call reads its last order
                                // from this page's final item.
                                mNewsGuide.getNewsList().addAll(data.getResult().getData().getNewsList());
                                List<NewsWrapModel> modelList = new ArrayList<>();
                                // Big-video guides get the same list-style rewrite as
                                // checkVideoGuide. Items from other guides become type-5 rows with
                                // their own style unchanged.
                                if (mNewsGuide.getTemplateType().equals("app_block.news") &&
                                        mNewsGuide.getTemplate().equals("sys.block.news_big_video")) {
                                    for (NewsListItemJson newsItemJson : data.getResult().getData().getNewsList()) {
                                        newsItemJson.setListStyle("sys.block.news_live_big_image");
                                        modelList.add(new NewsWrapModel(5, null, newsItemJson));
                                    }
                                } else {
                                    for (NewsListItemJson newsItemJson : data.getResult().getData().getNewsList()) {
                                        modelList.add(new NewsWrapModel(5, null, newsItemJson));
                                    }
                                }
                                mNewsAdapter.addData(modelList);
                                ((NewsZhuantiFragment) getParentFragment()).finishLoadMore(true, data.getResult().getData().getNewsList().size() < 20);
                            } else {
                                ((NewsZhuantiFragment) getParentFragment()).finishLoadMore(true, true);
                            }

                        }

                        @Override
                        public void onFail(Exception e) {
                            // Reports a failed load without marking the end of the data.
                            super.onFail(e);
                            e.printStackTrace();
                            ((NewsZhuantiFragment) getParentFragment()).finishLoadMore(false, false);
                        }
                    });
        } else {
            ((NewsZhuantiFragment) getParentFragment()).finishLoadMore(false, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the bus would keep a reference to the fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
