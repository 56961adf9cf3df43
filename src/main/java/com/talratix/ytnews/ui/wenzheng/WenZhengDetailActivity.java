/*
 * Shows the detail screen for one WenZhengEntity: a 16:9 header holding either a still image or a
 * video player, one rating header row per department, and a pull-to-refresh news list below.
 * onCreate sizes the header, wires the refresh listener and fills views from the entity passed in
 * the intent. It then calls getWenZhengDetail, which replaces the entity with the server copy and
 * either starts autoRefresh, which drives getNewsList, or turns both gestures off when there is no
 * channel id. The refreshState and lastNewsid fields are shared by the refresh listener,
 * getNewsList and onFinishload; together they keep a refresh and a load-more from overlapping and
 * carry the paging cursor between requests. Ratings go from PingfenDialog to doPingjia, which
 * updates the matching header and the entity.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.NewsBaseResponse;
import com.talratix.ytnews.entity.Pingfen;
import com.talratix.ytnews.entity.WenZhengEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.baoliao.BaoliaoActivity;
import com.talratix.ytnews.ui.news.NewsAdapter;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.DrawableCenterTextView;
import com.talratix.ytnews.view.JzvdStdWenZheng;
import com.talratix.ytnews.view.PingfenDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.joda.time.LocalDateTime;

/**
 * Every request below is composed with bindUntilEvent(ActivityEvent.DESTROY) from the base class,
 * so its callbacks stop once this activity is destroyed and never touch unbound views.
 */
public class WenZhengDetailActivity extends BaseActivity {

