/*
 * Shows the paged comment list for one news item and lets a signed-in user post a comment or a
 * reply. Pull-to-refresh and load-more share the refreshState field, so only one fetch runs at a
 * time; both build a bundle and either call getAllComments with the cached access token or pass
 * the bundle to AccessTokenUtils to get a new one. getAllComments and sendComment are also
 * EventBus subscribers, and each drops events whose newsid differs from this screen's. Posting
 * goes through showCommentPopup, which collects text in a PopupWindow and hands it to sendComment;
 * a successful post dismisses the popup and triggers a refresh.
 */
package com.talratix.ytnews.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.CommentEntity;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.NewsCommentActivityDoCommentEvent;
import com.talratix.ytnews.event.NewsCommentActivityGetCommentEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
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

public class NewsCommentActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.writeComments)
    TextView writeComments;
    @BindView(R.id.commentlist_bottomlayout)
    RelativeLayout commentlistBottomlayout;
    @BindView(R.id.comment_refreshlayout)
    SmartRefreshLayout refreshLayout;

    List<CommentEntity> commentEntities;
    String newsid;
    String newsUrl;
    String channeltype;
    String newsTitle;
    /**
     * Latest popup opened by showCommentPopup; sendComment and the cancel button dismiss whichever
     * popup this holds at that moment.
     */
    PopupWindow popWindow;
    CommentAdapter commentAdapter;
    /**
     * 0 idle, 1 pull-to-refresh running, 2 load-more running. Only a successful response or
     * onFinishload returns it to 0; a -10000 response leaves it set while a new token is
     * requested, so both gestures stay blocked until the retried fetch ends.
     */
    int refreshState = 0;
    /**
     * Pages loaded so far; load-more asks for page + 1 and refresh asks for page 1.
     */
    int page = 0;
    /**
     * Sent with each posted comment; 10000 is used when the intent carries no value.
     */
    int newstype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initToolBar(toolbar, true, "");

        // Registered here and unregistered in onDestroy, so the two subscriber methods receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the first refresh fills it through setNewData.
        commentAdapter = new CommentAdapter(null);
        recyclerView.setAdapter(commentAdapter);

        newsid = getIntent().getStringExtra("newsid");
        newsUrl = getIntent().getStringExtra("webUrl");
        newstype = getIntent().getIntExtra("newstype", 10000);
        channeltype = getIntent().getStringExtra("channeltype");
        newsTitle = getIntent().getStringExtra("newstitle");

        initRefreshLayout();
        // autoRefresh fires the refresh listener, which performs the first load of page 1.
        refreshLayout.autoRefresh();

    }

    private void initRefreshLayout() {

        // Load-more stays off while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts only from idle; during a load-more it is finished as failed at
                // once, and during another refresh nothing happens.
                if (refreshState == 0) {
                    refreshState = 1;
                    String newstoken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", newsid);
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "NewsCommentActivityGetCommentEvent");
                    // With a cached token the fetch runs now; without one the same bundle goes to
                    // requestAccessToken, and the newsid in it is what getAllComments later
                    // compares against.
                    if (newstoken != null) {
                        NewsCommentActivityGetCommentEvent getCommentEvent = new NewsCommentActivityGetCommentEvent();
                        getCommentEvent.setAccessToken(newstoken);
                        getCommentEvent.setBundle(bundle);
                        getAllComments(getCommentEvent);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("NewsCommentActivityGetCommentEvent", bundle);
                    }
                } else if (refreshState == 2) {
                    //上拉加载中，取消下拉刷新
                    refreshlayout.finishRefresh(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same rule as refresh: load-more starts only from idle and is finished as failed
                // while a refresh is running.
                if (refreshState == 0) {
                    refreshState = 2;
                    String newstoken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", newsid);
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "NewsCommentActivityGetCommentEvent");
                    if (newstoken != null) {
                        NewsCommentActivityGetCommentEvent getCommentEvent = new NewsCommentActivityGetCommentEvent();
                        getCommentEvent.setAccessToken(newstoken);
                        getCommentEvent.setBundle(bundle);
                        getAllComments(getCommentEvent);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("NewsCommentActivityGetCommentEvent", bundle);
                    }
                } else if (refreshState == 1) {
                    //下拉刷新中，取消上拉加载
                    refreshlayout.finishLoadMore(false);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAllComments(NewsCommentActivityGetCommentEvent event) {
        // Events for another news item are ignored, so several open comment screens do not load
        // each other's data; the bundle must carry a newsid or equals throws.
        if (!event.getBundle().getString("newsid").equals(newsid)) return;
        // Refresh always asks for page 1; load-more asks for the page after the last one loaded,
        // so with 2 pages loaded it requests page 3, 20 comments per page. uid is sent as null
        // when nobody is signed in.
        OkGo.<BaseResponse<List<CommentEntity>>>get("https://api.news.example/app/V15/Comment/getComment")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .params("itemid", newsid)
                .params("itemtype", channeltype)
                .params("page", refreshState == 1 ? 1 : page + 1)
                .params("pageSize", 20)
                .converter(new JsonConvert<BaseResponse<List<CommentEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<CommentEntity>>>())
                .compose(this.<BaseResponse<List<CommentEntity>>>bindUntilEvent(ActivityEvent.DESTROY))   //请求周期
                .subscribeOn(Schedulers.io())          //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new Observer<BaseResponse<List<CommentEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<CommentEntity>> response) {
                        if (response.status == 1) {
                            // page only moves on success, so a failed load-more asks for the same
                            // page next time; after a refresh it resets to 1.
                            page = refreshState == 1 ? 1 : page + 1;
                            // Refresh replaces the whole list; load-more appends to it.
                            if (refreshState == 1) {
                                refreshLayout.finishRefresh(true);
                                commentAdapter.setNewData(response.data);
                            } else if (refreshState == 2) {
                                commentAdapter.addData(response.data);
                                refreshLayout.finishLoadMore(true);
                            }
                            // A missing list or one shorter than the page size of 20 marks the
                            // end, so further load-more gestures stop.
                            if (response.data == null || response.data.size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            refreshState = 0;
                        } else if (response.status == -10000) {
                            //刷新token
                            AccessTokenUtils.getInstance().requestAccessToken("NewsCommentActivityGetCommentEvent", event.getBundle());
                        } else {
                            // Any other status shows the server's message and ends the running
                            // gesture as failed.
                            ToastUtils.showLong(response.info);
                            onFinishload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network and parsing failures also end the gesture and return to idle so
                        // the next pull can run.
                        onFinishload();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ends whichever gesture is running as failed and returns to idle; when already idle it only
     * resets the state.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            refreshLayout.finishRefresh(false);
        } else if (refreshState == 2) {
            refreshLayout.finishLoadMore(false);
        }
        refreshState = 0;

    }

    /**
     * Opens the input popup for a new comment (both arguments null), for a reply to a comment, or
     * for a reply to one of its replies; signed-out users go to the login screen instead.
     */
    public void showCommentPopup(CommentEntity commentEntity, CommentEntity.ReplyBean replyBean) {
        if (UserUtils.getUser() != null) {

            LayoutInflater inflater = getLayoutInflater();
            View popupView = inflater.inflate(R.layout.popup_comment, null);
            final EditText editText = (EditText) popupView.findViewById(R.id.editText);
            TextView cancel = (TextView) popupView.findViewById(R.id.cancel);
            TextView sure = (TextView) popupView.findViewById(R.id.sure);

            editText.requestFocus();
            //点击某个回复
            if (replyBean != null) {
                // When a reply is given, its author names the hint even though the parent comment
                // is passed as well.
                editText.setHint("回复 " + replyBean.getNickname() + "：");
                //点击某个评论
            } else if (commentEntity != null) {
                editText.setHint("回复 " + commentEntity.getNickname() + "：");
                //点击发布评论
            } else {
                editText.setHint("请输入评论内容");
            }

            popWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // Focusable so the EditText inside can receive keyboard input; the resize mode makes
            // the window resize to fit when the keyboard opens.
            popWindow.setFocusable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());

            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.showAtLocation(writeComments, Gravity.BOTTOM, 0, 0);

            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard so it opens together with the popup.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text only shows a toast and leaves the popup open.
                    if (TextUtils.isEmpty(editText.getText())) {
                        ToastUtils.showLong("请输入评论内容");
                    } else {
                        String newstoken = AccessTokenUtils.getInstance().getAccessToken();
                        Bundle bundle = new Bundle();
                        bundle.putString("classname", getLocalClassName());
                        bundle.putString("interface", "NewsCommentActivityDoCommentEvent");
                        // For a reply to a comment, commentid is that comment's id and to_uid its
                        // author; replying to a reply keeps the same commentid but overwrites
                        // to_uid with the reply's author. For a new comment both keys stay absent
                        // and reach the request as null.
                        if (commentEntity != null) {
                            bundle.putString("commentid", String.valueOf(commentEntity.getId()));
                            bundle.putString("to_uid", commentEntity.getUid());
                        }
                        if (replyBean != null) {
                            bundle.putString("to_uid", replyBean.getUid());
                        }
                        bundle.putString("newsid", newsid);
                        bundle.putString("content", editText.getText().toString());
                        // Same token rule as fetching: send now with a cached token, otherwise
                        // hand the bundle to the token request.
                        if (newstoken != null) {
                            NewsCommentActivityDoCommentEvent getCommentEvent = new NewsCommentActivityDoCommentEvent();
                            getCommentEvent.setAccessToken(newstoken);
                            getCommentEvent.setBundle(bundle);
                            sendComment(getCommentEvent);
                        } else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsCommentActivityDoCommentEvent", bundle);
                        }
                    }

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComment(NewsCommentActivityDoCommentEvent event) {
        // Same newsid filter as getAllComments; the sign-in check here also covers events
        // delivered through EventBus rather than from the popup.
        if (!event.getBundle().getString("newsid").equals(newsid)) return;

          if (UserUtils.getUser() == null) {

            ActivityUtils.startActivity(LoginActivity.class);

            return;

        }
        UserEntity userEntity = UserUtils.getUser();
        HttpParams params = new HttpParams();
        params.put("access_token", event.getAccessToken());
        params.put("parentid", event.getBundle().getString("commentid"));
        params.put("to_uid", event.getBundle().getString("to_uid"));
        params.put("content", event.getBundle().getString("content"));
        params.put("uid", userEntity.getUid());
        params.put("itemid", newsid);
        params.put("newstype", newstype);
        params.put("itemtype", channeltype);
        params.put("title", newsTitle);
        // All comment fields go as query parameters of a GET request.
        OkGo.<SimpleResponse>get("https://api.news.example/app/V15/Comment/doComment")
                .params(params)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))   //请求周期
                .subscribeOn(Schedulers.io())          //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress indicator opens on subscribe and is closed by every outcome
                        // except -10000, which requests a new token with the same bundle while it
                        // stays up.
                        showProgressHUD("发表中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status == 1) {
                            dismissProgressHUD();
                            ToastUtils.showLong("评论成功");
                            // On success the popup closes and a refresh reloads page 1 so the new
                            // comment shows.
                            popWindow.dismiss();
                            refreshLayout.autoRefresh();
                        } else if (response.status == -10000) {
                            //刷新token
                            AccessTokenUtils.getInstance().requestAccessToken("NewsCommentActivityDoCommentEvent", event.getBundle());
                        } else {
                            dismissProgressHUD();
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Bound to the write-comment bar; both null arguments open the popup for a new top-level
     * comment.
     */
    @OnClick(R.id.writeComments)
    public void onViewClicked() {
        showCommentPopup(null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
