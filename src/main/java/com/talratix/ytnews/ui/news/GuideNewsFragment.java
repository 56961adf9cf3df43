/*
 * Lists the news of one guide, chosen by id, with pull-to-refresh and load-more against the guide
 * load-more API, 20 items a page. Each fetched item is wrapped as a type-5 model for NewsAdapter.
 * The fragment registers with EventBus in initView and unregisters in onDestroyView. While
 * visible, it applies favourite and praise changes from NewsOptionEvent to matching rows. A detach
 * listener stops inline video when the playing row scrolls away, unless that video is fullscreen.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GuideNewsFragment extends AppFragment<AppActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private NewsAdapter mNewsAdapter;
    private long mGuideId;
    private View mEmptyView;

    public static GuideNewsFragment newInstance(long guideid) {
        GuideNewsFragment fragment = new GuideNewsFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("guideId", guideid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; getLong gives 0 when the key is missing.
        mGuideId = getArguments().getLong("guideId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_wenzhengzhuizongnews;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so the fragment receives events only while
        // its view exists.
        EventBus.getDefault().register(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.zhuizongnews_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.zhuizongnews_recycler);
        mEmptyView = findViewById(R.id.empty_view);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadGuideNews(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadGuideNews(true);
            }
        });
        mNewsAdapter = new NewsAdapter(getActivity());
        mRecyclerView.setAdapter(mNewsAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvd = (Jzvd)view.findViewById(R.id.item_news_video);
                // Releases every player only when the detached row's player holds the URL that is
                // playing now and that player is not fullscreen, so a fullscreen video keeps
                // playing after its row leaves the screen.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())&& Jzvd.CURRENT_JZVD != null
                        && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
    }

    //事件订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Events are ignored unless this fragment is shown to the user and the event carries both
        // a type and a news id; a list in a hidden tab is not updated.
        if (isVisible() && getUserVisibleHint() && !TextUtils.isEmpty(event.getType()) && !TextUtils.isEmpty(event.getNewsId())) {
            // A type-5 row with the same news id is updated and redrawn, and the handler returns
            // at the first such match. A type-1 row is searched through its nested news list: the
            // first matching entry is updated, that row is redrawn and the outer scan goes on.
            if (event.getType().equals("fav")) {
                for (NewsWrapModel model : mNewsAdapter.getData()) {
                    if (model.getModelType() == 5 && model.getNewsItemJson() != null && model.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        model.getNewsItemJson().setFavState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                        return;
                    } else if (model.getModelType() == 1 && model.getGuideJson().getNewsList() != null && model.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson item : model.getGuideJson().getNewsList()) {
                            if (item.getNewsId().equals(event.getNewsId())) {
                                item.setFavState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                                break;
                            }
                        }
                    }
                }
            } else if (event.getType().equals("praise")) {
                for (NewsWrapModel model : mNewsAdapter.getData()) {
                    if (model.getModelType() == 5 && model.getNewsItemJson() != null && model.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        model.getNewsItemJson().setZanState(event.getAction());
                        mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                        return;
                    } else if (model.getModelType() == 1 && model.getGuideJson().getNewsList() != null && model.getGuideJson().getNewsList().size() > 0) {
                        for (NewsListItemJson item : model.getGuideJson().getNewsList()) {
                            if (item.getNewsId().equals(event.getNewsId())) {
                                item.setZanState(event.getAction());
                                mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void initData() {
        loadGuideNews(true);
    }

    public void loadGuideNews(boolean isRefresh) {
        String lastNewsId = null;
        // Load-more sends the news id of the last row as the cursor; a refresh, or an empty list,
        // sends null so paging starts from the top.
        if (isRefresh == false && mNewsAdapter != null && mNewsAdapter.getData() != null && mNewsAdapter.getData().size() > 0) {
            // Rows built by this fragment always carry a news item, so the last row has an id to
            // send.
            lastNewsId = mNewsAdapter.getItem(mNewsAdapter.getCount() - 1).getNewsItemJson().getNewsId();
        }
        EasyHttp.post((AppActivity)getContext())
                .api(new NewsGuideLoadMoreApi().setGuideId(mGuideId).setLastOrder(lastNewsId).setPageSize(20))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {
                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> result) {
                        // A reply without data or without a news list marks the end of the list
                        // and leaves the current rows unchanged.
                        if (result.getResult().getData() != null && result.getResult().getData().getNewsList() != null) {
                            List<NewsWrapModel> newsList = new ArrayList<>();
                            for (NewsListItemJson item : result.getResult().getData().getNewsList()) {
                                newsList.add(new NewsWrapModel(5, null, item));
                            }
                            if (isRefresh) {
                                mRefreshLayout.finishRefresh(true);
                                // A refresh replaces all rows; load-more appends below the
                                // existing ones.
                                mNewsAdapter.setData(newsList);
                            } else {
                                mRefreshLayout.finishLoadMore(true);
                                mNewsAdapter.addData(newsList);
                            }
                            // A page of 20 keeps load-more enabled; with 7 items it is turned off.
                            mRefreshLayout.setNoMoreData(result.getResult().getData().getNewsList().size() < 20);
                        }else {
                            mRefreshLayout.setNoMoreData(true);
                        }
                        // The empty view shows only when the adapter holds no rows after the
                        // update.
                        mEmptyView.setVisibility(mNewsAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Keeps the base class's failure handling, then closes whichever indicator
                        // is running as failed; rows already loaded stay.
                        super.onFail(e);
                        e.printStackTrace();
                        if (isRefresh){
                            mRefreshLayout.finishRefresh(false);
                        }else{
                            mRefreshLayout.finishLoadMore(false);
                        }
                        mEmptyView.setVisibility(mNewsAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in initView; otherwise EventBus would keep a reference to this
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
