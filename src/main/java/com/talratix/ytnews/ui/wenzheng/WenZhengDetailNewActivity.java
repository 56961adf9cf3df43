/*
 * Shows one detail page for the item id and optional serialized entity passed in the launching
 * intent. onCreate fills the header from that entity if present, sizes the video area to 16:9 and
 * builds two or three pager tabs. getWenZhengDetail then fetches fresh data, refills the header,
 * chooses between the video player and the top image, and passes the entity or its channel id to
 * the tab fragments at positions 1 and 2. wenZhengEntity is shared state: it starts as the intent
 * copy, is replaced by the network result, and is read by sharing and by the player state
 * listener. The share button and the JavaScript-annotated showShare share the same path.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.WenZhengEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.wenzheng.fragment.ToupiaoFragment;
import com.talratix.ytnews.ui.wenzheng.fragment.XianchangFragment;
import com.talratix.ytnews.ui.wenzheng.fragment.ZhuizongFragment;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.JzvdStdWenZheng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDateTime;

public class WenZhengDetailNewActivity extends BaseActivity {

    @BindView(R.id.wenzhengdetail_topimage)
    ImageView wenzhengdetailTopImage;
    @BindView(R.id.wenzhengdetail_player)
    JzvdStdWenZheng wenzhengdetailPlayer;
    @BindView(R.id.wenzhengdetail_back)
    ImageButton wenzhengdetailBack;
    @BindView(R.id.wenzhengdetail_share)
    ImageButton wenzhengdetailShare;
    @BindView(R.id.wenzhengdetail_videolayout)
    RelativeLayout wenzhengdetailVideolayout;
    @BindView(R.id.loading_spinkit)
    SpinKitView loadingSpinkit;
    @BindView(R.id.loading_retry)
    TextView loadingRetry;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.wenzhengdetail_time)
    TextView wenzhengdetailTime;
    @BindView(R.id.wenzhengdetail_title)
    TextView wenzhengdetailTitle;
    @BindView(R.id.wenzhengdetail_videotitlelayout)
    RelativeLayout wenzhengdetailVideotitlelayout;
    @BindView(R.id.wenzhengdetail_tablayout)
    SlidingTabLayout wenzhengdetailTablayout;
    @BindView(R.id.wenzhengdetail_viewpager)
    ViewPager wenzhengdetailViewpager;

    /**
     * Item id from the intent extra "id", or 0 when the extra is absent; it is used for the
     * request, the cache key, the share link and the tab fragments.
     */
    int wenzhengId;
    /**
     * Null until the intent supplies an entity or a request succeeds; showShare returns early
     * while it is null.
     */
    WenZhengEntity wenZhengEntity;
    /**
     * Pager pages in tab order; the response handler checks positions 1 and 2 with instanceof
     * before it casts them.
     */
    List<BaseFragment> baseFragments;

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wenzhengdetailnew);

        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        wenZhengEntity = (WenZhengEntity) getIntent().getSerializableExtra("wenzheng");
        wenzhengId = getIntent().getIntExtra("id", 0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wenzhengdetailVideolayout.getLayoutParams();
        // Height is 9/16 of the width left after both horizontal margins, in integer math: a 1080
        // px screen with no margins gives 1080*9/16 = 9720/16 = 607.
        layoutParams.height = (ScreenUtils.getScreenWidth() - layoutParams.leftMargin - layoutParams.rightMargin) * 9/16;
        wenzhengdetailVideolayout.setLayoutParams(layoutParams);

        if (wenZhengEntity != null){
            wenzhengdetailTitle.setText(wenZhengEntity.getTitle());

            // Start time is in seconds; multiplying by the long 1000L converts it to milliseconds
            // in long arithmetic, so 3 s becomes 3000 ms without risk of int overflow.
            wenzhengdetailTime.setText(LocalDateTime.fromDateFields(new Date(wenZhengEntity.getStarttime() * 1000L)).toString("yyyy-MM-dd"));

            // Prefers the top guide image and falls back to the plain guide image when the top one
            // is null or empty; the response handler and the share image use the same order.
            if (!TextUtils.isEmpty(wenZhengEntity.getGuideimagetop())){
                displayImage(wenZhengEntity.getGuideimagetop(), wenzhengdetailTopImage);
            }else {
                displayImage(wenZhengEntity.getGuideimage(), wenzhengdetailTopImage);
            }
            // The title overlay on the media shows only when imagewithtitle is exactly 1; any
            // other value hides it.
            wenzhengdetailVideotitlelayout.setVisibility(wenZhengEntity.getImagewithtitle() == 1 ? View.VISIBLE : View.GONE);
        }

        wenzhengdetailPlayer.setOnStateChangedListener(new JzvdStdWenZheng.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                // Skips the update once the view fields have been cleared by unbind.
                if (wenzhengdetailVideotitlelayout != null){
                    // The overlay is hidden while a video plays or is paused; in every other
                    // player state it returns to the imagewithtitle setting.
                    if (state == Jzvd.STATE_PLAYING || state == Jzvd.STATE_PAUSE){
                        wenzhengdetailVideotitlelayout.setVisibility(View.GONE);
                    }else {
                        wenzhengdetailVideotitlelayout.setVisibility(wenZhengEntity.getImagewithtitle() == 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });

        // Tabs are built before the request starts, so the response handler finds the fragments
        // already in baseFragments.
        initViewpager();

        getWenZhengDetail();
    }

    /**
     * Also marked callable from JavaScript when a WebView exposes this activity. A null platform
     * opens the share panel; a non-null one targets that platform directly.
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

        // The same link is used as both the title link and the content link of the share.
        String shareUrl = "http://api.newsportal.example/ytnews/index/politics/liveDetail?live_id="+wenzhengId;

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.disableSSOWhenAuthorize();

        oks.setTitle(wenZhengEntity.getTitle());
        oks.setTitleUrl(shareUrl);
        oks.setText(wenZhengEntity.getTitle());
        if (TextUtils.isEmpty(wenZhengEntity.getGuideimagetop())){
            oks.setImageUrl(wenZhengEntity.getGuideimage());
        }else {
            oks.setImageUrl(wenZhengEntity.getGuideimagetop());
        }
        oks.setUrl(shareUrl);

        // All three callbacks are empty, so success, failure and cancel results are ignored.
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
        oks.show(this);
    }

    /**
     * Applied to each share: for WeChat the share type is set to 4, and other platforms keep their
     * default type.
     */
    class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (Wechat.NAME.equals(platform.getName())) { // 微信应用
                paramsToShare.setShareType(4); // 分享网页
            }
        }
    }

    /**
     * Fetches and applies the detail for wenzhengId, and also serves as the retry action. Every
     * call first logs an analytics event with the id, so retries are counted as well.
     */
    private void getWenZhengDetail(){

        Map<String, String> map = new HashMap<>();
        map.put("live_id", String.valueOf(wenzhengId));
        MobclickAgent.onEvent(this, "wenzheng", map);

        // Both tokens go out as headers, and uid is sent only when a user is logged in. When the
        // request fails, OkGo falls back to the response cached under the per-id key. The
        // subscription is disposed on activity destroy, the network work runs on the io scheduler,
        // and results arrive on the main thread.
        OkGo.<BaseResponse<WenZhengEntity>>get("https://api.newsportal.example/ytnews/V15/Politics/getLiveDetail")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", (UserUtils.getUser() == null ? null : UserUtils.getUser().getUid()))
                .params("live_id", wenzhengId)
                .cacheKey("wenzheng_detail_"+wenzhengId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<WenZhengEntity>>(){})
                .adapt(new ObservableBody<BaseResponse<WenZhengEntity>>())
                .compose(this.<BaseResponse<WenZhengEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<WenZhengEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hides a retry button left over from an earlier failure while the new
                        // request runs.
                        loadingRetry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseResponse<WenZhengEntity> wenZhengEntityBaseResponse) {

                        // Only status 1 counts as success. Any other status shows retry, the same
                        // as a transport error, and leaves the loading layout visible.
                        if (wenZhengEntityBaseResponse.status == 1){

                            loadingLayout.setVisibility(View.GONE);
                            // Replaces the intent copy, so later shares and player-state callbacks
                            // use the server data.
                            wenZhengEntity = wenZhengEntityBaseResponse.data;

                            wenzhengdetailTitle.setText(wenZhengEntity.getTitle());

                            wenzhengdetailTime.setText(LocalDateTime.fromDateFields(new Date(wenZhengEntity.getStarttime() * 1000L)).toString("yyyy-MM-dd"));

                            if (!TextUtils.isEmpty(wenZhengEntity.getGuideimagetop())){
                                displayImage(wenZhengEntity.getGuideimagetop(), wenzhengdetailTopImage);
                            }else {
                                displayImage(wenZhengEntity.getGuideimage(), wenzhengdetailTopImage);
                            }
                            wenzhengdetailVideotitlelayout.setVisibility(wenZhengEntity.getImagewithtitle() == 1 ? View.VISIBLE : View.GONE);

                            // Without a video URL the static top image is shown. Otherwise the
                            // player takes its place, with its back button and battery indicator
                            // hidden, and its poster follows the same image preference.
                            if (TextUtils.isEmpty(wenZhengEntity.getVideo())){
                                wenzhengdetailPlayer.setVisibility(View.GONE);
                                wenzhengdetailTopImage.setVisibility(View.VISIBLE);
                            }else {
                                wenzhengdetailPlayer.setVisibility(View.VISIBLE);
                                wenzhengdetailTopImage.setVisibility(View.GONE);
                                wenzhengdetailPlayer.backButton.setVisibility(View.GONE);
                                wenzhengdetailPlayer.batteryLevel.setVisibility(View.GONE);
                                wenzhengdetailPlayer.setUp(wenZhengEntity.getVideo(), "", 0);
                                if (!TextUtils.isEmpty(wenZhengEntity.getGuideimagetop())){
                                    displayImage(wenZhengEntity.getGuideimagetop(), wenzhengdetailPlayer.posterImageView);
                                }else {
                                    displayImage(wenZhengEntity.getGuideimage(), wenzhengdetailPlayer.posterImageView);
                                }
                            }


                            // The channel id reaches the tracking tab only if that tab exists at
                            // position 2, which depends on relation_news when initViewpager ran; a
                            // channel id alone does not add the tab.
                            if (!TextUtils.isEmpty(wenZhengEntity.getChannelid())){
                                if (baseFragments != null && baseFragments.size() > 2 && baseFragments.get(2) instanceof ZhuizongFragment){
                                    ((ZhuizongFragment) baseFragments.get(2)).setChannelId(wenZhengEntity.getChannelid());
                                }
                            }

                            // The voting tab receives the whole entity, not just an id.
                            if (baseFragments != null && baseFragments.size() > 1 && baseFragments.get(1) instanceof ToupiaoFragment){
                                ((ToupiaoFragment) baseFragments.get(1)).setWenZhengEntity(wenZhengEntity);
                            }

                        }else {
                            loadingRetry.setVisibility(View.VISIBLE);
                            // A new listener replaces the previous one, so repeated failures do
                            // not stack up retry calls.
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
                        // Transport and parse errors offer the same retry as a non-1 status.
                        e.printStackTrace();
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

    @OnClick({R.id.wenzhengdetail_back, R.id.wenzhengdetail_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wenzhengdetail_back:
                onBackPressed();
                break;
            case R.id.wenzhengdetail_share:
                // A null platform makes showShare open the full share panel.
                showShare(null);
                break;
        }
    }

    /**
     * Loads with the application context, so the request is not tied to this activity's lifecycle.
     * The placeholder also serves as the error image, and images are center-cropped.
     */
    @Override
    public void displayImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .centerCrop();
        Glide.with(getApplicationContext()).load(url).apply(options).into(imageView);
    }

    /**
     * Same options as the URL overload, but loads a resource id.
     */
    @Override
    public void displayImage(int id, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .centerCrop();
        Glide.with(getApplicationContext()).load(id).apply(options).into(imageView);
    }

    // 播放器
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video that was paused when the activity went to the background.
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
        // Releases every player so that playback stops once the page is gone.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example by leaving
        // fullscreen; only otherwise does the activity handle back.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }



    /**
     * Always adds XianchangFragment and ToupiaoFragment, and adds ZhuizongFragment third when the
     * entity has relation_news 1 or, failing that, the intent extra relation_news is 1. In the
     * second case the fragment starts with a null channel id, which the response may fill in
     * later.
     */
    private void initViewpager(){

        baseFragments = new ArrayList<>();

        // restoredOr makes each list entry the same instance the pager reattaches after
        // recreation, so later setter calls reach the fragments on screen.
        baseFragments.add(restoredOr(0, XianchangFragment.newInstance(wenzhengId)));
        baseFragments.add(restoredOr(1, ToupiaoFragment.newInstance(wenzhengId)));

        if (wenZhengEntity != null && wenZhengEntity.getRelation_news() == 1){
            baseFragments.add(restoredOr(2, ZhuizongFragment.newInstance(wenZhengEntity.getChannelid())));
        }else if (getIntent().getIntExtra("relation_news", 0) == 1){
            baseFragments.add(restoredOr(2, ZhuizongFragment.newInstance(null)));
        }

        // The adapter must be set before setViewPager, because the tab layout reads titles from
        // the pager's adapter.
        wenzhengdetailViewpager.setAdapter(new WenzhengViewpagerAdapter(getSupportFragmentManager()));

        wenzhengdetailTablayout.setViewPager(wenzhengdetailViewpager);

    }

    /**
     * Returns the page fragment the fragment manager restored for this position, if any, so the
     * list holds the instances the pager actually shows. A restored one takes the new one's title,
     * which is not kept across the restore.
     */
    private BaseFragment restoredOr(int position, BaseFragment created) {
        // Matches the tag FragmentPagerAdapter gives a page with default item ids: the pager's
        // view id followed by the position.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.wenzhengdetail_viewpager + ":" + position);
        // The instanceof check also covers null, when no fragment was restored for this position.
        if (!(restored instanceof BaseFragment)) {
            return created;
        }
        ((BaseFragment) restored).setTitle(created.getTitle());
        return (BaseFragment) restored;
    }

    /**
     * Serves pages straight from baseFragments. The fragment manager calls getItem only for
     * positions it does not already hold.
     */
    class WenzhengViewpagerAdapter extends FragmentPagerAdapter{

        public WenzhengViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return baseFragments.get(position);
        }

        @Override
        public int getCount() {
            return baseFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return baseFragments.get(position).getTitle();
        }
    }

}
