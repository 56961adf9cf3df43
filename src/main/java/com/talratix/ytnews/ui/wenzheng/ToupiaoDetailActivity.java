/*
 * Shows one poll item: its title, an optional video, approve and disapprove counts with percentage
 * bars, body text and a question-and-answer list, and lets a logged-in user vote. It first renders
 * from the ToupiaoEntity passed in the intent, then fetches the full ToupiaoDetailEntity and
 * renders again; refreshUI reads from the detail whenever it is loaded. A vote reaches doAdmire
 * either by a direct call or as a ToupiaoDetailActivityZanCaiEvent on EventBus, and a successful
 * vote refetches the detail so counts and icons update. The activity stays registered on EventBus
 * from onCreate to onDestroy, which also lets a LoginEvent trigger a refetch.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.ToupiaoDetailEntity;
import com.talratix.ytnews.entity.ToupiaoEntity;
import com.talratix.ytnews.entity.WenZhengEntity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.ToupiaoDetailActivityZanCaiEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.utils.VideoImageUtils;
import com.talratix.ytnews.view.MeasureHeightRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投票详情
 */
public class ToupiaoDetailActivity extends BaseActivity {
    @BindView(R.id.toupiaodetail_title)
    TextView toupiaodetailTitle;
    @BindView(R.id.vod_detail_player)
    JzvdStd vodDetailPlayer;
    @BindView(R.id.zan_count)
    TextView zanCount;
    @BindView(R.id.toupiao_zanlayout)
    LinearLayout toupiaoZanlayout;
    @BindView(R.id.cai_count)
    TextView caiCount;
    @BindView(R.id.toupiao_cailayout)
    LinearLayout toupiaoCailayout;
    @BindView(R.id.toupiao_zanbar)
    RoundTextView toupiaoZanbar;
    @BindView(R.id.toupiao_caibar)
    RoundTextView toupiaoCaibar;
    @BindView(R.id.toupiaodetail_content)
    TextView toupiaodetailContent;
    @BindView(R.id.toupiaodetail_backbutton)
    ImageButton toupiaodetailBackbutton;
    @BindView(R.id.toupiaodetail_recycler)
    MeasureHeightRecyclerView toupiaodetailRecycler;
    @BindView(R.id.zan_image)
    ImageView zanImage;
    @BindView(R.id.cai_image)
    ImageView caiImage;
    WenDaAdapter wenDaAdapter;
    /**
     * Poll item from the intent extra "toupiao"; its id keys both requests, and it supplies
     * everything shown before the detail arrives.
     */
    ToupiaoEntity toupiaoEntity;
    WenZhengEntity wenZhengEntity;
    /**
     * Null until the first successful detail fetch; refreshUI prefers it over toupiaoEntity once
     * set, and zancaiClicked refuses votes while it is null.
     */
    ToupiaoDetailEntity toupiaoDetailEntity;

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toupiaodetail);
        // Registered before any request starts so vote and login events can arrive; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        wenZhengEntity = (WenZhengEntity) getIntent().getSerializableExtra("wenzheng");
        toupiaoEntity = (ToupiaoEntity) getIntent().getSerializableExtra("toupiao");
        // The extras must be read before refreshUI, which dereferences toupiaoEntity on its first
        // call while the detail is still null.
        toupiaodetailTitle.setText(toupiaoEntity.getTitle());
        refreshUI();
        // The first render uses only the list data; this fetch replaces it with the detail when it
        // succeeds.
        getToupiaoDetail();
    }

    /**
     * Re-renders every data-driven view from toupiaoDetailEntity when loaded, else from
     * toupiaoEntity. It runs once from onCreate and again after each successful fetch, so each
     * step overwrites view state rather than adding to it.
     */
    private void refreshUI() {
        // The getter gives a fraction that is scaled by 100 and rounded, e.g. 0.254 becomes 25.4
        // and then 25, leaving 75 for the other label.
        int zanpercent = Math.round((toupiaoDetailEntity == null ? toupiaoEntity.getZanPercent() : toupiaoDetailEntity.getZanPercent()) * 100);
        // Derived from zanpercent rather than getCaiPercent, so the two labels add up to 100
        // (67 and 33) once any vote exists; with no votes both show 0.
        int caipercent = zanpercent == 0 && (toupiaoDetailEntity == null ? toupiaoEntity.getCaiPercent() : toupiaoDetailEntity.getCaiPercent()) == 0 ? 0 : 100 - zanpercent;
        zanCount.setText(zanpercent + "%（" + (toupiaoDetailEntity == null ? toupiaoEntity.getAdmireup() : toupiaoDetailEntity.getAdmireup()) + "）");
        caiCount.setText(caipercent + "%（" + (toupiaoDetailEntity == null ? toupiaoEntity.getAdmiredown() : toupiaoDetailEntity.getAdmiredown()) + "）");
        // The raw fractions become layout weights, so each bar takes a share of its LinearLayout
        // in proportion to its votes, e.g. 0.25 and 0.75 give a 1:3 split; setLayoutParams below
        // applies the change.
        LinearLayout.LayoutParams zanParams = (LinearLayout.LayoutParams) toupiaoZanbar.getLayoutParams();
        zanParams.weight = toupiaoDetailEntity == null ? toupiaoEntity.getZanPercent() : toupiaoDetailEntity.getZanPercent();
        LinearLayout.LayoutParams caiParams = (LinearLayout.LayoutParams) toupiaoCaibar.getLayoutParams();
        caiParams.weight = toupiaoDetailEntity == null ? toupiaoEntity.getCaiPercent() : toupiaoDetailEntity.getCaiPercent();
        toupiaoZanbar.setLayoutParams(zanParams);
        toupiaoCaibar.setLayoutParams(caiParams);
        // Layout manager and adapter are created only on the first call; later calls swap in the
        // new Q&A list with setNewData so the RecyclerView keeps the same adapter.
        if (wenDaAdapter == null) {
            toupiaodetailRecycler.setLayoutManager(new LinearLayoutManager(this));
            wenDaAdapter = new WenDaAdapter(toupiaoDetailEntity == null ? null : toupiaoDetailEntity.getQa());
            toupiaodetailRecycler.setAdapter(wenDaAdapter);
        } else {
            wenDaAdapter.setNewData(toupiaoDetailEntity == null ? null : toupiaoDetailEntity.getQa());
        }
        if (toupiaoDetailEntity == null) {
            if (!TextUtils.isEmpty(toupiaoEntity.getVideo())) {
                vodDetailPlayer.setVisibility(View.VISIBLE);
                VideoImageUtils.generateImageNoCache(this, vodDetailPlayer.posterImageView, toupiaoEntity.getVideo());
                vodDetailPlayer.setUp(toupiaoEntity.getVideo(), toupiaoEntity.getTitle(), 0);
            } else {
                vodDetailPlayer.setVisibility(View.GONE);
            }
            // admired is 0 for no vote, 1 for approve and -1 for disapprove, matching the values
            // zancaiClicked sends; the chosen side gets its highlighted icon, and any other value
            // leaves the icons as they were.
            if (toupiaoEntity.getAdmired() == 0) {
                zanImage.setImageResource(R.mipmap.toupiao_zan);
                caiImage.setImageResource(R.mipmap.toupiao_cai);
            } else if (toupiaoEntity.getAdmired() == 1) {
                zanImage.setImageResource(R.mipmap.zaned);
                caiImage.setImageResource(R.mipmap.toupiao_cai);
            } else if (toupiaoEntity.getAdmired() == -1) {
                zanImage.setImageResource(R.mipmap.toupiao_zan);
                caiImage.setImageResource(R.mipmap.caied);
            }
            // Body text is shown only from the detail, so it stays hidden on the first render.
            toupiaodetailContent.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(toupiaoDetailEntity.getVideo())) {
                vodDetailPlayer.setVisibility(View.VISIBLE);
                // This branch runs on every refetch, so the player is put back into its preparing
                // UI before its source and poster are set again.
                vodDetailPlayer.changeUiToPreparing();
                VideoImageUtils.generateImageNoCache(this, vodDetailPlayer.posterImageView, toupiaoDetailEntity.getVideo());
                vodDetailPlayer.setUp(toupiaoDetailEntity.getVideo(), toupiaoDetailEntity.getTitle(), 0);
            } else {
                vodDetailPlayer.setVisibility(View.GONE);
            }
            // Same icon mapping as above, now from the detail's admired value.
            if (toupiaoDetailEntity.getAdmired() == 0) {
                zanImage.setImageResource(R.mipmap.toupiao_zan);
                caiImage.setImageResource(R.mipmap.toupiao_cai);
            } else if (toupiaoDetailEntity.getAdmired() == 1) {
                zanImage.setImageResource(R.mipmap.zaned);
                caiImage.setImageResource(R.mipmap.toupiao_cai);
            } else if (toupiaoDetailEntity.getAdmired() == -1) {
                zanImage.setImageResource(R.mipmap.toupiao_zan);
                caiImage.setImageResource(R.mipmap.caied);
            }
            toupiaodetailContent.setText(toupiaoDetailEntity.getContent());
            // Hidden when the detail's content is empty so no blank text block remains.
            toupiaodetailContent.setVisibility(TextUtils.isEmpty(toupiaoDetailEntity.getContent()) ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.toupiao_zanlayout, R.id.toupiao_cailayout, R.id.toupiaodetail_backbutton})
    public void onViewClicked(View view) {
        // One handler serves all three click targets; approve passes 1 and disapprove passes -1 to
        // zancaiClicked.
        switch (view.getId()) {
            case R.id.toupiaodetail_backbutton:
                onBackPressed();
                break;
            case R.id.toupiao_zanlayout:
                zancaiClicked(1);
                break;
            case R.id.toupiao_cailayout:
                zancaiClicked(-1);
                break;
        }
    }

    /**
     * A logged-out user is sent to LoginActivity. A logged-in user gets a toast and no request
     * while the detail is missing or its isadmire is 0. Otherwise the vote is packed in a Bundle:
     * with a cached access token doAdmire runs at once, without one
     * AccessTokenUtils.requestAccessToken receives the event name and the same bundle.
     */
    public void zancaiClicked(int zancai) {
        if (UserUtils.getUser() != null) {
            if (toupiaoDetailEntity == null || toupiaoDetailEntity.getIsadmire() == 0) {
                ToastUtils.showLong("暂不能评价");
                return;
            }
            String accessToken = AccessTokenUtils.getInstance().getAccessToken();
            Bundle bundle = new Bundle();
            bundle.putInt("itemid", toupiaoEntity.getId());
            bundle.putString("classname", getLocalClassName());
            // This string matches the ToupiaoDetailActivityZanCaiEvent class name, and the keys
            // itemid and zancai are the ones doAdmire reads back from the bundle.
            bundle.putString("interface", "ToupiaoDetailActivityZanCaiEvent");
            bundle.putInt("zancai", zancai);
            if (accessToken != null) {
                ToupiaoDetailActivityZanCaiEvent event = new ToupiaoDetailActivityZanCaiEvent();
                event.setAccessToken(accessToken);
                event.setBundle(bundle);
                doAdmire(event);
            } else {
                AccessTokenUtils.getInstance().requestAccessToken("ToupiaoDetailActivityZanCaiEvent", bundle);
            }
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    /**
     * Sends the vote for the item in the event's bundle, whether called from zancaiClicked or
     * delivered by EventBus on the main thread. The request runs on an IO thread, results return
     * on the main thread, and bindUntilEvent(DESTROY) ends the stream when the activity is
     * destroyed so no callback touches released views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doAdmire(ToupiaoDetailActivityZanCaiEvent event) {
        OkGo.<SimpleResponse>get("https://api.example/ytnews/V15/Ucenter/doAdmire")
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
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                        // status 1 means the vote was accepted; counts and icons are then
                        // refreshed by refetching the detail rather than adjusted locally.
                        if (response.status == 1) {
                            getToupiaoDetail();
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The progress HUD shown in onSubscribe is dismissed on both the success
                        // and the error path.
                        dismissProgressHUD();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the detail for toupiaoEntity's id with the same headers, threading and lifecycle
     * binding as doAdmire. A status-1 response stores the data and re-renders; any other status
     * only shows the server's message, so earlier data stays on screen.
     */
    private void getToupiaoDetail() {
        OkGo.<BaseResponse<ToupiaoDetailEntity>>get("https://api.example/ytnews/V15/Politics/getPoliticsLiveInfo")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("live_part_id", toupiaoEntity.getId())
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<ToupiaoDetailEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<ToupiaoDetailEntity>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<ToupiaoDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(BaseResponse<ToupiaoDetailEntity> response) {
                        dismissProgressHUD();
                        if (response.status == 1) {
                            toupiaoDetailEntity = response.data;
                            refreshUI();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent event) {
        // 用户登录后重新加载详情
        getToupiaoDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Jzvd's static calls act on its current player, so playback resumes and pauses along with
        // the activity.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate; releasing all videos stops playback
        // and frees the player.
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handles back itself, such as leaving full
        // screen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
