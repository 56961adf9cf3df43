/*
 * Shows the signed-in user's invitees in a pull-to-refresh list and pages through them using the
 * id of the last row received. The pull-down and pull-up handlers both check for a user and an
 * access token, then pass the token to getMyInvite. getMyInvite fetches a page on an io thread and
 * updates the adapter and refresh layout on the main thread. refreshState is shared by the
 * handlers and the response callbacks, so only one request runs at a time, and every result path
 * finishes the matching gesture and sets it back to 0. lastId, taken from each non-empty page, is
 * the cursor that the next load-more sends.
 */
package com.talratix.ytnews.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.MyInvite;
import com.talratix.ytnews.event.MyInviteRefreshEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyInviteActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.myinvite_recycler)
    RecyclerView myinviteRecycler;
    @BindView(R.id.myinvite_refreshlayout)
    SmartRefreshLayout myinviteRefreshlayout;
    /**
     * Created empty in onCreate and filled only by getMyInvite responses: replaced on refresh,
     * appended on load-more.
     */
    InviteAdapter inviteAdapter;
    /**
     * Id of the last row shown, as a string, and the cursor sent as lastid on load-more; it stays
     * null until a non-empty page arrives.
     */
    String lastId;
    /**
     * 0 means idle, 1 a pull-down refresh in flight, 2 a load-more in flight; the gesture handlers
     * and the response callbacks read and reset it.
     */
    int refreshState = 0;//状态为未刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvite);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的邀请");
        myinviteRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A null list leaves the recycler empty until the first response arrives.
        inviteAdapter = new InviteAdapter(null);
        myinviteRecycler.setAdapter(inviteAdapter);
        myinviteRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more starts only when idle; setting 2 before the request makes a
                // pull-down started meanwhile finish at once as failed.
                if (refreshState == 0) {
                    refreshState = 2;
                    // Without a user no request is sent: a dialog offers the login screen, and the
                    // footer is failed and the state reset so the user can pull again.
                    if (UserUtils.getUser() != null) {
                        String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                        // The bundle names this activity and the event type and rides on the
                        // event, but getMyInvite reads only the access token from it.
                        Bundle bundle = new Bundle();
                        bundle.putString("classname", getLocalClassName());
                        bundle.putString("interface", "MyInviteRefreshEvent");
                        if (accessToken != null) {
                            MyInviteRefreshEvent event = new MyInviteRefreshEvent();
                            event.setAccessToken(accessToken);
                            event.setBundle(bundle);
                            getMyInvite(event);
                        } else {
                            // With no token cached, one is requested under the event name and this
                            // gesture ends as failed without fetching.
                            AccessTokenUtils.getInstance().requestAccessToken("MyInviteRefreshEvent", null);
                            myinviteRefreshlayout.finishLoadMore(false);
                            refreshState = 0;
                        }
                    } else {
                        new AlertDialog.Builder(MyInviteActivity.this).setMessage("登录信息已过期，请重新登录")
                                .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(MyInviteActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }).create().show();
                        myinviteRefreshlayout.finishLoadMore(false);
                        refreshState = 0;
                    }
                } else if (refreshState == 1) {
                    myinviteRefreshlayout.finishLoadMore(false);
                }
            }

            // Mirrors onLoadMore, but uses state 1 and finishes the header instead of the footer.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 1;
                    if (UserUtils.getUser() != null) {
                        String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                        Bundle bundle = new Bundle();
                        bundle.putString("classname", getLocalClassName());
                        bundle.putString("interface", "MyInviteRefreshEvent");
                        if (accessToken != null) {
                            MyInviteRefreshEvent event = new MyInviteRefreshEvent();
                            event.setAccessToken(accessToken);
                            event.setBundle(bundle);
                            getMyInvite(event);
                        } else {
                            AccessTokenUtils.getInstance().requestAccessToken("MyInviteRefreshEvent", null);
                            myinviteRefreshlayout.finishRefresh(false);
                            refreshState = 0;
                        }
                    } else {
                        new AlertDialog.Builder(MyInviteActivity.this).setMessage("登录信息已过期，请重新登录")
                                .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(MyInviteActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }).create().show();
                        myinviteRefreshlayout.finishRefresh(false);
                        refreshState = 0;
                    }
                } else if (refreshState == 2) {
                    myinviteRefreshlayout.finishRefresh(false);
                }

            }
        });

        // Shows the header and fires onRefresh, so the first page loads as soon as the screen
        // opens.
        myinviteRefreshlayout.autoRefresh();
    }

    /**
     * Must only be called after refreshState is set to 1 or 2 and UserUtils.getUser() has been
     * checked for null. On refresh (1) it sends lastid as null so the list starts from the top; on
     * load-more (2) it sends the current lastId. NO_CACHE makes every call go to the network.
     */
    private void getMyInvite(MyInviteRefreshEvent event) {
        GetRequest<BaseResponse<List<MyInvite>>> request = OkGo.<BaseResponse<List<MyInvite>>>get("https://api.newsapp.example/ytnews/V15/Ucenter/getMyInvite").headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("access_token", event.getAccessToken())
                .params("lastid", refreshState == 1 ? null : lastId)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<MyInvite>>>() {
                });
        Observable<BaseResponse<List<MyInvite>>> observable = request.adapt(new ObservableBody<>());
        // The stream is disposed when the activity is destroyed, so no callback touches released
        // views; the request runs on io and the callbacks run on the main thread, where the views
        // are changed.
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY))//RxLifecycle管理生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MyInvite>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<MyInvite>> response) {
                        // Status 1 is success; every branch below ends by setting refreshState
                        // back to 0 so the next gesture is accepted.
                        if (response.status == 1) {
                            // A refresh replaces the whole list and clears the cursor; the cursor
                            // is then set again from the new page just below.
                            if (refreshState == 1) {
                                myinviteRefreshlayout.finishRefresh(true);
                                inviteAdapter.setNewData(response.data);
                                lastId = null;
                            } else if (refreshState == 2 && response.data != null) {
                                inviteAdapter.addData(response.data);
                            }
                            // A page of 20 or more rows is taken as full and keeps load-more
                            // available; for example, a page of 7 rows marks the list as having no
                            // more data.
                            if (response.data != null && response.data.size() >= 20) {
                                myinviteRefreshlayout.finishLoadMore(true);
                            } else {
                                myinviteRefreshlayout.finishLoadMoreWithNoMoreData();
                            }
                            // The cursor becomes the id of the last row: if it is 57, the next
                            // load-more sends "57". An empty or null page leaves lastId unchanged.
                            if (response.data != null && response.data.size() > 0) {
                                lastId = String.valueOf(response.data.get(response.data.size() - 1).getId());
                            }
                            refreshState = 0;
                        } else if (response.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("MyInviteRefreshEvent", null);
                            if (refreshState == 1) {
                                myinviteRefreshlayout.finishRefresh(false);
                            } else if (refreshState == 2) {
                                myinviteRefreshlayout.finishLoadMore(false);
                            }
                            refreshState = 0;
                        } else {
                            if (refreshState == 1) {
                                myinviteRefreshlayout.finishRefresh(false);
                            } else if (refreshState == 2) {
                                myinviteRefreshlayout.finishLoadMore(false);
                            }
                            refreshState = 0;
                            ToastUtils.showLong(response.info);
                        }
                    }

                    // Network or conversion errors finish the running gesture as failed, reset the
                    // state and show the generic network error text.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (refreshState == 1) {
                            myinviteRefreshlayout.finishRefresh(false);
                        } else if (refreshState == 2) {
                            myinviteRefreshlayout.finishLoadMore(false);
                        }
                        refreshState = 0;
                        ToastUtils.showLong(getString(R.string.network_error));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads a path with Glide, centre-cropped, using the same picture while loading and on
     * failure; InviteAdapter uses it for each avatar.
     */
    @Override
    public void displayImage(String path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .centerCrop();
        Glide.with(this)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * Inner, non-static class, so convert can call the activity's displayImage. Each row gets the
     * invitee's nickname, account and avatar in item_myinvite.
     */
    class InviteAdapter extends BaseQuickAdapter<MyInvite, BaseViewHolder> {

        public InviteAdapter(List<MyInvite> data) {
            super(R.layout.item_myinvite, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyInvite item) {
            helper.setText(R.id.myinvite_nickname,item.getNickname());
            helper.setText(R.id.myinvite_tel,item.getAccount());
            displayImage(item.getPic(), helper.<ImageView>getView(R.id.myinvite_uimg));
        }
    }
}
