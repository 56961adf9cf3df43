/*
 * Shows the blogs the signed-in user follows and lets the user unfollow or re-follow each one. The
 * startup auto-refresh or a manual pull calls getMyBlogs, which fetches the list on an io thread,
 * marks every entry as followed and hands it to MySubAdapter on the main thread. A row button
 * calls back into doFavor, which toggles the subscription on the server, flips the item's flag,
 * rebinds that row and posts a BlogSubEvent. Between onCreate and onDestroy the activity is
 * registered on the default EventBus, and it reloads when an event reports a change made from the
 * detail screen.
 */
package com.talratix.ytnews.ui.conch;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BlogDetailEntity;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.event.BlogSubEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

public class MySubConchActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.myblog_recycler)
    RecyclerView myblogRecycler;
    @BindView(R.id.myblog_refreshlayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Starts with null data; each successful getMyBlogs replaces its whole list through
     * setNewData.
     */
    MySubAdapter mySubAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myblog);
        // Paired with the unregister in onDestroy; onSubEvent receives events only between the
        // two.
        EventBus.getDefault().register(this);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的关注");

        // The list has no paging: load-more is off, and each refresh replaces the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyBlogs();
            }
        });

        mySubAdapter = new MySubAdapter(null);
        myblogRecycler.setLayoutManager(new LinearLayoutManager(this));
        myblogRecycler.setAdapter(mySubAdapter);

        // Starts the refresh animation and with it onRefresh, so the first load goes through the
        // same getMyBlogs path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubEvent(BlogSubEvent event) {
        // Only changes reported from the detail screen trigger a reload; doFavor in this activity
        // already updates its own row in place.
        if (event.isFromDetail()) {
            smartRefreshLayout.autoRefresh();
        }
    }

    private void getMyBlogs() {
        // Without a stored user there is no uid to send, so the refresh is ended as failed with a
        // toast asking to log in again, and no request is made.
        if (UserUtils.getUser() == null) {
            ToastUtils.showLong("登录信息已过期，请重新登录");
            smartRefreshLayout.finishRefresh(false);
            return;
        }

        // Sends the two stored tokens as headers and the uid as a parameter; with
        // REQUEST_FAILED_READ_CACHE a failed network request falls back to a cached earlier
        // response. Binding to DESTROY disposes the subscription when the activity is destroyed,
        // so callbacks never touch a finished screen.
        OkGo.<BaseResponse<List<BlogEntity.BlogsBean>>>get("https://api.news.example/ytnews/V15/Blog/getFavor")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BlogEntity.BlogsBean>>>() {
                })
                .adapt(new ObservableResponse<BaseResponse<List<BlogEntity.BlogsBean>>>())
                .compose(this.<Response<BaseResponse<List<BlogEntity.BlogsBean>>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<BlogEntity.BlogsBean>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<BlogEntity.BlogsBean>>> response) {
                        // A status of 1 means success; any other status ends the refresh as
                        // failed, shows the server's info text and leaves the current list as it
                        // was.
                        if (response.body().status == 1) {
                            smartRefreshLayout.finishRefresh(true);

                            // Every blog returned here is one the user follows
                            for (BlogEntity.BlogsBean bean : response.body().data) {
                                // MySubAdapter draws the followed styling only for a flag of
                                // exactly 1, so each entry is set to 1 before the list is handed
                                // over.
                                bean.setIsfavor(1);
                            }

                            // setNewData swaps in the new list instead of appending, so a repeated
                            // refresh never shows duplicates.
                            mySubAdapter.setNewData(response.body().data);
                        } else {
                            smartRefreshLayout.finishRefresh(false);
                            ToastUtils.showLong(response.body().info);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any error in the request chain ends the refresh as failed, so the header
                        // stops spinning, and shows a generic network error.
                        smartRefreshLayout.finishRefresh(false);
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Called by MySubAdapter with the tapped item and its adapter position. Without a stored user
     * it opens the login screen instead. Otherwise it asks the server to toggle the subscription
     * for the item's id and shows a progress HUD from subscription until an answer or an error
     * arrives.
     */
    public void doFavor(final BlogEntity.BlogsBean item, final int adapterPosition) {
        if (UserUtils.getUser() == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }

        OkGo.<SimpleResponse>get("https://api.news.example/ytnews/V15/Blog/doFavor")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("blogid", item.getId())
                .params("uid", UserUtils.getUser().getUid())
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        dismissProgressHUD();

                        if (response.status == 1) {
                            // The event copy is built before item changes, so its flag is computed
                            // from the old value: Math.abs(flag - 1) turns 1 into 0 and 0 into 1,
                            // giving the new state. Flipping item first would make this copy carry
                            // the old state.
                            BlogDetailEntity blogDetailEntity = new BlogDetailEntity();
                            blogDetailEntity.setBlogname(item.getBlogname());
                            blogDetailEntity.setChannelid(item.getChannelid());
                            blogDetailEntity.setId(item.getId());
                            blogDetailEntity.setLogo(item.getLogo());
                            blogDetailEntity.setIsfavor(Math.abs(item.getIsfavor()-1));

                            item.setIsfavor(Math.abs(item.getIsfavor() - 1));
                            // Replaces the item at that position and rebinds only that row, so its
                            // button switches label and colors without reloading the list.
                            mySubAdapter.setData(adapterPosition, item);

                            BlogSubEvent blogSubEvent = new BlogSubEvent(blogDetailEntity);
                            // Every subscriber to BlogSubEvent gets the new state, including this
                            // activity's own onSubEvent.
                            EventBus.getDefault().post(blogSubEvent);
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // The HUD shown in onSubscribe is dismissed on the error path as well as
                        // on success.
                        dismissProgressHUD();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
