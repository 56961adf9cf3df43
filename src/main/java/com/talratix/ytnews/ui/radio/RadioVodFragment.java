/*
 * Runs a two-pane audio-on-demand screen: the left list shows the programs of the first audio-only
 * channel, the right list shows paged episodes of the selected program, and tapping an episode
 * plays it in the embedded player. initData wires the adapters and refresh listeners, then
 * auto-refreshes. The first refresh calls getVodColumn, which fills the left list and chains into
 * getProgramDetails. Later refreshes and left-side selections reset the cursor and fetch the first
 * page again, while load-more fetches the next page from lastNewsid. All of these paths share
 * refreshState, and onFinishload or a successful page always returns it to idle.
 */
package com.talratix.ytnews.ui.radio;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.entity.TvChannel;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RadioVodFragment extends BaseFragment {

    @BindView(R.id.vod_left_recycler)
    RecyclerView vodLeftRecycler;
    @BindView(R.id.vod_right_recycler)
    RecyclerView vodRightRecycler;
    @BindView(R.id.vod_refreshlayout)
    SmartRefreshLayout vodRefreshlayout;
    @BindView(R.id.vod_radio_player)
    JzvdStd videoPlayer;

    /**
     * Audio-only channels kept from the last successful channel response. While this is null or
     * empty, a pull-to-refresh reloads channels instead of episodes.
     */
    List<TvChannel> mTvChannels;
    RadioVodLeftAdapter leftAdapter;
    RadioVodRightAdapter rightAdapter;

    /**
     * Request phase shared by every path: 0 idle, 1 first-page refresh, 2 load-more. Item clicks
     * and new gestures are ignored or rejected unless it is 0.
     */
    int refreshState = 0;
    /**
     * Null means the next episode request fetches the first page. It is set to the id of the last
     * episode of each non-empty page. It is also part of the episode cache key.
     */
    String lastNewsid = null;
    /**
     * True only until the first channel request is issued, so only that request may read the
     * cached channel list.
     */
    boolean init = true;

    @Override
    protected int setContentView() {
        return R.layout.fragment_radio_vod;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        vodLeftRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        vodRightRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        leftAdapter = new RadioVodLeftAdapter(null);
        rightAdapter = new RadioVodRightAdapter(null);
        vodLeftRecycler.setAdapter(leftAdapter);
        vodRightRecycler.setAdapter(rightAdapter);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //每次刷新都要 等刷新完成个再执行操作
                if (refreshState != 0) return;

                // Changing the selection goes through autoRefresh, which calls onRefresh with
                // state 0; the channels are already loaded, so onRefresh resets the cursor and
                // fetches page one for the new program.
                if (position != leftAdapter.getSelected()) {
                    leftAdapter.setSelected(position);
                    // 左侧列表切换结束 自动刷新右侧
                    vodRefreshlayout.autoRefresh();
                } else {
                    // 防止未选择右侧 刷新之前已选择左侧时不刷新右侧  所有再手动刷新
                    if (rightAdapter.getData() == null || rightAdapter.getData().size() == 0) {
                        lastNewsid = null;
                        getProgramDetails();
                    }
                }
            }
        });
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //每次刷新都要 等刷新完成个再执行操作
                if (refreshState != 0) return;

                // Tapping the episode that is already selected passes the tap to the player's
                // start button and clears the selection, which hides that row's spinner.
                if (rightAdapter.getSelected() != null && rightAdapter.getSelected().equals(rightAdapter.getItem(position))) {

                    videoPlayer.startButton.performClick();
                    rightAdapter.setSelected(null);

                } else {

                    // Selecting first is required: setUpVideo reads the media address from
                    // rightAdapter.getSelected().
                    rightAdapter.setSelected(rightAdapter.getItem(position));
                    setUpVideo();
                }
            }
        });


        vodRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts only when idle. If a load-more is running, the new pull is
                // ended at once as failed.
                if (refreshState == 0) {
                    refreshState = 1;
                    if (mTvChannels == null || mTvChannels.size() == 0) {
                        // The current init value is passed before it is cleared, so the
                        // cache-first mode applies to exactly one call.
                        getVodColumn(init);
                        init = false;
                    } else {
                        lastNewsid = null;
                        getProgramDetails();
                    }
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        vodRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 2;
                    // Load-more needs an existing page for the cursor. With an empty list, state 2
                    // is ended straight away by onFinishload.
                    if (rightAdapter.getData().size() > 0) {
                        getProgramDetails();
                    } else {
                        onFinishload();
                    }
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
        vodRefreshlayout.setRefreshHeader(new MaterialHeader(getActivity()));
        // The Material header draws over the lists instead of pushing them down.
        vodRefreshlayout.setEnableHeaderTranslationContent(false);
        vodRefreshlayout.autoRefresh();
    }

    private void setUpVideo() {
        // Passes the selected episode's getOrgAuthor value to the player as its media URL, with an
        // empty title and 0 as the third argument, then starts playback.
        videoPlayer.setUp(rightAdapter.getSelected().getOrgAuthor(), "",0);
        videoPlayer.startVideo();
    }

    /**
     * With init true the mode is cache-then-network, so onNext can run twice: once for the cached
     * copy and once for the network reply. Otherwise only a network reply arrives. Either way,
     * channels are filtered to audio_only == 1, and the first one's programs fill the left list.
     */
    private void getVodColumn(boolean init) {
        new GetRequest<BaseResponse<List<TvChannel>>>("https://api.newsapp.example/app/V15/Tv/getTv")
                .cacheKey("vod_channels")
                .cacheMode(init ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<TvChannel>>>() {})
                .adapt(new ObservableResponse<BaseResponse<List<TvChannel>>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<TvChannel>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<TvChannel>>> response) {
                        // On the first call the cached copy is applied. The network response is
                        // used only when no cached channels were applied.
                        if (init) {
                            if (response.isFromCache() || mTvChannels == null) {
                                if (response.body().status == 1) {
                                    mTvChannels = new ArrayList<>();
                                    for (TvChannel tv : response.body().data) {
                                        if (tv.getAudio_only() == 1) {
                                            mTvChannels.add(tv);
                                        }
                                    }
                                    // The left selection index is not reset here, so it still
                                    // points at whatever position was chosen before.
                                    leftAdapter.setNewData(mTvChannels.get(0).getProgram());
                                    lastNewsid = null;
                                    getProgramDetails();
                                } else {
                                    onFinishload();
                                    ToastUtils.showLong(response.body().info);
                                }
                            }
                        } else {
                            if (response.body().status == 1) {
                                mTvChannels = new ArrayList<>();
                                for (TvChannel tv : response.body().data) {
                                    if (tv.getAudio_only() == 1) {
                                        mTvChannels.add(tv);
                                    }
                                }
                                leftAdapter.setNewData(mTvChannels.get(0).getProgram());
                                lastNewsid = null;
                                getProgramDetails();
                            } else {
                                onFinishload();
                                ToastUtils.showLong(response.body().info);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both branches end the refresh and show the same network error toast.
                        if (init && CacheManager.getInstance().get("vod_channels") == null) {
                            vodRefreshlayout.finishRefresh();
                            ToastUtils.showLong(R.string.network_error);
                        } else {
                            vodRefreshlayout.finishRefresh();
                            ToastUtils.showLong(R.string.network_error);
                        }
                        // Resetting to idle only when no channels exist lets the next pull retry
                        // the channel request. If a cached copy was already applied,
                        // getProgramDetails owns the state and it is left alone.
                        if (mTvChannels == null) refreshState = 0;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Derives the phase from the cursor. A null lastNewsid means a refresh (1) that replaces the
     * list; any other value means a load-more (2) that appends.
     */
    private void getProgramDetails() {
        if (lastNewsid == null) {
            refreshState = 1;
        } else {
            refreshState = 2;
        }

        // The channel id comes from the selected left row. An empty id clears the episodes and
        // ends the gesture without a request.
        final String north_channelid = leftAdapter.getData().get(leftAdapter.getSelected()).getNorth_channelid();

        if (TextUtils.isEmpty(north_channelid)) {
            rightAdapter.setNewData(null);
            onFinishload();
            return;
        }

        // page_count 20 must match the size check below. The cache key includes the cursor, so
        // each page is cached separately and read back only when its request fails.
        new GetRequest<BaseResponse<List<News>>>("https://api.newsapp.example/app/V15/North/getNews")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid", north_channelid)
                .params("last_newsid", lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheKey("north_news_" + north_channelid + "_" + lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE) //先请求,失败,读缓存.
                .converter(new JsonConvert<BaseResponse<List<News>>>(){})
                .adapt(new ObservableBody<BaseResponse<List<News>>>())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<News>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<News>> response) {
                        if (response.status == 1) {

                            // The refresh spinner is finished before the new data is shown, while
                            // load-more appends first and then finishes.
                            if (refreshState == 1) {
                                vodRefreshlayout.finishRefresh(true);
                                rightAdapter.setNewData(response.data);
                            } else if (refreshState == 2) {
                                rightAdapter.addData(response.data);
                                vodRefreshlayout.finishLoadMore(true);
                            }

                            // A short page ends paging: 20 items leave load-more enabled, while 7
                            // items, or a null list, mark the list as having no more data.
                            if (response.data == null || response.data.size() < 20) {
                                vodRefreshlayout.finishLoadMoreWithNoMoreData();
                            }
                            // The last episode's id is the cursor for the next page. An empty page
                            // leaves it where it was.
                            if (response.data != null && response.data.size() > 0) {
                                lastNewsid = response.data.get(response.data.size() - 1).getNewsId();
                            }
                            refreshState = 0;

                        } else {
                            // A non-success status ends the refresh directly and then ends the
                            // pending gesture through onFinishload, which returns the state to
                            // idle.
                            vodRefreshlayout.finishRefresh();
                            onFinishload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onFinishload();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ends whichever gesture matches refreshState, reporting a refresh as failed, and returns to
     * idle. Every failure path in this class ends here.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            vodRefreshlayout.finishRefresh(false);
        } else if (refreshState == 2) {
            vodRefreshlayout.finishLoadMore();
        }
        refreshState = 0;
    }
    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Leaving the screen clears the playing marker and releases all video players, so audio
        // does not continue while the fragment is hidden.
        if (rightAdapter != null) rightAdapter.setSelected(null);
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is being destroyed, so playback is released and the selection is cleared on the
        // adapter, which outlives the view.
        if (rightAdapter != null) rightAdapter.setSelected(null);
        Jzvd.releaseAllVideos();
    }
}
