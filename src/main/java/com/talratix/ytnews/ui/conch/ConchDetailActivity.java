/*
 * Shows one subscribable channel, chosen by the "conchId" intent extra, as a news list whose
 * header holds its logo, name, summary, subscriber count and a subscribe button. onCreate starts
 * getBlogDetail. When that succeeds it fills conchEntity, redraws the header and calls
 * autoRefresh, whose onRefresh runs getNewsList; that request needs the channel id from
 * conchEntity. refreshState stops pull-to-refresh and load-more from running at once, and
 * lastNewsid is the paging cursor between pages. List scrolling and header dragging share mOffset
 * and mScrollY to fade the toolbar and move the parallax image, and subscription changes go out
 * and come in through EventBus.
 */
package com.talratix.ytnews.ui.conch;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BlogDetailEntity;
import com.talratix.ytnews.entity.NewsBaseResponse;
import com.talratix.ytnews.event.BlogSubEvent;
import com.talratix.ytnews.event.NewsBlogSubEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.news.NewsAdapter;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ButterKnife-bound fields below are assigned by the generated binding class.
 */
public class ConchDetailActivity extends BaseActivity {

    @BindView(R.id.conch_detail_buttonbar)
    ButtonBarLayout conchDetailButtonbar;
    @BindView(R.id.conch_detail_recycler)
    RecyclerView conchDetailRecycler;
    @BindView(R.id.conch_detail_refreshlayout)
    SmartRefreshLayout conchDetailRefreshlayout;
    @BindView(R.id.conch_detail_icon_small)
    CircleImageView conchDetailIconSmall;
    @BindView(R.id.conch_detail_title_small)
    TextView conchDetailTitleSmall;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.conch_detail_parallax)
    ImageView conchDetailParallax;

    /**
     * These header views live in a separately inflated layout, so onCreate looks them up by hand
     * instead of binding them.
     */
    CircleImageView iconImageView;
    TextView titleTextView, subCountView, summaryTextview;
    RoundTextView subButton;
    NewsAdapter newsAdapter;
    /**
     * Stays null until the detail request succeeds; doFavor and getNewsList check for null and
     * stop early.
     */
    BlogDetailEntity conchEntity;
    int conchId;
    /**
     * The ecNewsid of the last item loaded, sent as the page cursor; null asks for the first page,
     * and onRefresh resets it to null.
     */
    String lastNewsid;
    int refreshState = 0;  //刷新状态：0：空闲 1：下拉刷新 2：上拉加载更多
    /**
     * mOffset is half the header's pull offset and mScrollY is list scroll clamped to 0..h; both
     * listeners set the parallax translationY to mOffset - mScrollY, so each must keep the other's
     * value current.
     */
    private int mOffset = 0;
    private int mScrollY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conchdetail);
        initToolBar(toolbar,true,"");
        // Registration lets onNewsDetailSubEvent receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Falls back to 0 when the extra is missing.
        conchId = getIntent().getIntExtra("conchId",0);
        // Results arrive on the main thread after onCreate returns, so the header views assigned
        // below already exist when refreshUI uses them.
        getBlogDetail();

        conchDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsAdapter(null,"jdnews","海螺号");
        conchDetailRecycler.setAdapter(newsAdapter);
        View headerView = getLayoutInflater().inflate(R.layout.header_conch_detail,null);
        iconImageView = headerView.findViewById(R.id.conch_detail_icon);
        titleTextView = headerView.findViewById(R.id.conch_detail_title);
        summaryTextview = headerView.findViewById(R.id.conch_detail_summary);
        subButton = headerView.findViewById(R.id.conch_detail_subbutton);
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFavor();
            }
        });
        subCountView = headerView.findViewById(R.id.conch_detail_subcount);

        // As an adapter header it scrolls with the list, and that scrolling drives the fade in the
        // scroll listener.
        newsAdapter.addHeaderView(headerView);

        conchDetailRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // RecyclerView reports only deltas, so the position is rebuilt by adding each dy and
            // clamping at 0.
            private int scrollY = 0;
            private int lastScrollY = 0;
            // The fade finishes after h pixels of scroll, the pixel equivalent of 170dp.
            private int h = ConvertUtils.dp2px(170);
            // The alpha byte is cleared so a computed alpha can be ORed into the top eight bits.
            private int color = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0x00ffffff;

            /**
             * 随滚动距离渐变标题栏透明度和背景色，并移动视差图
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                if (scrollY < 0) {
                    scrollY = 0;
                }
                // Updates run only while the previous position was below h. If one event jumps
                // from below h to past it, mScrollY clamps to h and the bar ends fully opaque;
                // later events past h change nothing.
                if (lastScrollY < h) {
                    mScrollY = scrollY > h ? h : scrollY;
                    Log.i(">>>>>>>", "mScrollY:" + mScrollY + ", h:" + h);
                    // The status bar mode and back icon change only when the fraction crosses 0.7,
                    // checked against the button bar's alpha before it is updated.
                    if (conchDetailButtonbar.getAlpha() < 0.7 && mScrollY * 1.0f / h >= 0.7){
                        StatusBarUtil.setLightMode(ConchDetailActivity.this);//转变状态栏字色
                        toolbar.setNavigationIcon(R.mipmap.fh);
                    }else if(conchDetailButtonbar.getAlpha() >= 0.7 && mScrollY * 1.0f / h < 0.7){
                        StatusBarUtil.setDarkMode(ConchDetailActivity.this);
                        toolbar.setNavigationIcon(R.mipmap.btn_back);
                    }
                    conchDetailButtonbar.setAlpha(mScrollY * 1.0f / h);
                    // Multiply and divide bind before the shift, which binds before the OR. With h
                    // = 510 and mScrollY = 255, 255*255/510 = 127, giving alpha 0x7F over the
                    // primary color.
                    toolbar.setBackgroundColor(mScrollY * 255 / h << 24 | color);
                    conchDetailParallax.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
            }
        });

        // Starts fully transparent to match a list scrolled to the top.
        conchDetailButtonbar.setAlpha(0f) ;
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        StatusBarUtil.setDarkMode(this);

        initRefreshLayout();
    }

    /**
     * Runs on the main thread, and only when the event's channel id matches the loaded channel; it
     * copies the favor flag and redraws the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsDetailSubEvent(NewsBlogSubEvent event){
        if(conchEntity != null && conchEntity.getId() == event.getBlogsBean().getId()){
            conchEntity.setIsfavor(event.getBlogsBean().getIsfavor());
            refreshSubButton();
        }
    }

    /**
     * Only the "简介：" prefix is set here; getBlogDetail replaces it with a styled text when a
     * description exists.
     */
    private void refreshUI(){
        displayImage(conchEntity.getLogo(),conchDetailIconSmall);
        conchDetailTitleSmall.setText(conchEntity.getBlogname());

        displayImage(conchEntity.getLogo(),iconImageView);
        titleTextView.setText(conchEntity.getBlogname());
        summaryTextview.setText("简介：");

        refreshSubButton();
    }

    /**
     * The value 1 means subscribed; any other value shows the follow style.
     */
    private void refreshSubButton(){
        if(conchEntity.getIsfavor() == 1){  //已订阅
            subButton.getDelegate().setBackgroundColor(Color.WHITE);
            subButton.getDelegate().setBackgroundPressColor(Color.WHITE);
            subButton.setTextColor(getResources().getColor(R.color.colorAccent));
            subButton.getDelegate().setTextPressColor(getResources().getColor(R.color.colorAccentDark));
            subButton.getDelegate().setStrokePressColor(getResources().getColor(R.color.colorAccentDark));
            subButton.setText("取消");
        }else {  //未订阅
            subButton.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorAccent));
            subButton.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.colorAccentDark));
            subButton.setTextColor(Color.WHITE);
            subButton.getDelegate().setTextPressColor(Color.WHITE);
            subButton.getDelegate().setStrokeColor(getResources().getColor(R.color.colorAccent));
            subButton.getDelegate().setStrokePressColor(getResources().getColor(R.color.colorAccentDark));
            subButton.setText("关注");
        }
    }

    /**
     * Users who are not logged in go to LoginActivity; no request is sent.
     */
    public void doFavor(){
        if(UserUtils.getUser() == null){
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        if(conchEntity == null){
            ToastUtils.showLong("正在加载，请稍后");
            return;
        }
        OkGo.<SimpleResponse>get("https://api.newsportal.example/ytnews/V15/Blog/doFavor")
                .headers("ytsk-authorize",UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("blogid", conchEntity.getId())
                .params("uid", UserUtils.getUser().getUid())
                .converter(new JsonConvert<SimpleResponse>() {})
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
                    public void onNext(SimpleResponse simpleResponse) {
                        dismissProgressHUD();
                        if(simpleResponse.status == 1){
                            // Flips between 1 and 0: abs(1-1) = 0 and abs(0-1) = 1.
                            conchEntity.setIsfavor(Math.abs(conchEntity.getIsfavor()-1));
                            BlogSubEvent event = new BlogSubEvent(conchEntity);
                            // The event is marked as coming from this detail screen before it is
                            // posted.
                            event.setFromDetail(true);
                            EventBus.getDefault().post(event);
                            refreshSubButton();
                        }else{
                            ToastUtils.showLong(simpleResponse.info);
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
     * 获取订阅详情
     */
    private void getBlogDetail(){
        // uid is sent as null when no user is logged in.
        OkGo.<BaseResponse<BlogDetailEntity>>get("https://api.newsportal.example/ytnews/V15/Blog/blogDetail")
                .headers("ytsk-authorize",UserUtils.getAuth_Token())
                .headers("ytsk-refresh",UserUtils.getRefresh_Token())
                .params("blogid", conchId)
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<BlogDetailEntity>>() {})
                .adapt(new ObservableBody<BaseResponse<BlogDetailEntity>>())
                .compose(this.<BaseResponse<BlogDetailEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<BlogDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(BaseResponse<BlogDetailEntity> blogsBaseResponse) {
                        dismissProgressHUD();
                        if(blogsBaseResponse.status == 1){
                            // Must be assigned before refreshUI, which reads every header value
                            // from conchEntity.
                            conchEntity = blogsBaseResponse.data;
                            refreshUI();
                            if(!TextUtils.isEmpty(blogsBaseResponse.data.getDescription())){
                                SpannableString styledText = new SpannableString("简介：" + blogsBaseResponse.data.getDescription());
                                // The first span covers the three-character prefix and the second
                                // covers the description. With a description of 10 characters the
                                // text has 13 characters and the second span is 3..13.
                                styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_summary)),0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_unselected)),3,blogsBaseResponse.data.getDescription().length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                summaryTextview.setText(styledText);
                            }
                            conchEntity.setIsfavor(blogsBaseResponse.data.getIsfavor());
                            conchEntity.setBlogname(blogsBaseResponse.data.getBlogname());
                            conchEntity.setLogo(blogsBaseResponse.data.getLogo());
                            conchEntity.setChannelid(blogsBaseResponse.data.getChannelid());

                            subCountView.setText(String.valueOf(blogsBaseResponse.data.getTotalFavor()));

                            // The list is loaded only now, because getNewsList needs the channel
                            // id held in conchEntity.
                            conchDetailRefreshlayout.autoRefresh();

                        }else{
                            ToastUtils.showLong(blogsBaseResponse.info);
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

    private void initRefreshLayout(){
        conchDetailRefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Halving the pull offset makes the image move slower than the header. The toolbar
                // alpha falls from 1 to 0 as percent goes from 0 to 1 and stays 0 when
                // over-dragged.
                mOffset = offset / 2;
                if (conchDetailParallax != null) {
                    conchDetailParallax.setTranslationY(mOffset - mScrollY);
                }
                if (toolbar != null) {
                    toolbar.setAlpha(1 - Math.min(percent, 1));
                }
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more starts only when idle; during a refresh it is ended at once as failed.
                if(refreshState == 0){
                    refreshState = 2;
                    getNewsList();
                }else if(refreshState == 1){  // 如果下拉刷新没有结束，上拉加载更多直接返回false
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts only when idle and clears the cursor; during load-more it is
                // ended at once as failed.
                if(refreshState == 0){
                    refreshState =1;
                    lastNewsid = null;
                    getNewsList();
                }else if(refreshState == 2){   //如果上拉加载更多没有结束，下拉刷新直接返回false
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void getNewsList(){
        // onFinishload still runs so the spinner stops and refreshState returns to 0.
        if(conchEntity == null){
            ToastUtils.showLong("数据加载失败，请稍后再试");
            onFinishload();
            return;
        }
        OkGo.<BaseResponse<NewsBaseResponse>>get("https://api.newsportal.example/ytnews/V15/News/getNews")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid",conchEntity.getChannelid())
                .params("last_newsid",lastNewsid)
                .params("page_count",20)   //每页20条
                .params("news_type",0)
                .params("uid",UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheKey("jdnews_" + conchId + "_" + lastNewsid)         //缓存的key
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)   //先请求网络，如果请求网络失败，则读取缓存
                .converter(new JsonConvert<BaseResponse<NewsBaseResponse>>() {})
                .adapt(new ObservableBody<BaseResponse<NewsBaseResponse>>())
                .compose(this.<BaseResponse<NewsBaseResponse>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<NewsBaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<NewsBaseResponse> newsBaseResponse) {
                        if(newsBaseResponse.status == 1){
                            // A refresh replaces the list and load-more appends to it. A page with
                            // fewer than 20 items, or no data, marks the list as having no more
                            // data.
                            if(refreshState == 1){
                                conchDetailRefreshlayout.finishRefresh(true);
                                newsAdapter.setNewData(newsBaseResponse.data == null ? null : newsBaseResponse.data.getNews());
                            }else if(refreshState == 2){
                                if(newsBaseResponse.data != null && newsBaseResponse.data.getNews().size() >= 20){
                                    conchDetailRefreshlayout.finishLoadMore(true);
                                }else{
                                    conchDetailRefreshlayout.finishLoadMoreWithNoMoreData();
                                }
                                if(newsBaseResponse.data != null){
                                    newsAdapter.addData(newsBaseResponse.data.getNews());
                                }
                            }
                            // The cursor moves to the last item of this page, so the next
                            // load-more continues from it.
                            if(newsBaseResponse.data != null && newsBaseResponse.data.getNews().size() > 0){
                                lastNewsid = newsBaseResponse.data.getNews().get(newsBaseResponse.data.getNews().size()-1).getEcNewsid();
                            }
                            refreshState = 0;
                        }else{
                            // A status other than 1 is treated as a failure without a toast.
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
     * Ends whichever action is running as failed and resets refreshState. After a failed refresh,
     * the cursor that onRefresh cleared is rebuilt from the last item shown, so load-more
     * continues after the current list.
     */
    private void onFinishload(){
        if(refreshState == 1){
            conchDetailRefreshlayout.finishRefresh(false);
            if(newsAdapter.getData().size() > 0){
                lastNewsid = newsAdapter.getData().get(newsAdapter.getData().size()-1).getEcNewsid();
            }
        }else if(refreshState == 2){
            conchDetailRefreshlayout.finishLoadMore(false);
        }
        refreshState =0;
    }
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
