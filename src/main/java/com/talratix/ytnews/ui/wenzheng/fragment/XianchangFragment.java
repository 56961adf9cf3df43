/*
 * Shows the live-interaction comment list for one item, identified by an integer id, and lets the
 * user post a comment to it. Loading and posting both start from a Bundle that carries the id,
 * this class's name and an event-type name, plus the text when posting. If an access token is
 * already cached, the matching handler is called directly. Otherwise the bundle goes to
 * AccessTokenUtils, and the two @Subscribe handlers take the same event types when they are posted
 * on EventBus. Each handler ignores events whose bundle id differs from this fragment's id. The
 * draft text is kept in both the on-page TextView and the popup's EditText, which a text watcher
 * keeps in step.
 */
package com.talratix.ytnews.ui.wenzheng.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.CommentEntity;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.entity.WenZhengEntity;
import com.talratix.ytnews.event.WenzhengCommentDoCommentEvent;
import com.talratix.ytnews.event.WenzhengCommentGetCommentEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.ui.wenzheng.XianchangAdapter;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.InputBottomPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XianchangFragment extends BaseFragment {




    /**
     * Tapping this view opens the input popup. After the first popup its text mirrors the popup's
     * EditText, so it holds the current draft.
     */
    @BindView(R.id.xianchang_content)
    TextView xianchangContentTextView;
    @BindView(R.id.xianchang_recycler)
    RecyclerView xianchangRecycler;
    @BindView(R.id.xianchang_refresh)
    SmartRefreshLayout xianchangRefresh;
    @BindView(R.id.xianchang_send)
    RoundTextView xianchangSend;
    /**
     * Read from the arguments in onCreate. It is the item id sent with every request and used to
     * filter EventBus events.
     */
    int wenzhengId;
    //底部popup
    EditText xianchangContent;
    /**
     * Built lazily on the first showCommentPopup and reused afterwards.
     */
    BasePopupView basePopupView;
    /**
     * Optional. When it is null, sendComment sends the id as a string in place of the title.
     */
    WenZhengEntity wenZhengEntity;

    @Override
    protected int setContentView() {
        return R.layout.fragment_xianchang;
    }


    /**
     * The argument key must match the one onCreate reads. Creating the fragment any other way
     * leaves getArguments() null and onCreate fails.
     */
    public static XianchangFragment newInstance(int wenzhengId) {
        Bundle args = new Bundle();
        args.putInt("wenzhengId", wenzhengId);
        XianchangFragment fragment = new XianchangFragment();
        fragment.setTitle("现场互动");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wenzhengId = getArguments().getInt("wenzhengId");
    }
    /**
     * Can be called at any time before a comment is sent. It only affects the title parameter of
     * later comment requests.
     */
    public void setWenZhengEntity(WenZhengEntity wenZhengEntity){
        this.wenZhengEntity=wenZhengEntity;
    }

    @Override
    protected void initView(View view) {
        // 注册EventBus
        EventBus.getDefault().register(this);

        // reverseLayout=true places the first item of the list at the bottom and starts the list
        // from the bottom, in a chat-like order.
        xianchangRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL  ,true));
        // Starts empty. getAllComments replaces the whole data set on each successful load.
        xianchangAdapter=new XianchangAdapter(null);
        xianchangRecycler.setAdapter(xianchangAdapter);
        xianchangRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A null token means none is cached yet, so the request is routed through
                // AccessTokenUtils instead of being sent now.
                String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                Bundle bundle = new Bundle();
                bundle.putInt("wenzhengId", wenzhengId);
                // The classname and interface entries go to AccessTokenUtils along with the id, so
                // the bundle can be matched back to this handler type.
                bundle.putString("classname",XianchangFragment.class.getSimpleName());
                bundle.putString("interface", WenzhengCommentGetCommentEvent.class.getSimpleName());
                if (accessToken != null) {
                    WenzhengCommentGetCommentEvent event=new WenzhengCommentGetCommentEvent();
                    event.setAccessToken(accessToken);
                    event.setBundle(bundle);
                    getAllComments(event);
                } else {
                    // Here the load-more indicator stays active until getAllComments later calls
                    // finishLoadMore.
                    AccessTokenUtils.getInstance().requestAccessToken(WenzhengCommentGetCommentEvent.class.getSimpleName(), bundle);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        // Pull-to-refresh is off, so the empty onRefresh is never used. Every load, including the
        // first one below, goes through onLoadMore.
        xianchangRefresh.setEnableRefresh(false);
        xianchangRefresh.setEnableLoadMore(true);
        // Triggers onLoadMore once to perform the initial load.
        xianchangRefresh.autoLoadMore();
    }

    @Override
    protected void initData() {

    }

    /**
     * 发送评论点击后事件
     */
    private void sendClicked(String content){
        // Uses the same token rule as onLoadMore: send now if a token is cached, otherwise hand
        // the bundle to AccessTokenUtils.
        String accessToken = AccessTokenUtils.getInstance().getAccessToken();
        Bundle bundle = new Bundle();

        bundle.putString("classname",XianchangFragment.class.getSimpleName());
        bundle.putString("interface", WenzhengCommentDoCommentEvent.class.getSimpleName());
        bundle.putInt("wenzhengId", wenzhengId);
        // sendClicked never puts "commentid" or "to_uid" into the bundle. sendComment therefore
        // reads null for parentid and to_uid.
        bundle.putString("content", content);

        if (accessToken != null) {
            WenzhengCommentDoCommentEvent  event= new WenzhengCommentDoCommentEvent();
            event.setAccessToken(accessToken);
            event.setBundle(bundle);
            sendComment(event);
        } else {
            AccessTokenUtils.getInstance().requestAccessToken(WenzhengCommentDoCommentEvent.class.getSimpleName(), bundle);
        }
    }

    //显示评论输入框
    private void showCommentPopup(String content){
        // The first call builds the popup and opens the soft keyboard. Later calls reopen it only
        // if it is not already showing.
        if (basePopupView == null) {
            basePopupView = new XPopup.Builder(getActivity())
                    .popupPosition(PopupPosition.Bottom)
                    .autoOpenSoftInput(true)
                    .enableDrag(false)
                    .dismissOnTouchOutside(true)
                    .asCustom(new InputBottomPopup(getActivity()))
                    .show();
        } else if (!basePopupView.isShow()){
            basePopupView.show();
        }
         // This lookup searches the popup's own view tree. It does not find the page TextView that
         // has the same id name.
         xianchangContent = (EditText) basePopupView.getPopupContentView().findViewById(R.id.xianchang_content);
        xianchangContent.setText(content);
        // Copies every edit back to the page TextView. The page's send button and the next popup
        // both read that copy.
        xianchangContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                xianchangContentTextView.setText(s.toString());
            }
        });
        View send = basePopupView.getPopupContentView().findViewById(R.id.xianchang_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast. Otherwise the keyboard is hidden before sending, so
                // the progress HUD is not covered by it.
                if (TextUtils.isEmpty(xianchangContent.getText())) {
                    ToastUtils.showLong("请输入评论内容");
                } else {
                    KeyboardUtils.hideSoftInput(xianchangContent);
                    sendClicked(xianchangContent.getText().toString());
                }

            }
        });
        // Moves the caret to the end of any restored draft. For example, a draft "abc" gives
        // selection 3.
        if (!TextUtils.isEmpty(content))
            xianchangContent.setSelection(content.length());
    }


    /**
     * 发表评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComment(WenzhengCommentDoCommentEvent  event) {

        // Drops events meant for other instances. A bundle with no id reads as -1 and is dropped
        // unless this fragment's id is -1.
        if (event.getBundle().getInt("wenzhengId", -1) != wenzhengId) {
            return;
        }

        // Without a logged-in user the login screen opens and the comment is not sent. The user
        // must press send again afterwards.
        if (UserUtils.getUser() == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        UserEntity user = UserUtils.getUser();
        HttpParams params = new HttpParams();
        params.put("access_token", event.getAccessToken());
        params.put("parentid", event.getBundle().getString("commentid"));
        params.put("to_uid", event.getBundle().getString("to_uid"));
        params.put("content", event.getBundle().getString("content"));
        params.put("uid", user.getUid());

        params.put("itemid", wenzhengId);

        // newstype and itemtype are fixed. The itemtype must match the one used by getAllComments
        // so that posted comments show up in this list.
        params.put("newstype", 10000);
        params.put("itemtype", "politicslive");
        params.put("title", wenZhengEntity==null? String.valueOf(wenzhengId):wenZhengEntity.getTitle());

        Observable<SimpleResponse> observable = OkGo.<SimpleResponse>get("https://api.news-portal.example/ytnews/V15/Comment/doComment")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params(params)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>());

        // The subscription is disposed when the fragment's view is destroyed, so callbacks never
        // touch views that have been unbound. The request runs on the io scheduler and callbacks
        // run on the main thread.
        observable.compose(this.<SimpleResponse>bindUntilEvent((FragmentEvent.DESTROY_VIEW)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The HUD opens on subscribe. Each branch below closes it except the
                        // token-expired branch.
                        XianchangFragment.this.showProgressHUD("发表中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {

                        // On status 1 both draft holders are cleared and the popup is closed. The
                        // list is then reloaded through autoLoadMore, which fetches page 1 again.
                        if (response.status == 1) {
                            XianchangFragment.this.dismissProgressHUD();
                            ToastUtils.showLong("评论成功，等待审核");
                            if (xianchangContent!=null)
                            xianchangContent.setText(null);
                            if (xianchangContentTextView!=null)
                             xianchangContentTextView.setText(null);
                            if (basePopupView!=null&&basePopupView.isShow()) {
                                basePopupView.dismiss();
                            }
                            xianchangRefresh.autoLoadMore();

                        } else if (response.status == -10000) {

                            // Status -10000 means the token has expired. The same bundle is
                            // resubmitted so the comment can be sent again once a new token
                            // exists. The HUD stays open here.
                            AccessTokenUtils.getInstance().requestAccessToken(WenzhengCommentDoCommentEvent.class.getSimpleName(), event.getBundle());
                        } else {
                            XianchangFragment.this.dismissProgressHUD();
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        XianchangFragment.this.dismissProgressHUD();
                        // Any transport or parse failure ends the HUD and shows the generic
                        // network error.
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * 根据事件获取所有评论
     *
     * @param event 评论事件
     */
    XianchangAdapter xianchangAdapter;
    /**
     * Runs for direct calls from onLoadMore and for events on the main thread. In both cases the
     * event's bundle id must match this fragment's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAllComments(WenzhengCommentGetCommentEvent event) {

        if (event.getBundle().getInt("wenzhengId", -1) != wenzhengId) {
            return;
        }
        // Always asks for page 1 with a page size of 1000. Each load fetches the whole list in one
        // request rather than adding pages.
        Observable<BaseResponse<List<CommentEntity>>> commentObservable = OkGo.<BaseResponse<List<CommentEntity>>>get("https://api.news-portal.example/ytnews/V15/Comment/getComment")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .params("itemid", wenzhengId)
                .params("itemtype", "politicslive")
                .params("page", 1)
                .params("pageSize", 1000)
                .converter(new JsonConvert<BaseResponse<List<CommentEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<CommentEntity>>>());

        commentObservable.compose(this.<BaseResponse<List<CommentEntity>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<CommentEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<CommentEntity>> response) {

                        // On status 1 the list is replaced and load-more finishes. On -10000 a new
                        // token is requested and the indicator keeps running. Any other status
                        // ends load-more as failed and shows the server's info text.
                        if (response.status == 1) {
                            // 获取成功
                            xianchangRefresh.finishLoadMore(true);
                            xianchangAdapter.setNewData(response.data);
                        } else if (response.status == -10000) {

                            // access_token失效，需重新获取access_token
                            AccessTokenUtils.getInstance().requestAccessToken(WenzhengCommentGetCommentEvent.class.getSimpleName(), event.getBundle());
                        } else {
                            xianchangRefresh.finishLoadMore(false);
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        xianchangRefresh.finishLoadMore(false);
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView. If the view is created again, initView
        // registers the fragment again without a duplicate registration.
        EventBus.getDefault().unregister(this); // 注销EventBus
    }

    @OnClick({R.id.xianchang_content, R.id.xianchang_send})
    public void onViewClicked(View view) {
        // Both clicks read the page TextView, which holds the mirrored draft. Pressing send with
        // an empty draft opens the popup so the user can type.
        switch (view.getId()) {
            case R.id.xianchang_content:
                showCommentPopup(xianchangContentTextView.getText().toString());
                break;
            case R.id.xianchang_send:
                if (!TextUtils.isEmpty(xianchangContentTextView.getText())) {
                    sendClicked(xianchangContentTextView.getText().toString());
                } else {
                    ToastUtils.showLong("请输入评论内容");
                    showCommentPopup(xianchangContentTextView.getText().toString());
                }
                break;
        }
    }



}
