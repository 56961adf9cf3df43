/*
 * Lists the favorited news of one favorite category, passed in as the "type" argument, and pages
 * by cursor using the last row's news id. The fragment registers with EventBus in initView and
 * unregisters in onDestroyView, so favorite and praise events from elsewhere update this list
 * while its view exists. A long-press asks for confirmation and calls cancelFav, which removes the
 * row only after the server accepts. Video players in rows are released when their row leaves the
 * window, unless the player is fullscreen.
 */
package com.talratix.ytnews.ui.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.http.jyhttp.api.FavNewsByTypeApi;
import com.talratix.ytnews.http.jyhttp.api.FavTypesApi;
import com.talratix.ytnews.http.jyhttp.api.NewsOptionsApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.ui.usercenter.activity.MyFavoriteActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFavoriteFragment extends AppFragment<MyFavoriteActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView       mRecyclerView;
    private View               mEmptyView;
    private NewsAdapter        mNewsAdapter;
    /**
     * Category read from the arguments in initView; its item type is sent on every list request.
     * The fragment must be created through newInstance, otherwise getSerializable finds no "type"
     * entry.
     */
    private FavTypesApi.Bean   mFavTypeModel;

    public static MyFavoriteFragment newInstance(FavTypesApi.Bean type) {
        Bundle bundle = new Bundle();
        // Stored under "type", the same key initView reads back.
        bundle.putSerializable("type", type);
        MyFavoriteFragment fragment = new MyFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Registered when the view is built. The matching unregister is in onDestroyView, so
        // events stop arriving once the view is torn down.
        EventBus.getDefault().register(this);
        mEmptyView = findViewById(R.id.empty_view);
        mFavTypeModel = (FavTypesApi.Bean) getArguments().getSerializable("type");
        mRefreshLayout = findViewById(R.id.myfav_refresh);
        mRecyclerView = findViewById(R.id.myfav_recycler);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadFavByType(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFavByType(true);
            }
        });
        mNewsAdapter = new NewsAdapter(getActivity());
        mNewsAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View itemView, final int position) {
                // Nothing changes unless the user confirms; cancel only dismisses the dialog.
                new MessageDialog.Builder(getActivity())
                        .setTitle("取消收藏")
                        .setMessage("确定要取消该新闻收藏吗？")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // position is the index at long-click time. cancelFav removes the
                                // item with this newsId once the server confirms.
                                cancelFav(position, mNewsAdapter.getItem(position).getNewsItemJson().getNewsId());
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        mRecyclerView.setAdapter(mNewsAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Looks up the row's video player, which is null for rows without one.
                Jzvd jzvd = view.findViewById(R.id.item_news_video);
                // A detached row stops playback only when its player holds the URL that is
                // currently playing. Rows without video, or with a different video, leave the
                // current player alone.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A fullscreen player keeps playing even though its row has left the list.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
  }


    //新闻操作通知事件(收藏新闻)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Only an instance that is on screen and user-visible reacts, and only to events that
        // carry both a type and a news id. A hidden instance ignores the event.
        if (isVisible() && getUserVisibleHint()
                && !TextUtils.isEmpty(event.getType())
                && !TextUtils.isEmpty(event.getNewsId())) {
            if (event.getType().equals("fav")) {
                //需要判断是否取消收藏或者收藏,如果是在本页面中则需要删除这一项
                 if (event.getAction() == 0) {
                    NewsWrapModel  mNewsWrap = null;
                    for (NewsWrapModel model : mNewsAdapter.getData()) {
                        // Matches rows by news id; rows without item JSON are skipped.
                        if (null != model.getNewsItemJson() && model.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                            mNewsWrap = model;
                            break;
                        }
                    }
                    // Nothing to remove when this news is not in the list.
                    if (null == mNewsWrap) {
                        return;
                    }
                    mNewsWrap.getNewsItemJson().setFavState(event.getAction());
                    // Removes the row at the model's current index, so it stays correct even if
                    // rows have shifted since loading.
                    mNewsAdapter.removeItem(mNewsAdapter.getData().indexOf(mNewsWrap));

                } else {
                    mRefreshLayout.autoRefresh();
                }
            } else if (event.getType().equals("praise")) {
                //点赞成功需要更新我的收藏
                NewsWrapModel  mNewsWrap = null;
                for (NewsWrapModel model : mNewsAdapter.getData()) {
                    // Only rows of type 5 are candidates, which is the type loadFavByType gives
                    // every row.
                    if (model.getModelType() == 5 && null != model.getNewsItemJson() && model.getNewsItemJson().getNewsId().equals(event.getNewsId())) {
                        mNewsWrap = model;
                        break;
                    }
                }

                if (null == mNewsWrap) {
                    return;
                }
                // The model is updated first, so its state is correct even when the row is not on
                // screen.
                mNewsWrap.getNewsItemJson().setZanState(event.getAction());
                // 仅在该项当前已显示时更新图标
                View itemView = mRecyclerView.getLayoutManager().findViewByPosition(mNewsAdapter.getData().indexOf(mNewsWrap));
                ImageView favImg = null;
                if (itemView != null) {
                    favImg = itemView.findViewById(R.id.item_news_zan_icon);
                }
                if (favImg != null) {
                    // A zanState of 1 selects the highlighted icon; any other value shows the
                    // plain one.
                    favImg.setImageResource(mNewsWrap.getNewsItemJson().getZanState() == 1 ? R.mipmap.zan_s : R.mipmap.zan);
                }

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_myfavorite;
    }

    @Override
    protected void initData() {
        // autoRefresh fires onRefresh, so the first load goes through loadFavByType(true).
        mRefreshLayout.autoRefresh();
    }

    /**
     * 拉取我的收藏列表
     */
    private void loadFavByType(boolean refresh) {
        // Cursor: empty on refresh or when the adapter is empty, otherwise the last row's news id.
        String seriaNo = "";
        if (!refresh && mNewsAdapter.getCount() > 0) {
            seriaNo = mNewsAdapter.getItem(mNewsAdapter.getCount() - 1).getNewsItemJson().getNewsId();
        }

        EasyHttp.post(this)
                .api(new FavNewsByTypeApi().setPropEname(mFavTypeModel.getItemType()).setLastOrder(seriaNo).setPageSize(20))
                .request(new HttpCallback<JYHttpData<List<NewsListItemJson>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<NewsListItemJson>> result) {
                        super.onSucceed(result);
                        // A null result or list leaves the adapter and the indicator unchanged.
                        if (null != result.getResult() && null != result.getResult().getData()) {
                            // Each server item is wrapped with type 5 and no other payload; the
                            // praise handler searches rows by this type.
                            List<NewsWrapModel> list = new ArrayList<>();
                            for (NewsListItemJson bean : result.getResult().getData()) {
                                list.add(new NewsWrapModel(5, null, bean));
                            }
                            if (refresh) {
                                mNewsAdapter.setData(list);
                                mRefreshLayout.finishRefresh(true);
                                mEmptyView.setVisibility(mNewsAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
                            } else {
                                mNewsAdapter.addData(list);
                                mRefreshLayout.finishLoadMore(true);
                                mEmptyView.setVisibility(mNewsAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
                            }
                            // The wrapped list has one entry per server item, so a count below 20
                            // marks the list as exhausted.
                            mRefreshLayout.setNoMoreData(list.size() < 20);
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (refresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                });
    }


    /**
     * 取消收藏
     */
    private void cancelFav(final int position, final String newsId) {
        // Sends action 0 for "fav" on this news id. Unlike the event path, no row changes until
        // the server answers.
        EasyHttp.post(this)
                .api(new NewsOptionsApi().setNewsId(newsId).setActionType("fav").setAction(0))
                .request(new HttpCallback<JYHttpData<Void>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<Void> result) {
                        super.onSucceed(result);
                        toast("已取消收藏");
                        // Searches by news id instead of trusting position, because rows may be
                        // added or removed between the long-press and the response, for example by
                        // a load-more or an event. If no row matches, the list stays as it is.
                        List<NewsWrapModel> data = mNewsAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            NewsListItemJson item = data.get(i).getNewsItemJson();
                            if (item != null && TextUtils.equals(newsId, item.getNewsId())) {
                                mNewsAdapter.removeItem(i);
                                break;
                            }
                        }
                        // Re-evaluated after removal, so removing the last row shows the empty
                        // view.
                        mEmptyView.setVisibility(mNewsAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure the row stays in the list.
                        toast("取消收藏失败");
                    }

                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; without it EventBus would keep this fragment
        // as a subscriber after its view is gone.
        EventBus.getDefault().unregister(this);
    }

}
