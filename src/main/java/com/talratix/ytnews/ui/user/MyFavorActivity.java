/*
 * Lists the user's favorites with pull-to-refresh and load-more paging of 20 items per page. The
 * two gestures share refreshState (0 idle, 1 refreshing, 2 loading more), so only one request runs
 * at a time. Each gesture builds a MyFavorEvent with the current access token, or asks
 * AccessTokenUtils for one. getFavor, also an EventBus subscriber for that event, fetches a page
 * and replaces or extends the adapter. A FavorChangedEvent triggers a full refresh while the
 * activity is registered, from onCreate to onDestroy.
 */
package com.talratix.ytnews.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.MyFavor;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.FavorChangedEvent;
import com.talratix.ytnews.event.MyFavorEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFavorActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.myfavor_recycler)
    RecyclerView myfavorRecycler;
    @BindView(R.id.myfavor_refresh_layout)
    SmartRefreshLayout myfavorRefreshLayout;

    /**
     * Starts with null data; getFavor fills it.
     */
    FavorAdapter newsAdapter;

    /**
     * Pages loaded successfully. It is 0 before the first load; a refresh asks for page 1.
     */
    int page = 0;
    /**
     * 0 idle, 1 refreshing, 2 loading more. Set before a request and read by getFavor to pick the
     * page and cache mode. It returns to 0 when a request ends, except on status -10000.
     */
    int refreshState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavor);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的收藏");

        EventBus.getDefault().register(this);
        // Load-more stays off while the list is shorter than the screen.
        myfavorRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        myfavorRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only starts when idle; a refresh during load-more is closed as failed, and one
                // during a refresh is ignored. page is not reset here, because getFavor asks for
                // page 1 from refreshState alone.
                if (refreshState == 0) {
                    refreshState = 1;
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "MyFavorEvent");
                    if (accessToken != null) {
                        MyFavorEvent event = new MyFavorEvent();
                        event.setAccessToken(accessToken);
                        event.setBundle(bundle);
                        getFavor(event);
                    } else {
                        // Without a token nothing is fetched here, and refreshState stays 1.
                        AccessTokenUtils.getInstance().requestAccessToken("MyFavorEvent", bundle);
                    }
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });

        myfavorRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Mirrors the refresh guard: a load-more during a refresh is closed at once as
                // failed.
                if (refreshState == 0) {
                    refreshState = 2;
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "MyFavorEvent");
                    if (accessToken != null) {
                        MyFavorEvent event = new MyFavorEvent();
                        event.setAccessToken(accessToken);
                        event.setBundle(bundle);
                        getFavor(event);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("MyFavorEvent", bundle);
                    }
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

        // Must exist before the autoRefresh below, whose refresh sets its data.
        newsAdapter = new FavorAdapter(null);
        myfavorRecycler.setLayoutManager(new LinearLayoutManager(this));
        myfavorRecycler.setAdapter(newsAdapter);

        myfavorRefreshLayout.autoRefresh();
    }

    /**
     * Goes through autoRefresh so the refresh listener's idle check and token handling still
     * apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favorChanged(FavorChangedEvent event) {
        myfavorRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFavor(final MyFavorEvent event) {
        UserEntity userEntity = UserUtils.getUser();
        // A refresh asks for page 1, a load-more for page + 1, with 20 items per page. A refresh
        // or first load falls back to the per-user cached response if the network fails; later
        // pages are not cached. The work runs on io, results arrive on the main thread, and the
        // chain is disposed on destroy.
        OkGo.<BaseResponse<List<MyFavor>>>get("https://api.newsapp.example/ytnews/V15/Ucenter/getFavor")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", userEntity.getUid())
                .params("access_token", event.getAccessToken())
                .params("page", refreshState == 1 ? 1 : page + 1)
                .params("pageSize", 20)
                .cacheKey("myfavor_" + userEntity.getUid())
                .cacheMode(refreshState == 1 || page == 0 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<MyFavor>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<MyFavor>>>())
                .compose(MyFavorActivity.this.<BaseResponse<List<MyFavor>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MyFavor>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<MyFavor>> eBaseResponse) {
                        if (eBaseResponse.status == 1) {

                            // Example: a refresh sets page to 1 whatever it was; a load-more from
                            // page 3 makes it 4.
                            page = refreshState == 1 ? 1 : page + 1;
                            // 下拉刷新
                            if (refreshState == 1) {
                                myfavorRefreshLayout.finishRefresh(true);
                                newsAdapter.setNewData(eBaseResponse.data);
                            } else if (refreshState == 2) {
                                // A null page adds nothing but still closes the load-more
                                // indicator as successful.
                                if (eBaseResponse.data != null) {
                                    newsAdapter.addData(eBaseResponse.data);
                                }
                                myfavorRefreshLayout.finishLoadMore(true);
                            }
                            // Matches pageSize 20: a short or empty page counts as the last one
                            // and turns off load-more.
                            if (eBaseResponse.data == null || eBaseResponse.data.size() < 20) {
                                myfavorRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            refreshState = 0;
                        } else if (eBaseResponse.status == -10000) {
                            // Asks for a new token with the original bundle. refreshState stays
                            // set, so the event delivered again continues the same gesture.
                            AccessTokenUtils.getInstance().requestAccessToken("MyFavorEvent", event.getBundle());
                        } else {
                            onFinishload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any network or parse error closes the active indicator as failed.
                        onFinishload();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Closes the active indicator as failed and returns to idle, leaving page as it is so
     * load-more retries the same page.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            myfavorRefreshLayout.finishRefresh(false);
        } else if (refreshState == 2) {
            myfavorRefreshLayout.finishLoadMore(false);
        }
        refreshState = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops favorChanged and getFavor from receiving events after destroy.
        EventBus.getDefault().unregister(this);
    }
}
