/*
 * Shows the signed-in user's own comments in a list with pull-to-refresh and load-more paging.
 * Both gestures share one state in refreshState (0 idle, 1 refreshing, 2 loading more), so only
 * one request runs at a time. Each gesture builds a MyCommentEvent with the current access token,
 * or asks AccessTokenUtils for a token when none is held. getMyComment is also an EventBus
 * subscriber for that event: it fetches a page, fills or extends the adapter and closes the
 * matching indicator. The request ends when the activity is destroyed, and the bus registration
 * lasts from onCreate to onDestroy.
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
import com.talratix.ytnews.entity.MyComment;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.MyCommentEvent;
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

public class MyCommentActivity extends BaseActivity {

    /**
     * Created with null data in onCreate, then replaced on refresh and extended on load-more.
     */
    MyCommentAdapter commentAdapter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mycomment_recycler)
    RecyclerView mycommentRecycler;
    @BindView(R.id.mycomment_refresh)
    SmartRefreshLayout mycommentRefresh;

    /**
     * Pages loaded since the last refresh; load-more asks for page + 1. Example: a refresh resets
     * it to 0 and requests page 1, success makes it 1, and the next load-more requests page 2.
     */
    int page = 0;
    /**
     * Set by the listeners before a request starts and returned to 0 after success or failure.
     * getMyComment also reads it to choose the page and the cache mode.
     */
    int refreshState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomment);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的评论");

        // Registered before autoRefresh so a token event aimed at this activity can reach
        // getMyComment.
        EventBus.getDefault().register(this);

        mycommentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only an idle screen starts a request. A refresh gesture during load-more is
                // closed at once as failed; one during a refresh is ignored.
                if (refreshState == 0) {
                    refreshState = 1;
                    // Reset before the request, so after a failed refresh the next load-more
                    // starts again from page 1.
                    page = 0;
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    // The bundle travels with the event and with any token request, so a retried
                    // request keeps this class name and event name.
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "MyCommentEvent");
                    if (accessToken != null) {
                        MyCommentEvent event = new MyCommentEvent();
                        event.setAccessToken(accessToken);
                        event.setBundle(bundle);
                        getMyComment(event);
                    } else {
                        // Without a token nothing is fetched here, and refreshState stays 1 until
                        // a later delivery or callback resets it.
                        AccessTokenUtils.getInstance().requestAccessToken("MyCommentEvent", bundle);
                    }
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });

        mycommentRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Mirrors the refresh guard: a load-more during a refresh is closed at once as
                // failed.
                if (refreshState == 0) {
                    refreshState = 2;
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "MyCommentEvent");
                    if (accessToken != null) {
                        MyCommentEvent event = new MyCommentEvent();
                        event.setAccessToken(accessToken);
                        event.setBundle(bundle);
                        getMyComment(event);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("MyCommentEvent", bundle);
                    }
                } else if(refreshState == 1){
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

        // Listeners and adapter must be in place before autoRefresh, which runs onRefresh to load
        // the first page.
        commentAdapter = new MyCommentAdapter(null);
        mycommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mycommentRecycler.setAdapter(commentAdapter);


        mycommentRefresh.autoRefresh();
    }

    /**
     * Runs on the main thread, whether called directly or delivered by EventBus. It reads
     * refreshState and page at call time, so they must be set first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyComment(final MyCommentEvent event) {
        UserEntity userEntity = UserUtils.getUser();
        // A refresh asks for page 1, a load-more for page + 1. On a refresh, or before any page
        // has loaded, a network failure falls back to the response cached under the per-user key;
        // later pages are not cached. The work runs on the io scheduler, results arrive on the
        // main thread, and the chain is disposed on DESTROY.
        OkGo.<BaseResponse<List<MyComment>>>get("https://api.newsapp.example/ytnews/V15/Comment/getCommentByUid")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", userEntity.getUid())
                .params("access_token", event.getAccessToken())
                .params("page", refreshState == 1 ? 1 : page + 1)
                .cacheKey("mycomment" + userEntity.getUid())
                .cacheMode(refreshState == 1 || page == 0 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<MyComment>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<MyComment>>>())
                .compose(MyCommentActivity.this.<BaseResponse<List<MyComment>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MyComment>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<MyComment>> eBaseResponse) {
                        // Status 1 is success. -10000 requests a fresh token with the original
                        // bundle and leaves refreshState set, so the next delivery continues the
                        // same gesture. Any other status counts as failure.
                        if (eBaseResponse.status == 1) {

                            page++;
                            // 下拉刷新
                            if (refreshState == 1) {
                                mycommentRefresh.finishRefresh(true);
                                // A refresh replaces the whole list; a load-more appends.
                                commentAdapter.setNewData(eBaseResponse.data);
                            } else if (refreshState == 2) {
                                commentAdapter.addData(eBaseResponse.data);
                                mycommentRefresh.finishLoadMore(true);
                            }
                            // A page with fewer than 20 items, or no data, counts as the last page
                            // and turns off further load-more.
                            if (eBaseResponse.data == null || eBaseResponse.data.size() < 20) {
                                mycommentRefresh.finishLoadMoreWithNoMoreData();
                            }
                            // Back to idle only after the indicators close, so a new gesture can
                            // start.
                            refreshState = 0;
                        } else if (eBaseResponse.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("MyCommentEvent", event.getBundle());
                        } else {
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
     * Closes whichever indicator is active as failed and returns to idle. page is left unchanged,
     * so the next load-more asks for the same page again.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            mycommentRefresh.finishRefresh(false);
        } else if (refreshState == 2) {
            mycommentRefresh.finishLoadMore(false);
        }
        refreshState = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the bus stops delivering to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
