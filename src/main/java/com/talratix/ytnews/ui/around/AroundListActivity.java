/*
 * Shows a paged feed of posts fetched from the server, with pull-to-refresh, load-more, tag
 * filtering, hiding posts on this device, a comment/reply popup and likes. The refresh layout's
 * callbacks set refreshState and call getBidsList, which drops locally hidden posts and passes the
 * rest to onFinishLoading, while lastbid serves as the paging cursor. EventBus events drive the
 * comment popup, the tag filter and re-refreshing after a publish. roundCommentEvent is shared by
 * onCommentEvent, onSendClicked and getCommentsByBid, so a comment event must arrive before a
 * send. Every request is an RxJava chain run on the io scheduler, observed on the main thread and
 * disposed when the activity stops.
 */
package com.talratix.ytnews.ui.around;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.db.DBUtils;
import com.talratix.ytnews.entity.AroundEntity;
import com.talratix.ytnews.entity.AroundEntityHidden;
import com.talratix.ytnews.event.BidPubEvent;
import com.talratix.ytnews.event.RoundCommentEvent;
import com.talratix.ytnews.event.RoundTagClickEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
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

public class AroundListActivity extends BaseActivity {

    @BindView(R.id.around_refreshlayout)
    SmartRefreshLayout aroundRefreshlayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.around_add)
    ImageButton aroundAdd;
    @BindView(R.id.around_listview)
    RecyclerView aroundListview;
    /**
     * Created with null data in onCreate and filled only through onFinishLoading; its positions
     * are the indexes that comment events refer to.
     */
    AroundListAdapter listAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Comment input popup, rebuilt on each showCommentPopup; the send handlers dismiss it.
     */
    private PopupWindow popWindow;
    /**
     * One-time hint popup, kept so onDestroy can dismiss it if its 3-second timer has not yet run.
     */
    private PopupWindow alertWindow;
    /**
     * Last comment event received; it tells onSendClicked and getCommentsByBid which post, and
     * which comment if any, is being answered.
     */
    RoundCommentEvent roundCommentEvent;
    /**
     * Last measured height of the comment popup content, or 0 before its first layout; the dismiss
     * listener resets it so the next popup measures afresh.
     */
    int popContentHeight = 0;
    @BindView(R.id.around_searchbar_item)
    TextView aroundSearchbarItem;
    @BindView(R.id.around_searchbar_close)
    ImageButton aroundSearchbarClose;
    @BindView(R.id.around_searchbar)
    RelativeLayout aroundSearchbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aroundlist);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("身边");
        // Registration pairs with the unregister in onDestroy; without it the three @Subscribe
        // handlers never fire.
        EventBus.getDefault().register(this);
        initRefreshLayout();
        // Posting needs a logged-in user, so with no user the button opens the login screen
        // instead of the publish screen.
        aroundAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getUser() == null) {
                    Intent intent = new Intent(AroundListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(AroundListActivity.this, PubActivity.class);
                startActivity(intent);
            }
        });
        aroundListview.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new AroundListAdapter(null);
        // A long press on a child view of a row offers two actions; index 0 of the choice list
        // hides the post on this device.
        listAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int itemposition) {

                new XPopup.Builder(AroundListActivity.this).asCenterList(null, new String[]{"屏蔽该信息", "举报该信息"}
                        , new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                //0为屏蔽该条信息
                                if (position == 0) {
                                    // The hidden id is stored under the current uid, which is null
                                    // when logged out, and getBidsList later filters on the same
                                    // uid, so hides made while logged out apply only to the
                                    // logged-out feed.
                                    DBUtils.getInstance().insertHiddenAround(
                                            UserUtils.getUser() == null ? null : UserUtils.getUser().getUid(),
                                            listAdapter.getItem(itemposition).getId());
                                    // Removing the row right away keeps the list consistent with
                                    // the database without reloading.
                                    listAdapter.remove(itemposition);
                                    ToastUtils.showLong("已屏蔽该内容");
                                    return;
                                }
                                //其余为举报该条信息
                                new XPopup.Builder(AroundListActivity.this).asInputConfirm("请输入举报原因", "", new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        if (TextUtils.isEmpty(text)) {
                                            ToastUtils.showLong("请输入举报原因");
                                            return;
                                        }
                                        showProgressHUD("提交中...");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissProgressHUD();
                                                ToastUtils.showLong("举报成功");
                                            }
                                        }, 2000);

                                    }
                                }).show();
                            }
                        }).show();
                return true;
            }
        });
        aroundListview.setAdapter(listAdapter);
        // Clearing the tag filter resets currentTag before the refresh, so getBidsList sends no
        // tags parameter.
        aroundSearchbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTag = null;
                aroundSearchbarItem.setText(null);
                aroundSearchbar.setVisibility(View.GONE);
                aroundRefreshlayout.autoRefresh();
            }
        });
        // Starting a refresh calls onRefresh with refreshState 0, which sets it to 1 and loads the
        // first page.
        aroundRefreshlayout.autoRefresh();
    }

    /**
     * Shows a one-time strip under the toolbar telling the user that long-press hides or reports
     * content; getBidsList calls it while the stored flag is still true.
     */
    private void showPopupAlert() {
        SharedPreferences sharedPreferences = getSharedPreferences("first", MODE_PRIVATE);
        // The flag is cleared before showing, so the hint appears only once per install even if
        // the activity is closed before the popup ends.
        sharedPreferences.edit().putBoolean("first_enter_around", false).apply();

        View popView = LayoutInflater.from(this).inflate(R.layout.popalert, null);
        TextView textView = popView.findViewById(R.id.popalert_text);
        textView.setText("长按可屏蔽或举报内容");
        PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(45));
        // Not focusable, so the list underneath keeps receiving touches while the hint shows.
        window.setFocusable(false);
        window.setBackgroundDrawable(new BitmapDrawable());
        if (aroundListview != null) {
            window.showAtLocation(aroundListview, Gravity.TOP, 0, getResources().getDimensionPixelSize(R.dimen.toolbar_height));
            alertWindow = window;
            // Auto-dismisses after 3000 ms; onDestroy covers the case where the activity goes away
            // first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    window.dismiss();
                }
            }, 3000);
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing popup before destruction stops it from outliving its window.
        if (alertWindow != null && alertWindow.isShowing()) {
            alertWindow.dismiss();
        }
        super.onDestroy();
        // Unregistering after super.onDestroy still happens in the same call, so no event is
        // delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.around_add, R.id.around_searchbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.around_add:
                break;
            case R.id.around_searchbar:
                break;
        }
    }


    /**
     * Opens a bottom input popup whose hint names the target; the text is sent through
     * onSendClicked.
     */
    private void showCommentPopup(String hint) {

        // The add button stays hidden while the popup is up; the dismiss listener shows it again.
        aroundAdd.setVisibility(View.GONE);

        View contentView = getLayoutInflater().inflate(R.layout.popup_aroundcomment, null);
        // Keeps the list position steady as the popup resizes: the first layout records the height
        // and later changes scroll the list by the difference, for example 120 px growing to 200
        // px scrolls it by 80 px.
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (popContentHeight == 0) {
                    popContentHeight = bottom - top;
                } else if (popContentHeight != (bottom - top)) {
                    aroundListview.scrollBy(0, (bottom - top) - popContentHeight);
                    popContentHeight = bottom - top;
                }
            }
        });
        EditText editText = contentView.findViewById(R.id.around_comment_content);
        Button sendButton = contentView.findViewById(R.id.around_comment_send);

        editText.setHint(hint);
        editText.requestFocus();
        // Focusable so the EditText can take keyboard input; ADJUST_RESIZE lets the keyboard
        // resize the popup, which fires the layout listener above.
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard; with it closed, this opens it for the focused EditText.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSendClicked reads the text and builds the request before dismiss runs, so
                // dismissing straight away does not lose the input.
                onSendClicked(editText);
                popWindow.dismiss();
            }
        });
        // Runs on every dismiss path, whether the send button, a successful reply or a touch
        // outside.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popContentHeight = 0;
                aroundAdd.setVisibility(View.VISIBLE);
            }
        });

        popWindow.showAtLocation(aroundRefreshlayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts a comment on the post at roundCommentEvent's index, or a reply when its comment index
     * is 0 or more; logged-out users are sent to login and empty text is ignored.
     */
    public void onSendClicked(EditText editText) {
        if (UserUtils.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(editText.getText())) {
            return;
        }
        // The index comes from the last comment event, so that event must have arrived before any
        // send.
        AroundEntity entity = listAdapter.getItem(roundCommentEvent.getAroundEntityIndex());
        // replyuid is the uid of the comment being answered; with a negative comment index it is
        // null and the comment goes to the post itself.
        GetRequest<SimpleResponse> request = OkGo.<SimpleResponse>get("https://api.newsapp.example/apptop/V10/Comment/commentPub")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser() != null ? UserUtils.getUser().getUid() : null)
                .params("pid", String.valueOf(entity.getId()))
                .params("content", editText.getText().toString())
                .params("replyuid", roundCommentEvent.getCommentEntityIndex() >= 0 ? entity.getComments().get(roundCommentEvent.getCommentEntityIndex()).getUid() : null)
                .cacheMode(CacheMode.NO_CACHE);
        // bindUntilEvent(STOP) disposes the request when the activity stops, so no callback
        // touches views afterwards.
        request.converter(new JsonConvert<SimpleResponse>() {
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
                    public void onNext(SimpleResponse simpleResponse) {
                        dismissProgressHUD();
                        // Status 1 means accepted: the popup closes and the post's comments are
                        // fetched again so the new one shows; any other status shows the server's
                        // info text.
                        if (simpleResponse.status == 1) {
                            popWindow.dismiss();
                            getCommentsByBid();
                        } else {
                            ToastUtils.showLong(simpleResponse.info);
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
     * Comment events with willShow false are stored but open nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(RoundCommentEvent event) {
        roundCommentEvent = event;
        if (event.isWillShow()) {
            // A negative comment index means a new top-level comment; otherwise the hint names the
            // author of the comment being answered.
            if (event.getCommentEntityIndex() < 0) {
                showCommentPopup("发表评论");
            } else {
                AroundEntity.CommentBean commentBean =
                        listAdapter.getData().get(event.getAroundEntityIndex()).getComments().get(event.getCommentEntityIndex());
                showCommentPopup("回复 " + commentBean.getUname());
            }
        }
    }

    /**
     * Tag currently filtering the feed, or null for none; its id goes into getBidsList's tags
     * parameter.
     */
    AroundEntity.TagsBean currentTag = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagClicked(RoundTagClickEvent event) {
        // Sets the filter and shows its name in the search bar, then refreshes from the first page
        // under that tag.
        currentTag = event.getTagid();
        aroundSearchbarItem.setText(currentTag.getTagname());
        aroundSearchbar.setVisibility(View.VISIBLE);
        aroundRefreshlayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPub(BidPubEvent event) {
        // A publish event reloads the feed from the first page so the new post can appear.
        aroundRefreshlayout.autoRefresh();
    }


    /**
     * Fetches all comments of the post named by roundCommentEvent and swaps them into that list
     * item.
     */
    private void getCommentsByBid() {
        AroundEntity roundEntity = listAdapter.getData().get(roundCommentEvent.getAroundEntityIndex());
        // limit 65535 asks for the whole comment list in one call.
        GetRequest<BaseResponse<List<AroundEntity.CommentBean>>> request = OkGo.<BaseResponse<List<AroundEntity.CommentBean>>>get("http://api.newsapp.example/apptop/V10/Comment/getComments")
                .params("pid", String.valueOf(roundEntity.getId()))
                .params("limit", 65535);
        request.converter(new JsonConvert<BaseResponse<List<AroundEntity.CommentBean>>>() {
        })
                .adapt(new ObservableResponse<BaseResponse<List<AroundEntity.CommentBean>>>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.lzy.okgo.model.Response<BaseResponse<List<AroundEntity.CommentBean>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(com.lzy.okgo.model.Response<BaseResponse<List<AroundEntity.CommentBean>>> response) {
                        if (response.body().status == 1) {
                            List<AroundEntity.CommentBean> commentBeans = response.body().data;
                            roundEntity.setComments(commentBeans);
                            // The item object is looked up again because the list may have changed
                            // while the request ran; if it is gone, indexOf gives -1 and no row is
                            // redrawn.
                            int index = listAdapter.getData().indexOf(roundEntity);
                            if (index >= 0) {
                                listAdapter.notifyItemChanged(index);
                            }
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
     * Toggles a like with an optimistic UI: the icon's selected state flips at once, then doZan or
     * cancelZan confirms or reverts it; logged-out users go to login.
     */
    public void onZanClicked(ImageView zanView, TextView textView, int bidid) {
        if (UserUtils.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Selected means already liked, so a tap cancels; for example an unselected icon becomes
        // selected and doZan is called.
        if (zanView.isSelected()) {
            zanView.setSelected(false);
            cancelZan(zanView, textView, bidid);
        } else {
            zanView.setSelected(true);
            doZan(zanView, textView, bidid);
        }
    }

    /**
     * Sends the like for post bidid; on success the count is refreshed from the server into
     * textView.
     */
    private void doZan(ImageView zanView, TextView textView, int bidid) {
        GetRequest<SimpleResponse> request = OkGo.<SimpleResponse>get("https://api.newsapp.example/apptop/V10/Round/doBidup")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .params("bidid", bidid)
                .cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConvert<SimpleResponse>() {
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
                    public void onNext(SimpleResponse simpleResponse) {
                        if (simpleResponse.status == 1) {
                            ToastUtils.showLong("点赞成功");
                            getZanCountById(bidid, textView);
                        } else {
                            ToastUtils.showLong(simpleResponse.info);
                            // Flipping back undoes the optimistic change made in onZanClicked,
                            // returning the icon to unselected.
                            zanView.setSelected(!zanView.isSelected());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.network_error);
                        zanView.setSelected(!zanView.isSelected());
                        // On a network error the icon is reverted and the count is still
                        // re-fetched, so the text reflects the server's value.
                        getZanCountById(bidid, textView);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Mirror of doZan for removing a like: same parameters, same revert of the icon on failure,
     * same count refresh.
     */
    private void cancelZan(ImageView zanView, TextView textView, int bidid) {
        GetRequest<SimpleResponse> request = OkGo.<SimpleResponse>get("https://api.newsapp.example/apptop/V10/Round/bidupCancel")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .params("bidid", bidid)
                .cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConvert<SimpleResponse>() {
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
                    public void onNext(SimpleResponse simpleResponse) {
                        if (simpleResponse.status == 1) {
                            ToastUtils.showLong("已取消点赞");
                            getZanCountById(bidid, textView);
                        } else {
                            ToastUtils.showLong(simpleResponse.info);
                            zanView.setSelected(!zanView.isSelected());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.network_error);
                        zanView.setSelected(!zanView.isSelected());
                        getZanCountById(bidid, textView);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the current like count for bidid and writes it into the given TextView; failures only
     * log or show the server's info.
     */
    private void getZanCountById(int bidid, TextView textView) {
        GetRequest<BaseResponse<Integer>> request = OkGo.<BaseResponse<Integer>>get("http://api.newsapp.example/apptop/V10/Round/getZcountByBidid")
                .params("bidid", bidid)
                .cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConvert<BaseResponse<Integer>>() {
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
                            textView.setText(String.valueOf(response.data));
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


    // region 数据的获取与分页

    private void initRefreshLayout() {
        // refreshState is 0 when idle, 1 during a refresh and 2 during a load-more, so only one
        // load runs at a time.
        aroundRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A load-more while a refresh is running is ended at once; a second load-more
                // while one is running does nothing.
                if (refreshState == 0) {
                    refreshState = 2;
                    getBidsList();
                } else if (refreshState == 1) {
                    aroundRefreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 1;
                    getBidsList();
                } else if (refreshState == 2) {
                    aroundRefreshlayout.finishRefresh();
                }
            }
        });
    }


    /**
     * Paging state: 0 idle, 1 refreshing, 2 loading more; onFinishLoading and onError put it back
     * to 0.
     */
    int refreshState = 0;
    /**
     * Size of the last server page before local filtering; fewer than 40 marks the end of the
     * feed.
     */
    int lastPageSize = 0;
    /**
     * Id of the last post from the previous page, sent as the cursor for the next one; null before
     * the first load.
     */
    String lastbid = null;

    /**
     * Loads one page of 40 posts, the first page on refresh, otherwise the page after lastbid,
     * optionally limited to currentTag.
     */
    private void getBidsList() {
        // A refresh sends no lastbid; the first page, whether a refresh or no cursor yet, may fall
        // back to the cache if the request fails, while later pages never use the cache.
        GetRequest<BaseResponse<List<AroundEntity>>> request = OkGo.<BaseResponse<List<AroundEntity>>>get("https://api.newsapp.example/apptop/V10/Round/getBids")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .params("lastbid", refreshState == 1 ? null : lastbid)
                .params("pageSize", 40)
                .params("tags", currentTag != null ? currentTag.getId() : null)
                .cacheMode(refreshState == 1 || lastbid == null ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        request.converter(new JsonConvert<BaseResponse<List<AroundEntity>>>() {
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

                        // The hint check runs on every response, whatever its status, until
                        // showPopupAlert clears the flag.
                        SharedPreferences sharedPreferences = getSharedPreferences("first", MODE_PRIVATE);
                        if (sharedPreferences.getBoolean("first_enter_around", true)) {
                            showPopupAlert();
                        }

                        if (response.body().status == 1) {
                            // Hidden ids are read under the current uid, matching how the
                            // long-press handler stores them.
                            List<AroundEntityHidden> aroundEntityHiddens = DBUtils.getInstance().
                                    queryAllHiddenAround(UserUtils.getUser() == null ? null : UserUtils.getUser().getUid());
                            List<AroundEntity> filterEntities = new ArrayList<>();

                            // drop entries the user has hidden locally
                            for (AroundEntity aroundEntity : response.body().data) {
                                boolean isHiddenEntity = false;
                                for (AroundEntityHidden aroundEntityHidden : aroundEntityHiddens) {
                                    if (aroundEntity.getId() == aroundEntityHidden.getBidid()) {
                                        isHiddenEntity = true;
                                    }
                                }
                                if (!isHiddenEntity) {
                                    filterEntities.add(aroundEntity);
                                }
                            }
                            // lastPageSize counts the unfiltered page, so hidden posts still count
                            // toward the 40-item end-of-feed test.
                            lastPageSize = response.body().data.size();
                            onFinishLoading(filterEntities);
                            // This runs after onFinishLoading and takes the last id of the
                            // unfiltered page, so the cursor moves past posts hidden locally; if
                            // all of a page is hidden, onFinishLoading gets an empty list, yet the
                            // next load-more still asks for the following page.
                            if (lastPageSize > 0) {
                                lastbid = String.valueOf(response.body().data.get(lastPageSize - 1).getId());
                            }
                        } else {
                            onFinishLoading(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (aroundRefreshlayout != null) {
                            // Ends whichever spinner matches the current state as failed, then
                            // returns to idle so new pulls are accepted.
                            if (refreshState == 2) {
                                aroundRefreshlayout.finishLoadMore(false);
                            }
                            if (refreshState == 1) {
                                aroundRefreshlayout.finishRefresh(false);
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
     * Puts a loaded page into the adapter, replacing the list on refresh and appending on
     * load-more, ends the matching spinner, then resets refreshState to 0.
     */
    private void onFinishLoading(List list) {
        if (aroundRefreshlayout != null) {
            if (list.size() > 0) {
                if (refreshState == 1) {
                    listAdapter.setNewData(list);
                    aroundRefreshlayout.finishRefresh(true);
                } else if (refreshState == 2) {
                    listAdapter.addData(list);
                    // The third argument marks no more data when the unfiltered page was short,
                    // for example 25 of 40.
                    aroundRefreshlayout.finishLoadMore(0, true, lastPageSize < 40);
                }
                // Sets the cursor from the filtered list; getBidsList overwrites it afterwards
                // with the unfiltered last id whenever the page was not empty.
                lastbid = String.valueOf(((AroundEntity) list.get(list.size() - 1)).getId());
            } else {
                //暂无数据
                if (refreshState == 1) {
                    aroundRefreshlayout.finishRefresh(false);
                } else if (refreshState == 2) {
                    aroundRefreshlayout.finishLoadMore(false);
                }
            }
        }
        // Reset even when the layout is null, so a later refresh or load-more is never blocked.
        refreshState = 0;
    }

}