    @BindView(R.id.wenzhengdetail_back)
    ImageButton wenzhengdetailBack;
    @BindView(R.id.wenzhengdetail_share)
    ImageButton wenzhengdetailShare;
    @BindView(R.id.wenzhengdetail_player)
    JzvdStdWenZheng wenzhengdetailPlayer;
    @BindView(R.id.wenzhengdetail_videolayout)
    RelativeLayout wenzhengdetailVideolayout;
    @BindView(R.id.wenzhengdetail_title)
    TextView wenzhengdetailTitle;
    @BindView(R.id.wenzhengdetail_time)
    TextView wenzhengdetailTime;
    @BindView(R.id.wenzhengdetail_newsrecycler)
    RecyclerView wenzhengdetailNewsrecycler;
    @BindView(R.id.wenzhengdetail_refreshlayout)
    SmartRefreshLayout wenzhengdetailRefreshlayout;
    @BindView(R.id.wenzhengdetail_topimage)
    ImageView wenzhengdetailTopImage;
    @BindView(R.id.wenzhengdetail_videotitlelayout)
    RelativeLayout wenzhengdetailVideotitlelayout;
    /**
     * loadingLayout covers the content until a detail reply with status 1 arrives; loadingRetry is
     * shown on any failure and re-runs getWenZhengDetail when tapped.
     */
    @BindView(R.id.loading_retry)
    TextView loadingRetry;
    @BindView(R.id.loading_spinkit)
    SpinKitView loadingSpinkit;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.wenzhengdetail_xianchang)
    DrawableCenterTextView wenzhengdetailXianchang;
    @BindView(R.id.wenzhengdetail_woyao)
    DrawableCenterTextView wenzhengdetailWoyao;
    @BindView(R.id.wenzhengdetail_bottomlayout)
    LinearLayout wenzhengdetailBottomlayout;
    /**
     * Starts as the serialized entity from the intent, which may be null, and is replaced by the
     * server copy in getWenZhengDetail. Sharing, the rating check and the news request all read
     * whichever copy is current.
     */
    WenZhengEntity wenZhengEntity;
    /**
     * Read from the intent extra "id", 0 when absent; sent as live_id in every request and used in
     * the detail cache key and the share link.
     */
    int wenzhengId;
    /**
     * 0 means idle, 1 a refresh is running and 2 a load-more is running. The refresh listener
     * moves it off 0, and getNewsList on success or onFinishload on failure sets it back to 0.
     */
    int refreshState = 0;
    /**
     * Paging cursor: the ecNewsid of the last item received, sent as last_newsid. Null asks the
     * server for the first page.
     */
    String lastNewsid;
    /**
     * Holds the cursor as it was before a refresh cleared it, so onFinishload can put it back if
     * that refresh fails.
     */
    String lastNewsidBeforeRefresh;
    NewsAdapter newsAdapter;

    /**
     * Returns false to the base class's translucent-status-bar hook; onCreate configures the
     * status bar itself through StatusBarUtil instead.
     */
    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wenzhengdetail);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this,0,null);

        // When the intent carries an entity, the title, date and image can show before the network
        // reply; when it is null these wait for getWenZhengDetail.
        wenZhengEntity = (WenZhengEntity) getIntent().getSerializableExtra("wenzheng");
        wenzhengId = getIntent().getIntExtra("id", 0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wenzhengdetailVideolayout.getLayoutParams();
        // Height is 9/16 of the width left after the side margins, using integer division. For
        // example, a 1080px screen with no margins gives 1080 * 9 / 16 = 607.
        layoutParams.height = (ScreenUtils.getScreenWidth() - layoutParams.leftMargin - layoutParams.rightMargin) * 9 / 16;
        wenzhengdetailVideolayout.setLayoutParams(layoutParams);

        wenzhengdetailNewsrecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no items; department rows are added later as header views, and news items
        // arrive through setNewData and addData.
        newsAdapter = new NewsAdapter(null, "jdnews", "海螺号");
        wenzhengdetailNewsrecycler.setAdapter(newsAdapter);

        wenzhengdetailRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more starts only from idle. During a refresh it is closed as failed at
                // once, so the two never write the cursor together; if a load-more is already
                // running, nothing happens.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshlayout.finishLoadMore(false);//正在刷新
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh saves and then clears the cursor so getNewsList fetches the first
                // page. A refresh attempted during a load-more is closed as failed.
                if (refreshState == 0) {
                    refreshState = 1;
                    lastNewsidBeforeRefresh = lastNewsid;
                    lastNewsid = null;
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshlayout.finishRefresh(false);//正在加载
                }
            }
        });
        if (wenZhengEntity != null) {
            wenzhengdetailTitle.setText(wenZhengEntity.getTitle());
            // starttime is in seconds. Multiplying by 1000L makes the product a long in
            // milliseconds, so 1500000000 becomes 1500000000000, and the date is formatted as
            // yyyy-MM-dd from the local date fields.
            wenzhengdetailTime.setText(LocalDateTime.fromDateFields(new Date(wenZhengEntity.getStarttime() * 1000L)).toString("yyyy-MM-dd"));
            // A non-empty top guide image wins; otherwise the plain guide image is used. The same
            // choice is made again for the player poster and the share image.
            if (!TextUtils.isEmpty(wenZhengEntity.getGuideimagetop()))
                displayImage(wenZhengEntity.getGuideimagetop(), wenzhengdetailTopImage);
            else
                displayImage(wenZhengEntity.getGuideimage(), wenzhengdetailTopImage);
            // The title overlay shows only when imagewithtitle is exactly 1; any other value hides
            // it.
            wenzhengdetailVideotitlelayout.setVisibility(wenZhengEntity.getImagewithtitle() == 1 ? View.VISIBLE : View.GONE);
        }

        wenzhengdetailPlayer.setOnStateChangedListener(new JzvdStdWenZheng.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                // States other than playing or pause bring the overlay back under the same
                // imagewithtitle rule used in onCreate.
                if (wenzhengdetailVideotitlelayout != null) {
                    // hide the title while playing or paused
                    if (state == Jzvd.STATE_PLAYING || state == Jzvd.STATE_PAUSE)
                        wenzhengdetailVideotitlelayout.setVisibility(View.GONE);
                    else
                        wenzhengdetailVideotitlelayout.setVisibility(wenZhengEntity.getImagewithtitle() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Runs last, so the refresh listener and the adapter already exist when the reply calls
        // autoRefresh and adds header views.
        getWenZhengDetail();
    }

    /**
     * Inflates one header per department, in list order, and adds each above the news list. Each
     * root view gets the department id as its view id, so doPingjia can find that header again. A
     * department already marked as scored gets a locked label. Otherwise the label's click sends
     * logged-out users to LoginActivity, shows a toast when the entity's iscomment is 0, and in
     * all other cases opens PingfenDialog, whose positive button hands the score and comment to
     * doPingjia.
     */
    private void generateDeptHeaderViews(List<WenZhengEntity.DepartInfoBean> departInfo) {
        for (final WenZhengEntity.DepartInfoBean infoBeanss : departInfo) {
            View header = getLayoutInflater().inflate(R.layout.header_wenzheng_detail, null);
            TextView wenzhengdept_deptname = (TextView) header.findViewById(R.id.wenzhengdept_deptname);
            MaterialRatingBar wenzhengdept_xianchangpingfen_ratingbar = (MaterialRatingBar) header.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar);
            TextView wenzhengdept_pingfen = (TextView) header.findViewById(R.id.wenzhengdept_pingfen);
            CircleImageView wenzhengdept_depticon = (CircleImageView) header.findViewById(R.id.wenzhengdept_depticon);

            displayImage(infoBeanss.getLogo(), wenzhengdept_depticon);
            wenzhengdept_deptname.setText(infoBeanss.getDepartname());
            wenzhengdept_xianchangpingfen_ratingbar.setRating(infoBeanss.getScore());
            // Only scored == 1 locks the label as "已评价", greyed and unclickable; any other value
            // leaves it open as "我要评价".
            if (infoBeanss.getScored() == 1) {
                wenzhengdept_pingfen.setText("已评价");
                wenzhengdept_pingfen.setTextColor(getResources().getColor(R.color.text_unselected));
                wenzhengdept_pingfen.setClickable(false);
            } else {
                wenzhengdept_pingfen.setText("我要评价");
                wenzhengdept_pingfen.setTextColor(getResources().getColor(R.color.colorAccent));
                wenzhengdept_pingfen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserUtils.getUser() == null) {
                            ActivityUtils.startActivity(LoginActivity.class);
                        } else {
                            // iscomment is read at click time from the current entity, so it
                            // reflects the server copy once getWenZhengDetail has replaced it.
                            if (wenZhengEntity.getIscomment()==0){
                                ToastUtils.showLong("暂不能评分");
                            }else {
                                new PingfenDialog.Builder(WenZhengDetailActivity.this)
                                        .title("评价")
                                        .setPositiveButtonClickListener(new PingfenDialog.PingfenDialogInterface() {
                                            @Override
                                            public void onClicked(PingfenDialog dialog, float score, String comment) {
                                                dialog.dismiss();
                                                doPingjia(infoBeanss, score, comment);
                                            }
                                        })
                                        .setNegativeButtonClickListener(new PingfenDialog.PingfenDialogInterface() {
                                            @Override
                                            public void onClicked(PingfenDialog dialog, float score, String comment) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        }
                    }
                });
            }
            // The department id is the lookup key used by doPingjia's findViewById. If two
            // departments share an id, the first matching header in the tree is the one updated.
            header.setId(infoBeanss.getId());
            newsAdapter.addHeaderView(header);
        }
    }

    /**
     * Back goes through onBackPressed so the player can handle it first. Share passes a null
     * platform so the full chooser opens. The other two buttons start XianChangActivity and
     * BaoliaoActivity with no extras.
     */
    @OnClick({R.id.wenzhengdetail_back, R.id.wenzhengdetail_share, R.id.wenzhengdetail_xianchang, R.id.wenzhengdetail_woyao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wenzhengdetail_back:
                onBackPressed();
                break;
            case R.id.wenzhengdetail_share:
                showShare(null);
                break;
            case R.id.wenzhengdetail_xianchang:
                ActivityUtils.startActivity(XianChangActivity.class);
                break;
            case R.id.wenzhengdetail_woyao:
                ActivityUtils.startActivity(BaoliaoActivity.class);
                break;
        }
    }

    /**
     * Does nothing until an entity is known. A null platform leaves the choice to the share panel,
     * while a non-null name is passed to setPlatform. The title and text are both the entity
     * title, and the image follows the same top-image-first rule as the header.
     */
    @JavascriptInterface
    public void showShare(String platform) {
        if (wenZhengEntity == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // The link carries only wenzhengId; for id 42 it ends in live_id=42, and it is used both
        // as the title link and as the shared url.
        String url = "http://api.newsapp.example/ytnews/index/politics/liveDetail?live_id=" + wenzhengId;

        // 设置分享内容的回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(wenZhengEntity.getTitle());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(wenZhengEntity.getTitle());
        oks.setImageUrl(TextUtils.isEmpty(wenZhengEntity.getGuideimagetop())?wenZhengEntity.getGuideimage():wenZhengEntity.getGuideimagetop());
        oks.setUrl(url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 改写分享的内容
     */
    class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        /**
         * Only the WeChat friends platform is changed, to the web page share type so the url above
         * is what gets shared; every other platform keeps the parameters set in showShare.
         */
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (Wechat.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        }
    }

    /**
     * Sends an analytics event with live_id, then requests the detail with the auth and refresh
     * token headers; uid is null for a logged-out user. REQUEST_FAILED_READ_CACHE tries the
     * network first and falls back to the copy stored under wenzheng_detail_ plus the id when the
     * request fails. The request runs on the io scheduler, and its results are handled on the main
     * thread.
     */
    private void getWenZhengDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("live_id", String.valueOf(wenzhengId));
        MobclickAgent.onEvent(this, "wenzheng", map);
        OkGo.<BaseResponse<WenZhengEntity>>get("https://api.newsapp.example/ytnews/V15/Politics/getLiveDetail")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .params("live_id", wenzhengId)
                .cacheKey("wenzheng_detail_" + wenzhengId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<WenZhengEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<WenZhengEntity>>())
                .compose(this.<BaseResponse<WenZhengEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<WenZhengEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Hides the retry text as each attempt starts, so after a retry tap only
                        // the loading layout shows until the reply.
                        loadingRetry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseResponse<WenZhengEntity> baseResponse) {
                        // Only status 1 counts as success. Any other status shows retry and leaves
                        // loadingLayout covering the screen, the same as a network error.
                        if (baseResponse.status == 1) {
                            loadingLayout.setVisibility(View.GONE);
                            // The title, date and image are set again from the server copy because
                            // the intent copy may have been null or out of date.
                            wenZhengEntity = baseResponse.data;
                            wenzhengdetailTitle.setText(wenZhengEntity.getTitle());
                            wenzhengdetailTime.setText(LocalDateTime.fromDateFields(new Date(wenZhengEntity.getStarttime() * 1000L)).toString("yyyy-MM-dd"));
                            if (!TextUtils.isEmpty(wenZhengEntity.getGuideimagetop()))
                                displayImage(wenZhengEntity.getGuideimagetop(), wenzhengdetailTopImage);
                            else
                                displayImage(wenZhengEntity.getGuideimage(), wenzhengdetailTopImage);
                            // With a channel id, autoRefresh fires onRefresh, which starts
                            // getNewsList. Without one, both gestures are turned off, so
                            // getNewsList, which sends the channel id, never runs.
                            if (!TextUtils.isEmpty(wenZhengEntity.getChannelid())) {
                                wenzhengdetailRefreshlayout.autoRefresh();
                            } else {
                                wenzhengdetailRefreshlayout.setEnableLoadMore(false);
                                wenzhengdetailRefreshlayout.setEnableRefresh(false);
                            }

                            wenzhengdetailVideotitlelayout.setVisibility(wenZhengEntity.getImagewithtitle() == 1 ? View.VISIBLE : View.GONE);
                            // An empty video url keeps the still image. Otherwise the player
                            // replaces it, hides its own back button and battery indicator,
                            // receives the url with an empty title, and shows the header image as
                            // its poster.
                            if (TextUtils.isEmpty(wenZhengEntity.getVideo())) {
                                wenzhengdetailPlayer.setVisibility(View.GONE);
                                wenzhengdetailTopImage.setVisibility(View.VISIBLE);
                            } else {
                                wenzhengdetailPlayer.setVisibility(View.VISIBLE);
                                wenzhengdetailTopImage.setVisibility(View.GONE);
                                wenzhengdetailPlayer.backButton.setVisibility(View.GONE);
                                wenzhengdetailPlayer.batteryLevel.setVisibility(View.GONE);
                                wenzhengdetailPlayer
                                        .setUp(
                                                wenZhengEntity.getVideo(), "", 0);
                                if (!TextUtils.isEmpty(wenZhengEntity.getGuideimagetop()))
                                    displayImage(wenZhengEntity.getGuideimagetop(), wenzhengdetailPlayer.posterImageView);
                                else
                                    displayImage(wenZhengEntity.getGuideimage(), wenzhengdetailPlayer.posterImageView);
                            }

                            // Runs after the entity is replaced, so the headers and their click
                            // handlers read the server copy's departInfo.
                            generateDeptHeaderViews(wenZhengEntity.getDepartInfo());

                        } else {
                            // A new click listener replaces any earlier one, so each tap starts
                            // exactly one new detail request.
                            loadingRetry.setVisibility(View.VISIBLE);
                            loadingRetry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getWenZhengDetail();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Takes the same retry path as a reply with a status other than 1.
                        loadingRetry.setVisibility(View.VISIBLE);
                        loadingRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getWenZhengDetail();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Submits a rating of type depart with the score, comment, the department id as pid, live_id
     * and uid, never using the cache. The progress HUD shows from subscribe until a reply or an
     * error. On status 1 it finds the header by department id, shows the score returned by the
     * server rather than the one entered, and locks the label. It then marks both the passed bean
     * and the bean with the same id in the entity's departInfo as scored, so the model matches the
     * view.
     */
    private void doPingjia(final WenZhengEntity.DepartInfoBean infoBeanss, float score, String comment) {
        OkGo.<BaseResponse<Pingfen>>get("https://api.newsapp.example/ytnews/V15/Score/doScore")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("score", score)
                .params("comment", comment)
                .params("pid", infoBeanss.getId())
                .params("live_id", wenzhengId)
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .params("type", "depart")
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<Pingfen>>() {
                })
                .adapt(new ObservableBody<BaseResponse<Pingfen>>())
                .compose(this.<BaseResponse<Pingfen>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Pingfen>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(BaseResponse<Pingfen> entityBaseResponse) {
                        dismissProgressHUD();
                        if (entityBaseResponse.status == 1) {
                            ToastUtils.showLong("评价成功！");
                            // getHeaderLayout holds every department header. If no view with this
                            // id is found, the view and the model are left unchanged, but the
                            // success toast has already shown.
                            View header = newsAdapter.getHeaderLayout().findViewById(infoBeanss.getId());
                            if (header != null) {
                                MaterialRatingBar wenzhengdept_xianchangpingfen_ratingbar = (MaterialRatingBar) header.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar);
                                wenzhengdept_xianchangpingfen_ratingbar.setRating(entityBaseResponse.data.getScore());
                                TextView wenzhengdept_pingfen = (TextView) header.findViewById(R.id.wenzhengdept_pingfen);
                                wenzhengdept_pingfen.setText("已评价");
                                wenzhengdept_pingfen.setTextColor(getResources().getColor(R.color.text_unselected));
                                wenzhengdept_pingfen.setClickable(false);
                                infoBeanss.setScored(1);
                                infoBeanss.setScore(entityBaseResponse.data.getScore());

                                // Matches by id and stops at the first match. When infoBeanss is
                                // that same list entry, this simply repeats the writes above.
                                for (WenZhengEntity.DepartInfoBean departInfoBean : wenZhengEntity.getDepartInfo()) {
                                    if (departInfoBean.getId() == infoBeanss.getId()) {
                                        departInfoBean.setScore(entityBaseResponse.data.getScore());
                                        departInfoBean.setScored(1);
                                        break;
                                    }
                                }
                            }
                        } else
                            ToastUtils.showLong(entityBaseResponse.info);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        // Any failure shows a generic network toast and leaves the label
                        // clickable, so the user can rate again.
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests 20 items of news type 0 for the entity's channel, starting after lastNewsid, or
     * from the first page when it is null. uid is an empty string when logged out. The cache key
     * includes the cursor: channel 7 with a null cursor gives jdnews_7_null, so each page is
     * cached separately and served when its own request fails. refreshState decides whether the
     * reply replaces the list or is appended to it.
     */
    private void getNewsList() {
        OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.newsapp.example/ytnews/V15/News/getNews")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid", wenZhengEntity.getChannelid())
                .params("last_newsid", lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheKey("jdnews_" + wenZhengEntity.getChannelid() + "_" + lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>() {
                })
                .adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>())
                .compose(this.<BaseResponse<NewsBaseResponse>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResponse<NewsBaseResponse> newsBaseResponse) {
                        if (newsBaseResponse.status == 1) {
                            // A refresh replaces the whole list and closes the refresh as
                            // successful.
                            if (refreshState == 1) {
                                wenzhengdetailRefreshlayout.finishRefresh(true);//正在刷新
                                newsAdapter.setNewData(newsBaseResponse.data == null ? null : newsBaseResponse.data.getNews());
                            } else if (refreshState == 2) {
                                // No data or fewer than 20 items means the end was reached, so
                                // load-more is closed with no more data. For example, 13 items
                                // ends paging, while exactly 20 keeps it open even if no more
                                // follow.
                                if (newsBaseResponse.data == null || newsBaseResponse.data.getNews().size() < 20) {
                                    wenzhengdetailRefreshlayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    wenzhengdetailRefreshlayout.finishLoadMore(true);
                                }
                                //正在加载
                                if (newsBaseResponse.data != null) {
                                    newsAdapter.addData(newsBaseResponse.data.getNews());
                                }
                            }
                            // The cursor moves only when items arrived, so an empty page leaves it
                            // where it was.
                            if (newsBaseResponse.data != null && newsBaseResponse.data.getNews().size() > 0) {
                                lastNewsid = newsBaseResponse.data.getNews().get(newsBaseResponse.data.getNews().size() - 1).getEcNewsid();
                            }
                            refreshState = 0;
                        } else {
                            // A reply with a status other than 1 is handled like a network error:
                            // the running gesture is closed as failed.
                            onFinishload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(getString(R.string.network_error));
                        onFinishload();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Closes whichever gesture is running as failed and returns to idle. A failed refresh restores
     * the cursor saved before it was cleared, so a later load-more continues after the list still
     * on screen; a failed load-more leaves the cursor unchanged.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            wenzhengdetailRefreshlayout.finishRefresh(false);//正在刷新
            lastNewsid = lastNewsidBeforeRefresh;
        } else if (refreshState == 2) {
            wenzhengdetailRefreshlayout.finishLoadMore(false);//正在加载
        }
        refreshState = 0;
    }

    /**
     * Glide loads the url with no_picture as both placeholder and error image and center-crops it.
     * It uses the application context, so the load is not tied to this activity's lifecycle.
     */
    @Override
    public void displayImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)//加载成功之前占位图
                .error(R.mipmap.no_picture)//加载错误之后的错误图
                .centerCrop();
        Glide.with(getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same options as the url variant, for a drawable resource id.
     */
    @Override
    public void displayImage(int id, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)//加载成功之前占位图
                .error(R.mipmap.no_picture)//加载错误之后的错误图
                .centerCrop();
        Glide.with(getApplicationContext())
                .load(id)
                .apply(options)
                .into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback that goOnPlayOnPause paused when the screen left the foreground.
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
        // Releases every player so none keeps playing after this screen is gone.
        Jzvd.releaseAllVideos();

    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example by leaving
        // fullscreen; only otherwise does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


}
