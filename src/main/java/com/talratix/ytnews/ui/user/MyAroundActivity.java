/*
 * Shows the signed-in user's own posts in a paged list with pull-to-refresh and load-more, and
 * lets the user delete a post, filter the list by a tag, like or unlike a post, and comment or
 * reply. Every list load goes through getBidsList, and its results land in onFinishLoading.
 * Between these calls, the refreshState field (0 idle, 1 refresh, 2 load more) and the lastbid
 * cursor carry the page position. Tag and comment requests arrive as EventBus events, and the
 * comment event is kept in a field that the send and comment-reload steps read later, so a comment
 * event must arrive before any send. Server calls run on an IO thread, deliver on the main thread
 * and are disposed when the activity stops.
 */
package com.talratix.ytnews.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.AroundEntity;
import com.talratix.ytnews.event.MyRoundCommentEvent;
import com.talratix.ytnews.event.MyRoundTagClickEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAroundActivity extends BaseActivity {

    @BindView(R.id.myaround_listview)
    RecyclerView myaroundListview;
    @BindView(R.id.myaround_refreshlayout)
    SmartRefreshLayout myaroundRefreshlayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    List<AroundEntity> aroundEntities;
    MyAroundListAdapter listAdapter;
    private PopupWindow popWindow;
    /**
     * Last measured height in pixels of the comment popup's content; 0 means it has not been
     * measured yet, and later changes in height scroll the list by the difference.
     */
    int popContentHeight = 0;

    @BindView(R.id.around_searchbar)
    RelativeLayout aroundSearchbar;
    @BindView(R.id.around_searchbar_item)
    TextView aroundSearchbarItem;
    @BindView(R.id.around_searchbar_close)
    ImageButton aroundSearchbarClose;

    /**
     * 0 means no load is running, 1 means a refresh that replaces the list, and 2 means a
     * load-more that appends to it. It is set before getBidsList and reset to 0 once a result,
     * failure or missing login ends the load.
     */
    int refreshState = 0;
    /**
     * Id of the last loaded post, sent as the paging cursor on load-more; null means the next load
     * starts from the top.
     */
    String lastbid = null;
    /**
     * Last comment event received; onSendClicked and getCommentsByBid read its post and comment
     * indices, so both act on the item the event named.
     */
    MyRoundCommentEvent roundCommentEvent;

    /**
     * Tag currently filtering the list, sent as the "tags" parameter; null means no filter.
     */
    AroundEntity.TagsBean currentTag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaround);
        initToolBar(toolbar, true, "");
        // Registration lets onTagClicked and onCommentEvent receive events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initRefreshLayout();
        aroundEntities = new ArrayList<>();
        myaroundListview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without data; the first successful load fills it through setNewData
        // in onFinishLoading.
        listAdapter = new MyAroundListAdapter(null);
        myaroundListview.setAdapter(listAdapter);

        // Closing the search bar drops the tag filter and reloads through autoRefresh, which
        // reaches getBidsList via onRefresh only when no other load is running.
        aroundSearchbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTag = null;
                aroundSearchbarItem.setText(null);
                aroundSearchbar.setVisibility(View.GONE);
                myaroundRefreshlayout.autoRefresh();
            }
        });

        // The first load bypasses the refresh layout and calls getBidsList directly; state 1 makes
        // the result replace the adapter data and sends no cursor.
        lastbid = null;
        refreshState = 1;
        getBidsList();
    }


    /**
     * Shows a 45dp hint strip under the toolbar the first time the list loads; getBidsList calls
     * this only while the "first_enter_myaround" preference is still true.
     */
    private void showPopupAlert() {
        SharedPreferences shared = getSharedPreferences("first", 0);
        // The flag is cleared before the visibility check, so the hint is offered at most once,
        // even when the list is not visible and nothing is shown.
        shared.edit().putBoolean("first_enter_myaround", false).apply();

        View contentView = LayoutInflater.from(this).inflate(R.layout.popalert, null);

        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(45));

        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (myaroundListview != null && myaroundListview.getVisibility() == View.VISIBLE) {
            // The y offset equals the toolbar height, so the strip appears just below the toolbar
            // instead of over it.
            mPopupWindow.showAtLocation(myaroundListview, Gravity.TOP, 0, getResources().getDimensionPixelSize(R.dimen.toolbar_height));

            // Removes the hint by itself after 3000 ms; the popup is not focusable, so the user
            // can keep scrolling while it shows.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                }
            }, 3000);
        }
    }

    //==============================================================================================
    public void deleteBid(AroundEntity aroundEntity) {
        // Deletes one post on the server. Without a logged-in user it only offers the login
        // screen, and on success it reloads the list instead of removing the row locally.
        if (UserUtils.getUser() == null) {
            new AlertDialog.Builder(this)
                    .setMessage("登录信息已过期，请重新登录")
                    .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(MyAroundActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).create().show();
            return;
        }

        // The uid and both tokens come from UserUtils; the post is identified by its id, and
        // caching is off so a delete is never answered from cache.
        OkGo.<SimpleResponse>get("https://api.news.example/apptop/V10/Round/bidDelete")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("bidid", aroundEntity.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress HUD stays up until onNext or onError dismisses it; if the
                        // subscription is disposed at onStop, neither callback runs.
                        showProgressHUD("删除中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        dismissProgressHUD();
                        // Status 1 means success; any other status shows the server's info text as
                        // a toast and leaves the list unchanged.
                        if (response.status == 1) {
                            refreshList();
                        } else {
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
     * Starts the layout's refresh animation; the listener then reaches getBidsList with state 1,
     * but only if no other load is running.
     */
    public void refreshList() {
        myaroundRefreshlayout.autoRefresh();
    }


    //==============================================================================================
    // 下拉刷新
    private void initRefreshLayout() {
        // The listener reads refreshState to keep the two gestures from overlapping. A gesture
        // that starts while the other kind of load is running is closed at once, so only one
        // request for the list runs at a time.
        myaroundRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // State 0 starts a load-more with the cursor in lastbid; state 1 (refresh running)
                // ends the gesture at once; state 2 leaves the running load to finish the gesture
                // itself.
                if (refreshState == 0) {
                    refreshState = 2;
                    getBidsList();
                } else if (refreshState == 1) {
                    myaroundRefreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // State 0 starts a fresh first page; during a load-more the refresh is closed at
                // once; during an existing refresh nothing new starts, and the running request
                // ends it.
                if (refreshState == 0) {
                    refreshState = 1;
                    getBidsList();
                } else if (refreshState == 2) {
                    myaroundRefreshlayout.finishRefresh();
                }
            }
        });
    }

    //==============================================================================================
    // 点击话题
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagClicked(MyRoundTagClickEvent event) {
        // Makes the tag from the event the active filter, shows its name in the search bar and
        // reloads from the first page, so the next getBidsList sends that tag's id.
        AroundEntity.TagsBean tagid = event.getTagid();
        currentTag = tagid;
        aroundSearchbarItem.setText(tagid.getTagname());
        aroundSearchbar.setVisibility(View.VISIBLE);
        myaroundRefreshlayout.autoRefresh();
    }

    //==============================================================================================
    // 评论
    private void showCommentPopup(String hint) {
        // Opens a bottom input popup with the keyboard up; its send button passes the text box to
        // onSendClicked, which reads the indices in roundCommentEvent.
        View mView = getLayoutInflater().inflate(R.layout.popup_aroundcomment, null);
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The first layout records the height. After that, any change, for example the
                // popup growing from 120 to 400 px, scrolls the list by 280 px so the same rows
                // stay in view above the popup.
                if (popContentHeight == 0) {
                    popContentHeight = bottom - top;
                } else {
                    if (popContentHeight != bottom - top) {
                        myaroundListview.scrollBy(0, (bottom - top) - popContentHeight);
                        popContentHeight = bottom - top;
                    }
                }
            }
        });
        final EditText editText = mView.findViewById(R.id.around_comment_content);
        Button send = mView.findViewById(R.id.around_comment_send);

        editText.setHint(hint);
        editText.requestFocus();

        // The PopupWindow is kept in popWindow so a successful send can dismiss it; it must be
        // focusable for the EditText to receive typing.
        popWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // With adjust-resize, the popup moves up with the keyboard instead of being covered by it.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 强制开启键盘
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard to show it with the popup, since requesting focus alone may
        // not open it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked(editText);
            }
        });

        // Anchored to the bottom of the window through the refresh layout's window token.
        popWindow.showAtLocation(myaroundRefreshlayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stores the event first, then opens the popup only when the event asks for it; an event with
     * isWillShow false still replaces the stored indices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(MyRoundCommentEvent roundCommentEvent) {
        this.roundCommentEvent = roundCommentEvent;

        if (roundCommentEvent.isWillShow()) {
            // A negative comment index means a new comment on the post itself; otherwise the hint
            // names the author of the comment at that index inside the post at the event's post
            // index.
            if (roundCommentEvent.getCommentEntityIndex() < 0) {
                showCommentPopup("发表评论");
            } else {
                AroundEntity aroundEntity = listAdapter.getData().get(roundCommentEvent.getAroundEntityIndex());
                AroundEntity.CommentBean commentBean = aroundEntity.getComments().get(roundCommentEvent.getCommentEntityIndex());
                showCommentPopup("回复 " + commentBean.getUname());
            }
        }
    }

    /**
     * Posts the typed text as a comment on the post at the stored post index, or as a reply when
     * the stored comment index is 0 or more. Empty text sends nothing.
     */
    public void onSendClicked(EditText editText) {
        if (TextUtils.isEmpty(editText.getText())) {
            return;
        }

        AroundEntity bindedAroundEntity = listAdapter.getItem(roundCommentEvent.getAroundEntityIndex());
        String reply_uid = null;
        // For a reply, the uid of the comment's author goes out as replyuid; for a top-level
        // comment it stays null.
        if (roundCommentEvent.getCommentEntityIndex() >= 0) {
            AroundEntity.CommentBean commentBean = bindedAroundEntity.getComments().get(roundCommentEvent.getCommentEntityIndex());
            reply_uid = commentBean.getUid();
        }


        // The post id and text are sent with both tokens; the uid comes from UserUtils.getUser(),
        // read again here without a login check.
        OkGo.<SimpleResponse>get("https://api.news.example/apptop/V10/Comment/commentPub")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("pid", String.valueOf(bindedAroundEntity.getId()))
                .params("content", editText.getText().toString())
                .params("replyuid", reply_uid)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("发送中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        dismissProgressHUD();
                        // On success the popup closes and only that post's comments are fetched
                        // again, so the rest of the list and its scroll position stay as they are.
                        if (response.status == 1) {
                            popWindow.dismiss();
                            getCommentsByBid();
                        } else {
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
     * Downloads the comments of the post at the stored post index and replaces that item's comment
     * list. No token is sent, and failures are only logged.
     */
    private void getCommentsByBid() {
        OkGo.<BaseResponse<List<AroundEntity.CommentBean>>>get("http://api.news.example/apptop/V10/Comment/getComments")
                .params("pid", String.valueOf(listAdapter.getData().get(roundCommentEvent.getAroundEntityIndex()).getId()))
                .params("limit", 65535)
                .converter(new JsonConvert<BaseResponse<List<AroundEntity.CommentBean>>>() {
                })
                .adapt(new ObservableResponse<BaseResponse<List<AroundEntity.CommentBean>>>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<AroundEntity.CommentBean>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<AroundEntity.CommentBean>>> response) {
                        if (response.body().status == 1) {
                            List<AroundEntity.CommentBean> result = response.body().data;
                            // The same stored index picks the item to update and the row to
                            // rebind, so only that row redraws.
                            listAdapter.getData().get(roundCommentEvent.getAroundEntityIndex()).setComments(result);
                            listAdapter.notifyItemChanged(roundCommentEvent.getAroundEntityIndex());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    //==============================================================================================
    // 点赞
    public void onZanClicked(ImageView zan, TextView count, int bidid) {
        // Flips the heart's selected state before the request, so the UI answers at once; doZan
        // and cancelZan flip it back if the server refuses. With no user, it opens the login
        // screen and leaves the state alone.
        if (UserUtils.getUser() != null) {
            if (zan.isSelected()) {
                zan.setSelected(false);
                cancelZan(zan, count, bidid);
            } else {
                zan.setSelected(true);
                doZan(zan, count, bidid);
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }


    /**
     * Sends a like for the given post. On success it reloads the count shown in the given
     * TextView; on refusal it only reverts the optimistic selection.
     */
    private void doZan(ImageView zan, TextView count, int bidid) {
        if (UserUtils.getUser() == null) {
            new AlertDialog.Builder(this)
                    .setMessage("登录信息已过期，请重新登录")
                    .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(MyAroundActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).create().show();
            return;
        }

        OkGo.<SimpleResponse>get("https://api.news.example/apptop/V10/Round/doBidup")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("bidid", bidid)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status == 1) {
                            ToastUtils.showLong("点赞成功");
                            getZanCountById(bidid, count);
                        } else {
                            ToastUtils.showLong(response.info);
                            // Inverting the current state undoes the flip made in onZanClicked,
                            // leaving the count text as it was.
                            zan.setSelected(!zan.isSelected());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.network_error);
                        // On a network error the selection is reverted and the count is read
                        // again, so the shown number follows the server even if the like was in
                        // fact stored.
                        zan.setSelected(!zan.isSelected());
                        getZanCountById(bidid, count);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Mirror of doZan for removing a like: same login check, same revert on refusal, and the count
     * is reloaded on success or network error.
     */
    private void cancelZan(ImageView zan, TextView count, int bidid) {
        if (UserUtils.getUser() == null) {
            new AlertDialog.Builder(this)
                    .setMessage("登录信息已过期，请重新登录")
                    .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(MyAroundActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).create().show();
            return;
        }

        OkGo.<SimpleResponse>get("https://api.news.example/apptop/V10/Round/bidupCancel")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("bidid", bidid)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status == 1) {
                            ToastUtils.showLong("已取消点赞");
                            getZanCountById(bidid, count);
                        } else {
                            ToastUtils.showLong(response.info);
                            zan.setSelected(!zan.isSelected());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.network_error);
                        zan.setSelected(!zan.isSelected());
                        getZanCountById(bidid, count);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Reads the current like count for a post and writes it into the given TextView; a non-success
     * status shows the server message and leaves the old text in place.
     */
    private void getZanCountById(int bidid, TextView count) {
        OkGo.<BaseResponse<Integer>>get("http://api.news.example/apptop/V10/Round/getZcountByBidid")
                .params("bidid", bidid)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<Integer>>() {

                })
                .adapt(new ObservableBody<BaseResponse<Integer>>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.status == 1) {
                            // The integer count is written as plain text, for example data 7 shows
                            // "7".
                            count.setText(String.valueOf(response.data));
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Loads one page of at most 20 of the user's own posts, with the user as both viewer and
     * author. With no user it offers login, closes whichever gesture is running and returns the
     * state to 0.
     */
    private void getBidsList() {

        if (UserUtils.getUser() == null) {
            new AlertDialog.Builder(this)
                    .setMessage("登录信息已过期，请重新登录")
                    .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(MyAroundActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).create().show();
            if (refreshState == 2) {
                myaroundRefreshlayout.finishLoadMore(false);
            }
            if (refreshState == 1) {
                myaroundRefreshlayout.finishRefresh(false);
            }
            // Resetting to 0 lets the next pull or scroll start a new load.
            refreshState = 0;
            return;
        }


        // A refresh sends no cursor, and a load-more sends lastbid. The cache may answer only when
        // the request fails, and only for a refresh or a load with no cursor. A later page such as
        // lastbid "1042" always goes to the network.
        OkGo.<BaseResponse<List<AroundEntity>>>get("https://api.news.example/apptop/V10/Round/getBids")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("lastbid", refreshState == 1 ? null : lastbid)
                .params("authorUid", UserUtils.getUser().getUid())
                .params("pageSize", 20)
                .params("tags", currentTag == null ? null : currentTag.getId())
                .cacheMode(refreshState == 1 || lastbid == null ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<AroundEntity>>>() {

                })
                .adapt(new ObservableResponse<BaseResponse<List<AroundEntity>>>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<AroundEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<AroundEntity>>> response) {
                        // The first-entry hint is checked on each delivered response, whatever its
                        // status, but showPopupAlert clears the flag, so it runs at most once.
                        SharedPreferences shared = getSharedPreferences("first", 0);
                        if (shared.getBoolean("first_enter_myaround", true)) {
                            showPopupAlert();
                        }
                        if (response.body().status == 1) {
                            List<AroundEntity> result = response.body().data;
                            onFinishLoading(result);
                        } else {
                            // A non-success status closes the running gesture as failed and keeps
                            // the current list and cursor.
                            if (myaroundRefreshlayout != null) {
                                if (refreshState == 2) {
                                    myaroundRefreshlayout.finishLoadMore(false);
                                }
                                if (refreshState == 1) {
                                    myaroundRefreshlayout.finishRefresh(false);
                                }
                            }
                            refreshState = 0;
                        }
                    }

                    // Network and parse errors close the gesture as failed and return to idle
                    // without touching the list.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (myaroundRefreshlayout != null) {
                            if (refreshState == 2) {
                                myaroundRefreshlayout.finishLoadMore(false);
                            }
                            if (refreshState == 1) {
                                myaroundRefreshlayout.finishRefresh(false);
                            }
                        }
                        refreshState = 0;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Applies a page to the adapter according to refreshState, moves the cursor, closes the
     * matching gesture and always returns to state 0.
     */
    private void onFinishLoading(List<AroundEntity> aroundEntityList) {
        if (myaroundRefreshlayout != null) {
            if (aroundEntityList.size() > 0) {
                if (refreshState == 1) {
                    listAdapter.setNewData(aroundEntityList);
                    myaroundRefreshlayout.finishRefresh(true);
                } else if (refreshState == 2) {
                    listAdapter.addData(aroundEntityList);
                    // Fewer than 20 items, the page size sent in getBidsList, marks that no more
                    // data exists. A full page of 20 leaves load-more enabled.
                    myaroundRefreshlayout.finishLoadMore(0, true, aroundEntityList.size() < 20);
                }
                // The cursor becomes the id of the last item received, so the next load-more
                // continues after it.
                lastbid = String.valueOf(aroundEntityList.get(aroundEntityList.size() - 1).getId());
            } else {
                // An empty first page clears the list and cursor and marks the refresh as failed;
                // an empty later page keeps the list and only closes the load-more as failed.
                if (refreshState == 1) {
                    listAdapter.setNewData(aroundEntityList);
                    lastbid = null;
                    myaroundRefreshlayout.finishRefresh(false);
                } else if (refreshState == 2) {
                    myaroundRefreshlayout.finishLoadMore(false);
                }
            }
        }
        // Runs even if the layout is null, so a finished load never leaves the state stuck at 1 or
        // 2.
        refreshState = 0;
    }


    /**
     * Unregistering balances the register in onCreate, so events no longer reach this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.around_searchbar_close, R.id.around_searchbar_item, R.id.around_searchbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.around_searchbar_close:
                break;
            case R.id.around_searchbar_item:
                break;
            case R.id.around_searchbar:
                break;
        }
    }

}
