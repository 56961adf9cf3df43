/*
 * Lists ToupiaoEntity rows for one wenzhengId in a pull-to-refresh RecyclerView, with one header
 * per department above the rows that the user can score. Three GET requests drive it: the list
 * load fills the adapter, a like or dislike request reloads the list on success, and a score
 * request updates the matching header in place. A WenZhengEntity set from outside supplies the
 * department headers and the id sent when scoring. EventBus registration lasts as long as the
 * view, and every request is cut off when the view is destroyed.
 */
package com.talratix.ytnews.ui.wenzheng.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.Pingfen;
import com.talratix.ytnews.entity.ToupiaoEntity;
import com.talratix.ytnews.entity.WenZhengEntity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.ToupiaoFragmentZanCaiEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.ui.wenzheng.ToupiaoAdapter;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.PingfenDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToupiaoFragment extends BaseFragment {

    @BindView(R.id.toupiao_recycler)
    RecyclerView toupiaoRecycler;
    @BindView(R.id.toupiao_refresh)
    SmartRefreshLayout toupiaoRefresh;

    /**
     * Set from outside through setWenZhengEntity, so it may still be null when the view is built
     * or when a header is clicked; the score click checks it, and doPingjia reads its id and
     * department list.
     */
    WenZhengEntity wenZhengEntity;
    /**
     * Read from the arguments in onCreate and sent as liveid on every list load.
     */
    int wenzhengId;

    ToupiaoAdapter toupiaoAdapter;

    /**
     * Stores the id in the arguments rather than in a field, so onCreate can read it back,
     * including when the system recreates the fragment from its saved arguments.
     */
    public static ToupiaoFragment newInstance(int wenzhengId) {
        Bundle args = new Bundle();
        args.putInt("wenzhengId", wenzhengId);
        ToupiaoFragment fragment = new ToupiaoFragment();
        fragment.setTitle("网友投票");
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through newInstance; without arguments there is nothing to
        // read here.
        wenzhengId = getArguments().getInt("wenzhengId");
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_toupiao;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        // Registered here and unregistered in onDestroyView, so onUserLogin and doAdmire receive
        // events only while the view exists.
        EventBus.getDefault().register(this);
        toupiaoRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; rows arrive from getToupiaoList through setNewData.
        toupiaoAdapter = new ToupiaoAdapter(null);
        toupiaoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The like and dislike areas of a row map to 1 and -1, which doAdmire sends
                // unchanged as the up parameter.
                switch (view.getId()) {
                    case R.id.toupiao_zanlayout:
                        zancaiClicked(toupiaoAdapter.getItem(position), 1);
                        break;
                    case R.id.toupiao_cailayout:
                        zancaiClicked(toupiaoAdapter.getItem(position), -1);
                        break;
                }
            }
        });
        toupiaoRecycler.setAdapter(toupiaoAdapter);
        // Builds headers from an entity that arrived before the adapter existed.
        if (wenZhengEntity != null)
            generateDeptHeaderViews(wenZhengEntity.getDepartInfo());

        toupiaoRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getToupiaoList();
            }
        });

        // Only pull-to-refresh is used, because the list request sends no paging parameters and
        // the whole list comes back in one response.
        toupiaoRefresh.setEnableLoadMore(false);
        // Fires onRefresh, so the first load takes the same getToupiaoList path as a manual pull.
        toupiaoRefresh.autoRefresh();
    }

    /**
     * The department list must not be null. Before initView the headers wait for it; each later
     * call appends another set of department headers; nothing here removes earlier ones.
     */
    public void setWenZhengEntity(WenZhengEntity wenZhengEntity) {
        this.wenZhengEntity = wenZhengEntity;
        if (toupiaoAdapter != null)
            generateDeptHeaderViews(wenZhengEntity.getDepartInfo());
    }

    //需要评价的部门头部view
    private void generateDeptHeaderViews(List<WenZhengEntity.DepartInfoBean> list) {
        // Each department gets its own inflated header, added in list order above the rows; an
        // empty list adds none.
        for (final WenZhengEntity.DepartInfoBean infoBeanss : list) {
            final View inflate = getLayoutInflater().inflate(R.layout.header_toupiao, null);
            TextView deptName = inflate.findViewById(R.id.wenzhengdept_deptname);
            MaterialRatingBar ratingBar = inflate.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar);
            TextView textView = inflate.findViewById(R.id.wenzhengdept_pingfen);
            de.hdodenhof.circleimageview.CircleImageView imageView = inflate.findViewById(R.id.wenzhengdept_depticon);
            displayImage(infoBeanss.getLogo(), imageView);
            deptName.setText(infoBeanss.getDepartname());
            ratingBar.setRating(infoBeanss.getScore());
            // A getScored() value of 1 marks a department the user has already scored: the label
            // is greyed and gets no listener, so only unscored departments open the dialog.
            if (infoBeanss.getScored() == 1) {
                textView.setText("已评价");
                textView.setTextColor(getResources().getColor(R.color.text_unselected));
                textView.setClickable(false);
            } else {
                textView.setText("我要评价");
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked when the label is clicked, not when the header is
                        // built, so a user who logs in later can score without the headers being
                        // rebuilt.
                        if (UserUtils.getUser() == null) {
                            ActivityUtils.startActivity(LoginActivity.class);
                        } else {
                            // A getIscomment() value of 0 blocks scoring for every department, and
                            // a null entity is treated the same way, which also keeps doPingjia
                            // from reading a null wenZhengEntity.
                            if (wenZhengEntity == null || wenZhengEntity.getIscomment() == 0) {
                                ToastUtils.showLong("暂不能评分");
                                return;
                            }
                            final PingfenDialog dialog = new PingfenDialog.Builder(getActivity())
                                    .title("评价")
                                    .setPositiveButtonClickListener(new PingfenDialog.PingfenDialogInterface() {
                                        @Override
                                        public void onClicked(PingfenDialog dialog, float score, String text) {
                                            // The dialog's score and text go to doPingjia together
                                            // with the department bean captured by this loop
                                            // iteration.
                                            dialog.dismiss();
                                            doPingjia(infoBeanss, score, text);
                                        }
                                    })
                                    .setNegativeButtonClickListener(new PingfenDialog.PingfenDialogInterface() {
                                        @Override
                                        public void onClicked(PingfenDialog dialog, float score, String text) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            dialog.show();
                        }
                    }
                });
            }
            // The view id is set to the department id so doPingjia can find this header later with
            // findViewById; for example, department 7 gets view id 7.
            inflate.setId(infoBeanss.getId());
            toupiaoAdapter.addHeaderView(inflate);
        }
    }

    private void getToupiaoList() {
        // Anonymous users are sent an empty uid, and both token headers are read from UserUtils
        // when the request is built.
        Observable<BaseResponse<List<ToupiaoEntity>>> observable = OkGo.<BaseResponse<List<ToupiaoEntity>>>get("https://api.news.example/ytnews/V15/Politics/getPoliticsLivePart")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("liveid", wenzhengId)
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<ToupiaoEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<ToupiaoEntity>>>());
        // The request runs on the io scheduler and results come back on the main thread;
        // bindUntilEvent disposes the stream when the view is destroyed, so the callbacks do not
        // reach views that are gone.
        observable.compose(this.<BaseResponse<List<ToupiaoEntity>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<ToupiaoEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<ToupiaoEntity>> response) {
                        // A status of 1 means success: setNewData replaces all rows, while the
                        // headers added through addHeaderView stay in place. Any other status
                        // keeps the old rows and shows the server's info text.
                        if (response.status == 1) {
                            toupiaoRefresh.finishRefresh(true);
                            toupiaoAdapter.setNewData(response.data);
                        } else {
                            toupiaoRefresh.finishRefresh(false);
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The refresh must be finished on errors too, or the layout stays in its
                        // refreshing state.
                        toupiaoRefresh.finishRefresh(false);
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent loginEvent) {
        toupiaoRefresh.autoRefresh();
    }

    /**
     * Like or dislike for one row, with zan set to 1 or -1. A logged-out user is sent to
     * LoginActivity, and a row whose getIsadmire() is 0 is refused with a toast. Otherwise the
     * item id and direction go into a bundle: with a cached access token doAdmire runs at once,
     * and without one the bundle and the event name go to AccessTokenUtils.requestAccessToken.
     */
    public void zancaiClicked(final ToupiaoEntity toupiaoEntity, int zan) {
        if (UserUtils.getUser() != null) {
            if (toupiaoEntity.getIsadmire() == 0) {
                ToastUtils.showLong("暂不能评价");
                return;
            }
            String accessToken = AccessTokenUtils.getInstance().getAccessToken();
            Bundle bundle = new Bundle();
            bundle.putInt("itemid", toupiaoEntity.getId());
            bundle.putString("classname", "ToupiaoFragment");
            // This string is the name of the event class that doAdmire subscribes to.
            bundle.putString("interface", "ToupiaoFragmentZanCaiEvent");
            bundle.putInt("zancai", zan);
            // toupiaoId repeats itemid; doAdmire reads only itemid and zancai from the bundle.
            bundle.putInt("toupiaoId", toupiaoEntity.getId());
            if (accessToken != null) {
                ToupiaoFragmentZanCaiEvent event = new ToupiaoFragmentZanCaiEvent();
                event.setAccessToken(accessToken);
                event.setBundle(bundle);
                doAdmire(event);
            } else {
                AccessTokenUtils.getInstance().requestAccessToken("ToupiaoFragmentZanCaiEvent", bundle);
            }
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    /**
     * Called directly from zancaiClicked, and as a main-thread EventBus subscriber it also handles
     * any ToupiaoFragmentZanCaiEvent posted while the view exists. It reads itemid and zancai from
     * the event's bundle and the token from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doAdmire(ToupiaoFragmentZanCaiEvent event) {
        Observable<SimpleResponse> observable = OkGo.<SimpleResponse>get("https://api.news.example/ytnews/V15/Ucenter/doAdmire")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("itemid", event.getBundle().getInt("itemid"))
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .params("itemtype", "politicslive")
                .params("up", event.getBundle().getInt("zancai"))
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>());
        observable.compose(this.<SimpleResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The HUD shown here is dismissed in both onNext and onError, so it is
                        // cleared whatever the outcome.
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        dismissProgressHUD();
                        if (response.status == 1) {
                            // On success the whole list is reloaded rather than the row being
                            // patched, so the row state comes from the server.
                            toupiaoRefresh.autoRefresh();
                        } else {
                            ToastUtils.showLong(response.info);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends one department score with the dialog text. live_id comes from wenZhengEntity, which
     * the click handler has already checked for null. Unlike the other requests, a logged-out uid
     * is sent here as null rather than as an empty string.
     */
    private void doPingjia(final WenZhengEntity.DepartInfoBean deptInfo, float score, String comment) {
        OkGo.<BaseResponse<Pingfen>>get("https://api.news.example/ytnews/V15/Score/doScore")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("score", score)
                .params("comment", comment)
                .params("pid", deptInfo.getId())
                .params("live_id", wenZhengEntity.getId())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .params("type", "depart")
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<Pingfen>>() {
                })
                .adapt(new ObservableBody<BaseResponse<Pingfen>>())
                .compose(this.<BaseResponse<Pingfen>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Pingfen>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(BaseResponse<Pingfen> response) {
                        dismissProgressHUD();
                        // On success the header is updated in place instead of reloading, so the
                        // new score appears without rebuilding the headers.
                        if (response.status == 1) {
                            ToastUtils.showLong("评价成功！");
                            // Looks up the header by the department id that
                            // generateDeptHeaderViews set as its view id; if no header matches,
                            // neither the view nor the beans are updated.
                            View headerView = toupiaoAdapter.getHeaderLayout().findViewById(deptInfo.getId());
                            if (headerView != null) {
                                MaterialRatingBar ratingBar = headerView.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar);
                                ratingBar.setRating(response.data.getScore());
                                TextView textView = headerView.findViewById(R.id.wenzhengdept_pingfen);
                                textView.setText("已评价");
                                textView.setTextColor(getResources().getColor(R.color.text_unselected));
                                textView.setClickable(false);
                                // Both the bean captured by the click handler and the matching
                                // bean in the current entity are marked. They can be different
                                // objects when setWenZhengEntity has replaced the entity after the
                                // header was built.
                                deptInfo.setScored(1);
                                deptInfo.setScore(response.data.getScore());
                                for (WenZhengEntity.DepartInfoBean departInfo : wenZhengEntity.getDepartInfo()) {
                                    if (departInfo.getId() == deptInfo.getId()) {
                                        departInfo.setScore(response.data.getScore());
                                        departInfo.setScored(1);
                                        break;
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads each time the fragment becomes visible, on top of the load started in initView.
        toupiaoRefresh.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView; without it the fragment would keep receiving
        // events after its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
