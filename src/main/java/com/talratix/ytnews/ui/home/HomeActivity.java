/*
 * Hosts the app's main screen: a five-page ViewPager driven by a custom bottom tab row, plus
 * remotely configured extras that are layered on top of it. initView wires the tabs and
 * registrations and starts the startup requests. initData builds the pager and selects the first
 * page from the launch intent. onResume, page selection and app foreground each reload the center
 * popup configuration, passing an action string that decides which entries may show. The
 * bottom-banner, center-popup, float-ball and payment-warning handlers share one pattern: parse
 * each GroupData, sort by sort then id (both descending), and use the first entry that qualifies.
 * Shared mutable state is the popup, the float ball manager and the bus database download flag.
 * onDestroy undoes the registrations made in initView.
 */
package com.talratix.ytnews.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cj.mobile.CJMobileAd;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.utils.DensityUtil;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.HomeCenterDisplayEntity;
import com.talratix.ytnews.http.bushttp.api.YTBusDBVersionApi;
import com.talratix.ytnews.http.bushttp.model.YTBusHttpData;
import com.talratix.ytnews.http.jdhttp.api.GroupDataArrayApi;
import com.talratix.ytnews.http.jdhttp.api.HomeBottomBarConfigApi;
import com.talratix.ytnews.http.jdhttp.api.HomeCenterConfigApi;
import com.talratix.ytnews.http.jdhttp.api.HomeFloatBallConfigApi;
import com.talratix.ytnews.http.jdhttp.api.JFTaskListApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.JFHttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeBottomBarEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeBottomBarGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeCenterEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeCenterGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeFloatBallEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeFloatBallGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.PaySafeWarningEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.PaySafeWarningGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.jdhttp.model.home.HomeTabConfig;
import com.talratix.ytnews.http.jdhttp.model.jifen.JiFenTask;
import com.talratix.ytnews.http.jdhttp.model.jifen.TaskResponse;
import com.talratix.ytnews.http.jyhttp.api.RegPushIDApi;
import com.talratix.ytnews.http.pushhttp.api.JDPushBindApi;
import com.talratix.ytnews.http.pushhttp.api.JDPushRegApi;
import com.talratix.ytnews.http.pushhttp.model.JDPushHttpData;
import com.talratix.ytnews.manager.ActivityManager;
import com.talratix.ytnews.other.DoubleClickHelper;
import com.talratix.ytnews.receiver.RadioBroadcastReceiver;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.browser.X5BrowserFragment;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.livehood.LivehoodMainFragment;
import com.talratix.ytnews.ui.usercenter.UCenterFragment;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.AssetsDatabaseManager;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.PaySafeWarningUtils;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.ThemeColorUtil;
import com.talratix.ytnews.widget.HomeDialogPopup;
import com.lxj.xpopup.XPopup;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

/**
 * Implements the app status listener so that onForeground can re-check the center popup whenever
 * the whole app returns to the foreground; registration in initView and removal in onDestroy must
 * stay paired.
 */
public final class HomeActivity extends AppActivity implements Utils.OnAppStatusChangedListener {

    /**
     * Intent extra key holding the Class of the fragment to show; start() writes it and
     * onNewIntent maps it to a pager index.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";
    /**
     * Bundle key for the current pager index, written by onSaveInstanceState and read back by
     * onRestoreInstanceState.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";

    /**
     * Container of the remotely configured bottom banner; it is hidden whenever the config is
     * empty, fails to apply, has no active entry, or the user taps close.
     */
    private ShapeLinearLayout mBottomLayout;
    private ShapeLinearLayout mBottomLeftLayout;
    private TextView mBottomLeftTextView;
    private TextView mBottomTextView;
    private ImageView mBottomImageView;
    private ImageView mBottomCloseView;

    /**
     * Built-in tab titles indexed by tab position 0 to 4, used when no remote tab config exists
     * and as the analytics title in sendSTEvent; its length must match the five tabs and pager
     * pages because a position indexes it directly.
     */
    private final String[] defaultTabTitles = new String[]{"首页", "波嗨岛", "嗨e购商城", "事要解决", "我的"};


    /**
     * Holds the five pages in the same order as the tab indices used by setCurrentHomeTab.
     */
    private ViewPager mViewPager;
    /* 广播接收 */
    private RadioBroadcastReceiver mReceiver;

    /**
     * Page order added in initData defines the tab index mapping: 0 home, 1 and 2 browser pages, 3
     * livehood, 4 user center.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    /**
     * Opens the screen on HomeFragment, which onNewIntent resolves to page 0.
     */
    public static void start(Context context) {
        start(context, HomeFragment.class);
    }

    /**
     * The fragment Class is stored as a Serializable extra; if it is not one of the adapter's
     * pages, onNewIntent falls back to index 0.
     */
    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        /* 如果不是在 Activity 中启动的 Activity 就需要加入新的任务栈 */
        if (!(context instanceof Activity)) {
            // Android requires this flag when starting an Activity from a context that is not an
            // Activity, such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_home;
    }

    /**
     * Read once in initView; only when both are non-null does setCurrentHomeTab use remote titles
     * and icon files instead of the built-in titles and mipmap icons.
     */
    private HomeTabConfig normalTabConfig;
    private HomeTabConfig selectedTabConfig;


