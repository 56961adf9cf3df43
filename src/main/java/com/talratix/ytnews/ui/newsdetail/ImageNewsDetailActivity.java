/*
 * Shows a news item made of pictures. It takes the item id and channel type from the intent
 * extras, from a link's query, or from a restored MobLink scene, and fetches the item from the
 * server. It then builds one zoomable image view per picture and pages through them while showing
 * each picture's caption and position. The bottom bar lets the user admire, favourite or
 * unfavourite, comment on and share the item. Each action that needs an access token runs at once
 * with a cached token, or hands a bundle to AccessTokenUtils. The same handler methods are
 * EventBus subscribers, so they can also receive those actions as events, and each one ignores
 * events for a different item. Every request runs on the IO scheduler, delivers its results on the
 * main thread and is disposed when the activity is destroyed.
 */
package com.talratix.ytnews.ui.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.FavorEntity;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.AdmireChangedEvent;
import com.talratix.ytnews.event.FavorChangedEvent;
import com.talratix.ytnews.event.NewsDetailActivityCancelFavorEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoAdmireEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoCommentEvent;
import com.talratix.ytnews.event.NewsDetailActivityDoFavorEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.comment.NewsCommentActivity;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.photopicker.widget.TouchImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageNewsDetailActivity extends BaseActivity implements SceneRestorable {
    @BindView(R.id.news_detail_back)
    ImageView newsDetailBack;
    @BindView(R.id.news_detail_comment)
    RoundTextView newsDetailComment;
    @BindView(R.id.news_detail_plcount)
    TextView newsDetailPlcount;
    @BindView(R.id.news_detail_pl)
    ImageView newsDetailPl;
    @BindView(R.id.news_detail_dzcount)
    TextView newsDetailDzcount;
    @BindView(R.id.news_detail_dz)
    ImageView newsDetailDz;
    @BindView(R.id.news_detail_sc)
    ImageView newsDetailSc;
    @BindView(R.id.news_detail_fx)
    ImageView newsDetailFx;
    @BindView(R.id.imagenews_description)
    TextView imagenewsDescription;
    @BindView(R.id.imagenews_bottomlayout)
    RelativeLayout imagenewsBottomlayout;
    @BindView(R.id.imagenews_title)
    TextView imagenewsTitle;
    @BindView(R.id.imagenews_count)
    TextView imagenewsCount;
    @BindView(R.id.news_detail_bottomlayout)
    LinearLayout newsDetailBottomlayout;
    @BindView(R.id.news_detail_dzlayout)
    RelativeLayout newsDetailDzlayout;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.loading_spinkit)
    SpinKitView loadingSpinkit;
    @BindView(R.id.loading_retry)
    TextView loadingRetry;
    @BindView(R.id.imagenews_imageviewpager)
    ViewPager imageViewPager;


    /**
     * Stays null until the first successful load in getNewsContent. Every EventBus handler checks
     * it first, because events can arrive before the item is loaded. Its favor field is "0" when
     * the item is not favourited; otherwise it holds the id that cancelFavor sends back to the
     * server.
     */
    News newsDetail;

    /**
     * The link id from MobLink.getMobID. When it is set, showShare appends it to the shared URL.
     */
    String mobID = null;
    /**
     * Can be replaced after creation by onReturnSceneData. Both fields are read again by the next
     * getNewsContent call and by getMobId.
     */
    String newsid = null;
    String channeltype = null;

    /**
     * Created again on each showCommentPopup call. sendComment dismisses it after a successful
     * post.
     */
    PopupWindow popWindow;
    /**
     * Filled once by initViewPager, in the same order as the item's image list.
     * ImageViewPagerAdapter hands out these same instances, so a page index is also an index into
     * the image list.
     */
    List<TouchImageView> imageViews;
    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent window format is set before the content view is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_imagenews);
        // Registration must come before any request starts, so that events posted by
        // AccessTokenUtils reach this activity. It is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The status bar is painted opaque black with zero alpha, to match the dark gallery.
        StatusBarUtil.setColor(this,0xff000000,0);
        StatusBarUtil.setDarkMode(this);
        newsid = getIntent().getStringExtra("newsid");
        channeltype = getIntent().getStringExtra("channeltype");
        // An "xgscheme" link's query parameters replace the intent extras; without a scheme the
        // extras alone load the item. With "ytnews", no request is made here;
        // onReturnSceneData can start one.
        if (getIntent().getScheme()!=null && !getIntent().getScheme().equals("ytnews")){
            if (getIntent().getScheme().equals("xgscheme")){
                Uri uri = getIntent().getData();
                if (uri!=null){
                    newsid = uri.getQueryParameter("newsid");
                    channeltype = uri.getQueryParameter("channeltype");
                }
                getNewsContent();
            }
        } else if (getIntent().getScheme() == null) {
            getNewsContent();
        }
    }

    /**
     * Fetches the item, fills the bottom bar from it and builds the pager. On a failed or rejected
     * request it turns the loading layout into a retry button that calls this method again.
     */
    private void getNewsContent(){
        // Without an id no request is made, and the retry text is set to an error message instead.
        if (newsid==null) {
            loadingRetry.setText("服务器异常，未找到该新闻");
            return;
        }
        String url = null;
        // Only the exact channel type "northnews" selects the other endpoint. A null or any other
        // value uses the general news endpoint.
        if ("northnews".equals(channeltype)){
            url = "https://api.newsportal.example/ytnews/V15/North/getNewsInfo";
        }else {
            url = "https://api.newsportal.example/ytnews/V15/News/getNewsInfo";
        }
        // uid is sent as null for a guest, so the favourite and admire state only matches a
        // signed-in user. The cache key is per item: with REQUEST_FAILED_READ_CACHE a failed
        // network request falls back to the last cached response for the same newsid.
        OkGo.<BaseResponse<News>>get(url)
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("newsid",newsid)
                .params("uid",UserUtils.getUser()==null?null:UserUtils.getUser().getUid())
                .cacheKey("newsinfoid_" + newsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<News>>(){})
                .adapt(new ObservableBody<BaseResponse<News>>())
                .compose(this.<BaseResponse<News>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<News>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(BaseResponse<News> response) {
                        // Status 1 is the only success. Any other status takes the same retry path
                        // as a transport error.
                        if (response.status==1){
                            newsDetail = response.data;
                            // The id is copied onto the item because every later handler compares
                            // event ids against newsDetail.getNewsId().
                            newsDetail.setNewsId(newsid);
                            // A favor value of "0" shows the empty favourite icon. Any other value
                            // is the favourite record id and shows the filled icon.
                            if (newsDetail.getFavor().equals("0")){
                                newsDetailSc.setImageResource(R.mipmap.scc);
                            }else {
                                newsDetailSc.setImageResource(R.mipmap.scc_s);
                            }
                            newsDetailPlcount.setText(newsDetail.getCommentCountString());
                            // The comment count label is hidden at zero, and the admire count
                            // label below follows the same rule.
                            newsDetailPlcount.setVisibility(newsDetail.getCommentCount()>0?View.VISIBLE:View.GONE);
                            newsDetailDzcount.setText(newsDetail.getAdmireCountString());
                            newsDetailDzcount.setVisibility(newsDetail.getAdmire()>0?View.VISIBLE:View.GONE);
                            newsDetailDz.setImageResource(newsDetail.getAdmired()==1?R.mipmap.admire_s:R.mipmap.admire);
                            loadingLayout.setVisibility(View.GONE);
                            initViewPager();
                        }else {
                            loadingSpinkit.setVisibility(View.INVISIBLE);
                            loadingRetry.setVisibility(View.VISIBLE);
                            // The layout becomes clickable only while a retry is offered. The
                            // click clears that flag and hides the retry text before refetching,
                            // so a second tap cannot start a parallel request.
                            loadingLayout.setClickable(true);
                            loadingLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadingLayout.setClickable(false);
                                    loadingRetry.setVisibility(View.INVISIBLE);
                                    getNewsContent();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadingSpinkit.setVisibility(View.INVISIBLE);
                        loadingRetry.setVisibility(View.VISIBLE);
                        loadingLayout.setClickable(true);
                        loadingLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingLayout.setClickable(false);
                                loadingRetry.setVisibility(View.INVISIBLE);
                                getNewsContent();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one TouchImageView per image, in list order, and loads each URL through displayImage.
     * Tapping any picture toggles the caption panel between shown and gone.
     */
    private void initViewPager(){
        imageViews = new ArrayList<>();
        for (News.Img img : newsDetail.getImgs()) {
            TouchImageView touchImageView = new TouchImageView(this);
            touchImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            displayImage(img.getImgUrl(),touchImageView);
            touchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imagenewsBottomlayout.setVisibility(imagenewsBottomlayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                }
            });
            imageViews.add(touchImageView);
        }
        // The page listener keeps the caption in step with swipes. The direct setDiscription(0)
        // call fills it for the first page, because onPageSelected is not fired for the initial
        // page.
        imageViewPager.setAdapter(new ImageViewPagerAdapter());
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setDiscription(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setDiscription(0);
    }

    /**
     * Shows the item title, the selected picture's own abstract, and a one-based counter. For
     * example, index 2 of a five-image item shows "3/5".
     */
    private void setDiscription(int index){
        News.Img img = newsDetail.getImgs().get(index);
        imagenewsTitle.setText(newsDetail.getTitle());
        imagenewsDescription.setText(img.getAbs());
        imagenewsCount.setText((index+1)+"/"+newsDetail.getImgs().size());

    }

    /**
     * MobLink calls this when the activity is opened from a link. It reads back the "newsid" and
     * "channeltype" params that getMobId stored in the scene, then loads that item.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene==null || scene.params == null) return;
        String id = null;
        if (scene.params.containsKey("newsid")){
            // Param values are untyped objects and are turned into strings with String.valueOf. A
            // null value would become the text "null", which is not empty, so it would still be
            // used.
            id = String.valueOf(scene.params.get("newsid"));
        }
        // A missing or empty id leaves the current item alone. The channel type is only replaced
        // when the scene carries one; otherwise the earlier value is kept.
        if (!TextUtils.isEmpty(id)) {
            newsid = id;
            if (scene.params.get("channeltype") != null){
                channeltype = String.valueOf(scene.params.get("channeltype"));
            }
            getNewsContent();
        }
    }

    /**
     * A single handler serves the six bar controls. The admire, favourite and comment-list
     * branches all read newsDetail, so they rely on the item having loaded.
     */
    @OnClick({R.id.news_detail_back, R.id.news_detail_comment, R.id.news_detail_dzlayout, R.id.news_detail_sc,R.id.news_detail_pllayout, R.id.news_detail_fx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                onBackPressed();
                break;
            case R.id.news_detail_comment:
                showCommentPopup();
                break;
            case R.id.news_detail_dzlayout:
                // A second admire is refused on the client side with a toast, so the toggle in
                // doAdmire is only reached from here when the item is not yet admired.
                if (newsDetail.getAdmired()==1){
                    ToastUtils.showLong("已点赞！");
                }else {
                    if (UserUtils.getUser() == null) {
                        ActivityUtils.startActivity(LoginActivity.class);
                    } else {
                        // The bundle carries the item id, this activity's class name and an
                        // interface name equal to the event class's simple name. When no token is
                        // cached, AccessTokenUtils gets the same name and bundle, so the action
                        // can be carried out later through the matching subscriber.
                        String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid",newsDetail.getNewsId());
                        bundle.putString("classname",getLocalClassName());
                        bundle.putString("interface","NewsDetailActivityDoAdmireEvent");
                        if (accessToken!=null){
                            NewsDetailActivityDoAdmireEvent event = new NewsDetailActivityDoAdmireEvent();
                            event.setAccessToken(accessToken);
                            event.setBundle(bundle);
                            doAdmire(event);
                        }else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoAdmireEvent",bundle);
                        }
                    }
                }
                break;
            case R.id.news_detail_sc:
                if (UserUtils.getUser() == null) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid",newsDetail.getNewsId());
                    bundle.putString("classname",getLocalClassName());
                    bundle.putString("interface","NewsDetailActivityDoFavorEvent");
                    // The favor field decides the direction. "0" leads to doFavor; any other value
                    // leads to cancelFavor, which sends that value as the favourite record id.
                    if (newsDetail.getFavor().equals("0")){
                        if (accessToken!=null){
                            NewsDetailActivityDoFavorEvent event = new NewsDetailActivityDoFavorEvent();
                            event.setAccessToken(accessToken);
                            event.setBundle(bundle);
                            doFavor(event);
                        }else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoFavorEvent",bundle);
                        }
                    }else {
                        if (accessToken!=null){
                            NewsDetailActivityCancelFavorEvent event = new NewsDetailActivityCancelFavorEvent();
                            event.setAccessToken(accessToken);
                            event.setBundle(bundle);
                            cancelFavor(event);
                        }else {
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityCancelFavorEvent",bundle);
                        }
                    }
                }
                break;
            // Sharing always starts by asking MobLink for a link id. getMobId then opens the share
            // sheet, whether or not the id was obtained.
            case R.id.news_detail_fx:
                getMobId();
                break;
            case R.id.news_detail_pllayout:
                // These extras are the same ones sendComment uses to open the comment list after a
                // successful post.
                Intent intent = new Intent(this, NewsCommentActivity.class);
                intent.putExtra("newsid",newsid);
                intent.putExtra("newstitle",newsDetail.getTitle());
                intent.putExtra("newstype",60000);
                intent.putExtra("webUrl",newsDetail.getWebUrl());
                intent.putExtra("channeltype",channeltype);
                startActivity(intent);
                break;
        }
    }

    /**
     * Toggles the admire state on the server and mirrors the result locally. Other screens learn
     * of the new count and state through AdmireChangedEvent. Events for another item, or that
     * arrive before any item is loaded, are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doAdmire(NewsDetailActivityDoAdmireEvent event){
        if (newsDetail==null || !event.getBundle().getString("newsid").equals(newsDetail.getNewsId())){return;}
        UserEntity user = UserUtils.getUser();
        if (user==null){
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        OkGo.<SimpleResponse>get("https://api.newsportal.example/ytnews/V15/Ucenter/doAdmire")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("access_token",event.getAccessToken())
                .params("uid",user.getUid())
                .params("itemid",newsDetail.getNewsId())
                .params("itemtype","jdnews")
                .converter(new JsonConvert<SimpleResponse>(){})
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD(null);
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status==1){
                            dismissProgressHUD();
                            // The count moves first, based on the old state, and then the flag
                            // flips. For example, admired 0 with a count of 5 becomes a count of 6
                            // and |0-1| = 1. Admired 1 with a count of 5 becomes 4 and |1-1| = 0.
                            newsDetail.setAdmire(newsDetail.getAdmired()==1?newsDetail.getAdmire()-1:newsDetail.getAdmire()+1);
                            newsDetail.setAdmired(Math.abs(newsDetail.getAdmired()-1));
                            newsDetailDzcount.setText(newsDetail.getAdmireCountString());
                            newsDetailDzcount.setVisibility(newsDetail.getAdmire()>0?View.VISIBLE:View.GONE);
                            newsDetailDz.setImageResource(newsDetail.getAdmired()==1?R.mipmap.admire_s:R.mipmap.admire);
                            EventBus.getDefault().post(new AdmireChangedEvent(newsDetail.getNewsId(),"jdnews",newsDetail.getAdmire(),newsDetail.getAdmired()));
                        }else if (response.status == -10000){
                            dismissProgressHUD();
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoAdmireEvent",event.getBundle());
                        }else {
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
     * Adds the item to the user's favourites. The server returns a record id, which is stored in
     * favor so that a later cancel can name that record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFavor(NewsDetailActivityDoFavorEvent event){
        if (newsDetail==null || !event.getBundle().getString("newsid").equals(newsDetail.getNewsId())){return;}
        // The body text is cleared on the in-memory item before it is serialised into the ext
        // param below. Gson skips null fields by default, so the body is not sent. The change
        // remains on newsDetail afterwards.
        newsDetail.setContent(null);
        UserEntity user = UserUtils.getUser();
        if (user==null){
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        OkGo.<BaseResponse<FavorEntity>>post("https://api.newsportal.example/ytnews/V15/Ucenter/doFavor")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("access_token",event.getAccessToken())
                .params("uid",user.getUid())
                .params("favorid",newsDetail.getNewsId())
                .params("favortitle",newsDetail.getTitle())
                .params("type","jdnews")
                .params("ext",new Gson().toJson(newsDetail))
                .converter(new JsonConvert<BaseResponse<FavorEntity>>(){})
                .adapt(new ObservableBody<BaseResponse<FavorEntity>>())
                .compose(this.<BaseResponse<FavorEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<FavorEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("收藏中...");
                    }

                    @Override
                    public void onNext(BaseResponse<FavorEntity> response) {
                        if (response.status==1){
                            dismissProgressHUD();
                            // The scalar in the reply becomes the new favor value, and with it the
                            // id that cancelFavor will send.
                            newsDetail.setFavor(response.data.getScalar());
                            newsDetailSc.setImageResource(R.mipmap.scc_s);
                            EventBus.getDefault().post(new FavorChangedEvent());
                        }else if (response.status == -10000){
                            // On this branch the progress HUD is left showing while a new token is
                            // requested.
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoFavorEvent",event.getBundle());
                        }else {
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
     * Removes the favourite record whose id is held in favor. On success it resets favor to "0",
     * so the next tap on the icon favourites again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelFavor(NewsDetailActivityCancelFavorEvent event){
        if (newsDetail==null || !event.getBundle().getString("newsid").equals(newsDetail.getNewsId())){return;}
        if (UserUtils.getUser()==null){
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        // This request sends only the record id and the token, without the auth headers or uid
        // that the other calls add.
        OkGo.<SimpleResponse>get("https://api.newsportal.example/ytnews/V15/Ucenter/favorCancel")
                .params("id",newsDetail.getFavor())
                .params("access_token",event.getAccessToken())
                .converter(new JsonConvert<SimpleResponse>(){})
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("取消收藏...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status==1){
                            dismissProgressHUD();
                            newsDetail.setFavor("0");
                            newsDetailSc.setImageResource(R.mipmap.scc);
                            EventBus.getDefault().post(new FavorChangedEvent());
                        }else if (response.status == -10000){
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityCancelFavorEvent",event.getBundle());
                        }else {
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
     * Opens the ShareSDK one-key share sheet for the loaded item. A null platform lets the user
     * pick one; a non-null name preselects it. The annotation also exposes the method to a
     * JavaScript bridge.
     */
    @JavascriptInterface
    public void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        //指定分享的平台
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(newsDetail.getTitle());
        // The link id, once obtained, goes into the shared link, so opening it restores this item.
        String url = newsDetail.getWebUrl();
        if (!TextUtils.isEmpty(mobID) && url != null) {
            // The id is joined with "&" when the URL already has a query and with "?" otherwise.
            // Both the title link and the content link get the same URL. With no id, or no web
            // URL, the URL is passed on unchanged.
            url = url + (url.contains("?") ? "&" : "?") + "mobId=" + mobID;
        }
        oks.setTitleUrl(url);
        // Empty fields fall back: a missing abstract uses the title, and a missing guide image
        // uses the logo URL from resources.
        oks.setText(TextUtils.isEmpty(newsDetail.getAbs())?newsDetail.getTitle():newsDetail.getAbs());
        oks.setImageUrl(TextUtils.isEmpty(newsDetail.getGuideImage())?getString(R.string.logo_url):newsDetail.getGuideImage());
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
     * For a signed-in user it opens a bottom comment box above the keyboard; a guest is sent to
     * the login screen. Submitting builds a bundle with the text and item data, then either calls
     * sendComment with a cached token or asks AccessTokenUtils for one.
     */
    private void showCommentPopup(){
        if (UserUtils.getUser()!=null) {
            View view = getLayoutInflater().inflate(R.layout.popup_comment, null);
            EditText editText = (EditText) view.findViewById(R.id.editText);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView sure = (TextView) view.findViewById(R.id.sure);
            editText.requestFocus();
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // The popup is made focusable so the EditText can take input. The empty BitmapDrawable
            // background lets a focusable PopupWindow close on an outside touch or the back key.
            popWindow.setFocusable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            // ADJUST_RESIZE keeps the popup above the soft keyboard. The toggleSoftInput call
            // after showing opens the keyboard without a tap on the field.
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.showAtLocation(newsDetailBottomlayout, Gravity.BOTTOM, 0, 0);
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blank input is rejected with a toast, and the popup stays open so the user
                    // can keep typing.
                    if (TextUtils.isEmpty(editText.getText())) {
                        ToastUtils.showLong("请输入评论内容");
                        return;
                    }
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    // The content and title travel in the bundle, so a retry after a token request
                    // posts the same text even if the popup has changed.
                    bundle.putString("content", editText.getText().toString());
                    bundle.putString("newsid",newsDetail.getNewsId());
                    bundle.putString("title",newsDetail.getTitle());
                    bundle.putString("classname",ImageNewsDetailActivity.this.getLocalClassName());
                    bundle.putString("interface", "NewsDetailActivityDoCommentEvent");
                    if (accessToken!=null){
                        NewsDetailActivityDoCommentEvent event = new NewsDetailActivityDoCommentEvent();
                        event.setAccessToken(accessToken);
                        event.setBundle(bundle);
                        sendComment(event);
                    }else {
                        AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoCommentEvent",bundle);
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });
        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Posts a top-level comment (the parent id is null) with the text and title taken from the
     * event bundle. On success it closes the popup and opens the comment list for this item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComment(NewsDetailActivityDoCommentEvent event){
        if (newsDetail==null || !event.getBundle().getString("newsid").equals(newsDetail.getNewsId()))return;
        UserEntity user = UserUtils.getUser();

        OkGo.<SimpleResponse>get("https://api.newsportal.example/ytnews/V15/Comment/doComment")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("access_token", event.getAccessToken())
                .params("uid", user.getUid())
                .params("itemid", newsid)
                .params("newstype", 60000)
                .params("itemtype", "jdnews")
                .params("parentid", (String) null)
                .params("content", event.getBundle().getString("content"))
                .params("title", event.getBundle().getString("title"))
                .converter(new JsonConvert<SimpleResponse>() {})
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        // The popup is dismissed only on success. An error or a token retry leaves
                        // the typed text in place.
                        if (response.status == 1) {
                            dismissProgressHUD();
                            ToastUtils.showLong("评论成功");
                            popWindow.dismiss();
                            Intent intent = new Intent(ImageNewsDetailActivity.this, NewsCommentActivity.class);
                            intent.putExtra("newsid",newsid);
                            intent.putExtra("newstitle",newsDetail.getTitle());
                            intent.putExtra("newstype",60000);
                            intent.putExtra("webUrl",newsDetail.getWebUrl());
                            intent.putExtra("channeltype",channeltype);
                            startActivity(intent);
                        } else if (response.status == -10000) {
                            dismissProgressHUD();
                            AccessTokenUtils.getInstance().requestAccessToken("NewsDetailActivityDoCommentEvent",event.getBundle());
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

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When this screen was opened from a link with no main screen underneath, the main screen
        // is started first, so leaving this one does not exit the app.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            ActivityUtils.startActivity(MainActivity.class);
        }
        finish();
    }

    @JavascriptInterface
    public void getMobId(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("newsid",newsid);
                hashMap.put("channeltype",channeltype);
                Scene scene = new Scene();
                scene.path = "/imagenews/detail";
                scene.params = hashMap;
                MobLink.getMobID(scene, new ActionListener<String>() {
                    @Override
                    public void onResult(String t) {
                        mobID = t;
                        // Success stores the id for showShare. An error shares anyway, with
                        // whatever mobID already holds, which may still be null.
                        showShare(null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showShare(null);
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. MobLink.updateNewIntent passes it on,
        // so a link opened while this activity is running can still reach onReturnSceneData.
        setIntent(intent);
        MobLink.updateNewIntent(intent, this);
    }

    /**
     * Serves the prebuilt imageViews list rather than creating views on demand. Each page's key
     * object is the view itself, which is why isViewFromObject can compare by identity.
     */
    class ImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is attached when the pager needs the page. destroyItem only detaches
            // it, so the same instance can be added again later, together with the image already
            // loaded into it.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