    @Override
    protected void initView() {
        // Registered first so onLoginEvent can be delivered; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mBottomLayout = findViewById(R.id.home_bottom_layout);
        mBottomLeftLayout = findViewById(R.id.home_btottom_left_layout);
        mBottomLeftTextView = findViewById(R.id.home_bottom_left_text);
        mBottomTextView = findViewById(R.id.home_bottom_text);
        mBottomImageView = findViewById(R.id.home_btottom_left_icon);
        mBottomCloseView = findViewById(R.id.home_bottom_close);
        mReceiver = new RadioBroadcastReceiver();
        // Registered for one custom action only; onDestroy unregisters it after a null check.
        registerReceiver(mReceiver, new IntentFilter("com.talratix.ytnews.radio_action"));
        mViewPager = findViewById(R.id.vp_home_pager);
        normalTabConfig = AppConfigUtil.getInstance().getNormalHomeTabConfig();
        selectedTabConfig = AppConfigUtil.getInstance().getSelectedHomeTabConfig();
        // The five tab buttons are looked up by the generated id names home_tab0 to home_tab4, so
        // the layout must define each one or findViewById returns null and setOnClickListener
        // throws.
        for (int i = 0; i < 5; i++){
            // Effectively final copy of the loop index for the anonymous listener.
            int finalI = i;
            LinearLayout layoutButton = findViewById(getResources().getIdentifier("home_tab" + i, "id", getPackageName()));
            layoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tabs 2 and 1 open a separate browser activity instead of switching pages, so
                    // tapping them leaves the pager and the tab highlight unchanged.
                    if (finalI == 2){
                        X5BrowserActivity.start(HomeActivity.this, "https://mall.h5.example/dl/TuyxO");
                    }else if (finalI == 1){
                        X5BrowserActivity.start(HomeActivity.this, "https://mall.h5.example/dl/KTaBM?hideNavBar=1");
                    }else{
                        setCurrentHomeTab(finalI);
                    }
                }
            });
        }
        // After 300 ms the tab row is redrawn for whatever page the pager shows at that moment,
        // which covers a page chosen after this point by onNewIntent or state restore.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setCurrentHomeTab(mViewPager.getCurrentItem());
            }
        }, 300);
        // The startup calls below are independent asynchronous requests; none waits for another.
        getTaskList();
        registPushId();
        // Passing true skips the request when the stored registration id equals the current one.
        regJPushId(true);
        loadInitGroupDataArray();
        // Enables onForeground and onBackground callbacks for the whole app.
        AppUtils.registerAppStatusChangedListener(this);
    }

    @Override
    protected void onResume() {
        // On every resume the bottom banner is reloaded and the center popup is checked with
        // action "activity_resume", which in dealHomeCenterConfig only lets frequency 4 entries
        // and not-yet-recorded frequency 1 entries through.
        super.onResume();
        loadHomeBottomConfig();
        loadHomeCenterConfig("activity_resume");
    }

    /**
     * Fetches three config groups in one request by comma-separated names; each group whose "data"
     * field is present is parsed into a GroupData list and handed to its handler, and a group that
     * is missing or not an object is skipped on its own.
     */
    private void loadInitGroupDataArray() {
        EasyHttp.get(this)
                .api(new GroupDataArrayApi().setConfigName("home_float_ball,pay_safe_warning,home_center"))
                .request(new HttpCallback<JDAPI2HttpData<JsonObject>>(this) {
                    @Override
                    public void onSucceed(JDAPI2HttpData<JsonObject> result) {
                        if (result != null && result.getData() != null){
                            try {
                                // Checks presence, object type and the "data" field before
                                // converting, because getAsJsonObject on a non-object element
                                // throws.
                                if (result.getData().get("home_float_ball") != null && result.getData().get("home_float_ball").isJsonObject() && result.getData().get("home_float_ball").getAsJsonObject().get("data") != null){
                                    List<GroupData> groupData = GsonFactory.getSingletonGson().fromJson(result.getData().get("home_float_ball").getAsJsonObject().get("data") , new TypeToken<List<GroupData>>(){}.getType());
                                    dealHomeFloatBallConfig(groupData);
                                }
                                if (result.getData().get("pay_safe_warning") != null && result.getData().get("pay_safe_warning").isJsonObject() && result.getData().get("pay_safe_warning").getAsJsonObject().get("data") != null){
                                    List<GroupData> groupData = GsonFactory.getSingletonGson().fromJson(result.getData().get("pay_safe_warning").getAsJsonObject().get("data") , new TypeToken<List<GroupData>>(){}.getType());
                                    dealPaySafeWarningConfig(groupData);
                                }
                                if (result.getData().get("home_center") != null && result.getData().get("home_center").isJsonObject() && result.getData().get("home_center").getAsJsonObject().get("data") != null){
                                    List<GroupData> groupData = GsonFactory.getSingletonGson().fromJson(result.getData().get("home_center").getAsJsonObject().get("data") , new TypeToken<List<GroupData>>(){}.getType());
                                    // "activity_create" is the only action that enables frequency
                                    // 2 entries, and one of the two that enable frequency 3
                                    // entries.
                                    dealHomeCenterConfig("activity_create" , groupData);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request only logs; the three configs keep whatever state
                        // earlier calls left.
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * Turns pay_safe_warning entries into at most one scan warning and one QR warning and persists
     * them through PaySafeWarningUtils.
     */
    private void dealPaySafeWarningConfig(List<GroupData> data) {
        ArrayList<PaySafeWarningEntity> groupDataEntities = new ArrayList<>();
        for (GroupData datum : data){
            try {
                // Each entry is parsed inside its own try, so a bad value such as a non-numeric
                // show_mode drops only that entry.
                PaySafeWarningGroupDataValue groupDataValue = new Gson().fromJson(datum.getValue() , PaySafeWarningGroupDataValue.class);
                PaySafeWarningEntity entity = new PaySafeWarningEntity();
                entity.setId(datum.getId());
                entity.setSort(datum.getSort());
                entity.setTitle(groupDataValue.getTitle().getValue());
                entity.setShowMode(Integer.parseInt(groupDataValue.getShow_mode().getValue()));
                entity.setContent(groupDataValue.getContent().getValue());
                entity.setScan_qr(Integer.parseInt(groupDataValue.getScan_qr().getValue()));
                entity.setShowPercent(Float.parseFloat(groupDataValue.getShow_percent().getValue()));
                groupDataEntities.add(entity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // With no valid entries nothing is saved, and warnings persisted by earlier calls are left
        // as they are.
        if (groupDataEntities.size() > 0){
            Collections.sort(groupDataEntities, new Comparator<PaySafeWarningEntity>() {
                @Override
                public int compare(PaySafeWarningEntity u1, PaySafeWarningEntity u2) {
                    // Orders by sort descending, then by id descending on ties; for example (sort
                    // 5, id 7), (sort 3, id 2) and (sort 5, id 9) become (5, 9), (5, 7), (3, 2).
                    return u2.getSort() == u1.getSort() ? u2.getId() - u1.getId() : u2.getSort() - u1.getSort();
                }
            });
            PaySafeWarningEntity paySafeWarningEntity = null;
            PaySafeWarningEntity qrEntity = null;
            // An entry with scan_qr 0 takes both roles and ends the loop; otherwise the first
            // entry with 1 becomes the scan warning and the first with 2 the QR warning. For
            // sorted values [1, 2, 0], entry one is picked for scan, entry two for QR, and then
            // entry three replaces both.
            for (PaySafeWarningEntity entity : groupDataEntities){
                if (entity.getScan_qr() == 0){
                    paySafeWarningEntity = entity;
                    qrEntity = entity;
                    break;
                }else if (paySafeWarningEntity == null && entity.getScan_qr() == 1){
                    paySafeWarningEntity = entity;
                }else if (qrEntity == null && entity.getScan_qr() == 2){
                    qrEntity = entity;
                }
            }
            // Each warning is saved only if a matching entry was found.
            if (qrEntity != null){
                PaySafeWarningUtils.saveQrWarning(qrEntity);
            }
            if (paySafeWarningEntity != null){
                PaySafeWarningUtils.saveScanWarning(paySafeWarningEntity);
            }
        }
    }

    /**
     * Fetches the center popup config; the action string is passed through unchanged so
     * dealHomeCenterConfig can apply frequency rules, and an empty result does nothing.
     */
    private void loadHomeCenterConfig(String action) {
        EasyHttp.get(this)
                .api(new HomeCenterConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        if (result != null && result.getData() != null && result.getData().getData() != null && result.getData().getData().size() > 0){
                            dealHomeCenterConfig(action, result.getData().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * Parses center popup entries, picks the highest-ranked one whose time window contains now,
     * and loads its image if its frequency rule allows it for this action.
     */
    private void dealHomeCenterConfig(String action , List<GroupData> data) {
        ArrayList<HomeCenterEntity> groupDataEntities = new ArrayList<>();
        for (GroupData datum : data){
            try {
                HomeCenterGroupDataValue groupDataValue = new Gson().fromJson(datum.getValue() , HomeCenterGroupDataValue.class);
                HomeCenterEntity entity = new HomeCenterEntity();
                entity.setId(datum.getId());
                entity.setSort(datum.getSort());
                entity.setTitle(groupDataValue.getTitle().getValue());
                entity.setFrequency(Integer.parseInt(groupDataValue.getFrequency().getValue()));
                entity.setScheme_type(groupDataValue.getScheme_type().getValue());
                // Only the first image URL is used; a null or empty list leaves the image unset.
                if (groupDataValue.getImage().getValue() != null && groupDataValue.getImage().getValue().size() > 0){
                    entity.setImage(groupDataValue.getImage().getValue().get(0));
                }
                entity.setInapp_config(groupDataValue.getInapp_config().getValue());
                entity.setLink_config(groupDataValue.getLink_config().getValue());
                entity.setWxapp_config(groupDataValue.getWxapp_config().getValue());
                // Both times must match the exact pattern; any other format throws and the catch
                // below drops the entry.
                entity.setStartTime(LocalDateTime.parse(groupDataValue.getStarttime().getValue(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
                entity.setEndTime(LocalDateTime.parse(groupDataValue.getEndtime().getValue(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
                groupDataEntities.add(entity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (groupDataEntities.size() > 0){
            Collections.sort(groupDataEntities, new Comparator<HomeCenterEntity>() {
                @Override
                public int compare(HomeCenterEntity u1, HomeCenterEntity u2) {
                    return u2.getSort() == u1.getSort() ? u2.getId() - u1.getId() : u2.getSort() - u1.getSort();
                }
            });
            HomeCenterEntity currentBarEntity = null;
            // Takes the first entry in sorted order whose window is active, so a higher sort value
            // wins over a lower one even if both are active.
            for (HomeCenterEntity entity : groupDataEntities){
                // Both ends are strict: an entry whose start equals the current instant is not yet
                // active.
                if (entity.getStartTime().isBefore(LocalDateTime.now()) && entity.getEndTime().isAfter(LocalDateTime.now())){
                    currentBarEntity = entity;
                    break;
                }
            }
            if (currentBarEntity != null){
                // Frequency 4 shows on any action, 3 on create or app foreground, 2 only on
                // create, and 1 only when no display record exists for the id; for example,
                // frequency 3 with "activity_resume" shows nothing.
                if (currentBarEntity.getFrequency() == 4){ //每次进入APP
                    loadHomeCenterImage(currentBarEntity);
                }else if (currentBarEntity.getFrequency() == 3 && (action.equals("activity_create") || action.equals("app_foreground"))){
                    loadHomeCenterImage(currentBarEntity);
                }else if (currentBarEntity.getFrequency() == 2 && action.equals("activity_create")){ //每次进入首页
                    loadHomeCenterImage(currentBarEntity);
                }else if (currentBarEntity.getFrequency() == 1 &&!GreenDBUtils.getInstance().isHomeCenterDisplay(String.valueOf(currentBarEntity.getId()))){  //活动周期内一次
                    loadHomeCenterImage(currentBarEntity);
                }
            }
        }
    }

    /**
     * Waits for Glide to deliver the image before building the popup; if the load fails,
     * onResourceReady is not called and no popup appears.
     */
    private void loadHomeCenterImage(HomeCenterEntity currentBarEntity) {
        Glide.with(this)
                .load(currentBarEntity.getImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Fills the same FloatBallConfig fields as the banner and float ball
                        // clicks, so JumpUtil.dealJump handles all three the same way.
                        FloatBallConfig config = new FloatBallConfig();
                        config.setEventType("click");
                        config.setSource("combined_data");
                        config.setMtlCode(currentBarEntity.getId() + "");
                        config.setSchemeType(currentBarEntity.getScheme_type());
                        config.setTitle(currentBarEntity.getTitle());
                        config.setInappConfig(currentBarEntity.getInapp_config());
                        config.setLinkConfig(currentBarEntity.getLink_config());
                        config.setWxappConfig(currentBarEntity.getWxapp_config());
                        showHomePopupDialog(resource, config);
                    }
                });
    }

    /**
     * Fetches the bottom banner config on each resume; an empty result hides the banner, while a
     * failed request leaves it as it was.
     */
    private void loadHomeBottomConfig() {
        EasyHttp.get(this)
                .api(new HomeBottomBarConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        if (result != null && result.getData() != null && result.getData().getData() != null && result.getData().getData().size() > 0){
                            dealHomeBottomConfig(result.getData().getData());
                        }else{
                            // Hides the banner when the server returns no entries, so a campaign
                            // removed on the server disappears on the next resume.
                            mBottomLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * Parses banner entries, picks the active one with the highest rank, and styles, shows and
     * wires the banner for it.
     */
    private void dealHomeBottomConfig(List<GroupData> data) {
        ArrayList<HomeBottomBarEntity> groupDataEntities = new ArrayList<>();
        for (GroupData datum : data){
            try {
                HomeBottomBarGroupDataValue groupDataValue = new Gson().fromJson(datum.getValue() , HomeBottomBarGroupDataValue.class);
                HomeBottomBarEntity entity = new HomeBottomBarEntity();
                entity.setId(datum.getId());
                entity.setSort(datum.getSort());
                entity.setTitle(groupDataValue.getTitle().getValue());
                entity.setTag_text(groupDataValue.getTag_text().getValue());
                entity.setTag_bg_color(groupDataValue.getTag_bg_color().getValue());
                entity.setTag_text_color(groupDataValue.getTag_text_color().getValue());
                entity.setTitle_color(groupDataValue.getTitle_color().getValue());
                // Only the exact string "1" enables the close button; a null value throws and
                // drops the entry.
                entity.setShow_close(groupDataValue.getShow_close().getValue().equals("1"));
                entity.setClose_icon_color(groupDataValue.getClose_icon_color().getValue());
                entity.setScheme_type(groupDataValue.getScheme_type().getValue());
                // Only the first tag icon URL is used.
                if (groupDataValue.getTag_icon().getValue() != null && groupDataValue.getTag_icon().getValue().size() > 0){
                    entity.setTag_icon(groupDataValue.getTag_icon().getValue().get(0));
                }
                entity.setBg_color(groupDataValue.getBg_color().getValue());
                entity.setInapp_config(groupDataValue.getInapp_config().getValue());
                entity.setLink_config(groupDataValue.getLink_config().getValue());
                entity.setWxapp_config(groupDataValue.getWxapp_config().getValue());
                entity.setStartTime(LocalDateTime.parse(groupDataValue.getStarttime().getValue(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
                entity.setEndTime(LocalDateTime.parse(groupDataValue.getEndtime().getValue(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
                groupDataEntities.add(entity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (groupDataEntities.size() > 0){
            Collections.sort(groupDataEntities, new Comparator<HomeBottomBarEntity>() {
                @Override
                public int compare(HomeBottomBarEntity u1, HomeBottomBarEntity u2) {
                    return u2.getSort() == u1.getSort() ? u2.getId() - u1.getId() : u2.getSort() - u1.getSort();
                }
            });
            HomeBottomBarEntity currentBarEntity = null;
            for (HomeBottomBarEntity entity : groupDataEntities){
                if (entity.getStartTime().isBefore(LocalDateTime.now()) && entity.getEndTime().isAfter(LocalDateTime.now())){
                    currentBarEntity = entity;
                    break;
                }
            }
            if (currentBarEntity != null){
                // Any malformed color string makes Color.parseColor throw, and the catch hides the
                // banner, so a partly styled banner is never left visible.
                try {
                    mBottomLayout.getShapeDrawableBuilder()
                            .setSolidColor(Color.parseColor(currentBarEntity.getBg_color()))
                            .intoBackground();

                    mBottomTextView.setText(currentBarEntity.getTitle());
                    mBottomTextView.setTextColor(Color.parseColor(currentBarEntity.getTitle_color()));
                    mBottomLeftLayout.getShapeDrawableBuilder()
                            .setSolidColor(Color.parseColor(currentBarEntity.getTag_bg_color()))
                            .intoBackground();
                    mBottomLeftTextView.setText(currentBarEntity.getTag_text());
                    mBottomLeftTextView.setTextColor(Color.parseColor(currentBarEntity.getTag_text_color()));
                    GlideApp.with(mBottomImageView)
                            .load(currentBarEntity.getTag_icon())
                            .into(mBottomImageView);
                    // The close icon is shown or hidden per entry and tinted with the configured
                    // color.
                    mBottomCloseView.setVisibility(currentBarEntity.getShow_close() ? View.VISIBLE : View.GONE);
                    mBottomCloseView.setImageTintList(ColorStateList.valueOf(Color.parseColor(currentBarEntity.getClose_icon_color())));
                    mBottomCloseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing hides the banner only until the next resume, which reloads
                            // the config and shows it again while its entry is still active.
                            mBottomLayout.setVisibility(View.GONE);
                        }
                    });
                    mBottomLayout.setVisibility(View.VISIBLE);
                    // Effectively final copy of the chosen entry for the click listener.
                    HomeBottomBarEntity finalCurrentBarEntity = currentBarEntity;
                    mBottomLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FloatBallConfig config = new FloatBallConfig();
                            config.setSource("combined_data");
                            config.setEventType("click");
                            config.setMtlCode(String.valueOf(finalCurrentBarEntity.getId()));
                            config.setSchemeType(finalCurrentBarEntity.getScheme_type());
                            config.setTitle(finalCurrentBarEntity.getTitle());
                            config.setInappConfig(finalCurrentBarEntity.getInapp_config());
                            config.setLinkConfig(finalCurrentBarEntity.getLink_config());
                            config.setWxappConfig(finalCurrentBarEntity.getWxapp_config());
                            // Performs the configured jump first, then reports the click to both
                            // analytics channels.
                            JumpUtil.dealJump(config);
                            Map<String, String> map = new HashMap<>();
                            map.put("event", "click");
                            map.put("time", LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                            map.put("udid", AppConfigUtil.getInstance().getUUID());
                            // A logged-out user is reported with empty uid and phone values.
                            map.put("uid", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getId() : "");
                            map.put("title", config.getTitle());
                            map.put("adid", config.getMtlCode());
                            map.put("phone", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getPhoneDisplay() : "");
                            MobclickAgent.onEvent(getContext(), "home_bottom_bar" , map);
                            try {
                                JSONObject object = new JSONObject();
                                // The mtl code is the entity id, so it parses as a long; any JSON
                                // or parse error is caught and only this second report is lost.
                                object.put("id", Long.parseLong(config.getMtlCode()));
                                object.put("title", config.getTitle());
                                STConstants.getInstance().submitEvent(20, "首页底部banner点击", getLocalClassName(), object, null);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    mBottomLayout.setVisibility(View.GONE);
                }

            }else{
                // No active entry means the banner is hidden.
                mBottomLayout.setVisibility(View.GONE);
            }
        }else{
            // Reached when every entry failed to parse.
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread after login; it re-registers the push id with save false so the
     * binding uses the new user id, then sets the ad SDK user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        regJPushId(false);
        regAd();
    }

    /**
     * Passes the logged-in user's id to CJMobileAd; it does nothing when nobody is logged in.
     */
    private void regAd() {
        if (JDUCUserUtil.getInstance().isLogin()){
            CJMobileAd.setAppUserId(JDUCUserUtil.getInstance().getUser().getId());
        }
    }

    /**
     * Sends the push registration id to the server: it binds the id to the user when logged in and
     * registers it anonymously otherwise. The stored id is updated only after success, so a failed
     * send is retried at the next startup.
     */
    private void regJPushId(boolean save) {
        String id = JPushInterface.getRegistrationID(this);
        // With save true and both the stored and current ids equal to "abc", the method returns;
        // with save false the same ids still cause a request.
        if (save && !TextUtils.isEmpty(SPUtils.getInstance().getString("jpush_registartion_id")) && !TextUtils.isEmpty(id) && SPUtils.getInstance().getString("jpush_registartion_id").equals(id)) return;
        if (!TextUtils.isEmpty(id)){
            IRequestApi api;
            if (JDUCUserUtil.getInstance().isLogin()){
                api = new JDPushBindApi().setRegisterId(id).setExternalUid(JDUCUserUtil.getInstance().getUser().getId());
            }else{
                api = new JDPushRegApi().setRegisterId(id);
            }
            // Uses ApplicationLifecycle so the request is not bound to this activity's lifetime.
            EasyHttp.post(new ApplicationLifecycle())
                    .api(api)
                    .request(new HttpCallback<JDPushHttpData<Void>>((OnHttpListener) null) {
                        @Override
                        public void onSucceed(JDPushHttpData<Void> result) {
                            Log.w("JPush", "onSucceed");
                            // Storing the id after success is what lets the save check above skip
                            // later duplicate requests.
                            SPUtils.getInstance().put("jpush_registartion_id", id);
                        }

                        @Override
                        public void onFail(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onEnd(Call call) {

                        }
                    });
        }
    }

    private void registPushId() {
        // Does nothing until the push SDK has produced a registration id.
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) return;
        EasyHttp.post(this)
                .api(new RegPushIDApi().setOperType(1).setToken(JPushInterface.getRegistrationID(this)))
                .request(new HttpCallback<Void>(this) {
                    @Override
                    public void onSucceed(Void result) {
                        System.out.println(String.valueOf(result));
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * Loads points tasks only when JFConstants reports the system enabled, stores once tasks
     * followed by everyday tasks as the enabled list, then runs the login task checks.
     */
    private void getTaskList(){
        if (!JFConstants.isJFSystemEnable()) return;
        EasyHttp.get(this)
                .api(new JFTaskListApi())
                .request(new HttpCallback<JFHttpData<TaskResponse>>(this) {
                    @Override
                    public void onSucceed(JFHttpData<TaskResponse> result) {
                        List<JiFenTask> jiFenTasks = new ArrayList<>();
                        jiFenTasks.addAll(result.getData().getOnce());
                        jiFenTasks.addAll(result.getData().getEveryday());
                        JFConstants.setEnableTasks(jiFenTasks);
                        checkFirstLoginTask();
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * Runs only for a logged-in user: it performs ZHU_CE_DENG_LU if it has never succeeded, clears
     * the per-user "first open" flags for the two open tasks that have never succeeded, and then
     * always performs MEI_RI_DENG_LU, even when the task list is empty.
     */
    private void checkFirstLoginTask() {
        if (JDUCUserUtil.getInstance().isLogin()){
            List<JiFenTask> jiFenTasks = JFConstants.getEnableTasks();
            if (jiFenTasks.size() > 0){
                for (JiFenTask task : jiFenTasks){
                    if (task.getCode().equals("ZHU_CE_DENG_LU")){
                        if (task.getSuccessCount() == 0){
                            JFConstants.doTask((AppActivity) getActivity() , "ZHU_CE_DENG_LU" , false, false, false, null);
                        }
                    }else if (task.getCode().equals("DA_KAI_HAI_E_GOU")){
                        if (task.getSuccessCount() == 0){
                            // The key is the user id followed by a fixed suffix, and the second
                            // argument makes SPUtils commit the removal synchronously.
                            SPUtils.getInstance().remove(JDUCUserUtil.getInstance().getUser().getId() + "is_first_open_shop" , true);
                        }
                    }else if (task.getCode().equals("DA_KAI_BO_LOU_DAO")){
                        if (task.getSuccessCount() == 0){
                            SPUtils.getInstance().remove(JDUCUserUtil.getInstance().getUser().getId() + "is_first_open_shequ" , true);
                        }
                    }
                }
            }
            JFConstants.doTask((AppActivity) getActivity(), "MEI_RI_DENG_LU", false, false, false, null);
        }

    }

    /**
     * Fetches the float ball config through its own API and hands any non-empty result to
     * dealHomeFloatBallConfig, the same handler used by loadInitGroupDataArray.
     */
    private void loadFloatBallNew(){
        EasyHttp.get(this)
                .api(new HomeFloatBallConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        if (result != null && result.getData() != null && result.getData().getData() != null && result.getData().getData().size() > 0){
                            dealHomeFloatBallConfig(result.getData().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * Parses float ball entries with the shared sort and active-window rules and shows the chosen
     * one; if no entry is active, no ball is created.
     */
    private void dealHomeFloatBallConfig(List<GroupData> data){
        ArrayList<HomeFloatBallEntity> groupDataEntities = new ArrayList<>();
        for (GroupData datum : data){
            try {
                HomeFloatBallGroupDataValue groupDataValue = new Gson().fromJson(datum.getValue() , HomeFloatBallGroupDataValue.class);
                HomeFloatBallEntity entity = new HomeFloatBallEntity();
                entity.setId(datum.getId());
                entity.setSort(datum.getSort());
                entity.setTitle(groupDataValue.getTitle().getValue());
                // show_close must be numeric; 1 later shows a close icon and any other value shows
                // none.
                entity.setShowClose(Integer.parseInt(groupDataValue.getShow_close().getValue()));
                entity.setScheme_type(groupDataValue.getScheme_type().getValue());
                if (groupDataValue.getImage().getValue() != null && groupDataValue.getImage().getValue().size() > 0){
                    entity.setImage(groupDataValue.getImage().getValue().get(0));
                }
                entity.setInapp_config(groupDataValue.getInapp_config().getValue());
                entity.setLink_config(groupDataValue.getLink_config().getValue());
                entity.setWxapp_config(groupDataValue.getWxapp_config().getValue());
                entity.setStartTime(LocalDateTime.parse(groupDataValue.getStarttime().getValue(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
                entity.setEndTime(LocalDateTime.parse(groupDataValue.getEndtime().getValue(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
                groupDataEntities.add(entity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (groupDataEntities.size() > 0){
            Collections.sort(groupDataEntities, new Comparator<HomeFloatBallEntity>() {
                @Override
                public int compare(HomeFloatBallEntity u1, HomeFloatBallEntity u2) {
                    return u2.getSort() == u1.getSort() ? u2.getId() - u1.getId() : u2.getSort() - u1.getSort();
                }
            });
            HomeFloatBallEntity currentBarEntity = null;
            for (HomeFloatBallEntity entity : groupDataEntities){
                if (entity.getStartTime().isBefore(LocalDateTime.now()) && entity.getEndTime().isAfter(LocalDateTime.now())){
                    currentBarEntity = entity;
                    break;
                }
            }
            if (currentBarEntity != null){
                initSinglePageFloatballNew(currentBarEntity);
            }
        }
    }

    /**
     * Kept so a second config load while the popup is visible, such as foreground followed by
     * resume, does not stack another dialog.
     */
    private HomeDialogPopup mHomeDialog;
    /**
     * Shows the center popup for an already loaded image and records the display in the database
     * and in SPUtils.
     */
    private void showHomePopupDialog(Drawable image , FloatBallConfig config){
        if (image == null || config == null) return;
        if (mHomeDialog != null && mHomeDialog.isShow()) return;
        // Reads the last show time stored under "home_dialog" plus the config id, defaulting to 0
        // when the popup has never been shown.
        if (System.currentTimeMillis() - SPUtils.getInstance().getLong("home_dialog" + config.getMtlCode() , 0) > 0){
            // The dialog stays until closed inside the popup, because auto dismiss and
            // outside-touch dismissal are off, and it is destroyed when dismissed.
            mHomeDialog = (HomeDialogPopup) new XPopup.Builder(this)
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .isCenterHorizontal(true)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .asCustom(new HomeDialogPopup(getContext(), image, new HomeDialogPopup.OnImageClickListener() {
                        @Override
                        public void onClick() {
                            JumpUtil.dealJump(config);
                            Map<String, String> map = new HashMap<>();
                            map.put("event", "click");
                            map.put("time", LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                            map.put("udid", AppConfigUtil.getInstance().getUUID());
                            map.put("uid", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getId() : "");
                            map.put("title", config.getTitle());
                            map.put("adid", config.getMtlCode());
                            map.put("phone", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getPhoneDisplay() : "");
                            MobclickAgent.onEvent(getContext(), "home_center" , map);
                            try {
                                JSONObject object = new JSONObject();
                                object.put("id", Long.parseLong(config.getMtlCode()));
                                object.put("title", config.getTitle());
                                STConstants.getInstance().submitEvent(19, "首页弹窗点击", getLocalClassName(), object, null);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }))
                    .show();
            // This record, with config id, time and uid, is what the frequency 1 check in
            // dealHomeCenterConfig looks up.
            HomeCenterDisplayEntity entity = new HomeCenterDisplayEntity();
            entity.setConfigId(config.getMtlCode());
            entity.setShowTime(System.currentTimeMillis());
            entity.setUid(JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getId() : "");
            GreenDBUtils.getInstance().saveHomeCenterDisplay(entity);
            // Stores the show time under the same key that is read above.
            SPUtils.getInstance().put("home_dialog" + config.getMtlCode() , System.currentTimeMillis());
        }
    }

    /**
     * Set after the float ball image loads; onDestroy hides it and clears the field.
     */
    private FloatBallManager mFloatballManager;
    /**
     * Loads the float ball image and then creates and shows a FloatBallManager with a 66 dp ball
     * anchored at the bottom right; a click runs the configured jump and reports analytics.
     */
    private void initSinglePageFloatballNew(HomeFloatBallEntity homeFloatBallEntity) {
        if (homeFloatBallEntity == null) return;
        Glide.with(this)
                .load(homeFloatBallEntity.getImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Converts 66 dp to pixels for the current screen density.
                        int size = DensityUtil.dip2px(HomeActivity.this.getContext(), 66);
                        FloatBallCfg localFloatBallCfg = new FloatBallCfg(size, resource, FloatBallCfg.Gravity.RIGHT_BOTTOM);
                        if (homeFloatBallEntity.getShowClose() == 1){
                            localFloatBallCfg.setCloseIcon(HomeActivity.this.getResources().getDrawable(R.mipmap.close_white));
                        }else{
                            localFloatBallCfg.setCloseIcon(null);
                        }
                        // Keeps the ball fully visible instead of half-hiding it later.
                        localFloatBallCfg.setHideHalfLater(false);
                        mFloatballManager = new FloatBallManager(HomeActivity.this, localFloatBallCfg);
                        mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                            @Override
                            public void onFloatBallClick() {
                                FloatBallConfig config = new FloatBallConfig();
                                config.setSource("combined_data");
                                config.setEventType("click");
                                config.setMtlCode(String.valueOf(homeFloatBallEntity.getId()));
                                config.setSchemeType(homeFloatBallEntity.getScheme_type());
                                config.setTitle(homeFloatBallEntity.getTitle());
                                config.setInappConfig(homeFloatBallEntity.getInapp_config());
                                config.setLinkConfig(homeFloatBallEntity.getLink_config());
                                config.setWxappConfig(homeFloatBallEntity.getWxapp_config());
                                // Uses the same jump path as the banner and popup clicks.
                                JumpUtil.dealJump(config);
                                Map<String, String> map = new HashMap<>();
                                map.put("event", "click");
                                map.put("time", LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                                map.put("udid", AppConfigUtil.getInstance().getUUID());
                                map.put("uid", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getId() : "");
                                map.put("title", config.getTitle());
                                map.put("adid", config.getMtlCode());
                                map.put("phone", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getPhoneDisplay() : "");
                                MobclickAgent.onEvent(getContext(), "home_bottom_bar" , map);
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("id", Long.parseLong(config.getMtlCode()));
                                    object.put("title", config.getTitle());
                                    STConstants.getInstance().submitEvent(21, "悬浮球点击", getLocalClassName(), object, null);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        mFloatballManager.show();
                    }
                });
    }

    /**
     * Builds the pager in tab-index order, wires page-change analytics, selects the initial page
     * from the launch intent, and starts the bus database version check.
     */
    @Override
    protected void initData() {
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        // Pages 1 and 2 are embedded browser pages; the tab row opens the same pages in
        // X5BrowserActivity instead of switching to these pages.
        mPagerAdapter.addFragment(X5BrowserFragment.newInstance("https://mall.h5.example/dl/KTaBM?hideNavBar=1", false , false , "波嗨岛"));
        mPagerAdapter.addFragment(X5BrowserFragment.newInstance("https://mall.h5.example/dl/TuyxO" , false , true , "嗨e购商城"));
        mPagerAdapter.addFragment(LivehoodMainFragment.newInstance());
        mPagerAdapter.addFragment(UCenterFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.w("------>page:" + position);
                // Returning to page 0 re-checks the center popup with "page_selected", which only
                // lets frequency 4 entries and unrecorded frequency 1 entries through.
                if (position == 0) loadHomeCenterConfig("page_selected");
                // The position indexes defaultTabTitles, so it must stay within 0 to 4.
                sendSTEvent(defaultTabTitles[position], position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /* 初始化当前需要显示的 Fragment */
        onNewIntent(getIntent());
        // Runs once per creation; the download itself is guarded by mBusDbDownloading.
        loadYTBusDBVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Called by the system when the activity is reused and called directly by initData for the
        // first intent.
        super.onNewIntent(intent);
        /* 跳转到对应的页面的Fragment */
        int index = mPagerAdapter.getFragmentIndex((Class<? extends Fragment>) getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS));
        // A missing extra or a class not in the adapter gives a negative index, which falls back
        // to page 0.
        if (index < 0) index = 0;
        setCurrentHomeTab(index);
        // Every page chosen by intent is reported to analytics, in addition to the report from
        // onPageSelected.
        sendSTEvent(defaultTabTitles[index], index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved index goes through setCurrentHomeTab so the tab row highlight matches the
        // restored page.
        setCurrentHomeTab(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX));

    }

    /**
     * Back first lets a browser page navigate back in its own history; otherwise the first press
     * shows a hint and a second press inside DoubleClickHelper's interval sends the task to the
     * background and finishes every activity 100 ms later.
     */
    @Override
    public void onBackPressed() {
        if (mPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof X5BrowserFragment
        && ((X5BrowserFragment) mPagerAdapter.getItem(mViewPager.getCurrentItem())).goBack()){
            return;
        }

        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        // Passing false moves the task only if this activity is the root of its task.
        moveTaskToBack(false);
        postDelayed(() -> {
            // 销毁所有的 Activity
            ActivityManager.getInstance().finishAllActivities();
        }, 100);
    }

    /**
     * Download state: 0 idle, 1 downloading, 2 downloaded and being installed; onEnd always resets
     * it to 0.
     */
    private int mBusDbDownloading = 0;
    /**
     * 公共交通数据检查更新
     */
    private void loadYTBusDBVersion() {
        // Uses the version stored in the "ytbus" preferences, or the built-in default before any
        // update has succeeded.
        long version = SPUtils.getInstance("ytbus").getLong("db_version", 2020120101L);
        EasyHttp.get(this)
                .api(new YTBusDBVersionApi().setVersion(version))
                .request(new HttpCallback<YTBusHttpData<YTBusDBVersionApi.Bean>>(this) {

                    @Override
                    public void onSucceed(YTBusHttpData<YTBusDBVersionApi.Bean> result) {
                        if (result != null && result.getData() != null){
                            // The version comparison happens in downloadDB, so any non-null reply
                            // is passed on.
                            downloadDB(result.getData());
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Downloads the bus database zip only when the server version is greater than the stored one
     * and no download is in progress.
     */
    private void downloadDB(YTBusDBVersionApi.Bean data){
        // States 1 and 2 both block a second download, so two overlapping version replies start
        // only one.
        if (mBusDbDownloading == 1 || mBusDbDownloading == 2)return;
        long version = SPUtils.getInstance("ytbus").getLong("db_version", 2020120101L);
        if (version < data.getVersion()){
            String path = AppApplication.getStrogePath() + File.separator + "db.zip";
            File file = new File(path);
            // Removes a stale zip left by an earlier run, or creates the storage folder on first
            // use.
            if (file.exists()) {
                // 如果下载文件已经存在，则删除它
                file.delete();
            } else if (!file.getParentFile().exists()) {
                // 如果父文件夹不存在，则创建它
                file.getParentFile().mkdirs();
            }
            EasyHttp.download(this).method(HttpMethod.GET)
                    .file(file)
                    .url(data.getDbPath())
                    .listener(new OnDownloadListener() {

                        @Override
                        public void onStart(File file) {
                            // Set when the transfer begins, so a later downloadDB call returns
                            // early.
                            mBusDbDownloading = 1;
                        }

                        @Override
                        public void onProgress(File file, int progress) {

                        }

                        @Override
                        public void onComplete(File file) {
                            // Installation runs inside this callback, and the state stays 2 until
                            // onEnd resets it.
                            mBusDbDownloading = 2;
                            onBusDBDownload(data);
                        }

                        @Override
                        public void onError(File file, Exception e) {
                            // Deletes the partial file so the next attempt starts clean.
                            file.delete();
                        }

                        @Override
                        public void onEnd(File file) {
                            // Called after completion or error, which allows a later version check
                            // to download again.
                            mBusDbDownloading = 0;
                        }

                    }).start();
        }
    }

    /**
     * 下载数据库成功
     * @param data
     */
    private void onBusDBDownload(YTBusDBVersionApi.Bean data) {
        // Unzips the downloaded archive into the storage folder and copies the first extracted
        // file into the app database location; the version is stored only when the copy succeeds,
        // so any failure keeps the old version and the next launch tries again.
        if (data != null){
            File file = new File(AppApplication.getStrogePath() + File.separator + "db.zip");
            try {
                // ZipUtils returns the extracted files; only the first one is installed.
                List<File> files = ZipUtils.unzipFile(file , new File(AppApplication.getStrogePath() + File.separator));
                if (files != null && files.size() > 0){
                    if (AssetsDatabaseManager.getInstance(this).copySDCardDBToFilesystem(files.get(0).getAbsolutePath())){
                        SPUtils.getInstance("ytbus").put("db_version", data.getVersion());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Reverses each registration made in initView and releases objects that outlive the views.
        super.onDestroy();
        if (mReceiver != null){
            unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        AppUtils.unregisterAppStatusChangedListener(this);
        // Detaches the adapter so the pager drops its reference to the pages.
        mViewPager.setAdapter(null);
        if (mFloatballManager != null){
            // Hides the floating view before the field is cleared.
            mFloatballManager.hide();
            mFloatballManager = null;
        }
        // Stops and releases every Jzvd video player.
        Jzvd.releaseAllVideos();
    }

    /**
     * Redraws all five tab icons and titles for the selected index, from remote config when both
     * tab configs exist and from built-in resources otherwise, and then switches the pager.
     */
    private void setCurrentHomeTab(int index){
        for (int i = 0; i < 5; i++){
            // Views are found by the generated id names home_tab_icon0 to home_tab_icon4 and
            // home_tab_title0 to home_tab_title4.
            ImageView imageView = findViewById(getResources().getIdentifier("home_tab_icon" + i, "id", getPackageName()));
            TextView textView = findViewById(getResources().getIdentifier("home_tab_title" + i, "id", getPackageName()));
            if (normalTabConfig != null && selectedTabConfig != null){
                // The material lists must hold at least five entries, because get(i) runs for i
                // from 0 to 4.
                if (selectedTabConfig.getMaterialData().get(i).getTitle() != null && !TextUtils.isEmpty(selectedTabConfig.getMaterialData().get(i).getTitle().trim())){
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(i == index ? selectedTabConfig.getMaterialData().get(i).getTitle() : normalTabConfig.getMaterialData().get(i).getTitle());
                    // The icon of tab 2 keeps its layout size in both branches; the others grow to
                    // 48 dp when the title is hidden.
                    if (i != 2){
                        setBottomTabIconSize(imageView , true);
                    }
                }else{
                    textView.setVisibility(View.GONE);
                    textView.setText("");
                    if (i != 2){
                        setBottomTabIconSize(imageView , false);
                    }
                }
                textView.setTextColor(ThemeColorUtil.getColor(this , i == index ? R.attr.home_tab_textcolor_selected : R.attr.home_tab_textcolor_unselected));
                // Icons in the remote config are local files, chosen from the selected or normal
                // config depending on the tab.
                Glide.with(imageView)
                        .load(new File((i == index ? selectedTabConfig.getMaterialData().get(i).getLocalFilePath() : normalTabConfig.getMaterialData().get(i).getLocalFilePath())))
                        .centerCrop()
                        .into(imageView);
            }else{
                // For example, with i and index both 1 the name is "ic_home_tab1_s"; with app
                // theme 1 it becomes "ic_home_tab1_red_s", and unselected tabs use
                // "ic_home_tab1_red".
                String imageName = "ic_home_tab"  + i + (i == index ? "_s" : "");
                if (AppConfigUtil.getInstance().getAppTheme() == 1){
                    imageName = "ic_home_tab"  + i + (i == index ? "_red_s" : "_red");
                }
                if (TextUtils.isEmpty(defaultTabTitles[i].trim())){
                    textView.setVisibility(View.GONE);
                    textView.setText("");
                    if (i != 2){
                        setBottomTabIconSize(imageView , false);
                    }
                }else{
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(defaultTabTitles[i]);
                    if (i != 2){
                        setBottomTabIconSize(imageView , true);
                    }
                }
                imageView.setImageResource(getResources().getIdentifier( imageName, "mipmap", getPackageName()));
                textView.setTextColor(ThemeColorUtil.getColor(this , i == index ? R.attr.home_tab_textcolor_selected : R.attr.home_tab_textcolor_unselected));
            }
        }
        // Changing the page fires onPageSelected, which sends the tab analytics event.
        if (index >= 0) mViewPager.setCurrentItem(index);
    }

    /**
     * Sets the icon height to 24 dp when a title is shown under it and to 48 dp when it stands
     * alone, with width always wrap content; the cast requires the icon's parent to be a
     * LinearLayout.
     */
    private void setBottomTabIconSize(ImageView imageView , boolean haveText){
        if (imageView != null && imageView.getLayoutParams() != null){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (haveText){
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_24);
            }else{
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_48);
            }
            imageView.setLayoutParams(params);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 8008 with RESULT_OK and non-null data, it calls payCallBack on the page
        // the adapter reports for X5BrowserFragment; a lookup or cast failure is caught.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == 8008){
                if (data != null){
                    String result = data.getExtras().getString("result");
                    try {
                        X5BrowserFragment fragment = (X5BrowserFragment) mPagerAdapter.getItem(mPagerAdapter.getFragmentIndex(X5BrowserFragment.class));
                        fragment.payCallBack();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onForeground(Activity activity) {
        LogUtils.w("onForeground", activity);
        // Each time the app returns to the foreground the center popup is checked with
        // "app_foreground", which enables frequency 3 and 4 entries and unrecorded frequency 1
        // entries.
        loadHomeCenterConfig("app_foreground");
    }

    @Override
    public void onBackground(Activity activity) {
        LogUtils.w("onBackground", activity);
    }

    /**
     * Reports a tab selection to both analytics channels and skips the report once the activity is
     * finishing or destroyed.
     */
    private void sendSTEvent(String title, int index){
        if (isFinishing() || isDestroyed()) return;
        Map<String, String> map = new HashMap<>();
        map.put("event", "click");
        map.put("time", LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        map.put("udid", AppConfigUtil.getInstance().getUUID());
        // A logged-out user is reported with empty uid and phone values.
        map.put("uid", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getId() : "");
        map.put("title", title);
        map.put("index", String.valueOf(index));
        map.put("phone", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getPhoneDisplay() : "");
        MobclickAgent.onEvent(getContext(), "home_bottom_tab" , map);
        try {
            JSONObject object = new JSONObject();
            // The index is sent as a string in both reports.
            object.put("index", String.valueOf(index));
            object.put("title", title);
            STConstants.getInstance().submitEvent(29, "底部导航Tab点击", getLocalClassName(), object, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
